/*
 * Narrows candidate user login names, or organizations, to those whose organizations are
 * ancestors, descendants or the same as the logged-in user's. Organization relations come from
 * each org's sequence string of the form .id.id.id, read from the root down, with an optional
 * level counting up from the org itself. A user can belong to several orgs, so two users match if
 * any pair of their orgs matches. The task-definition overload reads the filter type and level
 * from the task and delegates. A missing or unknown type returns the input unchanged, while a
 * filter with no matches returns null.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.common.dao.OmUserOrgDao;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.utils.spring.SpringContextHolder;

@Service
@Transactional
public class AssigneeFilterImpl implements IAssigneeFilter {

	/**
	 * 根据用户登陆名称查找所有相关的机构id
	 */
	private List<Long> getOrgIdsByUserLoginName(String loginName){
		// A blank name gives null; otherwise all org ids of the found user are returned.
		if(loginName != null && loginName.trim().length() > 0) {
			IOmUserService omUserService = AdsOrgServiceHolder.getOmUserService();
			OmUserOrgDao omUserOrgDao = (OmUserOrgDao)SpringContextHolder.getBean("omUserOrgDao");
			OmUserForm omUserForm = omUserService.getUser(loginName);
			return omUserOrgDao.getOrgIds(omUserForm.getUserId());
		}
		return null;
	}

	/**
	 * 检查 sourceOrgId是不是destOrgId及destOrgId祖先中的一个的部门
	 * @param sourceOrgId		源部门id
	 * @param destOrgId			目的部门id
	 * @param level				查找的部门是目标部门id的第几级祖先
	 */
	private boolean isAncestorOrg(Long sourceOrgId,Long destOrgId,Integer level){
		if(sourceOrgId != null && destOrgId != null) {
			OmOrgForm destOrg = AdsOrgServiceHolder.getOmOrgService().getOrg(destOrgId);
			//获取目标id序列号
			String seq = destOrg.getOrgSeq();
			// With a level, only the single ancestor that many steps above destOrg is compared
			// with sourceOrgId.
			if(level != null) {
				//SEQ的格式是.orgId.orgId.orgId
				seq = seq.substring(1);
				String[] orgIds = seq.split("\\.");
				// Example: seq ".1.5.9" becomes "1.5.9" and then [1,5,9]. Level 0 picks 9, the org
				// itself, level 1 picks 5 and level 2 picks 1. Level 3 gives index -1 and throws.
				if(orgIds.length-level-1>=0){
					String orgId = orgIds[orgIds.length-level-1];
					//判断级别祖先是不是目标部门
					if(orgId.equals(sourceOrgId.toString())){
						return true;
					}
				} else {
					//过滤级数过高
					throw new JbpmException("机构过滤时，指定级数过高！");
				}
			} else {
				//不指定级别，只要存在此ID，即返回true
				if(("." + seq + ".").contains("." + sourceOrgId.toString() + ".")) {
					// Wrapping in dots makes the id match only as a whole segment, so 5 matches
					// "..1.5.9." but 15 would not match a sequence containing only 5.
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 检查当前用户sourceLoginName是不是destLoginName的祖先机构的用户
	 */
	private boolean isAncestorOrgUser(String sourceLoginName, String destLoginName, Integer level) {
		// Returns true as soon as any of the source's orgs is an ancestor of any of the
		// destination's orgs.
		if(StringUtils.isNotBlank(sourceLoginName) && StringUtils.isNotBlank(destLoginName)) {
			List<Long> sourceOrgIdList = this.getOrgIdsByUserLoginName(sourceLoginName);
			List<Long> destOrgIdList = this.getOrgIdsByUserLoginName(destLoginName);
			//用户可能存在兼任的情况，即同时属于多个互不隶属的机构
			//以下循环，遍历双方的机构
			for(Long sourceOrgId : sourceOrgIdList) {
				for(Long destOrgId : destOrgIdList) {
					if(this.isAncestorOrg(sourceOrgId, destOrgId, level)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 检查源用户sourceLoginName是不是目的用户destLoginName的下级机构的用户
	 */
	private boolean isDescendantOrgUser(String sourceLoginName, String destLoginName, Integer level) {
		if(StringUtils.isNotBlank(sourceLoginName) && StringUtils.isNotBlank(sourceLoginName)) {
			// The arguments are swapped: source sits below dest exactly when dest's org is an
			// ancestor of source's org.
			return isAncestorOrgUser(destLoginName, sourceLoginName, level);
		}
		return false;
	}
	
	/**
	 * 检查源用户sourceLoginName和destLoginName是不是属于同一个部门的用户
	 */
	private boolean isSameOrgUser(String sourceLoginName, String destLoginName) {
		if(StringUtils.isNotBlank(sourceLoginName) && StringUtils.isNotBlank(destLoginName)) {
			//获取源用户所有的机构id
			List<Long> sourceOrgIdList = this.getOrgIdsByUserLoginName(sourceLoginName);
			//获取目的用户所有的机构id
			List<Long> destOrgIdList = this.getOrgIdsByUserLoginName(destLoginName);
			//判断是否有相同的机构id
			for(Long sourceOrgId : sourceOrgIdList) {
				for(Long destOrgId : destOrgIdList) {
					// Compares primitive values, because == on Long objects compares references.
					if(destOrgId.longValue() == sourceOrgId.longValue()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 过滤上级机构的用户，只留下目标用户的上级机构的用户
	 * @param currentLoginName	目标用户登陆名称
	 * @param assignees			加载的人
	 * @params level			过滤到第几级为止
	 * 保留Assignees中目标用户上级机构的用户
	 */
	private String[] filterUsersFromAncestorOrg(String currentLoginName, String[] assignees, Integer level) {
		if(currentLoginName != null && currentLoginName.trim().length() > 0 && assignees != null && assignees.length > 0) {
			List<String> result = new ArrayList<String>();
			for(String assignee : assignees) {
				// The assignee is passed as the ancestor side, so an assignee is kept when one of
				// its orgs sits above one of the current user's orgs.
				if(isAncestorOrgUser(assignee,currentLoginName,level)){
					result.add(assignee);
				}
			}
			// An empty match gives null, not an empty array; the other two filters do the same.
			if(result.size() > 0) {
				return result.toArray(new String[result.size()]);
			}
			return null;
		}
		return null;
	}
	
	/**
	 * 过滤下级机构的用户，只留下目标用户的下级机构的用户
	 * @param currentLoginName	目标用户登陆名称
	 * @param assignees			加载的人
	 * @params level			过滤到第几级为止
	 * 保留Assignees中目标用户下级机构的用户
	 */
	private String[] filterUsersFromDescendantOrg(String currentLoginName, String[] assignees, Integer level) {
		if(currentLoginName != null && currentLoginName.trim().length() > 0 && assignees != null && assignees.length > 0) {
			List<String> result = new ArrayList<String>();
			for(String assignee : assignees) {
				if(isDescendantOrgUser(assignee,currentLoginName,level)){
					result.add(assignee);
				}
			}
			if(result.size() > 0) {
				return result.toArray(new String[result.size()]);
			}
			return null;
		}
		return null;
	}
	
	/**
	 * 过滤属于目标用户同一部门的用户，只留下目标用户同一部门的用户
	 * @param currentLoginName	目标用户登陆名称
	 * @param assignees			加载的人
	 * 保留Assignees中目标用户同一部门的用户
	 */
	private String[] filterUsersFromSameOrg(String currentLoginName, String[] assignees) {
		if(currentLoginName != null && currentLoginName.trim().length() > 0 && assignees != null && assignees.length > 0) {
			List<String> result = new ArrayList<String>();
			for(String assignee : assignees) {
				// Argument order does not matter, because the same-org test is symmetric.
				if(isSameOrgUser(currentLoginName,assignee)){
					result.add(assignee);
				}
			}
			if(result.size() > 0) {
				return result.toArray(new String[result.size()]);
			}
			return null;
		}
		return null;
	}
	
	@Override
	public String[] filterUsers(String[] assignees, String filterType, Integer level){
		if(assignees != null && assignees.length > 0 && filterType != null) {
			// The current user comes from the Struts login context, so this needs a request with a
			// logged-in user.
			String currentLoginName = Struts2Utils.getLoginUser().getLoginName();
			if(filterType.equals("ancestor")) {	
				return filterUsersFromAncestorOrg(currentLoginName,assignees,level);
			} else if(filterType.equals("descendant")) {
				return filterUsersFromDescendantOrg(currentLoginName,assignees,level);
			} else if(filterType.equals("same")) {
				return filterUsersFromSameOrg(currentLoginName,assignees);
			}
		}
		// A null filter type, or a type other than ancestor, descendant or same, leaves the
		// assignees unchanged.
		return assignees;
	}
	
	@Override
	public String[] filterUsers(String[] userKeys,
			TaskDefinitionImpl taskDefinition) {
		if(userKeys != null && userKeys.length > 0){
			String assigneeFilterType = taskDefinition.getAssigneeFilterType();
			Integer level = taskDefinition.getAssigneeFilterLevel();
			// A blank filter type on the task leaves the keys unfiltered.
			if(assigneeFilterType != null && assigneeFilterType.trim().length() > 0) {
				return filterUsers(userKeys,assigneeFilterType,level);
			}
		}
		return userKeys;
	}
	
	@Override
	public List<OmOrgForm> filterOrgs(List<OmOrgForm> orgs, String filterType, Integer level) {
		List<OmOrgForm> result = new ArrayList<OmOrgForm>();
		String currentLoginName = Struts2Utils.getLoginUser().getLoginName();
		List<Long> destOrgIdList = this.getOrgIdsByUserLoginName(currentLoginName);
		for(OmOrgForm org : orgs){
			for(Long destOrgId : destOrgIdList){
				// Ancestor keeps orgs above a user org, and descendant keeps orgs below it. Same
				// uses level 0, so only the org's own last sequence segment is compared: a user in
				// org 9 keeps org 9 only.
				if(filterType.equals("ancestor") && isAncestorOrg(org.getOrgId(), destOrgId,level)){
					result.add(org);
				}else if(filterType.equals("descendant") && isAncestorOrg(destOrgId, org.getOrgId(),level)){
					result.add(org);
				}else if(filterType.equals("same") && isAncestorOrg(destOrgId, org.getOrgId(),0)){
						result.add(org);
				}
			}
		}
		return result;
	}

}
