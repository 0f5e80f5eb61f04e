<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>列表视图配置</title></head>
<body>
<h1>列表视图配置</h1>
<p><a href="wf-view-config!list.action">列出全部配置</a></p>
<form action="wf-view-config!input.action">模板id <input name="templateId" size="4"> <button>配置模板的视图</button></form>
<form method="post" action="wf-view-config!deleteMore.action">
<table border="1">
  <tr><th></th><th>id</th><th>模板id</th><th>业务表</th><th>列表字段</th><th>查询字段</th><th>主键</th><th>排序</th><th></th></tr>
  <s:iterator value="page.result">
  <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
    <td><s:property value="id"/></td><td><s:property value="templateId"/></td><td><s:property value="selectEntities"/></td>
    <td><s:property value="listProperties"/></td><td><s:property value="queryProperties"/></td><td><s:property value="keyProperty"/></td>
    <td><s:property value="orderProperty"/> <s:property value="orderby"/></td>
    <td><a href="wf-view-config!input.action?id=<s:property value="id"/>">修改</a>
      <a href="wf-view-config!delete.action?id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
</table>
<button>删除选中</button>
</form>
</body>
</html>
