/*
 * Form bean for one link between a user and a work group: the link's own id, the group and user
 * ids, and the group name carried for display. It has only get/set pairs, and nothing here ties
 * groupName to groupId.
 */
package com.ixderio.ads.org.sc.om.web.form;

import java.io.Serializable;

import com.ixderio.ads.fw.common.form.BaseForm;

/**
 * 人员与工作组关联表单
 */
public class OmUserGroupForm extends BaseForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long ugId;
    private Long groupId;
    private Long userId;
    private String groupName;

    public Long getUgId() {
        return ugId;
    }

    public void setUgId(Long ugId) {
        this.ugId = ugId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
