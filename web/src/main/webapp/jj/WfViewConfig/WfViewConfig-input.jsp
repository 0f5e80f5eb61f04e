<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>列表视图配置</title></head>
<body>
<h1>列表视图配置</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<form id="config" enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-view-config!save.action" onsubmit="return ads.send(this)">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <table>
  <s:iterator value="{'templateId','masterEntity','selectEntities','entitiesJoinClause','keyProperty','listProperties','gridColumnComments',
      'gridColumnHidden','gridColumnWidth','gridColumnDbType','gridColumnRenderer','gridColumnSortable','queryProperties',
      'queryFieldComments','queryFieldDbType','queryFieldSysCode','whereClause','whereLogic','orderProperty','orderby','memo'}" var="field">
    <tr><td><s:property/></td><td><input name="<s:property/>" size="80" value="<s:property value="model[#field]"/>"></td></tr>
  </s:iterator>
  </table>
  <button>保存</button>
</form>
<p>业务表（别名）与查询字段的表字段：<button onclick="columns()">查看</button> <span id="columns"></span></p>
<p>模板的从实体：<span id="slaves"></span></p>
<p><a href="wf-view-config.action">返回</a></p>
<script>
var form = document.getElementById('config');
// A template without a stored view config gets a new one (getByTemplateId).
<s:if test="id == null && templateId != null">
ads.post(ads.ctx + '/wf-view-config!getByTemplateId.action', 'templateId=<s:property value="templateId"/>', function (text) {
  var c = JSON.parse(text).result[0];
  Array.prototype.forEach.call(form.elements, function (e) { if (e.name && c[e.name] != null) e.value = c[e.name]; });
});
</s:if>
function columns() {
  ads.post(ads.ctx + '/wf-view-config!getColumnsByTablesAndColumns.action', 'selectEntities=' + encodeURIComponent(form.selectEntities.value)
      + '&queryProperties=' + encodeURIComponent(form.queryProperties.value), function (text) {
    document.getElementById('columns').textContent = text ? JSON.parse(text).map(function (c) { return c.tableName + '.' + c.name + ' ' + c.dbType; }).join(', ') : '';
  });
}
if (form.templateId.value) ads.post(ads.ctx + '/wf-view-config!getSlaveEntites.action', 'templateId=' + form.templateId.value, function (text) {
  document.getElementById('slaves').textContent = (JSON.parse(text).result || []).map(function (t) { return t.name; }).join(', ');
});
</script>
</body>
</html>
