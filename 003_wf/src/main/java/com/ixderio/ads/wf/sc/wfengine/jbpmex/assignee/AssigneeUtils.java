/*
 * Helpers for comma-separated assignee range strings. In these strings, an entry starting with a
 * marker such as $ROLE, $ORG, $POS or $GROUP carries a code after one dot, and an entry with no $
 * at all is a plain user key. A range is split into entries to build the category nodes under the
 * root of an assignee tree, to pull out the codes or user keys of one kind, or to test whether it
 * holds any plain user key. Type checks classify tree nodes by their type string, and a session
 * helper reads the logged-in user.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssigneeUtils {

	/**
	 * Placeholder id given to every category node built here, set through the id setter that
	 * matches the node's type.
	 */
	public static final Long CONSTANT_NODE_ID = -1l;

	public static final String NODE_TYPE_ROOT = "ROOT";
	public static final String NODE_TYPE_ORG = "ORG";
	public static final String NODE_TYPE_GROUP = "GROUP";
	public static final String NODE_TYPE_POS = "POS";
	public static final String NODE_TYPE_USER = "USER";
	public static final String NODE_TYPE_ROLE = "ROLE";
	/**
	 * Icon style given to each category node built by both getRootNodeChildren overloads.
	 */
	public static final String CLS_CHILD_ROOT = "icon-child-root";

	public static final String ICON_ORG = "/resources/images/icons/16_16/organisation.png";
	public static final String ICON_GROUP = "/resources/images/icons/16_16/bricks.png";
	public static final String ICON_POS = "/resources/images/icons/16_16/group.png";
	public static final String ICON_USER_MALE = "/resources/images/icons/16_16/user.png";
	public static final String ICON_USER_FEMALE = "/resources/images/icons/16_16/user_female.png";
	public static final String ICON_ROLE = "/resources/images/icons/16_16/folder_user.png";

	/**
	 * Each of the six type checks returns false for a null node or a null type, and compares the
	 * type string case-sensitively.
	 */
	public static boolean isRootNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_ROOT)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOrgNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_ORG)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isGroupNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_GROUP)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isPosNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_POS)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isUserNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_USER)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isRoleNode(AssigneeTreeNode node) {
		if (node != null && node.getType() != null) {
			if (node.getType().equals(NODE_TYPE_ROLE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds at most one category node per kind, in the order each kind first appears in the
	 * range; for example "$POS.p1,jack,$ROLE.r1,tom" gives POS, USER, ROLE. Markers are matched
	 * anywhere in an entry, not only as a prefix, and a null or blank range gives an empty list.
	 */
	public static List<AssigneeTreeNode> getRootNodeChildren(String assigneeRange) {
		List<AssigneeTreeNode> result = new ArrayList<AssigneeTreeNode>();
		boolean isExistRoleNode = false;
		boolean isExistOrgNode = false;
		boolean isExistPosNode = false;
		boolean isExistGroupNode = false;
		boolean isExistUserNode = false;
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			AssigneeTreeNode node = null;
			String[] assignees = assigneeRange.split(",");
			for (String assignee : assignees) {
				// The else-if chain lets each entry add at most one node, and an entry whose kind
				// already has a node falls through to the later checks instead of stopping here.
				if (!isExistRoleNode && assignee.indexOf("$ROLE") >= 0) {
					node = new AssigneeTreeNode();
					node.setType(NODE_TYPE_ROLE);
					node.setRoleId(CONSTANT_NODE_ID);
					node.setText("角色");
					node.setIconCls(CLS_CHILD_ROOT);
					node.setExpanded(true);
					node.setDraggable(false);
					result.add(node);
					isExistRoleNode = true;
				} else if (!isExistOrgNode && assignee.indexOf("$ORG") >= 0) {
					node = new AssigneeTreeNode();
					node.setType(NODE_TYPE_ORG);
					node.setOrgId(CONSTANT_NODE_ID);
					node.setText("机构");
					node.setIconCls(CLS_CHILD_ROOT);
					node.setExpanded(true);
					node.setDraggable(false);
					result.add(node);
					isExistOrgNode = true;
				} else if (!isExistPosNode && assignee.indexOf("$POS") >= 0) {
					node = new AssigneeTreeNode();
					node.setType(NODE_TYPE_POS);
					node.setPosId(CONSTANT_NODE_ID);
					node.setText("岗位");
					node.setIconCls(CLS_CHILD_ROOT);
					node.setExpanded(true);
					node.setDraggable(false);
					result.add(node);
					isExistPosNode = true;
				} else if (!isExistGroupNode && assignee.indexOf("$GROUP") >= 0) {
					node = new AssigneeTreeNode();
					node.setType(NODE_TYPE_GROUP);
					node.setGroupId(CONSTANT_NODE_ID);
					node.setText("工作组");
					node.setIconCls(CLS_CHILD_ROOT);
					node.setExpanded(true);
					node.setDraggable(false);
					result.add(node);
					isExistGroupNode = true;
				} else if (!isExistUserNode && assignee.indexOf("$") < 0) {
					// only plain user keys (without a "$" expression) yield the user node
					node = new AssigneeTreeNode();
					node.setType(NODE_TYPE_USER);
					node.setUserId(CONSTANT_NODE_ID);
					node.setText("用户");
					node.setIconCls(CLS_CHILD_ROOT);
					node.setExpanded(true);
					node.setDraggable(false);
					result.add(node);
					isExistUserNode = true;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike the other overload, the flags alone choose the kinds, in the fixed order role, org,
	 * position, group, user. The user node also needs at least one plain user key in the range, so
	 * a null range never yields it.
	 */
	public static List<AssigneeTreeNode> getRootNodeChildren(String assigneeRange, boolean roleFlag, boolean orgFlag,
			boolean posFlag, boolean groupFlag, boolean userFlag) {
		List<AssigneeTreeNode> result = new ArrayList<AssigneeTreeNode>();
		if (roleFlag) {
			AssigneeTreeNode node = new AssigneeTreeNode();
			node.setType(NODE_TYPE_ROLE);
			node.setRoleId(CONSTANT_NODE_ID);
			node.setText("角色");
			node.setIconCls(CLS_CHILD_ROOT);
			node.setExpanded(true);
			node.setDraggable(false);
			result.add(node);
		}
		if (orgFlag) {
			AssigneeTreeNode node = new AssigneeTreeNode();
			node.setType(NODE_TYPE_ORG);
			node.setOrgId(CONSTANT_NODE_ID);
			node.setText("机构");
			node.setIconCls(CLS_CHILD_ROOT);
			node.setExpanded(true);
			node.setDraggable(false);
			result.add(node);
		}
		if (posFlag) {
			AssigneeTreeNode node = new AssigneeTreeNode();
			node.setType(NODE_TYPE_POS);
			node.setPosId(CONSTANT_NODE_ID);
			node.setText("岗位");
			node.setIconCls(CLS_CHILD_ROOT);
			node.setExpanded(true);
			node.setDraggable(false);
			result.add(node);
		}
		if (groupFlag) {
			AssigneeTreeNode node = new AssigneeTreeNode();
			node.setType(NODE_TYPE_GROUP);
			node.setGroupId(CONSTANT_NODE_ID);
			node.setText("工作组");
			node.setIconCls(CLS_CHILD_ROOT);
			node.setExpanded(true);
			node.setDraggable(false);
			result.add(node);
		}
		if (existUserExpression(assigneeRange) && userFlag) {
			AssigneeTreeNode node = new AssigneeTreeNode();
			node.setType(NODE_TYPE_USER);
			node.setUserId(CONSTANT_NODE_ID);
			node.setText("用户");
			node.setIconCls(CLS_CHILD_ROOT);
			node.setExpanded(true);
			node.setDraggable(false);
			result.add(node);
		}
		return result;
	}

	/**
	 * Collects login names into a set, so duplicate names collapse; a null or empty list gives
	 * null rather than an empty set.
	 */
	public static Set<String> getUserKeySet(List<OmUserForm> users) {
		if (users != null && users.size() > 0) {
			Set<String> result = new HashSet<String>();
			for (OmUserForm form : users) {
				result.add(form.getLoginName());
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Reads the "SESSION_LOGIN_USER" session attribute as a LoginUserForm and returns its user, or
	 * null when either the attribute or its user is absent.
	 */
	public static OmUserForm getLoginUserForm() {
		LoginUserForm loginUser = (LoginUserForm) Struts2Utils.getSessionAttribute("SESSION_LOGIN_USER");
		if (loginUser != null && loginUser.getUser() != null) {
			return loginUser.getUser();
		}
		return null;
	}

	/**
	 * Returns the part after the dot only when the entry splits into exactly two parts, so
	 * "$ROLE.r1" gives "r1" while "$ROLE", "$ROLE." or "$ROLE.a.b" gives null.
	 */
	public static String getAssigneeValue(String assignee) {
		if (assignee != null && assignee.trim().length() > 0) {
			String[] result = assignee.split("\\.");
			if (result.length == 2) {
				return result[1];
			}
		}
		return null;
	}

	public static List<String> getRoleCodeList(String assigneeRange) {
		return getNonUserCodeList(assigneeRange, "$ROLE");
	}

	public static List<String> getPosCodeList(String assigneeRange) {
		return getNonUserCodeList(assigneeRange, "$POS");
	}

	public static List<String> getOrgCodeList(String assigneeRange) {
		return getNonUserCodeList(assigneeRange, "$ORG");
	}

	public static List<String> getGroupCodeList(String assigneeRange) {
		return getNonUserCodeList(assigneeRange, "$GROUP");
	}

	/**
	 * Keeps entries that start with the marker (a prefix match, unlike getRootNodeChildren) and
	 * adds getAssigneeValue of each, so an entry without exactly one dot adds null. Entries are
	 * not trimmed, so " $ROLE.r1" after a comma and a space is skipped. A blank range gives null,
	 * and a range with no match gives an empty list.
	 */
	private static List<String> getNonUserCodeList(String assigneeRange, String nonUserSysFlag) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			List<String> result = new ArrayList<String>();
			String[] assignees = assigneeRange.split(",");
			for (String assignee : assignees) {
				if (assignee.indexOf(nonUserSysFlag) == 0) {
					result.add(getAssigneeValue(assignee));
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Keeps entries with no $ exactly as split, without trimming; an empty entry such as the
	 * middle one in "a,,b" is kept as "". A blank range gives null.
	 */
	public static List<String> getUserKeyList(String assigneeRange) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			List<String> result = new ArrayList<String>();
			String[] assignees = assigneeRange.split(",");
			for (String assignee : assignees) {
				if (assignee.indexOf("$") == -1) {
					result.add(assignee);
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Returns true at the first entry without a $, the same test that getUserKeyList and the first
	 * getRootNodeChildren use for plain user keys.
	 */
	public static boolean existUserExpression(String assigneeRange) {
		if (assigneeRange != null && assigneeRange.trim().length() > 0) {
			String[] assignees = assigneeRange.split(",");
			for (String assignee : assignees) {
				if (assignee.indexOf("$") < 0) {
					return true;
				}
			}
		}
		return false;
	}
}
