/*
 * Serves organization-tree reads and writes, and the permission checks that decide which orgs,
 * groups and users an administrator may see or change. Orgs form a tree that is held two ways:
 * each row's parentOrgId, and an orgSeq string of dot-separated ancestor ids. Queries here match
 * orgSeq with LIKE patterns such as '%.5.%', and split it to count depth or to build name paths.
 * Most reads go straight to OmOrgDao and turn entities into OmOrgForm through OmOrgConverter,
 * often resolving code-list labels from ISysCodeService. Admin-scoped methods usually test
 * isSystemAdmin first to return unfiltered results, then narrow to the user's admin or authorized
 * orgs. The getManage* methods merge system, super-admin and admin scopes into maps keyed by id.
 */
package com.ixderio.ads.org.sc.om.service.impl;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.common.dao.AcPartyRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgAdminDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgDao;
import com.ixderio.ads.org.sc.common.dao.OmUserOrgDao;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmUserOrg;
import com.ixderio.ads.org.sc.om.convert.OmGroupConverter;
import com.ixderio.ads.org.sc.om.convert.OmOrgConverter;
import com.ixderio.ads.org.sc.om.service.IOmGroupService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.MsgUtils;
import com.ixderio.ads.org.util.OrgUtils;
import com.ixderio.ads.org.util.TreeUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
@WebService(endpointInterface = "com.ixderio.ads.org.sc.om.service.IOmOrgService")
public class OmOrgServiceImpl implements IOmOrgService {
	/**
	 * Main access to OmOrg rows: single loads, HQL finds and paging, tree upkeep after moves and
	 * removals, and the admin-permission queries.
	 */
	@Autowired
	private OmOrgDao omOrgDao;
	
	/**
	 * User-to-org links, read to find a user's orgs and cleared when an org is cascade-deleted.
	 */
	@Autowired
	private OmUserOrgDao omUserOrgDao;
	
	/**
	 * Records which users are admin or authorized users on which orgs; written by the addAdminOrgs
	 * methods and read by the admin and auth listings.
	 */
	@Autowired
	private OmOrgAdminDao omOrgAdminDao;

	/**
	 * Used here only to detach roles from an org during cascade delete.
	 */
	@Autowired
	private AcRoleDao acRoleDao;
	
	/**
	 * Reads role-to-party links to list the orgs bound to a role.
	 */
	@Autowired
	private AcPartyRoleDao acPartyRoleDao;
	
	/**
	 * Injected user service, used only by the getManage* methods; the other methods fetch their
	 * user service from AdsOrgServiceHolder instead.
	 */
	@Autowired
	private IOmUserService omUserService;
	
	@Override
    @Transactional(readOnly = true)
	public OmOrgForm getOrg(Long orgId) {
		return omOrgDao.getOrg(orgId);
	}

    @Override
    @Transactional(readOnly = true)
    public OmOrgForm getOrgWithParentInfo(Long orgId) {
    	// Expects orgId to resolve to an org, because the form is dereferenced at once;
    	// parentOrgName is filled only when parentOrgId is set, at the cost of one extra load of
    	// the parent entity.
    	OmOrgForm form = omOrgDao.getOrg(orgId);
    	if(form.getParentOrgId() != null){
    		OmOrg omOrg = omOrgDao.get(form.getParentOrgId());
    		form.setParentOrgName(omOrg.getOrgName());
    	}
        return form;
    }
    
    @Override
    @Transactional(readOnly = true)
    public String getOrgName(Long orgId){
    	return omOrgDao.getOrgName(orgId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<OmOrgForm> getOrgs(Long[] orgIds) {
        // Null or empty input returns null rather than an empty list, so callers must null-check;
        // the ids become one OR condition on ps.orgId and rows come back in sortNo order.
        if (orgIds != null && orgIds.length > 0) {
            String hql = new StringBuilder("from OmOrg ps where").append(HqlUtils.buildOrCondition("ps", "orgId", orgIds)).append("order by ps.sortNo asc").toString();
            List<OmOrg> list = omOrgDao.find(hql);
            return OmOrgConverter.convertToForm(list);
        }
        return null;
    }

	@Override
	public void saveOrgs(OmOrgForm... forms) {
		// A null varargs array is ignored; each form is saved in turn inside one transaction, so a
		// runtime failure on a later form also rolls back the earlier saves in the same call.
		if(forms != null){
			for(OmOrgForm form : forms){
				omOrgDao.saveOrg(form);
			}
		}
	}

	@Override
	public void deleteOrgs(Long... orgIds) {
		// Removes only the org rows; unlike deleteOrgsCascade it leaves descendants, positions,
		// user links and the parent's structure untouched.
		if (orgIds != null) {
            omOrgDao.delete(orgIds);
        }
	}

	@Override
	public void moveOrg(Long orgId, Long targetParentOrgId) {
		if (orgId != null) {
            // The entity is loaded first so its parentOrgId still names the old parent when that
            // parent's structure is updated below; calling setParentOrgId earlier would lose that
            // id.
            OmOrg entity = omOrgDao.get(orgId);

            //移动前，更新原父组织的组织结构，移除子组织
            omOrgDao.updateOrgAfterRemoveChildOrg(entity.getParentOrgId());

            entity.setParentOrgId(targetParentOrgId);
            omOrgDao.save(entity);

            //移动后，更新新父组织的组织结构，添加子组织
            omOrgDao.updateOrgAfterAddChildOrg(targetParentOrgId);

            // The sequence is recomputed last, from the entity that now carries the new parent, so
            // its orgSeq reflects the move.
            omOrgDao.updateOrgSeqAfterMoveOrg(entity);
        }
	}

    @Override
    public void deleteOrgsCascade(Long... orgIds) {
        if (orgIds != null) {
            // Each id is processed fully before the next: descendants are cleared first, then the
            // org's own links, then the parent's structure, and finally the org row itself.
            for (Long orgId : orgIds) {

                //删除所有子组织
                deleteAllChildOrgsCascade(orgId);

                //删除本组织
                deleteOrgCascade(orgId);
                // The parent id is looked up while the org row still exists; doing this after
                // delete(orgId) would leave nothing to load.
                omOrgDao.updateOrgAfterRemoveChildOrg(getOrgWithParentInfo(orgId).getParentOrgId());
                omOrgDao.delete(orgId);
            }
        }
    }

	@Override
	public void deleteAllChildOrgsCascade(Long orgId) {
        if (orgId != null) {
            // Each id from getAllChildOrgIds gets the same link cleanup as the org itself before
            // its row is deleted; the list is iterated directly, so it must not be null.
            List<Long> childOrgIds = omOrgDao.getAllChildOrgIds(orgId);
            for (Long childOrgId : childOrgIds) {
                deleteOrgCascade(childOrgId);
                omOrgDao.delete(childOrgId);
            }
        }
	}

    @Override
    public void deleteOrgCascade(Long orgId) {
        if (orgId != null) {
            // Positions are removed through IOmPosService so its own cascade runs; after that the
            // org's user links, admin links and role associations are cleared. The org row itself
            // is left for the caller to delete.
            IOmPosService omPosService = AdsOrgServiceHolder.getOmPosService();
            omPosService.deletePosCascadeByOrgId(orgId);

            omUserOrgDao.deleteUserOrgEntitiesByOrgId(orgId);

            //删除组织管理员关联
            omOrgAdminDao.deleteByOrgId(orgId);

            //解除角色与该组织的关联
            acRoleDao.disassociateRoleByOrgId(orgId);
        }
    }
	
	@Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getAllChildOrgs(Long orgId) {
		List<OmOrg> list = omOrgDao.getAllChildOrgs(orgId);
		return OmOrgConverter.convertToFormList(list);
	}

    @Override
    @Transactional(readOnly = true)
    public List<Long> getAllChildOrgIds(Long orgId) {
        return omOrgDao.getAllChildOrgIds(orgId);
    }
	
	@Override
    @Transactional(readOnly = true)
	public Page<OmOrgForm> getAllChildOrgs(Long orgId, Page<OmOrgForm> page) {
		// The caller's page settings are copied into an entity page for the query, and the
		// converted forms are then copied back onto the caller's page object, which is what is
		// returned.
		Page<OmOrg> pg = PageUtils.newPageInstance(page);
        String hql = "from OmOrg ps where ps.orgSeq like ? and ps.orgId != ?";
        // For orgId 5 the pattern is '%.5.%', which matches every org whose orgSeq holds the
        // segment 5; the orgId != 5 condition drops the org itself, so only orgs below it in the
        // chain remain.
        pg = omOrgDao.findPage(pg, hql, new Object[] { new StringBuilder("%.").append(orgId).append(".%").toString(), orgId});
        List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);
        return page;
	}

    @Override
    @Transactional(readOnly = true)
    public Long getDirectParentOrgId(Long orgId) {
        // Reads the org's orgSeq and lets OrgUtils pick the direct parent id from it; a null orgId
        // returns null.
        if (orgId != null) {
            OmOrgForm form = getOrgWithParentInfo(orgId);
            return OrgUtils.getDirectParentObjId(form.getOrgSeq());
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getIndirectParentOrgIds(Long orgId) {
        if (orgId != null) {
            // Same seq-based lookup as getDirectParentOrgId, but OrgUtils returns the indirect
            // ancestor ids.
            OmOrgForm form = getOrgWithParentInfo(orgId);
            return OrgUtils.getIndirectParentObjIds(form.getOrgSeq());
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getAllParentOrgIds(Long orgId) {
        if (orgId != null) {
            // Seq-based like the two methods above; getAllParentOrgIdsByUserId uses it to collect
            // the ancestors of each of a user's orgs.
            OmOrgForm form = getOrgWithParentInfo(orgId);
            return OrgUtils.getAllParentObjIds(form.getOrgSeq());
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getAllParentOrgIdsByUserId(Long userId) {
        if (userId != null) {
            // A set merges ancestors that several of the user's orgs share: for a user in orgs 5
            // and 9 with common ancestor 1, id 1 is stored once. The returned list follows HashSet
            // iteration order, not tree order.
            Set<Long> orgIdSet = new HashSet<Long>();
            List<Long> directParentOrgIds = omUserOrgDao.getOrgIds(userId);
            if (directParentOrgIds != null && directParentOrgIds.size() > 0) {
                orgIdSet.addAll(directParentOrgIds);
                for (Long orgId : directParentOrgIds) {
                    List<Long> indirectParentOrgIds = getAllParentOrgIds(orgId);
                    if (indirectParentOrgIds != null && indirectParentOrgIds.size() > 0) {
                        orgIdSet.addAll(indirectParentOrgIds);
                    }
                }
                return CollectionUtils.toLongList(orgIdSet);
            }
        }
        // Returns null, not an empty list, for a null user or a user with no org links.
        return null;
    }

    @Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getChildOrgs(Long orgId) {
		return omOrgDao.getChildOrgs(orgId);
	}

    /**
     * 获取parentOrgId组织在allRelatedOrgIds中的直接子组织
     */
    @Transactional(readOnly = true)
    private List<OmOrgForm> getChildOrgsInAllRelatedOrgIds(Long parentOrgId, Long[] allRelatedOrgIds) {
        // Builds one HQL string from an OR over the candidate ids, ANDed with the given
        // parentOrgId and sorted by sortNo; returns null when either input is missing or empty.
        if(parentOrgId != null && allRelatedOrgIds != null && allRelatedOrgIds.length > 0){
            String hql = new StringBuilder("from OmOrg ps where").append(HqlUtils.buildOrCondition("ps", "orgId", allRelatedOrgIds))
                    .append(" and ps.parentOrgId=").append(parentOrgId).append(" order by ps.sortNo asc").toString();
            List<OmOrg> list = omOrgDao.find(hql);
            return OmOrgConverter.convertToFormList(list);
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OmOrgForm> getChildOrgs(Long parentOrgId, Page<OmOrgForm> page) {
        Page<OmOrg> pg = PageUtils.newPageInstance(page);
        String hql = "from OmOrg ps where ps.parentOrgId = ?";
        // Only direct children match, through parentOrgId equality; their type, degree and status
        // codes are labelled from the three code lists fetched from ISysCodeService.
        pg = omOrgDao.findPage(pg, hql, new Object[]{parentOrgId});
        ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
        List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult(),
                    sysCodeService.getItems("AOS_ORG_TYPE"),
                    sysCodeService.getItems("AOS_ORG_DEGREE"),
                    sysCodeService.getItems("AOS_ORG_STATUS"));
        PageUtils.copy(pg, list, page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> treeGetAllChildOrgs(Long orgId) {
		// Loads the flat descendant list and hands it to TreeUtils to nest into a tree.
		List<OmOrgForm> children = getAllChildOrgs(orgId);
		return TreeUtils.constructOrgTree(children);
	}

    @Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getTopOrgs() {
		return omOrgDao.getTopOrgs();
	}

    @Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getAllOrgs() {
		List<OmOrg> entities = omOrgDao.getAll();
		return OmOrgConverter.convertToFormList(entities);
	}

    @Override
    @Transactional(readOnly = true)
	public Page<OmOrgForm> getAllOrgs(Page<OmOrgForm> page) {
		// A null page returns null without running a query.
		if (page != null) {
            Page<OmOrg> pg = PageUtils.newPageInstance(page);
            pg = omOrgDao.getAll(pg);
            List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult());
            PageUtils.copy(pg, list, page);
        }
        return page;
	}
	
	@Override
	public OmOrgForm getMainOrgByuserId(Long userId) {
		//1先查询当前用户所关联(om_user_org表)的所有组织
		//2如果存在主组织，返回主组织，不存在主组织，返回第一个
		String hql = "select org from OmUserOrg ouo, OmOrg org where ouo.orgId=org.orgId and ouo.userId=? order by ouo.isMain desc";  
		List<OmOrg> orgs = omUserOrgDao.find(hql, userId);
		// Rows are sorted by isMain descending, so the first row is the main org when one exists;
		// an empty result passes null to the converter.
		OmOrg defaultOrg = orgs != null && orgs.size() > 0 ? orgs.get(0) : null;  
		return OmOrgConverter.convertToForm(defaultOrg);
	}

	@Override
	public boolean matchOrgNameOrUserNameByLeftLikeKeyword(Long orgId, String keyword) {
		// Runs three checks in order and stops at the first hit: the org's own name, any
		// descendant's name, then users in the org or its descendants through the user service's
		// keyword search. A null orgId or a blank keyword gives false.
		if ((orgId != null) && (keyword != null) && (keyword.trim().length()>0)) {
			OmOrgForm orgForm = getOrg(orgId);
	        if(isLikeKeyword(orgForm, keyword)){
	        	return true;
	        }else{
	        	List<OmOrgForm> orgList = getAllChildOrgs(orgId);
	        	if(isLikeKeyword(orgList, keyword)){
	        		return true;
	        	}else{
	        		// getAllChildOrgs may come back null when there are no descendants, so a fresh
	        		// list is created before the org itself is added for the user search.
	        		if(orgList == null){
	        			orgList = new ArrayList<OmOrgForm>();
	        		}
	        		orgList.add(orgForm);
		            List<OmUserForm> userList = AdsOrgServiceHolder.getOmUserService().getUserByOrgListAndKeyword(orgList, keyword);
		            if(userList != null && userList.size() > 0){
		            	return true;
		            }
	        	}
	        }
		}
		return false;
	}

	/**
	 * 
	 * 说明: 左匹配关键词
	 */
	private boolean isLikeKeyword(List<OmOrgForm> list, String keyword) {
		boolean matched = false;
		// Stops at the first matching form; an empty list or a blank keyword gives false.
		if((list != null && list.size() > 0) && (keyword != null && keyword.trim().length() > 0)){
			for(OmOrgForm form : list){
				if(isLikeKeyword(form, keyword)){
					return true;
				}
			}
		}
		return matched;
	}

	/**
	 * 
	 * 说明: 左匹配关键词
	 */
	private boolean isLikeKeyword(OmOrgForm form, String keyword) {
		boolean matched = false;
		// Case-sensitive prefix test: keyword "Sal" matches orgName "Sales" but not "Presales" or
		// "sales". The keyword is compared untrimmed, so any leading spaces must match too, and
		// orgName must not be null.
		if((form != null) && (keyword != null) && (keyword.trim().length() > 0) 
					&& (form.getOrgName().length() >= keyword.length())){
			String subStr = form.getOrgName().substring(0, keyword.length());
            if (subStr.equals(keyword)) {
            	return true;
            }
		}
		return matched;
	}

	@Override
	public boolean matchOrgNameOrUserNameByLeftLikeKeyword(List<OmOrgForm> list, String keyword) {
		// Runs the full single-org check for each entry, so every entry costs its own descendant
		// and user queries; returns true on the first match.
		if((keyword != null && keyword.trim().length() > 0)
				&& (list != null && list.size() > 0)
				&& (list != null && list.size() > 0)){
			for(OmOrgForm form : list){
				if(matchOrgNameOrUserNameByLeftLikeKeyword(form.getOrgId(), keyword)){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
    @Transactional(readOnly = true)
	public List<OmUserForm> getAdminUsersWithNoPos(Long adminUserId, Long orgId) {
		// Stays null unless the caller is a system admin or orgId is among the caller's admin org
		// ids; in either case the list comes from getUsersNotInPosByOrgId for that org.
		List<OmUserForm> list = null;
		if (orgId != null) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
            if (omUserService.isSystemAdmin(adminUserId)) {
                list = omUserService.getUsersNotInPosByOrgId(orgId);
            } else {
            	List<Long> orgIds = getAdminOrgIds(adminUserId);
            	if (orgIds != null && orgIds.size() > 0) {
                    if (orgIds.contains(orgId)){
                        list = omUserService.getUsersNotInPosByOrgId(orgId);
                    }
                }
            }
		}
		return list;
	}

    @Override
    @Transactional(readOnly = true)
	public boolean canAdminOrgs(Long userId, Long... orgIds) {
		IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService(); 
		// System admins pass outright; anyone else passes only if OmOrgDao.canAdminOrgs approves
		// the given ids.
		if(omUserService.isSystemAdmin(userId) || isAdminOrgsWithCommonUser(userId, orgIds)){
			return true;
		}
		return false;
	}

    @Override
    public ResultForm<Object> deleteAdminOrgs(Long adminUserId, Long... orgIds) {
    	// Starts unsuccessful, so the permission-failure branch only has to add the error message.
    	ResultForm<Object> result = new ResultForm<Object>(false);
    	if (canAdminOrgs(adminUserId, orgIds)) {
    		deleteOrgs(orgIds);
    		result.setSuccess(true);
    	} else {
    		MsgUtils.addNoOrgPrivilegeError(result);
    	}
        return result;
    }

    @Override
    public ResultForm<Object> deleteAdminOrgsCascade(Long adminUserId, Long... orgIds) {
    	ResultForm<Object> result = new ResultForm<Object>(false);
    	// Same permission gate as deleteAdminOrgs, but it runs the full cascade delete.
    	if (canAdminOrgs(adminUserId, orgIds)) {
    		deleteOrgsCascade(orgIds);
    		result.setSuccess(true);
    	} else {
    		MsgUtils.addNoOrgPrivilegeError(result);
    	}
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public ResultForm<OmOrgForm> getAdminOrg(Long adminUserId, Long orgId) {
		ResultForm<OmOrgForm> result = new ResultForm<OmOrgForm>(false);
    	// Permission is checked on this single org before it is loaded with its parent name.
    	if (canAdminOrgs(adminUserId, orgId)) {
    		result.setResult(getOrgWithParentInfo(orgId));
    		result.setSuccess(true);
    	} else {
    		MsgUtils.addNoOrgPrivilegeError(result);
    	}
    	return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Long> getAuthedOrgIds(Long authUserId) {
        return omOrgAdminDao.getAuthOrgIds(authUserId);
    }
    
	@Override
    @Transactional(readOnly = true)
    public List<OmOrgForm> getAdminOrgs(Long adminUserId) {
    	return omOrgAdminDao.getAdminOrgs(adminUserId);
    }

	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getAdminTopOrgs(Long adminUserId) {
		// isAuth false selects the orgs the user administers; getAuthTopOrgs passes true to select
		// the orgs the user is authorized on.
		return getAdminOrAuthTopOrgs(adminUserId, false);
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getAuthTopOrgs(Long authUserId) {
		return getAdminOrAuthTopOrgs(authUserId, true);
	}

	/**
	 * 获取管理员可管理或被授权管理的顶层组织
	 */
	@Transactional(readOnly = true)
	private List<OmOrgForm> getAdminOrAuthTopOrgs(Long authUserId, boolean isAuth) {
		// System admins get every top org, all marked checked. Other users get the top ancestors
		// of their admin or authorized orgs, with the checked flag set by OrgUtils against that
		// list. A null user gives null.
		if (authUserId != null) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			if (omUserService.isSystemAdmin(authUserId)) {
				List<OmOrgForm> topOrgs = getTopOrgs();
				OrgUtils.setOrgCheckedProp(topOrgs, true);
				return topOrgs;
			}
			
			List<OmOrgForm> authedOrgs = null;
			if (isAuth) {
				//获取已授权的组织
				authedOrgs = omOrgAdminDao.getAuthOrgs(authUserId);
			} else {
				//获取管理组织
				authedOrgs = omOrgAdminDao.getAdminOrgs(authUserId);
			}
			//获取authedOrgs中的顶层组织
			List<OmOrgForm> topOrgs = getOrgs(OrgUtils.getTopOrgIds(authedOrgs));
			//设置顶层组织的授权或管理属性
			OrgUtils.setTopOrgCheckedProp(topOrgs, authedOrgs);
			return topOrgs;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getAdminChildOrgs(Long adminUserId, Long orgId) {
		return getAdminOrAuthChildOrgs(adminUserId, orgId, false);
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getAuthChildOrgs(Long authUserId, Long orgId) {
		return getAdminOrAuthChildOrgs(authUserId, orgId, true);
	}
	
	/**
	 * 获取管理员或被授权管理的的子组织
	 */
	@Transactional(readOnly = true)
	private List<OmOrgForm> getAdminOrAuthChildOrgs(Long authUserId, Long parentOrgId, boolean isAuth) {
		// Returns direct children of parentOrgId. System admins get all of them, checked. Others
		// get only ids that OrgUtils collects from the orgSeq of their admin or authorized orgs,
		// with the checked flag set against those orgs.
		if (authUserId != null && parentOrgId != null) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			if (omUserService.isSystemAdmin(authUserId)) {
				List<OmOrgForm> childOrgs = getChildOrgs(parentOrgId);
				OrgUtils.setOrgCheckedProp(childOrgs, true);
				return childOrgs;
			}
			
			List<OmOrgForm> adminOrAuthOrgs = null;
			if (isAuth) {
				//通过组织引用关系，获取所有相关组织
				adminOrAuthOrgs = getAuthOrgs(authUserId);
			} else {
				//获取管理组织
				List<Long> orgIds = omOrgAdminDao.getAdminOrgIds(authUserId);
				//通过组织引用关系，获取所有相关组织
				adminOrAuthOrgs = omOrgDao.getOrgAndChildOrgs(orgIds);
			}
			//从所有相关组织过滤出parentOrgId的直接子组织
			List<OmOrgForm> childOrgs = getChildOrgsInAllRelatedOrgIds(parentOrgId, OrgUtils.getAllRelatedOrgIdsBySeq(adminOrAuthOrgs));
			//设置子组织的授权或管理属性
	        OrgUtils.setTopOrgCheckedProp(childOrgs, adminOrAuthOrgs);
	        return childOrgs;
		}
		return null;
	}

	/**
     * 判断管理用户是否可以管理orgIds中的组织
     * @param userId      管理用户ID
     * @param orgIds        组织ID
     * @return true:可以管理 false:无权限
     */
	@Transactional(readOnly = true)
	private boolean isAdminOrgsWithCommonUser(Long userId, Long... orgIds) {
		// Thin wrapper over the DAO check; the system-admin bypass lives in canAdminOrgs, which is
		// why saveAdminOrg tests isSystemAdmin on its own.
		return omOrgDao.canAdminOrgs(userId, orgIds);
	}

	@Override
	public ResultForm<Object> saveAdminOrg(Long adminUserId, OmOrgForm form) {
		ResultForm<Object> result = new ResultForm<Object>(false);
		// A null adminUserId or form returns a failed result without any message added.
		if (adminUserId != null && form != null) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			if (omUserService.isSystemAdmin(adminUserId)) {
				saveOrgs(form);
				result.setSuccess(true);
			} else {
				//更新时按组织自身判断权限，新增时按上级组织判断权限
				if (form.getOrgId() != null) {
					//判断组织权限
					if (isAdminOrgsWithCommonUser(adminUserId, form.getOrgId())) {
						saveOrgs(form);
						result.setSuccess(true);
					} else {
						MsgUtils.addNoOrgPrivilegeError(result);
					}
				} else {
                    if (isAdminOrgsWithCommonUser(adminUserId, form.getParentOrgId())) {
                        saveOrgs(form);
                        result.setSuccess(true);
                    } else {
                        MsgUtils.addNoParentOrgPrivilegeError(result);
                    }
				}
			}
		}
		return result;
	}
	
	/**
	* 
	* 说明：不校验操作者权限，直接为用户添加管理或授权组织；系统管理员无需添加
	*
	*/
	@Override
	public void addAdminOrgs_Ext(Long authedUserId, String auth, Long... orgIds) {
		IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
		if(omUserService.isSystemAdmin(authedUserId)){
			return;
		}else{
			// auth is matched by its ending: the value of SwitchStr.ZERO calls addOrgAdminUser,
			// the value of SwitchStr.ONE calls addOrgAuthUser, and any other ending does nothing.
			if (authedUserId != null && auth != null && auth.trim().length() > 0) {
				if(auth.endsWith(SwitchStr.ZERO.getValue())){
					omOrgAdminDao.addOrgAdminUser(authedUserId,orgIds);
				}else if(auth.endsWith(SwitchStr.ONE.getValue())){
					omOrgAdminDao.addOrgAuthUser(authedUserId, orgIds);
				}
			}
		}
	}
	
	@Override
	public void addAdminOrgs(Long authUserId, Long authedUserId, String auth, Long... orgIds) {
		// The granting user must pass canAdminOrgs for the target ids; otherwise nothing changes
		// and no error is reported to the caller.
		if (authUserId != null && authedUserId != null && auth != null && auth.trim().length() > 0) {
			if (canAdminOrgs(authUserId, orgIds)) {
				// The grantee's existing admin links on the target orgs are deleted first, so the
				// add below writes a fresh link for each target; orgIds is iterated directly and
				// must not be null here.
				List<Long> adminOrgIds = getAdminOrgIds(authedUserId);
				if (adminOrgIds != null) {
					for (Long orgId : orgIds) {
						if (adminOrgIds.contains(orgId)) {
							omOrgAdminDao.deleteOrgAdmin(authedUserId, orgId);
						}
					}
				}
				//按auth的结尾区分添加管理用户或授权用户
				if(auth.endsWith(SwitchStr.ZERO.getValue())){
					omOrgAdminDao.addOrgAdminUser(authedUserId, orgIds);
				}else if(auth.endsWith(SwitchStr.ONE.getValue())){
					omOrgAdminDao.addOrgAuthUser(authedUserId, orgIds);
				} 
			}
		}
	}
	
	@Transactional(readOnly = true)
    private String buildPrivHql(Long userId) {
        // Returns the extra WHERE fragment for searchAdminOrg: empty for system admins, an OR over
        // the user's admin org ids, or " and 1!=1", which matches no row, when the user is null or
        // administers no org.
        if(userId != null){
            IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
            if(omUserService.isSystemAdmin(userId)){
                return "";
            }
            List<Long> list = getAdminOrgIds(userId);
            if(list != null && list.size() > 0){
                return new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "orgId", CollectionUtils.toLongArray(list))).toString();
            }
        }
        return " and 1!=1";
    }

    @Override
    @Transactional(readOnly = true)
	public Page<OmOrgForm> searchAdminOrg(Long userId, OmOrgForm form, Page<OmOrgForm> page) {
    	// When form or page is null the page is returned as given, without a query.
    	if (form != null && page != null) {
	        Page<OmOrg> pg = PageUtils.newPageInstance(page);
	        StringBuffer hql = new StringBuffer("from OmOrg ps where 1=1");
	        Map<String, Object> map = new HashMap<String, Object>();
	        
	        // The permission fragment goes right after "where 1=1", so every later filter can
	        // start with " and ".
	        hql.append(buildPrivHql(userId));
	        
            // Code and name are matched as substrings through named parameters, so orgCode "A1"
            // becomes '%A1%'; type, grade and status must match exactly.
            if (form.getOrgCode() != null && form.getOrgCode().trim().length() > 0){
                hql.append(" and ps.orgCode like:orgCode");
                map.put("orgCode",  new StringBuilder("%").append(form.getOrgCode()).append("%").toString());
            }
            if (form.getOrgName() != null && form.getOrgName().trim().length() > 0){
            	hql.append(" and ps.orgName like:orgName");
                map.put("orgName",  new StringBuilder("%").append(form.getOrgName()).append("%").toString());
            }
            if (form.getOrgType() != null && form.getOrgType().trim().length() > 0){
                hql.append(" and ps.orgType =:orgType");
                map.put("orgType",  form.getOrgType());
            }
            if (form.getOrgGrade() != null && form.getOrgGrade().trim().length() > 0){
                hql.append(" and ps.orgGrade =:orgGrade");
                map.put("orgGrade",  form.getOrgGrade());
            }
            if(form.getStatus() != null && form.getStatus().trim().length() > 0){
                hql.append(" and ps.status =:status");
                map.put("status",  form.getStatus());
            }
            
            // The page's sort key is translated from the form property name to the entity property
            // before HqlUtils builds the order by clause on alias ps.
            pg.setOrderBy(OmOrgForm.convertToValuePropertyName(page.getOrderBy()));
            hql.append(HqlUtils.buildOrderBy(pg, "ps"));
            pg = omOrgDao.findPage(pg, hql.toString(), map);
            ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
            List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult(),
                    sysCodeService.getItems("AOS_ORG_TYPE"),
                    sysCodeService.getItems("AOS_ORG_DEGREE"),
                    sysCodeService.getItems("AOS_ORG_STATUS"));
            // setOrgPath adds a name path to each row and loads every org in that row's seq one by
            // one.
            setOrgPath(list);
            PageUtils.copy(pg, list, page);
    	}
        return page;
	}
	
	@Transactional(readOnly = true)
	private String buildSearchGroupHql(Long userId, Long orgId) {
		// Group-id filter for searchAdminGroupsByOrgId; a null user or no reachable groups yields
		// " and 1!=1", so the search returns no rows.
		if (userId != null) {
			Long[] groupIds = getAdminGroupIdsByOrgId(userId, orgId);
			if (groupIds != null && groupIds.length > 0) {
				return new StringBuilder(" and ").append(HqlUtils.buildOrCondition("ps", "groupId", groupIds)).toString();
			}
		}
		return " and 1!=1";
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmGroupForm> searchAdminGroupsByOrgId(Long adminUserId, Long orgId, OmGroupForm form, Page<OmGroupForm> page) {
		if (form != null && page != null) {
			// A raw Page is used because the query returns OmGroup entities through
			// omOrgDao.findPage; unlike searchAdminOrg, this method returns null rather than the
			// page when form or page is null.
			Page pg = PageUtils.newPageInstance(page);
	        StringBuffer hql = new StringBuffer("select ps from OmGroup ps, OmOrg oo where 1= 1 and ps.orgId=oo.orgId");
	        hql.append(buildSearchGroupHql(adminUserId, orgId));
	        Map<String, Object> map = new HashMap<String, Object>();
	        if(form != null){
	            if(form.getGroupName() != null && form.getGroupName().trim().length() > 0){
	                hql.append(" and ps.groupName like:groupName");
	                map.put("groupName", new StringBuilder("%").append(form.getGroupName()).append("%").toString());
	            }
	            
	            if(form.getGroupType() != null && form.getGroupType().trim().length() > 0){
	                hql.append(" and ps.groupType =:groupType");
	                map.put("groupType", form.getGroupType());
	            }
	            
	            if (form.getOrgName() != null && form.getOrgName().trim().length() > 0) {
	            	hql.append(" and oo.orgName like:orgName");
	            	map.put("orgName",  new StringBuilder("%").append(form.getOrgName()).append("%").toString());
                }
	            
	            if(form.getGroupLevel() != null){
	                hql.append(" and ps.groupLevel =:groupLevel");
	                map.put("groupLevel",  form.getGroupLevel());
	            }
	        }
	        hql.append(HqlUtils.buildOrderBy(page, "ps"));
	        pg = omOrgDao.findPage(pg, hql.toString(), map);
	        IOmGroupService omGroupService = AdsOrgServiceHolder.getOmGroupService();
	        ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
	        // The converter is given all orgs, all groups and two code lists, so each call loads
	        // these in full whatever the page size.
	        List<OmGroupForm> list = OmGroupConverter.convertToFormList(pg.getResult(),
	                    getAllOrgs(),
	                    omGroupService.getAllGroups(),
	                    sysCodeService.getItems("ABF_GROUPTYPE"),
	                    sysCodeService.getItems("AOS_ORG_STATUS"));
	        PageUtils.copy(pg, list, page);
	        return page;
		}
        return null;
	}

	@Override
    @Transactional(readOnly = true)
    public List<Long> getAdminOrgIds(Long adminUserId) {
        return omOrgDao.getAdminOrgIds(adminUserId);
    }

	@Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getAuthOrgs(Long authUserId) {
		// System admins get all orgs. Others get their authorized orgs plus every org whose orgSeq
		// contains one of those ids, through getOrgAndChildOrgs. A null user returns null.
		if (authUserId != null) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			if (omUserService.isSystemAdmin(authUserId)) {
				return getAllOrgs();
			} else {
				List<Long> authedOrgIds = omOrgAdminDao.getAuthOrgIds(authUserId);
				return OmOrgConverter.convertToForm(getOrgAndChildOrgs(authedOrgIds));
			}
		}
		return null;
	}
	
	@Transactional(readOnly = true)
	private List<OmOrg> getOrgAndChildOrgs(List<Long> orgIds) {
		if (orgIds != null && orgIds.size() > 0) {
			// The "1!=1" seed lets each id be appended the same way with " or "; ids [3, 8] add
			// "or ps.orgSeq like '%.3.%' or ps.orgSeq like '%.8.%'". Null or empty input returns
			// null.
			String hql = "from OmOrg ps where 1!=1 ";
			for (Long orgId : orgIds) {
				hql += " or ps.orgSeq like '%." + orgId + ".%'";
			}
			return omOrgDao.find(hql);
		}
		return null;
	}

	@Transactional(readOnly = true)
	private boolean isPaternity(Long parentOrgId, Long childOrgId) {
        // Compares depths by counting orgSeq segments: the child is accepted when it has exactly
        // one more segment than the parent. A parent seq of 2 segments and a child seq of 3 give 3
        // == 2 + 1, so true. A null parent counts as depth 0, so only a one-segment child
        // qualifies.
        int len1 = 0;
        if(parentOrgId != null){
            OmOrgForm form1 = omOrgDao.getOrg(parentOrgId);
            len1 = form1.getOrgSeq().split("\\.").length;
        }
        OmOrgForm form2 = omOrgDao.getOrg(childOrgId);
        int len2 = form2.getOrgSeq().split("\\.").length;

        return (len2 == len1 + 1);
    }
	
	private boolean isAncestor(OmOrgForm orgForm, OmGroupForm groupForm){
		// True when the orgSeq of the group's owning org contains orgForm's orgSeq as a substring;
		// any null input, on either side, gives false.
		if(orgForm != null && groupForm != null){
			OmOrgForm directParentOrgForm = null;
			if(groupForm != null){
				directParentOrgForm = getOrgWithParentInfo(groupForm.getOrgId());
			}
			if(directParentOrgForm != null){
				if(directParentOrgForm.getOrgSeq().indexOf(orgForm.getOrgSeq()) >= 0){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	@Override
	public List<OmOrgForm> getChildOrgsWithGroup(Long userId, Long orgId) {
		// Tests every group against every admin child of orgId. A child is kept if some group's
		// owning org has an orgSeq containing the child's seq and the child is one level below
		// orgId. The set drops repeats when several groups match the same child, and the method
		// returns null when nothing matches.
		List<OmOrgForm> result = null;
	    Set<OmOrgForm>  orgFormSet = null;
		if(orgId != null){
			List<OmOrgForm> childOrgList = getAdminChildOrgs(userId, orgId);
			if(childOrgList != null && childOrgList.size() > 0){
				orgFormSet = new HashSet<OmOrgForm>();
				IOmGroupService omGroupService = AdsOrgServiceHolder.getOmGroupService();
				List<OmGroupForm> allGroups = omGroupService.getAllGroups();
				//判断子组织和岗位群组的关系以及所属组织的直接上级组织与特定组织的关系
				for(OmGroupForm groupForm : allGroups){
					for(OmOrgForm childOrgForm : childOrgList){
						if(isAncestor(childOrgForm, groupForm)
								&& (isPaternity(orgId, childOrgForm.getOrgId()))){
							orgFormSet.add(childOrgForm);
						}
					}
				}
			}
		}
		//set转换为list
		if(orgFormSet != null && orgFormSet.size() > 0){
			result = new ArrayList<OmOrgForm>();
			// Copies the set into a list; the order follows HashSet iteration.
			Iterator iter = orgFormSet.iterator();
			while(iter.hasNext()){
				result.add((OmOrgForm)iter.next());
			}
			return result;
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getOrgsWithGroup() {
		// distinct collapses an org that would otherwise appear once for each group it owns.
		String hql = "select distinct oo from OmGroup ps, OmOrg oo where ps.orgId = oo.orgId";
	    List<OmOrg> list = omOrgDao.find(hql);
	    return OmOrgConverter.convertToForm(list);
	}
	
	/**
     * 根据岗位群组ID求其直接所属组织
     */
	@Transactional(readOnly = true)
    private List<OmOrgForm> getDirectParentOrgsByGroupIds(Long... groupIds) {
        // Same join as getOrgsWithGroup, limited to the given group ids; null or empty ids return
        // null.
        if (groupIds != null && groupIds.length > 0) {
            String hql = new StringBuilder("select distinct oo from OmGroup ps, OmOrg oo where ps.orgId = oo.orgId and ")
                    .append(HqlUtils.buildOrCondition("ps", "groupId", groupIds)).toString();
            List<OmOrg> list = omOrgDao.find(hql);
            return OmOrgConverter.convertToForm(list);
        }
        return null;
    }
	
    /**
     * 根据orgId获取组织及其子组织
     * @param orgId (orgId == -1,获取所有管理组织)
     */
	@Transactional(readOnly = true)
    private List<OmOrgForm> getAdminOrgWithChildOrgs(Long userId, Long orgId) {
    	// orgId is unboxed for the -1 comparison, so it must not be null. For any other id, the
    	// org itself is included only if the user may administer it, together with its
    	// admin-visible direct children.
    	List<OmOrgForm> orgList = new ArrayList<OmOrgForm>();
    	if (orgId == -1L) {
    		orgList = getAdminOrgs(userId);
    	} else {
    		if (canAdminOrgs(userId, orgId)) {
    			orgList.add(getOrgWithParentInfo(orgId));
    		}
            List<OmOrgForm> childOrgList = getAdminChildOrgs(userId, orgId);
            if (childOrgList != null && childOrgList.size() > 0) {
            	orgList.addAll(childOrgList);
            }
    	}
    	return orgList;
    }

	@Override
	@Transactional(readOnly = true)
	public Long[] getAdminGroupIdsByOrgId(Long userId, Long orgId) {
		//获取所有组织
		List<OmOrgForm> orgList = getAdminOrgWithChildOrgs(userId, orgId);
		//获取所有组织的所有岗位群组
		List<Long> result = null; 
		// Group ids are appended org by org in list order; an empty org list leaves result null
		// before the array conversion.
		if (orgList != null && orgList.size() > 0) {
			result = new ArrayList<Long>();
			IOmGroupService groupService = AdsOrgServiceHolder.getOmGroupService();
			for (OmOrgForm form : orgList) {
				Long[] directGroupIds = groupService.getGroupIdsByOrgId(form.getOrgId());
				if (directGroupIds != null) {
					result.addAll(Arrays.asList(directGroupIds));
				}
			}
		}
		return CollectionUtils.toLongArray(result);
	}

	@Override
    @Transactional(readOnly = true)
	public List<OmOrgForm> getAdminTopOrgsWithGroup(Long userId) {
		// System admins get the top ancestors of every org that owns a group, all checked. Others
		// start from the group ids under all their admin orgs (orgId -1), find those groups'
		// owning orgs and climb to their top orgs, which are then flagged against the user's admin
		// orgs. A null user gives null.
		if (userId != null) {
			//系统管理员
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			if (omUserService.isSystemAdmin(userId)) {
				List<OmOrgForm> orgList = getOrgsWithGroup();
				List<OmOrgForm> topOrgList = getOrgs(OrgUtils.getTopOrgIds(orgList));
				OrgUtils.setOrgCheckedProp(topOrgList, true);
				return topOrgList;
			}
			Long[] groupIds = getAdminGroupIdsByOrgId(userId, -1L);
			//根据权限求拥有岗位群组的直接上级组织
			List<OmOrgForm> directOrgList = getDirectParentOrgsByGroupIds(groupIds);
			//根据直接上级组织求相关顶层组织
			List<OmOrgForm> topOrgList = getOrgs(OrgUtils.getTopOrgIds(directOrgList));
			// 通过判断topOrgList和获取的管理组织列表间是否有关系，如果有则设置属性为check
			List<OmOrgForm> canManaOrgList = getAdminOrgs(userId);
			OrgUtils.setTopOrgCheckedProp(topOrgList, canManaOrgList);
			return topOrgList;
		}
		return null;
	}
	
	private void setOrgPath(List<OmOrgForm> list){
        if(list != null && list.size() > 0){
            for(OmOrgForm form : list){
                form.setOrgPath(getOrgPath(form));
            }
        }
    }
	private String getOrgPath(OmOrgForm form){
        // Builds a slash path from each id that OrgUtils splits out of orgSeq, loading every org
        // by id: seq ids 1 and 5 named "Head" and "Sales" give "/Head/Sales". A null form gives an
        // empty string.
        String result = "";
        if(form != null){
            String[] orgIds = OrgUtils.splitSeqToArray(form.getOrgSeq());
            if(orgIds != null && orgIds.length > 0){
                for(String id : orgIds){
                    OmOrg omorg = omOrgDao.get(Long.valueOf(id));
                    result += "/" + omorg.getOrgName();
                }
            }
        }
        return result;
    }
	@Override
	@Transactional(readOnly = true)
	public List<OmOrgForm> getOrgsByCodeList(List<String> orgCodeList) {
		// The codes become one OR condition; a null or empty list returns null.
		if(orgCodeList != null && orgCodeList.size() > 0){
			String hql = new StringBuilder("from OmOrg ps where ")
			        .append(HqlUtils.buildOrCondition("ps", "orgCode", CollectionUtils.toStringArray(orgCodeList))).toString();
			List<OmOrg> list = omOrgDao.find(hql);
			return OmOrgConverter.convertToFormList(list);
		}
        return null;
	}
	
	@Override
	@Transactional(readOnly = true)
	public OmOrgForm getOrgByOrgCode(String orgCode) {
		// A blank code returns null; findUniqueBy expects at most one org with the code.
		if(orgCode != null && orgCode.trim().length() > 0){
			OmOrg entity = omOrgDao.findUniqueBy("orgCode",  orgCode);
	        return OmOrgConverter.convertToForm(entity);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Long[] getOrgIdsByRoleId(Long roleId) {
		if(roleId != null){
			return acPartyRoleDao.getOrgIdsByRoleId(roleId);
		}
		return null;
	}
	
	@Override
	@Transactional(readOnly = true)
	public Page<OmOrgForm> getOrgsByRoleId(Page<OmOrgForm> page, Long acRoleId, String partType) {
		if(acRoleId != null){
			Page pg = PageUtils.newPageInstance(page);
            // Joins role-party links to orgs and binds partType and then the role id to the two
            // placeholders in that order; sorting comes from the page through HqlUtils on alias
            // os.
            String hql = "select os from AcPartyRole ps, OmOrg os where ps.partyId=os.orgId and ps.partyType=? and ps.roleId=?";
            hql += HqlUtils.buildOrderBy(page, "os");

            pg = acPartyRoleDao.findPage(pg, hql, partType, acRoleId);
            ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
            List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult(),
                        sysCodeService.getItems("AOS_ORG_TYPE"),
                        sysCodeService.getItems("AOS_ORG_DEGREE"),
                        sysCodeService.getItems("AOS_ORG_STATUS"));
            PageUtils.copy(pg, list, page);
            return page;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public Page<OmOrgForm> getOrgsNotAssociateRole(Page<OmOrgForm> page, Long roleId, OmOrgForm form) {
		if(roleId != null){
			Page pg = PageUtils.newPageInstance(page);
			
			// The role's org ids are fetched through the holder's service rather than this
			// instance. The condition built from them is added only when the role has orgs, so a
			// role without orgs leaves the query unfiltered by id.
			Long[] orgIds = AdsOrgServiceHolder.getOmOrgService().getOrgIdsByRoleId(roleId);

	        String conidition = null;

	        StringBuffer hql = new StringBuffer("select ps from OmOrg ps where 1 = 1");

	        if(orgIds != null && orgIds.length > 0){
	        	conidition = HqlUtils.buildAndCondition("ps", "orgId", orgIds);
	            hql.append(" and ");
	            hql.append(conidition);
	        }

	        // Positional values are collected in the same order as the "?" placeholders appended
	        // below.
	        List values = new ArrayList();
	        if(form != null){
	            if(StringUtils.isNotBlank(form.getOrgCode())){
	            	hql.append(" and ps.orgCode like ?");
	                values.add(new StringBuilder("%").append(form.getOrgCode()).append("%").toString());
	            }
	            if(StringUtils.isNotBlank(form.getOrgName())){
	                hql.append(" and ps.orgName like ?");
	                values.add(new StringBuilder("%").append(form.getOrgName()).append("%").toString());
	            }
	        }
	        //排序字段和方向只接受合法标识符及asc/desc，避免拼接任意HQL
	        if(page.getOrderBy() != null && page.getOrderBy().trim().length() > 0
	                && page.getOrderBy().matches("\\w+(\\.\\w+)*")
	                && ("asc".equalsIgnoreCase(page.getOrderDir()) || "desc".equalsIgnoreCase(page.getOrderDir()))){
	            // For example, orderBy "orgName" with orderDir "desc" passes, while "orgName desc"
	            // fails the pattern, so the query runs unsorted.
	            hql.append(" order by ps.");
	            hql.append(page.getOrderBy());
	            hql.append(" ");
	            hql.append(page.getOrderDir());
	        }

	        pg = acPartyRoleDao.findPage(page, hql.toString(), values);
	        ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
	        List<OmOrgForm> list = OmOrgConverter.convertToFormList(pg.getResult(),
	                    sysCodeService.getItems("AOS_ORG_TYPE"),
	                    sysCodeService.getItems("AOS_ORG_DEGREE"),
	                    sysCodeService.getItems("AOS_ORG_STATUS"));
	        PageUtils.copy(pg, list, page);
	        return page;
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public OmOrgForm getUserDefaultOrgByUserId(Long userId){
		// The first link whose isMain equals the value of SwitchStr.ONE wins; if no link is
		// flagged, the first link found is used. A user with no links gets null.
		String hql = "from OmUserOrg omUserOrg where omUserOrg.userId=?";
		List<OmUserOrg> omUserOrgs = omUserOrgDao.find(hql, userId);
		if(omUserOrgs != null && omUserOrgs.size() > 0){
			for(OmUserOrg omUserOrg : omUserOrgs){
				boolean isMain = SwitchStr.ONE.getValue().equals(omUserOrg.getIsMain());
                if(isMain){
                    return getOrg(omUserOrg.getOrgId());
                }
			}
			return getOrg(omUserOrgs.get(0).getOrgId());
		}
		return null;
	}

	@Override
	public List<OmOrgForm> getOrgsByUserId(Long userId) {
		// A plain join with no ordering and no preference for the main org.
		String hql = "select omOrg from OmUserOrg omUserOrg,OmOrg omOrg where omUserOrg.orgId=omOrg.orgId and omUserOrg.userId = ?";
		List<OmOrg> OmOrgs = omOrgDao.find(hql, userId);
		return OmOrgConverter.convertToFormList(OmOrgs);
	}
	
	@Override
	public Map<Long, OmOrgForm> getSystemAdminManageOrgs() {
		// Map keyed by orgId; the get() == null check keeps the first form seen for each id. A map
		// is always returned, empty when there are no orgs.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		List<OmOrgForm> orgList = getAllOrgs();
		if(orgList != null && orgList.size() > 0){
			for(OmOrgForm orgForm : orgList) {
				if(rtnMap.get(orgForm.getOrgId()) == null) {
					rtnMap.put(orgForm.getOrgId(), orgForm);
				}
			}
			return rtnMap;
		}
		return rtnMap;
	}

	@Override
	public Map<Long, OmOrgForm> getSuperAdminManageOrgs(Long userId) {
		// Takes the top ancestors of the user's own orgs, then adds each one's descendants,
		// keeping the first form for each id. The map stays empty when no top org is found.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		List<OmOrgForm> orgList = getOrgsByUserId(userId);
		List<OmOrgForm> topOrgs = getOrgs(OrgUtils.getTopOrgIds(orgList));
		if(topOrgs != null && topOrgs.size() > 0){
			for(OmOrgForm topOrg : topOrgs) {
				if(rtnMap.get(topOrg.getOrgId()) == null) {
					rtnMap.put(topOrg.getOrgId(), topOrg);
				}
				//查找顶级组织下的子组织
				List<OmOrgForm> childOrgList = getAllChildOrgs(topOrg.getOrgId());
				if(childOrgList != null && childOrgList.size() > 0){
					for(OmOrgForm childOrg : childOrgList){
						if(rtnMap.get(childOrg.getOrgId()) == null) {
							rtnMap.put(childOrg.getOrgId(), childOrg);
						}
					}
				}
			}
			return rtnMap;
		}
		return rtnMap;
	}

	@Override
	public Map<Long, OmOrgForm> getAuthAdminManageOrgs(Long userId) {
		// Keys the user's admin orgs by id, keeping the first form seen for each id.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		List<OmOrgForm> adminOrgList = getAdminOrgs(userId);
		if(adminOrgList != null && adminOrgList.size() > 0){
			for(OmOrgForm omOrgForm : adminOrgList) {
				if(rtnMap.get(omOrgForm.getOrgId()) == null) {
					rtnMap.put(omOrgForm.getOrgId(), omOrgForm);
				}
			}
			return rtnMap;
		}
		return rtnMap;
	}
	
	@Override
	public Map<Long, OmOrgForm> getManageOrgs(Long userId) {
		// System admins get every org. Anyone else gets the union of the super-admin scope (when
		// isSuperAdmin) and their admin orgs; putAll lets later entries replace earlier ones with
		// the same id.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		if(omUserService.isSystemAdmin(userId)){
			//如果是系统管理员
			rtnMap.putAll(getSystemAdminManageOrgs());
		}else{
			//如果是超级管理员或者授权管理员
			if(omUserService.isSuperAdmin(userId)){
				//超级管理员可以管理其所属组织的顶层组织以及顶层组织的子组织
				rtnMap.putAll(getSuperAdminManageOrgs(userId));
			}
			rtnMap.putAll(getAuthAdminManageOrgs(userId));
		}
		return rtnMap;
	}

	@Override
	public String getManageOrgsStr(Long userId) {
		// Joins the ids with commas and cuts the trailing one: orgs 3 and 7 give "3,7" or "7,3",
		// depending on HashMap order. An empty map gives null.
		Map<Long, OmOrgForm> rtnMap = getManageOrgs(userId);
		if(rtnMap != null && rtnMap.size() > 0){
			String rtnStr = "";
			for(Long key : rtnMap.keySet()){
				rtnStr += (rtnMap.get(key).getOrgId() + ",");
			}
			rtnStr = rtnStr.substring(0, rtnStr.length() - 1);
			return rtnStr;
		}
		return null;
	}
	
	@Override
	public Map<Long, OmOrgForm> getManageTopOrgs(Long userId) {
		// System admins get all top orgs. Others get super-admin top orgs, when flagged, plus
		// admin top orgs; orgs the user is only authorized on are left out. An empty map is
		// returned when nothing is found, and the early returns hand back the same map.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		if(omUserService.isSystemAdmin(userId)){
			//如果是系统管理员,获取所有顶层组织
			List<OmOrgForm> topOrgs = getTopOrgs();
			if(topOrgs != null && topOrgs.size() > 0){
				for(OmOrgForm topOrg : topOrgs) {
					if(rtnMap.get(topOrg.getOrgId()) == null) {
						rtnMap.put(topOrg.getOrgId(), topOrg);
					}
				}
				return rtnMap;
			}
		}else{
			//这里要考虑超级管理员 && 普通管理员同时出现的时候
			if(omUserService.isSuperAdmin(userId)){
				//超级管理员可以管理其所属组织的顶层组织
				List<OmOrgForm> orgList = getOrgsByUserId(userId);
				List<OmOrgForm> topOrgs = getOrgs(OrgUtils.getTopOrgIds(orgList));
				if(topOrgs != null && topOrgs.size() > 0){
					for(OmOrgForm topOrg : topOrgs) {
						if(rtnMap.get(topOrg.getOrgId()) == null) {
							rtnMap.put(topOrg.getOrgId(), topOrg);
						}
					}
				}
			}
			List<OmOrgForm> adminTopOrgList = getAdminTopOrgs(userId);//只包括管理组织，不包括授权组织
			if(adminTopOrgList != null && adminTopOrgList.size() > 0){
				for(OmOrgForm omOrgForm : adminTopOrgList) {
					if(rtnMap.get(omOrgForm.getOrgId()) == null) {
						rtnMap.put(omOrgForm.getOrgId(), omOrgForm);
					}
				}
				return rtnMap;
			}
		}
		return rtnMap;
	}

	@Override
	public Map<Long, OmOrgForm> getManageChildOrgs(Long curUserId, Long pid) {
		// Merges up to three sources of pid's direct children: all of them for system admins, all
		// of them for super admins whose scope contains pid, and those getAdminChildOrgs allows.
		// The first form seen for each id is kept.
		Map<Long,OmOrgForm> rtnMap = new HashMap<Long,OmOrgForm>();
		if(omUserService.isSystemAdmin(curUserId)){
			List<OmOrgForm> orgList = getChildOrgs(pid);
			if(orgList != null && orgList.size() > 0){
				for(OmOrgForm org : orgList){
					if(rtnMap.get(org.getOrgId()) == null) {
						rtnMap.put(org.getOrgId(), org);
					}
				}
			}
		}
		if(omUserService.isSuperAdmin(curUserId)){
			Map<Long,OmOrgForm> supAdminMap = getSuperAdminManageOrgs(curUserId);
			// pid must lie within the super admin's scope of top orgs and their descendants for
			// its children to be added.
			if(supAdminMap.get(pid) != null){
				List<OmOrgForm> orgList = getChildOrgs(pid);
				if(orgList != null && orgList.size() > 0){
					for(OmOrgForm org : orgList){
						if(rtnMap.get(org.getOrgId()) == null) {
							rtnMap.put(org.getOrgId(), org);
						}
					}
				}
			}
		}
		List<OmOrgForm> adminChildOrgList = getAdminChildOrgs(curUserId, pid);
		if(adminChildOrgList != null && adminChildOrgList.size() > 0){
			for(OmOrgForm omOrgForm : adminChildOrgList) {
				if(rtnMap.get(omOrgForm.getOrgId()) == null) {
					rtnMap.put(omOrgForm.getOrgId(), omOrgForm);
				}
			}
			return rtnMap;
		}
		return rtnMap;
	}

	@Override
	public Map<Long, OmUserForm> getManageUsersWithNoPos(Long curUserId, Long pid) {
		// Same three-source merge as getManageChildOrgs, but over users of pid from
		// getUsersNotInPosByOrgId, keyed by userId.
		Map<Long,OmUserForm> rtnMap = new HashMap<Long,OmUserForm>();
		if(omUserService.isSystemAdmin(curUserId)){
			List<OmUserForm> userList = omUserService.getUsersNotInPosByOrgId(pid);
			if(userList != null && userList.size() > 0){
				for(OmUserForm user : userList){
					if(rtnMap.get(user.getUserId()) == null){
						rtnMap.put(user.getUserId(), user);
					}
				}	
			}
		}
		if(omUserService.isSuperAdmin(curUserId)){
			Map<Long,OmOrgForm> supAdminMap = getSuperAdminManageOrgs(curUserId);// 超级管理员管理的组织，用于验证pid是否在权限范围内
			if(supAdminMap.get(pid) != null){//有权限
				List<OmUserForm> userList = omUserService.getUsersNotInPosByOrgId(pid);
				if(userList != null && userList.size() > 0){
					for(OmUserForm user : userList){
						if(rtnMap.get(user.getUserId()) == null){
							rtnMap.put(user.getUserId(), user);
						}
					}	
				}
			}
		}
		// getAdminUsersWithNoPos repeats the system-admin check; for anyone else it adds users
		// only when pid is one of their admin orgs.
		List<OmUserForm> adminUsersOrgList = getAdminUsersWithNoPos(curUserId, pid);
		if(adminUsersOrgList != null && adminUsersOrgList.size() > 0){
			for(OmUserForm userForm : adminUsersOrgList) {
				if(rtnMap.get(userForm.getUserId()) == null) {
					rtnMap.put(userForm.getUserId(), userForm);
				}
			}
			return rtnMap;
		}
		return rtnMap;
	}

}
