<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托代理</title></head>
<body>
<h1>新增 / 修改委托</h1>
<%@ include file="agency-form.jspf" %>
<script>
// wf-agency!input gives the login user as principal (and, with ?id=, the stored agency to edit).
(function () {
  var req = new XMLHttpRequest();
  req.open('GET', ctx + '/wf-agency!input.action' + location.search);
  req.onload = function () {
    var form = (JSON.parse(req.responseText).result || [])[0] || {};
    form.principal = form.principal || form.loginUserCode;
    form.principalName = form.principalName || form.loginUserName;
    fillAgencyForm(form);
  };
  req.send();
})();
</script>
<p><a href="${pageContext.request.contextPath}/wf-agency.action">返回委托列表</a></p>
</body>
</html>
