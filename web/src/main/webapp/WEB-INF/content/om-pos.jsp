<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>岗位管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>岗位管理</h1>

<h2>岗位查询</h2>
<form onsubmit="ads.grid('poss', ads.ctx + '/om-pos!getPosByOrgId.action?' + ads.query(this), POS_COLS); return false;">
  <label>机构ID <input name="orgId"></label> <button type="submit">机构的岗位</button>
</form>
<form onsubmit="ads.grid('poss', ads.ctx + '/om-pos!getPosByGroupId.action?' + ads.query(this), POS_COLS); return false;">
  <label>工作组ID <input name="groupId"></label> <button type="submit">工作组的岗位</button>
</form>
<form onsubmit="ads.grid('poss', ads.ctx + '/om-pos!getPosByParentPosId.action?' + ads.query(this), POS_COLS); return false;">
  <label>上级岗位ID <input name="posId"></label> <button type="submit">下级岗位</button>
</form>
<table id="poss" border="1"></table>

<h2>新建或修改岗位</h2>
<form method="post" action="${pageContext.request.contextPath}/om-pos!save.action">
  <p><label>岗位ID（新建留空） <input name="posId"></label> <label>编码 <input name="posCode"></label>
     <label>名称 <input name="posName"></label></p>
  <p><label>所属类型（ORG 或 GROUP） <input name="posType" value="ORG"></label>
     <label>所属机构或工作组ID <input name="partyId"></label> <label>上级岗位ID <input name="parentPosId"></label></p>
  <p><label>状态 <input name="status"></label> <label>排序 <input name="sortNo"></label>
     <label>备注 <input name="remark"></label></p>
  <p><button type="submit">保存</button></p>
</form>

<h2>删除岗位（连同下级岗位和关联）</h2>
<form method="post" action="${pageContext.request.contextPath}/om-pos!delete.action">
  <label>岗位ID <input name="posIds"></label> <button type="submit">删除</button>
</form>

<p><a href="${pageContext.request.contextPath}/org/om-org.action">机构</a> |
   <a href="${pageContext.request.contextPath}/om-user.action">人员</a></p>
<script>
var POS_COLS = ['posId', 'posCode', 'posName', 'posType', 'partyId', 'parentPosId', 'posSeq', 'statusLabel'];
</script>
</body>
</html>
