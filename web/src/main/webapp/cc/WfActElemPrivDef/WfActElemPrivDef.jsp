<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>环节元素权限</title></head>
<body>
<h1>环节元素权限（模板 <s:property value="templateId"/>）</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<p>版本与视图：<span id="views"></span></p>
<form id="query" onsubmit="load(); return false;">
  <input type="hidden" name="templateId" value="<s:property value="templateId"/>">
  版本 <input name="version" size="4"> 视图 <select name="viewName"><option>dzb</option><option>yb</option><option>bj</option></select>
  环节 <select name="activityName" id="activities"><option value=""></option></select>
  元素类型 <select name="elementType"><option>field</option><option>button</option><option>container</option></select>
  关键字 <input name="queryWhere"> <button>查询</button>
</form>
<table id="privs" border="1">
  <thead><tr><th>元素id</th><th>编码</th><th>名称</th><th>版本</th><th>视图</th><th>环节</th><th>隐藏</th><th>锁定</th></tr></thead><tbody></tbody>
</table>
<button onclick="save()">保存权限</button>
<script>
var rows = [];
function params() {
  var q = [];
  Array.prototype.forEach.call(document.getElementById('query').elements, function (e) {
    if (e.name && e.value !== '') q.push(e.name + '=' + encodeURIComponent(e.value));
  });
  return q.join('&');
}
function load() {
  ads.post(ads.ctx + '/wf-act-elem-priv-def!getActElemPrivDefs.action', params() + '&start=0&limit=200', function (text) {
    rows = JSON.parse(text).result;
    ads.fill('privs', rows, ['elementId', 'elementCode', 'elementName', 'version', 'viewName', 'activityName'], function (tr, r) {
      var i = rows.indexOf(r);
      tr.insertCell().innerHTML = '<input type="checkbox" data-row="' + i + '" data-flag="hidden"' + (r.hidden ? ' checked' : '') + '>';
      tr.insertCell().innerHTML = '<input type="checkbox" data-row="' + i + '" data-flag="locked"' + (r.locked ? ' checked' : '') + '>';
    });
  });
}
// Sends every listed row with its flags; a row with neither flag drops a stored privilege.
function save() {
  Array.prototype.forEach.call(document.querySelectorAll('#privs input[data-row]'), function (box) {
    rows[box.getAttribute('data-row')][box.getAttribute('data-flag')] = box.checked;
  });
  var list = rows.map(function (r) {
    return {templateId: r.templateId, version: r.version, viewName: r.viewName, activityName: r.activityName,
      elementId: r.elementId, elementCode: r.elementCode, hidden: r.hidden, locked: r.locked};
  });
  ads.post(ads.ctx + '/wf-act-elem-priv-def!ActElemPrivUpdate.action', 'result=' + encodeURIComponent(JSON.stringify(list)), function (text) {
    document.getElementById('msg').textContent = text;
    load();
  });
}
ads.post(ads.ctx + '/wf-act-elem-priv-def!getVersionViewTree.action', 'templateId=<s:property value="templateId"/>', function (text) {
  document.getElementById('views').textContent = JSON.parse(text).map(function (v) {
    return v.text + '（版本 ' + v.value + '：' + v.children.map(function (c) { return c.value + ' ' + c.text; }).join('，') + '）';
  }).join('；');
  var version = JSON.parse(text)[0].value;
  document.querySelector('#query [name=version]').value = version;
  ads.post(ads.ctx + '/wf-act-elem-priv-def!getAllActivityDefinitions.action', 'templateId=<s:property value="templateId"/>&version=' + version, function (acts) {
    JSON.parse(acts).result.forEach(function (a) { document.getElementById('activities').add(new Option(a.label, a.value)); });
    load();
  });
});
</script>
</body>
</html>
