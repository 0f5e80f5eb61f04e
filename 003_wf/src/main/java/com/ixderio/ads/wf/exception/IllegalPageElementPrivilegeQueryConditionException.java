/*
 * Reports an invalid page element privilege query and echoes every condition in the message:
 * template identifier, version, view name and activity name.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class IllegalPageElementPrivilegeQueryConditionException extends
		AdsFwException {

	private static final long serialVersionUID = -8852601414309487029L;

	public IllegalPageElementPrivilegeQueryConditionException(Long wfBusTemplateId,Integer version,String viewName,String activityName) {
		super(new StringBuilder().append("页面元素权限查询条件异常！错误数据为流程业务模板主键：").append(wfBusTemplateId).append("；版本：").append(version).append("；视图名称：").append(viewName).append("；流程节点名称：").append(activityName).toString());
	}

	/**
	 * Matches the Long form except that the template is named by its code; a bare null first
	 * argument fits both constructors and does not compile.
	 */
	public IllegalPageElementPrivilegeQueryConditionException(String wfBusTemplateCode,Integer version,String viewName,String activityName) {
		super(new StringBuilder().append("页面元素权限查询条件异常！错误数据为流程业务模板编号：").append(wfBusTemplateCode).append("；版本：").append(version).append("；视图名称：").append(viewName).append("；流程节点名称：").append(activityName).toString());
	}
}
