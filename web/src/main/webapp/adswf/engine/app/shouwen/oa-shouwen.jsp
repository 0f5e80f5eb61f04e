<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>收文</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>收文</h1>
<p><a href="oa-shouwen!list.action?page.pageSize=100">查询</a> |
  <a href="oa-shouwen!input.action?templateCode=shouwen&viewName=dzb&activityName=dengji">收文登记（模板 shouwen）</a></p>
<form method="post" action="oa-shouwen!deleteMore.action">
<table border="1" cellpadding="3">
  <thead><tr><th></th><th>编号</th><th>收文编号</th><th>文件标题</th><th>文种</th><th>来文单位</th><th>收文日期</th><th></th></tr></thead>
  <tbody>
  <s:iterator value="page.result">
    <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
      <td><s:property value="id"/></td><td><s:property value="code"/></td><td><s:property value="title"/></td>
      <td><s:property value="docType"/></td><td><s:property value="fromUnit"/></td><td><s:date name="receivedDate" format="yyyy-MM-dd"/></td>
      <td><a class="view" data-id="<s:property value="id"/>" href="oa-shouwen!input.action?id=<s:property value="id"/>&viewName=bj&templateCode=shouwen">查看</a>
        <a href="oa-shouwen!printCbd.action?id=<s:property value="id"/>">打印处理单</a>
        <a href="oa-shouwen!delete.action?id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
  </tbody>
</table>
<p>共 <s:property value="page.totalItems"/> 条 <button type="submit">删除选中</button>。待办的收文在待办任务中打开：oa-shouwen!input.action?id=编号&amp;taskInstDbid=任务&amp;viewName=dzb&amp;activityName=环节；传阅时 oa-shouwen!cyinput.action?id=编号&amp;taskInstDbid=任务</p>
</form>
<script>
ads.linkProcInst('shouwen');
</script>
</body>
</html>
