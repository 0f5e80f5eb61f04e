<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录日志</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>登录日志</h1>
<form id="search" onsubmit="load(); return false;">
  <label>用户 <input name="userName"></label>
  <label>状态 <select name="loginState"><option value="">全部</option><option value="1">登录成功</option><option value="0">登录失败</option></select></label>
  <label>登录日期从 <input name="startDate" placeholder="yyyy-MM-dd"></label> <label>到 <input name="endDate" placeholder="yyyy-MM-dd"></label>
  <button type="submit">查询</button>
</form>
<form action="sys-login-log!delete.action" onsubmit="return ads.send(this, load)">
<table id="logs" border="1">
  <thead><tr><th>选择</th><th>ID</th><th>用户</th><th>登录时间</th><th>IP</th><th>状态</th><th>信息</th></tr></thead><tbody></tbody>
</table>
<button type="submit">删除选中的日志</button>
</form>
<script>
function load() {
  ads.grid('logs', 'sys-login-log!list.action?start=0&limit=200&sort=id&dir=desc&' + ads.query(document.getElementById('search')),
      ['id', 'userName', 'loginTime', 'clientIp', 'loginState', 'loginMessage'],
      function (tr, row) { ads.check(tr, 'ids', row.id); });
}
load();
</script>
</body>
</html>
