<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工作组管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<%@ include file="om-tree.jspf" %>
</head>
<body>
<h1>工作组管理</h1>

<h2>工作组树</h2>
<p>点击节点展开下级机构、工作组、岗位和人员（om-group!getChildrenByPriv）。</p>
<ul id="tree"></ul>

<h2>机构下的工作组</h2>
<form onsubmit="ads.grid('groups', ads.ctx + '/om-group!list.action?' + ads.query(this), GROUP_COLS); return false;">
  <label>机构ID <input name="orgId"></label> <label>名称 <input name="groupName"></label>
  <button type="submit">查询</button>
</form>
<table id="groups" border="1"></table>

<h2>下级工作组</h2>
<form onsubmit="ads.grid('children', ads.ctx + '/om-group!getGroupsByParentGroupId.action?' + ads.query(this), GROUP_COLS); return false;">
  <label>上级工作组ID <input name="groupId"></label> <button type="submit">查询</button>
</form>
<table id="children" border="1"></table>

<h2>新建工作组</h2>
<form method="post" action="${pageContext.request.contextPath}/om-group!save.action">
  <p><label>名称 <input name="groupName"></label> <label>所属机构ID <input name="orgId"></label>
     <label>上级工作组ID <input name="parentGroupId"></label></p>
  <p><label>类型 <input name="groupType"></label> <label>状态 <input name="status"></label>
     <label>负责人ID <input name="leaderUserId"></label> <label>说明 <input name="groupDesc"></label></p>
  <p><button type="submit">保存</button></p>
</form>

<h2>删除工作组（连同下级工作组、岗位和关联）</h2>
<form method="post" action="${pageContext.request.contextPath}/om-group!delete.action">
  <label>工作组ID <input name="groupIds"></label> <button type="submit">删除</button>
</form>

<h2>加入人员</h2>
<form method="post" action="${pageContext.request.contextPath}/om-group!addUsersToGroup.action">
  <label>工作组ID <input name="groupId"></label> <label>用户ID <input name="userIds"></label>
  <button type="submit">加入工作组</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-group!addUsersToGroupPos.action">
  <label>工作组ID <input name="groupId"></label> <label>岗位ID <input name="posId"></label>
  <label>用户ID <input name="userIds"></label> <button type="submit">加入工作组岗位</button>
</form>

<p><a href="${pageContext.request.contextPath}/om-user.action">人员</a> |
   <a href="${pageContext.request.contextPath}/om-pos.action">岗位</a></p>
<script>
var GROUP_COLS = ['groupId', 'groupName', 'orgId', 'orgName', 'parentGroupId', 'parentGroupName', 'groupLevel', 'groupSeq', 'groupTypeLabel'];
omTree(document.getElementById('tree'), ads.ctx + '/om-group!getChildrenByPriv.action', 'partyType=ROOT');
</script>
</body>
</html>
