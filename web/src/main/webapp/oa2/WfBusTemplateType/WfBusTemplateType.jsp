<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务模板类型</title></head>
<body>
<h1>业务模板类型</h1>
<p><a href="wf-bus-template-type!input.action">新增</a></p>
<form method="post" action="wf-bus-template-type!deleteMore.action">
<table border="1">
  <tr><th></th><th>id</th><th>名称</th><th>上级id</th><th>序列</th><th>排序</th><th>备注</th><th></th></tr>
  <s:iterator value="page.result">
  <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
    <td><s:property value="id"/></td><td><s:property value="templateTypeName"/></td><td><s:property value="parentId"/></td>
    <td><s:property value="seq"/></td><td><s:property value="sortNo"/></td><td><s:property value="memo"/></td>
    <td><a href="wf-bus-template-type!input.action?id=<s:property value="id"/>">修改</a>
      <a href="wf-bus-template-type!delete.action?id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
</table>
<button>删除选中</button>
</form>
<p>共 <s:property value="page.totalItems"/> 条</p>
</body>
</html>
