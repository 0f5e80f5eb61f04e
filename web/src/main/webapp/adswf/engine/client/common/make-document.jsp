<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>生成正式文件</title></head>
<body>
<h1>生成正式文件</h1>
<%-- the saved document's fields for its print template (WfUtils.wfBusPrint), and the record the file belongs to --%>
<p>业务 <s:property value="#request.busType"/>，记录 <s:property value="#request.entity"/> <s:property value="#request.entityId"/></p>
<table border="1">
  <s:iterator value="#request.WF_BUS_CLIENT_PRINT_BUFFER.keySet()" var="field">
    <tr><th><s:property value="#field"/></th><td><s:property value="#request.WF_BUS_CLIENT_PRINT_BUFFER[#field]"/></td></tr>
  </s:iterator>
</table>
<p><button onclick="window.print()">打印</button></p>
</body>
</html>
