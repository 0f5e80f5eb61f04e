<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑正文</title></head>
<body>
<h1>编辑正文：<s:property value="fileName"/></h1>
<p><a href="${pageContext.request.contextPath}/wf-attachment-mgmt!readDocument.action?sysFileId=<s:property value="sysFileId"/>">下载<s:if test="sysFileId == null">空白文档</s:if></a>，修改后保存：</p>
<form data-method="saveDocument">
  <input type="hidden" name="sysFileId" value="<s:property value="sysFileId"/>">
  <input type="hidden" name="entity" value="<s:property value="entity"/>">
  <input type="hidden" name="entityId" value="<s:property value="entityId"/>">
  <input type="hidden" name="fileType" value="<s:property value="fileType"/>">
  <p><label>文件名 <input name="fileName" value="<s:property value="fileName"/>"></label>
     <label>格式 <input name="fileFormat" size="4" value="<s:property value="fileFormat"/>"></label>
     <input type="file" name="attachment"> <button type="submit">保存正文</button></p>
</form>
<%@ include file="attachments.jspf" %>
<h2>上传附件</h2>
<form data-method="uploadAttachment">
  <input type="hidden" name="entity" value="<s:property value="entity"/>">
  <input type="hidden" name="entityId" value="<s:property value="entityId"/>">
  <p><input type="file" name="attachment" multiple> <button type="submit">上传</button></p>
</form>
<h2>删除附件</h2>
<form data-method="deleteAttachment">
  <p><label>编号（多个以逗号分隔） <input name="sysFileIds"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
Array.prototype.forEach.call(document.querySelectorAll('form[data-method]'), function (form) {
  form.onsubmit = function (e) {
    e.preventDefault();
    var data = new FormData();
    new FormData(form).forEach(function (v, k) {
      if (k === 'sysFileIds') v.split(',').forEach(function (id) { if (id.trim()) data.append(k, id.trim()); });
      else if (v !== '' && !(v instanceof File && v.name === '')) data.append(k, v);
    });
    var req = new XMLHttpRequest();
    req.open('POST', ctx + '/wf-attachment-mgmt!' + form.getAttribute('data-method') + '.action');
    req.onload = function () { document.getElementById('msg').textContent = req.responseText || '已提交'; loadFiles(); };
    req.send(data);
  };
});
</script>
</body>
</html>
