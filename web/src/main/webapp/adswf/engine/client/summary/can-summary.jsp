<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待领任务</title></head>
<body>
<h1>待领任务</h1>
<script>var list = 'wf-task-summary!getCanSummary.action', sort = 'create', open = 'take';</script>
<%@ include file="summary.jspf" %>
</body>
</html>
