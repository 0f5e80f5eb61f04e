<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发文单位</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>发文单位</h1>
<form id="search"><label>单位名称 <input name="orgName"></label> <button type="submit">查询</button></form>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>单位名称</th><th>类别</th><th>排序号</th><th>备注</th></tr></thead>
  <tbody></tbody>
</table>
<h2>新增 / 修改（编号为空时新增）</h2>
<form id="edit">
  <p><label>编号 <input name="id"></label></p>
  <p><label>单位名称 <input name="orgName"></label></p>
  <p><label>类别 <input name="type"></label></p>
  <p><label>排序号 <input name="sortNo"></label></p>
  <p><label>备注 <input name="memo"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form id="del"><label>编号（多个以逗号分隔） <input name="ids"></label> <button type="submit">删除</button></form>
<p id="msg"></p>
<script>
// The editor grid's methods of oa-send-org: list (start, limit, orgName), create/update/delete with "result".
var cols = ['id', 'orgName', 'type', 'sortNo', 'memo'];
function post(method, result) {
  ads.post('oa-send-org!' + method + '.action', 'result=' + encodeURIComponent(result), function (text) {
    document.getElementById('msg').textContent = text;
    load();
  });
}
function load() {
  ads.grid('rows', 'oa-send-org!list.action?start=0&limit=1000&orgName='
      + encodeURIComponent(document.getElementById('search').orgName.value), cols);
}
document.getElementById('search').onsubmit = function (e) { e.preventDefault(); load(); };
document.getElementById('edit').onsubmit = function (e) {
  e.preventDefault();
  var row = {};
  cols.forEach(function (c) { if (this[c].value !== '') row[c] = this[c].value; }, this);
  post(row.id ? 'update' : 'create', JSON.stringify(row));
};
document.getElementById('del').onsubmit = function (e) {
  e.preventDefault();
  post('delete', '[' + this.ids.value + ']');
};
load();
</script>
</body>
</html>
