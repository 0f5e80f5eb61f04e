/*
 * Signals that a business template, given by primary key, defines no process version, so no page
 * element privilege can be added.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class CanNotAddPageElementPrivilegeException extends AdsFwException {

	private static final long serialVersionUID = -6813540558653145918L;

	public CanNotAddPageElementPrivilegeException(Long wfBusTemplateId) {
		super(new StringBuilder().append("模板主键为“").append(wfBusTemplateId).append("”的流程业务模板没有定义流程版本号，无法为当前版本添加页面元素权限！").toString());
	}
}
