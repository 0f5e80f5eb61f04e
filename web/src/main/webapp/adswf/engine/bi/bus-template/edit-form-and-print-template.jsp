<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑打印模板</title></head>
<body>
<h1>编辑打印模板</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<p>当前类型：<s:property value="fileTypeCName"/></p>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-template-print-ref!saveFormAndPrintTemplate.action" onsubmit="return ads.send(this)">
  <input type="hidden" name="id" value="<s:property value="id"/>">
  <p>模板id <input name="templateId" value="<s:property value="templateId"/>" size="4">
     编码 <input name="fileCode" value="<s:property value="fileCode"/>">
     类型 <select name="fileType"><s:iterator value="#request.fileTypeList">
       <option value="<s:property value="itemCode"/>" <s:if test="itemCode == fileType">selected</s:if>><s:property value="itemName"/></option></s:iterator></select>
     格式 <input name="fileFormat" value="<s:property value="fileFormat"/>" size="4"></p>
  <p>目录 <input name="filePath" value="<s:property value="filePath"/>"> 文件名 <input name="fileName" value="<s:property value="fileName"/>">
     备注 <input name="memo" value="<s:property value="memo"/>"></p>
  <p>文件内容 <input type="file" name="document.file"> <button>保存</button></p>
</form>
<p><a href="wf-template-print-ref.action?templateId=<s:property value="templateId"/>">返回</a></p>
</body>
</html>
