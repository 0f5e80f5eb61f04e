/*
 * Works out, for one page element, whether a workflow privilege definition hides or disables it,
 * and keeps the answer in two flags that rendering subclasses such as WfInput read. The lookup key
 * is built from the request's templateCode, version, viewName and activityName parameters plus the
 * element id. It checks a map shared in the servlet context first and falls back to a service
 * bean. The flags must be set before a subclass renders, since rendering only reads them.
 */
package com.ixderio.ads.wf.tag.base;

import com.ixderio.ads.wf.exception.IllegalPageElementPrivilegeQueryConditionException;
import com.ixderio.ads.wf.sc.wftpl.service.IWfActElemPrivDefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.utils.WfUtils;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.components.Component;
import org.springside.modules.utils.spring.SpringContextHolder;

public class WfPageElemWithPrivImpl extends Component implements
		IWfPageElemWithPriv {
	private String id;
	private boolean isHiddenByPriv;
	private boolean isDisabledByPriv;

	public boolean isHiddenByPriv() {
		return isHiddenByPriv;
	}

	public void setHiddenByPriv(boolean isHiddenByPriv) {
		this.isHiddenByPriv = isHiddenByPriv;
	}

	public boolean isDisabledByPriv() {
		return isDisabledByPriv;
	}

	public void setDisabledByPriv(boolean isDisabledByPriv) {
		this.isDisabledByPriv = isDisabledByPriv;
	}

	public WfPageElemWithPrivImpl(ValueStack stack) {
		super(stack);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With no templateCode parameter both flags are cleared and no lookup happens; otherwise the
	 * other three parameters must pass the WfUtils check or an exception stops rendering.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setPrivByElementId(String elementId, ServletRequest req) {
		String templateCode = req.getParameter("templateCode");
		if (StringUtils.isEmpty(templateCode)) {
			this.setHiddenByPriv(false);
			this.setDisabledByPriv(false);
			return;
		}
		String versionStr = req.getParameter("version");
		// A non-numeric version parameter makes parseInt throw NumberFormatException; an absent
		// one passes null into both the check and the key.
		Integer version = versionStr != null ? Integer.valueOf(Integer
				.parseInt(versionStr)) : null;
		String viewName = req.getParameter("viewName");
		String activityName = req.getParameter("activityName");
		if (!WfUtils.checkWfActElemPrivDefQueryCondition(templateCode, version,
				viewName, activityName)) {
			throw new IllegalPageElementPrivilegeQueryConditionException(
					templateCode, version, viewName, activityName);
		}
		Map<String, WfActElemPrivDefForm> map = (Map<String, WfActElemPrivDefForm>) ServletActionContext
				.getServletContext().getAttribute("priv_cache");
		// The map must already be stored under priv_cache in the servlet context; this method only
		// reads it and adds entries to it.
		if (map == null) {
			throw new RuntimeException("Can't get priv control information from cache!");
		}
		String key = WfUtils.formatPrivControlKey(elementId, templateCode,
				version, viewName, activityName);
		WfActElemPrivDefForm form = (WfActElemPrivDefForm) map.get(key);
		// On a cache miss, the service bean is fetched from the Spring context and asked for the
		// definition.
		if (form == null){
			IWfActElemPrivDefService wfActElemPrivDefService = SpringContextHolder
					.getApplicationContext().getBean(
							IWfActElemPrivDefService.class);
			form = wfActElemPrivDefService.getWfActElemPrivDef(templateCode,
					version, viewName, activityName, elementId);
		}
		if (form != null) {
			this.setHiddenByPriv(form.isHidden());
			this.setDisabledByPriv(form.isLocked());
		} else {
			// 当无控制信息时以虚拟的权限定义放入缓存
			WfActElemPrivDefForm virturePrivform = new WfActElemPrivDefForm();
			virturePrivform.setHidden(false);
			virturePrivform.setLocked(false);
			// Later lookups for this key hit the placeholder and clear both flags without a
			// service call; this call leaves the flags at their current values.
			map.put(key, virturePrivform);
		}
	}
}
