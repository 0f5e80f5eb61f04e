<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>拟稿：<s:property value="instance.templateName"/></title></head>
<body>
<h1>拟稿：<s:property value="instance.templateName"/></h1>
<table border="1">
  <tr><th>业务模板</th><td><s:property value="instance.templateCode"/></td></tr>
  <tr><th>业务表</th><td><s:property value="instance.masterEntity"/></td></tr>
  <tr><th>流程定义</th><td><s:property value="instance.processDefId"/>（版本 <s:property value="instance.version"/>）</td></tr>
  <tr><th>起草环节</th><td><s:property value="instance.activityName"/></td></tr>
</table>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<h2>表单</h2>
<p>填写并保存表单即启动流程，之后在待办任务中办理、发送。</p>
<ul id="forms"></ul>
<script>
// the forms the template shows at its start activity (page elements of type form)
ads.post(ads.ctx + '/task-view!getFormsWithPriv.action', ads.query({templateCode: '<s:property value="instance.templateCode" escapeJavaScript="true"/>',
    processDefId: '<s:property value="instance.processDefId" escapeJavaScript="true"/>', viewName: 'dzb',
    activityName: '<s:property value="instance.activityName" escapeJavaScript="true"/>'}), function (text) {
  var forms = JSON.parse(text).result || [];
  forms.forEach(function (f) {
    var url = f.elementInvoke + (f.elementInvoke.indexOf('?') < 0 ? '?' : '&') + 'templateCode=<s:property value="instance.templateCode" escapeJavaScript="true"/>';
    document.getElementById('forms').insertAdjacentHTML('beforeend', '<li><a></a></li>');
    var a = document.querySelector('#forms li:last-child a');
    a.href = ads.ctx + '/' + url.replace(/^\//, '');
    a.textContent = f.elementName + (f.locked ? '（只读）' : '');
  });
  if (!forms.length) document.getElementById('forms').textContent = '该模板在起草环节没有配置表单。';
});
</script>
</body>
</html>
