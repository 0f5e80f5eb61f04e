<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>打印</title></head>
<body>
<h1>打印</h1>
<%-- the business form's fields, as WfUtils.wfBusPrint puts them in the request --%>
<table border="1">
  <s:iterator value="#request.WF_BUS_CLIENT_PRINT_BUFFER">
    <tr><th><s:property value="key"/></th><td><s:property value="value"/></td></tr>
  </s:iterator>
</table>
<p><button onclick="window.print()">打印</button></p>
</body>
</html>
