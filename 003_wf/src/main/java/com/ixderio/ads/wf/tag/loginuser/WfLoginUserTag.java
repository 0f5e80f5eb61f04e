/*
 * JSP tag that checks whether the logged-in user's login name is in a comma-separated list and
 * hands the answer to a WfLoginUser component as the text true or false.
 */
package com.ixderio.ads.wf.tag.loginuser;

import com.ixderio.ads.org.context.AdsOrgContext;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 
 * @Description 工作流标签，判断当前登录用户是否在指定的登录名列表中
 */
public class WfLoginUserTag extends ComponentTagSupport{

	private String loginCode;// 逗号分隔的登录名


	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}



	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse resp) {
			WfLoginUser wfLoginUser = new WfLoginUser(stack);
		
		    wfLoginUser.setLoginCode("false");
			// getSession(true) creates a session when none exists; a null login user, a blank list
			// or a blank login name leaves the answer false.
			LoginUserForm loginUser = AdsOrgContext.getLoginUser(req.getSession(true));
			if(loginCode!=null&&loginCode.trim().length()>0&&loginUser!=null){
		      String loginName  = loginUser.getLoginName();
		        if(loginName !=null && loginName.trim().length() > 0) {
		        	String[] loginCodes = loginCode.split(",");
		        	for(String code:loginCodes){
		        		// Matching is exact and untrimmed; the loop does not stop at a match, so
		        		// duplicate entries still give true.
		        		if(loginName.equals(code)){
		        			wfLoginUser.setLoginCode("true");
		        		}
		        	}
		        	
			        }	
			
			}
		   
		        return wfLoginUser;
	}


	


}
