<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>常用意见</title></head>
<body>
<h1>我的常用意见</h1>
<table border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>意见</th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<h2>新增 / 修改（编号为空时新增）</h2>
<form data-method="save">
  <p><label>编号 <input name="id"></label></p>
  <p><label>意见 <textarea name="opinion" rows="3" cols="40"></textarea></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form data-method="delete">
  <p><label>编号（多个以逗号分隔） <input name="ids"></label> <button type="submit">删除</button></p>
</form>
<form data-method="deleteAllByUserId"><p><button type="submit">删除我的全部意见</button></p></form>
<p id="msg"></p>
<script>
// wf-user-opinion!list fills the table; the forms post to save, delete and deleteAllByUserId.
function load() {
  var req = new XMLHttpRequest();
  req.open('GET', 'wf-user-opinion!list.action');
  req.onload = function () {
    var body = document.getElementById('rows');
    body.innerHTML = '';
    (JSON.parse(req.responseText).result || []).forEach(function (row) {
      var tr = body.insertRow();
      tr.insertCell().textContent = row.id;
      tr.insertCell().textContent = row.opinion == null ? '' : row.opinion;
    });
  };
  req.send();
}
Array.prototype.forEach.call(document.forms, function (form) {
  form.onsubmit = function (e) {
    e.preventDefault();
    var params = new URLSearchParams();
    new FormData(form).forEach(function (v, k) {
      if (k === 'ids') v.split(',').forEach(function (id) { if (id.trim()) params.append(k, id.trim()); });
      else if (v !== '') params.append(k, v);
    });
    var req = new XMLHttpRequest();
    req.open('POST', 'wf-user-opinion!' + form.getAttribute('data-method') + '.action');
    req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    req.onload = function () { document.getElementById('msg').textContent = req.responseText || '已提交'; load(); };
    req.send(params.toString());
  };
});
load();
</script>
</body>
</html>
