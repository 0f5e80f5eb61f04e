<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件不存在</title></head>
<body>
<h1>文件不存在</h1>
<p>要下载的文档的文件已不存在。</p>
<p><a href="document-manager.action">返回文档管理</a></p>
</body>
</html>
