<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>发文</h1>
<p><a href="oa-fawen!list.action?page.pageSize=100">查询</a> |
  <a href="oa-fawen!input.action?templateCode=fawen&viewName=dzb&activityName=ngao">起草发文（模板 fawen）</a></p>
<table border="1" cellpadding="3">
  <thead><tr><th>编号</th><th>文号</th><th>标题</th><th>紧急程度</th><th>主送</th><th>拟稿部门</th><th>拟稿人</th><th>成文日期</th><th></th></tr></thead>
  <tbody>
  <s:iterator value="page.result">
    <tr><td><s:property value="id"/></td><td><s:property value="code"/></td><td><s:property value="title"/></td>
      <td><s:property value="urgency"/></td><td><s:property value="mainSend"/></td><td><s:property value="draftDept"/></td>
      <td><s:property value="draftPerson"/></td><td><s:date name="issueDate" format="yyyy-MM-dd"/></td>
      <td><a class="view" data-id="<s:property value="id"/>" href="oa-fawen!input.action?id=<s:property value="id"/>&viewName=bj&templateCode=fawen">查看</a>
        <a href="oa-fawen!print.action?id=<s:property value="id"/>">打印</a>
        <a href="oa-fawen!makeDocument.action?id=<s:property value="id"/>&templateCode=fawen">生成正文</a>
        <a href="oa-fawen!listAllDocuments.action?id=<s:property value="id"/>">附件</a>
        <a href="oa-fawen!zhiwen.action?id=<s:property value="id"/>">数据</a>
        <a href="oa-fawen!delete.action?id=<s:property value="id"/>" onclick="return ads.postThen(this.href)">删除</a></td></tr>
  </s:iterator>
  </tbody>
</table>
<p>共 <s:property value="page.totalItems"/> 条。待办的发文在待办任务中打开：oa-fawen!input.action?id=编号&amp;taskInstDbid=任务&amp;viewName=dzb&amp;activityName=环节</p>
<p id="msg"></p>
<script>
ads.linkProcInst('fawen');
</script>
</body>
</html>
