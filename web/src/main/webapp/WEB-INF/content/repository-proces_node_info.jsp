<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程信息</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h2>流程 <s:property value="processDefKey"/></h2>
<table border="1" id="versions"><thead><tr><th>版本</th></tr></thead></table>
<p><a href="repository.action">返回</a></p>
<script>
// The versions of the process (repository!getVersionListInProcess).
ads.grid('versions', 'repository!getVersionListInProcess.action?processDefKey='
    + encodeURIComponent('<s:property value="processDefKey" escapeJavaScript="true"/>'), ['version']);
</script>
</body>
</html>
