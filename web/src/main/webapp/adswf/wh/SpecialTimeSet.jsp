<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>特殊工作时间设置</title></head>
<body>
<h1>特殊工作时间设置（节假日、加班日）</h1>
<table border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>日期</th><th>休假/加班</th><th>时间段</th><th>说明</th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<h2>新增 / 修改一天（编号为空时新增；同一天不能重复新增）</h2>
<form id="save" data-method="save">
  <p><label>编号 <input name="id"></label></p>
  <p><label>日期 <input name="day" placeholder="yyyy-MM-dd"></label></p>
  <p><label><input type="radio" name="isHoliday" value="Y" checked> 休假</label> <label><input type="radio" name="isHoliday" value="N"> 加班</label></p>
  <input type="hidden" name="isAllDay" value="Y">
  <p><label>说明 <input name="memo"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>新增一段日期（含首尾两天）</h2>
<form id="period" data-method="addSpecialPeriod">
  <p><label>从 <input name="from" placeholder="yyyy-MM-dd"></label> <label>到 <input name="to" placeholder="yyyy-MM-dd"></label></p>
  <p><label><input type="radio" name="isHoliday" value="Y" checked> 休假</label> <label><input type="radio" name="isHoliday" value="N"> 加班</label></p>
  <p><label>说明 <input name="memo"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form id="del" data-method="delete">
  <p><label>编号（多个以逗号分隔） <input name="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
// wh-special-time!list fills the table; the forms post to save, addSpecialPeriod and delete.
function load() {
  var req = new XMLHttpRequest();
  req.open('GET', 'wh-special-time!list.action?start=0&limit=1000');
  req.onload = function () {
    var body = document.getElementById('rows');
    body.innerHTML = '';
    (JSON.parse(req.responseText).result || []).forEach(function (row) {
      var tr = body.insertRow();
      ['id', 'day', 'holidayOrWork', 'timeSpanDesc', 'memo'].forEach(function (c) { tr.insertCell().textContent = row[c] == null ? '' : row[c]; });
    });
  };
  req.send();
}
Array.prototype.forEach.call(document.forms, function (form) {
  form.onsubmit = function (e) {
    e.preventDefault();
    var params = new URLSearchParams();
    new FormData(form).forEach(function (v, k) { if (v !== '') params.append(k, v); });
    if (form.ids) { params.delete('ids'); form.ids.value.split(',').forEach(function (id) { params.append('ids', id.trim()); }); }
    var req = new XMLHttpRequest();
    req.open('POST', 'wh-special-time!' + form.getAttribute('data-method') + '.action');
    req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    req.onload = function () { document.getElementById('msg').textContent = req.responseText || '已提交'; load(); };
    req.send(params.toString());
  };
});
load();
</script>
</body>
</html>
