<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>生成正文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>生成正文：<s:property value="templateCode"/></h1>
<table border="1" cellpadding="3">
  <tr><th>业务</th><td><s:property value="entity"/> #<s:property value="entityId"/></td></tr>
  <tr><th>打印模板</th><td><s:property value="printTplPath"/></td></tr>
  <tr><th>正文文件</th><td><s:property value="zhengwenPath"/></td></tr>
</table>
<%@ include file="attachments.jspf" %>
</body>
</html>
