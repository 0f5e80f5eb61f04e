<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>打印</title></head>
<body>
<%-- The business form's fields as WfUtils.wfBusPrint put them in the request (WF_BUS_CLIENT_PRINT_BUFFER). --%>
<h1>打印</h1>
<table border="1" cellpadding="3">
  <s:iterator value="#request.WF_BUS_CLIENT_PRINT_BUFFER.keySet()" var="field">
    <tr><th><s:property value="#field"/></th><td><s:property value="#request.WF_BUS_CLIENT_PRINT_BUFFER[#field]"/></td></tr>
  </s:iterator>
</table>
<p><button type="button" onclick="window.print()">打印</button></p>
</body>
</html>
