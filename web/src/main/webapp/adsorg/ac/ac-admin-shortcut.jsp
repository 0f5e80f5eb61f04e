<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>快捷菜单管理</title></head>
<body>
<h1>快捷菜单</h1>
<form onsubmit="showShortcuts(this.userId.value); return false;">
  <p>用户ID(空为全部用户) <input name="userId"> <button type="submit">查询</button></p>
</form>
<table id="shortcuts" border="1">
  <thead><tr><th>ID</th><th>用户ID</th><th>菜单ID</th><th>菜单编码</th><th>菜单</th><th>顺序</th></tr></thead>
</table>
<h2>为用户添加快捷菜单(仅用户拥有的菜单)</h2>
<form method="post" action="ac-user-shortcut!addShortcutToUsers.action" onsubmit="return ads.splitIds(this);">
  <p>用户ID <input name="userIds" class="ids"> 菜单ID <input name="newShortcutIds" class="ids">
     位置 <select name="insertPos"><option value="first">最前</option><option value="last">最后</option><option value="middle=2">第2位</option></select>
     <button type="submit">添加</button></p>
</form>
<h2>重设用户的全部快捷菜单</h2>
<form method="post" action="ac-user-shortcut!updateAll.action" onsubmit="return ads.splitIds(this);">
  <p>用户ID <input name="userId"> 菜单ID <input name="newShortcutIds" class="ids"> <button type="submit">保存</button></p>
</form>
<h2>删除用户的快捷菜单</h2>
<form method="post" action="ac-user-shortcut!deleteShortcutFromUser.action" onsubmit="return ads.splitIds(this);">
  <p>用户ID <input name="userId"> 菜单ID <input name="newShortcutIds" class="ids"> <button type="submit">删除</button></p>
</form>
<h2>按菜单添加/删除使用者</h2>
<form method="post" action="ac-user-shortcut!addUsersUsingShortcut.action" onsubmit="return ads.splitIds(this);">
  <p>菜单ID <input name="menuId"> 用户ID <input name="userIds" class="ids"> <button type="submit">添加</button></p>
</form>
<form method="post" action="ac-user-shortcut!deleteUsersFromShortcut.action" onsubmit="return ads.splitIds(this);">
  <p>菜单ID <input name="menuId"> 用户ID <input name="userIds" class="ids"> <button type="submit">删除</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
function showShortcuts(userId) {
  var url = userId ? 'ac-user-shortcut!getShortcutsOwnedByUser.action?limit=1000&sort=sortNo&userId=' + encodeURIComponent(userId)
                   : 'ac-user-shortcut!list.action?limit=1000';
  ads.grid('shortcuts', url, ['usId', 'userId', 'menuId', 'menuCode', 'menuName', 'sortNo']);
}
showShortcuts('');
</script>
</body>
</html>
