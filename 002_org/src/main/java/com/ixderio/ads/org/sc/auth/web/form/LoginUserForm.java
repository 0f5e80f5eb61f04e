/*
 * Holds the data that describes a logged-in user for page use. This includes the user record,
 * arrays of role, function, menu and post ids, role and post codes and names, the main
 * organisation id and name, and two lists of function forms. Besides plain accessors, it joins
 * role or post names into one display string with the "、" separator.
 */
package com.ixderio.ads.org.sc.auth.web.form;

import com.ixderio.ads.fw.common.form.LoginUserBaseForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.io.Serializable;
import java.util.List;

/**
 * 登陆用户实体的页面表单
 *
 */
public class LoginUserForm extends LoginUserBaseForm implements Serializable {
    //-------------用户相关字段---------------
    private OmUserForm user;// 用户实体

    private Long[] roleIds;
    /**角色编码*/
    private String[] roleCodes;
    /**角色名称*/
    private String[] roleNames;

    //-------------功能相关字段---------------
    private Long[] funcIds;

    //-------------菜单相关字段---------------
    private Long[] menuIds;


    //-------------岗位相关字段---------------
    private Long[] posIds;//用户岗位ID
    /**
     * The getPosNamesStr join reads this array. The single posName field further down is stored
     * separately, and nothing in this class derives it from this array.
     */
    private String[] posNames;//用户岗位名称

    //--------------------业务使用的参数----------------------
    /**岗位编码*/
    private String[] posCodes;
    /**岗位名称*/
    private String posName;
    /**所属于的机构部门Id*/
    private String mainOrgId;
    /**所属于的机构部门Name*/
    private String mainOrgName;

    /***拥有的功能*/
    private List<AcFunctionForm> hasFuctions;
    /**所有的功能*/
    private List<AcFunctionForm> allFuctions;

    public OmUserForm getUser() {
        return user;
    }

    public void setUser(OmUserForm user) {
        this.user = user;
    }

    public Long[] getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(Long[] roleIds) {
        this.roleIds = roleIds;
    }

    public Long[] getFuncIds() {
        return funcIds;
    }

    public void setFuncIds(Long[] funcIds) {
        this.funcIds = funcIds;
    }

    public Long[] getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(Long[] menuIds) {
        this.menuIds = menuIds;
    }

    public Long[] getPosIds() {
        return posIds;
    }

    public void setPosIds(Long[] posIds) {
        this.posIds = posIds;
    }

    public String[] getPosNames() {
        return posNames;
    }

    public void setPosNames(String[] posNames) {
        this.posNames = posNames;
    }

    public String[] getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String[] roleNames) {
        this.roleNames = roleNames;
    }

    /**
     * 获取用户角色显示特殊截取字符串
     * @return
     */
    public String getRoleNamesStr(){
        // A null array and an empty array both give an empty string rather than null, so pages can
        // print the result directly.
        if(roleNames == null || roleNames.length == 0){
            return "" ;
        }else{
            StringBuffer temp = new StringBuffer("") ;
            for(int i=0 ; i<roleNames.length ; i++){
                // Every name gets a trailing separator, including the last one. The substring on
                // the return line then cuts off the final separator.
                temp.append(roleNames[i] + "、") ;
            }
            // Example: {"A","B"} builds "A、B、". The last separator is at index 3, so
            // substring(0,3) gives "A、B". A single name "A" gives "A". A name that itself contains
            // "、" does not matter, because lastIndexOf finds the trailing separator.
            return temp.substring(0 , temp.lastIndexOf("、")) ;
        }
    }

    /**
     * 获取用户岗位显示特殊截取字符串
     * @return
     */
    public String getPosNamesStr(){
        // Works the same way as getRoleNamesStr, applied to posNames. Null or empty gives "", and
        // {"A","B"} gives "A、B".
        if(posNames == null || posNames.length == 0){
            return "" ;
        }else{
            StringBuffer temp = new StringBuffer("") ;
            for(int i=0 ; i<posNames.length ; i++){
                temp.append(posNames[i] + "、") ;
            }
            // Cuts at the last "、", which is always the one appended after the final name.
            return temp.substring(0 , temp.lastIndexOf("、")) ;
        }
    }

    public String[] getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(String[] roleCodes) {
        this.roleCodes = roleCodes;
    }

    public String[] getPosCodes() {
        return posCodes;
    }

    public void setPosCodes(String[] posCodes) {
        this.posCodes = posCodes;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getMainOrgId() {
        return mainOrgId;
    }

    public void setMainOrgId(String mainOrgId) {
        this.mainOrgId = mainOrgId;
    }

    public String getMainOrgName(){
        return mainOrgName;
    }

    public void setMainOrgName(String mainOrgName){
        this.mainOrgName = mainOrgName;
    }

    public List<AcFunctionForm> getHasFuctions() {
        return hasFuctions;
    }

    /**
     * Stores the caller's list without copying, and the same holds for setAllFuctions.
     */
    public void setHasFuctions(List<AcFunctionForm> hasFuctions) {
        this.hasFuctions = hasFuctions;
    }

    public List<AcFunctionForm> getAllFuctions() {
        return allFuctions;
    }

    public void setAllFuctions(List<AcFunctionForm> allFuctions) {
        this.allFuctions = allFuctions;
    }
}
