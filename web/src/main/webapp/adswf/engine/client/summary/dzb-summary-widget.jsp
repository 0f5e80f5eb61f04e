<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待办与在办</title></head>
<body>
<h1>待办与在办</h1>
<script>var list = 'wf-task-summary!getDZbSummary.action', sort = 'create', open = 'task';</script>
<%@ include file="summary.jspf" %>
</body>
</html>
