<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>办结任务</title></head>
<body>
<h1>办结任务</h1>
<script>var list = 'wf-task-summary!getBjSummary.action', sort = 'procStartdate', open = 'instance';</script>
<%@ include file="summary.jspf" %>
</body>
</html>
