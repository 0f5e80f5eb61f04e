/*
 * Drives the organisation actions through real requests, as the administrator or as a user granted
 * some orgs. It builds small org trees and then checks listing, code search with paths, editing,
 * moving with the rewrite of sequences, moves of users between orgs and positions, director
 * choices, what a granted user may see, and refused saves. Each test gives its orgs a code prefix
 * of its own, because the database is shared by all tests. Results are read back both from the
 * action answers and straight from the org service bean.
 */
package com.ixderio.ads.org.om;

import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;

import java.util.Arrays;
import java.util.List;

public class OmOrgActionTest extends OmActionTestCase {

    public void testOrgsAreCreatedSearchedEditedMovedAndDeleted() throws Exception {
        loginAsAdmin();
        Long top = newOrg("OM-ORG-TOP", null);
        Long child = newOrg("OM-ORG-CHILD", top);
        Long other = newOrg("OM-ORG-OTHER", null);

        assertEquals(Arrays.asList(child.toString()),
                column(call("/om-org!getOrgsByParentOrgId.action", "orgId", top.toString()), "orgId"));
        // An orgId of -1 asks for the top level, where top and other both sit with no parent.
        // containsAll is used rather than equality because roots made by other tests are in the
        // same database.
        assertTrue(column(call("/om-org!getChildrenByPriv.action", "partyType", "ORG", "orgId", "-1"), "orgId")
                .containsAll(Arrays.asList(top.toString(), other.toString())));
        // searchOrg matches a code prefix, so "OM-ORG-CH" finds only the child. Its orgPath joins
        // the names from the root down, each after a "/", as in
        // "/OM-ORG-TOP-name/OM-ORG-CHILD-name". This also shows the test expects each org's name
        // to be its code plus "-name".
        String found = call("/om-org!searchOrg.action", "orgCode", "OM-ORG-CH");
        assertEquals(Arrays.asList("OM-ORG-CHILD"), column(found, "orgCode"));
        assertEquals(Arrays.asList("/OM-ORG-TOP-name/OM-ORG-CHILD-name"), column(found, "orgPath"));

        // Only the name is sent with an existing orgId. The input action afterwards still reports
        // the old parent's name, so a partial save leaves the parent link as it was.
        assertSuccess(call("/om-org!save.action", "orgId", child.toString(), "orgName", "Renamed"));
        String input = call("/om-org!input.action", "orgId", child.toString());
        assertEquals("Renamed", json(input).get("result").get(0).get("orgName").asText());
        assertEquals("OM-ORG-TOP-name", json(input).get("result").get(0).get("parentOrgName").asText());

        assertSuccess(call("/om-org!moveOrg.action", "orgId", child.toString(), "parentOrgId", other.toString()));
        assertEquals(Arrays.asList(child.toString()),
                column(call("/om-org!getOrgsByParentOrgId.action", "orgId", other.toString()), "orgId"));
        // The sequence is rebuilt from the new parent, with a dot before and after each id. If
        // other has id 7 and child has id 5, it reads ".7.5.".
        assertEquals("." + other + "." + child + ".", org(child).getOrgSeq());

        // Only other is named, yet the child moved under it is gone too, so deleting an org takes
        // its whole subtree with it.
        assertSuccess(call("/om-org!delete.action", "orgIds", other.toString()));
        assertNull(bean(IOmOrgService.class).getOrgByOrgCode("OM-ORG-OTHER"));
        assertNull("the org below goes too", bean(IOmOrgService.class).getOrgByOrgCode("OM-ORG-CHILD"));
    }

    /**
     * One user goes from orgA to orgB, into a position of orgA, and out to orgB again. Then the
     * director lists of both orgs are read and a director position and user are saved.
     */
    public void testUsersMoveBetweenOrgsAndPositionsAndOrgsGetDirectors() throws Exception {
        loginAsAdmin();
        Long orgA = newOrg("OM-MV-A", null);
        Long orgB = newOrg("OM-MV-B", null);
        Long pos = newPos("OM-MV-POS", "ORG", orgA, null);
        Long user = newUser("om-mv-user", orgA, "");

        assertSuccess(call("/om-org!moveUserToOrg.action", "userId", user.toString(), "oldOrgId", orgA.toString(),
                "targetOrgId", orgB.toString()));
        assertEquals(Arrays.asList(user.toString()), usersOfOrg(orgB));
        assertTrue(usersOfOrg(orgA).isEmpty());

        // An empty oldPosId means the user comes from the org named by oldOrgId and not from a
        // position.
        assertSuccess(call("/om-org!moveUserToPos.action", "userId", user.toString(), "oldOrgId", orgB.toString(),
                "oldPosId", "", "targetPosId", pos.toString()));
        assertEquals(Arrays.asList(user.toString()),
                column(call("/om-user!getUserByPosId.action", "posId", pos.toString()), "userId"));
        // Taking a position of orgA puts the user back among orgA's users, even though they were
        // moved out of orgA above.
        assertEquals("the user is in the position's org", Arrays.asList(user.toString()), usersOfOrg(orgA));

        assertSuccess(call("/om-org!moveUserFromPosToOrg.action", "userId", user.toString(), "oldPosId", pos.toString(),
                "targetOrgId", orgB.toString()));
        // Leaving the position to join orgB empties the position and puts the user in orgB.
        assertTrue(column(call("/om-user!getUserByPosId.action", "posId", pos.toString()), "userId").isEmpty());
        assertEquals(Arrays.asList(user.toString()), usersOfOrg(orgB));

        List<String> posChoices = column(call("/om-org!getDirectorPosNames.action", "orgId", orgA.toString()), "value");
        assertEquals(Arrays.asList("", pos.toString()), posChoices);
        List<String> userChoices = column(call("/om-org!getDirectorUserNames.action", "orgId", orgB.toString()), "value");
        assertEquals(Arrays.asList("", user.toString()), userChoices);
        // A save carrying only the two director ids stores them on orgA, and the service read-back
        // below returns them as Long.
        assertSuccess(call("/om-org!save.action", "orgId", orgA.toString(), "directorPosId", pos.toString(),
                "directorUserId", user.toString()));
        assertEquals(pos, org(orgA).getDirectorPosId());
        assertEquals(user, org(orgA).getDirectorUserId());
    }

    /**
     * The admin gives the user the org-management function and two grants: granted with auth "0"
     * and authed with auth "1". authed sits under otherOrg, which is never granted itself.
     */
    public void testAnOrgAdminManagesOnlyTheGrantedOrgs() throws Exception {
        loginAsAdmin();
        Long granted = newOrg("OM-MAN-GRANTED", null);
        Long below = newOrg("OM-MAN-BELOW", granted);
        Long otherOrg = newOrg("OM-MAN-OTHER", null);
        Long authed = newOrg("OM-MAN-AUTHED", otherOrg);
        Long user = newUser("om-man-user", granted, "pw");
        assertSuccess(call("/om-user!setOpenedFunsForUser.action", "userId", user.toString(), "funcIds",
                funcId("F_OrgUserMgmt").toString()));
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", user.toString(), "auth", "0",
                "authNewManagedOrgIds", granted.toString()));
        assertSuccess(call("/om-org-admin!authManagedOrgs.action", "userId", user.toString(), "auth", "1",
                "authNewManagedOrgIds", authed.toString()));

        login("om-man-user", "pw");
        // both grants count as managed orgs; only the one granted with auth 1 counts as authorised
        assertEquals(set(granted, otherOrg),
                set(column(call("/om-org!getChildrenByPriv.action", "partyType", "ORG", "orgId", "-1"), "orgId")));
        // nodes reads the "ORG" nodes of the tree answer. Below granted the user sees its child.
        assertEquals(set(below),
                set(nodes(call("/om-org!getChildrenByPriv.action", "partyType", "ORG", "orgId", granted.toString()), "ORG", "orgId")));
        // Below otherOrg the user sees only the authorised org authed.
        assertEquals(set(authed),
                set(nodes(call("/om-org!getChildrenByPriv.action", "partyType", "ORG", "orgId", otherOrg.toString()), "ORG", "orgId")));
        // getCanManageAndAuthOrgs goes by the auth "1" grant only. At the top it offers otherOrg,
        // the root above authed, and below that only authed.
        assertEquals(set(otherOrg), set(column(call("/om-org!getCanManageAndAuthOrgs.action", "orgId", "-1"), "orgId")));
        assertEquals(set(authed),
                set(column(call("/om-org!getCanManageAndAuthOrgs.action", "orgId", otherOrg.toString()), "orgId")));
        // Search covers the granted orgs and everything below them: granted, below and authed.
        // otherOrg is left out even though the tree shows it as a way down to authed.
        assertEquals(set(granted, below, authed),
                set(column(call("/om-org!searchOrg.action", "orgCode", "OM-MAN-"), "orgId")));
    }

    /**
     * Moves b, with c and d below it, first under target and then back to the top level.
     */
    public void testMovingAnOrgKeepsTheSequencesOfEveryOrgBelowIt() throws Exception {
        loginAsAdmin();
        Long a = newOrg("OM-SEQ-A", null);
        Long b = newOrg("OM-SEQ-B", a);
        Long c = newOrg("OM-SEQ-C", b);
        Long d = newOrg("OM-SEQ-D", c);
        Long target = newOrg("OM-SEQ-TARGET", null);

        assertSuccess(call("/om-org!moveOrg.action", "orgId", b.toString(), "parentOrgId", target.toString()));
        // Every org below the moved one keeps its part of the path and gets the new parent's
        // prefix, so d ends as ".target.b.c.d." with the real ids.
        assertEquals("." + target + "." + b + "." + c + "." + d + ".", org(d).getOrgSeq());
        assertEquals(set(c, d), set(bean(IOmOrgService.class).getAllChildOrgIds(b)));
        // a lost its only child, so it is marked as a leaf with "1".
        assertEquals("1", org(a).getIsLeaf());

        // A parentOrgId of -1 makes b a root: its parent becomes null and the sequences of the
        // orgs below start at b.
        assertSuccess(call("/om-org!moveOrg.action", "orgId", b.toString(), "parentOrgId", "-1"));
        assertNull(org(b).getParentOrgId());
        assertEquals("." + b + "." + c + "." + d + ".", org(d).getOrgSeq());
    }

    public void testSavingUnderAnUnknownParentIsRefused() throws Exception {
        loginAsAdmin();
        // 999999 is taken as an id no org has. The answer reports success false and no org of that
        // code is stored.
        String answer = call("/om-org!save.action", "orgCode", "OM-ORPHAN", "orgName", "orphan", "parentOrgId", "999999");
        assertTrue(answer, answer.contains("\"success\":false"));
        assertNull(bean(IOmOrgService.class).getOrgByOrgCode("OM-ORPHAN"));
    }

    private List<String> usersOfOrg(Long orgId) throws Exception {
        return column(call("/om-user!getUserByOrgId.action", "orgId", orgId.toString()), "userId");
    }

    /**
     * Reads through the service, not an action, so the check does not depend on what an action
     * chooses to show.
     */
    private OmOrgForm org(Long orgId) {
        return bean(IOmOrgService.class).getOrg(orgId);
    }
}
