<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>人员管理</h1>

<h2>人员查询</h2>
<form onsubmit="ads.grid('users', ads.ctx + '/om-user!list.action?' + ads.query(this), USER_COLS); return false;">
  <label>登录名 <input name="loginName"></label> <label>姓名 <input name="userName"></label>
  <button type="submit">查询</button>
</form>
<form onsubmit="ads.grid('users', ads.ctx + '/om-user!getUserByOrgId.action?' + ads.query(this), USER_COLS); return false;">
  <label>机构ID <input name="orgId"></label> <button type="submit">机构中的人员</button>
</form>
<form onsubmit="ads.grid('users', ads.ctx + '/om-user!getUsersNotInOrg.action?' + ads.query(this), USER_COLS); return false;">
  <label>机构ID <input name="orgId"></label> <button type="submit">不在机构中的人员</button>
</form>
<form onsubmit="ads.grid('users', ads.ctx + '/om-user!getUserByPosId.action?' + ads.query(this), USER_COLS); return false;">
  <label>岗位ID <input name="posId"></label> <button type="submit">岗位上的人员</button>
</form>
<form onsubmit="ads.grid('users', ads.ctx + '/om-user!getUserByGroupId.action?' + ads.query(this), USER_COLS); return false;">
  <label>工作组ID <input name="groupId"></label> <button type="submit">工作组中的人员</button>
</form>
<table id="users" border="1"></table>

<h2>新建或修改人员</h2>
<script src="${pageContext.request.contextPath}/resources/js/md5.min.js"></script>
<form method="post" action="${pageContext.request.contextPath}/om-user!save.action" onsubmit="if (this.password.value) this.password.value = md5(this.password.value)">
  <p><label>用户ID（新建留空） <input name="userId"></label>
     <label>所属机构ID（-1 为不属于机构） <input name="orgId"></label> <label>或岗位ID <input name="posId"></label></p>
  <p><label>登录名 <input name="loginName"></label> <label>密码（留空用默认密码） <input type="password" name="password"></label>
     <label>编码 <input name="userCode"></label> <label>姓名 <input name="userName"></label></p>
  <p><label>性别 <input name="sex"></label> <label>手机 <input name="mobile"></label>
     <label>邮箱 <input name="email"></label> <label>排序 <input name="sortNo"></label></p>
  <p><button type="submit">保存</button></p>
</form>

<h2>启用、禁用、删除</h2>
<form method="post" action="${pageContext.request.contextPath}/om-user!active.action">
  <label>用户ID <input name="userIds"></label> <button type="submit">启用</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-user!forbid.action">
  <label>用户ID <input name="userIds"></label> <button type="submit">禁用</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-user!delete.action">
  <label>用户ID <input name="userIds"></label> <button type="submit">删除</button>
</form>

<h2>移出机构、岗位、工作组</h2>
<form method="post" action="${pageContext.request.contextPath}/om-user!deleteFromOrg.action">
  <label>用户ID <input name="userIds"></label> <label>机构ID <input name="orgId"></label> <button type="submit">移出机构</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-user!deleteFromPos.action">
  <label>用户ID <input name="userIds"></label> <label>岗位ID <input name="posId"></label> <button type="submit">移出岗位</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-user!deleteFromGroup.action">
  <label>用户ID <input name="userIds"></label> <label>工作组ID <input name="groupId"></label> <button type="submit">移出工作组</button>
</form>

<p><a href="${pageContext.request.contextPath}/org/om-org.action">机构</a> |
   <a href="${pageContext.request.contextPath}/user-party.action">人员关系</a></p>
<script>
var USER_COLS = ['userId', 'loginName', 'userCode', 'userName', 'sexLabel', 'isActive', 'belongOrg', 'mobile', 'email'];
ads.grid('users', ads.ctx + '/om-user!list.action?start=0&limit=50', USER_COLS);
</script>
</body>
</html>
