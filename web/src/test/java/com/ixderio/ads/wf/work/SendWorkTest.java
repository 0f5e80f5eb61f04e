/*
 * Walks the drafter's send of a fresh notice. The send window names review as the destination,
 * with assignees to choose. The assignee range is the reviewer position, and the send option
 * reports single-person approval. The range is then browsed as a tree and searched by keyword
 * within the org, the staff role and the position. A send to both reviewers is refused and the
 * task stays with the drafter. A send to rev2 alone succeeds, putting the notice in the drafter's
 * done list and in rev2's to-do list only. The two helpers turn org and role codes into the ids
 * the tree actions take.
 */
package com.ixderio.ads.wf.work;

import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;

/** The send window, the assignee range it offers, and sending to the next activity and its people. */
public class SendWorkTest extends WorkTestCase {

    private String orgId(String code) {
        return String.valueOf(bean(IOmOrgService.class).getOrgByOrgCode(code).getOrgId());
    }

    private String roleId(String code) {
        return String.valueOf(bean(IAcRoleService.class).getRoleByRoleCode(code).getRoleId());
    }

    public void testTheDrafterSendsToOneReviewerOfTheRangeAfterAMistake() throws Exception {
        setUpWork("SE");
        login(drafter);
        // draft() returns the save answer, and its taskInstDbid is the drafter's start task.
        String task = find("\"taskInstDbid\":(\\d+)", draft("SE 通知"));

        String window = call("/work-task!showWfSendWin.action", "instance.taskInstDbid", task);
        assertTrue(window, window.contains("\"destination\":{\"name\":\"review\",\"chineseName\":\"审核\"")
                && window.contains("\"needSelectAssignee\":true") && window.contains("\"defaultSendAssignees\":\"SE 审核人"));
        String range = call("/work-task!getAssigneeRange.action", "instance.taskInstDbid", task, "instance.destActivityName", "review");
        assertTrue(range, range.contains("\"assigneeRange\":\"$POS.SE_WK_REVIEWER\""));
        String option = call("/work-task!calcWfSendOption.action", "instance.taskInstDbid", task, "instance.destActivityName", "review");
        // Review takes one person, the same rule that refuses the two-reviewer send below.
        assertTrue(option, option.contains("所选下一环节为单人审批模式"));

        // the range as a tree: its position, whose users are the reviewers; a keyword narrows the positions
        String tree = call("/assignee-range-tree!loadData.action", "type", "ROOT", "assigneeRange", "$POS.SE_WK_REVIEWER");
        String posId = find("\"posId\":(\\d+),\"posCode\":\"SE_WK_REVIEWER\"", tree);
        String people = call("/assignee-range-tree!loadData.action", "type", "POS", "posId", posId, "assigneeRange", "$POS.SE_WK_REVIEWER");
        // The signers sit in the same org but in another position, so their absence shows the tree
        // holds only the position's users.
        assertTrue(people, people.contains("SE 审核人一") && people.contains("SE 审核人二") && !people.contains("SE 会签人一"));
        // by keyword within an org, a role and a position
        String inOrg = call("/assignee-range-tree!getAllOrgsByKeyword.action", "type", "ORG", "orgId", orgId("SE_ORG"), "keyword", "SE 会签");
        // The keyword matches both signers' display names and no reviewer's; userKey carries the
        // login names.
        assertTrue(inOrg, inOrg.contains("userKey=\"se_sign1\"") && inOrg.contains("userKey=\"se_sign2\"") && !inOrg.contains("se_rev"));
        String inRole = call("/assignee-range-tree!getAllRolesByKeyword.action", "type", "ROLE", "roleId", roleId("SE_STAFF"), "keyword", "SE 审核人二");
        assertTrue(inRole, inRole.contains("userKey=\"se_rev2\"") && !inRole.contains("se_rev1"));
        String inPos = call("/assignee-range-tree!getAllPositionsByKeyword.action", "type", "POS", "posId", posId, "keyword", "SE 审核人一");
        assertTrue(inPos, inPos.contains("userKey=\"se_rev1\"") && !inPos.contains("se_rev2"));

        // the review takes one person: both reviewers are refused, and the notice stays with the drafter
        String refused = send(task, "review", "审核", rev1, rev2);
        assertTrue(refused, refused.contains("\"success\":false") && refused.contains("只能发送给一个用户"));
        // After the refusal, the drafter's list still gives the same task id.
        assertEquals(task, myTask("SE 通知"));

        String sent = send(task, "review", "审核", rev2);
        assertTrue(sent, sent.contains("\"success\":true") && sent.contains("审核") && sent.contains("SE 审核人二"));
        // Once sent, the notice leaves the drafter's to-do and in-progress list and appears in the
        // done list.
        assertFalse(call("/work-task!getDZbTasks.action", "templateCode", templateCode).contains("SE 通知"));
        assertTrue(call("/work-task!getYbTasks.action", "templateCode", templateCode).contains("SE 通知"));
        login(rev2);
        String todo = call("/work-task!getDbTasks.action", "templateCode", templateCode);
        assertTrue(todo, todo.contains("\"SE 通知\"") && todo.contains("\"审核\""));
        login(rev1);
        // rev1 was in the range but was not chosen, so the notice is not in rev1's to-do list.
        assertFalse(call("/work-task!getDbTasks.action", "templateCode", templateCode).contains("SE 通知"));
    }
}
