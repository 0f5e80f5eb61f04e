<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能管理</title></head>
<body>
<s:fielderror/>
<h1>功能</h1>
<form onsubmit="showFuncs(this.moduleId.value); return false;">
  <p>模块ID(空为全部) <input name="moduleId"> <button type="submit">查询</button></p>
</form>
<table id="funcs" border="1">
  <thead><tr><th>ID</th><th>编码</th><th>名称</th><th>应用</th><th>模块</th><th>地址</th><th>地址类型</th><th>菜单</th></tr></thead>
</table>
<h2>新增/修改功能</h2>
<form method="post" action="ac-function!save.action">
  <p>ID(修改时填) <input name="id"> 模块ID <input name="moduleId"> 编码 <input name="funcCode"> 名称 <input name="funcName"> 类型 <input name="funcType"></p>
  <p>地址 <input name="funcUrl"> 地址类型(0相对应用/1绝对) <input name="urlType" value="0"> 校验(1/0) <input name="isCheck"> 生成菜单(1/0) <input name="isMenu"> 描述 <input name="funcDesc"></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除功能</h2>
<form method="post" action="ac-function!delete.action" onsubmit="return ads.splitIds(this);">
  <p>功能ID <input name="ids" class="ids"> <button type="submit">删除</button></p>
</form>
<h2>从角色中移除功能</h2>
<form method="post" action="ac-function!dissociateFuncFromRole.action" onsubmit="return ads.splitIds(this);">
  <p>功能ID <input name="funcId"> 角色ID <input name="roleIds" class="ids"> <button type="submit">移除</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
function showFuncs(moduleId) {
  var url = moduleId ? 'ac-function!getFuncByModuleId.action?limit=1000&moduleId=' + encodeURIComponent(moduleId)
                     : 'ac-function!list.action?limit=1000';
  ads.grid('funcs', url, ['funcId', 'funcCode', 'funcName', 'appName', 'moduleName', 'funcUrl', 'urlType', 'menuNames']);
}
showFuncs('');
</script>
</body>
</html>
