<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>设置代理人</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>设置代理人：<s:property value="loginUserName"/>（<s:property value="loginUserCode"/>）</h1>
<%@ include file="/agency/WfAgency/agency-form.jspf" %>
<script>
fillAgencyForm({principal: '<s:property value="loginUserCode" escapeJavaScript="true"/>',
                principalName: '<s:property value="loginUserName" escapeJavaScript="true"/>'});
</script>
</body>
</html>
