<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="wf" uri="/adswf-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>发文</h1>
<p>当前用户：<s:property value="currUserName"/> | <a href="oa-fawen!list.action">发文列表</a></p>
<form id="busForm">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <input type="hidden" name="templateCode" value="<s:property value="templateCode"/>">
  <%-- the draft's fields can be changed at the draft activity (ngao) only --%>
  <fieldset id="draftFields" data-editable="<wf:hasPriv activities="ngao"/>">
    <legend>拟稿</legend>
    <p><label>文号 <input name="code" value="<s:property value="code"/>"></label>
      <label>标题 <input name="title" size="40" value="<s:property value="title"/>"></label></p>
    <p><label>主题词 <input name="keyWord" value="<s:property value="keyWord"/>"></label>
      <label>密级 <select name="secret"><option value=""></option>
        <s:iterator value="#request.secretList"><option value="<s:property value="itemName"/>"<s:if test="itemName == model.secret"> selected</s:if>><s:property value="itemName"/></option></s:iterator>
      </select></label>
      <label>紧急程度 <select name="urgency"><option value=""></option>
        <s:iterator value="#request.urgencyList"><option value="<s:property value="itemName"/>"<s:if test="itemName == model.urgency"> selected</s:if>><s:property value="itemName"/></option></s:iterator>
      </select></label></p>
    <p><label>主送 <input name="mainSend" value="<s:property value="mainSend"/>"></label>
      <label>抄送 <input name="apposeSend" value="<s:property value="apposeSend"/>"></label>
      <label>份数 <input name="copies" size="4" value="<s:property value="copies"/>"></label></p>
    <p><label>拟稿部门 <input name="draftDept" value="<s:property value="draftDept"/>"></label>
      <label>拟稿人 <input name="draftPerson" value="<s:property value="draftPerson"/>"></label></p>
  </fieldset>
  <p><label>核稿人 <input name="checkStaff" value="<s:property value="checkStaff"/>"></label>
    <label>审核人 <input name="reviewStaff" value="<s:property value="reviewStaff"/>"></label>
    <label>印制人 <input name="printStaff" value="<s:property value="printStaff"/>"></label>
    成文日期 <s:date name="issueDate" format="yyyy-MM-dd"/></p>
  <p>核稿意见：<wf:opinion activities="hegao"/></p>
  <p>签发意见：<wf:opinion activities="qianfa"/></p>
  <p><button type="submit">保存并提交流程</button>
    <button type="button" id="plainSave">仅保存</button>
    <s:if test="id != null">
      <a href="oa-fawen!print.action?id=<s:property value="id"/>">打印</a>
      <a href="oa-fawen!makeDocument.action?id=<s:property value="id"/>&templateCode=<s:property value="templateCode"/>">生成正文</a>
    </s:if></p>
</form>
<p id="msg"></p>
<%@ include file="/adswf/engine/app/wf-send.jspf" %>
<script>
if (document.getElementById('draftFields').getAttribute('data-editable') === 'false') {
  Array.prototype.forEach.call(document.querySelectorAll('#draftFields input, #draftFields select'), function (f) { f.disabled = true; });
}
// wfBusSave saves the form and starts its process (new form) or updates the current task's variables.
document.getElementById('busForm').onsubmit = function (e) {
  e.preventDefault();
  var body = new URLSearchParams(new FormData(this));
  if (wfTaskId) body.set('taskInstDbid', wfTaskId);
  ads.post('oa-fawen!wfBusSave.action', body.toString(), function (t) {
    var answer = JSON.parse(t);
    document.getElementById('msg').innerHTML = answer.success ? '已保存' : answer.message;
    if (answer.success) {
      document.getElementById('busForm').id.value = answer.form.id;
      wfSetTask(answer.task.taskInstDbid);
    }
  });
};
// the plain save redirects to the bare action, which lists no rows: the page sends it, then goes to the list
document.getElementById('plainSave').onclick = function () {
  ads.postThen('oa-fawen!save.action', ads.query(document.getElementById('busForm')), 'oa-fawen!list.action');
};
</script>
</body>
</html>
