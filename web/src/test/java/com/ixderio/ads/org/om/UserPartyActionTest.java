/*
 * Covers the relations of one user to orgs, positions, groups and group positions: listing each
 * kind, marking a main org and a main position, and deleting relations by their own ids. It also
 * checks that naming an org the user is not in makes no relation.
 */
package com.ixderio.ads.org.om;

import java.util.Arrays;

public class UserPartyActionTest extends OmActionTestCase {

    /**
     * Relates the user to orgA and orgB, a position in each, and a group position. The relations
     * are listed, the main ones are set, and then they are removed one kind at a time.
     */
    public void testAUsersRelationsAreListedMadeMainAndDeleted() throws Exception {
        loginAsAdmin();
        Long orgA = newOrg("OM-UP-A", null);
        Long orgB = newOrg("OM-UP-B", null);
        Long posA = newPos("OM-UP-POS-A", "ORG", orgA, null);
        Long posB = newPos("OM-UP-POS-B", "ORG", orgB, null);
        Long group = newGroup("OM-UP-GROUP", orgA, null);
        Long groupPos = newPos("OM-UP-GPOS", "GROUP", group, null);
        Long user = newUser("om-up-user", orgA, "");
        String u = user.toString();
        assertSuccess(call("/om-user!associateUserToOrg.action", "orgId", orgB.toString(), "userIds", u));
        // An empty oldPosId moves the user from the named org into the position, as in the org
        // tests.
        assertSuccess(call("/om-org!moveUserToPos.action", "userId", u, "oldOrgId", orgA.toString(), "oldPosId", "",
                "targetPosId", posA.toString()));
        assertSuccess(call("/om-org!moveUserToPos.action", "userId", u, "oldOrgId", orgB.toString(), "oldPosId", "",
                "targetPosId", posB.toString()));
        // Adding the user to a group position also relates them to the group, which
        // getRelatedGroups lists below.
        assertSuccess(call("/om-group!addUsersToGroupPos.action", "groupId", group.toString(), "posId",
                groupPos.toString(), "userIds", u));

        String orgs = call("/user-party!getRelatedOrgs.action", "userId", u);
        assertEquals(set(orgA, orgB), set(column(orgs, "orgId")));
        assertEquals(Arrays.asList(group.toString()),
                column(call("/user-party!getRelatedGroups.action", "userId", u), "groupId"));
        String orgPoss = call("/user-party!getRelatedOrgPoss.action", "userId", u);
        assertEquals(set(posA, posB), set(column(orgPoss, "posId")));
        String groupPoss = call("/user-party!getRelatedGroupPoss.action", "userId", u);
        assertEquals(Arrays.asList(groupPos.toString()), column(groupPoss, "posId"));

        // Making orgB the main org marks it with "1" and turns orgA to "0", so one org stays main.
        assertSuccess(call("/user-party!setMainOrg.action", "userId", u, "orgId", orgB.toString()));
        assertEquals("1", field(call("/user-party!getRelatedOrgs.action", "userId", u), "orgId", orgB, "isMain"));
        assertEquals("0", field(call("/user-party!getRelatedOrgs.action", "userId", u), "orgId", orgA, "isMain"));
        assertSuccess(call("/user-party!setMainPos.action", "userId", u, "posId", posA.toString()));
        assertEquals("1", field(call("/user-party!getRelatedOrgPoss.action", "userId", u), "posId", posA, "isMain"));

        // The relation ids uoId and upId come from the answers read before the main flags were
        // changed.
        assertSuccess(call("/user-party!deleteOrgRelation.action", "uoIds", field(orgs, "orgId", orgB, "uoId")));
        assertEquals(Arrays.asList(orgA.toString()),
                column(call("/user-party!getRelatedOrgs.action", "userId", u), "orgId"));
        assertSuccess(call("/user-party!deletePosRelation.action", "upIds", field(orgPoss, "posId", posB, "upId")));
        assertEquals(Arrays.asList(posA.toString()),
                column(call("/user-party!getRelatedOrgPoss.action", "userId", u), "posId"));
        // The group relation's ugId is taken from a fresh list, since there is one group row.
        assertSuccess(call("/user-party!deleteGroupRelation.action", "ugIds",
                column(call("/user-party!getRelatedGroups.action", "userId", u), "ugId").get(0)));
        assertTrue(column(call("/user-party!getRelatedGroups.action", "userId", u), "groupId").isEmpty());
    }

    public void testAnOrgTheUserIsNotInIsNotMadeMain() throws Exception {
        loginAsAdmin();
        Long own = newOrg("OM-UPM-OWN", null);
        Long other = newOrg("OM-UPM-OTHER", null);
        Long user = newUser("om-upm-user", own, "");
        String u = user.toString();
        // own is made main first, and then a user who is not in other names it as main.
        assertSuccess(call("/user-party!setMainOrg.action", "userId", u, "orgId", own.toString()));
        assertSuccess(call("/user-party!setMainOrg.action", "userId", u, "orgId", other.toString()));
        String orgs = call("/user-party!getRelatedOrgs.action", "userId", u);
        assertEquals(Arrays.asList(own.toString()), column(orgs, "orgId"));
        assertEquals("no relation is made and the old main one is unset", Arrays.asList("0"), column(orgs, "isMain"));
    }
}
