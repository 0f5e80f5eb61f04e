<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>环节耗时统计</title></head>
<body>
<h2>环节耗时统计</h2>
<%@ include file="filter.jspf" %>
<s:set var="stat" value="#request.statWfForm"/>
<p>模板：<s:property value="#stat.templateName"/>（<s:property value="#stat.templateCode"/>，流程 <s:property value="#stat.wfDefKey"/>）</p>
<table border="1" id="activities">
  <tr><th>环节</th><th>平均耗时（天）</th><th>时限</th><th>超时业务数</th><th>挂起次数</th></tr>
  <s:iterator value="#stat.taskChildren"><tr>
    <td><s:property value="activityChineseName"/>（<s:property value="activityName"/>）</td><td><s:property value="avgDuation"/></td>
    <td><s:property value="taskTimeLimit"/></td><td><s:property value="totalOverTimes"/></td><td><s:property value="totalSuspendTimes"/></td>
  </tr></s:iterator>
  <tr><th>合计</th><td><s:property value="#stat.sumCosumeTime"/></td><td><s:property value="#stat.sumTimeLimit"/></td>
    <td><s:property value="#stat.sumOverTimes"/></td><td><s:property value="#stat.sumSuspends"/></td></tr>
</table>
<table border="1" id="totals">
  <tr><th>立案</th><th>在办</th><th>正常办结</th><th>超时办结</th><th>取消办结</th><th>挂起</th><th>办结率</th></tr>
  <tr><td><s:property value="#stat.totalDrafts"/></td><td><s:property value="#stat.totalDzbTimes"/></td><td><s:property value="#stat.totalNormalBj"/></td>
    <td><s:property value="#stat.totalOverTimes"/></td><td><s:property value="#stat.totalCancelBj"/></td>
    <td><s:property value="#stat.totalSuspendTimes"/></td><td><s:property value="#stat.bjRate"/></td></tr>
</table>
</body>
</html>
