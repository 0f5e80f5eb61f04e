<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>特殊工作时间设置</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>特殊工作时间设置（节假日、加班日）</h1>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>日期</th><th>休假/加班</th><th>时间段</th><th>说明</th></tr></thead>
  <tbody></tbody>
</table>
<h2>新增 / 修改一天（编号为空时新增；同一天不能重复新增）</h2>
<form id="save" action="wh-special-time!save.action" onsubmit="return ads.send(this, sent)">
  <p><label>编号 <input name="id"></label></p>
  <p><label>日期 <input name="day" placeholder="yyyy-MM-dd"></label></p>
  <p><label><input type="radio" name="isHoliday" value="Y" checked> 休假</label> <label><input type="radio" name="isHoliday" value="N"> 加班</label></p>
  <input type="hidden" name="isAllDay" value="Y">
  <p><label>说明 <input name="memo"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>新增一段日期（含首尾两天）</h2>
<form id="period" action="wh-special-time!addSpecialPeriod.action" onsubmit="return ads.send(this, sent)">
  <p><label>从 <input name="from" placeholder="yyyy-MM-dd"></label> <label>到 <input name="to" placeholder="yyyy-MM-dd"></label></p>
  <p><label><input type="radio" name="isHoliday" value="Y" checked> 休假</label> <label><input type="radio" name="isHoliday" value="N"> 加班</label></p>
  <p><label>说明 <input name="memo"></label></p>
  <p><button type="submit">保存</button></p>
</form>
<h2>删除</h2>
<form id="del" action="wh-special-time!delete.action" onsubmit="return ads.send(this, sent)">
  <p><label>编号（多个以逗号分隔） <input name="ids" class="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
// wh-special-time!list fills the table; the forms post to save, addSpecialPeriod and delete.
function load() {
  ads.grid('rows', 'wh-special-time!list.action?start=0&limit=1000', ['id', 'day', 'holidayOrWork', 'timeSpanDesc', 'memo']);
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
