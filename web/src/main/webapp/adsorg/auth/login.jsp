<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body>
<h1>登录</h1>
<s:if test="msg != null && msg != ''"><p class="msg"><s:property value="msg"/></p></s:if>
<script src="${pageContext.request.contextPath}/resources/js/md5.min.js"></script>
<!-- the password is sent as its MD5 digest, which is what the server keeps -->
<form method="post" action="${pageContext.request.contextPath}/auth/login!checkValid.action" onsubmit="this.password.value = md5(this.password.value)">
  <p><label>用户名 <input name="loginName" value="<s:property value="loginName"/>"></label></p>
  <p><label>密码 <input type="password" name="password"></label></p>
  <p><button type="submit">登录</button></p>
</form>
</body>
</html>
