<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入字段</title></head>
<body>
<h1>导入业务表字段为页面元素（模板 ${param.templateId}）</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<form id="fields" enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-import-field!importFields.action" onsubmit="return importFields(this)">
  <input type="hidden" name="templateId" value="${param.templateId}">
  <div id="tables"></div>
  <button>导入选中字段（取消勾选的已导入字段将被删除）</button>
</form>
<p><a href="wf-page-element.action?templateId=${param.templateId}">模板的页面元素</a></p>
<script>
// One list per master or slave table; a ticked box is a field of the template.
function loadFields() {
  ads.post(ads.ctx + '/wf-import-field!getBusTableFields.action', 'templateId=${param.templateId}', function (text) {
    var tables = document.getElementById('tables');
    tables.innerHTML = '';
    JSON.parse(text).forEach(function (table) {
      var div = document.createElement('div');
      div.innerHTML = '<h3>' + table.text + '</h3>';
      (table.children || []).forEach(function (f) {
        var label = document.createElement('label');
        label.innerHTML = '<input type="checkbox" name="fieldsBeCheckedFromPage" value="' + f.value + '"'
          + (f.checked ? ' checked data-imported="1"' : '') + '> ' + f.value + ' ' + f.text + '<br>';
        label.firstChild.setAttribute('data-name', f.elementName || '');
        div.appendChild(label);
      });
      tables.appendChild(div);
    });
  });
}
// Sends the ticked fields with their names, and the fields imported before, as the action compares them.
function importFields(form) {
  Array.prototype.forEach.call(form.querySelectorAll('input[type=hidden][data-added]'), function (e) { e.remove(); });
  Array.prototype.forEach.call(form.querySelectorAll('input[type=checkbox]'), function (box) {
    if (box.checked) add(form, 'fieldNamesOfBeChecked', box.getAttribute('data-name'));
    if (box.getAttribute('data-imported')) add(form, 'fieldsAlreadyBeImported', box.value);
  });
  return ads.send(form, loadFields);
}
function add(form, name, value) {
  var input = document.createElement('input');
  input.type = 'hidden'; input.name = name; input.value = value; input.setAttribute('data-added', '1');
  form.appendChild(input);
}
loadFields();
</script>
</body>
</html>
