/*
 * Copies trace-log records between the entity and the web form, and also builds summary forms from
 * query result rows. Copying from entity to form can leave out the exception text. The list
 * conversion always leaves it out, so only single-record callers that pass true receive it.
 * Copying from form to entity trims text and skips blank values, but copies ids, time and duration
 * as they are. The list methods create new objects and pass each element to the single-object
 * methods.
 */
package com.ixderio.ads.fw.sc.syslog.convert;

import com.ixderio.ads.fw.sc.common.entity.SysTraceLog;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪日志VO类和Form类之间相互复制转换
 */
public class SysTraceLogConvertor {

	/**
	 * 将VO类自动转换生成Form类
	 * 
	 * @param entity  VO类
	 * @param convertClobProp 是否转换CLOB的字段属性值
	 * @return Form类
	 */
	public static SysTraceLogForm convertVoToForm(SysTraceLog entity, boolean convertClobProp) {
		if (entity != null) {
			SysTraceLogForm form = new SysTraceLogForm();
			form.setId(entity.getId());
			form.setUserName(entity.getUserName());
			form.setLogLogger(entity.getLogLogger());
			form.setLogTime(entity.getLogTime());
			form.setLogLevel(entity.getLogLevel());
			form.setLogMessage(entity.getLogMessage());
			form.setLogThread(entity.getLogThread());
			form.setUserId(entity.getUserId());
			form.setPosId(entity.getPosId());
			form.setPosName(entity.getPosName());
			form.setOrgId(entity.getOrgId());
			form.setOrgName(entity.getOrgName());
			form.setOperationModule(entity.getOperationModule());
			form.setOperationClass(entity.getOperationClass());
			form.setOperationMethod(entity.getOperationMethod());
			form.setOperationDuration(entity.getOperationDuration());
			form.setOperationDesc(entity.getOperationDesc());
			form.setOperationResult(entity.getOperationResult());
			form.setRequestPath(entity.getRequestPath());
			form.setOperationFunc(entity.getOperationFunc());
			form.setOperationApp(entity.getOperationApp());
			// The exception text is a CLOB field, so it is copied only on request. When the flag
			// is false, the form's exception property keeps the value a new SysTraceLogForm starts
			// with.
			if (convertClobProp) {
				form.setLogException(entity.getLogException());
			}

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
	public static void convertFormToVo(SysTraceLogForm form, SysTraceLog entity) {
		if (entity != null && form!=null) {
			// The id, log time, user, position and org ids, and operation duration are copied even
			// when null, which overwrites the entity. The other text fields change only when they
			// are non-blank after trimming.
			entity.setId(form.getId());

			if (form.getUserName() != null && form.getUserName().trim().length() > 0)
				entity.setUserName(form.getUserName().trim());

			if (form.getLogLogger() != null && form.getLogLogger().trim().length() > 0)
				entity.setLogLogger(form.getLogLogger().trim());

			entity.setLogTime(form.getLogTime());

			if (form.getLogLevel() != null && form.getLogLevel().trim().length() > 0)
				entity.setLogLevel(form.getLogLevel().trim());

			if (form.getLogMessage() != null && form.getLogMessage().trim().length() > 0)
				entity.setLogMessage(form.getLogMessage().trim());

			if (form.getLogThread() != null && form.getLogThread().trim().length() > 0)
				entity.setLogThread(form.getLogThread().trim());

			// The exception text is copied whenever it is non-null, without trimming. An empty or
			// whitespace-only value therefore still replaces the entity's value.
			if (form.getLogException() != null)
				entity.setLogException(form.getLogException());

			entity.setUserId(form.getUserId());
			entity.setPosId(form.getPosId());

			if (form.getPosName() != null && form.getPosName().trim().length() > 0)
				entity.setPosName(form.getPosName().trim());

			entity.setOrgId(form.getOrgId());

			if (form.getOrgName() != null && form.getOrgName().trim().length() > 0)
				entity.setOrgName(form.getOrgName().trim());

			if (form.getOperationModule() != null && form.getOperationModule().trim().length() > 0)
				entity.setOperationModule(form.getOperationModule().trim());

			if (form.getOperationClass() != null && form.getOperationClass().trim().length() > 0)
				entity.setOperationClass(form.getOperationClass().trim());

			if (form.getOperationMethod() != null && form.getOperationMethod().trim().length() > 0)
				entity.setOperationMethod(form.getOperationMethod().trim());

			entity.setOperationDuration(form.getOperationDuration());

			if (form.getOperationDesc() != null && form.getOperationDesc().trim().length() > 0)
				entity.setOperationDesc(form.getOperationDesc().trim());

			if (form.getOperationResult() != null && form.getOperationResult().trim().length() > 0)
				entity.setOperationResult(form.getOperationResult().trim());

			if (form.getRequestPath() != null && form.getRequestPath().trim().length() > 0)
				entity.setRequestPath(form.getRequestPath().trim());

			if (form.getOperationFunc() != null && form.getOperationFunc().trim().length() > 0)
				entity.setOperationFunc(form.getOperationFunc().trim());

			if (form.getOperationApp() != null && form.getOperationApp().trim().length() > 0)
				entity.setOperationApp(form.getOperationApp().trim());

		}
	}

	/**
	 * 将一组VO类自动转换生成Form类
	 * @param sysTraceLogList 一组VO类
	 * @return 一组Form类
	 */
	public static List<SysTraceLogForm> convertVoListToFormList(List<SysTraceLog> sysTraceLogList) {
		// Returns null for null or empty input. Passing false keeps the exception text out of
		// every form in the list.
		if (sysTraceLogList != null && sysTraceLogList.size() > 0) {
			List<SysTraceLogForm> sysTraceLogFormList = new ArrayList<SysTraceLogForm>();
			for (int i=0; i<sysTraceLogList.size(); i++) {
				sysTraceLogFormList.add(
						SysTraceLogConvertor.convertVoToForm(sysTraceLogList.get(i), false)
						);
			}
			return sysTraceLogFormList;
		} else {
			return null;
		}
	}

	/**
	 * 将一组Form类转换成一组VO类
	 * 
	 * @param sysTraceLogFormList 一组Form类
	 * @return 一组VO类
	 */
	public static List<SysTraceLog> convertFormListToVoList(List<SysTraceLogForm> sysTraceLogFormList) {
		if (sysTraceLogFormList != null && sysTraceLogFormList.size() > 0) {
			List<SysTraceLog> sysTraceLogList = new ArrayList<SysTraceLog>();
			// Each form gets a new entity in the same position. A null form still adds an entity
			// with no fields set.
			for (int i=0; i<sysTraceLogFormList.size(); i++) {
				SysTraceLog sysTraceLog = new SysTraceLog();
				SysTraceLogConvertor.convertFormToVo(sysTraceLogFormList.get(i), sysTraceLog);
				sysTraceLogList.add(sysTraceLog);
			}
			return sysTraceLogList;
		} else {
			return null;
		}
	}

	/**
	 * 将查询得到的对象数组数据转换成Form对象
	 * 
	 * @param objsList 需要转换的数据列表
	 * @return Form对象列表
	 */
	public static List<SysTraceLogForm> convertObjectsToFormList(List<Object[]> objsList) {
		// Stays null for null or empty input, so callers must handle null rather than an empty
		// list.
		List<SysTraceLogForm> result = null;
		if (objsList != null && objsList.size() > 0) {
			result = new ArrayList<SysTraceLogForm>();
			for (int i=0; i<objsList.size(); i++) {
				// Each row must hold at least four elements. Positions 0 to 2 hold the function,
				// module and application texts, which must be String or null. Position 3 holds a
				// non-null use count, stored as its text form; for example, a count of 12 becomes
				// "12".
				Object[] objs = objsList.get(i);
				SysTraceLogForm form = new SysTraceLogForm();
				form.setOperationFunc((String) objs[0]);
				form.setOperationModule((String) objs[1]);
				form.setOperationApp((String) objs[2]);
				form.setUseCount(objs[3].toString());
				result.add(form);
			}
		}
		return result;
	}


}
