/*
 * Covers positions: top positions of an org, positions below a position, positions of a group, the
 * posSeq path, editing with names shown in input, cascading deletion, and refusal under an unknown
 * parent position. It also uses the org service only through the helpers and reads back through
 * the position service bean.
 */
package com.ixderio.ads.org.om;

import com.ixderio.ads.org.sc.om.service.IOmPosService;

import java.util.Arrays;

public class OmPosActionTest extends OmActionTestCase {

    public void testPositionsAreCreatedListedEditedAndDeleted() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-POS-ORG", null);
        Long group = newGroup("OM-POS-GROUP", org, null);
        Long head = newPos("OM-POS-HEAD", "ORG", org, null);
        Long clerk = newPos("OM-POS-CLERK", "ORG", org, head);
        Long member = newPos("OM-POS-MEMBER", "GROUP", group, null);

        // getPosByOrgId lists only positions with no parent position, so clerk, which sits under
        // head, shows only under head.
        assertEquals("top positions of the org", Arrays.asList(head.toString()),
                column(call("/om-pos!getPosByOrgId.action", "orgId", org.toString()), "posId"));
        assertEquals(Arrays.asList(clerk.toString()),
                column(call("/om-pos!getPosByParentPosId.action", "posId", head.toString()), "posId"));
        assertEquals(Arrays.asList(member.toString()),
                column(call("/om-pos!getPosByGroupId.action", "groupId", group.toString()), "posId"));
        // posSeq is built like orgSeq: each id from the top position down, with a dot before and
        // after each.
        assertEquals("." + head + "." + clerk + ".", bean(IOmPosService.class).getPos(clerk).getPosSeq());

        assertSuccess(call("/om-pos!save.action", "posId", clerk.toString(), "posName", "Clerk"));
        String input = call("/om-pos!input.action", "posId", clerk.toString());
        assertEquals("Clerk", json(input).get("result").get(0).get("posName").asText());
        // The input answer fills in the parent position's name and the org's name next to the
        // position's own fields.
        assertEquals("OM-POS-HEAD-name", json(input).get("result").get(0).get("parentPosName").asText());
        assertEquals("OM-POS-ORG-name", json(input).get("result").get(0).get("orgName").asText());
        // A group position reports its group's name, which the test expects to equal the group's
        // code.
        assertEquals("OM-POS-GROUP", json(call("/om-pos!input.action", "posId", member.toString()))
                .get("result").get(0).get("groupName").asText());

        assertSuccess(call("/om-pos!delete.action", "posIds", head.toString()));
        assertNull(bean(IOmPosService.class).getPosByPosCode("OM-POS-HEAD"));
        // Deleting head also deletes clerk below it.
        assertNull("the position below goes too", bean(IOmPosService.class).getPosByPosCode("OM-POS-CLERK"));
    }

    public void testSavingUnderAnUnknownParentPositionIsRefused() throws Exception {
        loginAsAdmin();
        Long org = newOrg("OM-PX-ORG", null);
        // 999999 is taken as an id no position has. The save is refused and nothing with that code
        // is stored.
        String answer = call("/om-pos!save.action", "posCode", "OM-PX-ORPHAN", "posName", "orphan", "posType", "ORG",
                "partyId", org.toString(), "parentPosId", "999999");
        assertTrue(answer, answer.contains("\"success\":false"));
        assertNull(bean(IOmPosService.class).getPosByPosCode("OM-PX-ORPHAN"));
    }
}
