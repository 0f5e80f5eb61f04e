/*
 * Looks up, authenticates and saves users, and lists them by position, organization, role or name
 * keyword. Reads by login name go through getUserEntity, other reads through BaseDao get and find,
 * and OmUserConverter turns the results into OmUserForm objects. Listing queries join OmUser to
 * the link entities OmUserPos or OmUserOrg, while the admin checks join through AcUserRole to
 * AcRole. Methods that return a form or a list give null, not an empty list, when an argument is
 * null or blank.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.om.convert.OmUserConverter;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 人员DAO
 */
@Repository
public class OmUserDao extends BaseDao<OmUser, Long> {

    /**
     * Joins through OmUserPos and applies no ordering, unlike the organization queries.
     */
    public static final String HQL_GET_USERS_BY_POS_ID = "select ps from OmUser ps, OmUserPos up where ps.userId=up.userId and up.posId=?";

    /**
     * Same join, limited to users whose isActive is 1.
     */
    public static final String HQL_GET_ACTITY_USERS_BY_POS_ID = "select ps from OmUser ps, OmUserPos up where ps.isActive=1 and ps.userId=up.userId and up.posId=?";

    /**
     * Organization queries sort users by sortNo ascending.
     */
    public static final String HQL_GET_USERS_BY_ORG_ID = "select ps from OmUser ps, OmUserOrg uo where uo.orgId =? and uo.userId=ps.userId order by ps.sortNo asc";

    /**
     * The active filter here compares isActive with the string '1', while the position variant
     * uses the number 1.
     */
    public static final String HQL_GET_ACTITY_USERS_BY_ORG_ID = "select ps from OmUser ps, OmUserOrg uo where ps.isActive='1' and uo.orgId =? and uo.userId=ps.userId order by ps.sortNo asc";

    /**
     * Same shape as the organization query, but joined through OmUserGroup.
     */
    public static final String HQL_GET_USERS_BY_GROUP_ID = "select ps from OmUser ps, OmUserGroup ug where ug.groupId =? and ug.userId=ps.userId order by ps.sortNo asc";


    /**
     * A null or blank login name returns null without a query; findUniqueBy matches loginName
     * exactly.
     */
    public OmUser getUserEntity(String loginName) {
        if (loginName != null && loginName.trim().length() > 0) {
            return this.findUniqueBy("loginName", loginName);
        }
        return null;
    }

    public OmUserForm getUser(Long userId) {
        if (userId != null) {
            OmUser entity = get(userId);
            if (entity != null) {
                return OmUserConverter.convertToForm(entity);
            }
        }
        return null;
    }


    public OmUserForm getUser(String loginName) {
        OmUserForm form = null;
        OmUser entity = getUserEntity(loginName);
        if (entity != null) {
            form = OmUserConverter.convertToForm(entity);
        }
        return form;

    }

    /**
     * Both arguments must be non-blank. The stored password is compared with the given one by
     * equals, so the match is exact and case-sensitive.
     */
    public boolean isValid(String loginName, String password) {
        boolean result = false;
        if (loginName != null && loginName.trim().length() > 0
                && password != null && password.trim().length() > 0) {
            OmUser user = getUserEntity(loginName);
            if (user != null && user.getPassword().equals(password)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Makes the same check as isValid, but returns the user converted to a form on success and
     * null otherwise.
     */
    public OmUserForm getValidUser(String loginName, String password) {
        OmUserForm result = null;
        if (loginName != null && loginName.trim().length() > 0
                && password != null && password.trim().length() > 0) {
            OmUser user = getUserEntity(loginName);
            if (user != null && user.getPassword().equals(password)) {
                result = OmUserConverter.convertToForm(user);
            }
        }
        return result;
    }

    /**
     * A form without a userId creates a new entity; otherwise the stored one is updated. The
     * generated id is copied back into the form.
     */
    public void saveUser(OmUserForm form) {
        if (form != null) {
            OmUser entity = null;
            if (form != null && form.getUserId() != null) {
                entity = get(form.getUserId());
            } else {// 处理新增
                entity = new OmUser();
            }
            OmUserConverter.convertToEntity(form, entity);
            super.save(entity);
            form.setUserId(entity.getUserId());
        }
    }


    public List<OmUserForm> getUsersByPosId(Long posId) {
        if (posId != null) {
            List<OmUser> list = this.find(HQL_GET_USERS_BY_POS_ID, posId);
            return OmUserConverter.convertToFormList(list);
        }
        return null;
    }

    public List<OmUserForm> getActityUsersByPosId(Long posId) {
        if (posId != null) {
            List<OmUser> list = this.find(HQL_GET_ACTITY_USERS_BY_POS_ID, posId);
            return OmUserConverter.convertToFormList(list);
        }
        return null;
    }

    public List<OmUserForm> getUsersByOrgId(Long orgId) {
        if (orgId != null) {
            List<OmUser> list = this.find(HQL_GET_USERS_BY_ORG_ID, orgId);
            return OmUserConverter.convertToFormList(list);
        }
        return null;
    }

    public List<OmUserForm> getActityUsersByOrgId(Long orgId) {
        if (orgId != null) {
            List<OmUser> list = this.find(HQL_GET_ACTITY_USERS_BY_ORG_ID, orgId);
            return OmUserConverter.convertToFormList(list);
        }
        return null;
    }

    /**
     * 判断用户是否系统管理员用户
     *
     * @param userId
     * @return
     */
    public boolean isSystemAdmin(Long userId) {
        boolean result = false;
        if (userId != null) {
            String hql = "select r.roleId from AcRole r, AcUserRole ur, OmUser u "
                    + "where u.userId=ur.userId and ur.roleId =r.roleId and r.roleCode=? and u.userId=?";
            // True when the user holds at least one role whose roleCode equals "aosadmin" exactly.
            List<Long> list = this.find(hql, "aosadmin", userId);
            if (list != null && list.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断用户是否超级管理员用户
     *
     * @param userId
     * @return
     */
    public boolean isSuperAdmin(Long userId) {
        boolean result = false;
        if (userId != null) {
            String hql = "select r.roleId from AcRole r, AcUserRole ur, OmUser u "
                    + "where u.userId=ur.userId and ur.roleId =r.roleId and lower(r.roleCode)=? and u.userId=?";
            // lower() on the column and toLowerCase on the argument make the roleCode match
            // case-insensitive, so "SuperAdmin" or "SUPERADMIN" also count.
            List<Long> list = this.find(hql, "superAdmin".toLowerCase(), userId);
            if (list != null && list.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 根据机构列表（范围）和部分人员姓名（关键字）查找机构的人员
     *
     * @param list
     * @param keyword
     * @return
     */
    public List<OmUserForm> getUserByOrgListAndKeyword(List<OmOrgForm> list, String keyword) {
        List<OmUserForm> formList = null;
        // An empty organization list or a blank keyword returns null. The keyword is a prefix:
        // "Li" becomes "Li%".
        if (list != null && list.size() > 0 && keyword != null && keyword.trim().length() > 0) {
            StringBuffer sb = new StringBuffer(
                    "select ps from OmUser ps,OmUserOrg ts where ps.userId = ts.userId and ps.userName like ?");
            // 1=2 starts the OR chain; orgs 10 and 11 give "and (1=2 or ts.orgId=10 or
            // ts.orgId=11)", so only links to the listed organizations match.
            sb.append(" and (1=2");
            for (OmOrgForm org : list) {
                sb.append(" or ts.orgId=").append(org.getOrgId());
            }
            sb.append(")");
            List<OmUser> entityList = this.find(sb.toString(), keyword + "%");
            formList = OmUserConverter.convertToFormList(entityList);
            return formList;
        }
        return formList;
    }

    /**
     * 根据岗位列表（范围）和部分人员姓名（关键字）查找岗位的人员
     *
     * @param list
     * @param keyword
     * @return
     */
    public List<OmUserForm> getUserByPosListAndKeyword(List<OmPosForm> list, String keyword) {
        List<OmUserForm> formList = null;
        // Built the same way as getUserByOrgListAndKeyword, but joined through OmUserPos and
        // filtered by posId.
        if (list != null && list.size() > 0 && keyword != null && keyword.trim().length() > 0) {
            StringBuffer sb = new StringBuffer(
                    "select ps from OmUser ps,OmUserPos ts where ps.userId = ts.userId and ps.userName like ?");
            sb.append(" and (1=2");
            for (OmPosForm pos : list) {
                sb.append(" or ts.posId=").append(pos.getPosId());
            }
            sb.append(")");
            List<OmUser> entityList = this.find(sb.toString(), keyword + "%");
            formList = OmUserConverter.convertToFormList(entityList);
            return formList;
        }
        return formList;
    }


    /**
     * Prefix match on userName: true once any user name starts with the keyword. A blank keyword
     * returns false without a query.
     */
    public boolean hasUserLikeKeyword(String keyword) {

        if (keyword != null && keyword.trim().length() > 0) {
            String hql = "from OmUser ps where ps.userName like ?";
            List<OmUser> list = this.find(hql, keyword + "%");
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

}
