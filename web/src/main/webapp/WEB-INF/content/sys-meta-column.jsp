<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>列元模型</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>列元模型</h1>
<form id="search" onsubmit="load(); return false;">
  <label>表元模型ID <input name="tableId" value="<s:property value="tableId"/>" size="5"></label> <button type="submit">查询</button>
</form>
<table id="columns" border="1">
  <thead><tr><th>ID</th><th>列名</th><th>属性名</th><th>类型</th><th>长度</th><th>可空</th><th>键</th><th>注释</th></tr></thead><tbody></tbody>
</table>
<form method="post" action="sys-meta-column!save.action">
  <label>列ID <input name="id" size="5"></label> <label>注释 <input name="comments"></label> <button type="submit">保存</button>
</form>
<form method="post" action="sys-meta-column!deleteColumn.action">
  <label>删除列(ID) <input name="id" size="5"></label> <button type="submit">删除</button>
</form>
<script>
function load() {
  ads.grid('columns', 'sys-meta-column!getColumnsByTableId.action?start=0&limit=1000&' + ads.query(document.getElementById('search')),
      ['id', 'name', 'propertyName', 'dbType', 'dbLength', 'nullable', 'isIndex', 'comments']);
}
load();
</script>
</body>
</html>
