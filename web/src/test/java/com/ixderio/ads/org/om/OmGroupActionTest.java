/*
 * Tests group management through the om actions with fixed codes. It covers nested groups being
 * created, listed, edited and deleted with their children, and users joining a group and one of
 * its positions. It also checks the privilege tree of orgs, groups, positions and users, and
 * groups listed by whether they hold a role. Ids are looked up by code or name through the
 * OmActionTestCase helpers, and lists without a fixed order are compared as sets.
 */
package com.ixderio.ads.org.om;

import java.util.Arrays;

public class OmGroupActionTest extends OmActionTestCase {

    public void testGroupsAreCreatedEditedListedAndDeleted() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-GRP-ORG", null);
        Long parent = newGroup("OM-GRP-PARENT", org, null);
        Long child = newGroup("OM-GRP-CHILD", org, parent);

        // Listing by orgId returns both groups, the nested one included. They are compared as sets
        // because the order is not fixed.
        assertEquals(set(parent, child),
                set(column(call("/om-group!list.action", "orgId", org.toString()), "groupId")));
        // Only direct children of the parent are returned, here the single child.
        assertEquals(Arrays.asList(child.toString()),
                column(call("/om-group!getGroupsByParentGroupId.action", "groupId", parent.toString()), "groupId"));
        String input = call("/om-group!input.action", "groupId", child.toString());
        assertEquals("OM-GRP-PARENT", json(input).get("result").get(0).get("parentGroupName").asText());
        assertEquals("OM-GRP-ORG-name", json(input).get("result").get(0).get("orgName").asText());
        // groupSeq is the path of ids from the top group, each wrapped in dots: ids 5 and 6 would
        // give ".5.6.".
        assertEquals("." + parent + "." + child + ".", json(input).get("result").get(0).get("groupSeq").asText());

        // A save that carries groupId edits that group, and here only groupDesc is sent.
        assertSuccess(call("/om-group!save.action", "groupId", child.toString(), "groupDesc", "edited"));
        assertEquals("edited", json(call("/om-group!input.action", "groupId", child.toString()))
                .get("result").get(0).get("groupDesc").asText());

        // Deleting the parent also removes the group below it, which groupId then no longer finds.
        assertSuccess(call("/om-group!delete.action", "groupIds", parent.toString()));
        assertNull(groupId("OM-GRP-PARENT"));
        assertNull("the group below goes too", groupId("OM-GRP-CHILD"));
    }

    public void testUsersAndUserPositionsJoinAGroupAndShowInItsTree() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-GT-ORG", null);
        Long below = newOrg("OM-GT-BELOW", org);
        Long group = newGroup("OM-GT-GROUP", org, null);
        Long belowGroup = newGroup("OM-GT-BELOW-GROUP", below, null);
        Long pos = newPos("OM-GT-POS", "GROUP", group, null);
        Long member = newUser("om-gt-member", org, "");
        Long holder = newUser("om-gt-holder", org, "");

        assertSuccess(call("/om-group!addUsersToGroup.action", "groupId", group.toString(), "userIds", member.toString()));
        // The same add runs twice, and the check below shows the user is linked to the group once.
        assertSuccess(call("/om-group!addUsersToGroup.action", "groupId", group.toString(), "userIds", member.toString()));
        assertEquals("a user added twice is linked once", Arrays.asList(group.toString()),
                column(call("/user-party!getRelatedGroups.action", "userId", member.toString()), "groupId"));
        // The holder joins through a position of the group, yet getUserByGroupId counts both users
        // as members.
        assertSuccess(call("/om-group!addUsersToGroupPos.action", "groupId", group.toString(), "posId", pos.toString(),
                "userIds", holder.toString()));
        assertEquals(set(member, holder),
                set(column(call("/om-user!getUserByGroupId.action", "groupId", group.toString()), "userId")));
        assertEquals(Arrays.asList(holder.toString()),
                column(call("/om-user!getUserByPosId.action", "posId", pos.toString()), "userId"));

        // The ROOT level of the tree contains the new org.
        assertTrue(nodes(call("/om-group!getChildrenByPriv.action", "partyType", "ROOT"), "ORG", "orgId")
                .contains(org.toString()));
        String orgChildren = call("/om-group!getChildrenByPriv.action", "partyType", "ORG", "orgId", org.toString());
        assertEquals(Arrays.asList(group.toString()), nodes(orgChildren, "GROUP", "groupId"));
        // The org below is listed as a child because it holds a group of its own.
        assertEquals("the org below that holds a group", Arrays.asList(below.toString()), nodes(orgChildren, "ORG", "orgId"));
        assertEquals(Arrays.asList(belowGroup.toString()), nodes(call("/om-group!getChildrenByPriv.action",
                "partyType", "ORG", "orgId", below.toString()), "GROUP", "groupId"));
        String groupChildren = call("/om-group!getChildrenByPriv.action", "partyType", "GROUP", "groupId", group.toString());
        assertEquals(Arrays.asList(pos.toString()), nodes(groupChildren, "POSITION", "posId"));
        // Under the group node, only users not in any of its positions appear directly, while the
        // holder is shown under the position.
        assertEquals("users in no position of the group", Arrays.asList(member.toString()),
                nodes(groupChildren, "USER", "userId"));
        assertEquals(Arrays.asList(holder.toString()), nodes(call("/om-group!getChildrenByPriv.action",
                "partyType", "POSITION", "posId", pos.toString()), "USER", "userId"));
    }

    public void testGroupsByRoleAndNotByRole() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-GR-ORG", null);
        Long with = newGroup("OM-GR-WITH", org, null);
        Long without = newGroup("OM-GR-WITHOUT", org, null);
        // A role with no users, which is then assigned to one of the two groups.
        Long role = role("OM-ROLE-GROUP", new Long[0]);
        assertSuccess(call("/ac-role!assignRoleToGroup.action", "roleId", role.toString(), "groupIds", with.toString()));

        assertEquals(Arrays.asList(with.toString()),
                column(call("/om-group!getGroupsByRole.action", "roleId", role.toString()), "groupId"));
        // getGroupsNotAssociateRole filters by the OM-GR- name prefix and leaves out the group
        // that already holds the role.
        assertEquals("the role's own group is left out, the others listed", Arrays.asList(without.toString()),
                column(call("/om-group!getGroupsNotAssociateRole.action", "roleId", role.toString(),
                        "groupName", "OM-GR-"), "groupId"));
    }
}
