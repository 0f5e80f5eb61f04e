/*
 * Carries one trace record for display or search. It repeats every column of the trace log entity
 * field for field and adds one extra text field holding a visit count for per-function statistics.
 * It contains no logic, only getters and setters.
 */
package com.ixderio.ads.fw.sc.syslog.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;

import java.io.Serializable;
import java.util.Date;

/**
 * 跟踪日志表单；useCount 为按功能统计时的访问次数
 */
public class SysTraceLogForm extends BaseForm implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String userName;// 用户名
	/**
	 * The ids are wrapper types, so a missing user, position or organisation stays null rather
	 * than becoming 0.
	 */
	private Long userId;// 用户ID
	private Long posId;// 岗位ID
	private String posName;// 岗位名称
	private Long orgId;// 机构ID
	private String orgName;// 机构名称
	private String logLogger;// 记录器名称
	/**
	 * A Date that keeps the time of day.
	 */
	private Date logTime;// 记录时间
	private String logLevel;// 日志级别
	private String logThread;// 线程
	private String logMessage;// 日志信息
	/**
	 * The full stack trace text. It may be long, since the matching entity column is a LOB.
	 */
	private String logException;// 异常堆栈
	private String operationApp;// 操作应用
	private String operationModule;// 操作模块
	private String operationFunc;// 操作功能
	private String operationClass;// 操作类
	private String operationMethod;// 操作方法
	/**
	 * Milliseconds in an Integer, which can be null when no duration was recorded.
	 */
	private Integer operationDuration;// 耗时(毫秒)
	private String operationDesc;// 操作描述
	private String operationResult;// 操作结果
	private String requestPath;// 请求路径
	/**
	 * The count is carried as text, so a total of 12 is held as "12" and must be parsed before any
	 * arithmetic.
	 */
	private String useCount;// 访问次数

	/**
	 * The public no-argument constructor lets the form be created reflectively and filled by
	 * setters.
	 */
	public SysTraceLogForm() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getLogLogger() {
		return logLogger;
	}

	public void setLogLogger(String logLogger) {
		this.logLogger = logLogger;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogThread() {
		return logThread;
	}

	public void setLogThread(String logThread) {
		this.logThread = logThread;
	}

	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	public String getLogException() {
		return logException;
	}

	public void setLogException(String logException) {
		this.logException = logException;
	}

	public String getOperationApp() {
		return operationApp;
	}

	public void setOperationApp(String operationApp) {
		this.operationApp = operationApp;
	}

	public String getOperationModule() {
		return operationModule;
	}

	public void setOperationModule(String operationModule) {
		this.operationModule = operationModule;
	}

	public String getOperationFunc() {
		return operationFunc;
	}

	public void setOperationFunc(String operationFunc) {
		this.operationFunc = operationFunc;
	}

	public String getOperationClass() {
		return operationClass;
	}

	public void setOperationClass(String operationClass) {
		this.operationClass = operationClass;
	}

	public String getOperationMethod() {
		return operationMethod;
	}

	public void setOperationMethod(String operationMethod) {
		this.operationMethod = operationMethod;
	}

	/**
	 * The getter returns the wrapper, so callers must check for null before unboxing.
	 */
	public Integer getOperationDuration() {
		return operationDuration;
	}

	public void setOperationDuration(Integer operationDuration) {
		this.operationDuration = operationDuration;
	}

	public String getOperationDesc() {
		return operationDesc;
	}

	public void setOperationDesc(String operationDesc) {
		this.operationDesc = operationDesc;
	}

	public String getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	public String getRequestPath() {
		return requestPath;
	}

	public void setRequestPath(String requestPath) {
		this.requestPath = requestPath;
	}

	/**
	 * The getter returns whatever text was set, and returns null when no count was set.
	 */
	public String getUseCount() {
		return useCount;
	}

	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}
}
