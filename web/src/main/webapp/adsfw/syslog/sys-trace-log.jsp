<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>跟踪日志</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>跟踪日志</h1>
<form id="search" onsubmit="load(); return false;">
  <label>用户 <input name="userName"></label> <label>级别 <input name="logLevel" size="6"></label>
  <button type="submit">查询</button>
</form>
<form action="sys-trace-log!delete.action" onsubmit="return ads.send(this, load)">
<table id="logs" border="1">
  <thead><tr><th>选择</th><th>ID</th><th>用户</th><th>时间</th><th>记录者</th><th>类</th><th>方法</th><th>耗时(ms)</th><th>功能</th><th>描述</th></tr></thead><tbody></tbody>
</table>
<button type="submit">删除选中的日志</button>
</form>

<h2>功能访问统计</h2>
<table id="counts" border="1">
  <thead><tr><th>应用</th><th>模块</th><th>功能</th><th>次数</th></tr></thead><tbody></tbody>
</table>
<h2>访问明细 <span id="detailOf"></span></h2>
<table id="details" border="1">
  <thead><tr><th>ID</th><th>用户</th><th>部门</th><th>时间</th><th>请求</th></tr></thead><tbody></tbody>
</table>
<script>
function load() {
  ads.grid('logs', 'sys-trace-log!list.action?start=0&limit=200&sort=id&dir=desc&' + ads.query(document.getElementById('search')),
      ['id', 'userName', 'logTime', 'logLogger', 'operationClass', 'operationMethod', 'operationDuration', 'operationFunc', 'operationDesc'],
      function (tr, row) { ads.check(tr, 'ids', row.id); });
}
function loadDetails(func) {
  document.getElementById('detailOf').textContent = func;
  ads.grid('details', 'sys-trace-log!countDetails.action?start=0&limit=200&operationFunc=' + encodeURIComponent(func),
      ['id', 'userName', 'orgName', 'logTime', 'requestPath']);
}
load();
ads.grid('counts', 'sys-trace-log!count.action?start=0&limit=200', ['operationApp', 'operationModule', 'operationFunc', 'useCount'],
    function (tr, row) { tr.onclick = function () { loadDetails(row.operationFunc); }; });
</script>
</body>
</html>
