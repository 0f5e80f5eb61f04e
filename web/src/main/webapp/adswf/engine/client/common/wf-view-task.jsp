<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看：<s:property value="instance.templateName"/></title></head>
<body>
<h1>查看：<s:property value="instance.templateName"/></h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<%@ include file="task-info.jspf" %>
<s:if test="instance.viewName == 'yb'">
<h2>取回</h2>
<p>下一环节尚未签收时，可取回已发送的任务。</p>
<form action="${pageContext.request.contextPath}/work-task!retrieveTask.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.procInstId" value="<s:property value="instance.procInstId"/>"> <button>取回</button>
</form>
</s:if>
</body>
</html>
