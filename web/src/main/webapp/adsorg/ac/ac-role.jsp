<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>角色管理</title></head>
<body>
<s:fielderror/>
<h1>角色</h1>
<table id="roles" border="1">
  <thead><tr><th>ID</th><th>编码</th><th>名称</th><th>类型</th><th>分组</th><th>排序</th><th>备注</th></tr></thead>
</table>
<h2>新增/修改角色</h2>
<form method="post" action="ac-role!create.action" onsubmit="return toResult(this);">
  <p>ID(修改时填) <input id="roleId"> 编码 <input id="roleCode"> 名称 <input id="roleName"> 类型 <input id="roleType">
     分组 <input id="roleGroup"> 排序 <input id="sortNo"> 备注 <input id="remark"></p>
  <input type="hidden" name="result">
  <p><button type="submit">保存</button></p>
</form>
<h2>删除角色</h2>
<form method="post" action="ac-role!delete.action">
  <p>角色ID <input name="result"> <button type="submit">删除</button></p>
</form>
<h2>角色功能</h2>
<form method="get" action="ac-role!funcTree.action">
  <p>角色ID <input name="roleId"> <button type="submit">分配功能</button></p>
</form>
<form onsubmit="ads.grid('roles', 'ac-role!getRolesByFuncId.action?limit=1000&funcId=' + encodeURIComponent(this.funcId.value), roleFields); return false;">
  <p>拥有功能ID <input name="funcId"> 的角色 <button type="submit">查询</button></p>
</form>
<h2>角色授予/移除</h2>
<form method="post" onsubmit="this.action = 'ac-role!' + this.op.value + this.party.value + '.action'; document.getElementById('partyIds').name = this.party.value.toLowerCase() + 'Ids'; return ads.splitIds(this);">
  <p>角色ID <input name="roleId">
     <select name="op"><option value="assignRoleTo">授予</option><option value="dissociateRoleFrom">移除</option></select>
     <select name="party"><option value="Org">机构</option><option value="Group">工作组</option><option value="User">用户</option><option value="Pos">岗位</option></select>
     ID <input id="partyIds" class="ids"> <button type="submit">确定</button></p>
</form>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
var roleFields = ['roleId', 'roleCode', 'roleName', 'roleType', 'roleGroup', 'sortNo', 'remark'];
// The editor grid's save methods read the changed rows as JSON in "result".
function toResult(f) {
  var row = {};
  roleFields.forEach(function (n) { var v = document.getElementById(n).value; if (v) row[n] = v; });
  f.result.value = JSON.stringify(row);
  f.action = row.roleId ? 'ac-role!update.action' : 'ac-role!create.action';
  return true;
}
ads.grid('roles', 'ac-role!list.action?limit=1000', roleFields);
</script>
</body>
</html>
