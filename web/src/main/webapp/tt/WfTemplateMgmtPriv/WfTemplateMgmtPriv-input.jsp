<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模板管理权限</title></head>
<body>
<h1>模板管理权限</h1>
<form method="post" action="wf-template-mgmt-priv!save.action">
  <s:if test="id != null"><input type="hidden" name="id" value="<s:property value="id"/>"></s:if>
  <p><label>模板id <input name="templateId" value="<s:property value="templateId"/>"></label></p>
  <p><label>管理用户登录名 <input name="adminUserKey" value="<s:property value="adminUserKey"/>"></label></p>
  <p><label>备注 <input name="memo" value="<s:property value="memo"/>"></label></p>
  <p><button>保存</button></p>
</form>
<p><a href="wf-template-mgmt-priv.action">返回</a></p>
</body>
</html>
