<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>无权访问</title></head>
<body>
<h1>无权访问</h1>
<p>您没有访问该功能的权限，或该页面不存在。</p>
<p><a href="${pageContext.request.contextPath}/index/index.action">返回首页</a></p>
</body>
</html>
