/*
 * Builds the nodes of a workflow assignee-picker tree from an assignee range string, which lists
 * roles, users, orgs and positions, and prunes them by keyword and by an assignee filter type and
 * level. getChildrenByKeyword is the main entry: at the root it builds one node per category and
 * fills each with its items, and below the root it dispatches by node type to the role, org or
 * position child loaders. The getAll*ByKeyword methods browse the full org, role or position lists
 * instead of the range. The getNeedLoad* helpers share the pruning rule: with a keyword, keep an
 * item only when its service's match call returns true; with none, keep everything. The
 * IAssigneeFilter bean is fetched from the Spring context on each use, not injected.
 */
package com.ixderio.ads.wf.sc.userfunc.task.service.impl;

import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.wf.sc.common.convert.SelectUserConvertor;
import com.ixderio.ads.wf.sc.userfunc.task.service.ISelectUserService;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeTreeNode;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.AssigneeUtils;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee.IAssigneeFilter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.utils.spring.SpringContextHolder;

@Service
@Transactional
public class SelectUserServiceImpl implements ISelectUserService {

	@Autowired
	private IOmUserService omUserService;
	@Autowired
	private IAcRoleService acRoleService;
	@Autowired
	private IOmOrgService omOrgService;
	@Autowired
	private IOmPosService omPositionService;
	
	@Override
	public List<AssigneeTreeNode> getChildren(AssigneeTreeNode node,
			String assigneeRange, String filterType,Integer filterLevel) {
		List<AssigneeTreeNode> result = null;
		
		return result;
	}

	@Override
	public List<AssigneeTreeNode> getChildrenByKeyword(AssigneeTreeNode node,
			String assigneeRange, String keyword,String filterType, Integer filterLevel) {
		List<AssigneeTreeNode> result = null;
		// Blank filterType and keyword become null so the later null checks treat them as absent;
		// helpers only apply the assignee filter when filterType is non-null.
		if("".equals(filterType)){
			filterType = null;
		}
		
		if("".equals(keyword)){
			keyword = null;
		}
		
		// Defaulting the level to 0 makes filterLevel always non-null on this path, so whether
		// filtering happens depends on filterType alone.
		if(filterLevel == null){
			filterLevel = 0;
		}
		// Checked after normalising, so a missing node or a blank range yields null without
		// touching any service.
		if(node == null || assigneeRange == null || assigneeRange.trim().length() == 0)return result;
		
		if(AssigneeUtils.isRootNode(node)){
			if(keyword == null){
				result = AssigneeUtils.getRootNodeChildren(assigneeRange);
			}else{
				
				// Each flag asks its service whether anything in that category of the range
				// matches the keyword; the flags then decide which category nodes the root shows.
				boolean roleFlag = acRoleService.matchRoleNameOrUserNameByLeftLikeKeyword(getRolesFromAssigneeRange(assigneeRange), keyword);
				boolean userFlag = omUserService.matchUserNameByLeftLikeKeyword(getUsersFromAssigneeRange(assigneeRange, filterType, filterLevel), keyword);
				boolean orgFlag = omOrgService.matchOrgNameOrUserNameByLeftLikeKeyword(getOrgsFromAssigneeRange(assigneeRange), keyword);
				boolean posFlag = omPositionService.matchPosNameOrUserNameByLeftLikeKeyword(getPositionsFromAssigneeRange(assigneeRange), keyword);
				result = AssigneeUtils.getRootNodeChildren(assigneeRange, roleFlag, orgFlag, posFlag, false, userFlag);
			}
			
			// Category nodes are filled here rather than on expansion, so the root response
			// already holds its roles, users, orgs and positions, pruned the same way.
			for(AssigneeTreeNode childRoot : result){
				if(AssigneeUtils.isRoleNode(childRoot)){
					childRoot.setChildren(getRoleRootChildren(assigneeRange,keyword,filterType, filterLevel));
				}else if(AssigneeUtils.isUserNode(childRoot)){
					childRoot.setChildren(getUserRootChildren(assigneeRange, keyword,filterType, filterLevel));
				}else if(AssigneeUtils.isOrgNode(childRoot)){
					childRoot.setChildren(getOrgRootChildren(assigneeRange, keyword));
				}else if(AssigneeUtils.isPosNode(childRoot)){
					childRoot.setChildren(getPosRootChildren(assigneeRange,keyword));
				}
			}
		}else{
			// Non-root nodes dispatch on their type to the keyword-aware loaders; a node of any
			// other type leaves result null.
			if(AssigneeUtils.isRoleNode(node)){
				result = getRoleChildren(node.getRoleId(), keyword,filterType, filterLevel);
			}else if(AssigneeUtils.isOrgNode(node)){
				result = getOrgChildren(node.getOrgId(), keyword,filterType, filterLevel);
			}else if(AssigneeUtils.isPosNode(node)){
				result = getPosChildren(node.getPosId(),keyword,filterType, filterLevel);
			}else{
				AssigneeUtils.isGroupNode(node);
			}
		}
		
		return result;
	}

	/**
	 * Unfiltered list of the positions named in the range; null for a blank range.
	 */
	public List<AssigneeTreeNode> getPosRootChildren(String assigneeRange) {
		if(assigneeRange != null && assigneeRange.trim().length() > 0){
			List<OmPosForm> positions = getPositionsFromAssigneeRange(assigneeRange);
			return SelectUserConvertor.convertOmPositionFormList(positions);
		}
		return null;
	}

	/**
	 * Unfiltered children of a position: its sub-positions plus its users from
	 * getActityUsersByPosId. Used when getAllPositionsByKeyword has no keyword.
	 */
	public List<AssigneeTreeNode> getPosChildren(Long posId) {
		if(posId != null){
			List<OmPosForm> childPositions = omPositionService.getChildPoss(posId);
			List<OmUserForm> users = omUserService.getActityUsersByPosId(posId);
			return SelectUserConvertor.convertToPosChildren(childPositions, users);
		}
		return null;
	}

	/**
	 * Unfiltered list of the orgs named in the range; null for a blank range.
	 */
	public List<AssigneeTreeNode> getOrgRootChildren(String assigneeRange) {
		if(assigneeRange != null && assigneeRange.trim().length() > 0){
			List<OmOrgForm> orgs = getOrgsFromAssigneeRange(assigneeRange);
			return SelectUserConvertor.convertOmOrgFormList(orgs);
		}
		return null;
	}

	/**
	 * Unfiltered children of an org: sub-orgs plus the org's users, used by getAllOrgsByKeyword
	 * when no keyword is given.
	 */
	public List<AssigneeTreeNode> getOrgChildren(Long orgId) {
		if(orgId != null){
			List<OmOrgForm> childOrgs = omOrgService.getChildOrgs(orgId);
			List<OmUserForm> users = omUserService.getUsersByOrgId(orgId);
			return SelectUserConvertor.convertToOrgChildren(childOrgs, users);
		}
		return null;
	}

    /**
     * Keyword-aware org expansion; the keyword is dropped if this org or any ancestor contains it,
     * so a match higher up shows the whole subtree.
     */
    public List<AssigneeTreeNode> getOrgChildren(Long orgId, String keyword,String filterType, Integer filterLevel) {
		if (orgId != null) {
            //if the current org or one of its ancestors matches the keyword, stop filtering by keyword
            List<Long> parentOrgIds = omOrgService.getAllParentOrgIds(orgId);
            // A null ancestor list is replaced so the current org can still be added and checked.
            if (parentOrgIds == null) {
                parentOrgIds = new ArrayList<Long>();
            }
            // The org itself joins its ancestors, so its own name can clear the keyword too.
            parentOrgIds.add(orgId);
            List<OmOrgForm> currList = omOrgService.getOrgs(CollectionUtils.toLongArray(parentOrgIds));
            for (OmOrgForm curOrg : currList) {
                String orgname = curOrg.getOrgName();
                // Plain case-sensitive substring test: with keyword "Sales", an ancestor named
                // "North Sales" clears the keyword for everything below it.
                if (orgname != null && keyword != null && orgname.indexOf(keyword) > -1) {
                    keyword = null;
                    break;
                }
            }
            List<OmOrgForm> childOrgs = omOrgService.getChildOrgs(orgId);
            // Runs after the keyword may have been cleared, so child orgs then pass the keyword
            // check and only the assignee filter can remove them.
            childOrgs = this.getNeedLoadOrgForms(childOrgs, keyword,filterType, filterLevel);
            List<OmUserForm> users = omUserService.getUsersByOrgId(orgId);
            users = this.getNeedLoadUserForms(users, keyword,filterType, filterLevel);
            return SelectUserConvertor.convertToOrgChildren(childOrgs, users);
        }
        return null;
    }

	/**
	 * Unfiltered list of the roles named in the range; null for a blank range.
	 */
	public List<AssigneeTreeNode> getRoleRootChildren(String assigneeRange) {
		if(assigneeRange != null && assigneeRange.trim().length() > 0){
			List<AcRoleForm> roles = getRolesFromAssigneeRange(assigneeRange);
			return SelectUserConvertor.convertAcRoleFormList(roles);
		}
		return null;
	}

	/**
	 * Role expansion without a keyword: active users of the role, passed through filterUser, which
	 * returns them unchanged when filterType is blank.
	 */
	public List<AssigneeTreeNode> getRoleChildren(Long roleId,String filterType, Integer filterLevel) {
		if(roleId != null){
			List<OmUserForm> list = omUserService.getActityUsersByRoleId(roleId);
			list = filterUser(list,filterType, filterLevel);
			return SelectUserConvertor.convertOmUserFormList(list);
		}
		return null;
	}

	/**
	 * Users named in the range, already narrowed by the assignee filter inside
	 * getUsersFromAssigneeRange; null for a blank range.
	 */
	public List<AssigneeTreeNode> getUserRootChildren(String assigneeRange,String filterType, Integer level) {
		if(assigneeRange != null && assigneeRange.trim().length() > 0){
			List<OmUserForm> users = getUsersFromAssigneeRange(assigneeRange,filterType, level);
			return SelectUserConvertor.convertOmUserFormList(users);
		}
		return null;
	}

	/**
	 * The range's user keys go to the filter in one batch; the surviving keys are then loaded as
	 * login names through getActivityUsersByLoginNames.
	 */
	public List<OmUserForm> getUsersFromAssigneeRange(String assigneeRange,String filterType, Integer level) {
		List<String> userKeyList = AssigneeUtils.getUserKeyList(assigneeRange);
		IAssigneeFilter assigneeFilter = SpringContextHolder.getBean(IAssigneeFilter.class);
		String[] result = assigneeFilter.filterUsers(userKeyList
				.toArray(new String[userKeyList.size()]), filterType, level);

		return omUserService.getActivityUsersByLoginNames(result);
	}

	/**
	 * Role codes parsed from the range are resolved to role forms.
	 */
	public List<AcRoleForm> getRolesFromAssigneeRange(String assigneeRange) {
		List<String> roleCodeList = AssigneeUtils.getRoleCodeList(assigneeRange);
		return acRoleService.getRolesByRoleCodes(roleCodeList);
	}

	/**
	 * Org codes parsed from the range are resolved to org forms.
	 */
	public List<OmOrgForm> getOrgsFromAssigneeRange(String assigneeRange) {
		List<String> orgCodeList = AssigneeUtils.getOrgCodeList(assigneeRange);
		return omOrgService.getOrgsByCodeList(orgCodeList);
	}

	/**
	 * Position codes parsed from the range are resolved to position forms.
	 */
	public List<OmPosForm> getPositionsFromAssigneeRange(
			String assigneeRange) {
		List<String> posCodeList = AssigneeUtils.getPosCodeList(assigneeRange);
		return omPositionService.getPossByPosCodeList(posCodeList);
	}

    @Override
    public List<AssigneeTreeNode> getAllOrgsByKeyword(AssigneeTreeNode node, String keyword) {
        // Returns null unless given an org node with an id.
        if (node == null || !(AssigneeUtils.isOrgNode(node)) || node.getOrgId() == null) {
            return null;
        }
        // Blank keywords such as "  " fall through to the unfiltered branch; a non-blank keyword
        // is passed on untrimmed.
        if (keyword != null && keyword.trim().length() > 0) {
            // Id -1 takes the branch that lists every org rather than one org's children.
            if (node.getOrgId().intValue() == -1) {
                List<OmOrgForm> orgs = omOrgService.getAllOrgs();
                orgs = this.getNeedLoadOrgForms(orgs, keyword);
                return SelectUserConvertor.convertOmOrgFormList(orgs);
            }
            // Nulls for filterType and level skip the assignee filter, so only the keyword prunes.
            return this.getOrgChildren(node.getOrgId(),keyword,null,null);
        }
        if (node.getOrgId().intValue() == -1) {
            List<OmOrgForm> orgs = omOrgService.getAllOrgs();
            return SelectUserConvertor.convertOmOrgFormList(orgs);
        } else {
            return this.getOrgChildren(node.getOrgId());
        }

    }

    @Override
    public List<AssigneeTreeNode> getAllRolesByKeyword(AssigneeTreeNode node, String keyword) {
        // Same shape as getAllOrgsByKeyword: role node with id required, -1 lists all roles,
        // otherwise one role's users.
        if (node == null || !(AssigneeUtils.isRoleNode(node)) || node.getRoleId() == null) {
            return null;
        }
        if (keyword != null && keyword.trim().length() > 0) {
            if (node.getRoleId().intValue() == -1) {
                List<AcRoleForm> roles = acRoleService.getAllRoles();
                roles = this.getNeedLoadRoleForms(roles, keyword);
                return SelectUserConvertor.convertAcRoleFormList(roles);
            }
            // This is the four-argument overload, which can clear the keyword if the role name
            // contains it.
            return this.getRoleChildren(node.getRoleId(),keyword,null, null);
        }
        if (node.getRoleId().intValue() == -1) {
            List<AcRoleForm> roles = acRoleService.getAllRoles();
            return SelectUserConvertor.convertAcRoleFormList(roles);
        } else {
            // This three-argument overload loads active users; with a null filterType filterUser
            // returns the list as is.
            return this.getRoleChildren(node.getRoleId(),null, null);
        }
    }

    @Override
    public List<AssigneeTreeNode> getAllPositionsByKeyword(AssigneeTreeNode node, String keyword) {
        // Same shape as the org and role variants, using position lookups.
        if (node == null || !(AssigneeUtils.isPosNode(node)) || node.getPosId() == null) {
            return null;
        }
        if (keyword != null && keyword.trim().length() > 0) {
            if (node.getPosId().intValue() == -1) {
                List<OmPosForm> positions = omPositionService.getAllPoss();
                positions = this.getNeedLoadPosForms(positions, keyword);
                return SelectUserConvertor.convertOmPositionFormList(positions);
            }
            return this.getPosChildren(node.getPosId(),keyword, null,null);
        }
        if (node.getPosId().intValue() == -1) {
            List<OmPosForm> positions = omPositionService.getAllPoss();
            return SelectUserConvertor.convertOmPositionFormList(positions);
        } else {
            // No keyword: sub-positions and active users of the position, unfiltered.
            return this.getPosChildren(node.getPosId());
        }
    }

    //------------------------------------------------需要自己加载的------------------------------------------------------------
    public List<AssigneeTreeNode> getRoleRootChildren(String assigneeRange, String keyword,String filterType, Integer filterLevel) {
        // Roles are first kept by the role service's match call, then a role stays only if at
        // least one of its users survives the keyword and assignee filter.
        if (assigneeRange != null && assigneeRange.trim().length() > 0) {
            List<AcRoleForm> roles = getRolesFromAssigneeRange(assigneeRange);
            roles = this.getNeedLoadRoleForms(roles, keyword);
            List<AcRoleForm> result = new ArrayList<AcRoleForm>();
            if (roles != null && roles.size() > 0) {
                for (AcRoleForm role : roles) {
                    List<OmUserForm> list = omUserService.getUsersByRoleId(role.getRoleId());
                    String roleName = role.getRoleName();
                    // A per-role copy, so a role whose name contains the keyword keeps all its
                    // users while the next role is still checked against the keyword.
                    String keyWord_temp = keyword;
                    if (roleName != null && keyword != null && roleName.indexOf(keyword) > -1) {
                        keyWord_temp = null;
                    }
                    list = this.getNeedLoadUserForms(list, keyWord_temp,filterType, filterLevel);
                    // Roles left with no users, or whose user list comes back null, are dropped
                    // from the tree.
                    if (list != null && list.size() > 0) {
                        result.add(role);
                    }
                }
            }

            return SelectUserConvertor.convertAcRoleFormList(result);
        }
        return null;
    }

    /**
     * Keyword-aware role expansion: if the role name contains the keyword, the keyword is cleared
     * and all the role's users are kept, subject to the assignee filter.
     */
    public List<AssigneeTreeNode> getRoleChildren(Long roleId, String keyword,String filterType, Integer filterLevel) {
        if (roleId != null) {
            AcRoleForm roleform = acRoleService.getRole(roleId);
            if (roleform != null) {
                String roleName = roleform.getRoleName();
                if (roleName != null && keyword != null && roleName.indexOf(keyword) > -1) {
                    keyword = null;
                }
            }
            List<OmUserForm> list = omUserService.getUsersByRoleId(roleId);
            list = this.getNeedLoadUserForms(list, keyword,filterType, filterLevel);
			return SelectUserConvertor.convertOmUserFormList(list);
        }
        return null;
    }

    /**
     * Range orgs pruned only by the keyword; the assignee filter is not applied to them here.
     */
    public List<AssigneeTreeNode> getOrgRootChildren(String assigneeRange, String keyword) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			List<OmOrgForm> orgs = getOrgsFromAssigneeRange(assigneeRange);
            List<OmOrgForm> result = this.getNeedLoadOrgForms(orgs, keyword);
			return SelectUserConvertor.convertOmOrgFormList(result);
		}
		return null;
    }

    /**
     * Users get the assignee filter twice: once in batch while resolving the range, then per user
     * together with the keyword check.
     */
    public List<AssigneeTreeNode> getUserRootChildren(String assigneeRange, String keyword,String filterType, Integer filterLevel) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			List<OmUserForm> users = getUsersFromAssigneeRange(assigneeRange,filterType, filterLevel);
            users = this.getNeedLoadUserForms(users, keyword,filterType, filterLevel);
			return SelectUserConvertor.convertOmUserFormList(users);
		}
		return null;
    }

    /**
     * Range positions pruned only by the keyword.
     */
    public List<AssigneeTreeNode> getPosRootChildren(String assigneeRange, String keyword) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			List<OmPosForm> positions = getPositionsFromAssigneeRange(assigneeRange);
            positions = this.getNeedLoadPosForms(positions, keyword);
			return SelectUserConvertor.convertOmPositionFormList(positions);
		}
		return null;
    }

    /**
     * As with roles, a position whose name contains the keyword clears it for both its
     * sub-positions and its users.
     */
    public List<AssigneeTreeNode> getPosChildren(Long posId, String keyword,String filterType, Integer filterLevel) {
		if (posId != null) {
            OmPosForm posform = omPositionService.getPos(posId);
            if (posform != null) {
                String posName = posform.getPosName();
                if (posName != null && keyword != null && posName.indexOf(keyword) > -1) {
                    keyword = null;
                }
            }
            List<OmPosForm> childPositions = omPositionService.getChildPoss(posId);
            // Sub-positions are pruned by keyword alone; only the users below also pass through
            // the assignee filter.
            childPositions = this.getNeedLoadPosForms(childPositions, keyword);
            List<OmUserForm> users = omUserService.getUsersByPosId(posId);
            users = this.getNeedLoadUserForms(users, keyword,filterType, filterLevel);
			return SelectUserConvertor.convertToPosChildren(childPositions, users);
		}
		return null;
    }

    //---------------------------------------------一些获取数据的方法-------------------------------------------------------------------------


    public List<AcRoleForm> getNeedLoadRoleForms(List<AcRoleForm> list, String keyword) {
        // Null or empty input returns null, not an empty list; otherwise a new list is built.
        List<AcRoleForm> result = null;
        if (list == null || !(list.size() > 0)) {
            return result;
        }
        result = new ArrayList<AcRoleForm>();
        for (AcRoleForm form : list) {
            // With a keyword, the role service's match call decides per role id; with no keyword
            // every role is kept.
            if (keyword != null && acRoleService.matchRoleNameOrUserNameByLeftLikeKeyword(form.getRoleId(), keyword)) {
                result.add(form);
            } else if (keyword == null) {
                result.add(form);
            }
        }
        return result;
    }

    /**
     * Keyword-only pruning of orgs, with the same null-on-empty rule as the role variant.
     */
    public List<OmOrgForm> getNeedLoadOrgForms(List<OmOrgForm> list, String keyword) {
        List<OmOrgForm> result = null;
        if (list == null || !(list.size() > 0)) {
            return result;
        }
        result = new ArrayList<OmOrgForm>();
        for (OmOrgForm form : list) {
            if (keyword != null && omOrgService.matchOrgNameOrUserNameByLeftLikeKeyword(form.getOrgId(), keyword)) {
                result.add(form);
            } else if (keyword == null) {
                result.add(form);
            }
        }
        return result;
    }

    public List<OmOrgForm> getNeedLoadOrgForms(List<OmOrgForm> list, String keyword,String filterType, Integer filterLevel) {
    	List<OmOrgForm> result = null;
		// Null or empty input leaves result null.
		if (list != null && list.size() > 0) {
			result = new ArrayList<OmOrgForm>();
			IAssigneeFilter assigneeFilter = SpringContextHolder.getBean(IAssigneeFilter.class);
			
			// The assignee filter runs first and only when both filterType and level are set; its
			// output then goes through the keyword check.
			if(filterType != null && filterLevel != null){
				list = assigneeFilter.filterOrgs(list, filterType, filterLevel);
			}
			for (OmOrgForm form : list) {
				if (keyword != null && omOrgService.matchOrgNameOrUserNameByLeftLikeKeyword(form.getOrgId(), keyword)) {
					result.add(form);
				} else if (keyword == null) {
					result.add(form);
				}
			}
		}
		return result;
	}

    /**
     * Keyword-only pruning of positions, using the position service's match call per id; null on
     * empty input.
     */
    public List<OmPosForm> getNeedLoadPosForms(List<OmPosForm> list, String keyword) {
        List<OmPosForm> result = null;
        if (list == null || !(list.size() > 0)) {
            return result;
        }
        result = new ArrayList<OmPosForm>();
        for (OmPosForm form : list) {
            if (keyword != null && omPositionService.matchPosNameOrUserNameByLeftLikeKeyword(form.getPosId(), keyword)) {
                result.add(form);
            } else if (keyword == null) {
                result.add(form);
            }
        }
        return result;
    }

	/**
	 * Per user: the keyword check by user id must pass first, then, if filterType and level are
	 * both set, the user's login name alone must survive filterUsers.
	 */
	public List<OmUserForm> getNeedLoadUserForms(List<OmUserForm> list, String keyword,String filterType, Integer filterLevel) {
		List<OmUserForm> result = null;
		if (list == null || !(list.size() > 0)) {
			return result;
		}
		if (list != null && list.size() > 0) {
			result = new ArrayList<OmUserForm>();
			IAssigneeFilter assigneeFilter = SpringContextHolder.getBean(IAssigneeFilter.class);
			for (OmUserForm form : list) {
				if ((keyword != null && omUserService.matchUserNameByLeftLikeKeyword(form.getUserId(), keyword)) || keyword == null) {
					if(filterType != null && filterLevel != null){
						// The filter is asked about one login name at a time; a non-empty answer
						// keeps the user.
						String[] assignees = {form.getLoginName() };
						String[] userKeys =  assigneeFilter.filterUsers(assignees, filterType, filterLevel);
						if(userKeys != null && userKeys.length > 0){
							result.add(form);
						}
					}else{
						result.add(form);
					}
				}
			}
		}
		return result;
	}
	/**
	 * Unlike the getNeedLoad helpers, a blank filterType returns the caller's list itself, and
	 * filterLevel may be null when handed to the filter.
	 */
	private List<OmUserForm> filterUser(List<OmUserForm> list,String filterType, Integer filterLevel){
		List<OmUserForm> result = null;
		if(StringUtils.isBlank(filterType)){
			return list;
		}
		// With a filterType set, a null or empty list yields null.
		if(list == null || list.size() <= 0){
			return result;
		}
		if(list != null && list.size() > 0  && StringUtils.isNotBlank(filterType)){
			IAssigneeFilter assigneeFilter = SpringContextHolder.getBean(IAssigneeFilter.class);
			result = new ArrayList<OmUserForm>();
			for(OmUserForm user : list){
				String[] assignees = new String[]{user.getLoginName()};
				String[] userKeys = assigneeFilter.filterUsers(assignees, filterType, filterLevel);
				if(userKeys != null && userKeys.length > 0){
					result.add(user);
				}
			}
		}
		return result;
	}
}
