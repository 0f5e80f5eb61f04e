/*
 * Abstract login-user form that adds the main position and main organization, each as an id plus a
 * name, to the fields of LoginUserBaseForm. The values are plain bean properties, and the Long ids
 * stay null until they are set.
 */
package com.ixderio.ads.fw.common.form;

/**
 * 详细的登录用户信息基类
 * 
 *
 */
public abstract class LoginUserDetailBaseForm extends LoginUserBaseForm {

    /* 主岗位编号 */
    private Long mainPosId;
    /* 主岗位名称 */
    private String mainPosName;
    /* 所属单位编号 */
    private Long mainOrgId;
    /* 所属单位名称 */
    private String mainOrgName;

    /*********************************** GET/SET方法 ***********************************/
    public Long getMainPosId() {
        return mainPosId;
    }

    /**
     * Only the id is stored here. The matching name is not looked up or changed, so the id and
     * name must be set separately to stay consistent.
     */
    public void setMainPosId(Long mainPosId) {
        this.mainPosId = mainPosId;
    }

    public String getMainPosName() {
        return mainPosName;
    }

    public void setMainPosName(String mainPosName) {
        this.mainPosName = mainPosName;
    }

    public Long getMainOrgId() {
        return mainOrgId;
    }

    public void setMainOrgId(Long mainOrgId) {
        this.mainOrgId = mainOrgId;
    }

    public String getMainOrgName() {
        return mainOrgName;
    }

    public void setMainOrgName(String mainOrgName) {
        this.mainOrgName = mainOrgName;
    }
}
