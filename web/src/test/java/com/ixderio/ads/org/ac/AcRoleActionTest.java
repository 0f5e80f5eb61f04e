/*
 * Exercises the role actions end to end: two roles are created in one request, one is renamed, its
 * functions are set and then replaced, and it is linked to and unlinked from an org, a group, a
 * user and a position before being deleted. Fixtures come from the AcTestSupport helpers: a unique
 * code, a module with two non-menu functions, and organisation entities saved directly and removed
 * again in tearDown. Role links are checked partly through the action answers and partly straight
 * through IAcRoleService. A second test tries to delete the administrator role and checks that it
 * is still there.
 */
package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmPos;

import java.util.List;

public class AcRoleActionTest extends AcTestSupport {

    public void testRolesAreCreatedUpdatedGivenFunctionsAndPartiesAndDeleted() throws Exception {
        loginAsAdmin();
        // The second role gets code + "_B", so both roles share this prefix.
        String code = unique("RO");
        Long moduleId = newModule(code).getModuleId();
        Long f1 = newFunction(moduleId, code + "1", "/" + code + "/one.action", false);
        Long f2 = newFunction(moduleId, code + "2", "/" + code + "/two.action", false);

        // The result parameter carries a JSON array, so both roles are created in one request and
        // the answer's message embeds the count.
        String created = call("/ac-role!create.action", "result",
                "[{\"roleCode\":\"" + code + "\",\"roleName\":\"Clerk\"},{\"roleCode\":\"" + code + "_B\",\"roleName\":\"Other\"}]");
        assertTrue(created, created.startsWith("{\"success\":true,\"message\":\"已成功新增2条记录！\""));
        // A size of 2 shows that the roleCode filter also returns code + "_B", so it matches more
        // than the exact code.
        JsonNode listed = rows(call("/ac-role!list.action", "roleCode", code));
        assertEquals(2, listed.size());
        // Everything below works on whichever of the two roles the list returns first; the other
        // one is what remains after the delete.
        String roleId = listed.get(0).get("roleId").asText();
        // Update takes a single JSON object, not an array as create does.
        call("/ac-role!update.action", "result", "{\"roleId\":" + roleId + ",\"roleCode\":\"" + code + "\",\"roleName\":\"Clerk 2\"}");
        assertEquals("Clerk 2", rows(call("/ac-role!list.action", "roleName", "Clerk 2", "roleCode", code)).get(0).get("roleName").asText());

        // functions: add both, then keep only the second; the check tree marks what the role has
        call("/ac-role!modifyFuncsOfRole.action", "roleId", roleId, "newFuncIdsStr", f1 + "," + f2);
        // The first call passes only new ids, so both functions are added. This call also passes
        // the old ids, so the action can tell that f1 is to be dropped and f2 kept.
        call("/ac-role!modifyFuncsOfRole.action", "roleId", roleId, "oldFuncIdsStr", f1 + "," + f2, "newFuncIdsStr", f2.toString());
        // f1 now maps to no role, so the replacement removed its link rather than only adding f2.
        assertEquals(0, rows(call("/ac-role!getRolesByFuncId.action", "funcId", f1.toString())).size());
        assertEquals(roleId, rows(call("/ac-role!getRolesByFuncId.action", "funcId", f2.toString())).get(0).get("roleId").asText());
        String tree = call("/ac-role!getFuncRightCheckTree.action", "roleId", roleId);
        // Both functions appear as leaves of the check tree, and only the flag differs: true for
        // f2, which the role has, and false for f1 just below.
        assertTrue(tree.contains("\"id\":\"AcFunction#" + f2 + "\",\"text\":\"" + code + "2\",\"leaf\":true,\"iconCls\":\"file\",\"checked\":true"));
        assertTrue(tree.contains("\"id\":\"AcFunction#" + f1 + "\",\"text\":\"" + code + "1\",\"leaf\":true,\"iconCls\":\"file\",\"checked\":false"));
        call("/ac-role!funcTree.action", "roleId", roleId);
        assertEquals("/adsorg/ac/ac-role-functree.jsp", response.getForwardedUrl());
        // funcTree forwards to the JSP and exposes the role's current function ids as
        // oldFuncIdsStr, here only f2.
        assertEquals(f2.toString(), findValueAfterExecute("oldFuncIdsStr"));

        // parties
        OmOrg org = new OmOrg();
        org.setOrgCode(code);
        org.setOrgName(code);
        OmGroup group = new OmGroup();
        group.setGroupName(code);
        OmPos pos = new OmPos();
        pos.setPosCode(code);
        pos.setPosName(code);
        // saveEntity records each entity, so tearDown deletes the org, group and position after
        // the test.
        String orgId = saveEntity(org).toString(), groupId = saveEntity(group).toString(), posId = saveEntity(pos).toString();
        String userId = user(code, code).toString();
        call("/ac-role!assignRoleToOrg.action", "roleId", roleId, "orgIds", orgId);
        call("/ac-role!assignRoleToGroup.action", "roleId", roleId, "groupIds", groupId);
        call("/ac-role!assignRoleToUser.action", "roleId", roleId, "userIds", userId);
        call("/ac-role!assignRoleToPos.action", "roleId", roleId, "posIds", posId);
        IAcRoleService roles = bean(IAcRoleService.class);
        assertEquals(Long.valueOf(roleId), roles.getRolesByOrgId(Long.valueOf(orgId)).get(0).getRoleId());
        assertEquals(Long.valueOf(roleId), roles.getRolesByGroupId(Long.valueOf(groupId)).get(0).getRoleId());
        assertEquals(Long.valueOf(roleId), roles.getDirectRoleIdsByUserId(Long.valueOf(userId)).get(0));
        assertEquals(Long.valueOf(roleId), roles.getRolesByPosId(Long.valueOf(posId)).get(0).getRoleId());
        call("/ac-role!dissociateRoleFromOrg.action", "roleId", roleId, "orgIds", orgId);
        call("/ac-role!dissociateRoleFromGroup.action", "roleId", roleId, "groupIds", groupId);
        call("/ac-role!dissociateRoleFromUser.action", "roleId", roleId, "userIds", userId);
        call("/ac-role!dissociateRoleFromPos.action", "roleId", roleId, "posIds", posId);
        // none passes whether the service answers null or an empty list after the unlinking.
        assertTrue(none(roles.getRolesByOrgId(Long.valueOf(orgId))));
        assertTrue(none(roles.getRolesByGroupId(Long.valueOf(groupId))));
        assertTrue(none(roles.getDirectRoleIdsByUserId(Long.valueOf(userId))));
        assertTrue(none(roles.getRolesByPosId(Long.valueOf(posId))));

        call("/ac-role!assignRoleToUser.action", "roleId", roleId, "userIds", userId);
        String deleted = call("/ac-role!delete.action", "result", "[" + roleId + "]");
        assertTrue(deleted, deleted.startsWith("{\"success\":true,\"message\":\"已成功删除1条记录！\""));
        // One row is left, the role with the "_B" code.
        assertEquals(1, rows(call("/ac-role!list.action", "roleCode", code)).size());
        assertEquals(0, rows(call("/ac-role!getRolesByFuncId.action", "funcId", f2.toString())).size());
        assertTrue(none(roles.getDirectRoleIdsByUserId(Long.valueOf(userId))));
    }

    /**
     * Because the roleCode filter matches more than the exact code, the loop picks the row whose
     * code is exactly aosadmin.
     */
    public void testTheAdministratorRoleIsNotDeleted() throws Exception {
        loginAsAdmin();
        String adminRoleId = null;
        for (JsonNode role : rows(call("/ac-role!list.action", "roleCode", "aosadmin"))) {
            if ("aosadmin".equals(role.get("roleCode").asText())) {
                adminRoleId = role.get("roleId").asText();
            }
        }
        // The bare id is passed, not an array as in the other delete. The check below only needs
        // the role to still be found by its code afterwards.
        call("/ac-role!delete.action", "result", adminRoleId);
        assertEquals(adminRoleId, bean(IAcRoleService.class).getRoleByRoleCode("aosadmin").getRoleId().toString());
        loginAsAdmin();
    }

    /**
     * Treats null and an empty list alike, for service queries that may answer either.
     */
    private static boolean none(List<?> list) {
        return list == null || list.isEmpty();
    }
}
