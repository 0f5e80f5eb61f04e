<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程挂起统计</title></head>
<body>
<h2>流程挂起统计</h2>
<%@ include file="filter.jspf" %>
<table border="1" id="suspends">
  <tr><th>模板</th><th>立案数</th><th>挂起次数</th><th>挂起业务数</th><th>挂起率</th></tr>
  <s:iterator value="#request.suspendList"><tr>
    <td><s:property value="templateName"/>（<s:property value="templateCode"/>）</td><td><s:property value="draftTotal"/></td>
    <td><s:property value="suspendTotalCount"/></td><td><s:property value="suspendTotalBuz"/></td><td><s:property value="suspendRate"/></td>
  </tr></s:iterator>
</table>
</body>
</html>
