<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>超时预警统计</title></head>
<body>
<h2>超时预警统计</h2>
<%@ include file="filter.jspf" %>
<table border="1" id="totals">
  <tr><th>在办业务数</th><td id="totalZb"><s:property value="#request.totalZb"/></td></tr>
  <tr><th>正常在办（进度不超过一半）</th><td id="totalZbZc"><s:property value="#request.totalZbZc"/></td></tr>
  <s:iterator value="#request.warnMap.keySet()" var="warn"><tr><th><s:property value="#warn.itemName"/>（<s:property value="#warn.itemMemo"/>）</th><td><s:property value="#request.warnMap[#warn]"/></td></tr></s:iterator>
  <tr><th>立案数</th><td id="totalDraft"><s:property value="#request.totalDraft"/></td></tr>
  <tr><th>办结数</th><td id="totalBj"><s:property value="#request.totalBj"/></td></tr>
  <tr><th>正常办结数</th><td id="totalNormBj"><s:property value="#request.totalNormBj"/></td></tr>
</table>
</body>
</html>
