/*
 * Declares the operations that turn assignee expressions into concrete users and readable names.
 * Whole ranges become user-key arrays or names, single expressions become sets of user keys, and
 * role, organization and position expressions resolve to their form objects, names or member keys.
 * Further methods look up a user's name by key, format an assignee, collect mobile numbers for a
 * range, and build assignee strings from the top organization or from a given org id.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;
import java.util.Set;

/**
 * 标准参与者分析引擎
 * 
 */
public interface IAssigneeParser {

	/**
	 * 
	 * (描述) 将一个包含复杂表达式的参与者集合表达式转换为一个包含原始语义及真实用户关键字集合
	 * 
	 * @param assigneeRange
	 *            参与者集合字符串，包含复杂表达式
	 * 
	 * @return 0:原始语义 1:真实用户关键字
	 */
	public String[] parseToUserKeys(String assigneeRange);

	public String[] convertToUserKeys(String assigneeRange);

	public String[] parseToOriginalNames(String assigneeRange);

	/**
	 * 
	 * (描述) 根据单个复杂表达式字符串表达式解析出所有用户关键字
	 * 
	 * @param assignee
	 *            单个复杂表达式字符串
	 * 
	 * @return 单个复杂表达式包含的所有用户关键字
	 */
	public Set<String> parseUserKeysBySingleAssignee(String assignee);

	public Set<String> convertToUserKeysBySingleAssignee(String assignee);

	public String parseOrginalNamesBySingleAssignee(String assignee);

	/** 角色参与者相关* */

	/**
	 * 
	 * (描述) 根据角色表达式解析出该角色下所有用户关键字
	 * 
	 * @param assignee
	 *            角色表达式
	 * 
	 * @return 该角色下所有用户关键字
	 */
	public Set<String> parseUserKeysByRoleAssignee(String assignee);

	public Set<String> convertToUserKeysByRoleAssignee(String assignee);

	public AcRoleForm parseRole(String assignee);

	public AcRoleForm convertToRole(String assignee);

	public String parseRoleName(String assignee);

	/** 用户参与者相关* */

	public Set<String> convertToUserKeysByUserAssignee(String assignee);

	/**
	 * The user group declares only convert methods, with no parse variant or name lookup, unlike
	 * the role, organization and position groups.
	 */
	public OmUserForm convertToUser(String assignee);

	/** 机构参与者相关* */

	public Set<String> parseUserKeysByOrgAssignee(String assignee);

	public Set<String> convertToUserKeysByOrgAssignee(String assignee);

	public OmOrgForm parseOrg(String assignee);

	public OmOrgForm convertToOrg(String assignee);

	public String parseOrgName(String assignee);

	/** 岗位参与者相关* */

	public Set<String> parseUserKeysByPosAssignee(String assignee);

	public Set<String> convertToUserKeysByPosAssignee(String assignee);

	public OmPosForm parsePos(String assignee);

	public OmPosForm convertToPos(String assignee);

	public String parsePosName(String assignee);

	/**
	 * 
	 * (描述) 根据用户关键字查询用户姓名
	 * 
	 * @param userKey
	 *            用户关键字
	 * 
	 * @return 用户名
	 */
	public String getUserNameByUserKey(String userKey);

	/** 格式化整理相关* */

	public String formatAssignee(String assignee);

	/**
	 * 
	 * (描述) 根据用户关键字集合查询该集合中用户的所有手机号码集合
	 * 
	 * @param assigneeRange
	 *            参与者集合
	 * 
	 * @return 该集合中用户的所有手机号码集合
	 */
	public List<String> getMobilePhoneNos(String assigneeRange);

	public String formatAssigneeByTopOrg();

	public String formatAssigneeBySelfOrg(Long orgId);

	/**
	 * Returns a List, while convertToUserKeys takes the same range string and returns an array.
	 */
	public List<String> convertToUserKeysByAssignee(String assigneeRange);

}
