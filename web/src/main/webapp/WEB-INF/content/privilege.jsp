<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>权限分配</title></head>
<body>
<s:fielderror/>
<h1>权限分配</h1>
<form id="party" onsubmit="show(); return false;">
  <p><select name="type"><option value="Org">机构</option><option value="Group">工作组</option><option value="Pos">岗位</option><option value="User">用户</option></select>
     ID <input name="partyId"> <button type="submit">查询</button></p>
</form>
<h2>已授权角色</h2>
<table id="roles" border="1"><thead><tr><th>角色ID</th><th>角色</th></tr></thead></table>
<h2>继承的角色(用户)</h2>
<table id="extended" border="1"><thead><tr><th>角色ID</th><th>角色</th></tr></thead></table>
<h2>特别禁止的功能(用户)</h2>
<table id="forbidden" border="1"><thead><tr><th>功能ID</th><th>功能</th><th>应用</th><th>模块</th></tr></thead></table>
<h2>特别开通的功能(用户)</h2>
<table id="permitted" border="1"><thead><tr><th>功能ID</th><th>功能</th><th>应用</th><th>模块</th></tr></thead></table>
<h2>可授予的角色</h2>
<table id="unauthed" border="1"><thead><tr><th>角色ID</th><th>编码</th><th>名称</th></tr></thead></table>
<h2>授予/移除角色</h2>
<form method="post" onsubmit="return change(this);">
  <p><select name="op"><option value="add">授予</option><option value="delete">移除</option></select>
     角色ID <input id="changeRoleIds" class="ids"> <button type="submit">确定</button></p>
</form>
<h2>角色的功能</h2>
<form onsubmit="return showFuncs(this.roleId.value);">
  <p>角色ID <input name="roleId"> <button type="submit">查询</button></p>
</form>
<table id="funcs" border="1"><thead><tr><th>功能ID</th><th>功能</th><th>应用</th><th>模块</th></tr></thead></table>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<script>
var party = document.getElementById('party');
// the party's id parameter, e.g. orgId=1
function partyParam() { return party.type.value.toLowerCase() + 'Id=' + encodeURIComponent(party.partyId.value); }
function show() {
  var t = party.type.value, p = partyParam(), isUser = t === 'User';
  ads.grid('roles', 'privilege!getRolesBy' + t + '.action?' + p, ['roleId', 'name']);
  ['extended', 'forbidden', 'permitted'].forEach(function (id) { var t = document.getElementById(id); while (t.rows.length > 1) t.deleteRow(1); });
  if (isUser) {
    ads.grid('extended', 'privilege!getExtendedRoles.action?' + p, ['roleId', 'name']);
    ads.grid('forbidden', 'privilege!getForbiddenFuns.action?' + p, ['funcId', 'name', 'appName', 'moduleName']);
    ads.grid('permitted', 'privilege!getPermittedFuns.action?' + p, ['funcId', 'name', 'appName', 'moduleName']);
  }
  ads.grid('unauthed', 'privilege!getUnAuthedRolesWith' + t + '.action?limit=1000&' + p, ['roleId', 'roleCode', 'roleName']);
}
var removeMethod = {Org: 'deleteRoleFormOrg', Group: 'deleteRoleFromGroup', Pos: 'deleteRoleFromPos', User: 'deleteRolesFromUser'};
function change(f) {
  var t = party.type.value;
  f.action = (f.op.value === 'add' ? 'privilege!addRolesTo' + t : 'privilege!' + removeMethod[t]) + '.action?' + partyParam();
  // the remove methods take one role as roleId
  document.getElementById('changeRoleIds').name = f.op.value === 'add' ? 'roleIds' : 'roleId';
  return ads.splitIds(f);
}
// functions of a role: any node id that is not a party node
function showFuncs(roleId) {
  ads.grid('funcs', 'privilege!getPrivilegeInfoByOrg.action?id=ROLE%23' + encodeURIComponent(roleId) + '&roleId=' + encodeURIComponent(roleId),
           ['funcId', 'name', 'appName', 'moduleName']);
  return false;
}
</script>
</body>
</html>
