/*
 * Copies login-log records between the stored entity and the web form, either one object at a time
 * or as lists. Copying from entity to form is plain, except that the state code becomes a display
 * text. Copying from form to entity skips blank text, so the entity keeps its existing values. The
 * list methods build new objects by calling the single-object copies in list order.
 */
package com.ixderio.ads.fw.sc.syslog.convert;

import com.ixderio.ads.fw.sc.common.entity.SysLoginLog;
import com.ixderio.ads.fw.sc.syslog.web.form.SysLoginLogForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录日志的VO与Form类之间转换
 *
 */
public class SysLoginLogConvertor {

	/**
	 * 将VO类自动转换生成Form类
	 * 
	 * @param entity VO类
	 * @return Form类
	 */
	public static SysLoginLogForm convertVoToForm(SysLoginLog entity) {
		if (entity != null) {
			SysLoginLogForm form = new SysLoginLogForm();
			form.setId(entity.getId());
			form.setUserName(entity.getUserName());
			form.setLoginTime(entity.getLoginTime());
			form.setClientIp(entity.getClientIp());
			// The state defaults to empty text when the entity has none. A code of "1" becomes the
			// success text, and any other non-null code, such as "0", becomes the failure text.
			String loginState = "";
			if (entity.getLoginState() != null) {
				loginState = entity.getLoginState().equals("1") ? "登录成功" : "登录失败";
			}
			form.setLoginState(loginState);
			form.setLoginMessage(entity.getLoginMessage());
			form.setMemo(entity.getMemo());
			return form;
		} else {
			return null;
		}
	}

	/**
	 * 给Form 类赋值给VO类的属性
	 * 
	 * @param form Form类
	 * @param entity VO类
	 */
	public static void convertFormToVo(SysLoginLogForm form, SysLoginLog entity) {
		if (entity != null && form!=null) {
			// The id is always copied, even when it is null. The fields below change only when the
			// form holds a non-blank value, so a user name of only spaces leaves the entity's name
			// unchanged.
			entity.setId(form.getId());
			if (form.getUserName() != null && form.getUserName().trim().length() > 0)
				entity.setUserName(form.getUserName().trim());

			if (form.getLoginTime() != null)
				entity.setLoginTime(form.getLoginTime());

			if (form.getClientIp() != null && form.getClientIp().trim().length() > 0)
				entity.setClientIp(form.getClientIp());

			// Unlike the other text checks here, the state is not trimmed before the length test,
			// so a value made only of spaces is copied.
			if (form.getLoginState() != null && form.getLoginState().length() > 0)
				entity.setLoginState(form.getLoginState());

			if (form.getLoginMessage() != null && form.getLoginMessage().trim().length() > 0)
				entity.setLoginMessage(form.getLoginMessage());

			if (form.getMemo() != null && form.getMemo().trim().length() > 0)
				entity.setMemo(form.getMemo());

		}
	}

	/**
	 * 将一组VO类自动转换生成Form类
	 * @param sysLoginLogList 一组VO类
	 * @return 一组Form类
	 */
	public static List<SysLoginLogForm> convertVoListToFormList(List<SysLoginLog> sysLoginLogList) {
		// A null or empty input list yields null rather than an empty list. A null element yields
		// a null entry, because convertVoToForm returns null for it.
		if (sysLoginLogList != null && sysLoginLogList.size() > 0) {
			List<SysLoginLogForm> sysLoginLogFormList = new ArrayList<SysLoginLogForm>();
			for (int i=0; i<sysLoginLogList.size(); i++) {
				sysLoginLogFormList.add(
						SysLoginLogConvertor.convertVoToForm(sysLoginLogList.get(i))
						);
			}
			return sysLoginLogFormList;
		} else {
			return null;
		}
	}

	/**
	 * 将一组Form类转换成一组VO类
	 * 
	 * @param sysLoginLogFormList 一组Form类
	 * @return 一组VO类
	 */
	public static List<SysLoginLog> convertFormListToVoList(List<SysLoginLogForm> sysLoginLogFormList) {
		if (sysLoginLogFormList != null && sysLoginLogFormList.size() > 0) {
			List<SysLoginLog> sysLoginLogList = new ArrayList<SysLoginLog>();
			// Each form gets a new entity. A null form still adds that entity, with none of its
			// fields set.
			for (int i=0; i<sysLoginLogFormList.size(); i++) {
				SysLoginLog sysLoginLog = new SysLoginLog();
				SysLoginLogConvertor.convertFormToVo(sysLoginLogFormList.get(i), sysLoginLog);
				sysLoginLogList.add(sysLoginLog);
			}
			return sysLoginLogList;
		} else {
			return null;
		}
	}


}
