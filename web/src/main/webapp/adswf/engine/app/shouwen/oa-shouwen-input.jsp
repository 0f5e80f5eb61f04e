<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="wf" uri="/adswf-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>收文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>收文</h1>
<p>当前用户：<s:property value="currUserName"/> | <a href="oa-shouwen!list.action">收文列表</a></p>
<form id="busForm">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <input type="hidden" name="templateCode" value="<s:property value="templateCode"/>">
  <%-- the registration's fields can be changed at the register activity (dengji) only --%>
  <fieldset id="registerFields" data-editable="<wf:hasPriv activities="dengji"/>">
    <legend>登记</legend>
    <p><label>收文编号 <input name="code" value="<s:property value="code"/>"></label>
      <label>收文顺序号 <input name="seq" value="<s:property value="seq"/>"></label>
      <label>文件标题 <input name="title" size="40" value="<s:property value="title"/>"></label></p>
    <p><label>文种 <select name="docType"><option value=""></option>
        <s:iterator value="#request.docTypeList"><option value="<s:property value="itemName"/>"<s:if test="itemName == model.docType"> selected</s:if>><s:property value="itemName"/></option></s:iterator>
      </select></label>
      <label>密级 <select name="secret"><option value=""></option>
        <s:iterator value="#request.secretList"><option value="<s:property value="itemName"/>"<s:if test="itemName == model.secret"> selected</s:if>><s:property value="itemName"/></option></s:iterator>
      </select></label>
      <label>紧急程度 <select name="urgency"><option value=""></option>
        <s:iterator value="#request.urgencyList"><option value="<s:property value="itemName"/>"<s:if test="itemName == model.urgency"> selected</s:if>><s:property value="itemName"/></option></s:iterator>
      </select></label>
      <label>主题词 <input name="keyWord" value="<s:property value="keyWord"/>"></label></p>
    <p><label>来文单位 <input name="fromUnit" value="<s:property value="fromUnit"/>"></label>
      <label>主送 <input name="mainSend" value="<s:property value="mainSend"/>"></label>
      <label>抄送 <input name="apposeSend" value="<s:property value="apposeSend"/>"></label>
      <label>份数 <input name="copies" size="4" value="<s:property value="copies"/>"></label></p>
    <p><label>签发人 <input name="issuer" value="<s:property value="issuer"/>"></label>
      <label>成文日期（yyyy-MM-dd） <input name="issueDate" value="<s:date name="issueDate" format="yyyy-MM-dd"/>"></label>
      <label>收文日期（yyyy-MM-dd） <input name="receivedDate" value="<s:date name="receivedDate" format="yyyy-MM-dd"/>"></label></p>
    <p><label>保密期限 <input name="secrecyLimit" value="<s:property value="secrecyLimit"/>"></label>
      <label>办理时限 <input name="executeLimit" value="<s:property value="executeLimit"/>"></label>
      <label>联系地址 <input name="contactAddress" value="<s:property value="contactAddress"/>"></label>
      <label>联系电话 <input name="contactPhone" value="<s:property value="contactPhone"/>"></label></p>
    <p><label>内容摘要 <textarea name="docSummary" rows="3" cols="60"><s:property value="docSummary"/></textarea></label></p>
  </fieldset>
  <p>拟办意见：<wf:opinion activities="niban"/></p>
  <p>批示意见：<wf:opinion activities="pishi"/></p>
  <p>传阅意见：<wf:opinion activities="chuanyue"/></p>
  <p><button type="submit">保存并提交流程</button>
    <s:if test="id != null"><a href="oa-shouwen!printCbd.action?id=<s:property value="id"/>">打印处理单</a></s:if></p>
</form>
<p id="msg"></p>
<%@ include file="/adswf/engine/app/wf-send.jspf" %>
<script>
if (document.getElementById('registerFields').getAttribute('data-editable') === 'false') {
  Array.prototype.forEach.call(document.querySelectorAll('#registerFields input, #registerFields select, #registerFields textarea'),
    function (f) { f.disabled = true; });
}
document.getElementById('busForm').onsubmit = function (e) {
  e.preventDefault();
  var body = new URLSearchParams(new FormData(this));
  if (wfTaskId) body.set('taskInstDbid', wfTaskId);
  ads.post('oa-shouwen!wfBusSave.action', body.toString(), function (t) {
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
