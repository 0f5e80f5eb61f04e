<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>属性审计日志</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>属性审计日志</h1>
<form id="search" onsubmit="load(); return false;">
  <label>实体 <input name="entity"></label> <label>实体ID <input name="entityId"></label>
  <button type="submit">查询</button>
</form>
<form action="sys-prop-audit-log!delete.action" onsubmit="return ads.send(this, load)">
<table id="logs" border="1">
  <thead><tr><th>选择</th><th>ID</th><th>实体</th><th>实体ID</th><th>属性</th><th>原值</th><th>新值</th><th>修改人</th><th>修改时间</th></tr></thead><tbody></tbody>
</table>
<p>点击ID查看该实体的全部变更。</p>
<button type="submit">删除选中的日志</button>
</form>
<script>
function load() {
  ads.grid('logs', 'sys-prop-audit-log!list.action?start=0&limit=200&' + ads.query(document.getElementById('search')),
      ['id', 'entity', 'entityId', 'propertyComment', 'oldValue', 'newValue', 'updator', 'updateTime'],
      function (tr, row) {
        ads.check(tr, 'ids', row.id);
        tr.cells[1].onclick = function () {
          location.href = 'sys-prop-audit-log!showPropAuditLog.action?entity=' + encodeURIComponent(row.entity)
              + '&entityId=' + encodeURIComponent(row.entityId);
        };
      });
}
load();
</script>
</body>
</html>
