<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>常规工作时间设置</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>常规工作时间设置</h1>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>星期</th><th>上午上班</th><th>上午下班</th><th>下午上班</th><th>下午下班</th></tr></thead>
  <tbody></tbody>
</table>
<h2>设置（勾选的日子为工作日，时间为 HH:mm）</h2>
<form id="set">
<table border="1" cellpadding="3">
  <thead><tr><th>工作日</th><th>上午上班</th><th>上午下班</th><th>下午上班</th><th>下午下班</th></tr></thead>
  <tbody id="week"></tbody>
</table>
<p><button type="submit">保存</button></p>
</form>
<p id="msg"></p>
<script>
// wh-regular-work-time!list fills the table; setRegularWorkTime replaces the week with the checked days.
var days = ['星期日', '星期一', '星期二', '星期三', '星期四', '星期五', '星期六'];
var times = ['amStartTime', 'amEndTime', 'pmStartTime', 'pmEndTime'];
var week = document.getElementById('week');
days.forEach(function (name, i) {
  var tr = week.insertRow();
  tr.insertCell().innerHTML = '<label><input type="checkbox" name="day" value="' + (i + 1) + '"' + (i > 0 && i < 6 ? ' checked' : '') + '> ' + name + '</label>';
  ['08:30', '12:00', '14:00', '17:30'].forEach(function (t, j) {
    tr.insertCell().innerHTML = '<input size="5" name="' + times[j] + (i + 1) + '" value="' + t + '">';
  });
});
function load() {
  ads.grid('rows', 'wh-regular-work-time!list.action?start=0&limit=100', ['workdayDesc'].concat(times));
}
document.getElementById('set').onsubmit = function (e) {
  e.preventDefault();
  var f = this, params = [];
  Array.prototype.forEach.call(f.querySelectorAll('input[name=day]:checked'), function (box) {
    params.push('dayOfWeeks=' + box.value);
    times.forEach(function (t) { params.push(t + 's=' + encodeURIComponent(f[t + box.value].value)); });
  });
  ads.post('wh-regular-work-time!setRegularWorkTime.action', params.join('&'), function (text) {
    document.getElementById('msg').textContent = text;
    load();
  });
};
load();
</script>
</body>
</html>
