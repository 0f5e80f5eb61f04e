/*
 * Struts2 action for the system configuration page. execute shows the JSP, list sends every
 * configuration to an Ext grid as JSON, and save changes one value by key. Before save runs,
 * Struts fills key and value from the request through the setters.
 */
package com.ixderio.ads.fw.sc.sysconfig.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 *系统配置管理
 * 
 */
@Results( { @Result(name = "reload", type = "redirect", location = "sys-config.action"),
		@Result(name = "success", location = "/adsfw/sysconfig/sys-config.jsp") })
public class SysConfigAction extends Ext3BaseAction {

	@Autowired
	private ISysConfigService sysConfigService;

	private String key;
	private String value;

	private Page<SysConfigForm> page = new Page<SysConfigForm>();

	@Override
	public String execute() throws Exception {
		return SUCCESS;
	}

	public String list() throws Exception {
		List<SysConfigForm> list=sysConfigService.getAllConfig();
		// The returned null stops Struts from rendering a result, because the JSON has already
		// been written.
		this.extRenderGridJson(list);
		return null;
	}

	public String save() throws Exception {
		// The service ignores a blank key or value, yet success is still reported to the client.
		sysConfigService.updateConfig(key, value);
		this.extRenderSuccess();
		return null;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
