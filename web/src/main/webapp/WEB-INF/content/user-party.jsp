<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员关系</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>人员关系</h1>
<form onsubmit="return showUser(this.userId.value)">
  <label>用户ID <input name="userId"></label> <button type="submit">查看</button>
</form>

<h2>所属机构</h2>
<table id="orgs" border="1"></table>
<h2>所属工作组</h2>
<table id="groups" border="1"></table>
<h2>机构岗位</h2>
<table id="orgPoss" border="1"></table>
<h2>工作组岗位</h2>
<table id="groupPoss" border="1"></table>

<h2>设置主机构、主岗位</h2>
<form method="post" action="${pageContext.request.contextPath}/user-party!setMainOrg.action">
  <label>用户ID <input name="userId"></label> <label>机构ID <input name="orgId"></label> <button type="submit">设为主机构</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/user-party!setMainPos.action">
  <label>用户ID <input name="userId"></label> <label>岗位ID <input name="posId"></label> <button type="submit">设为主岗位</button>
</form>

<h2>删除关系</h2>
<form method="post" action="${pageContext.request.contextPath}/user-party!deleteOrgRelation.action">
  <label>机构关系ID <input name="uoIds"></label> <button type="submit">删除</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/user-party!deleteGroupRelation.action">
  <label>工作组关系ID <input name="ugIds"></label> <button type="submit">删除</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/user-party!deletePosRelation.action">
  <label>岗位关系ID <input name="upIds"></label> <button type="submit">删除</button>
</form>
<script>
function showUser(userId) {
  var q = '?userId=' + encodeURIComponent(userId);
  ads.grid('orgs', ads.ctx + '/user-party!getRelatedOrgs.action' + q, ['uoId', 'orgId', 'orgName', 'isMain']);
  ads.grid('groups', ads.ctx + '/user-party!getRelatedGroups.action' + q, ['ugId', 'groupId', 'groupName']);
  ads.grid('orgPoss', ads.ctx + '/user-party!getRelatedOrgPoss.action' + q, ['upId', 'posId', 'posName', 'isMain']);
  ads.grid('groupPoss', ads.ctx + '/user-party!getRelatedGroupPoss.action' + q, ['upId', 'posId', 'posName', 'isMain']);
  return false;
}
</script>
</body>
</html>
