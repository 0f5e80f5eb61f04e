package com.ixderio.ads.org.om;

import com.ixderio.ads.org.sc.om.service.IOmPosService;

import java.util.Arrays;

public class OmPosActionTest extends OmActionTestCase {

    public void testPositionsAreCreatedListedEditedAndDeleted() throws Exception {
        loginAsAdmin();
        Long org = newOrg("T6-POS-ORG", null);
        Long group = newGroup("T6-POS-GROUP", org, null);
        Long head = newPos("T6-POS-HEAD", "ORG", org, null);
        Long clerk = newPos("T6-POS-CLERK", "ORG", org, head);
        Long member = newPos("T6-POS-MEMBER", "GROUP", group, null);

        assertEquals("top positions of the org", Arrays.asList(head.toString()),
                column(call("/om-pos!getPosByOrgId.action", "orgId", org.toString()), "posId"));
        assertEquals(Arrays.asList(clerk.toString()),
                column(call("/om-pos!getPosByParentPosId.action", "posId", head.toString()), "posId"));
        assertEquals(Arrays.asList(member.toString()),
                column(call("/om-pos!getPosByGroupId.action", "groupId", group.toString()), "posId"));
        assertEquals("." + head + "." + clerk + ".", bean(IOmPosService.class).getPos(clerk).getPosSeq());

        assertSuccess(call("/om-pos!save.action", "posId", clerk.toString(), "posName", "Clerk"));
        String input = call("/om-pos!input.action", "posId", clerk.toString());
        assertEquals("Clerk", json(input).get("result").get(0).get("posName").asText());
        assertEquals("T6-POS-HEAD-name", json(input).get("result").get(0).get("parentPosName").asText());
        assertEquals("T6-POS-ORG-name", json(input).get("result").get(0).get("orgName").asText());
        assertEquals("T6-POS-GROUP", json(call("/om-pos!input.action", "posId", member.toString()))
                .get("result").get(0).get("groupName").asText());

        assertSuccess(call("/om-pos!delete.action", "posIds", head.toString()));
        assertNull(bean(IOmPosService.class).getPosByPosCode("T6-POS-HEAD"));
        assertNull("the position below goes too", bean(IOmPosService.class).getPosByPosCode("T6-POS-CLERK"));
    }

    public void testSavingUnderAnUnknownParentPositionIsRefused() throws Exception {
        loginAsAdmin();
        Long org = newOrg("T6-PX-ORG", null);
        String answer = call("/om-pos!save.action", "posCode", "T6-PX-ORPHAN", "posName", "orphan", "posType", "ORG",
                "partyId", org.toString(), "parentPosId", "999999");
        assertTrue(answer, answer.contains("\"success\":false"));
        assertNull(bean(IOmPosService.class).getPosByPosCode("T6-PX-ORPHAN"));
    }
}
