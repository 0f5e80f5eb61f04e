<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>办结任务</title></head>
<body>
<h1>办结任务</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<script>var list = 'work-task!getBjTasks.action', view = 'bj';</script>
<%@ include file="task-view-tasks.jspf" %>
</body>
</html>
