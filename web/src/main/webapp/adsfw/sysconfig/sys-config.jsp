<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统配置</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>系统配置</h1>
<table id="configs" border="1">
  <thead><tr><th>ID</th><th>配置项</th><th>配置值</th><th>说明</th></tr></thead><tbody></tbody>
</table>
<h2>修改配置值</h2>
<form method="post" action="sys-config!save.action">
  <label>配置项 <input name="key" id="key"></label> <label>配置值 <input name="value" id="value"></label>
  <button type="submit">保存</button>
</form>
<script>
ads.grid('configs', 'sys-config!list.action', ['id', 'key', 'value', 'memo'], function (tr, row) {
  tr.onclick = function () {
    document.getElementById('key').value = row.key;
    document.getElementById('value').value = row.value;
  };
});
</script>
</body>
</html>
