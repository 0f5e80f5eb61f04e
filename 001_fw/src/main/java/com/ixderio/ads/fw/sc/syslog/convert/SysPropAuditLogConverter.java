/*
 * Copies property-edit audit records between the entity and the web form, either singly or as
 * lists. Copying from entity to form fills every field, and uses the property name as the comment
 * when the entity has no property comment. Copying from form to entity trims text and skips blank
 * values. The list methods create new objects and pass each element to the single-object methods
 * in order.
 */
package com.ixderio.ads.fw.sc.syslog.convert;

import com.ixderio.ads.fw.sc.common.entity.SysPropAuditLog;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑日志的VO类与Form类之间的转换
 */
public class SysPropAuditLogConverter {

	/**
	 * 将VO类自动转换生成Form类
	 * 
	 * @param entity VO类
	 * @return Form类
	 */
	public static SysPropAuditLogForm convertVoToForm(SysPropAuditLog entity) {
		SysPropAuditLogForm form = null;
		if (entity != null) {
			form = new SysPropAuditLogForm();
			form.setId(entity.getId());
			form.setEntity(entity.getEntity());
			form.setEntityId(entity.getEntityId());
			form.setPropertyName(entity.getPropertyName());
			form.setOldValue(entity.getOldValue());
			form.setNewValue(entity.getNewValue());
			form.setUpdator(entity.getUpdator());
			form.setUpdateTime(entity.getUpdateTime());
			form.setMemo(entity.getMemo());

			// Falls back to the raw property name, so the form still has a label when no comment
			// is stored. For example, a null comment with name "status" gives "status".
			form.setPropertyComment(entity.getPropertyComment() != null ? entity
					.getPropertyComment() : entity.getPropertyName());
		}
		return form;
	}

	/**
	 * 给Form类赋值给VO类的属性
	 * 
	 * @param form Form类
	 * @param entity VO类
	 */
	public static void convertFormToVo(SysPropAuditLogForm form, SysPropAuditLog entity) {
		if (entity != null && form!=null) {
			// The id and update time are copied unconditionally, so a null in the form clears them
			// on the entity. Each text field is trimmed and written only when something remains
			// after trimming.
			entity.setId(form.getId());
			if (form.getEntity() != null && form.getEntity().trim().length() > 0)
				entity.setEntity(form.getEntity().trim());

			if (form.getEntityId() != null && form.getEntityId().trim().length() > 0)
				entity.setEntityId(form.getEntityId().trim());

			if (form.getPropertyName() != null && form.getPropertyName().trim().length() > 0)
				entity.setPropertyName(form.getPropertyName().trim());

			if (form.getOldValue() != null && form.getOldValue().trim().length() > 0)
				entity.setOldValue(form.getOldValue().trim());

			if (form.getNewValue() != null && form.getNewValue().trim().length() > 0)
				entity.setNewValue(form.getNewValue().trim());

			if (form.getUpdator() != null && form.getUpdator().trim().length() > 0)
				entity.setUpdator(form.getUpdator().trim());

			entity.setUpdateTime(form.getUpdateTime());

			if (form.getMemo() != null && form.getMemo().trim().length() > 0)
				entity.setMemo(form.getMemo().trim());

			if (form.getPropertyComment() != null && form.getPropertyComment().trim().length() > 0)
				entity.setPropertyComment(form.getPropertyComment().trim());

		}
	}

	/**
	 * 将一组VO类自动转换生成Form类
	 * @param sysLogPropAuditList 一组VO类
	 * @return 一组Form类
	 */
	public static List<SysPropAuditLogForm> convertVoListToFormList(
			List<SysPropAuditLog> sysLogPropAuditList) {
		// Stays null unless the input has at least one element, so callers get null, not an empty
		// list, for null or empty input.
		List<SysPropAuditLogForm> sysLogPropAuditFormList = null;
		if (sysLogPropAuditList != null && sysLogPropAuditList.size() > 0) {
			sysLogPropAuditFormList = new ArrayList<SysPropAuditLogForm>();
			for (int i=0; i<sysLogPropAuditList.size(); i++) {
				SysPropAuditLogForm form = SysPropAuditLogConverter
					.convertVoToForm(sysLogPropAuditList.get(i));
				sysLogPropAuditFormList.add(form);
			}
		}
		return sysLogPropAuditFormList;
	}

	/**
	 * 将一组Form类转换成一组VO类
	 * 
	 * @param sysLogPropAuditFormList 一组Form类
	 * @return 一组VO类
	 */
	public static List<SysPropAuditLog> convertFormListToVoList(
			List<SysPropAuditLogForm> sysLogPropAuditFormList) {
		List<SysPropAuditLog> sysLogPropAuditList = null;
		if (sysLogPropAuditFormList != null && sysLogPropAuditFormList.size() > 0) {
			// A null form in the list still produces an entity, with no fields set, because
			// convertFormToVo leaves the new entity untouched.
			sysLogPropAuditList = new ArrayList<SysPropAuditLog>();
			for (int i=0; i<sysLogPropAuditFormList.size(); i++) {
				SysPropAuditLog sysLogPropAudit = new SysPropAuditLog();
				SysPropAuditLogConverter.convertFormToVo(sysLogPropAuditFormList.get(i), sysLogPropAudit);
				sysLogPropAuditList.add(sysLogPropAudit);
			}
		}
		return sysLogPropAuditList;
	}

}
