<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据字典</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>数据字典</h1>

<h2>编码类型</h2>
<form id="typeSearch" onsubmit="loadTypes(); return false;">
  <label>类型编码 <input name="typeCode"></label> <label>类型名称 <input name="typeName"></label>
  <button type="submit">查询</button>
</form>
<table id="types" border="1">
  <thead><tr><th>ID</th><th>类型编码</th><th>类型名称</th><th>级别</th><th>备注</th></tr></thead><tbody></tbody>
</table>
<form method="post" action="sys-code!typeGridCreate.action" onsubmit="toResult(this)">
  <input type="hidden" name="result">
  <label>ID(修改时) <input data-row="typeId" size="5"></label>
  <label>类型编码 <input data-row="typeCode"></label> <label>类型名称 <input data-row="typeName"></label>
  <label>级别 <input data-row="typeGrade" size="3"></label> <label>备注 <input data-row="typeMemo"></label>
  <button type="submit">新增</button> <button type="submit" formaction="sys-code!typeGridUpdate.action">修改</button>
</form>
<form method="post" action="sys-code!typeGridDelete.action">
  <label>删除类型(ID，如 [1,2]) <input name="result"></label> <button type="submit">删除</button>
</form>

<h2>编码项 <span id="itemsOf"></span></h2>
<table id="items" border="1">
  <thead><tr><th>ID</th><th>类型编码</th><th>编码</th><th>名称</th><th>状态</th><th>排序</th><th>备注</th></tr></thead><tbody></tbody>
</table>
<form method="post" action="sys-code!itemGridCreate.action" onsubmit="toResult(this)">
  <input type="hidden" name="result">
  <label>ID(修改时) <input data-row="itemId" size="5"></label>
  <label>类型编码 <input data-row="typeCode" id="itemTypeCode"></label> <label>编码 <input data-row="itemCode"></label>
  <label>名称 <input data-row="itemName"></label> <label>状态(0/1) <input data-row="itemStatus" size="2"></label>
  <label>排序 <input data-row="itemSortno" size="3"></label> <label>备注 <input data-row="itemMemo"></label>
  <button type="submit">新增</button> <button type="submit" formaction="sys-code!itemGridUpdate.action">修改</button>
</form>
<form method="post" action="sys-code!itemGridDelete.action">
  <label>删除编码项(ID，如 [1,2]) <input name="result"></label> <button type="submit">删除</button>
</form>

<h2>从Excel导入</h2>
<p>Excel(.xls)第一页为编码类型(类型编码、类型名称、级别、备注)，第二页为编码项(类型编码、编码、名称、状态、排序、备注)，首行为表头。</p>
<form method="post" enctype="multipart/form-data" action="sys-code!importTypeAndItem.action">
  <input type="file" name="attachment"> <button type="submit">导入</button>
</form>

<script>
// Puts the form's filled-in fields <input data-row="property">, as the editor grids send a row, into its "result".
function toResult(form) {
  var row = {};
  Array.prototype.forEach.call(form.querySelectorAll('[data-row]'), function (input) {
    if (input.value !== '') row[input.getAttribute('data-row')] = input.value;
  });
  form.result.value = JSON.stringify([row]);
}
function loadItems(typeCode) {
  document.getElementById('itemsOf').textContent = typeCode;
  document.getElementById('itemTypeCode').value = typeCode;
  ads.grid('items', 'sys-code!itemGridList.action?start=0&limit=1000&typeCode=' + encodeURIComponent(typeCode),
      ['itemId', 'typeCode', 'itemCode', 'itemName', 'itemStatus', 'itemSortno', 'itemMemo']);
}
function loadTypes() {
  ads.grid('types', 'sys-code!typeGridList.action?start=0&limit=1000&' + ads.query(document.getElementById('typeSearch')),
      ['typeId', 'typeCode', 'typeName', 'typeGrade', 'typeMemo'],
      function (tr, row) { tr.onclick = function () { loadItems(row.typeCode); }; });
}
loadTypes();
</script>
</body>
</html>
