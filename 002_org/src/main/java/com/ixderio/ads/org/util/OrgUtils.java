/*
 * Static helpers shared by the organisation and access-control screens. They copy server details
 * onto application forms and build server URLs, and they turn menu forms into accordion HTML. They
 * also assemble HQL where-clause fragments for menu privilege, level and sequence filters, and
 * parse or build the dot-delimited sequence strings, such as .1.2.3., that list an object's
 * ancestor ids. Most methods treat null or empty input as a no-op, returning null, an empty string
 * or a sentinel. The where-clause builders return fragments that begin with " and ", so callers
 * append them to an existing HQL condition, and getImgPath and getMenuUrl read the current
 * request's context path through Struts2Utils, so they need a live request.
 */
package com.ixderio.ads.org.util;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.common.extmodel.base.HtmlElement;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcServerConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.at.homepage.web.form.AtHomepageConfigForm;
import com.ixderio.ads.org.sc.auth.web.form.LoginUserForm;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcMenu;
import com.ixderio.ads.org.sc.common.entity.AcServer;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.org.sc.common.extmodel.MenuLinkTreeNode;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods; the public constructor sets up no state.
 */
public class OrgUtils {
    public OrgUtils() {
        super();
    }

    /**
     * 设置应用系统的所属服务端信息
     *
     * @param app
     * @param servers
     */
    public static void setAcServerInfoToApp(AcApplicationForm app,
                                            List<AcServerForm> servers) {
        // Looks the server up by the application's servId and delegates; when no server matches,
        // the form overload receives null and leaves the application untouched.
        if (app != null) {
            setAcServerInfoToApp(app, findAcServerForm(servers, app.getServId()));
        }
    }

    /**
     * 设置应用系统的所属服务端信息
     *
     * @param app
     * @param server
     */
    public static void setAcServerInfoToApp(AcApplicationForm app,
                                            AcServerForm server) {
        // Copies only name, IP and port; a null application or server makes the call a no-op.
        if (app != null && server != null) {
            app.setServName(server.getServName());
            app.setServIp(server.getServIp());
            app.setServPort(server.getServPort());
        }
    }

    /**
     * 设置应用系统的所属服务端信息
     *
     * @param app
     * @param server
     */
    public static void setAcServerInfoToApp(AcApplicationForm app,
                                            AcServer server) {
        // Converts the entity to a form first so the overloads share one copying routine.
        AcServerForm servForm = AcServerConverter.convertToForm(server);
        setAcServerInfoToApp(app, servForm);
    }

    /**
     * 从服务器列表中按照服务主键查找具体的服务器
     *
     * @param servers
     * @param servId
     * @return
     */
    public static AcServerForm findAcServerForm(List<AcServerForm> servers,
                                                Long servId) {
        AcServerForm result = null;
        // Returns null for a null or empty list or a null id; the first server whose id equals
        // servId wins, so later duplicates are never seen.
        if (servers != null && servers.size() > 0 && servId != null) {
            for (AcServerForm server : servers) {
                // Servers with a null id are skipped rather than compared.
                if (server.getServId() != null
                        && server.getServId().equals(servId)) {
                    result = server;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 根据服务器IP、端口号、应用编号计算URL
     *
     * @param server
     * @param appCode
     * @return
     */
    public static String calcAppUrl(AcServerForm server, String appCode) {
        return calcAcServerUrl(server) + "/" + appCode;
    }

    /**
     * 根据服务器IP、端口号计算URL
     *
     * @param server
     * @return
     */
    public static String calcAcServerUrl(AcServerForm server) {
        String result = "";
        if (server != null) {
            // The scheme is always http; IP and port are concatenated as they are, so a null port
            // appears as the text null.
            result = "http://" + server.getServIp() + ":" + server.getServPort();
        }
        return result;
    }

    /**
     * 将服务器名称、IP、端口号转成字符串
     * <ul>
     * <li>按照“服务器名称 ( http://ip:port )”规则转成字符串</li>
     * </ul>
     *
     * @param server
     * @return
     */
    public static String convertAcServerInfoToString(AcServerForm server) {
        // server is dereferenced after calcAcServerUrl, so the caller must pass a non-null server.
        String result = calcAcServerUrl(server);
        if (server.getServName() != null && server.getServName().trim().length() > 0) {
            result = connectStr(server.getServName(), result);
        }
        return result;
    }

    /**
     * 连接字符串
     * <ul>
     * <li>按照“str1 ( str2 )”规则转成字符串</li>
     * </ul>
     *
     * @param str1
     * @param str2
     * @return
     */
    public static String connectStr(String str1, String str2) {
        // Null parts become empty strings, so connectStr(null, null) yields " (  )".
        return (str1 == null ? "" : str1) + " ( " + (str2 == null ? "" : str2)
                + " )";
    }

    /**
     * 将菜单列表转成accordion组件需要的HTML对象列表
     *
     * @param menus
     * @return
     */
    public static List<HtmlElement> convertToHtmlElementForAccordions(List<AcMenuForm> menus) {
        List<HtmlElement> result = new ArrayList<HtmlElement>();
        //如果列表为Null或无数据，则返回List仅仅不含数据的List，注意不是Null
        if (menus != null && menus.size() > 0) {
            HtmlElement temp = null;
            for (AcMenuForm menu : menus) {
                temp = new HtmlElement();
                // menuId must be non-null because it becomes the element id through toString.
                temp.setId(menu.getMenuId().toString());
                temp.setText(menu.getMenuName());
                temp.setIcon(menu.getSmallImgPath());
                //构建HTML格式的内容
                temp.setHtml(convertChildrenToAccordionHtml(menu.getChildren()));
                result.add(temp);
            }
            return result;
        }
        return result;
    }

    /**
     * 将子菜单列表转成Accordion中一级菜单的HTML格式文件
     *
     * @param acMenus
     * @return
     */
    private static String convertChildrenToAccordionHtml(List<AcMenuForm> acMenus) {
        // Builds the markup by string concatenation: one outer centred div, then one link div per
        // child.
        String result = "<div align=\"center\">";
        if (acMenus != null && acMenus.size() > 0) {
            for (AcMenuForm menu : acMenus) {
                // A blank URL or big image path falls back to #, so every child still gets a link
                // and an img tag; the URL sits inside a single-quoted executeFuncUrl argument, so
                // the page must define that JavaScript function.
                result += "<div class=\"link\"><a href=\"javascript:executeFuncUrl('"
                        + ((menu.getMenuUrl() != null && menu.getMenuUrl().trim().length() != 0) ?
                        menu.getMenuUrl() : "#")
                        + "')\">"
                        + "<img src=\""
                        + ((menu.getBigImgPath() != null && menu.getBigImgPath().trim().length() != 0) ?
                        menu.getBigImgPath() : "#")
                        + "\"/><div class=\"link_text\">"
                        + menu.getMenuName()
                        + "</div></a></div>";
            }
        }
        // A null or empty child list still yields an empty centred div.
        result += "</div>";
        return result;
    }

    /**
     * 获得用户信息中授权的角色所包含的菜单权限
     *
     * @param acMenuEntityAlias
     * @param loginUser
     * @return
     */
    public static String getPrivilegeWhereClause(String acMenuEntityAlias, LoginUserForm loginUser) {
        // A null login user gives an empty string, which adds no menu restriction.
        String result = "";
        if (loginUser != null) {
            if (loginUser.getMenuIds() != null && loginUser.getMenuIds().length > 0) {
                // HqlUtils.buildOrCondition receives the alias, the menuId property and the id
                // array; its output is appended after and.
                result = " and " + HqlUtils.buildOrCondition(acMenuEntityAlias, "menuId", loginUser.getMenuIds());
            }else{
                //没有权限id，那Hql应该查询为空数据
                result=" and 1!=1";
            }
        }
        return result;
    }

    /**
     * 带有深度控制的菜单查询条件
     *
     * @param acMenuEntityAlias
     * @param parentMenuLevel
     * @param depth
     * @return
     */
    public static String getMenuDepthWhereClause(String acMenuEntityAlias, int parentMenuLevel, int depth) {
        String result = "";
        // A parentMenuLevel of -1 loads levels 1 to depth; otherwise the depth levels below the
        // parent are loaded, e.g. parent 2 and depth 3 give levels 3 to 5.
        int beginLoadMenuLevel = (parentMenuLevel == -1 ? 1 : parentMenuLevel + 1);
        int endLoadMenuLevel = (parentMenuLevel == -1 ? depth : parentMenuLevel + depth);
        // A depth below 1 makes the end smaller than the start, and a parentMenuLevel below -1
        // makes the start 0 or less; both return an empty string.
        if (beginLoadMenuLevel > 0 && endLoadMenuLevel >= beginLoadMenuLevel) {
            result += " and (";
            // Example: alias m with levels 1 to 3 yields " and (m.menuLevel=1 or m.menuLevel=2 or
            // m.menuLevel=3) ".
            for (int i = beginLoadMenuLevel; i <= endLoadMenuLevel; i++) {
                result += (acMenuEntityAlias + ".menuLevel=" + i);
                if (i != endLoadMenuLevel) {
                    result += " or ";
                }
            }
            result += ") ";
        }
        return result;
    }

    /**
     * 最多可以查找3级菜单
     *
     * @param acMenuEntityAlias
     * @param loadMenuLevel
     * @return
     */
    public static String getMenuLevelWhereClause(String acMenuEntityAlias, int loadMenuLevel) {
        String result = "";
        int menuLevel = loadMenuLevel;
        // Zero or negative levels give an empty string; values above 3 are clamped, so 5 yields
        // levels 1 to 3.
        if (menuLevel > 0) {
            //最大3级目录
            if (menuLevel > 3) {
                menuLevel = 3;
            }
            result = getMenuDepthWhereClause(acMenuEntityAlias, -1, menuLevel);
        }
        return result;
    }

    /**
     * 获得指定菜单所有后代菜单的条件，包括该菜单，还可以仅仅是所有后代菜单
     *
     * @param acMenuEntityAlias
     * @param menuId
     * @param includeMenu
     * @return
     */
    public static String getParentMenuAndChildrenWhereClause(String acMenuEntityAlias, Long menuId, boolean includeMenu) {
        String result = "";
        // A null or negative id leaves the clause empty; otherwise menuSeq is filtered with LIKE
        // patterns built from the id.
        if (menuId != null && menuId.intValue() >= 0) {
            if (includeMenu) {
                // Including the menu means any sequence containing .id., e.g. id 5 matches both
                // .1.5. and .1.5.7.
                result += (" and " + OrgUtils.parentMenuAndChildrenLikeStr(acMenuEntityAlias, "menuSeq", menuId));
            } else {
                // Excluding it keeps .1.5.7. for id 5 but drops .1.5., the menu's own sequence.
                result += " and " + OrgUtils.childrenLikeStr(acMenuEntityAlias, "menuSeq", menuId);
            }
        }
        return result;
    }

    /**
     * Descendant match: the LIKE requires .id. somewhere in the sequence and the NOT LIKE removes
     * sequences that end in .id., which only the node itself has.
     */
    private static String childrenLikeStr(String entityAlias, String compareStrProperty, Long compareStrPropertyValue) {
        if (compareStrPropertyValue != null) {
            return "(" + entityAlias + "." + compareStrProperty
                    + " like '%." + compareStrPropertyValue + ".%'"
                    + " and "
                    + entityAlias + "." + compareStrProperty
                    + " not like '%." + compareStrPropertyValue + ".')";
        }
        // With a null value the pattern % matches every non-null sequence.
        return entityAlias + "." + compareStrProperty + " like '%'";

    }

    /**
     * Same pattern as the first half of childrenLikeStr, so the node whose own sequence ends in
     * .id. is kept as well.
     */
    private static String parentMenuAndChildrenLikeStr(String entityAlias, String compareStrProperty, Long compareStrPropertyValue) {
        if (compareStrPropertyValue != null) {
            return entityAlias + "." + compareStrProperty
                    + " like '%." + compareStrPropertyValue + ".%' ";
        }
        return entityAlias + "." + compareStrProperty + " like '%'";

    }

    /**
     * 从对象列表中找出最小的菜单级别
     *
     * @param menuList
     * @return
     */
    public static int getMinMenuLevel(List<AcMenuForm> menuList) {
        // 99 is both the value returned for a null or empty list and the starting bound, so levels
        // of 99 or more never lower it.
        int result = 99;
        if (menuList != null && menuList.size() > 0) {
            for (AcMenuForm menu : menuList) {
                if (menu.getMenuLevel() < result) {
                    result = menu.getMenuLevel();
                }
            }
        }
        return result;
    }

    /**
     * 菜单存在判断，menuId唯一
     *
     * @param menu
     * @param menus
     * @return
     */
    public static boolean exist(AcMenuForm menu, List<AcMenuForm> menus) {
        // Ids are compared by long value, so two distinct Long objects holding the same number
        // match; both menus need non-null ids.
        if (menus != null && menus.size() > 0) {
            for (AcMenuForm tempMenu : menus) {
                if (tempMenu.getMenuId().longValue() == menu.getMenuId().longValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从对象列表中找出最小的机构级别
     *
     * @param orgList
     * @return
     */
    public static int getMinOrgLevel(List<OmOrgForm> orgList) {
        // Same minimum scan as getMinMenuLevel, applied to orgLevel, with 99 for an empty list.
        int result = 99;
        if (orgList != null && orgList.size() > 0) {
            for (OmOrgForm org : orgList) {
                if (org.getOrgLevel() < result) {
                    result = org.getOrgLevel();
                }
            }
        }
        return result;
    }

    /**
     * 从对象列表中找出最小的职位级别
     *
     * @param posList
     * @return
     */
    public static int getMinPosLevel(List<OmPosForm> posList) {
        // Same minimum scan, applied to posLevel.
        int result = 99;
        if (posList != null && posList.size() > 0) {
            for (OmPosForm pos : posList) {
                if (pos.getPosLevel() < result) {
                    result = pos.getPosLevel();
                }
            }
        }
        return result;
    }

    /**
     * 从对象列表中找出最小的模块级别
     *
     * @param moduleList
     * @return
     */
    public static int getMinModuleLevel(List<AcModuleForm> moduleList) {
        // Same minimum scan, applied to moduleLevel.
        int result = 99;
        if (moduleList != null && moduleList.size() > 0) {
            for (AcModuleForm module : moduleList) {
                if (module.getModuleLevel() < result) {
                    result = module.getModuleLevel();
                }
            }
        }
        return result;
    }

    /**
     * 机构存在判断，orgId唯一
     *
     * @param org
     * @param orgs
     * @return
     */
    public static boolean exist(OmOrgForm org, List<OmOrgForm> orgs) {
        // equals is called on each listed org's id, so every list element needs a non-null orgId.
        if (orgs != null && orgs.size() > 0) {
            for (OmOrgForm tempOrg : orgs) {
                if (tempOrg.getOrgId().equals(org.getOrgId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 职位存在判断，posId唯一
     *
     * @param pos
     * @param poses
     * @return
     */
    public static boolean exist(OmPosForm pos, List<OmPosForm> poses) {
        // equals is called on each listed position's id, so every element needs a non-null posId.
        if (poses != null && poses.size() > 0) {
            for (OmPosForm tempPos : poses) {
                if (tempPos.getPosId().equals(pos.getPosId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 模块存在判断，moduleId唯一
     *
     * @param module
     * @param modules
     * @return
     */
    public static boolean exist(AcModuleForm module, List<AcModuleForm> modules) {
        // equals is called on each listed module's id, so every element needs a non-null moduleId.
        if (modules != null && modules.size() > 0) {
            for (AcModuleForm tempModule : modules) {
                if (tempModule.getModuleId().equals(module.getModuleId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 角色存在判断，roleId唯一
     *
     * @param role
     * @param roles
     * @return
     */
    public static boolean exist(AcRoleForm role, List<AcRoleForm> roles) {
        // Unlike the other exist overloads, a null probe returns false instead of being
        // dereferenced.
        if (role != null && roles != null && roles.size() > 0) {
            for (AcRoleForm tempRole : roles) {
                if (tempRole.getRoleId() == role.getRoleId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 合并角色列表
     *
     * @param oriRoles
     * @param newRoles
     */
    public static void mergeRoleList(List<AcRoleForm> oriRoles, List<AcRoleForm> newRoles) {
        // Nothing is merged when oriRoles is null or empty, so an empty original list stays empty;
        // otherwise new roles are appended in their order, and only those exist does not find.
        if (oriRoles != null && oriRoles.size() > 0 && newRoles != null && newRoles.size() > 0) {
            for (AcRoleForm tempRole : newRoles) {
                if (!exist(tempRole, oriRoles)) {
                    oriRoles.add(tempRole);
                }
            }
        }
    }

    /**
     * Example: .1.2.3. becomes [1, 2, 3], since String.split drops the trailing empty token; a
     * null or blank sequence returns null.
     */
    public static String[] splitSeqToArray(String orgSeq) {
        if (orgSeq != null && orgSeq.trim().length() > 0) {
            //以.开始，所以要去掉第一分隔符
            return orgSeq.substring(1).split("\\.");
        }
        return null;

    }

    /**
     * 分割字符串后,返回Long类型数组
     *
     * @param ids
     * @return
     */
    public static Long[] splitString(String ids) {
        // Null input returns null; each comma-separated token goes through Long.parseLong, so 1,2
        // gives [1, 2] while a space or an empty token throws NumberFormatException.
        Long[] s = null;
        if (ids != null) {
            String[] str_ids = ids.split(",");
            if (str_ids != null && str_ids.length != 0) {
                s = new Long[str_ids.length];
                for (int i = 0; i < str_ids.length; i++) {
                    s[i] = Long.parseLong(str_ids[i]);
                }
            }
        }

        return s;
    }

    /**
     * 判断form的url地址是否变化
     *
     * @param form
     * @param entity
     * @return
     */
    public static boolean isAppUrlChange(AcApplicationForm form, AcApplication entity) {
        // Null and blank URLs count alike: blank on one side and non-blank on the other is a
        // change.
        if (form == null || entity == null) {
            return false;
        }
        if ((form.getAppUrl() == null || form.getAppUrl().trim().length() == 0)
                && (entity.getAppUrl() != null && entity.getAppUrl().trim().length() > 0)) {
            return true;
        } else if ((entity.getAppUrl() == null || entity.getAppUrl().trim().length() == 0)
                && (form.getAppUrl() != null && form.getAppUrl().trim().length() > 0)) {
            return true;
        } else if (form.getAppUrl() != null && entity.getAppUrl() != null) {
            if (!form.getAppUrl().equals(entity.getAppUrl())) {
                return true;
            }
        }
        return false;

    }

    /**
     * 规范化功能Url地址，以"/"开头或以"http://"开头或以"javascript:"开头
     *
     * @param func
     */
    public static void checkFuncUrlFormat(AcFunctionForm func) {
        // The trimmed URL is written back before the prefix checks, so leading spaces never hide
        // an existing prefix.
        if (func != null && func.getFuncUrl() != null) {
            String remoteURL = "http://";
            String localURL = "/";
            String javaScript = "javascript:";
            String funcUrl = func.getFuncUrl().trim();
            func.setFuncUrl(funcUrl);
            if (func.getUrlType().equals("0")) {
                if (!func.getFuncUrl().startsWith(localURL)) {
                    func.setFuncUrl(localURL + func.getFuncUrl());
                }
            } else if (func.getUrlType().equals("1")) {
                if (!func.getFuncUrl().startsWith(remoteURL) && !func.getFuncUrl().startsWith("https://")) {
                    func.setFuncUrl(remoteURL + func.getFuncUrl());
                }
            } else if (func.getUrlType().equals("2")) {
                if (!func.getFuncUrl().startsWith(javaScript)) {
                    func.setFuncUrl(javaScript + func.getFuncUrl());
                }
            }

        }
    }

    /**
     * 功能地址是否变化，true为变化了
     *
     * @param form
     * @param entity
     * @return
     */
    public static boolean isFuncUrlDifference(AcFunctionForm form, AcFunction entity) {
        // A null URL on either side reports no difference, unlike isAppUrlChange, which treats
        // null against a value as a change.
        if (form != null && entity != null) {
            if (form.getFuncUrl() != null && entity.getFuncUrl() != null) {
                if (!form.getFuncUrl().equals(entity.getFuncUrl())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断服务器Form的IP或端口是否变化
     *
     * @param oldServer
     * @param newServer
     * @return
     */
    public static boolean isIpOrPortChange(AcServerForm oldServer, AcServer newServer) {
        // The port is compared only when the IPs match, and either difference gives true; equals
        // is called on the old form's IP and port, so those must be non-null.
        boolean result = false;
        if (oldServer != null && newServer != null) {
            if (!oldServer.getServIp().equals(newServer.getServIp())) {
                result = true;
            } else if (!oldServer.getServPort().equals(newServer.getServPort())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 将应用列表转为应用Map
     *
     * @param acApplicationList
     * @param acServerList
     * @return
     */
    public static Map<Long, AcApplicationForm> converToAppMap(List<AcApplicationForm> acApplicationList, List<AcServerForm> acServerList) {
        Map<Long, AcApplicationForm> acApplicationMap;
        // Returns null, not an empty map, for a null or empty application list.
        if (acApplicationList != null && acApplicationList.size() > 0) {
            acApplicationMap = new HashMap<Long, AcApplicationForm>();
            AcServerForm acServer;
            for (AcApplicationForm tempForm : acApplicationList) {
                // Each form is enriched in place with its server's name, IP and port before it is
                // stored, so the caller's list objects change too; forms without a matching server
                // keep their existing server fields.
                acServer = OrgUtils.findAcServerForm(acServerList, tempForm.getServId());
                if (acServer != null) {
                    tempForm.setServName(acServer.getServName());
                    tempForm.setServIp(acServer.getServIp());
                    tempForm.setServPort(acServer.getServPort());
                }
                // Keyed by appId; a later form with the same id replaces the earlier one.
                acApplicationMap.put(tempForm.getAppId(), tempForm);
            }
        } else {
            return null;
        }
        return acApplicationMap;
    }

    /**
     * 替换或添加服务器到的服务器列表中
     *
     * @param baseList
     * @param addedOrReplacedList
     */
    public static void replaceAcServerFormList(List<AcServerForm> baseList, List<AcServerForm> addedOrReplacedList) {
        //先删除需要修改和添加的服务器
        if (addedOrReplacedList != null && addedOrReplacedList.size() > 0) {
            int tempIndex;
            // For each incoming server, base entries with the same id are removed and the incoming
            // one is appended, so replaced servers move to the end of baseList; baseList must be
            // non-null whenever the incoming list has entries.
            for (AcServerForm tempServer : addedOrReplacedList) {
                for (int i = 0; i < baseList.size(); i++) {
                    if (tempServer.getServId().longValue() == baseList.get(i).getServId().longValue()) {
                        tempIndex = i;
                        baseList.remove(tempIndex);
                    }
                }
                //修改和添加的服务器都添加到列表中
                baseList.add(tempServer);
            }
        }
    }

    /**
     * 按照实体类名、应用ID和功能ID计算的功能编号
     *
     * @param entityName
     * @param appId
     * @param funcId
     * @return
     */
    public static String getFuncNo(String entityName, Long appId, Long funcId) {
        String result = "";
        // appId is not checked, so a null appId becomes the text null; a blank entity name or a
        // null funcId gives an empty string. Example: Menu, 3 and 12 give Menu#3#12.
        if (entityName != null && entityName.trim().length() > 0 && funcId != null) {
            result = entityName + "#" + appId + "#" + funcId;
        }
        return result;
    }

    /**
     * 计算功能编号后，为对象赋值
     *
     * @param funcNo
     * @param entity
     */
    public static void calcAppIdAndFuncId(String funcNo, AcMenu entity) {
        // Inverse of getFuncNo: only a value that splits into exactly three #-parts sets appId and
        // funcId; Long.valueOf throws on non-numeric parts, and entity must be non-null in that
        // case.
        if (funcNo != null && funcNo.trim().length() > 0) {
            String[] arr = funcNo.split("#");
            if (arr != null && arr.length == 3) {
                entity.setAppId(Long.valueOf(arr[1]));
                entity.setFuncId(Long.valueOf(arr[2]));
            }
        }
    }

    /**
     * 根据字典码获得字典项的名称
     *
     * @param itemCode
     * @param sysCodes
     * @return
     */
    public static String getItemName(String itemCode, List<SysCodeForm> sysCodes) {
        // Linear search by item code that returns the first match's name; no match or blank input
        // gives an empty string.
        if (itemCode != null && itemCode.trim().length() > 0 && sysCodes != null && sysCodes.size() > 0) {
            for (SysCodeForm sysCode : sysCodes) {
                if (itemCode.equals(sysCode.getItemCode())) {
                    return sysCode.getItemName();
                }
            }
        }
        return "";
    }

    /**
     * 数组类型转换成字符串
     *
     * @param orgIds
     * @return
     */
    public static String convertToString(Long[] orgIds, String sep) {
        // The separator goes before every element and once more at the end, e.g. [1, 2] with a
        // comma gives ,1,2, and a null or empty array gives just the separator; null elements
        // append as null.
        StringBuffer buff = new StringBuffer();
        if (orgIds != null && orgIds.length > 0) {
            for (int i = 0; i < orgIds.length; i++) {
                buff.append(sep);
                buff.append(orgIds[i]);
            }
        }
        buff.append(sep);
        return buff.toString();
    }

    /**
     * 将参数转成列表
     *
     * @param orgIds
     * @return
     */
    public static List<Long> convertArrayToList(Long... orgIds) {
        // Returns null for no arguments rather than an empty list; null elements are kept.
        List<Long> result = null;
        if (orgIds != null && orgIds.length > 0) {
            result = new ArrayList<Long>();
            for (Long orgId : orgIds) {
                result.add(orgId);
            }
        }
        return result;
    }

    public static Long getTopOrgId(OmOrgForm orgForm) {
        if (orgForm != null && orgForm.getOrgSeq() != null) {
            // Token 1 is the first id because the sequence starts with a dot, so .4.9. gives 4;
            // the sequence must keep that leading dot.
            return Long.parseLong(orgForm.getOrgSeq().split("\\.")[1]);
        }
        return null;
    }

    /**
     * 获取授权机构列表中顶级机构的ID列表
     *
     * @param authedOrgs
     * @return
     */
    public static Long[] getTopOrgIds(List<OmOrgForm> authedOrgs) {
        if (authedOrgs != null && authedOrgs.size() > 0) {
            // A HashSet collects the ids, so orgs sharing a top org yield a single id.
            Set<Long> topOrgIdSet = new HashSet<Long>();
            for (OmOrgForm org : authedOrgs) {
                topOrgIdSet.add(getTopOrgId(org));
            }
            return CollectionUtils.toLongArray(topOrgIdSet);
        }
        return null;
    }

    /**
     * 根据机构序列获得该序列机构包含的所有机构的ID数组，无重复
     *
     * @param authedOrgs
     * @return
     */
    public static Long[] getAllRelatedOrgIdsBySeq(List<OmOrgForm> authedOrgs) {
        if (authedOrgs != null && authedOrgs.size() > 0) {
            Set<Long> orgIdSet = new HashSet<Long>();
            for (OmOrgForm org : authedOrgs) {
                // Every id in each org's sequence, ancestors included, goes into one set, so
                // shared ancestors appear once; e.g. .1.2. and .1.3. give 1, 2 and 3.
                orgIdSet.addAll(ArrayUtils.toLongList(OrgUtils.splitSeqToArray(org.getOrgSeq())));
            }
            return CollectionUtils.toLongArray(orgIdSet);
        }
        return null;
    }

    /**
     * 将列表数据的选中状态设为统一的状态
     *
     * @param orgs
     * @param checked
     */
    public static void setOrgCheckedProp(List<OmOrgForm> orgs, boolean checked) {
        // Each form is changed in place; the list itself is not modified.
        if (orgs != null && orgs.size() > 0) {
            for (OmOrgForm org : orgs) {
                org.setChecked(checked);
            }
        }
    }

    /**
     * 设置顶级机构是否选中
     *
     * @param topOrgs
     * @param authedOrgs
     */
    public static void setTopOrgCheckedProp(List<OmOrgForm> topOrgs, List<OmOrgForm> authedOrgs) {
        // If either list is null or empty no flag is touched, so top orgs keep their previous
        // checked state instead of being cleared.
        if (authedOrgs != null && authedOrgs.size() > 0 && topOrgs != null && topOrgs.size() > 0) {
            for (OmOrgForm topOrg : topOrgs) {
                //如果包含了该顶级机构，则设为选中，否者设为非选中
                if (containOrg(topOrg, authedOrgs)) {
                    topOrg.setChecked(true);
                } else {
                    topOrg.setChecked(false);
                }
            }
        }
    }

    /**
     * 判断orgs是否包含orgId表示的机构，返回true为包含，否则不包含
     *
     * @param org
     * @param orgs
     * @return
     */
    public static boolean containOrg(OmOrgForm org, List<OmOrgForm> orgs) {
        if (orgs != null && orgs.size() > 0 && org != null) {
            for (OmOrgForm temp : orgs) {
                // Ids are compared by long value; both forms need non-null ids.
                if (temp.getOrgId().longValue() == org.getOrgId().longValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将一级菜单节点的名称根据是否激活加上激活标记
     *
     * @param entity
     * @return
     */
    public static String getMenuNameWithActiveFlag(AcMenu entity) {
        // isActive must be non-null; a value equal to SwitchStr.ONE's value selects the green tick
        // mark, anything else the red cross, and the menu name follows the mark.
        return (entity.getIsActive().equals(SwitchStr.ONE.getValue()) ? "<font color='green' size='2'>√ </font>" : "<font color='red' size='2'>× </font>") + entity.getMenuName();
    }

    /**
     * 获得模块表单列表里的ID
     *
     * @param modules
     * @return
     */
    public static Long[] getModuleIds(List<AcModuleForm> modules) {
        if (modules != null && modules.size() > 0) {
            // The array follows list order and length and copies null ids as null; empty input
            // returns null.
            Long[] moduleIds = new Long[modules.size()];
            for (int i = 0; i < moduleIds.length; i++) {
                moduleIds[i] = modules.get(i).getModuleId();
            }
            return moduleIds;
        }
        return null;
    }

    /**
     * 获得功能表单列表里的ID
     *
     * @param funcs
     * @return
     */
    public static Long[] getFuncIds(List<AcFunctionForm> funcs) {
        if (funcs != null && funcs.size() > 0) {
            // Same as getModuleIds, applied to funcId.
            Long[] funcIds = new Long[funcs.size()];
            for (int i = 0; i < funcs.size(); i++) {
                funcIds[i] = funcs.get(i).getFuncId();
            }
            return funcIds;
        }
        return null;
    }

    /**
     * 根据功能ID查找菜单名
     *
     * @param funcId
     * @param menus
     * @return
     */
    public static List<String> getMenuNamesByFuncId(Long funcId, List<AcMenuForm> menus) {
        // Collects the names of every menu whose funcId equals the given id, in list order; no
        // match gives an empty list, while null input gives null.
        if (funcId != null && menus != null && menus.size() > 0) {
            AcMenuForm acMenu;
            List<String> menuNameList = new ArrayList<String>();
            for (int i = 0; i < menus.size(); i++) {
                acMenu = menus.get(i);
                if (acMenu.getFuncId() != null && acMenu.getFuncId().longValue() == funcId.longValue()) {
                    menuNameList.add(acMenu.getMenuName());
                }
            }
            return menuNameList;
        }
        return null;
    }

    /**
     * 将菜单名称列表转成字符串
     *
     * @param menuNameList
     * @return
     */
    public static String convertToMenuNamesStr(List<String> menuNameList) {
        String menuNames = "";
        if (menuNameList != null && menuNameList.size() > 0) {
            // Names are joined with the ideographic comma and wrapped in a grey font tag, e.g. [A,
            // B] puts A、B inside it; a null or empty list gives an empty string, so callers can
            // append the result unconditionally.
            menuNames += "<font color='#555555'>（菜单：";
            for (int i = 0; i < menuNameList.size(); i++) {
                menuNames += (menuNameList.get(i));
                if (i < (menuNameList.size() - 1)) {
                    menuNames += "、";
                }
            }
            menuNames += "）</font>";
        }
        return menuNames;
    }

    /**
     * 根基机构ID从机构名称中搜索该机构名称
     *
     * @param orgId
     * @param orgForms
     * @return
     */
    public static String getOrgName(Long orgId, List<OmOrgForm> orgForms) {
        // Returns the first matching org's name, or an empty string when nothing matches; list
        // elements need non-null ids.
        if (orgId != null && orgForms != null && orgForms.size() > 0) {
            for (OmOrgForm form : orgForms) {
                if (orgId.longValue() == form.getOrgId().longValue()) {
                    return form.getOrgName();
                }
            }
        }
        return "";
    }

    /**
     * 根基工作组ID从机构名称中搜索该工作组名称
     *
     * @param groupId
     * @param groupForms
     * @return
     */
    public static String getGroupName(Long groupId, List<OmGroupForm> groupForms) {
        // Returns the first matching group's name, or an empty string when nothing matches; list
        // elements need non-null ids.
        if (groupId != null && groupForms != null && groupForms.size() > 0) {
            for (OmGroupForm form : groupForms) {
                if (groupId.longValue() == form.getGroupId().longValue()) {
                    return form.getGroupName();
                }
            }
        }
        return "";
    }

    /**
     * 获得机构或群组的唯一序列里的直接父对象，如：.1.2.3表示的ID为2的机构就是ID为3的机构的直接父机构
     * 如：.1.表示该序列的机构已经是顶级机构，则返回为null
     *
     * @param objSeq
     * @return
     */
    public static Long getDirectParentObjId(String objSeq) {
        // With the leading dot, .1.2.3 splits to an empty token then 1, 2, 3, so the second-last
        // token, 2, is the parent; split drops trailing empty tokens, so a trailing dot changes
        // nothing, and .1. leaves two tokens and returns null. objSeq must be non-null.
        String[] relatedOrgIdStr = objSeq.split("\\.");
        if (relatedOrgIdStr.length >= 3) {
            return Long.valueOf(relatedOrgIdStr[relatedOrgIdStr.length - 2]);
        }
        return null;
    }

    /**
     * 获得实体对象ID唯一序列里的间接父对象，如：.1.2.3.4表示的ID为2的机构就是ID为4的机构的间接父机构，ID为3的就是直接父机构
     *
     * @param objSeq
     * @return
     */
    public static List<Long> getIndirectParentObjIds(String objSeq) {
        List<Long> orgIds = null;
        String[] relatedOrgIdStr = objSeq.split("\\.");
        // At least two ancestors are needed: .1.2.3.4 gives five tokens, and starting at length
        // minus 3 skips the node and its direct parent, producing [2, 1], nearest first; shorter
        // sequences return null, not an empty list.
        if (relatedOrgIdStr.length >= 4) {
            orgIds = new ArrayList<Long>();
            for (int i = relatedOrgIdStr.length - 3; i >= 1; i--) {
                orgIds.add(Long.valueOf(relatedOrgIdStr[i]));
            }
            return orgIds;
        }
        return orgIds;
    }

    /**
     * 获得ID的相关序列表示的所有父对象的ID列表
     *
     * @param objSeq
     * @return
     */
    public static List<Long> getAllParentObjIds(String objSeq) {
        List<Long> orgIds = null;
        String[] relatedOrgIdStr = objSeq.split("\\.");
        // Starts one token later than getIndirectParentObjIds, so the direct parent is included:
        // .1.2.3 gives [2, 1]; a top-level sequence returns null.
        if (relatedOrgIdStr.length >= 3) {
            orgIds = new ArrayList<Long>();
            for (int i = relatedOrgIdStr.length - 2; i >= 1; i--) {
                orgIds.add(Long.valueOf(relatedOrgIdStr[i]));
            }
            return orgIds;
        }
        return orgIds;
    }

    /**
     * 根据父对象序列和对象ID生成组织机构、职位、群组、模块、角色等的序列
     *
     * @param orgId
     * @param parentOrgId
     * @param parentOrgSeq
     * @return
     */
    public static String calSeqOfObj(Long orgId, Long parentOrgId, String parentOrgSeq) {
        // parentOrgSeq must already end with a dot: .1.2. with id 7 gives .1.2.7.; a null parent
        // id ignores the sequence, and id 7 then gives .7.
        if (parentOrgId == null) {
            return "." + orgId + ".";
        }
        return parentOrgSeq + orgId + ".";
    }

    /**
     * 将OmUserForm的对象数组转换成ID数组
     *
     * @param userForms
     * @return
     */
    public static Long[] convertUserFormsToIds(OmUserForm[] userForms) {
        // Same order as the input array; null or empty input returns null.
        if (userForms != null && userForms.length > 0) {
            Long[] uIds = new Long[userForms.length];
            for (int i = 0; i < userForms.length; i++) {
                uIds[i] = userForms[i].getUserId();
            }
            return uIds;
        }
        return null;
    }

    /**
     * 将OmPosForm的对象数组转换成ID数组
     *
     * @param posForms
     * @return
     */
    public static Long[] convertPosFormsToIds(OmPosForm[] posForms) {
        // Same conversion as convertUserFormsToIds, reading posId.
        if (posForms != null && posForms.length != 0) {
            Long[] uIds = new Long[posForms.length];
            for (int i = 0; i < posForms.length; i++) {
                uIds[i] = posForms[i].getPosId();
            }
            return uIds;
        }
        return null;
    }

    /**
     * 获取指定字符串前n个字符，如果该字符串的长度不大于n则返回自身，否则返回的字符串后带".."
     *
     * @param s
     * @param n
     * @return
     */
    public static String getPrefixString(String s, int n) {
        String result = null;
        if (s != null) {
            // Length is counted in UTF-16 chars; abcdef with n 3 gives abc.., and a negative n
            // makes substring throw, so n must be zero or more.
            int sLenOfChar = s.length();
            if (n >= sLenOfChar) {
                return s;
            } else {
                return s.substring(0, n) + "..";
            }
        }
        return result;
    }

    /**
     * 参数useFullImgPath是true则拼接图片完整路径前缀，然后返回，否者仅仅返回原始图片路径
     *
     * @param imgPath
     * @param useFullImgPath
     * @return
     */
    public static String getImgPath(String imgPath, boolean useFullImgPath) {
        // Prefixes the current request's context path, e.g. /app with /img/a.png gives
        // /app/img/a.png, so the path should start with /; a null or blank path returns null.
        if (imgPath != null && imgPath.trim().length() > 0) {
            if (useFullImgPath) {
                return Struts2Utils.getRequest().getContextPath() + imgPath;
            } else {
                return imgPath;
            }
        }
        return null;
    }

    /**
     * 将menu的URL中的本地应用前缀置换成请求的项目名
     *
     * @param menuUrl
     * @param replaceLocalAppFlag
     * @return
     */
    public static String getMenuUrl(String menuUrl, boolean replaceLocalAppFlag) {
        if (menuUrl != null && menuUrl.trim().length() > 0) {
            if (replaceLocalAppFlag) {
                // Only the first /${ctx}/ is replaced, by the context path plus a slash, e.g.
                // /${ctx}/x with context /app gives /app/x; $, { and } are escaped because
                // replaceFirst takes a regex.
                return menuUrl.replaceFirst("/\\$\\{ctx\\}/", Struts2Utils.getRequest().getContextPath() + "/");
            } else {
                return menuUrl;
            }
        }
        return null;
    }

    /**
     * 将Map<Long,AcApplicationForm>转成List<AcApplicationForm>
     *
     * @param appFormMap
     * @param onlyLoadActiveApp
     * @return
     */
    public static List<AcApplicationForm> convertToAcApplicationList(Map<Long, AcApplicationForm> appFormMap, boolean onlyLoadActiveApp) {
        if (appFormMap != null && appFormMap.size() > 0) {
            List<AcApplicationForm> result = new ArrayList<AcApplicationForm>();
            // The list follows the map's own iteration order, so ordering depends on the Map
            // implementation passed in.
            Iterator<Map.Entry<Long, AcApplicationForm>> iterator = appFormMap.entrySet().iterator();
            AcApplicationForm form;
            while (iterator.hasNext()) {
                form = iterator.next().getValue();
                // With the flag set, each form needs a non-null isActive and only those equal to
                // SwitchStr.ONE's value are kept, so the result may be empty but is non-null.
                if (!onlyLoadActiveApp || form.getIsActive().equals(SwitchStr.ONE.getValue())) {
                    result.add(form);
                }

            }
            return result;
        }
        return null;
    }

    /**
     * 从对象列表中找出最小的层级
     *
     * @param originalList
     * @return
     */
    public static int getMinNodeLevel(List<MenuLinkTreeNode> originalList) {
        // Same minimum scan as the other level helpers, with 99 for an empty list, over tree-node
        // levels.
        int result = 99;
        if (originalList != null && originalList.size() > 0) {
            for (MenuLinkTreeNode orgForm : originalList) {
                if (orgForm.getLevel() < result) {
                    result = orgForm.getLevel();
                }
            }
        }
        return result;
    }

    /**
     * 节点存在判断，id唯一
     *
     * @param changedInfo
     * @param changedInfos
     * @return
     */
    public static boolean exist(MenuLinkTreeNode changedInfo, List<MenuLinkTreeNode> changedInfos) {
        if (changedInfos != null && changedInfos.size() > 0) {
            for (MenuLinkTreeNode tempChangedInfo : changedInfos) {
                // equals is called on each listed node's id, so every element needs a non-null id.
                if (tempChangedInfo.getId().equals(changedInfo.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 构造一个没有权限的提示节点
     *
     * @return
     */
    public static BaseTreeNode getNoPrivTipTreeNode() {
        // Builds a fresh leaf node on each call, carrying a fixed tip text, for use where a tree
        // would otherwise show function children.
        BaseTreeNode result = new BaseTreeNode();
        result.setText("提示：您没有选择应用功能的权限！");
        result.setLeaf(true);
        return result;
    }

    /**
     * 从工作组成员列表中删除有职位的用户
     *
     * @param userInGroup
     * @param usersHavePos 移除掉的用户列表
     */
    public static void removeUsersHavePos(List<OmUser> userInGroup, List<Long> usersHavePos) {
        // Removes matching entries from userInGroup in place, by index, comparing user ids by long
        // value; userInGroup's elements need non-null ids.
        if (usersHavePos != null && usersHavePos.size() > 0) {
            for (Long u : usersHavePos) {
                if (userInGroup != null && userInGroup.size() > 0) {
                    for (int i = 0; i < userInGroup.size(); i++) {
                        if (userInGroup.get(i).getUserId().longValue() == u.longValue()) {
                            userInGroup.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将从ids中删除选中的用户，方便在前端列表中清除用户
     *
     * @param userIds
     * @param clearedUserIds
     */
    public static void deleteUsers(List<Long> userIds, Long[] clearedUserIds) {
        // Removes matching ids from userIds in place, by index, comparing by long value.
        if (clearedUserIds != null && clearedUserIds.length > 0) {
            for (Long e : clearedUserIds) {
                if (userIds != null && userIds.size() > 0) {
                    for (int i = 0; i < userIds.size(); i++) {
                        if (e.longValue() == userIds.get(i).longValue()) {
                            userIds.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取选中的人员中不具有所选职位的人员列表
     *
     * @param userForms
     * @param userIds
     * @return
     */
    public static List<OmUserForm> getUnbelongUsers(List<OmUserForm> userForms, List<Long> userIds) {
        // Null or empty userForms gives null; with no ids to exclude the same list object is
        // returned, not a copy; otherwise a new list keeps, in original order, the users whose id
        // is absent from userIds.
        List<OmUserForm> result = null;
        if (userForms != null && userForms.size() != 0) {
            result = new ArrayList<OmUserForm>();
            if (userIds != null && userIds.size() != 0) {
                OmUserForm userForm;
                for (int i = 0; i < userForms.size(); i++) {
                    userForm = userForms.get(i);
                    boolean belonged = false;
                    for (int j = 0; j < userIds.size(); j++) {
                        // The inner loop keeps scanning after a hit; one match is enough to mark
                        // the user as belonging.
                        if (userForm.getUserId().longValue() == userIds.get(j).longValue()) {
                            belonged = true;
                        }
                    }
                    if (!belonged) {
                        result.add(userForm);
                    }
                }
            } else {
                result = userForms;
            }
        }
        return result;
    }

    /**
     * 根据sysconfig和分组配置信息寻找配置的主页
     *
     * @param sysConfigs
     * @param homepageConfigs
     * @return
     */
    public static AtHomepageConfigForm findDefaultHomepage(List<SysConfigForm> sysConfigs, List<AtHomepageConfigForm> homepageConfigs) {
        String defaultHomeCode = "";
        // The first SYS_CONFIG_HOMEPAGE entry supplies the homepage code to look up; equals is
        // called on each config key, so keys must be non-null.
        if (sysConfigs != null && sysConfigs.size() > 0) {
            for (SysConfigForm sysConfig : sysConfigs) {
                if (sysConfig.getKey().equals("SYS_CONFIG_HOMEPAGE")) {
                    defaultHomeCode = sysConfig.getValue();
                    break;
                }
            }
        }
        if (homepageConfigs != null && homepageConfigs.size() > 0) {
            for (AtHomepageConfigForm homepageConfig : homepageConfigs) {
                // Returns the first homepage config whose code equals the configured one, or null;
                // each homepage code must be non-null.
                if (homepageConfig.getHomepageCode().equals(defaultHomeCode)) {
                    return homepageConfig;
                }
            }
        }
        return null;
    }

    /**
     * Prints flagtest/test3, showing that the pattern consumes both slashes around ${ctx}, which
     * is why getMenuUrl appends a slash after the context path.
     */
    public static void main(String[] args) {
        System.out.print("/${ctx}/test/test3".replaceFirst("/\\$\\{ctx\\}/", "flag"));
    }
}
