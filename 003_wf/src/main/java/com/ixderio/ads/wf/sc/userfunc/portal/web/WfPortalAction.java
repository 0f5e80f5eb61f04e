/*
 * Shows the portal page and first tells the view whether the logged-in user has any reminders.
 * portal searches the reminders assigned to the login name into the page field. It then sets the
 * request attribute hasRemindInfo to true or false from the result count. The result name is the
 * forward parameter when it is given and not blank, otherwise "portal".
 */
package com.ixderio.ads.wf.sc.userfunc.portal.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.wf.sc.userfunc.remind.service.IWfRemindService;
import com.ixderio.ads.wf.sc.userfunc.remind.web.form.WfRemindForm;

import org.apache.struts2.convention.annotation.ResultPath;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

@ResultPath("/adswf/engine/client/common")
public class WfPortalAction extends Ext3BaseAction {

    @Autowired
    private IWfRemindService wfRemindService;
    private String forward;
    /**
     * Created once per action instance; the reminder search fills its result list.
     */
    private Page page = new Page();

    public String portal() throws Exception {
    	WfRemindForm form=new WfRemindForm();
    	form.setAssignee(getLoginUserLoginName());
    	wfRemindService.search(page, form);
    	if(page.getResult()!=null && page.getResult().size()>0){
    		getRequest().setAttribute("hasRemindInfo",true);
    	}else{
    		getRequest().setAttribute("hasRemindInfo",false);
    	}
    	return getForward("portal");
    }

    private String getForward(String defaultForward) {
    	// For example, a forward of "  " trims to empty, so the default "portal" is used.
    	if (forward != null && forward.trim().length() > 0) {
    		return forward;
    	} else {
    		return defaultForward;
    	}
    }

    public String getForward() {
    	return forward;
    }

    public void setForward(String forward) {
    	this.forward = forward;
    }

}
