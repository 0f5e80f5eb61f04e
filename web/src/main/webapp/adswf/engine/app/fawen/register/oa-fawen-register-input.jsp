<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发文登记</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>发文登记</h1>
<form method="post" action="oa-fawen-register!save.action"
    onsubmit="return ads.postThen(this.action, ads.query(this), 'oa-fawen-register!list.action?type=' + encodeURIComponent(this.elements.type.value))">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <p><label>文号 <input name="docCode" value="<s:property value="docCode"/>"></label></p>
  <p><label>标题 <input name="docTitle" value="<s:property value="docTitle"/>"></label></p>
  <p><label>发往 <input name="sendTo" value="<s:property value="sendTo"/>"></label></p>
  <p><label>备注 <input name="memo" value="<s:property value="memo"/>"></label></p>
  <p><label>登记类别 <input name="type" value="<s:property value="type"/>"></label></p>
  <p><button type="submit">保存</button> <a href="oa-fawen-register!list.action?type=<s:property value="type"/>">返回</a></p>
</form>
<p id="msg"></p>
</body>
</html>
