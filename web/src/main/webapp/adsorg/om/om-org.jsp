<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机构用户管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<%@ include file="om-tree.jspf" %>
</head>
<body>
<h1>机构用户管理</h1>

<h2>机构树</h2>
<p>点击节点展开下级机构、岗位和人员（om-org!getChildrenByPriv）。</p>
<ul id="tree"></ul>

<h2>机构查询</h2>
<form onsubmit="ads.grid('orgs', ads.ctx + '/om-org!searchOrg.action?' + ads.query(this), ORG_COLS); return false;">
  <label>编码 <input name="orgCode"></label>
  <label>名称 <input name="orgName"></label>
  <button type="submit">查询</button>
</form>
<table id="orgs" border="1"></table>

<h2>下级机构</h2>
<form onsubmit="ads.grid('children', ads.ctx + '/om-org!getOrgsByParentOrgId.action?' + ads.query(this), ORG_COLS); return false;">
  <label>上级机构ID <input name="orgId"></label> <button type="submit">查询</button>
</form>
<table id="children" border="1"></table>

<h2>新建或修改机构</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org!save.action">
  <p><label>机构ID（新建留空） <input name="orgId"></label></p>
  <p><label>编码 <input name="orgCode"></label> <label>名称 <input name="orgName"></label></p>
  <p><label>上级机构ID <input name="parentOrgId"></label> <label>类型 <input name="orgType"></label>
     <label>等级 <input name="orgGrade"></label> <label>状态 <input name="status"></label></p>
  <p><label>负责岗位ID <input name="directorPosId"></label> <label>负责人ID <input name="directorUserId"></label>
     <label>排序 <input name="sortNo"></label></p>
  <p><label>地址 <input name="orgAddr"></label> <label>联系人 <input name="linkMan"></label>
     <label>电话 <input name="linkTel"></label> <label>备注 <input name="remark"></label></p>
  <p><button type="submit">保存</button></p>
</form>

<h2>移动机构</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org!moveOrg.action">
  <label>机构ID <input name="orgId"></label> <label>新上级机构ID（-1 为顶层） <input name="parentOrgId"></label>
  <button type="submit">移动</button>
</form>

<h2>删除机构（连同下级机构、岗位和关联）</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org!delete.action">
  <label>机构ID <input name="orgIds"></label> <button type="submit">删除</button>
</form>

<h2>调动人员</h2>
<form method="post" action="${pageContext.request.contextPath}/om-org!moveUserToOrg.action">
  <label>用户ID <input name="userId"></label> <label>原机构ID <input name="oldOrgId"></label>
  <label>目标机构ID <input name="targetOrgId"></label> <button type="submit">调到机构</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-org!moveUserToPos.action">
  <label>用户ID <input name="userId"></label> <label>原机构ID <input name="oldOrgId"></label>
  <label>原岗位ID <input name="oldPosId"></label> <label>目标岗位ID <input name="targetPosId"></label>
  <button type="submit">调到岗位</button>
</form>
<form method="post" action="${pageContext.request.contextPath}/om-org!moveUserFromPosToOrg.action">
  <label>用户ID <input name="userId"></label> <label>原岗位ID <input name="oldPosId"></label>
  <label>目标机构ID <input name="targetOrgId"></label> <button type="submit">从岗位调到机构</button>
</form>

<p><a href="${pageContext.request.contextPath}/om-user.action">人员</a> |
   <a href="${pageContext.request.contextPath}/om-pos.action">岗位</a> |
   <a href="${pageContext.request.contextPath}/om-org-admin.action">机构管理员</a> |
   <a href="${pageContext.request.contextPath}/user-party.action">人员关系</a></p>
<script>
var ORG_COLS = ['orgId', 'orgCode', 'orgName', 'parentOrgId', 'orgLevel', 'orgSeq', 'orgTypeLabel', 'statusLabel', 'orgPath'];
omTree(document.getElementById('tree'), ads.ctx + '/om-org!getChildrenByPriv.action', 'partyType=ORG&orgId=-1');
ads.grid('orgs', ads.ctx + '/om-org!searchOrg.action?start=0&limit=50', ORG_COLS);
</script>
</body>
</html>
