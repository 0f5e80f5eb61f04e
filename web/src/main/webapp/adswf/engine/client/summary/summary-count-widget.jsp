<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待办统计</title></head>
<body>
<h1>待办统计</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<form onsubmit="load(); return false;">
  分组 <select id="groupBy"><option value="templateName">按模板</option><option value="templateTypeName">按模板类型</option></select>
  模板类型 <input id="templateTypeName"> <button>统计</button>
</form>
<ul id="counts"></ul>
<p><a href="wf-task-summary!loadDbSummaryView.action">待办任务</a></p>
<script>
// the user's open tasks counted by template or template type (the text of each node, without its markup)
function load() {
  ads.post(ads.ctx + '/wf-task-summary!getSummaryCount.action', ads.query({groupByProperty: document.getElementById('groupBy').value,
      templateTypeName: document.getElementById('templateTypeName').value}), function (text) {
    var list = document.getElementById('counts');
    list.innerHTML = '';
    (JSON.parse(text) || []).forEach(function (node) {
      list.insertAdjacentHTML('beforeend', '<li></li>');
      list.lastChild.textContent = node.text.replace(/<[^>]*>/g, '').replace(/&nbsp;/g, ' ');
    });
  });
}
load();
</script>
</body>
</html>
