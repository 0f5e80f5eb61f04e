/*
 * Manages roles and the links that grant them: role records, direct user-role links, party links
 * to orgs, groups and positions, and role-function links that also carry module and app IDs. A
 * user's effective roles are worked out by joining the direct links with roles inherited through
 * the user's parent orgs, parent groups and positions. Most listing methods build HQL strings, run
 * them paged through the role DAO, convert entities to forms and hand the result back in the
 * caller's page. Each association change on orgs, groups and positions, the user link methods
 * other than the single-user removal, and every cascading delete of an existing role first write
 * an audit entry with the client IP and the names involved, then change the link rows. The only
 * state is the injected DAOs; the other services are fetched from AdsOrgServiceHolder on each
 * call.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.base.log.TraceHelper;
import com.ixderio.ads.fw.sc.syslog.web.form.SysTraceLogForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.JsonUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcRoleConverter;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.common.dao.AcPartyRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcUserRoleDao;
import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.common.entity.AcRole;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.org.sc.ac.service.IAcRoleService")
public class AcRoleServiceImpl implements IAcRoleService {


    /**
     * HQL that joins users to their user-role rows and keeps rows whose role differs from the
     * single positional parameter; with no distinct, a user holding three other roles comes back
     * three times, and a user who also holds the given role still appears through the other rows.
     */
    public static final String SELECT_USERS_NOT_WITH_ROLE = "select user from OmUser user, AcUserRole auo where user.userId=auo.userId and auo.roleId!=?";

    /**
     * Role entity DAO; besides plain role reads it runs the ad hoc HQL and paged queries built in
     * this class.
     */
    @Autowired
    private AcRoleDao acRoleDao;
    /**
     * Party-role links, keyed by a party type string such as "ORG", "GROUP" or "POSITION"; its
     * generic find is also used to load org, group and position entities for audit text.
     */
    @Autowired
    private AcPartyRoleDao acPartyRoleDao;
    /**
     * Role-function link rows, each storing role, function, module and app IDs so they can be
     * removed by any of the last three.
     */
    @Autowired
    private AcRoleFuncDao acRoleFuncDao;
    /**
     * Direct user-to-role links, the source of a user's direct roles.
     */
    @Autowired
    private AcUserRoleDao acUserRoleDao;
	/**
	 * Used only to load users so their login names can go into audit entries.
	 */
	@Autowired
	private OmUserDao omUserDao;

    @Override
    public void saveRoles(List<AcRoleForm> forms) {
        // A null or empty list is a no-op; each form is saved in turn inside the class-level
        // transaction, so a runtime failure on one form rolls back the saves made before it.
        if (forms != null && forms.size() > 0) {
            for (AcRoleForm form : forms) {
                acRoleDao.saveRole(form);
            }
        }
    }

    @Override
    @Transactional(readOnly = true)
    public AcRoleForm getRole(Long roleId) {
        return acRoleDao.getRole(roleId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getRoles(Long[] roleIds) {
        // The IDs become one OR chain of roleId equalities, so IDs that match no role are just
        // absent from the result; null or empty input yields null rather than an empty list, and
        // callers such as getExtendRolesByUserId pass that null on.
        if (roleIds != null && roleIds.length > 0) {
            String hql = new StringBuilder("from AcRole ps where")
                    .append(HqlUtils.buildOrCondition("ps", "roleId", roleIds)).toString();
            List<AcRole> list = acRoleDao.find(hql);
            return AcRoleConverter.convertToFormList(list);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public AcRoleForm getRoleByRoleCode(String roleCode) {
        // Looks the role up by its roleCode property and passes whatever the DAO finds through the
        // converter.
        AcRole entity = acRoleDao.findUniqueBy("roleCode", roleCode);
        return AcRoleConverter.convertToForm(entity);
    }


    @Transactional(readOnly = true)
    @Override
    public List<AcRoleForm> getRolesByRoleCodes(List<String> roleCodes) {
        // The codes are turned into a String array for the same OR-chain builder used for IDs;
        // null or empty input returns null.
        if (roleCodes != null && roleCodes.size() > 0) {
            String hql = new StringBuilder("from AcRole ps where ")
                    .append(HqlUtils.buildOrCondition("ps", "roleCode", CollectionUtils.toStringArray(roleCodes))).toString();
            List<AcRole> list = acRoleDao.find(hql);
            return AcRoleConverter.convertToFormList(list);
        }
        return null;
    }

    @Override
    public void saveRoles(AcRoleForm... forms) {
        // Only null is guarded; an empty varargs array simply runs the loop zero times.
        if (forms != null) {
            for (AcRoleForm form : forms) {
                acRoleDao.saveRole(form);
            }
        }
    }

    @Override
    public void deleteRoles(Long... roleIds) {
        // Removes role rows by ID only: unlike deleteRoleCascade it leaves function, user and
        // party links alone and writes no audit entry.
        if (roleIds != null) {
            acRoleDao.delete(roleIds);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getRolesByOrgId(Long orgId) {
        // Org roles are looked up with party type "ORG", the same literal used by
        // getRolesNotAssociateOrg and getExtendRoleIdsByUserId.
        return this.getRolesByParty("ORG", orgId);
    }


    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByOrgId(String partType, Long orgId) {
        // The party type comes from the caller, so this one lookup serves "ORG" and any other
        // party type associateRoleToOrgs may have stored.
        return acPartyRoleDao.getRoleIdsByParty(partType, orgId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByOrgIds(String partType, List<Long> orgIds) {
        // Per-org results are merged in a HashSet, so duplicates collapse: org 1 with [10, 11] and
        // org 2 with [11, 12] give {10, 11, 12}, in hash order rather than input order. A null
        // list returns null; an empty list returns an empty result.
        if (orgIds != null) {
            Set<Long> roleIdSet = new HashSet<Long>();
            for (Long orgId : orgIds) {
                List<Long> roleIds = this.getRoleIdsByOrgId(partType, orgId);
                if (roleIds != null && roleIds.size() > 0) {
                    roleIdSet.addAll(roleIds);
                }
            }

            return CollectionUtils.toLongList(roleIdSet);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByGroupIds(List<Long> groupIds) {
        // Same merge as the org variant, over party type "GROUP"; null input returns null and
        // overlapping group roles appear once.
        if (groupIds != null) {
            Set<Long> roleIdSet = new HashSet<Long>();
            for (Long groupId : groupIds) {
                List<Long> roleIds = this.getRoleIdsByGroupId(groupId);
                if (roleIds != null && roleIds.size() > 0) {
                    roleIdSet.addAll(roleIds);
                }
            }

            return CollectionUtils.toLongList(roleIdSet);
        }
        return null;
    }


    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getRolesByPosId(Long posId) {
        // Role forms for a position come straight from the role DAO, while the ID lookups below go
        // through the party-role links with party type "POSITION".
        return acRoleDao.getRolesByPosId(posId);
    }


    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByPosId(Long posId) {
        return acPartyRoleDao.getRoleIdsByParty("POSITION", posId);
    }


    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByPosIds(List<Long> posIds) {
        // This null guard is what handles a null position list from getExtendRoleIdsByUserId,
        // which passes the position service's result on without checking it.
        if (posIds != null) {
            Set<Long> roleIdSet = new HashSet<Long>();
            for (Long posId : posIds) {
                List<Long> roleIds = this.getRoleIdsByPosId(posId);
                if (roleIds != null && roleIds.size() > 0) {
                    roleIdSet.addAll(roleIds);
                }
            }

            return CollectionUtils.toLongList(roleIdSet);
        }

        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getRolesByGroupId(Long groupId) {
        // Group roles use party type "GROUP", matching getRoleIdsByGroupId.
        return this.getRolesByParty("GROUP", groupId);
    }


    /**
     * Matches only roles linked to the group with party type "GROUP". A null group id returns null
     * rather than the page that was passed in.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesByGroupId(Long omGroupId, Page<AcRoleForm> page) {
        // With no linked roles the query gets "1!=1", so it returns an empty page instead of every
        // role; for a group holding roles 3 and 7 the HQL becomes "select ar from AcRole ar where
        // 1=1 and (...)" with an OR of roleId 3 and roleId 7. The converted forms go to
        // PageUtils.copy together with pg and the caller's page, and that caller's page object is
        // returned.
        if (omGroupId != null) {
            Long[] groupRoleIds = CollectionUtils.toLongArray(this.getRoleIdsByGroupId(omGroupId));
            String hql = "select ar from AcRole ar where 1=1";
            if (groupRoleIds != null && groupRoleIds.length > 0) {
                hql += " and (" + HqlUtils.buildOrCondition("ar", "roleId", groupRoleIds) + ")";
            } else {
                hql += " and 1!=1";
            }
            Page<AcRole> pg = acRoleDao.findPage(page, hql);
            List list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);

            return page;
        }

        return null;
    }


    @Override
    @Transactional(readOnly = true)
    public List<Long> getRoleIdsByGroupId(Long groupId) {
        return acPartyRoleDao.getRoleIdsByParty("GROUP", groupId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getRolesByParty(String partyType, Long partyId) {
        // Both getRolesByOrgId and getRolesByGroupId route here with their fixed party type.
        return acRoleDao.getRolesByParty(partyType, partyId);
    }


    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getAllRolesByUserId(Long userId) {
        // Loads the full effective role set, direct plus inherited, as entities; a null user ID
        // leaves roleIds null and that null goes to getRoleEntities.
        Long[] roleIds = this.getAllRoleIdsByUserId(userId);
        List list = acRoleDao.getRoleEntities(roleIds);
        return AcRoleConverter.convertToFormList(list);
    }


    @Override
    @Transactional(readOnly = true)
    public Long[] getAllRoleIdsByUserId(Long userId) {
        // A null user returns null before any lookup, which getRolesNotAssociateUser relies on to
        // skip its filters.
        if (userId == null) {
            return null;
        }
        // 所有的角色ID列表

        /**
         * 包括:
         * 用户-->直接
         * 机构
         * 工作组
         * 岗位
         *
         */
        // 先查询直接角色ID用户-》直接
        List<Long> directRoleIds = this.getDirectRoleIdsByUserId(userId);
        // Inherited IDs are appended to the list returned for direct roles, so that list is
        // changed in place; duplicates are removed only by the set conversion below. For direct
        // [5] and inherited [5, 9] the list becomes [5, 5, 9] and the result {5, 9}.
        Long[] extendRoleIds = this.getExtendRoleIdsByUserId(userId);

        if (extendRoleIds != null && extendRoleIds.length > 0) {
            for (Long roleId : extendRoleIds) {
                directRoleIds.add(roleId);
            }
        }

        // 所有的角色Id
        Set<Long> roleIdSet = CollectionUtils.toLongSet(directRoleIds);
        return CollectionUtils.toLongArray(roleIdSet);
    }

    @Override
    @Transactional(readOnly = true)
    public Long[] getExtendRoleIdsByUserId(Long userId) {
        // Inherited roles are the union of three sources: roles linked with "ORG" to any parent
        // org of the user, roles linked to any parent group, and roles linked to the user's
        // positions; the set removes IDs shared between sources.
        Set<Long> roleIds = new HashSet<Long>();
        // 通过机构查询
        List<Long> orgRoleIds = null;
        IOmOrgService omOrgService = AdsOrgServiceHolder.getOmOrgService();
        List<Long> paretnOrgIds = omOrgService.getAllParentOrgIdsByUserId(userId);
        // The org lookup runs only when the user has at least one parent org ID, so orgRoleIds
        // stays null otherwise and the next check skips it.
        if (paretnOrgIds != null && paretnOrgIds.size() > 0) {
            orgRoleIds = this.getRoleIdsByOrgIds("ORG", paretnOrgIds);
        }
        if (orgRoleIds != null && orgRoleIds.size() > 0) {
            roleIds.addAll(orgRoleIds);
        }


        // 通过工作组查询
        List<Long> groupRoleIds = null;
        IOmGroupService omGroupService = AdsOrgServiceHolder.getOmGroupService();
        List<Long> groupIds = omGroupService.getAllParentGroupIdsByUserId(userId);
        // As with orgs, group roles are looked up only when the group service returns at least one
        // parent group ID.
        if (groupIds != null && groupIds.size() > 0) {
            groupRoleIds = this.getRoleIdsByGroupIds(groupIds);
        }


        if (groupRoleIds != null && groupRoleIds.size() > 0) {
            roleIds.addAll(groupRoleIds);
        }

        // 岗位
        IOmPosService omPositionService = AdsOrgServiceHolder.getOmPosService();
        List<Long> posIds = omPositionService.getPosIdsByUserId(userId);
        // Unlike the two sources above there is no check here; a null position list is handled
        // inside getRoleIdsByPosIds, which then returns null.
        List<Long> posRoleIds = this.getRoleIdsByPosIds(posIds);

        if (posRoleIds != null && posRoleIds.size() > 0) {
            roleIds.addAll(posRoleIds);
        }
        return CollectionUtils.toLongArray(roleIds);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getExtendRolesByUserId(Long userId) {
        // Returns only inherited roles, never direct ones; a user with none gets null back,
        // because getRoles returns null for an empty ID array.
        Long[] roleIds = this.getExtendRoleIdsByUserId(userId);

        return this.getRoles(roleIds);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRoles(Page<AcRoleForm> page, Long[] roleIds) {
        // Null or empty IDs return null, not the page that was passed in, so callers must handle
        // both.
        if (roleIds != null && roleIds.length > 0) {
            String hql = new StringBuilder("from AcRole ps where ")
                    .append(HqlUtils.buildOrCondition("ps", "roleId", roleIds)).toString();

            Page<AcRole> pg = acRoleDao.findPage(page, hql);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);

            return page;
        }
        return null;

    }

    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociateUser(Page<AcRoleForm> page, Long authUserId, Long authedUserId) {
        // The HQL starts with "1=1" so each later filter can be appended with a leading "and"
        // whichever of them apply.
        String hql = "select ps from AcRole ps where 1=1";

        /**
         * 添加涉及角色的管理用户按层级对应进行限制
         */
        IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
        // Unless the granting user is a system admin, the list is limited to roles that user
        // holds, direct or inherited; a granting user with no roles gets "1!=1" and so an empty
        // page.
        if (!omUserService.isSystemAdmin(authUserId)) {
            //当前登录用户的角色
            Long[] canAuthRoleIds = this.getAllRoleIdsByUserId(authUserId);
            if (canAuthRoleIds != null && canAuthRoleIds.length > 0) {
                hql += " and (" + HqlUtils.buildOrCondition("ps", "roleId", canAuthRoleIds) + ")";
            } else {
                hql += " and 1!=1";
            }
        }


        // The target user's effective roles, direct and inherited, feed the AND condition from
        // HqlUtils.buildAndCondition; a target with no roles, or a null target ID, adds no
        // condition here.
        Long[] authedRoleIds = this.getAllRoleIdsByUserId(authedUserId);
        if (authedRoleIds != null && authedRoleIds.length > 0) {
            hql += " and " + HqlUtils.buildAndCondition("ps", "roleId", authedRoleIds);
        }

        Page<AcRole> pg = acRoleDao.findPage(page, hql);
        List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);

        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getDirectRolesByUserId(Long userId) {
        // Only roles from direct user-role links are loaded; roles inherited through orgs, groups
        // or positions are left out.
        List<Long> roleIds = acUserRoleDao.getUserRoleIdsByUserId(userId);
        List<AcRole> list = acRoleDao.getRoleEntities(CollectionUtils.toLongArray(roleIds));
        return AcRoleConverter.convertToFormList(list);
    }


    @Override
    @Transactional(readOnly = true)
    public List<Long> getDirectRoleIdsByUserId(Long userId) {
        return acUserRoleDao.getUserRoleIdsByUserId(userId);
    }


    @Override
    @Transactional(readOnly = true)
    public List<AcFunctionForm> getFuncsByRoleId(Long roleId) {
        // The role's own function IDs are passed to the function service's cascade lookup, which
        // builds the returned forms.
        IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
        Long[] funcIds = acFuncService.getFuncIdsByRoleId(roleId);
        return acFuncService.getFuncsCascade(funcIds);
    }


    @Override
    @Transactional(readOnly = true)
    public Long[] getRoleIdsByFuncId(Long funcId) {
        return acRoleFuncDao.getRoleIdsByFuncId(funcId);
    }


    @Override
    @Transactional(readOnly = true)
    public Long[] getFuncIdsByRoleIds(Long[] roleIds) {
        // Function IDs from every role go into one set, so a function granted by two roles appears
        // once; null or empty input converts an empty set.
        Set<Long> funcIdsSet = new HashSet<Long>();
        if (roleIds != null && roleIds.length > 0) {
            for (Long roleId : roleIds) {
                IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
                Long[] funcIds = acFuncService.getFuncIdsByRoleId(roleId);
                CollectionUtils.addAll(funcIdsSet, funcIds);
            }
        }
        return CollectionUtils.toLongArray(funcIdsSet);
    }


    @Override
    public void deleteRoleCascade(Long roleId) {
        // The audit entry is written for any existing role, including one the next check keeps;
        // the client IP comes from the current Struts2 request and is an empty string when there
        // is no request.
        AcRole entity = acRoleDao.get(roleId);
        if (entity != null) {
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 删除角色 角色名称 [{1}] 角色编码 [{2}]",
                    (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), entity.getRoleName(), entity.getRoleCode()));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
        }
        // The role with code "aosadmin" is never removed, and a missing role changes nothing.
        // Function, user and party links are deleted before the role row, so no link row is left
        // pointing at a removed role.
        if (entity != null && !"aosadmin".equals(entity.getRoleCode())) {
            acRoleFuncDao.deleteRoleFuncsByRoleId(roleId);
            acUserRoleDao.deleteUserRolesByRoleId(roleId);
            acPartyRoleDao.deletePartyRoleByRoleId(roleId);
            acRoleDao.delete(entity);
        }
    }


    @Override
    public void deleteRolesCascade(Long[] roleIds) {
        if (roleIds != null && roleIds.length > 0) {
            for (int i = 0; i < roleIds.length; i++) {
                // Each ID is deleted on its own through the service instance from
                // AdsOrgServiceHolder rather than this object, so a missing or protected role is
                // skipped without stopping the loop.
                AdsOrgServiceHolder.getAcRoleService().deleteRoleCascade(roleIds[i]);
            }
        }
    }


    @Override
    public void associateFuncToRole(Long roleId, Long funcId) {
        // The function's module and that module's app are looked up so the link row records all
        // four IDs; disassociateRoleModl and disassociateRoleApp find rows by those stored module
        // and app IDs.
        IAcModlService acModlService = AdsOrgServiceHolder.getAcModlService();
        Long moduleId = acModlService.getModlIdByFuncId(funcId);
        IAcAppService acAppService = AdsOrgServiceHolder.getAcAppService();
        Long appId = acAppService.getAppIdByModlId(moduleId);

        acRoleFuncDao.addRoleFunc(roleId, funcId, moduleId, appId);
    }


    @Override
    public void associateFuncsToRole(Long roleId, Long[] funcIds) {
        // A null role, null array or empty array adds nothing; otherwise one link is added per
        // function ID.
        if (roleId != null && funcIds != null && funcIds.length > 0) {
            for (Long funcId : funcIds) {
                this.associateFuncToRole(roleId, funcId);
            }
        }
    }


    @Override
    public void associateModlToRole(Long roleId, Long modlId) {
        // Every function of the module is linked with the module's app ID; a module with no
        // functions adds no rows. Whether an existing link is skipped or repeated is up to
        // addRoleFunc.
        IAcAppService acAppService = AdsOrgServiceHolder.getAcAppService();
        Long appId = acAppService.getAppIdByModlId(modlId);

        IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();

        List<AcFunctionForm> acFunctionForms = acFuncService.getFuncsByModlId(modlId);
        if (acFunctionForms != null && acFunctionForms.size() > 0) {
            for (AcFunctionForm form : acFunctionForms) {
                Long funcId = form.getFuncId();
                acRoleFuncDao.addRoleFunc(roleId, funcId, modlId, appId);
            }
        }
    }


    @Override
    public void associateModlsToRole(Long roleId, Long[] modlIds) {
        if (roleId != null && modlIds != null && modlIds.length > 0) {
            for (Long moduleId : modlIds) {
                this.associateModlToRole(roleId, moduleId);
            }
        }
    }


    @Override
    public void associateAppToRole(Long roleId, Long appId) {
        // An app grant expands to one link row per function: an app with two modules holding 3 and
        // 4 functions makes 7 addRoleFunc calls.
        IAcModlService acModlService = AdsOrgServiceHolder.getAcModlService();
        Long[] moduleIds = acModlService.getModlIdsByAppId(appId);
        if (moduleIds != null && moduleIds.length > 0) {
            for (Long moduleId : moduleIds) {
                this.associateModlToRole(roleId, moduleId);
            }
        }
    }


    @Override
    public void associateAppsToRole(Long roleId, Long[] appIds) {
        // A null role, null array or empty array is a no-op; each app is expanded through
        // associateAppToRole.
        if (roleId != null && appIds != null && appIds.length > 0) {
            for (Long appId : appIds) {
                this.associateAppToRole(roleId, appId);
            }
        }
    }


    @Override
    public void disassociateRoleFunc(Long roleId, Long funcId) {
        // Finds the link row IDs for this role and function and deletes them by key; when none
        // exist nothing is deleted.
        List<Long> list = acRoleFuncDao.getRoleFuncIdsByRoleIdAndFuncId(roleId, funcId);
        if (list != null && list.size() > 0) {
            Long[] ids = CollectionUtils.toLongArray(list);
            acRoleFuncDao.delete(ids);
        }
    }


    @Override
    public void disassociateRoleFuncs(Long roleId, Long[] funcIds) {
        // Guarded like the associate methods: nothing happens unless a role and at least one
        // function ID are given.
        if (roleId != null && funcIds != null && funcIds.length > 0) {
            for (Long funcId : funcIds) {
                this.disassociateRoleFunc(roleId, funcId);
            }
        }
    }


    @Override
    public void disassociateRoleModl(Long roleId, Long modlId) {
        // Matches on the module ID stored on link rows, so it removes links made through any of
        // the function, module or app grant paths, since each records the module.
        List<Long> list = acRoleFuncDao.getRoleFuncIdsByRoleIdAndModlId(roleId, modlId);
        if (list != null && list.size() > 0) {
            Long[] ids = CollectionUtils.toLongArray(list);
            acRoleFuncDao.delete(ids);
        }
    }


    @Override
    public void disassociateRoleApp(Long roleId, Long appId) {
        // Matches on the stored app ID, so one call removes every function link of that app for
        // the role.
        List<Long> list = acRoleFuncDao.getRoleFuncIdsByRoleIdAndAppId(roleId, appId);
        if (list != null && list.size() > 0) {
            Long[] ids = CollectionUtils.toLongArray(list);
            acRoleFuncDao.delete(ids);
        }
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page) {
        // No filter; the page settings alone decide which roles are returned.
        String hql = "from AcRole ps";
        Page<AcRole> pg = acRoleDao.findPage(page, hql);
        List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);

        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page, AcRoleForm form) {
        // Each filter applies only when its value is non-blank after trimming, but the untrimmed
        // value is bound: a role code "ADM" binds ":roleCode" to "%ADM%" for a contains match.
        // Values go in as named parameters through the map rather than into the HQL text, and the
        // ordering clause comes from the page.
        StringBuffer hql = new StringBuffer("from AcRole ps where 1=1");

        Map values = new HashMap();
        if (form != null) {
            if (form.getRoleCode() != null && form.getRoleCode().trim().length() > 0) {
                hql.append(" and ps.roleCode like:roleCode");
                values.put("roleCode", new StringBuilder("%").append(form.getRoleCode()).append("%").toString());
            }

            if (form.getRoleName() != null && form.getRoleName().trim().length() > 0) {
                hql.append(" and ps.roleName like:roleName");
                values.put("roleName", new StringBuilder("%").append(form.getRoleName()).append("%").toString());
            }
        }

        hql.append(HqlUtils.buildOrderBy(page, "ps"));

        Page<AcRole> pg = acRoleDao.findPage(page, hql.toString(), values);
        List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);

        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getAllRoles(Page<AcRoleForm> page, String searchValue, Long[] in) {

        // Roles are limited to the IDs in "in"; a null array returns the passed page without
        // running any query.
        StringBuffer hql = new StringBuffer("from AcRole ps where  1=1");

        Map values = new HashMap();

        if (in != null) {
            hql.append(" and  ps.roleId in (:roleId) ");
            values.put("roleId", in);
            // Any non-null searchValue, even an empty one, adds a contains match over code, name,
            // type and remark; an empty value binds "%%" to all four.
            if (searchValue != null) {
                hql.append(" and (ps.roleCode like:roleCode  or  ps.roleName like:roleName  or ps.roleType like:roleType  or  ps.remark like:remark) ");
                values.put("roleCode", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleName", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleType", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("remark", new StringBuilder("%").append(searchValue).append("%").toString());
            }

            hql.append(HqlUtils.buildOrderBy(page, "ps"));

            Page<AcRole> pg = acRoleDao.findPage(page, hql.toString(), values);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);

            return page;
        }

        return page;

    }

    @Override
    @Transactional(readOnly = true)
    public List<AcRoleForm> getAllRoles() {
        // All roles as forms, without paging.
        return acRoleDao.getAllRoles();
    }

    @Override
    public void associateRoleToUsers(Long roleId, Long... userIds) {
        // Users are loaded only to build the audit text: login names "a" and "b" give ",a,b", and
        // substring(1) drops the leading comma to leave "a,b". The audit entry is written before
        // any link row, then one link is added per user ID, including IDs that matched no user.
        if (roleId != null && userIds != null && userIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmUser ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "userId", userIds)).toString());
            List<OmUser> users = omUserDao.find(hql.toString());
            String userLog = "";
            if (users != null && users.size() > 0) {
                for (OmUser user : users) {
                    userLog = new StringBuilder(userLog).append(",").append(user.getLoginName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 新增角色关联用户,角色名称 [{1}] 用户名称列表 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long userId : userIds) {
                acUserRoleDao.associateRoleToUser(roleId, userId);
            }
        }
    }


    @Override
    public void associateRoleToOrgs(Long roleId, String partType, Long... orgIds) {
        if (roleId != null && orgIds != null && orgIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmOrg ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "orgId", orgIds)).toString());
            List<OmOrg> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmOrg org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getOrgName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            String temp = "待授权机构名称列表:";
            if ("ORG".equalsIgnoreCase(partType)) {
                temp = "机构名称列表:";
            }
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 新增角色关联机构,角色名称 [{1}] {2}[{3}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), temp, userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long orgId : orgIds) {
                acPartyRoleDao.associateRoleToOrg(roleId, orgId, partType);
            }
        }
    }

    @Override
    public void associateRoleToGroups(Long roleId, Long... groupIds) {
        // Same audit-then-link sequence as for users, with group names in the entry and one group
        // link per ID.
        if (roleId != null && groupIds != null && groupIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmGroup ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "groupId", groupIds)).toString());
            List<OmGroup> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmGroup org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getGroupName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 新增角色关联工作组,角色名称 [{1}] 工作组名称列表 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long groupId : groupIds) {
                acPartyRoleDao.associateRoleToGroup(roleId, groupId);
            }
        }
    }


    @Override
    public void associateRoleToPoss(Long roleId, Long... posIds) {
        // Same audit-then-link sequence, with position names in the entry and one position link
        // per ID.
        if (roleId != null && posIds != null && posIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmPos ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "posId", posIds)).toString());
            List<OmPos> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmPos org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getPosName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 新增角色关联岗位,角色名称 [{1}] 岗位名称列表 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long posId : posIds) {
                acPartyRoleDao.associateRoleToPos(roleId, posId);
            }
        }
    }


    @Override
    public void disassociateUserRole(Long roleId, Long userId) {
        // Removes a single user link and, unlike the bulk variant, writes no audit entry.
        acUserRoleDao.deleteUserRole(roleId, userId);
    }


    @Override
    public void disassociateUserRoles(Long roleId, Long[] userIds) {
        // Login names are gathered for the audit entry, then all user links for the role are
        // removed by one DAO call rather than one call per user.
        StringBuffer hql = new StringBuffer(" from OmUser ps where 1=1 ");
        hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "userId", userIds)).toString());
        List<OmUser> users = omUserDao.find(hql.toString());
        String userLog = "";
        if (users != null && users.size() > 0) {
            for (OmUser user : users) {
                userLog = new StringBuilder(userLog).append(",").append(user.getLoginName()).toString();
            }
            if (userLog.length() > 0) {
                userLog = userLog.substring(1);
            }
        }
        AcRole role = acRoleDao.find(roleId);
        SysTraceLogForm log = new SysTraceLogForm();
        log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 删除角色关联用户,角色名称 [{1}] 用户名称 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
        TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
        acUserRoleDao.deleteUserRoles(roleId, userIds);
    }


    @Override
    public void disassociateOrgRole(Long roleId, String partType, Long... orgIds) {
        if (roleId != null && orgIds != null && orgIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmOrg ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "orgId", orgIds)).toString());
            List<OmOrg> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmOrg org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getOrgName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            String temp = "待授权机构名称列表:";
            if ("ORG".equalsIgnoreCase(partType)) {
                temp = "机构名称列表:";
            }
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 删除角色关联机构,角色名称 [{1}] {2}[{3}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), temp, userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long orgId : orgIds) {
                acPartyRoleDao.deletePartyRoleByRoleIdAndOrgId(roleId, orgId, partType);
            }
        }
    }


    @Override
    public void disassociateGroupRole(Long roleId, Long... groupIds) {
        // Logs the group names, then removes one group link per ID.
        if (roleId != null && groupIds != null && groupIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmGroup ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "groupId", groupIds)).toString());
            List<OmGroup> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmGroup org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getGroupName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 删除角色关联工作组,角色名称 [{1}] 工作组名称列表 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long groupId : groupIds) {
                acPartyRoleDao.deletePartyRoleByRoleIdAndGroupId(roleId, groupId);
            }
        }
    }


    @Override
    public void disassociatePosRoles(Long roleId, Long... posIds) {
        // Logs the position names, then removes one position link per ID.
        if (roleId != null && posIds != null && posIds.length > 0) {
            StringBuffer hql = new StringBuffer(" from OmPos ps where 1=1 ");
            hql.append(new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "posId", posIds)).toString());
            List<OmPos> orgs = acPartyRoleDao.find(hql.toString());
            String userLog = "";
            if (orgs != null && orgs.size() > 0) {
                for (OmPos org : orgs) {
                    userLog = new StringBuilder(userLog).append(",").append(org.getPosName()).toString();
                }
                if (userLog.length() > 0) {
                    userLog = userLog.substring(1);
                }
            }
            AcRole role = acRoleDao.find(roleId);
            SysTraceLogForm log = new SysTraceLogForm();
            log.setOperationDesc(MessageFormat.format("客户端IP [{0}] 删除角色关联岗位,角色名称 [{1}] 岗位名称列表 [{2}]", (Struts2Utils.getRequest() == null ? "" : Struts2Utils.getRequest().getRemoteAddr()), role.getRoleName(), userLog));
            TraceHelper.getSyncDbLogger().info(JsonUtils.toJson(log));
            for (Long posId : posIds) {
                acPartyRoleDao.deletePartyRoleByRoleIdAndPosId(roleId, posId);
            }
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesByUserId(Long userId, Page<AcRoleForm> page) {
        // Lists only directly linked roles by joining AcUserRole on the positional user ID; a null
        // user returns the page unchanged.
        if (userId != null) {
            String hql = "select ps from AcRole ps,AcUserRole us where us.roleId = ps.roleId and us.userId=?";

            Page<AcRole> pg = acRoleDao.findPage(page, hql, userId);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);

        }
        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociateOrg(Long orgId,
                                                    Page<AcRoleForm> page) {
        // Roles linked to the org with "ORG" feed buildAndCondition; an org with no linked roles
        // lists every role, and a null org returns the page unchanged.
        if (orgId != null) {
            Long[] authRoleIds = CollectionUtils.toLongArray(this.getRoleIdsByOrgId("ORG", orgId));
            String hql = "from AcRole ps where 1=1 ";
            if (authRoleIds != null && authRoleIds.length > 0) {
                hql += (" and " + HqlUtils.buildAndCondition("ps", "roleId", authRoleIds));
            }
            Page<AcRole> pg = acRoleDao.findPage(page, hql);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);

        }
        return page;
    }


    @Override
    public Page<AcRoleForm> getRolesNotAssociateOrg(Long orgId, Page<AcRoleForm> page, String searchValue) {
        if (orgId != null) {
            Long[] authRoleIds = CollectionUtils.toLongArray(this.getRoleIdsByOrgId("ORG", orgId));
            String hql = "from AcRole ps where 1=1 ";
            if (authRoleIds != null && authRoleIds.length > 0) {
                hql += (" and " + HqlUtils.buildAndCondition("ps", "roleId", authRoleIds));
            }
            Map values = new HashMap();
            // A non-null searchValue adds the same four-field contains match used by getAllRoles,
            // bound as named parameters.
            if (searchValue != null) {
                hql += " and (ps.roleCode like:roleCode  or  ps.roleName like:roleName  or ps.roleType like:roleType  or  ps.remark like:remark) ";
                values.put("roleCode", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleName", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleType", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("remark", new StringBuilder("%").append(searchValue).append("%").toString());
            }
            Page<AcRole> pg = acRoleDao.findPage(page, hql, values);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
        }
        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociateGroup(Long groupId,
                                                      Page<AcRoleForm> page) {
        // Group roles linked with "GROUP" feed buildAndCondition; no linked roles lists every
        // role, and a null group returns the page unchanged.
        if (groupId != null) {
            Long[] authRoleIds = CollectionUtils.toLongArray(this.getRoleIdsByGroupId(groupId));
            String hql = "from AcRole ps where 1=1 ";
            if (authRoleIds != null && authRoleIds.length > 0) {
                hql += (" and " + HqlUtils.buildAndCondition("ps", "roleId", authRoleIds));
            }
            Page<AcRole> pg = acRoleDao.findPage(page, hql);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
        }
        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociateGroup(Long groupId,
                                                      Page<AcRoleForm> page, String searchValue) {
        // As the previous method, plus the optional four-field contains match on searchValue.
        if (groupId != null) {
            Long[] authRoleIds = CollectionUtils.toLongArray(this.getRoleIdsByGroupId(groupId));
            String hql = "from AcRole ps where 1=1 ";
            if (authRoleIds != null && authRoleIds.length > 0) {
                hql += (" and " + HqlUtils.buildAndCondition("ps", "roleId", authRoleIds));
            }
            Map values = new HashMap();
            if (searchValue != null) {
                hql += " and (ps.roleCode like:roleCode  or  ps.roleName like:roleName  or ps.roleType like:roleType  or  ps.remark like:remark) ";
                values.put("roleCode", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleName", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleType", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("remark", new StringBuilder("%").append(searchValue).append("%").toString());
            }
            Page<AcRole> pg = acRoleDao.findPage(page, hql, values);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
        }
        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociatePos(Long posId,
                                                    Page<AcRoleForm> page) {
        // Each linked role adds a "!=" term: roles 4 and 8 give "from AcRole ps where 1=1 and
        // ps.roleId !=4 and ps.roleId !=8". The IDs are Longs, so only their digits enter the HQL.
        if (posId != null) {
            List<Long> authRoleIds = this.getRoleIdsByPosId(posId);
            String hql = "from AcRole ps where 1=1";
            StringBuffer sb = new StringBuffer();
            for (Long roleId : authRoleIds) {
                sb.append(new StringBuilder(" and ps.roleId !=").append(roleId).toString());
            }
            hql += sb.toString();

            Page<AcRole> pg = acRoleDao.findPage(page, hql);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
            return page;
        }
        return page;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<AcRoleForm> getRolesNotAssociatePos(Long posId,
                                                    Page<AcRoleForm> page, String searchValue) {
        // The search clause is appended before the "!=" terms; all are joined with "and", so their
        // order does not change which roles match.
        if (posId != null) {
            List<Long> authRoleIds = this.getRoleIdsByPosId(posId);
            String hql = "from AcRole ps where 1=1";
            StringBuffer sb = new StringBuffer();
            for (Long roleId : authRoleIds) {
                sb.append(new StringBuilder(" and ps.roleId !=").append(roleId).toString());
            }

            Map values = new HashMap();
            if (searchValue != null) {
                hql += " and (ps.roleCode like:roleCode  or  ps.roleName like:roleName  or ps.roleType like:roleType  or  ps.remark like:remark) ";
                values.put("roleCode", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleName", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("roleType", new StringBuilder("%").append(searchValue).append("%").toString());
                values.put("remark", new StringBuilder("%").append(searchValue).append("%").toString());
            }

            hql += sb.toString();

            Page<AcRole> pg = acRoleDao.findPage(page, hql, values);
            List<AcRoleForm> list = AcRoleConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
            return page;
        }
        return page;
    }


    @Override
    public void disassociateRoleByGroupId(Long groupId) {
        // Delegates the group's role unlinking entirely to the role DAO.
        acRoleDao.disassociateRoleByGroupId(groupId);
    }


    @Override
    public void disassociateRoleByOrgId(Long orgId) {
        // Delegates the org's role unlinking entirely to the role DAO.
        acRoleDao.disassociateRoleByOrgId(orgId);
    }


    @Override
    public boolean matchRoleNameOrUserNameByLeftLikeKeyword(List<AcRoleForm> forms,
                                                            String keyword) {

        // Returns true at the first role that matches by role name or by one of its users; a null
        // or empty list gives false.
        if (forms != null && forms.size() > 0) {
            for (AcRoleForm form : forms) {
                if (this.matchRoleNameOrUserNameByLeftLikeKeyword(form.getRoleId(), keyword)) {
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    public boolean matchRoleNameOrUserNameByLeftLikeKeyword(Long roleId,
                                                            String keyword) {
        // A null role or a blank keyword gives false; otherwise the role name is tested first and,
        // failing that, each user holding the role is tested by the user service until one
        // matches.
        if (roleId != null && keyword != null && keyword.trim().length() > 0) {
            AcRoleForm form = this.getRole(roleId);
            if (this.isRoleLeftLikeKeyword(form, keyword)) {
                return true;
            } else {
                List<OmUserForm> userList = AdsOrgServiceHolder.getOmUserService().getUsersByRoleId(roleId);
                IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
                if (userList != null && userList.size() > 0) {
                    for (OmUserForm userForm : userList) {
                        if (omUserService.matchUserNameByLeftLikeKeyword(userForm.getUserId(), keyword)) {
                            return true;
                        }

                    }
                }
            }
        }

        return false;
    }

    /**
     * Case-sensitive prefix test against the keyword as given, untrimmed: role name "Manager" with
     * "Man" compares substring(0, 3) = "Man" and matches, while "man" does not. The length check
     * keeps substring from throwing when the keyword is longer than the name.
     */
    private boolean isRoleLeftLikeKeyword(AcRoleForm roleForm, String roleName) {
        if (roleForm != null && roleName != null && roleName.trim().length() > 0) {
            if (roleForm.getRoleName().length() >= roleName.length()) {
                String subStr = roleForm.getRoleName().substring(0, roleName.length());
                if (subStr.equals(roleName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
