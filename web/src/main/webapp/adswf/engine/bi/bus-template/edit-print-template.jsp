<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>打印模板</title></head>
<body>
<h1>模板附件（打印模板、红头文件）</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<form onsubmit="load(); return false;">模板id <input id="templateId" value="${param.templateId}" size="4"> <button>查询</button></form>
<table id="files" border="1">
  <thead><tr><th>id</th><th>模板编码</th><th>编码</th><th>文件名</th><th>路径</th><th>类型</th><th>格式</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<h2>上传</h2>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-template-print-ref!save.action" onsubmit="return ads.send(this, load)">
  <p>模板id <input name="templateId" value="${param.templateId}" size="4"> 编码 <input name="fileCode">
     类型 <select name="fileType"><option>PRINTTPL</option><option>REDHEAD</option></select> 格式 <input name="fileFormat" value="doc" size="4"></p>
  <p>目录（网站内）<input name="filePath" value="/upload/printtpl"> <input type="file" name="attachment"> <button>上传</button></p>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-template-print-ref!delete.action" onsubmit="return ads.send(this, load)">
  id <input name="ids" size="4"> <button>删除</button>
</form>
<h2>红头文件</h2>
<form onsubmit="ads.grid('redheads', ads.ctx + '/wf-template-print-ref!listRedHeadFiles.action', ['label', 'value'], null, 'templateCode=' + this.templateCode.value); return false;">
  模板编码 <input name="templateCode"> <button>列出</button>
</form>
<table id="redheads" border="1"><thead><tr><th>文件</th><th>路径</th></tr></thead><tbody></tbody></table>
<h2>业务表字段</h2>
<ul id="fields"></ul>
<script>
function load() {
  var id = document.getElementById('templateId').value;
  ads.grid('files', ads.ctx + '/wf-template-print-ref!list.action',
    ['id', 'templateCode', 'fileCode', 'fileName', 'filePath', 'fileType', 'fileFormat'],
    function (tr, f) {
      tr.insertCell().innerHTML = '<a href="wf-template-print-ref!readPrintTemplateFile.action?templateId=' + f.templateId + '&fileCode=' + f.fileCode + '">下载</a> '
        + '<a href="wf-template-print-ref!editFormAndPrintTemplate.action?id=' + f.id + '">编辑</a>';
    }, 'start=0&limit=100&templateId=' + id);
  if (id) ads.post(ads.ctx + '/wf-template-print-ref!getBusTableFields.action', 'templateId=' + id, function (text) {
    var ul = document.getElementById('fields');
    ul.innerHTML = '';
    (JSON.parse(text) || []).forEach(function (table) {
      var li = document.createElement('li');
      li.textContent = table.text + ': ' + (table.children || []).map(function (c) { return c.text; }).join(', ');
      ul.appendChild(li);
    });
  });
}
load();
</script>
</body>
</html>
