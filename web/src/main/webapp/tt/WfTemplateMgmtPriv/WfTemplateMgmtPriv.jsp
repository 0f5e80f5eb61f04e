<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模板管理权限</title></head>
<body>
<h1>模板管理权限</h1>
<p><a href="wf-template-mgmt-priv!input.action">新增</a></p>
<form method="post" action="wf-template-mgmt-priv!deleteMore.action">
<table border="1">
  <tr><th></th><th>id</th><th>模板id</th><th>管理用户</th><th>备注</th><th></th></tr>
  <s:iterator value="page.result">
  <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
    <td><s:property value="id"/></td><td><s:property value="templateId"/></td><td><s:property value="adminUserKey"/></td><td><s:property value="memo"/></td>
    <td><a href="wf-template-mgmt-priv!input.action?id=<s:property value="id"/>">修改</a>
      <a href="wf-template-mgmt-priv!delete.action?id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
</table>
<button>删除选中</button>
</form>
</body>
</html>
