/*
 * Exception built from a workflow business template primary key; the key is embedded in a message
 * saying the template defines no process version.
 */
package com.ixderio.ads.wf.exception;

import com.ixderio.ads.fw.common.exception.AdsFwException;

public class CanNotImportTableException extends AdsFwException {

	private static final long serialVersionUID = -6813540558653145918L;

	public CanNotImportTableException(Long wfBusTemplateId) {
		super(new StringBuilder().append("模板主键为“").append(wfBusTemplateId).append("”的流程业务模板没有定义流程版本号，无法为当前版本添加页面元素权限！").toString());
	}
}
