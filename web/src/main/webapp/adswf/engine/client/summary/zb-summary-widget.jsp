<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>在办</title></head>
<body>
<h1>在办</h1>
<script>var list = 'wf-task-summary!getZbSummary.action', sort = 'create', open = 'task';</script>
<%@ include file="summary.jspf" %>
</body>
</html>
