<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单管理</title></head>
<body>
<s:fielderror/>
<h1>菜单</h1>
<table id="menus" border="1">
  <thead><tr><th>ID</th><th>编码</th><th>名称</th><th>父菜单ID</th><th>级别</th><th>地址</th><th>功能</th><th>叶子</th><th>启用</th><th>排序</th></tr></thead>
</table>
<h2>菜单树</h2>
<ul id="tree"></ul>
<h2>新增/修改菜单</h2>
<form method="post" action="ac-menu!save.action">
  <p>ID(修改时填) <input name="id"> 父菜单ID <input name="parentMenuId"> 编码 <input name="menuCode"> 名称 <input name="menuName"></p>
  <p>地址 <input name="menuUrl"> 功能ID <input name="funcId"> 叶子(1/0) <input name="isLeaf"> 启用(1/0) <input name="isActive" value="1">
     排序 <input name="sortNo"> 打开方式 <input name="openMode"> 小图标 <input name="smallImgPath"></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>移动菜单</h2>
<form method="post" action="ac-menu!move.action">
  <p>菜单ID <input name="menuId"> 目标菜单ID <input name="targetMenuId">
     <select name="point"><option value="append">作为目标的子菜单</option><option value="above">与目标同级</option></select>
     <button type="submit">移动</button></p>
</form>
<form method="post" action="ac-menu!updateDirId.action">
  <p>菜单ID <input name="menuId"> 新父菜单ID(-1为根) <input name="parentMenuId"> <button type="submit">设置父菜单</button></p>
</form>
<h2>删除菜单(连同子菜单)</h2>
<form method="post" action="ac-menu!delete.action" onsubmit="return ads.splitIds(this);">
  <p>菜单ID <input name="ids" class="ids"> <button type="submit">删除</button></p>
</form>
<h2>用户拥有的菜单</h2>
<form onsubmit="ads.grid('menus', 'ac-menu!getMenusOwnedByUser.action?limit=1000&userId=' + encodeURIComponent(this.userId.value), menuFields); return false;">
  <p>用户ID <input name="userId"> <button type="submit">查询</button>
     <a href="ac-menu!getAllMenusAssociateFunc.action?limit=1000">关联功能的菜单(JSON)</a>
     <a href="ac-menu!getCurUserMenuTree.action">当前用户菜单树(JSON)</a></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
var menuFields = ['menuId', 'menuCode', 'menuName', 'parentMenuId', 'menuLevel', 'menuUrl', 'funcName', 'isLeaf', 'isActive', 'sortNo'];
ads.grid('menus', 'ac-menu!list.action?limit=1000', menuFields);
// each node as "text [id]", its children asked for by its id
ads.tree(document.getElementById('tree'), 'ac-menu!getChildren.action?id=-1', function (node, li) { li.textContent = node.text + ' [' + node.id + ']'; },
    function (node) { return node.leaf ? null : 'ac-menu!getChildren.action?id=' + encodeURIComponent(node.id); });
</script>
</body>
</html>
