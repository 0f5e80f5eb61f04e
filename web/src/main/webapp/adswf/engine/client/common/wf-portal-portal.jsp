<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工作流门户</title></head>
<body>
<h1>我的工作</h1>
<s:if test="#request.hasRemindInfo"><p><strong>您有被催办的任务，请及时办理。</strong></p></s:if>
<s:else><p>没有催办信息。</p></s:else>
<p><a href="work-task!loadDraftWork.action">拟稿</a>
  <a href="wf-task-summary!loadDbSummaryView.action">待办</a>
  <a href="wf-task-summary!loadZbSummaryView.action">在办</a>
  <a href="wf-task-summary!loadCanSummaryView.action">待领</a>
  <a href="wf-task-summary!loadYbSummaryView.action">已办</a>
  <a href="wf-task-summary!loadBjSummaryView.action">办结</a>
  <a href="wf-task-summary!loadSummaryCountWidget.action">待办统计</a></p>
</body>
</html>
