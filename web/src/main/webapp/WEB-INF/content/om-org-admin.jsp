<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机构管理员</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>机构管理员</h1>

<h2>人员管理或授权的机构</h2>
<form onsubmit="ads.grid('admins', ads.ctx + '/om-org-admin!list.action?' + ads.query(this), ADMIN_COLS); return false;">
  <label>用户ID <input name="userId"></label> <button type="submit">查询</button>
</form>
<table id="admins" border="1"></table>

<h2>授予机构</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org-admin!authManagedOrgs.action">
  <label>用户ID <input name="userId"></label>
  <label>方式 <select name="auth"><option value="0">管理</option><option value="1">授权</option></select></label>
  <label>机构ID <input name="authNewManagedOrgIds"></label> <button type="submit">授予</button>
</form>

<h2>撤消</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org-admin!delete.action">
  <label>管理关系ID <input name="ids"></label> <button type="submit">删除</button>
</form>
<script>
var ADMIN_COLS = ['oaId', 'userId', 'orgId', 'orgName', 'auth'];
</script>
</body>
</html>
