/*
 * Outcome bean pairing a success flag with a message or a typed result, plus an optional process
 * instance id that is set only through its setter.
 */
package com.ixderio.ads.fw.common.form;

/**
 * 操作结果(是否成功、提示信息及结果对象)
 * 
 * @param <T> 结果对象类型
 */
public class ResultForm<T> {

	/* 是否成功 */
	private boolean success;
	/* 提示信息 */
	private String message;
	/* 结果对象 */
	private T result;
	/* 流程实例ID */
	private String procInstId;

	/**
	 * Message, result and procInstId start as null.
	 */
	public ResultForm(boolean success) {
		this.success = success;
	}

	/**
	 * 带提示信息(参数为String时选用此构造方法)
	 */
	public ResultForm(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	/**
	 * 带结果对象
	 */
	public ResultForm(boolean success, T result) {
		// Message stays null in this constructor.
		this.success = success;
		this.result = result;
	}

	/**
	 * 置为失败并记录失败信息
	 */
	public void failure(String message) {
		// Only success and message change; any result or procInstId already set is kept.
		this.success = false;
		this.message = message;
	}

	/*********************************** GET/SET方法 ***********************************/
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}
}
