<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>收文传阅</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>收文传阅</h1>
<p>阅文人：<s:property value="currUserName"/> | <a href="oa-shouwen!printCbd.action?id=<s:property value="id"/>">打印处理单</a></p>
<table border="1" cellpadding="3">
  <tr><th>收文编号</th><td><s:property value="code"/></td><th>收文顺序号</th><td><s:property value="seq"/></td></tr>
  <tr><th>文件标题</th><td colspan="3"><s:property value="title"/></td></tr>
  <tr><th>文种</th><td><s:property value="docType"/></td><th>来文单位</th><td><s:property value="fromUnit"/></td></tr>
  <tr><th>密级</th><td><s:property value="secret"/></td><th>紧急程度</th><td><s:property value="urgency"/></td></tr>
  <tr><th>收文日期</th><td><s:date name="receivedDate" format="yyyy-MM-dd"/></td><th>办理时限</th><td><s:property value="executeLimit"/></td></tr>
  <tr><th>内容摘要</th><td colspan="3"><s:property value="docSummary"/></td></tr>
</table>
<p>阅毕请写下意见并发送。</p>
<%@ include file="/adswf/engine/app/wf-send.jspf" %>
</body>
</html>
