<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>WEB服务器管理</title></head>
<body>
<h1>WEB服务器</h1>
<table id="servers" border="1">
  <thead><tr><th>ID</th><th>名称</th><th>IP</th><th>端口</th><th>备注</th></tr></thead>
</table>
<h2>新增/修改服务器</h2>
<form method="post" action="ac-server!create.action" onsubmit="return toResult(this);">
  <p>ID(修改时填) <input id="servId"> 名称 <input id="servName"> IP <input id="servIp"> 端口 <input id="servPort"> 备注 <input id="remark"></p>
  <input type="hidden" name="result">
  <p><button type="submit">保存</button></p>
</form>
<h2>删除服务器(其应用改用本地地址)</h2>
<form method="post" action="ac-server!delete.action">
  <p>服务器ID <input name="result"> <button type="submit">删除</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
var serverFields = ['servId', 'servName', 'servIp', 'servPort', 'remark'];
// The editor grid's save methods read the changed rows as JSON in "result".
function toResult(f) {
  var row = {};
  serverFields.forEach(function (n) { var v = document.getElementById(n).value; if (v) row[n] = v; });
  f.result.value = JSON.stringify(row);
  f.action = row.servId ? 'ac-server!update.action' : 'ac-server!create.action';
  return true;
}
ads.grid('servers', 'ac-server!list.action?limit=1000', serverFields);
</script>
</body>
</html>
