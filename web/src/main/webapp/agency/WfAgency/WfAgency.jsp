<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托代理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>我的委托（我不在时由代理人办理）</h1>
<p><a href="${pageContext.request.contextPath}/agency/WfAgency/WfAgency-input.jsp">新增委托</a>
 | <a href="${pageContext.request.contextPath}/wf-agency!setAgent.action">设置代理人</a></p>
<table id="rows" border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>委托人</th><th>代理人</th><th>开始</th><th>结束</th><th>业务模板</th><th>环节</th><th>原因</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<h2>删除</h2>
<form action="${pageContext.request.contextPath}/wf-agency!delete.action" onsubmit="return ads.send(this, load)">
  <p><label>编号（多个以逗号分隔） <input name="ids" class="ids"></label> <button type="submit">删除</button></p>
</form>
<h2>查找用户（代理人）</h2>
<form id="users">
  <p><label>登录名 <input name="userCode"></label> <label>姓名 <input name="userName"></label> <button type="submit">查找</button></p>
</form>
<table id="found" border="1" cellpadding="3"><thead><tr><th>登录名</th><th>姓名</th></tr></thead><tbody></tbody></table>
<p id="msg"></p>
<script>
// wf-agency!list fills the table (the login user's agencies); delete and getAllUsers as the grid calls them.
function load() {
  ads.grid('rows', ads.ctx + '/wf-agency!list.action?start=0&limit=1000',
      ['id', 'principalName', 'agentName', 'startDate', 'endDate', 'wfTemplateNames', 'activityChineseNames', 'reason'], function (tr, row) {
    tr.insertCell().innerHTML = '<a href="' + ads.ctx + '/agency/WfAgency/WfAgency-input.jsp?id=' + row.id + '">修改</a>';
  });
}
document.getElementById('users').onsubmit = function (e) {
  e.preventDefault();
  ads.grid('found', ads.ctx + '/wf-agency!getAllUsers.action?start=0&limit=50&userCode=' + encodeURIComponent(this.userCode.value)
      + '&userName=' + encodeURIComponent(this.userName.value), ['loginName', 'userName']);
};
load();
</script>
</body>
</html>
