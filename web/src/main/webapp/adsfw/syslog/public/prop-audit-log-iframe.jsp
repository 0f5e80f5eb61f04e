<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>变更记录</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h2>变更记录：<s:property value="entity"/> <s:property value="entityId"/></h2>
<table id="logs" border="1">
  <thead><tr><th>修改人</th><th>修改时间</th><th>属性</th><th>原值</th><th>新值</th></tr></thead><tbody></tbody>
</table>
<script>
ads.grid('logs', 'sys-prop-audit-log!getPropAuditLog.action?start=0&limit=200&entity='
    + encodeURIComponent('<s:property value="entity" escapeJavaScript="true"/>')
    + '&entityId=' + encodeURIComponent('<s:property value="entityId" escapeJavaScript="true"/>'),
    ['updator', 'updateTime', 'propertyComment', 'oldValue', 'newValue']);
</script>
</body>
</html>
