<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统初始化</title></head>
<body>
<h1>系统初始化</h1>
<p>系统尚未初始化。设置系统管理员（登录名 aosadmin）的密码后初始化系统，再<a href="${pageContext.request.contextPath}/auth/login.action">登录</a>。</p>
<script src="${pageContext.request.contextPath}/resources/js/md5.min.js"></script>
<form method="post" action="${pageContext.request.contextPath}/initconfig/init-config!init.action" onsubmit="this.aosAdminPassword.value = md5(this.aosAdminPassword.value)">
  <p><label>系统管理员密码 <input type="password" name="aosAdminPassword"></label></p>
  <p><button type="submit">初始化</button></p>
</form>
</body>
</html>
