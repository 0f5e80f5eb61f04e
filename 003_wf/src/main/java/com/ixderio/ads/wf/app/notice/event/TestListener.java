/*
 * Prints diagnostics when notified: the process instance's current activity name, state and
 * timeout flag, the activity recorded before that one in history, and the user name for the id
 * user_a. Each service and the DAO are fetched from the current jBPM environment at call time
 * rather than held in fields.
 */
package com.ixderio.ads.wf.app.notice.event;

import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.common.entity.Jbpm4HistActInst;
import com.ixderio.ads.wf.sc.history.service.IHistoryActivityInstanceService;
import com.ixderio.ads.wf.sc.monitor.service.IProcessInstanceManagementService;
import com.ixderio.ads.wf.sc.monitor.web.form.ProcInstBasicInfo;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.pvm.internal.env.EnvironmentImpl;

/**
 * 自定义监听器
 * 
 *
 */
public class TestListener implements EventListener {

	private static final long serialVersionUID = 1L;


	@Override
	public void notify(EventListenerExecution execution) {
		//获取当前节点
		
		IProcessInstanceManagementService processInstanceManagementService =  EnvironmentImpl.getCurrent().get(  
				IProcessInstanceManagementService.class);
		ProcInstBasicInfo baseInfo=processInstanceManagementService.getProcessInstanceBasicInfo(execution.getProcessInstance().getId());
		// Starts empty, so the history lookup below still runs, with an empty name, when no basic
		// info is found.
		String activeName="";
		if(baseInfo!=null){
			activeName=baseInfo.getActivityName();
			// Uses print without a newline, so the state appears on the same line as the activity
			// name.
			System.out.print( "当前节点："+activeName);
			System.out.println( "当前状态: "+baseInfo.getState());
			System.out.println( "是否超时: "+baseInfo.getIsOutTime());
		}
		
		//获取当前节点的上一个节点
		IHistoryActivityInstanceService  historyActivityInstanceService=EnvironmentImpl.getCurrent().get(  
				IHistoryActivityInstanceService.class);
		// Passes the execution id, not the process instance id used above, together with the
		// activity name taken from the basic info.
		Jbpm4HistActInst hisAtc= historyActivityInstanceService.getPrevHistoryActivityInstanceByCurrentActivitName (execution.getId(), activeName);
		if(hisAtc!=null){
			System.out.println( "上一个节点: "+hisAtc.getActivityName());
		}
		//获取user_a的名字
		OmUserDao userDao=EnvironmentImpl.getCurrent().get(OmUserDao.class);
		// getUserName is called on the result directly, so this line assumes the lookup found
		// user_a.
		OmUserForm user=userDao.getUser("user_a");
		System.out.println( "user_a的名字："+user.getUserName());
		
	}

	
	
}
