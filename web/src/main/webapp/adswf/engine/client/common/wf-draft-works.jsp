<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>拟稿</title></head>
<body>
<h1>拟稿</h1>
<p>您可以在以下业务模板上拟稿：</p>
<s:iterator value="templateTypeList">
  <h2><s:property value="templateTypeName"/></h2>
  <ul>
  <s:iterator value="templateList">
    <li><a href="work-task!wfDraft.action?templateCode=<s:property value="templateCode"/>"><s:property value="templateName"/></a>
      （<s:property value="templateCode"/>）</li>
  </s:iterator>
  </ul>
</s:iterator>
</body>
</html>
