<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程办结统计</title></head>
<body>
<h2>流程办结统计</h2>
<%@ include file="filter.jspf" %>
<table border="1" id="processes">
  <tr><th>模板</th><th>立案</th><th>在办</th><th>正常办结</th><th>正常办结率</th><th>超时办结</th><th>超时率</th><th>取消办结</th><th>取消率</th><th>挂起</th><th>挂起率</th><th>办结率</th></tr>
  <s:iterator value="#request.statWfFormList"><tr>
    <td><s:property value="templateName"/>（<s:property value="templateCode"/>）</td><td><s:property value="totalDrafts"/></td>
    <td><s:property value="totalDzbTimes"/></td><td><s:property value="totalNormalBj"/></td><td><s:property value="normalBjRate"/></td>
    <td><s:property value="totalOverTimes"/></td><td><s:property value="overTimeRate"/></td>
    <td><s:property value="totalCancelBj"/></td><td><s:property value="cancelBjRate"/></td>
    <td><s:property value="totalSuspendTimes"/></td><td><s:property value="suspendRate"/></td><td><s:property value="bjRate"/></td>
  </tr></s:iterator>
</table>
</body>
</html>
