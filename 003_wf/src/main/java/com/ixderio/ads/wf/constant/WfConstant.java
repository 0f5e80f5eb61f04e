/*
 * Shared workflow constants as plain strings and one int. They cover file suffixes, task view
 * codes, jPDL activity types, process and form variable names, task summary labels and states,
 * print settings, page element types with privilege flags, scope values for free flow and return
 * back, user filter types and system config keys.
 */
package com.ixderio.ads.wf.constant;

/** 
 * @ClassName: WfConstant 
 * @Description: 全局变量
 */
public class WfConstant {

	/**
	 * File-name suffixes for a jPDL process definition XML and its diagram image.
	 */
	public static final String JPDL_XML = ".jpdl.xml";
	
	public static final String JPDL_PNG = ".png";
	
	//待在办
	public static final String VIEW_DZB = "dzb";
	//已办
	public static final String VIEW_YB = "yb";
	//办结
	public static final String VIEW_BJ = "bj";
	//候选人待办
	public static final String VIEW_CANDIDATE = "candidate";
	
	/**
	 * Activity type names that match jPDL element names, including the two special end types.
	 */
	public static final String ACTIVITY_TYPE_START = "start";
	public static final String ACTIVITY_TYPE_END = "end";
	public static final String ACTIVITY_TYPE_TASK = "task";
	public static final String ACTIVITY_TYPE_END_CANCEL = "end-cancel";
	public static final String ACTIVITY_TYPE_END_ERROR = "end-error";
	public static final String ACTIVITY_TYPE_STATE = "state";
	
	/**
	 * Variable names under which the master entity and the smart form template, task, id and user
	 * are exposed.
	 */
	public static final String VAR_MASTER_ENTITY_ALIAS = "form";
	public static final String VAR_SMARTFORM_TEMPLATE = "template";
	public static final String VAR_SMARTFORM_TASK = "task";
	public static final String VAR_SMARTFORM_ID = "id";
	public static final String VAR_SMARTFORM_USER = "user";
	
	/**
	 * VAR_SYS_ACTIVITY_ASSIGNEE ends in an underscore, as VAR_SYS_JMS does, so each is used as a
	 * prefix that other text is appended to.
	 */
	public static final String VAR_SYS_STARTER = "$SYSVAR_STARTER";
	public static final String VAR_SYS_ACTIVITY_ASSIGNEE = "$SYSVAR_ASSIGNEE_";
	
	/**
	 * The three allowed scope values for free flow.
	 */
	public static final String FREE_FLOW_SCOPE_ALL = "all";
	public static final String FREE_FLOW_SCOPE_RANGE = "range";
	public static final String FREE_FLOW_SCOPE_AFTER = "after";
	
	//每页默认显示的记录数
	public static final int TASK_SUMMARY_PAGE_SIZE = 5;
	
	/**
	 * Display labels for the task summary kinds; DZB combines the to-do and in-progress kinds.
	 */
	public static final String TASK_SUMMARY_TYPE_DB = "待办";
	public static final String TASK_SUMMARY_TYPE_ZB = "在办";
	public static final String TASK_SUMMARY_TYPE_YB = "已办";
	public static final String TASK_SUMMARY_TYPE_BJ = "办结";
	public static final String TASK_SUMMARY_TYPE_DZB = "待在办";
	
	
	/**
	 * Codes that tell multi-task work items apart from ordinary tasks.
	 */
	public static final String TASK_TYPE_MULTITASK = "MULTITASK";
	public static final String TASK_TYPE_TASK = "TASK";
	
	public static final String MASTER_ENTITY_KEY = "MASTER_ENTITY_KEY";
	
	/**
	 * The system task assignee code and the name shown for it.
	 */
	public static final String TASK_ASSIGNEE_SYSTEM_NAME = "[系统任务]";
	public static final String TASK_ASSIGNEE_SYSTEM = "$SYSTASK";
	
	/**
	 * The first three states are display texts, and OPEN holds HTML, so it fits only HTML output.
	 * The two obsolete values are short codes, not texts.
	 */
	public static final String TASK_STATE_COMPLETED = "已完成";
	public static final String TASK_STATE_OBSOLETE = "终止";
	public static final String TASK_STATE_OPEN = "<font color='green'>处理中</font>";
	public static final String TASK_STATE_RETURN_OBSOLETE = "r_obsolete";
	public static final String TASK_STATE_TAKE_BACK_OBSOLETE = "tb_obsolete";
	
	public static final String VAR_SYS_JMS = "$SYSVAR_JMS_";
	
	//******************打印时使用********************//
	//标志
	public static final String PRINT = "PRINT";
	//也是标志
	public static final String MAKE_DOCUMENT = "make-document";
	//打印页面
	public static final String PRINT_JSP = "/wf/client/common/wf-print.jsp";
	//存储到session中的key
	public static final String PRINT_BUFFER = "WF_BUS_CLIENT_PRINT_BUFFER";
	
	/**
	 * The path segment for uploaded files.
	 */
	public static final String FILE_UPLOAD_PATH = "/upload/";
	
	
	//扩展元素类型
	public static final String PAGE_ELEMENT_TYPE_BUTTON = "button";
	public static final String PAGE_ELEMENT_TYPE_FIELD = "field";
	public static final String PAGE_ELEMENT_TYPE_CONTAINER = "container";
	public static final String PAGE_ELEMENT_TYPE_FORM = "form";
	public static final String PAGE_ELEMENT_TYPE_PANEL = "panel";
	public static final String PAGE_ELEMENT_TYPE_TOOLBAR = "toolbar";
	
	/**
	 * These two arrays split the six element types into the container group (form, panel, toolbar,
	 * container) and the non-container group (field, button).
	 */
	public static final String[] PAGE_ELEMENT_TYPE_CONTAINERS = {PAGE_ELEMENT_TYPE_FORM, PAGE_ELEMENT_TYPE_PANEL, PAGE_ELEMENT_TYPE_TOOLBAR, PAGE_ELEMENT_TYPE_CONTAINER};
	public static final String[] PAGE_ELEMENT_TYPE_NON_CONTAINERS = {PAGE_ELEMENT_TYPE_FIELD, PAGE_ELEMENT_TYPE_BUTTON};
	
	/**
	 * The element privilege and enabled flags are stored as the strings "1" for on and "0" for
	 * off, so comparisons must use string equality.
	 */
	public static final String PAGE_ELEMENT_PRIV_HIDDEN= "1";
	public static final String PAGE_ELEMENT_PRIV_NOT_HIDDEN= "0";
	
	public static final String PAGE_ELEMENT_PRIV_LOCK= "1";
	public static final String PAGE_ELEMENT_PRIV_NOT_LOCKED= "0";
	
	public static final String PAGE_ELEMENT_PRIV_PUBLIC= "1";
	public static final String PAGE_ELEMENT_PRIV_NOT_PUBLIC= "0";
	
	public static final String PAGE_ELEMENT_ENABLED = "1";
	public static final String PAGE_ELEMENT_DISABLED = "0";
	
	/**
	 * The two ways a page element can be invoked: in an iframe or by automatic loading.
	 */
	public static final String PAGE_ELEMENT_INVOKE_MODE_IFRAME = "iframe";
	public static final String PAGE_ELEMENT_INVOKE_MODE_AUTOLOAD = "autoload";
	
	/**
	 * Attachment type codes for red-head documents and print templates.
	 */
	public static final String ATTACHMENT_TYPE_RED_HEAD = "REDHEAD";
	public static final String ATTACHMENT_TYPE_PRINT_TEMPLATE = "PRINTTPL";
	
	/**
	 * Scope values for returning a task back, either within a range or from history.
	 */
	public static final String RETURN_BACK_SCOPE_RANGE = "range";
	public static final String RETURN_BACK_SCOPE_HISTORY = "history";
	
	/**
	 * User filter types that relate users by organisation: ancestor, descendant or same
	 * organisation.
	 */
	public static final String FILTER_USER_TYPE_ANCESTOR = "ancestor";
	public static final String FILTER_USER_TYPE_DESCENDANT = "descendant";
	public static final String FILTER_USER_TYPE_SAME_ORG = "same";
	
	/**
	 * Keys of the system config entries for the workflow return-back type and for extra info on
	 * finished tasks.
	 */
	public static final String SYS_CONFIG_WF_RETURN_BACK_TYPE = "SYS_CONFIG_WF_RETURN_BACK_TYPE";
	public static final String SYS_CONFIG_WF_YB_APPEND_INFO = "SYS_CONFIG_WF_YB_APPEND_INFO";
	
}
