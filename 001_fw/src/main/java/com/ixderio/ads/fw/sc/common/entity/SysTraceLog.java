/*
 * Stores one traced operation in SYS_TRACE_LOG. A record combines three groups of columns: who
 * acted (user, position and organisation as ids and names), the log event itself (logger, time,
 * level, thread, message, stack trace), and the operation (application, module, function, class,
 * method, duration, description, result, request path). Mappings sit on the getters, so JPA uses
 * property access. The key is drawn from SEQ_SYS_TRACE_LOG one value at a time.
 */
package com.ixderio.ads.fw.sc.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 操作跟踪日志
 */
@Entity
@Table(name = "SYS_TRACE_LOG")
public class SysTraceLog implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized under the old one.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String userName;// 用户名
	/**
	 * The ids are wrapper types, so a record can leave user, position or organisation empty as
	 * null instead of 0.
	 */
	private Long userId;// 用户ID
	private Long posId;// 岗位ID
	private String posName;// 岗位名称
	private Long orgId;// 机构ID
	private String orgName;// 机构名称
	private String logLogger;// 记录器名称
	private Date logTime;// 记录时间
	private String logLevel;// 日志级别
	private String logThread;// 线程
	private String logMessage;// 日志信息
	private String logException;// 异常堆栈
	private String operationApp;// 操作应用
	private String operationModule;// 操作模块
	private String operationFunc;// 操作功能
	private String operationClass;// 操作类
	private String operationMethod;// 操作方法
	/**
	 * Milliseconds in an Integer top out at 2147483647, roughly 24.8 days, which is more than
	 * enough for one operation.
	 */
	private Integer operationDuration;// 耗时(毫秒)
	private String operationDesc;// 操作描述
	private String operationResult;// 操作结果
	private String requestPath;// 请求路径

	@Id
	@SequenceGenerator(name = "SEQ_SYS_TRACE_LOG", sequenceName = "SEQ_SYS_TRACE_LOG", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_SYS_TRACE_LOG")
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "USER_NAME", length = 100)
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Column(name = "USER_ID")
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Column(name = "POS_ID")
	public Long getPosId() {
		return posId;
	}

	public void setPosId(Long posId) {
		this.posId = posId;
	}

	@Column(name = "POS_NAME", length = 200)
	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	@Column(name = "ORG_ID")
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	@Column(name = "ORG_NAME", length = 200)
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	@Column(name = "LOG_LOGGER", length = 200)
	public String getLogLogger() {
		return logLogger;
	}

	public void setLogLogger(String logLogger) {
		this.logLogger = logLogger;
	}

	/**
	 * TIMESTAMP keeps the time of day, which is needed to order events within one day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOG_TIME")
	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	/**
	 * Level names get only 20 characters.
	 */
	@Column(name = "LOG_LEVEL", length = 20)
	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	@Column(name = "LOG_THREAD", length = 200)
	public String getLogThread() {
		return logThread;
	}

	public void setLogThread(String logThread) {
		this.logThread = logThread;
	}

	/**
	 * The message is capped at 4000 characters as a plain column. The stack trace below is
	 * unbounded.
	 */
	@Column(name = "LOG_MESSAGE", length = 4000)
	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	/**
	 * The stack trace is a CLOB; list conversions leave it out.
	 */
	@Lob
	@Column(name = "LOG_EXCEPTION")
	public String getLogException() {
		return logException;
	}

	public void setLogException(String logException) {
		this.logException = logException;
	}

	@Column(name = "OPERATION_APP", length = 200)
	public String getOperationApp() {
		return operationApp;
	}

	public void setOperationApp(String operationApp) {
		this.operationApp = operationApp;
	}

	@Column(name = "OPERATION_MODULE", length = 200)
	public String getOperationModule() {
		return operationModule;
	}

	public void setOperationModule(String operationModule) {
		this.operationModule = operationModule;
	}

	@Column(name = "OPERATION_FUNC", length = 200)
	public String getOperationFunc() {
		return operationFunc;
	}

	public void setOperationFunc(String operationFunc) {
		this.operationFunc = operationFunc;
	}

	/**
	 * The class name gets 500 characters, room for a fully qualified name, while the method name
	 * gets 200.
	 */
	@Column(name = "OPERATION_CLASS", length = 500)
	public String getOperationClass() {
		return operationClass;
	}

	public void setOperationClass(String operationClass) {
		this.operationClass = operationClass;
	}

	@Column(name = "OPERATION_METHOD", length = 200)
	public String getOperationMethod() {
		return operationMethod;
	}

	public void setOperationMethod(String operationMethod) {
		this.operationMethod = operationMethod;
	}

	/**
	 * A numeric column with no length. A null duration is stored as NULL.
	 */
	@Column(name = "OPERATION_DURATION")
	public Integer getOperationDuration() {
		return operationDuration;
	}

	public void setOperationDuration(Integer operationDuration) {
		this.operationDuration = operationDuration;
	}

	/**
	 * The description and result each allow 2000 characters.
	 */
	@Column(name = "OPERATION_DESC", length = 2000)
	public String getOperationDesc() {
		return operationDesc;
	}

	public void setOperationDesc(String operationDesc) {
		this.operationDesc = operationDesc;
	}

	@Column(name = "OPERATION_RESULT", length = 2000)
	public String getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	/**
	 * The request path gets 500 characters.
	 */
	@Column(name = "REQUEST_PATH", length = 500)
	public String getRequestPath() {
		return requestPath;
	}

	public void setRequestPath(String requestPath) {
		this.requestPath = requestPath;
	}
}
