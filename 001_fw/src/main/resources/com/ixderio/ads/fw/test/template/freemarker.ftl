<html>
<body>
<p>${userName}，您好！</p>
<p>这是一封由FreeMarker模板生成的邮件。</p>
</body>
</html>
