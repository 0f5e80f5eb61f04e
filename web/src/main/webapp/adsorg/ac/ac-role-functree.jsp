<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色功能分配</title></head>
<body>
<h1>角色 <s:property value="roleId"/> 的功能</h1>
<p>已有功能ID: <s:property value="oldFuncIdsStr"/></p>
<form method="post" action="ac-role!modifyFuncsOfRole.action" onsubmit="return collect(this);">
  <input type="hidden" name="roleId" value="<s:property value="roleId"/>">
  <input type="hidden" name="oldFuncIdsStr" value="<s:property value="oldFuncIdsStr"/>">
  <input type="hidden" name="newFuncIdsStr">
  <ul id="tree"></ul>
  <p><button type="submit">保存</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
// Applications and modules as list items, functions (AcFunction#id) as check boxes.
function render(nodes, ul) {
  (nodes || []).forEach(function (node) {
    var li = document.createElement('li');
    var name = document.createElement('span');
    name.textContent = node.text;
    if (node.id.indexOf('AcFunction#') === 0) {
      var box = document.createElement('input');
      box.type = 'checkbox';
      box.value = node.id.split('#')[1];
      box.checked = node.checked;
      li.appendChild(box);
    }
    li.appendChild(name);
    ul.appendChild(li);
    if (node.children) { var sub = document.createElement('ul'); li.appendChild(sub); render(node.children, sub); }
  });
}
function collect(f) {
  var ids = [];
  Array.prototype.forEach.call(f.querySelectorAll('input[type=checkbox]:checked'), function (b) { ids.push(b.value); });
  f.newFuncIdsStr.value = ids.join(',');
  return true;
}
ads.get('ac-role!getFuncRightCheckTree.action?roleId=<s:property value="roleId"/>', function (text) {
  render(text ? JSON.parse(text) : null, document.getElementById('tree'));
});
</script>
</body>
</html>
