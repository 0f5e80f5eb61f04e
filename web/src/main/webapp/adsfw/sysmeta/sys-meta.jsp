<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>元数据管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>元数据管理</h1>

<h2>数据库中的表</h2>
<form id="dbSearch" onsubmit="loadDbTables(); return false;">
  <label>数据库用户 <select name="schema" id="owners"></select></label> <label>表名 <input name="tableName"></label>
  <button type="submit">查询</button>
</form>
<form method="post" action="sys-meta-table!importOracleTableMetasByOwnerAndTableNames.action">
  <input type="hidden" name="schema" id="importSchema">
  <table id="dbTables" border="1">
    <thead><tr><th>导入</th><th>表名</th><th>注释</th><th>用户</th></tr></thead><tbody></tbody>
  </table>
  <button type="submit">导入选中的表</button>
</form>

<h2>表元模型</h2>
<form id="metaSearch" onsubmit="loadMetaTables(); return false;">
  <label>用户 <input name="owner"></label> <label>表名 <input name="name"></label> <button type="submit">查询</button>
</form>
<table id="metaTables" border="1">
  <thead><tr><th>ID</th><th>表名</th><th>实体名</th><th>用户</th><th>注释</th><th>导入时间</th></tr></thead><tbody></tbody>
</table>
<h3>树</h3>
<ul id="tree"></ul>

<h2>表元模型 <span id="selected"></span> 的列</h2>
<form method="post" id="tableOps">
  <label>表元模型ID <input name="id" id="tableId" size="5"></label>
  <button type="submit" formaction="sys-meta-table!importAllOracleColumnMetasBySysMetaTableId.action">重新导入全部列</button>
  <button type="submit" formaction="sys-meta-table!importChangedOracleColumnMetasBySysMetaTableId.action">导入有变化的列</button>
  <button type="submit" formaction="sys-meta-table!generateDataModelXml.action">生成数据模型XML</button>
  <button type="submit" formaction="sys-meta-table!deleteSysMetaTableCascade.action">删除(连同列)</button>
</form>
<table id="columns" border="1">
  <thead><tr><th>ID</th><th>列名</th><th>属性名</th><th>类型</th><th>长度</th><th>可空</th><th>键</th><th>注释</th><th>引用表</th></tr></thead><tbody></tbody>
</table>
<p><button type="button" id="prevColumns" disabled>上一页</button> <span id="columnsPage"></span>
  <button type="button" id="nextColumns" disabled>下一页</button></p>

<script>
function loadDbTables() {
  var form = document.getElementById('dbSearch');
  document.getElementById('importSchema').value = form.schema.value;
  ads.grid('dbTables', 'sys-meta-table!getAllOracleTableMetasByOwner.action?start=0&limit=1000&' + ads.query(form),
      ['name', 'comments', 'owner'], function (tr, row) { ads.check(tr, 'tableNames', row.name); });
}
// the service gives a table's columns 15 a page, the page that start (as the Ext grid sent it with limit) falls in
function loadColumns(id, name, start) {
  start = start || 0;
  document.getElementById('tableId').value = id;
  document.getElementById('selected').textContent = name;
  ads.get('sys-meta-column!getColumnsByTableId.action?limit=15&start=' + start + '&tableId=' + id, function (text) {
    var page = JSON.parse(text), prev = document.getElementById('prevColumns'), next = document.getElementById('nextColumns');
    ads.fill('columns', ads.rows(page), ['id', 'name', 'propertyName', 'dbType', 'dbLength', 'nullable', 'isIndex', 'comments', 'refTableName']);
    document.getElementById('columnsPage').textContent = '第 ' + (start / 15 + 1) + ' 页，共 ' + page.totalItems + ' 列';
    prev.disabled = start === 0;
    prev.onclick = function () { loadColumns(id, name, start - 15); };
    next.disabled = !(start + 15 < page.totalItems);
    next.onclick = function () { loadColumns(id, name, start + 15); };
  });
}
function loadTree(owner) {
  ads.get('sys-meta-table!viewTree.action?nodeId=' + encodeURIComponent(owner), function (text) {
    var ul = document.getElementById('tree');
    ul.innerHTML = '';
    var li = document.createElement('li'); li.textContent = owner;
    var sub = document.createElement('ul');
    (JSON.parse(text) || []).forEach(function (node) {
      var n = document.createElement('li'); n.textContent = node.text;
      n.onclick = function () { loadColumns(node.id, node.text); };
      sub.appendChild(n);
    });
    li.appendChild(sub); ul.appendChild(li);
  });
}
function loadMetaTables() {
  ads.grid('metaTables', 'sys-meta-table!list.action?start=0&limit=1000&' + ads.query(document.getElementById('metaSearch')),
      ['id', 'name', 'entityName', 'owner', 'comments', 'createTime'],
      function (tr, row) { tr.onclick = function () { loadColumns(row.id, row.name); }; });
}
ads.get('sys-meta-table!getAllOracleOwners.action', function (text) {
  var select = document.getElementById('owners');
  JSON.parse(text).result.forEach(function (o) { select.add(new Option(o.label, o.value)); });
  loadDbTables();
  loadTree(select.value);
});
loadMetaTables();
</script>
</body>
</html>
