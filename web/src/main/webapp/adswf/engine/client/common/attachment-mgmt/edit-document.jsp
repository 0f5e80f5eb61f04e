<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑正文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>编辑正文：<s:property value="fileName"/></h1>
<p><a href="${pageContext.request.contextPath}/wf-attachment-mgmt!readDocument.action?sysFileId=<s:property value="sysFileId"/>">下载<s:if test="sysFileId == null">空白文档</s:if></a>，修改后保存：</p>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-attachment-mgmt!saveDocument.action" onsubmit="return ads.send(this, sent)">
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
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-attachment-mgmt!uploadAttachment.action" onsubmit="return ads.send(this, sent)">
  <input type="hidden" name="entity" value="<s:property value="entity"/>">
  <input type="hidden" name="entityId" value="<s:property value="entityId"/>">
  <p><input type="file" name="attachment" multiple> <button type="submit">上传</button></p>
</form>
<h2>删除附件</h2>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-attachment-mgmt!deleteAttachment.action" onsubmit="return ads.send(this, sent)">
  <p><label>编号（多个以逗号分隔） <input name="sysFileIds" class="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
// the answer, or 已提交 when it is empty; then the files again
function sent(text) {
  if (!text) document.getElementById('msg').textContent = '已提交';
  loadFiles();
}
</script>
</body>
</html>
