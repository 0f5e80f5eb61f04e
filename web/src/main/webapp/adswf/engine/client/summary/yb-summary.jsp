<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>已办任务</title></head>
<body>
<h1>已办任务</h1>
<script>var list = 'wf-task-summary!getYbSummary.action', sort = 'procStartdate', open = 'instance';</script>
<%@ include file="summary.jspf" %>
</body>
</html>
