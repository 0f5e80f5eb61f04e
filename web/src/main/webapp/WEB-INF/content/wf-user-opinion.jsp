<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>常用意见</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>我的常用意见</h1>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>意见</th></tr></thead>
  <tbody></tbody>
</table>
<h2>新增 / 修改（编号为空时新增）</h2>
<form action="wf-user-opinion!save.action" onsubmit="return ads.send(this, sent)">
  <p><label>编号 <input name="id"></label></p>
  <p><label>意见 <textarea name="opinion" rows="3" cols="40"></textarea></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form action="wf-user-opinion!delete.action" onsubmit="return ads.send(this, sent)">
  <p><label>编号（多个以逗号分隔） <input name="ids" class="ids"></label> <button type="submit">删除</button></p>
</form>
<form action="wf-user-opinion!deleteAllByUserId.action" onsubmit="return ads.send(this, sent)"><p><button type="submit">删除我的全部意见</button></p></form>
<p id="msg"></p>
<script>
// wf-user-opinion!list fills the table; the forms post to save, delete and deleteAllByUserId.
function load() {
  ads.grid('rows', 'wf-user-opinion!list.action', ['id', 'opinion']);
}
// the answer, or 已提交 when it is empty; then the list again
function sent(text) {
  if (!text) document.getElementById('msg').textContent = '已提交';
  load();
}
load();
</script>
</body>
</html>
