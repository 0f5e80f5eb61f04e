<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>自定义快捷菜单</title></head>
<body>
<s:fielderror/>
<h1><s:property value="loginUserName"/> 的快捷菜单</h1>
<table id="shortcuts" border="1">
  <thead><tr><th>菜单ID</th><th>菜单</th></tr></thead>
</table>
<h2>重新设置快捷菜单(按勾选顺序)</h2>
<form method="post" action="ac-user-shortcut!updateAllForCurUser.action">
  <ul id="menus"></ul>
  <p><button type="submit">保存</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
ads.grid('shortcuts', 'ac-user-shortcut!getShortcutOfCurUser.action', ['value', 'text']);
// The menus this user owns, to choose from.
ads.get('ac-menu!getMenusOwnedByUser.action?limit=1000&userId=<s:property value="loginUserId"/>', function (text) {
  ads.rows(text ? JSON.parse(text) : null).forEach(function (menu) {
    var li = document.createElement('li');
    var label = document.createElement('label');
    var box = document.createElement('input');
    box.type = 'checkbox'; box.name = 'newShortcutIds'; box.value = menu.menuId;
    label.appendChild(box);
    label.appendChild(document.createTextNode(' ' + menu.menuName));
    li.appendChild(label);
    document.getElementById('menus').appendChild(li);
  });
});
</script>
</body>
</html>
