package com.ixderio.ads.wf.work;

/** The send window, the assignee range it offers, and sending to the next activity and its people. */
public class SendWorkTest extends WorkTestCase {

    public void testTheDrafterSendsToOneReviewerOfTheRangeAfterAMistake() throws Exception {
        setUpWork("SE");
        login(drafter);
        String task = find("\"taskInstDbid\":(\\d+)", draft("SE 通知"));

        String window = call("/work-task!showWfSendWin.action", "instance.taskInstDbid", task);
        assertTrue(window, window.contains("\"destination\":{\"name\":\"review\",\"chineseName\":\"审核\"")
                && window.contains("\"needSelectAssignee\":true") && window.contains("\"defaultSendAssignees\":\"SE 审核人"));
        String range = call("/work-task!getAssigneeRange.action", "instance.taskInstDbid", task, "instance.destActivityName", "review");
        assertTrue(range, range.contains("\"assigneeRange\":\"$POS.SE_W12_REVIEWER\""));
        String option = call("/work-task!calcWfSendOption.action", "instance.taskInstDbid", task, "instance.destActivityName", "review");
        assertTrue(option, option.contains("所选下一环节为单人审批模式"));

        // the range as a tree: its position, whose users are the reviewers; a keyword narrows the positions
        String tree = call("/assignee-range-tree!loadData.action", "type", "ROOT", "assigneeRange", "$POS.SE_W12_REVIEWER");
        String posId = find("\"posId\":(\\d+),\"posCode\":\"SE_W12_REVIEWER\"", tree);
        String people = call("/assignee-range-tree!loadData.action", "type", "POS", "posId", posId, "assigneeRange", "$POS.SE_W12_REVIEWER");
        assertTrue(people, people.contains("SE 审核人一") && people.contains("SE 审核人二") && !people.contains("SE 会签人一"));
        String positions = call("/assignee-range-tree!getAllPositionsByKeyword.action", "type", "POS", "posId", "-1", "keyword", "SE 会签");
        assertTrue(positions, positions.contains("posCode=\"SE_W12_SIGNER\"") && !positions.contains("SE_W12_REVIEWER"));
        assertTrue(call("/assignee-range-tree!getAllOrgsByKeyword.action", "type", "ORG", "orgId", "-1", "keyword", "SE 办公")
                .contains("orgCode=\"SE_ORG\""));
        assertTrue(call("/assignee-range-tree!getAllRolesByKeyword.action", "type", "ROLE", "roleId", "-1", "keyword", "SE 职")
                .contains("roleCode=\"SE_STAFF\""));

        // the review takes one person: both reviewers are refused, and the notice stays with the drafter
        String refused = send(task, "review", "审核", rev1, rev2);
        assertTrue(refused, refused.contains("\"success\":false") && refused.contains("只能发送给一个用户"));
        assertEquals(task, myTask("SE 通知"));

        String sent = send(task, "review", "审核", rev2);
        assertTrue(sent, sent.contains("\"success\":true") && sent.contains("审核") && sent.contains("SE 审核人二"));
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("SE 通知"));
        assertTrue(call("/work-task!getYbTasks.action", "templateCode", templateCode).contains("SE 通知"));
        login(rev2);
        String todo = call("/work-task!getDbTasks.action", "templateCode", templateCode);
        assertTrue(todo, todo.contains("\"SE 通知\"") && todo.contains("\"审核\""));
        login(rev1);
        assertFalse(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("SE 通知"));
    }
}
