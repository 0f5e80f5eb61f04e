/*
 * Hibernate post-update listener that saves one SysPropAuditLog row for each changed property of
 * an updated entity implementing IPropertyComment. onPostUpdate pairs the old and new state with
 * the property names by index and keeps only the pairs isModified reports as changed. It formats
 * both values with formatToString and adds the session login user and the property's comment.
 * savePropAuditLog writes each row through a second session on the update's own JDBC connection.
 */
package com.ixderio.ads.fw.sc.syslog.tools;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.fw.sc.common.entity.SysPropAuditLog;
import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.hibernate.Session;
import org.hibernate.event.PostUpdateEvent;
import org.hibernate.event.PostUpdateEventListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志监听类
 *
 */
public class AuditListener implements PostUpdateEventListener{
	private static Logger logger = LoggerFactory.getLogger(AuditListener.class);

	@Override
	public void onPostUpdate(PostUpdateEvent event) {
		final Object entity = event.getEntity();
		// 需要记录的Entity实现接口:IPropertyComment
		if (entity instanceof IPropertyComment && event.getState() != null && event.getState().length > 0) {
			// Property names, old state and new state share Hibernate's property order, so one
			// index i matches them.
			for (int i = 0; i < event.getState().length; i++) {
				// 字段
				String propertyName = event.getPersister().getPropertyNames()[i];
				// 旧值
				Object oldValue = event.getOldState()[i];
				// 新值
				Object newValue = event.getState()[i];
				// 记录被修改过的属性
				if (isModified(oldValue, newValue)) {
					SysPropAuditLog log = new SysPropAuditLog();
					// Only the simple class name is stored, so same-named classes in different
					// packages log alike.
					log.setEntity(entity.getClass().getSimpleName());
					log.setEntityId(event.getId().toString());
					log.setPropertyName(propertyName);
					log.setOldValue(formatToString(oldValue));
					log.setNewValue(formatToString(newValue));
					log.setUpdateTime(new Date());
					// 当前登录用户
					LoginUserBaseForm loginUser = (LoginUserBaseForm)Struts2Utils.getSession().getAttribute("SESSION_LOGIN_USER");
					log.setUpdator(loginUser.getUserName());
					// 设置字段的中文注释
					String propertyComment = ((IPropertyComment)entity).buildPropertyComment().get(propertyName);
					log.setPropertyComment(propertyComment);
					// 保存属性审计日志
					savePropAuditLog(event.getSession(), log);
				}
			}
		}
	}

	/**
	 * Null and the empty string count as the same empty value.
	 */
	private boolean isModified(Object oldValue, Object newValue) {
		//两个都为空则认为未被修改
		if ((oldValue == null || "".equals(oldValue.toString())) && (newValue == null || "".equals(newValue.toString()))) {
			return false;
		}else if (oldValue != null && newValue == null) {
			return true;
		}else if (oldValue == null && newValue != null) {
			return true;
		}
		// Timestamp与Date之间按时间值比较
		if(oldValue instanceof Timestamp && newValue instanceof Date){
			// Timestamp and Date print differently, so mixed pairs compare by instant; equal
			// instants count as unchanged.
			if(((Date)newValue).compareTo((Timestamp)oldValue)!=0){
				return true;
			}else{
				return false;
			}
		}else if(oldValue instanceof Date && newValue instanceof Timestamp){
			if(((Date)oldValue).compareTo((Timestamp)newValue)!=0){
				return true;
			}else{
				return false;
			}
		}
		
		// Otherwise the text decides, e.g. Integer 5 and Long 5 both give "5" and count as
		// unchanged.
		return oldValue.toString().equals(newValue.toString()) ? false : true;
	}

	/**
	 * Date类型需要转成字符串,否则直接toString
	 */
	private String formatToString(Object obj) {
		if (obj != null) {
			if (obj instanceof Date) {
				return DateUtils.dateTimeToString((Date)obj);
			} else {
				return obj.toString();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 记录属性审计日志
	 * @param log
	 */
	private void savePropAuditLog(Session session, SysPropAuditLog log) {
		// A session of its own on the same connection, so the flush under way keeps its entities.
		Session logSession = session.getSessionFactory().openSession(session.connection());
		logSession.save(log);
		// The flush sends the insert before close, which does not flush on its own.
		logSession.flush();
		logSession.close();
	}
}
