<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用管理</title></head>
<body>
<s:fielderror/>
<h1>应用</h1>
<table id="apps" border="1">
  <thead><tr><th>ID</th><th>编码</th><th>名称</th><th>类型</th><th>地址</th><th>服务器</th><th>启用</th><th>描述</th></tr></thead>
</table>
<h2>新增/修改应用</h2>
<form method="post" action="ac-application!save.action">
  <p>ID(修改时填) <input name="id"> 编码 <input name="appCode"> 名称 <input name="appName"> 类型(1本地/2远程) <input name="appType"></p>
  <p>地址 <input name="appUrl"> 服务器ID <input name="servId"> 启用(1/0) <input name="isActive" value="1"> 描述 <input name="appDesc"></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除应用(连同模块和功能)</h2>
<form method="post" action="ac-application!delete.action" onsubmit="return ads.splitIds(this);">
  <p>应用ID <input name="appIds" class="ids"> <button type="submit">删除</button></p>
</form>
<h2>应用/模块/功能树</h2>
<ul id="tree"></ul>
<p><a href="ac-module.action">模块</a> | <a href="ac-function.action">功能</a> | <a href="ac-application!getSelFuncCheckTree.action">功能选择树(JSON)</a></p>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
ads.grid('apps', 'ac-application!list.action?limit=1000', ['appId', 'appCode', 'appName', 'appTypeLabel', 'appUrl', 'servName', 'isActive', 'appDesc']);
// each node as "text [id]", its children asked for by its id
ads.tree(document.getElementById('tree'), 'ac-application!getAppTree.action?nodeId=-1', function (node, li) { li.textContent = node.text + ' [' + node.id + ']'; },
    function (node) { return node.leaf ? null : 'ac-application!getAppTree.action?nodeId=' + encodeURIComponent(node.id); });
</script>
</body>
</html>
