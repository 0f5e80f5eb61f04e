<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>催办提醒</title></head>
<body>
<h1>我收到的催办</h1>
<p><a href="${pageContext.request.contextPath}/remind/WfRemind/WfRemind-input.jsp">催办一个流程</a></p>
<%@ include file="remind-table.jspf" %>
<h2>删除</h2>
<form id="del">
  <p><label>编号（多个以逗号分隔） <input name="ids"></label> <button type="submit">删除</button></p>
</form>
<p id="msg"></p>
<script>
document.getElementById('del').onsubmit = function (e) {
  e.preventDefault();
  var params = this.ids.value.split(',').map(function (id) { return 'checkedIds=' + encodeURIComponent(id.trim()); }).join('&');
  var req = new XMLHttpRequest();
  req.open('POST', ctx + '/wf-remind!delete.action');
  req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  req.onload = function () { document.getElementById('msg').textContent = req.responseText || '已删除'; loadReminds(); };
  req.send(params);
};
</script>
</body>
</html>
