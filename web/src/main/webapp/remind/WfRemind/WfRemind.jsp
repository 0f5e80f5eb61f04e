<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>催办提醒</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>我收到的催办</h1>
<p><a href="${pageContext.request.contextPath}/remind/WfRemind/WfRemind-input.jsp">催办一个流程</a></p>
<%@ include file="remind-table.jspf" %>
<h2>删除</h2>
<form action="${pageContext.request.contextPath}/wf-remind!delete.action" onsubmit="return ads.send(this, deleted)">
  <p><label>编号（多个以逗号分隔） <input name="checkedIds" class="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
// the answer, or 已删除 when it is empty; then the reminders again
function deleted(text) {
  if (!text) document.getElementById('msg').textContent = '已删除';
  loadReminds();
}
</script>
</body>
</html>
