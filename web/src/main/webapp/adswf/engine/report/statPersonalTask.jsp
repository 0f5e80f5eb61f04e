<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>个人办件统计</title></head>
<body>
<h2>个人办件统计</h2>
<%@ include file="filter.jspf" %>
<table border="1" id="tasks">
  <tr><th>办理人</th><th>模板</th><th>环节</th><th>签收数</th><th>按时提交</th><th>按时率</th><th>超时提交</th><th>超时率</th><th>在办</th><th>挂起</th></tr>
  <s:iterator value="#request.taskFormList"><tr>
    <td><s:property value="assigneeName"/>（<s:property value="assignee"/>）</td><td><s:property value="templateName"/></td>
    <td><s:property value="activityChineseName"/></td><td><s:property value="totalSignTimes"/></td>
    <td><s:property value="notOverTimeSubmits"/></td><td><s:property value="notOverTimeRate"/></td>
    <td><s:property value="overTimeSubmits"/></td><td><s:property value="overTimeRate"/></td>
    <td><s:property value="totalZbs"/></td><td><s:property value="totalSuspendTimes"/></td>
  </tr></s:iterator>
</table>
</body>
</html>
