/*
 * Struts2 action base whose results resolve under /wf/client/common and which carries an optional
 * forward name.
 */
package com.ixderio.ads.wf.sc.common.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;

import org.apache.struts2.convention.annotation.ResultPath;

/**结果路径为：/wf/client/common*/
@ResultPath("/wf/client/common")
public class WfBaseAction extends Ext3BaseAction {

	private String forward;

	/**
	 * A null or whitespace-only forward, such as " ", yields defaultForward instead.
	 */
	private String getForward(String defaultForward) {
		if (forward != null && forward.trim().length() > 0) {
			return forward;
		}
		return defaultForward;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}
}
