<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>催办</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h3>催办提醒</h3>
<%@ include file="/remind/WfRemind/remind-table.jspf" %>
<p><a href="${pageContext.request.contextPath}/remind/WfRemind/WfRemind.jsp">更多</a></p>
</body>
</html>
