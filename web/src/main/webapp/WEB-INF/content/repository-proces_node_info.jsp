<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程信息</title></head>
<body>
<h2>流程 <s:property value="processDefKey"/></h2>
<table border="1" id="versions"><tr><th>版本</th></tr></table>
<p><a href="repository.action">返回</a></p>
<script>
// The versions of the process (repository!getVersionListInProcess).
var req = new XMLHttpRequest();
req.open('GET', 'repository!getVersionListInProcess.action?processDefKey=' + encodeURIComponent('<s:property value="processDefKey" escapeJavaScript="true"/>'));
req.onload = function () {
  JSON.parse(req.responseText).result.forEach(function (v) {
    var tr = document.createElement('tr'); var td = document.createElement('td'); td.textContent = v.version; tr.appendChild(td);
    document.getElementById('versions').appendChild(tr);
  });
};
req.send();
</script>
</body>
</html>
