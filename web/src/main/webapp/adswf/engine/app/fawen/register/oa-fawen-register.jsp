<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发文登记</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>发文登记</h1>
<form method="get" action="oa-fawen-register!list.action">
  <label>登记类别 <input name="type" value="<s:property value="type"/>"></label>
  <input type="hidden" name="page.pageSize" value="100">
  <button type="submit">查询</button>
  <a href="oa-fawen-register!input.action?type=<s:property value="type"/>">新增登记</a>
</form>
<form method="post" action="oa-fawen-register!deleteMore.action" onsubmit="return ads.postThen(this.action, ads.query(this))">
<table border="1" cellpadding="3">
  <thead><tr><th></th><th>编号</th><th>登记日期</th><th>文号</th><th>标题</th><th>发往</th><th>备注</th><th>类别</th><th></th></tr></thead>
  <tbody>
  <s:iterator value="page.result">
    <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
      <td><s:property value="id"/></td><td><s:date name="registerDate" format="yyyy-MM-dd"/></td>
      <td><s:property value="docCode"/></td><td><s:property value="docTitle"/></td><td><s:property value="sendTo"/></td>
      <td><s:property value="memo"/></td><td><s:property value="type"/></td>
      <td><a href="oa-fawen-register!input.action?id=<s:property value="id"/>">修改</a>
        <a href="oa-fawen-register!delete.action?id=<s:property value="id"/>" onclick="return ads.postThen(this.href)">删除</a></td></tr>
  </s:iterator>
  </tbody>
</table>
<p>共 <s:property value="page.totalItems"/> 条 <button type="submit">删除选中</button></p>
</form>
<p id="msg"></p>
</body>
</html>
