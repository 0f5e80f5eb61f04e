<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看正文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>查看正文：<s:property value="fileName"/></h1>
<p><a href="${pageContext.request.contextPath}/wf-attachment-mgmt!readDocument.action?sysFileId=<s:property value="sysFileId"/>">下载<s:if test="sysFileId == null">空白文档</s:if></a></p>
<%@ include file="attachments.jspf" %>
</body>
</html>
