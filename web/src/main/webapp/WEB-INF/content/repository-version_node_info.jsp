<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程版本信息</title></head>
<body>
<h2>流程 <s:property value="processDefKey"/> 版本 <s:property value="processVersion"/></h2>
<p><a href="repository!loadProcessDefXmlFileOutToXml.action?processDefId=<s:property value="processDefKey"/>-<s:property value="processVersion"/>">流程定义XML</a></p>
<p><a href="repository.action">返回</a></p>
</body>
</html>
