/*
 * Holds the fields of an outgoing document: its number, title, keyword, secrecy level, urgency
 * mark, main and copied recipients, the drafting department and the staff who draft, check, review
 * and print it, the copy count, the issue date and the current user's name. It extends IdEntity
 * for its identifier. It implements IMakeDocument through three path fields, for the red-head
 * file, the body document and the template, so code written against that interface can read and
 * set those paths on this form. Every accessor reads or writes one field directly, with no checks
 * or conversion, so a null stays null.
 */
package com.ixderio.ads.wf.app.fawen.web.form;

import com.ixderio.ads.wf.sc.common.form.IdEntity;

import java.util.Date;

/**
 * 发文实体，可以生成Word
 *
 */
public class OaFawenForm extends IdEntity implements IMakeDocument{

		//发文编号
		private String code;

		//文件标题
		private String title;

		//发文关键字
		private String keyWord;

		//涉密等级
		private String secret;

		//紧急标记
		private String urgency;

		//主送机关
		private String mainSend;

		//抄送单位
		private String apposeSend;

		//起草部门
		private String draftDept;

		//起草人
		private String draftPerson;

		//核稿人
		private String checkStaff;

		//审稿人
		private String reviewStaff;

		//校对、印制人
		private String printStaff;

		//印刷份数
		private Long copies;

		//发布时间
		private Date issueDate;

		//当前用户姓名（制单人）
		private String currUserName;

		//红头文件的路径
		private String redHeadFilePath;

		//发文的正文文档
		private String zhengwenPath;

		//发文模板的路径
		private String templatePath;

		/**
		 * @return 发文编号
		 */
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * @return 文件标题
		 */
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @return 发文关键字
		 */
		public String getKeyWord() {
			return keyWord;
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}

		/**
		 * @return 涉密等级
		 */
		public String getSecret() {
			return secret;
		}

		public void setSecret(String secret) {
			this.secret = secret;
		}

		/**
		 * @return 紧急标记
		 */
		public String getUrgency() {
			return urgency;
		}

		public void setUrgency(String urgency) {
			this.urgency = urgency;
		}

		/**
		 * @return 主送机关
		 */
		public String getMainSend() {
			return mainSend;
		}

		public void setMainSend(String mainSend) {
			this.mainSend = mainSend;
		}

		/**
		 * @return 抄送单位
		 */
		public String getApposeSend() {
			return apposeSend;
		}

		public void setApposeSend(String apposeSend) {
			this.apposeSend = apposeSend;
		}

		/**
		 * @return 起草部门
		 */
		public String getDraftDept() {
			return draftDept;
		}

		public void setDraftDept(String draftDept) {
			this.draftDept = draftDept;
		}

		/**
		 * @return 起草人
		 */
		public String getDraftPerson() {
			return draftPerson;
		}

		public void setDraftPerson(String draftPerson) {
			this.draftPerson = draftPerson;
		}

		/**
		 * @return 核稿人
		 */
		public String getCheckStaff() {
			return checkStaff;
		}

		public void setCheckStaff(String checkStaff) {
			this.checkStaff = checkStaff;
		}

		/**
		 * @return 审稿人
		 */
		public String getReviewStaff() {
			return reviewStaff;
		}

		public void setReviewStaff(String reviewStaff) {
			this.reviewStaff = reviewStaff;
		}

		/**
		 * @return 校对、印制人
		 */
		public String getPrintStaff() {
			return printStaff;
		}

		public void setPrintStaff(String printStaff) {
			this.printStaff = printStaff;
		}

		/**
		 * @return 印刷份数
		 */
		public Long getCopies() {
			// Copies is a Long rather than a long, so it is null until set, and unboxing it into a
			// primitive while null throws NullPointerException.
			return copies;
		}

		public void setCopies(Long copies) {
			this.copies = copies;
		}

		/**
		 * @return 发布时间（发文）
		 */
		public Date getIssueDate() {
			// Returns the stored Date object itself rather than a copy, so a caller that changes
			// it also changes this form.
			return issueDate;
		}

		public void setIssueDate(Date issueDate) {
			// Keeps the caller's Date reference, so later changes to that object show through this
			// form.
			this.issueDate = issueDate;
		}

		/**
		 * @return 用户姓名（辅助属性）
		 */
		public String getCurrUserName() {
			return currUserName;
		}

		public void setCurrUserName(String currUserName) {
			this.currUserName = currUserName;
		}

		/**
		 * @return 红头文件的路径
		 */
		public  String getRedHeadFilePath(){
			// This getter and the five accessors after it implement IMakeDocument; the paths are
			// kept only as strings, and nothing here checks that the files exist.
			return redHeadFilePath;
		}


		/**
		 * @param redHeadFilePath 红头文件路径
		 */
		public  void setRedHeadFilePath(String redHeadFilePath){
			this.redHeadFilePath = redHeadFilePath;
		}

		/**
		 * @return 正文的路径
		 */
		public  String getZhengwenPath(){
			return this.zhengwenPath;
		}

		/**
		 * @param zhengwenPath 正文的路径
		 */
		public  void setZhengwenPath(String zhengwenPath){
			this.zhengwenPath = zhengwenPath;
		}



	/**
	 * 生成红头文件的模板文档路径
		 */
		public  String getTemplatePath(){
			return this.templatePath;
		}

	public  void setTemplatePath(String templatePath){
		this.templatePath = templatePath;
	}
}
