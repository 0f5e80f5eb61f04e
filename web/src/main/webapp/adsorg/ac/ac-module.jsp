<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模块管理</title></head>
<body>
<s:fielderror/>
<h1>模块</h1>
<form onsubmit="showModules(this.appId.value, this.parentId.value); return false;">
  <p>应用ID <input name="appId"> 或 父模块ID <input name="parentId"> <button type="submit">查询</button></p>
</form>
<table id="modules" border="1">
  <thead><tr><th>ID</th><th>编码</th><th>名称</th><th>类型</th><th>应用ID</th><th>父模块ID</th><th>级别</th><th>序列</th></tr></thead>
</table>
<h2>新增/修改模块</h2>
<form method="post" action="ac-module!save.action">
  <p>ID(修改时填) <input name="id"> 应用ID <input name="appId"> 父模块ID(子模块时填) <input name="parentModuleId"></p>
  <p>编码 <input name="moduleCode"> 名称 <input name="moduleName"> 类型(1平台组件/2业务模块) <input name="moduleType"> 备注 <input name="remark"></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除模块(连同子模块和功能)</h2>
<form method="post" action="ac-module!delete.action" onsubmit="return ads.splitIds(this);">
  <p>模块ID <input name="ids" class="ids"> <button type="submit">删除</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
function showModules(appId, parentId) {
  var url = parentId ? 'ac-module!getChildModules.action?limit=1000&id=' + encodeURIComponent(parentId)
                     : 'ac-module!getModules.action?limit=1000&appId=' + encodeURIComponent(appId);
  ads.grid('modules', url, ['moduleId', 'moduleCode', 'moduleName', 'moduleTypeLabel', 'appId', 'parentModuleId', 'moduleLevel', 'moduleSeq']);
}
</script>
</body>
</html>
