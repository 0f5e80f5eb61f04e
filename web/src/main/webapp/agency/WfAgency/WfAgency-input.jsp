<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托代理</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>新增 / 修改委托</h1>
<%@ include file="agency-form.jspf" %>
<script>
// wf-agency!input gives the login user as principal (and, with ?id=, the stored agency to edit).
ads.get(ads.ctx + '/wf-agency!input.action' + location.search, function (text) {
  var form = (JSON.parse(text).result || [])[0] || {};
  form.principal = form.principal || form.loginUserCode;
  form.principalName = form.principalName || form.loginUserName;
  fillAgencyForm(form);
});
</script>
<p><a href="${pageContext.request.contextPath}/wf-agency.action">返回委托列表</a></p>
</body>
</html>
