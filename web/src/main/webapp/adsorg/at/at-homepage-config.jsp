<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统首页配置管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>系统首页配置管理</h1>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>首页编码</th><th>首页名称</th><th>加载菜单层级</th><th>按树加载</th><th>模型名</th><th>可用</th><th>备注</th></tr></thead>
  <tbody></tbody>
</table>
<p>可用首页：<span id="active"></span></p>
<h2>新增 / 修改（编号为空时新增）</h2>
<form id="edit">
  <p><label>编号 <input name="hcId"></label></p>
  <p><label>首页编码 <input name="homepageCode"></label></p>
  <p><label>首页名称 <input name="homepageName"></label></p>
  <p><label>加载菜单层级 <input name="loadMenuLevel"></label></p>
  <p><label>按树加载 <input name="loadByTree"></label></p>
  <p><label>模型名 <input name="modelName"></label></p>
  <p><label>可用 <input name="isActive" value="1"></label></p>
  <p><label>备注 <input name="remark"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form id="del">
  <p><label>编号（多个以逗号分隔） <input name="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
// The grid's JSON methods of at-homepage-config: list, getAllActive, create/update/delete with "result".
function post(method, result) {
  ads.post('at-homepage-config!' + method + '.action', 'result=' + encodeURIComponent(result), function (text) {
    document.getElementById('msg').textContent = text;
    load();
  });
}
var cols = ['hcId', 'homepageCode', 'homepageName', 'loadMenuLevel', 'loadByTree', 'modelName', 'isActive', 'remark'];
function load() {
  ads.grid('rows', 'at-homepage-config!list.action?start=0&limit=1000', cols);
  ads.get('at-homepage-config!getAllActive.action?start=0&limit=1000', function (text) {
    document.getElementById('active').textContent = (JSON.parse(text).result || []).map(function (i) { return i.label; }).join(', ');
  });
}
document.getElementById('edit').onsubmit = function (e) {
  e.preventDefault();
  var form = {};
  cols.forEach(function (c) { if (this[c].value !== '') form[c] = this[c].value; }, this);
  post(form.hcId ? 'update' : 'create', JSON.stringify(form));
};
document.getElementById('del').onsubmit = function (e) {
  e.preventDefault();
  post('delete', '[' + this.ids.value + ']');
};
load();
</script>
</body>
</html>
