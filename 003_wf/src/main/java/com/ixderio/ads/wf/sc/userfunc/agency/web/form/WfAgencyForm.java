/*
 * Carries a delegation between a principal and an agent, with their codes and display names, a
 * date range, the logged-in user, and template and activity lists flattened into comma-separated
 * text. formatWfTemplateIds turns a list of detail entities into that text, but it returns the
 * result rather than storing it, so a caller must pass the result to setWfTemplateIds.
 */
package com.ixderio.ads.wf.sc.userfunc.agency.web.form;

import com.ixderio.ads.fw.common.form.BaseForm;
import com.ixderio.ads.wf.sc.common.entity.WfAgencyDetail;

import java.util.Date;
import java.util.List;

/**
 * 委托信息表单
 */
public class WfAgencyForm extends BaseForm {

    private Long id;

    /**
     * 委托人帐号
     */
    private String principal;

    /**
     * Display name kept alongside the account code; no code here keeps the two in step, and the
     * same holds for agentName.
     */
    private String principalName;

    /**
     * 代理人帐号
     */
    private String agent;

    private String agentName;

    /**
     * 委托方式
     */
    private String agentMode;

    /**
     * startDate and endDate are independent; nothing here checks that the start comes first.
     */
    private Date startDate;

    private Date endDate;

    private String reason;

    /**
     * 当前登录人帐号
     */
    private String loginUserCode;

    /**
     * 当前登录人姓名
     */
    private String loginUserName;

    /**
     * 委托的流程模板id，逗号分隔
     */
    private String wfTemplateIds;

    /**
     * 委托的流程模板名称
     */
    private String wfTemplateNames;

    /**
     * 委托的环节名称，逗号分隔
     */
    private String activityNames;

    /**
     * 委托的环节中文名称
     */
    private String activityChineseNames;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentMode() {
        return agentMode;
    }

    public void setAgentMode(String agentMode) {
        this.agentMode = agentMode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLoginUserCode() {
        return loginUserCode;
    }

    public void setLoginUserCode(String loginUserCode) {
        this.loginUserCode = loginUserCode;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getWfTemplateIds() {
        return wfTemplateIds;
    }

    /**
     * Holds the ids as one comma-joined string; splitting it back into numbers is left to the
     * caller.
     */
    public void setWfTemplateIds(String wfTemplateIds) {
        this.wfTemplateIds = wfTemplateIds;
    }

    public String getWfTemplateNames() {
        return wfTemplateNames;
    }

    public void setWfTemplateNames(String wfTemplateNames) {
        this.wfTemplateNames = wfTemplateNames;
    }

    public String getActivityNames() {
        return activityNames;
    }

    /**
     * Uses the same comma-joined form as wfTemplateIds; nothing here checks that the two lists
     * line up.
     */
    public void setActivityNames(String activityNames) {
        this.activityNames = activityNames;
    }

    public String getActivityChineseNames() {
        return activityChineseNames;
    }

    public void setActivityChineseNames(String activityChineseNames) {
        this.activityChineseNames = activityChineseNames;
    }

    /**
     * 将委托明细中的流程模板id拼成逗号分隔的字符串，如 "3,7"；没有明细时返回null
     */
    public String formatWfTemplateIds(List<WfAgencyDetail> details) {
        // A null list and an empty list both fall through to the null return.
        if (details != null && details.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (WfAgencyDetail detail : details) {
                // Details without a template id are skipped, so ids 3, null, 7 give "3,7" with no
                // empty slot.
                if (detail.getWfTemplateId() != null) {
                    // The comma goes before every id except the first one appended, so skipped
                    // entries never leave a leading or doubled comma.
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(detail.getWfTemplateId());
                }
            }
            // When the list is non-empty but every id is null, this returns an empty string, not
            // null.
            return sb.toString();
        }
        return null;
    }
}
