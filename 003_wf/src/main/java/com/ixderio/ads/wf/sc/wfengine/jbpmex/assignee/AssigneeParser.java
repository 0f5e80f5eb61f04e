/*
 * Resolves workflow task assignee strings into user login names, display names, mobile numbers or
 * reformatted assignee strings. Two comma-separated syntaxes are handled. In the preview form,
 * entries are "$ROLE.code", "$ORG.code", "$POS.code" or a bare login name, and the parse* methods
 * resolve them by code. In the execution form, entries are "ROLE#id", "USER#id", "ORG#id" or
 * "POS#id", and the convert* methods resolve them by numeric id. Each whole-string method splits
 * on commas, dispatches each entry by its prefix, and merges per-entry results into an
 * insertion-ordered set, expanding roles, organizations and positions to users through the
 * injected services; formatAssignee turns the execution form into the preview form.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.assignee;

import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.convert.OmPosConverter;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 任务节点受理人变量字符串解析器。
 **/
@Service
@Transactional
public class AssigneeParser implements IAssigneeParser {

    @Autowired
    private IAcRoleService acRoleService;
    @Autowired
    private IOmOrgService omOrgService;
    @Autowired
    private IOmUserService omUserService;
    @Autowired
    private IOmPosService omPosService;

    /**
     * Splits a whole assignee string into entries; String.split drops trailing empty pieces, so
     * "u1,u2," yields two entries.
     */
    public static final String ASSIGNEE_SEPARATOR="," ;
    /**
     * Escaped because String.split takes a regex: an unescaped "." matches every character, so
     * "$ROLE.r1".split(".") gives an empty array and index 1 would fail. Where this constant is
     * concatenated instead, as in formatAssigneeByTopOrg, the backslash appears literally in the
     * output.
     */
    public static final String ASSIGNEE_INNER_SEPARATOR="\\." ;
    /**
     * Separates type from numeric id in the execution form, e.g. "ORG#1" splits into "ORG" and
     * "1"; "#" has no regex meaning, so it needs no escape.
     */
    public static final String ASSIGNEE_INNER_SEPARATOR2="#" ;
    public static final String ASSIGNEE_SYS_FLAG="$";
    /**
     * Bare prefixes of the execution form, matched with indexOf(...) == 0, which is a startsWith
     * test.
     */
    public static final String ASSIGNEE_ORG="ORG";
    public static final String ASSIGNEE_ROLE="ROLE";
    public static final String ASSIGNEE_POS="POS";
    public static final String ASSIGNEE_GROUP="GROUP";
    public static final String ASSIGNEE_USER="USER";

    /**
     * Prefixes of the preview form; an entry starting with "$" never matches the bare prefixes
     * above, so preview entries give null on the convert path.
     */
    public static final String ASSIGNEE_ORG_FLAG = "$ORG";
    public static final String ASSIGNEE_ROLE_FLAG = "$ROLE";
    public static final String ASSIGNEE_POS_FLAG = "$POS";
    public static final String ASSIGNEE_GROUP_FLAG = "$GROUP";


    /**
     * 将assignee字符串解析为用户userKey数组（预览时使用，userKey即loginName）。
     *
     * @param assignee 格式如：$ORG.org1,$ROLE.role1,$POS.pos1,user1,user2
     * @return userKey字符串数组，主要用于预览数据。
     */
    @Override
    public String[] parseToUserKeys(String assignee) {
        // Null or blank input returns null instead of an empty array, and so does input whose
        // entries resolve to no users; callers must check for null.
        if (assignee != null && assignee.trim().length() > 0) {
            // LinkedHashSet drops duplicates while keeping first-seen order: "u1,u2,u1" gives
            // ["u1","u2"], and a user reached both directly and through a role appears once.
            Set<String> userKeys = new LinkedHashSet<String>();
            String[] singleAssignees = assignee.split(ASSIGNEE_SEPARATOR);
            for (String singleAssignee : singleAssignees) {
                // Entries are not trimmed, so in "u1, u2" the second entry is the login name " u2"
                // with its leading space.
                Set<String> set = parseUserKeysBySingleAssignee(singleAssignee);
                if (set != null && set.size() > 0) {
                    userKeys.addAll(set);
                }
            }
            if (userKeys != null && userKeys.size() > 0) {
                return CollectionUtils.toStringArray(userKeys);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 将assignee字符串解析为用户userKey数组（正式办理时使用）。
     *
     * @param assignee 格式如：ORG#1,ROLE#2,POS#3,USER#44
     * @return userKey数组。
     */
    @Override
    public String[] convertToUserKeys(String assignee) {
        if (assignee != null && assignee.trim().length() > 0) {
            // Same merge as parseToUserKeys, but through the id-based path; an entry with an
            // unrecognized prefix gives null and is skipped, so "GROUP#1" contributes nothing.
            Set<String> userKeys = new LinkedHashSet<String>();
            String[] singleAssignees = assignee.split(ASSIGNEE_SEPARATOR);
            for (String singleAssignee : singleAssignees) {
                Set<String> set = convertToUserKeysBySingleAssignee(singleAssignee);
                if (set != null && set.size() > 0) {
                    userKeys.addAll(set);
                }
            }
            if (userKeys != null && userKeys.size() > 0) {
                return CollectionUtils.toStringArray(userKeys);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 将assignee字符串解析为名称数组（预览时使用，可以是用户名，角色、岗位、机构名称等）。
     */
    @Override
    public String[] parseToOriginalNames(String assignee) {
        if (assignee != null && assignee.trim().length() > 0) {
            // Names from different entries with the same text collapse into one, e.g. a role and a
            // position both called "Manager".
            Set<String> originalNames = new LinkedHashSet<String>();
            String[] singleAssignees = assignee.split(ASSIGNEE_SEPARATOR);
            for (String singleAssignee : singleAssignees) {
                String originalName = parseOrginalNamesBySingleAssignee(singleAssignee);
                // Unresolved role, organization or position codes come back as "" and a blank user
                // key gives null; both are dropped here so no blank names are listed.
                if (originalName != null && originalName.trim().length() > 0) {
                    originalNames.add(originalName);
                }
            }
            if (originalNames != null && originalNames.size() > 0) {
                return CollectionUtils.toStringArray(originalNames);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 解析单条assignee表达式内容获取其userKey集合。主要用于预览数据。
     */
    @Override
    public Set<String> parseUserKeysBySingleAssignee(String assignee) {
        if (assignee != null) {
            // None of $ROLE, $ORG and $POS is a prefix of another, so branch order does not
            // matter. Anything else, including a "$GROUP..." entry, reaches the last branch and is
            // returned unchanged as one login name, without checking that such a user exists.
            if (assignee.indexOf(ASSIGNEE_ROLE_FLAG) == 0) {
                return parseUserKeysByRoleAssignee(assignee);
            } else if (assignee.indexOf(ASSIGNEE_ORG_FLAG) == 0) {
                return parseUserKeysByOrgAssignee(assignee);
            } else if (assignee.indexOf(ASSIGNEE_POS_FLAG) == 0) {
                return parseUserKeysByPosAssignee(assignee);
            } else {
                Set<String> result = new HashSet<String>();
                result.add(assignee);
                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * 解析单条assignee表达式内容获取其userKey集合。主要用于判断办理条件。
     */
    @Override
    public Set<String> convertToUserKeysBySingleAssignee(String assignee) {
        if (assignee != null) {
            // Unlike the preview dispatch there is no fallback: an entry with none of the four
            // prefixes, including a bare login name, returns null.
            if (assignee.indexOf(ASSIGNEE_ROLE) == 0) {
                return convertToUserKeysByRoleAssignee(assignee);
            } else if (assignee.indexOf(ASSIGNEE_USER) == 0) {
                return convertToUserKeysByUserAssignee(assignee);
            } else if (assignee.indexOf(ASSIGNEE_ORG) == 0) {
                return convertToUserKeysByOrgAssignee(assignee);
            } else if (assignee.indexOf(ASSIGNEE_POS) == 0) {
                return convertToUserKeysByPosAssignee(assignee);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 解析单条assignee表达式内容获取其实际名称（可以是用户名，岗位名称，机构名称等）。
     */
    @Override
    public String parseOrginalNamesBySingleAssignee(String assignee) {
        if (assignee != null) {
            if (assignee.indexOf(ASSIGNEE_ROLE_FLAG) == 0) {
                return parseRoleName(assignee);
            } else if (assignee.indexOf(ASSIGNEE_ORG_FLAG) == 0) {
                return parseOrgName(assignee);
            } else if (assignee.indexOf(ASSIGNEE_POS_FLAG) == 0) {
                return parsePosName(assignee);
            } else {
                // Plain entries are taken as login names and mapped to display names.
                String userName = getUserNameByUserKey(assignee);
                return userName;
            }
        } else {
            return null;
        }
    }

    /**
     * 解析角色表达式内容获取其userKey集合。主要用于预览数据。
     */
    @Override
    public Set<String> parseUserKeysByRoleAssignee(String assignee) {
        AcRoleForm acRoleForm = parseRole(assignee);
        return toUserKeysByRole(acRoleForm);
    }

    /**
     * 解析角色表达式内容获取其userKey集合。主要用于判断办理条件。
     */
    @Override
    public Set<String> convertToUserKeysByRoleAssignee(String assignee) {
        AcRoleForm acRoleForm = convertToRole(assignee);
        return toUserKeysByRole(acRoleForm);
    }

    private Set<String> toUserKeysByRole(AcRoleForm acRoleForm) {
        // A code or id with no matching role gives null, which callers treat as an entry
        // contributing no users. Users are read by role id alone, with no walk over child roles,
        // unlike the organization and position expansion below.
        if (acRoleForm != null) {
            //查询该角色下的所有用户
            List<OmUserForm> users = omUserService.getDirectUsersByRoleId(acRoleForm.getRoleId());
            return AssigneeUtils.getUserKeySet(users);
        } else {
            return null;
        }
    }

    /**
     * 解析角色表达式内容获取其实际角色。主要用于预览数据。
     */
    @Override
    public AcRoleForm parseRole(String assignee) {
        AcRoleForm acRoleForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_ROLE_FLAG) == 0) {
            // Index 1 of the dot split is the code, e.g. "$ROLE.auditor" gives "auditor"; an entry
            // without a dot throws ArrayIndexOutOfBoundsException, and for a code containing dots
            // only the piece before its first dot is used.
            String roleCode = assignee.split(ASSIGNEE_INNER_SEPARATOR)[1];
            acRoleForm = acRoleService.getRoleByRoleCode(roleCode);
        }
        return acRoleForm;
    }

    /**
     * 解析角色表达式内容获取其实际角色。主要用于判断办理条件。
     */
    @Override
    public AcRoleForm convertToRole(String assignee) {
        AcRoleForm acRoleForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_ROLE) == 0) {
            // "ROLE#2" gives id 2; a non-numeric id throws NumberFormatException and a missing "#"
            // throws ArrayIndexOutOfBoundsException, both reaching the caller.
            Long roleId = Long.valueOf(assignee.split(ASSIGNEE_INNER_SEPARATOR2)[1]);
            acRoleForm = acRoleService.getRole(roleId);
        }
        return acRoleForm;
    }

    /**
     * 解析角色表达式内容获取其实际名称。主要用于预览数据。
     */
    @Override
    public String parseRoleName(String assignee) {
        AcRoleForm acRoleForm = parseRole(assignee);
        if (acRoleForm != null) {
            return acRoleForm.getRoleName();
        } else {
            // Returns "" rather than null, so parseToOriginalNames drops it through its blank
            // check.
            return "";
        }
    }

    /**
     * 解析用户表达式内容获取其userKey集合。主要用于判断办理条件。
     */
    @Override
    public Set<String> convertToUserKeysByUserAssignee(String assignee) {
        // A USER entry maps to exactly one login name; an unknown id gives null here and
        // convertToUserKeys skips the entry.
        OmUserForm omUserForm = convertToUser(assignee);
        if (omUserForm != null) {
            Set<String> result = new HashSet<String>();
            // This returns getLoginName(), as convertToUserKeysByAssignee does for the same
            // USER#id, so the two methods yield the same keys.
            result.add(omUserForm.getLoginName());
            return result;
        } else {
            return null;
        }
    }

    /**
     * 解析用户表达式内容获取其实际用户。主要用于判断办理条件。
     */
    @Override
    public OmUserForm convertToUser(String assignee) {
        OmUserForm omUserForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_USER) == 0) {
            Long userId = Long.valueOf(assignee.split(ASSIGNEE_INNER_SEPARATOR2)[1]);
            omUserForm = omUserService.getUser(userId);
        }
        return omUserForm;
    }

    /**
     * 解析机构表达式内容获取其userKey集合。主要用于预览数据。
     */
    @Override
    public Set<String> parseUserKeysByOrgAssignee(String assignee) {
        OmOrgForm omOrgForm = parseOrg(assignee);
        return toUserKeysByOrg(omOrgForm);
    }

    /**
     * 解析机构表达式内容获取其userKey集合。主要用于判断办理条件。
     */
    @Override
    public Set<String> convertToUserKeysByOrgAssignee(String assignee) {
        OmOrgForm omOrgForm = convertToOrg(assignee);
        return toUserKeysByOrg(omOrgForm);
    }

    private Set<String> toUserKeysByOrg(OmOrgForm omOrgForm) {
        if (omOrgForm != null) {
            // Descendant ids come first and the organization's own id is appended, so org 5 with
            // children 6 and 7 queries [6, 7, 5]; a null result is replaced by an empty list so an
            // organization without children still yields its own users.
            List<Long> orgIds = omOrgService.getAllChildOrgIds(omOrgForm.getOrgId());
            if (orgIds == null) {
                orgIds = new ArrayList<Long>();
            }
            orgIds.add(omOrgForm.getOrgId());
            //查询机构下的所有用户
            List<OmUserForm> users = omUserService.getUsersByOrgIds(orgIds);
            return AssigneeUtils.getUserKeySet(users);
        } else {
            return null;
        }
    }

    /**
     * 解析机构表达式内容获取其实际机构。主要用于预览数据。
     */
    @Override
    public OmOrgForm parseOrg(String assignee) {
        OmOrgForm omOrgForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_ORG_FLAG) == 0) {
            // "$ORG.hq" gives "hq". Because the dot is split as a regex, a string built by
            // formatAssigneeByTopOrg such as "$ORG\.hq" still gives "hq" at index 1, the backslash
            // staying in the first piece.
            String orgCode = assignee.split(ASSIGNEE_INNER_SEPARATOR)[1];
            omOrgForm = omOrgService.getOrgByOrgCode(orgCode);
        }
        return omOrgForm;
    }

    /**
     * 解析机构表达式内容获取其实际机构。主要用于判断办理条件。
     */
    @Override
    public OmOrgForm convertToOrg(String assignee) {
        OmOrgForm omOrgForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_ORG) == 0) {
            // "ORG#1" gives organization id 1; malformed ids fail as in convertToRole.
            Long orgId = Long.valueOf(assignee.split(ASSIGNEE_INNER_SEPARATOR2)[1]);
            omOrgForm = omOrgService.getOrg(orgId);
        }
        return omOrgForm;
    }

    /**
     * 解析机构表达式内容获取其实际机构名称。主要用于预览数据。
     */
    @Override
    public String parseOrgName(String assignee) {
        OmOrgForm omOrgForm = parseOrg(assignee);
        if (omOrgForm != null) {
            return omOrgForm.getOrgName();
        } else {
            return "";
        }
    }

    /**
     * 解析岗位表达式内容获取其userKey集合。主要用于预览数据。
     */
    @Override
    public Set<String> parseUserKeysByPosAssignee(String assignee) {
        OmPosForm omPositionForm = parsePos(assignee);
        return toUserKeysByPos(omPositionForm);
    }

    /**
     * 解析岗位表达式内容获取其userKey集合。主要用于判断办理条件。
     */
    @Override
    public Set<String> convertToUserKeysByPosAssignee(String assignee) {
        OmPosForm omPositionForm = convertToPos(assignee);
        return toUserKeysByPos(omPositionForm);
    }

    private Set<String> toUserKeysByPos(OmPosForm omPositionForm) {
        if (omPositionForm != null) {
            // As with organizations, the position's descendants are collected and the position
            // itself appended, then turned into ids for one user query: position 10 with children
            // 11 and 12 queries users of 11, 12 and 10.
            List<OmPosForm> posList = omPosService.getAllChildPoss(omPositionForm.getPosId());
            if (posList == null) {
                posList = new ArrayList<OmPosForm>();
            }
            posList.add(omPositionForm);
            //查询岗位下的所有用户
            List<OmUserForm> users = omUserService.getUsersByPosIds(OmPosConverter.convertFormsToPosIds(posList));
            return AssigneeUtils.getUserKeySet(users);
        } else {
            return null;
        }
    }

    /**
     * 解析岗位表达式内容获取其实际岗位。主要用于预览数据。
     */
    @Override
    public OmPosForm parsePos(String assignee) {
        OmPosForm omPositionForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_POS_FLAG) == 0) {
            // "$POS.clerk" gives "clerk"; an entry without a dot throws as in parseRole.
            String posCode = assignee.split(ASSIGNEE_INNER_SEPARATOR)[1];
            omPositionForm = omPosService.getPosByPosCode(posCode);
        }
        return omPositionForm;
    }

    /**
     * 解析岗位表达式内容获取其实际岗位。主要用于判断办理条件。
     */
    @Override
    public OmPosForm convertToPos(String assignee) {
        OmPosForm omPositionForm = null;
        if (assignee != null && assignee.indexOf(ASSIGNEE_POS) == 0) {
            Long posId = Long.valueOf(assignee.split(ASSIGNEE_INNER_SEPARATOR2)[1]);
            omPositionForm = omPosService.getPos(posId);
        }
        return omPositionForm;
    }

    /**
     * 解析岗位表达式内容获取其实际岗位名称。主要用于预览数据。
     */
    @Override
    public String parsePosName(String assignee) {
        OmPosForm omPositionForm = parsePos(assignee);
        if (omPositionForm != null) {
            return omPositionForm.getPosName();
        } else {
            return "";
        }
    }

    /**
     * 根据userKey获取用户名。
     */
    @Override
    public String getUserNameByUserKey(String userKey) {
        // Blank keys skip the service call and return null, which parseToOriginalNames drops.
        if (userKey != null && userKey.trim().length() > 0) {
            return omUserService.getUserName(userKey);
        } else {
            return null;
        }
    }


    /**
     * 格式化assignee，解析成assignee格式。
     * @param assignee USER#1,USER#3
     * @return 格式化后的assignee字符串，如：user1,$ROLE.role1
     */
    @Override
    public String formatAssignee(String assignee) {
        if(null != assignee && assignee.trim().length() > 0){
            String formatAssignee = "";
            // Each entry must be "TYPE#id" with a numeric id; a missing "#" or a non-numeric id
            // throws, so the whole call fails rather than skipping that entry. GROUP entries
            // append nothing and vanish from the result.
            String[] assigees = assignee.split(ASSIGNEE_SEPARATOR);
            for(String str:assigees){
                String[] strs = str.split(ASSIGNEE_INNER_SEPARATOR2);
                String assigneeType = strs[0];
                Long assigneeId = Long.parseLong(strs[1]);
                // Exact equals is used here, unlike the startsWith tests elsewhere.
                // "ROLE#2,USER#44" with role code r1 and login u44 becomes "$ROLE.r1,u44". A plain
                // "." is written, not the escaped constant, so the output parses back through
                // parseRole and the other preview methods.
                if(assigneeType.equals(ASSIGNEE_ROLE)){
                    String roleCode = acRoleService.getRole(assigneeId).getRoleCode();
                    formatAssignee +=ASSIGNEE_ROLE_FLAG+"."+roleCode+",";
                }else if(assigneeType.equals(ASSIGNEE_USER)){
                    String userCode = omUserService.getUser(assigneeId).getLoginName();
                    formatAssignee += userCode+",";
                }else if(assigneeType.equals(ASSIGNEE_ORG)){
                    String orgCode = omOrgService.getOrg(assigneeId).getOrgCode();
                    formatAssignee += ASSIGNEE_ORG_FLAG+"."+orgCode+",";
                }else if(assigneeType.equals(ASSIGNEE_POS)){
                    String posCode = omPosService.getPos(assigneeId).getPosCode();
                    formatAssignee += ASSIGNEE_POS_FLAG+"."+posCode+",";
                }else if(assigneeType.equals(ASSIGNEE_GROUP)){
                    //TODO:格式化组
                }
            }
            // Drops the trailing comma added after each entry. If every entry is GROUP or an
            // unknown type, nothing was appended and the empty string is returned.
            if (formatAssignee.length() > 0) {
                formatAssignee = formatAssignee.substring(0,formatAssignee.length()-1);
            }
            return formatAssignee;
        }
        return null;
    }

    /**
     * 批量获取符合assignee格式数据的用户手机号码。
     *
     * @param assignee 字符串的assignee值。
     * @return 用户手机号码列表。
     */
    @Override
    public List<String> getMobilePhoneNos(String assignee) {
        // Returns null when the input is blank, resolves to no keys, or matches no users; once
        // users are found the list is returned even if empty because none has a non-blank mobile.
        List<String> phoneNos = null;
        if (assignee != null && assignee.trim().length() > 0) {
            // Input is read in the preview syntax, so an execution-form entry such as "USER#44" is
            // taken literally as a login name.
            String[] userKeys = parseToUserKeys(assignee);
            if (userKeys != null && userKeys.length > 0) {
                // One batch query fetches all merged keys; numbers follow the order of the
                // returned user list.
                List<OmUserForm> userFormList = omUserService.getUsersByLoginNames(userKeys);
                if (userFormList != null && userFormList.size() > 0) {
                    phoneNos = new ArrayList<String>();
                    for (OmUserForm userForm : userFormList) {
                        if (userForm.getMobile() != null && userForm.getMobile().trim().length() > 0) {
                            phoneNos.add(userForm.getMobile());
                        }
                    }
                    return phoneNos;
                }
            }
        }
        return phoneNos;
    }

    /**
     * 根据顶级机构生成其assignee格式化字符串（格式如$ORG\.orgCode1,$ORG\.orgCode2。主要用于预览数据。）。
     */
    @Override
    public String formatAssigneeByTopOrg() {
        // Each top organization becomes one preview entry joined by commas; since the escaped
        // constant is concatenated, output looks like "$ORG\.hq,$ORG\.branch", which parseOrg
        // still reads.
        List<String> topOrgExpressions = new ArrayList<String>();
        for (OmOrgForm omOrgForm : omOrgService.getTopOrgs()) {
            topOrgExpressions.add(ASSIGNEE_ORG_FLAG + ASSIGNEE_INNER_SEPARATOR + omOrgForm.getOrgCode());
        }
        return StringUtils.join(topOrgExpressions, ASSIGNEE_SEPARATOR);
    }

    /**
     * 根据用户获取其直接所属机构生成机构assignee格式化字符串（格式如$ORG\.orgCode1,$ORG\.orgCode2。主要用于预览数据。）。
     */
    @Override
    public String formatAssigneeBySelfOrg(Long userId) {
        List<String> orgExpressions = new ArrayList<String>();
        // Same construction as formatAssigneeByTopOrg, for the organizations returned for the
        // given user id.
        for (OmOrgForm omOrgForm : omOrgService.getOrgsByUserId(userId)) {
            orgExpressions.add(ASSIGNEE_ORG_FLAG + ASSIGNEE_INNER_SEPARATOR + omOrgForm.getOrgCode());
        }
        return StringUtils.join(orgExpressions, ASSIGNEE_SEPARATOR);
    }

    /**
     * 将assignee中的用户表达式（USER#id）逐一解析为用户userKey列表，其他表达式忽略。
     *
     * @param assignee 流程流转变量字符串，格式如：ORG#1,USER#44。
     * @return userKey用户列表。
     */
    @Override
    public List<String> convertToUserKeysByAssignee(String assignee) {
        // Never returns null, since null input gives an empty list. Unlike convertToUserKeys this
        // keeps duplicates and input order: "USER#1,ORG#2,USER#1" gives user 1's login name twice
        // and ignores ORG#2.
        List<String> userKeys=new ArrayList<String>();
        if (assignee!=null){
            for (String subAssignee : assignee.split(ASSIGNEE_SEPARATOR)) {
                if (subAssignee!=null&&subAssignee.indexOf(ASSIGNEE_USER)==0) {
                    // Same parsing as convertToUser: a missing "#" or a non-numeric id throws and
                    // ends the whole call.
                    Long userId= Long.valueOf(subAssignee.split(ASSIGNEE_INNER_SEPARATOR2)[1]);
                    OmUserForm omUserForm=omUserService.getUser(userId);
                    userKeys.add(omUserForm.getLoginName());
                }
            }
        }
        return userKeys;
    }
}
