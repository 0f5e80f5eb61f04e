<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务模板类型</title></head>
<body>
<h1>业务模板类型</h1>
<form method="post" action="wf-bus-template-type!save.action">
  <s:if test="id != null"><input type="hidden" name="id" value="<s:property value="id"/>"></s:if>
  <p><label>名称 <input name="templateTypeName" value="<s:property value="templateTypeName"/>"></label></p>
  <p><label>上级类型id（根为0）<input name="parentId" value="<s:property value="parentId == null ? 0 : parentId"/>"></label></p>
  <p><label>排序 <input name="sortNo" value="<s:property value="sortNo"/>"></label></p>
  <p><label>备注 <input name="memo" value="<s:property value="memo"/>"></label></p>
  <p><button>保存</button></p>
</form>
<p><a href="wf-bus-template-type.action">返回</a></p>
</body>
</html>
