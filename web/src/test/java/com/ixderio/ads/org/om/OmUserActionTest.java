/*
 * Covers the user actions: creating users in an org, in a position or in no org, lists and
 * filters, editing, activating and forbidding, deletion, and membership of groups, positions and
 * orgs. It also covers the admin checks, opening and forbidding functions, shortcut filters, and
 * the refusal of actions a user aims at themself. Passwords and flags are read back through the
 * user service bean, and lists through the actions.
 */
package com.ixderio.ads.org.om;

import com.ixderio.ads.org.sc.common.dao.AcMenuDao;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.MD5;

import java.util.Arrays;
import java.util.List;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class OmUserActionTest extends OmActionTestCase {

    public void testUsersAreCreatedSearchedEditedActivatedForbiddenAndDeleted() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-USR-ORG", null);
        Long pos = newPos("OM-USR-POS", "ORG", org, null);
        Long inOrg = newUser("om-usr-a", org, "");
        // Saving with a posId and no orgId makes a user in that position; the next line saves with
        // orgId -1, which makes a user in no org.
        assertSuccess(call("/om-user!save.action", "posId", pos.toString(), "loginName", "om-usr-b", "userName", "B",
                "password", "pw-given"));
        assertSuccess(call("/om-user!save.action", "orgId", "-1", "loginName", "om-usr-c", "userName", "C"));
        Long inPos = userId("om-usr-b");
        Long noOrg = userId("om-usr-c");

        // newUser's blank password is stored as the MD5 of "123", while "pw-given" is stored
        // exactly as sent.
        assertEquals("a blank password becomes the default one, hashed", MD5.toMD5("123"), user(inOrg).getPassword());
        assertEquals("a given password is kept as given", "pw-given", user(inPos).getPassword());
        assertEquals(set(inOrg, inPos, noOrg),
                set(column(call("/om-user!list.action", "loginName", "om-usr-"), "userId")));
        // The user made in the position counts as a user of the position's org. The user with no
        // org is absent.
        assertEquals(set(inOrg, inPos), set(column(call("/om-user!getUserByOrgId.action", "orgId", org.toString()), "userId")));
        assertEquals(Arrays.asList(inPos.toString()),
                column(call("/om-user!getUserByPosId.action", "posId", pos.toString()), "userId"));
        // Of the three users with the prefix, only the one in no org is outside org.
        assertEquals(Arrays.asList(noOrg.toString()), column(call("/om-user!getUsersNotInOrg.action", "orgId",
                org.toString(), "loginName", "om-usr-"), "userId"));

        assertSuccess(call("/om-user!save.action", "userId", inOrg.toString(), "userName", "Renamed", "mobile", "139"));
        String input = call("/om-user!input.action", "userId", inOrg.toString());
        assertEquals("Renamed", json(input).get("result").get(0).get("userName").asText());
        // An edit that sends no password leaves the stored hash as it was.
        assertEquals("editing keeps the password", MD5.toMD5("123"), user(inOrg).getPassword());

        // Repeating the userIds parameter acts on several users in one call.
        assertSuccess(call("/om-user!active.action", "userIds", inOrg.toString(), "userIds", inPos.toString()));
        assertEquals("1", user(inPos).getIsActive());
        assertSuccess(call("/om-user!forbid.action", "userIds", inPos.toString()));
        assertEquals("0", user(inPos).getIsActive());

        assertSuccess(call("/om-user!delete.action", "userIds", noOrg.toString()));
        assertNull(bean(IOmUserService.class).getUser("om-usr-c"));
    }

    public void testUsersJoinAndLeaveGroupsPositionsAndOrgs() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-MEM-ORG", null);
        Long pos = newPos("OM-MEM-POS", "ORG", org, null);
        Long group = newGroup("OM-MEM-GROUP", org, null);
        Long a = newUser("om-mem-a", org, "");
        Long b = newUser("om-mem-b", org, "");
        // a joins the group and b takes the position, so each one alone fits one of the filters
        // below.
        assertSuccess(call("/om-group!addUsersToGroup.action", "groupId", group.toString(), "userIds", a.toString()));
        assertSuccess(call("/om-org!moveUserToPos.action", "userId", b.toString(), "oldOrgId", org.toString(),
                "oldPosId", "", "targetPosId", pos.toString()));

        assertEquals(Arrays.asList(a.toString()),
                column(call("/om-user!getUserByGroupId.action", "groupId", group.toString()), "userId"));
        // b is in the org but not in the group, and a is in the org without the position.
        assertEquals(Arrays.asList(b.toString()), column(call("/om-user!getUsersInOrgButNotInGroup.action",
                "orgId", org.toString(), "groupId", group.toString()), "userId"));
        assertEquals(Arrays.asList(a.toString()), column(call("/om-user!getUsersNotHavePos.action",
                "orgId", org.toString(), "posId", pos.toString()), "userId"));

        assertSuccess(call("/om-user!deleteFromGroup.action", "groupId", group.toString(), "userIds", a.toString()));
        assertTrue(column(call("/om-user!getUserByGroupId.action", "groupId", group.toString()), "userId").isEmpty());
        assertSuccess(call("/om-user!deleteFromPos.action", "posId", pos.toString(), "userIds", b.toString()));
        assertTrue(column(call("/om-user!getUserByPosId.action", "posId", pos.toString()), "userId").isEmpty());
        // Removing a from the org leaves b, who stays related through the position.
        assertSuccess(call("/om-user!deleteFromOrg.action", "orgId", org.toString(), "userIds", a.toString()));
        assertEquals(Arrays.asList(b.toString()),
                column(call("/om-user!getUserByOrgId.action", "orgId", org.toString()), "userId"));
        assertSuccess(call("/om-user!associateUserToOrg.action", "orgId", org.toString(), "userIds", a.toString()));
        assertEquals(set(a, b), set(column(call("/om-user!getUserByOrgId.action", "orgId", org.toString()), "userId")));
    }

    /**
     * The answers are compared as exact text, and their key is not quoted, so they cannot go
     * through json.
     */
    public void testAdminChecks() throws Exception {
        loginAsAdmin();
        assertEquals("{canManager:true}", call("/om-user!isSystemAdmin.action"));
        Long org = newOrg("OM-ADM-ORG", null);
        Long user = newUser("om-adm-user", org, "pw");
        assertSuccess(call("/om-user!setOpenedFunsForUser.action", "userId", user.toString(), "funcIds",
                funcId("F_OrgUserMgmt").toString()));

        login("om-adm-user", "pw");
        assertEquals("{canManager:false}", call("/om-user!isSystemAdmin.action"));
        // A user with the function is not an admin user until some org is granted to them.
        assertEquals("no org granted yet", "{canManager:false}", call("/om-user!isAdminUser.action"));
        assertEquals("om-adm-user", json(call("/om-user!getCurrentUser.action")).get("result").get(0).get("loginName").asText());
        // Logs in again as the administrator in a new session, since login replaces the request
        // and so the session.
        login("aosadmin", ADMIN_PASSWORD);
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", user.toString(), "auth", "0",
                "authNewManagedOrgIds", org.toString()));
        login("om-adm-user", "pw");
        assertEquals("{canManager:true}", call("/om-user!isAdminUser.action"));
    }

    public void testFunctionsAreOpenedAndForbiddenForOneOrManyUsers() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-FUN-ORG", null);
        Long a = newUser("om-fun-a", org, "");
        Long b = newUser("om-fun-b", org, "");
        String f1 = funcId("F_GroupMgmt").toString();
        String f2 = funcId("F_AppMgmt").toString();

        // Repeating funcIds opens both functions. Forbidding then removes only f1 and leaves f2
        // open.
        assertSuccess(call("/om-user!setOpenedFunsForUser.action", "userId", a.toString(), "funcIds", f1, "funcIds", f2));
        assertTrue(usersWith(f1).contains(a.toString()));
        assertTrue(usersWith(f2).contains(a.toString()));
        assertSuccess(call("/om-user!setForbiddenFunsForUser.action", "userId", a.toString(), "funcIds", f1));
        assertFalse(usersWith(f1).contains(a.toString()));

        // Opening one function for many users does not drop the functions they already have.
        assertSuccess(call("/om-user!setOpenedFuncForUsers.action", "funcId", f1, "userIds", a.toString(), "userIds",
                b.toString()));
        assertTrue(usersWith(f1).containsAll(Arrays.asList(a.toString(), b.toString())));
        assertTrue("the user's other opened function stays", usersWith(f2).contains(a.toString()));
        // Its answer is not checked; only the effect on b is.
        call("/om-user!setForbiddenFunForUsers.action", "funcId", f1, "userIds", b.toString());
        assertFalse(usersWith(f1).contains(b.toString()));
        // Among the users whose code has the prefix, only b is left without f1, since a still has
        // it.
        assertEquals(Arrays.asList(b.toString()), column(call("/om-user!getUsersNotAssociateFunction.action",
                "funcId", f1, "userCode", "om-fun-"), "userId"));
    }

    public void testUsersWithoutAGivenShortcut() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-SC-ORG", null);
        Long a = newUser("om-sc-a", org, "");
        Long b = newUser("om-sc-b", org, "");
        String func = funcId("F_OrgUserMgmt").toString();
        assertSuccess(call("/om-user!setOpenedFuncForUsers.action", "funcId", func, "userIds", a.toString(), "userIds",
                b.toString()));
        // The menu id is read through the DAO in a transaction of its own, as a service would.
        String menu = inTransaction(new TransactionCallback<String>() {
            public String doInTransaction(TransactionStatus status) {
                return bean(AcMenuDao.class).findUniqueBy("menuCode", "ME_OrgMgmt").getMenuId().toString();
            }
        });
        // Only a gets the shortcut, so the two filters below split a and b.
        assertSuccess(call("/ac-user-shortcut!updateAll.action", "userId", a.toString(), "newShortcutIds", menu));

        assertEquals(Arrays.asList(a.toString()),
                column(call("/om-user!getUsersOfShortcut.action", "menuId", menu, "loginName", "om-sc-"), "userId"));
        // roleId carries the function's id here
        assertEquals(Arrays.asList(b.toString()), column(call("/om-user!getUsersNotOwnedShortcut.action",
                "menuId", menu, "roleId", func, "loginName", "om-sc-"), "userId"));
    }

    /**
     * Each of the three calls names the logged-in admin. Each must be refused, and the admin must
     * still be active afterwards.
     */
    public void testAUserCannotForbidUnlinkOrDeleteThemself() throws Exception {
        loginAsAdmin();
        String self = userId("aosadmin").toString();
        assertRefused(call("/om-user!forbid.action", "userIds", self));
        assertRefused(call("/om-user!deleteUserOrg.action", "userIds", self));
        assertRefused(call("/om-user!delete.action", "userIds", self));
        assertEquals("1", bean(IOmUserService.class).getUser("aosadmin").getIsActive());
    }

    private void assertRefused(String answer) {
        // The answer must begin with success false followed by a msg key, in that order.
        assertTrue(answer, answer.startsWith("{\"success\":false,\"msg\":"));
    }

    private List<String> usersWith(String funcId) throws Exception {
        // The limit of 1000 keeps the users in question on the one page that is returned.
        return column(call("/om-user!getUsersByFuncId.action", "funcId", funcId, "limit", "1000"), "userId");
    }

    private OmUserForm user(Long userId) {
        return bean(IOmUserService.class).getUser(userId);
    }
}
