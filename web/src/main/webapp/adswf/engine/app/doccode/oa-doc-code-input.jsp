<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件编号模板</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>文件编号模板</h1>
<form method="post" action="oa-doc-code!save.action" onsubmit="return ads.postThen(this.action, ads.query(this), 'oa-doc-code!list.action')">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <p><label>模板 <input name="template" value="<s:property value="template"/>"></label></p>
  <p><label>字号 <input name="word" value="<s:property value="word"/>"></label></p>
  <p><label>年份（如〔2025〕） <input name="year" value="<s:property value="year"/>"></label></p>
  <p><label>流水号 <input name="seq" value="<s:if test="seq == null">0</s:if><s:else><s:property value="seq"/></s:else>"></label></p>
  <p><label>单位 <input name="unit" value="<s:property value="unit"/>"></label></p>
  <p><label>漏号 <input name="leakNo" value="<s:property value="leakNo"/>"></label></p>
  <p><button type="submit">保存</button> <a href="oa-doc-code!list.action">返回</a></p>
</form>
<p id="msg"></p>
</body>
</html>
