/*
 * Tests the privilege actions that grant roles to parties and show what a party holds. The first
 * test runs one add, show, expand, search and remove sequence for an org, a group and a position,
 * driven by a table of action name parts. The second covers a user: a role inherited through a
 * position, a direct role, the roles still grantable, and functions forbidden or opened through
 * IAcFuncService.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.common.entity.OmUserPos;

public class PrivilegeActionTest extends AcTestSupport {

    /**
     * The exact answer for a party with no roles: a single grey placeholder leaf instead of an
     * empty array.
     */
    private static final String NO_ROLE = "[{\"name\":\"<font color='gray'>无任何已授权角色。</font>\",\"iconCls\":\"icon-not-auth\",\"leaf\":true}]";

    public void testRolesAreAddedShownAndRemovedForOrgGroupAndPosition() throws Exception {
        loginAsAdmin();
        String code = unique("PV");
        Long moduleId = newModule(code).getModuleId();
        Long funcId = newFunction(moduleId, code, "/" + code + "/a.action", false);
        // The role under test holds funcId. The other role holds no function, and its code starts
        // with code, so searches by code find both.
        String roleId = role(code, new Long[0], funcId).toString();
        String otherRoleId = role(code + "_O", new Long[0]).toString();
        OmOrg org = new OmOrg();
        org.setOrgName(code);
        OmGroup group = new OmGroup();
        group.setGroupName(code);
        OmPos pos = new OmPos();
        pos.setPosName(code);
        // Each row gives the suffix of the action names, the id parameter name, the saved entity's
        // id and the name of the removal action. The removal names do not follow one pattern, so
        // they are listed per row rather than built from the type.
        String[][] parties = {
            {"Org", "orgId", saveEntity(org).toString(), "deleteRoleFormOrg"},
            {"Group", "groupId", saveEntity(group).toString(), "deleteRoleFromGroup"},
            {"Pos", "posId", saveEntity(pos).toString(), "deleteRoleFromPos"}};
        for (String[] p : parties) {
            String type = p[0], idName = p[1], id = p[2];
            assertEquals("{\"success\":true}", call("/privilege!addRolesTo" + type + ".action", idName, id, "roleIds", roleId));
            String roles = call("/privilege!getRolesBy" + type + ".action", idName, id);
            // The granted role comes back as a ROLE node with leaf false, so the tree can expand
            // it to its functions.
            assertEquals(type, "[{\"roleId\":" + roleId + ",\"type\":\"ROLE\",\"name\":\"" + code + "\",\"iconCls\":\"icon-role\",\"leaf\":false}]", roles);
            // The type + "#-1" node id asks for the party's roles again and must give the same
            // answer as getRolesBy.
            assertEquals(roles, call("/privilege!getPrivilegeInfoBy" + type + ".action", idName, id, "id", type + "#-1"));
            // A "ROLE#" + roleId node id expands that role to the functions it holds.
            String funcs = call("/privilege!getPrivilegeInfoBy" + type + ".action", idName, id, "id", "ROLE#" + roleId, "roleId", roleId);
            assertTrue(funcs, funcs.contains("\"funcId\":" + funcId + ",\"type\":\"FUNC\",\"name\":\"" + code + "\""));
            // Both roles match the search, but the one already granted is left out, leaving only
            // otherRoleId.
            JsonNode unauthed = rows(call("/privilege!getUnAuthedRolesWith" + type + ".action", idName, id, "searchValue", code));
            assertEquals(type, 1, unauthed.size());
            assertEquals(otherRoleId, unauthed.get(0).get("roleId").asText());
            assertEquals("{\"success\":true}", call("/privilege!" + p[3] + ".action", idName, id, "roleId", roleId));
            assertEquals(type, NO_ROLE, call("/privilege!getRolesBy" + type + ".action", idName, id));
        }
    }

    public void testAUsersDirectAndInheritedRolesAndForbiddenAndOpenedFunctions() throws Exception {
        loginAsAdmin();
        String code = unique("PU");
        Long moduleId = newModule(code).getModuleId();
        Long f1 = newFunction(moduleId, code + "1", "/" + code + "/one.action", false);
        Long f2 = newFunction(moduleId, code + "2", "/" + code + "/two.action", false);
        String roleId = role(code, new Long[0], f1).toString();
        String posRoleId = role(code + "_P", new Long[0]).toString();
        String userId = user(code, code).toString();
        OmPos pos = new OmPos();
        pos.setPosName(code);
        // The OmUserPos row makes the user a holder of the position, so the role given to the
        // position reaches the user indirectly.
        Long posId = saveEntity(pos);
        OmUserPos member = new OmUserPos();
        member.setUserId(Long.valueOf(userId));
        member.setPosId(posId);
        saveEntity(member);
        call("/privilege!addRolesToPos.action", "posId", posId.toString(), "roleIds", posRoleId);

        // Before any direct grant, both roles matching code can still be granted to the user.
        assertEquals(2, rows(call("/privilege!getAllRoles.action", "userId", userId, "searchValue", code)).size());
        call("/privilege!addRolesToUser.action", "userId", userId, "roleIds", roleId);
        String direct = call("/privilege!getPrivilegeInfoByUser.action", "userId", userId, "id", "USER#-1");
        assertTrue(direct, direct.startsWith("[{\"roleId\":" + roleId + ","));
        // The USER#-3 node lists roles that come through the user's position.
        assertEquals(posRoleId, json(call("/privilege!getPrivilegeInfoByUser.action", "userId", userId, "id", "USER#-3")).get(0).get("roleId").asText());
        // After the direct grant only posRoleId is still grantable: a directly granted role is
        // left out, but one inherited through a position is not.
        JsonNode grantable = rows(call("/privilege!getAllRoles.action", "userId", userId, "searchValue", code));
        assertEquals(1, grantable.size());
        assertEquals(posRoleId, grantable.get(0).get("roleId").asText());

        // The USER#-20 node lists the user's forbidden functions and shows this placeholder while
        // there are none.
        assertEquals("[{\"name\":\"<font color='gray'>无任何特别禁止功能。</font>\",\"iconCls\":\"icon-not-auth\",\"leaf\":true}]",
                call("/privilege!getPrivilegeInfoByUser.action", "userId", userId, "id", "USER#-20"));
        // Forbidden and opened functions are set through the service. The actions then report f1
        // as forbidden and f2 as opened.
        bean(IAcFuncService.class).setForbiddenFuncsToUser(new Long[] {f1}, Long.valueOf(userId));
        bean(IAcFuncService.class).setPermittedFuncsToUser(new Long[] {f2}, Long.valueOf(userId));
        assertEquals(f1.toString(), json(call("/privilege!getPrivilegeInfoByUser.action", "userId", userId, "id", "USER#-20")).get(0).get("funcId").asText());
        assertEquals(f2.toString(), json(call("/privilege!getPermittedFuns.action", "userId", userId)).get(0).get("funcId").asText());

        // Removal takes a single roleId, and afterwards the user's role tree shows the
        // placeholder.
        assertEquals("{\"success\":true}", call("/privilege!deleteRolesFromUser.action", "userId", userId, "roleId", roleId));
        assertEquals(NO_ROLE, call("/privilege!getRolesByUser.action", "userId", userId));
    }
}
