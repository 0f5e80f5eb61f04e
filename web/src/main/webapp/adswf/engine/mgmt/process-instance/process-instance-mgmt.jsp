<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程实例管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h2>流程实例管理</h2>
<form id="search">
  实例ID <input name="form.id">
  状态 <select name="form.historyProcessInstanceState"><option value="">运行中</option><option value="ended">已结束</option></select>
  <input type="submit" value="查询">
</form>
<table border="1" id="instances">
  <thead><tr><th>实例ID</th><th>当前环节</th><th>状态</th><th>开始</th><th>结束</th><th>时限</th><th>业务实体</th></tr></thead>
  <tbody></tbody>
</table>
<h3>操作（实例ID）</h3>
<form method="post" action="wf-process-instance!suspendProcessInstance.action"><input name="form.id"> <input type="submit" value="挂起"></form>
<form method="post" action="wf-process-instance!recoveryProcessInstance.action"><input name="form.id"> <input type="submit" value="恢复"></form>
<form method="post" action="wf-process-instance!endProcessInstance.action"><input name="form.id"> <input type="submit" value="结束"></form>
<form method="post" action="wf-process-instance!deleteProcessInstance.action"><input name="processInstanceIds"> <input type="submit" value="删除"></form>
<form method="post" action="wf-process-instance!getProcessInstanceBasicInfo.action"><input name="form.id"> <input type="submit" value="基本信息"></form>
<form method="post" action="wf-process-instance!saveProcessInstanceDuedate.action"><input name="form.id"> 时限 <input name="form.processDuedate" placeholder="yyyy-MM-dd"> <input type="submit" value="保存时限"></form>
<form method="post" action="wf-process-variable!getProcessInstanceVariables.action"><input name="processInstanceForm.id"> <input type="submit" value="流程变量"></form>
<form method="post" action="wf-process-variable!saveVariable.action">实例 <input name="procInstId"> 变量 <input name="key">
  类型 <select name="clazz"><option>string</option><option>long</option><option>double</option><option>date</option></select> 值 <input name="value"> <input type="submit" value="增加变量"></form>
<form method="post" action="wf-process-variable!deleteVariables.action">变量DBID <input name="varDbids"> <input type="submit" value="删除变量"></form>
<h3>启动流程实例</h3>
<form method="post" action="wf-process-instance!startProcessInstance.action">流程 <input name="form.processDefinitionKey"> 版本 <input name="form.processDefinitioVersion"> <input type="submit" value="启动"></form>
<script>
// Fills the table from wf-process-instance!list (the grid's JSON).
function load(query) {
  ads.grid('instances', 'wf-process-instance!list.action', ['id',
    function (p) { return (p.activityChineseName || '') + ' ' + (p.activityName || ''); }, 'procInstState', 'start', 'end', 'processDuedate',
    function (p) { return (p.masterEntity || '') + ' ' + (p.masterEntityKey || ''); }], null, query);
}
document.getElementById('search').onsubmit = function (e) {
  e.preventDefault();
  load(new URLSearchParams(new FormData(this)).toString());
};
load('');
</script>
</body>
</html>
