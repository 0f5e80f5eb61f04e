<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>打印</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>打印：<s:property value="templateCode"/> <s:property value="fileCode"/></h1>
<%@ include file="form-data.jspf" %>
<p><button onclick="window.print()">打印</button></p>
</body>
</html>
