<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文档管理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>文档管理</h1>
<p><label>版本 <select id="version"></select></label> 选中目录：<b id="selected">（根目录）</b></p>
<h2>目录</h2>
<ul id="tree"></ul>
<form id="catNew"><label>新建子目录 <input name="text"></label> <button type="submit">新建</button></form>
<form id="catRename"><label>改名为 <input name="text"></label> <button type="submit">改名</button></form>
<form id="catDelete"><button type="submit">删除选中目录（连同其中文档）</button></form>
<h2>文档</h2>
<form id="search">
  <label>文档名 <input name="name"></label> <label>文件名 <input name="fileName"></label>
  <label>类型 <input name="docType"></label> <label>状态 <input name="status"></label>
  <button type="submit">查询（选中目录）</button>
</form>
<table id="docs" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>文档名</th><th>文件名</th><th>类型</th><th>有效期</th><th>状态</th><th>版本</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<h2>上传 / 修改文档（编号为空时上传新文档到选中目录）</h2>
<form id="docForm" method="post" enctype="multipart/form-data" action="document-manager!docsave.action">
  <input type="hidden" name="form.dirName">
  <p><label>编号 <input name="form.id"></label></p>
  <p><label>文档名 <input name="form.name"></label></p>
  <p><label>有效期（如 30年12月31日） <input name="form.povd"></label></p>
  <p><label>状态 <input name="form.status" value="有效"></label></p>
  <p><label>另存文件名（不含扩展名，可空） <input name="form.fileName"></label></p>
  <p><label>文件 <input type="file" name="form.load"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>附件归档</h2>
<form id="archive">
  <p><label>新目录名 <input name="docName"></label> <label>附件编号（逗号分隔） <input name="sysFileIds"></label>
    <button type="submit">归档到选中目录下</button></p>
</form>
<p id="msg"></p>
<script>
// The category tree (category!viewtree, one level per call), the versions, the category and document methods.
var selected = {id: 0, name: null};
function show(text) { document.getElementById('msg').textContent = text; }
function version() { return document.getElementById('version').value; }
function select(id, name) {
  selected = {id: id, name: name};
  document.getElementById('selected').textContent = name || '（根目录）';
  document.getElementById('docForm')['form.dirName'].value = name || '';
  loadDocs();
}
// a directory is chosen by a click and holds its own list; a document links to its download
function treeUrl(id) { return 'category!viewtree.action?id=' + id + '&version=' + encodeURIComponent(version()); }
function reload() {
  ads.tree(document.getElementById('tree'), treeUrl(0), function (node, li) {
    var a = document.createElement('a');
    a.href = '#';
    a.textContent = node.text;
    if (node.partyType === 'DIR') a.onclick = function (e) { e.preventDefault(); select(node.dirId, node.dirName); };
    else a.href = 'document-manager!predownload.action?id=' + node.docId;
    li.appendChild(a);
  }, function (node) { return node.partyType === 'DIR' ? treeUrl(node.dirId) : null; });
  loadDocs();
}
function loadDocs() {
  var q = new URLSearchParams(new FormData(document.getElementById('search')));
  if (selected.id) q.set('dirId', selected.id);
  ads.grid('docs', 'document-manager!doclist.action?start=0&limit=1000&' + q.toString(),
      ['id', 'name', 'fileName', 'docType', 'povd', 'status', 'version'], function (tr, row) {
    var cell = tr.insertCell(), down = document.createElement('a'), edit = document.createElement('a'), del = document.createElement('a');
    down.href = 'document-manager!predownload.action?id=' + row.id; down.textContent = '下载 ';
    edit.href = '#'; edit.textContent = '修改 ';
    edit.onclick = function (e) {
      e.preventDefault();
      ads.get('document-manager!docload.action?id=' + row.id, function (t) {
        var doc = JSON.parse(t), f = document.getElementById('docForm');
        f['form.id'].value = doc.id; f['form.name'].value = doc.name || ''; f['form.status'].value = doc.status || '';
        f['form.dirName'].value = doc.dirName || '';
        // docload gives the expiry date as yyyy-MM-dd, docsave reads it as in the form's example
        f['form.povd'].value = (doc.povd || '').replace(/^(\d+)-(\d+)-(\d+)$/, '$1年$2月$3日');
      });
    };
    del.href = '#'; del.textContent = '删除';
    del.onclick = function (e) {
      e.preventDefault();
      ads.post('document-manager!docdelete.action', 'docIds=' + row.id, function (t) { show(t); reload(); });
    };
    cell.appendChild(down); cell.appendChild(edit); cell.appendChild(del);
  });
}
document.getElementById('catNew').onsubmit = function (e) {
  e.preventDefault();
  ads.post('category!catsave.action', 'pid=' + selected.id + '&version=' + encodeURIComponent(version())
      + '&text=' + encodeURIComponent(this.text.value), function (t) { show(t); reload(); });
};
document.getElementById('catRename').onsubmit = function (e) {
  e.preventDefault();
  ads.post('category!catupdate.action', 'id=' + selected.id + '&text=' + encodeURIComponent(this.text.value),
      function (t) { show(t); reload(); });
};
document.getElementById('catDelete').onsubmit = function (e) {
  e.preventDefault();
  ads.post('category!catdelete.action', 'dirId=' + selected.id, function (t) { show(t); select(0, null); reload(); });
};
document.getElementById('search').onsubmit = function (e) { e.preventDefault(); loadDocs(); };
document.getElementById('docForm').onsubmit = function (e) {
  e.preventDefault();
  var data = new FormData(this);
  data.set('form.version', version());
  // fields left empty are not sent (an empty date or directory name is not one)
  Array.from(data.keys()).forEach(function (k) { if (data.get(k) === '') data.delete(k); });
  ads.post(this.action, data, function (t) { show(t); reload(); });
};
document.getElementById('archive').onsubmit = function (e) {
  e.preventDefault();
  var body = 'parentCid=' + selected.id + '&docName=' + encodeURIComponent(this.docName.value);
  this.sysFileIds.value.split(',').forEach(function (id) { if (id.trim()) body += '&sysFileIds=' + id.trim(); });
  ads.post('document-manager!archive.action', body, function (t) { show(t); reload(); });
};
document.getElementById('version').onchange = reload;
ads.get('category!versionList.action', function (text) {
  var sel = document.getElementById('version');
  JSON.parse(text).forEach(function (v) {
    var o = document.createElement('option'); o.value = o.textContent = v.mainversion; sel.appendChild(o);
  });
  reload();
});
</script>
</body>
</html>
