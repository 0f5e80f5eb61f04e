/*
 * JSP tag that decides whether the request's activity is in a comma-separated list and hands the
 * answer to a WfHasPriv component as the text true or false.
 */
package com.ixderio.ads.wf.tag.haspriv;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class WfHasPrivTag extends ComponentTagSupport {
	  
	 private static final String ACTIVITY_SPEPARTOR = ",";

     private String activities;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse resp) {
		 WfHasPriv wfHasPriv = new WfHasPriv(stack);
		 wfHasPriv.setHasPiv("false");
	     // A missing or blank activityName parameter grants access outright; with a named
	     // activity, a null activities list leaves the answer false.
	     String activityName =  req.getParameter("activityName");
	        if(activityName !=null && activityName.trim().length() > 0) {
	        	if(activities != null){
	        		String[] activityArray = activities.split(ACTIVITY_SPEPARTOR);
	
					for (int i = 0; i < activityArray.length; i++) {
						// Entries are compared exactly, without trimming: with activities "a, b"
						// the activity "b" matches nothing, because the second entry is " b".
						if(activityArray[i].equals(activityName)){
							 wfHasPriv.setHasPiv("true");
							 break;
						}
						 
					}
	        	}
	        }else{
	        	wfHasPriv.setHasPiv("true");
	        }
	        return wfHasPriv;
	}

 
	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}
	

}
