<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="wf" uri="/adswf-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>通知公告</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>通知公告</h1>
<p>环节：<s:property value="taskName"/> | <a href="notice!list.action">通知公告列表</a></p>
<form id="busForm">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <input type="hidden" name="templateCode" value="<s:property value="templateCode"/>">
  <%-- written at the draft activity (task1); the publisher and the time at publishing (task_pub) --%>
  <fieldset class="priv" data-editable="<wf:hasPriv activities="task1"/>">
    <legend>拟稿</legend>
    <p><label>标题 <input name="title" size="40" value="<s:property value="title"/>"></label></p>
    <p><label>内容 <textarea name="content" rows="4" cols="60"><s:property value="content"/></textarea></label></p>
    <p><label>重要程度 <input name="importance" value="<s:property value="importance"/>"></label>
      <label>会签后 <select name="isPublish">
        <option value="发布"<s:if test="isPublish == '发布'"> selected</s:if>>发布</option>
        <option value="审批"<s:if test="isPublish != null && isPublish != '发布'"> selected</s:if>>送审批</option>
      </select></label></p>
  </fieldset>
  <fieldset class="priv" data-editable="<wf:hasPriv activities="task_pub"/>">
    <legend>发布</legend>
    <p><label>发布人 <input name="publisher" value="<s:property value="publisher"/>"></label>
      <label>发布时间（yyyy-MM-dd） <input name="publishTime" value="<s:date name="publishTime" format="yyyy-MM-dd"/>"></label></p>
  </fieldset>
  <p><button type="submit">保存并提交流程</button>
    <s:if test="id != null"><a href="notice!printNotice.action?id=<s:property value="id"/>">打印</a></s:if></p>
</form>
<p id="msg"></p>
<%@ include file="/adswf/engine/app/wf-send.jspf" %>
<script>
Array.prototype.forEach.call(document.querySelectorAll('fieldset.priv[data-editable="false"] input, fieldset.priv[data-editable="false"] select, fieldset.priv[data-editable="false"] textarea'),
  function (f) { f.disabled = true; });
document.getElementById('busForm').onsubmit = function (e) {
  e.preventDefault();
  var body = new URLSearchParams(new FormData(this));
  if (wfTaskId) body.set('taskInstDbid', wfTaskId);
  ads.post('notice!wfBusSave.action', body.toString(), function (t) {
    var answer = JSON.parse(t);
    document.getElementById('msg').innerHTML = answer.success ? '已保存' : answer.message;
    if (answer.success) {
      document.getElementById('busForm').id.value = answer.form.id;
      wfSetTask(answer.task.taskInstDbid);
    }
  });
};
</script>
</body>
</html>
