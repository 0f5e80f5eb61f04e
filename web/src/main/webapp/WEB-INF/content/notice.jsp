<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>通知公告</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>通知公告</h1>
<form method="get" action="notice!list.action">
  <label>标题 <input name="title" value="<s:property value="title"/>"></label>
  <label>发布人 <input name="publisher" value="<s:property value="publisher"/>"></label>
  <label>内容 <input name="content" value="<s:property value="content"/>"></label>
  <input type="hidden" name="page.pageSize" value="100">
  <button type="submit">查询</button>
  <a href="notice!input.action?templateCode=testNotice&activityName=task1">起草通知（模板 testNotice）</a>
</form>
<table border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>标题</th><th>重要程度</th><th>会签后</th><th>发布人</th><th>发布时间</th><th></th></tr></thead>
  <tbody>
  <s:iterator value="page.result">
    <tr><td><s:property value="id"/></td><td><s:property value="title"/></td><td><s:property value="importance"/></td>
      <td><s:property value="isPublish"/></td><td><s:property value="publisher"/></td>
      <td><s:date name="publishTime" format="yyyy-MM-dd"/></td>
      <td><a href="notice!input.action?id=<s:property value="id"/>&templateCode=testNotice">查看</a>
        <a href="notice!printNotice.action?id=<s:property value="id"/>">打印</a>
        <a href="notice!delete.action?id=<s:property value="id"/>" onclick="return ads.postThen(this.href)">删除</a></td></tr>
  </s:iterator>
  </tbody>
</table>
<p>共 <s:property value="page.totalItems"/> 条。待办的通知在待办任务中打开：notice!input.action?id=编号&amp;taskInstDbid=任务&amp;activityName=环节</p>
<p id="msg"></p>
</body>
</html>
