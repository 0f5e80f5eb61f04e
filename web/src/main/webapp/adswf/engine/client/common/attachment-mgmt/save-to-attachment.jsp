<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单存为附件</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>表单存为附件：<s:property value="templateCode"/> <s:property value="fileCode"/></h1>
<%@ include file="form-data.jspf" %>
<form id="save">
  <p><label>文件名 <input name="fileName" value="<s:property value="fileCode"/>"></label> <button type="submit">保存为附件</button></p>
</form>
<p id="msg"></p>
<script>
// The form's data as a Word-readable (HTML) .doc, uploaded by uploadDocument as an attachment of the business item.
document.getElementById('save').onsubmit = function (e) {
  e.preventDefault();
  var rows = Object.keys(formData).map(function (k) {
    var esc = function (s) { return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;'); };
    return '<tr><th>' + esc(k) + '</th><td>' + esc(formData[k]) + '</td></tr>';
  }).join('');
  var doc = '<html><head><meta charset="UTF-8"></head><body><table border="1">' + rows + '</table></body></html>';
  var data = new FormData();
  data.append('entity', '<s:property value="tableName" escapeHtml="false" escapeJavaScript="true"/>');
  data.append('entityId', '<s:property value="entityId" escapeHtml="false" escapeJavaScript="true"/>');
  data.append('fileName', this.fileName.value);
  data.append('fileFormat', 'doc');
  data.append('fileType', '0');
  data.append('attachment', new Blob([doc], {type: 'application/msword'}), this.fileName.value + '.doc');
  ads.post(ads.ctx + '/wf-attachment-mgmt!uploadDocument.action', data, function (text) {
    document.getElementById('msg').textContent = text;
  });
};
</script>
</body>
</html>
