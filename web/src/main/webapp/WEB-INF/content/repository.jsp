<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程发布</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h2>已发布的流程</h2>
<ul id="processes"></ul>
<h3>发布流程定义（业务模板ID）</h3>
<form method="post" enctype="multipart/form-data" action="repository!realseXmlProcessDefFile.action">
  XML文件 <input type="file" name="attachment"> 模板 <input name="templateId"> <input type="submit" value="发布XML"></form>
<form method="post" enctype="multipart/form-data" action="repository!realseZipProcessDefFile.action">
  ZIP文件 <input type="file" name="attachment"> 模板 <input name="templateId"> <input type="submit" value="发布ZIP"></form>
<form method="post" action="repository!realseProcessDefFileByXmlAndImage.action">
  模板 <input name="templateId"><br>XML <textarea name="processDefXmlFile" rows="4" cols="60"></textarea><br>
  图片（Base64） <textarea name="iamgeBase64" rows="2" cols="60"></textarea> <input type="submit" value="发布XML和图片"></form>
<h3>更新流程定义</h3>
<form method="post" action="repository!updateProcessDefinition.action">
  流程 <input name="processDefKey"> 版本 <input name="processVersion"><br>XML <textarea name="processDefXmlFile" rows="4" cols="60"></textarea><br>
  图片（Base64） <textarea name="iamgeBase64" rows="2" cols="60"></textarea> <input type="submit" value="更新"></form>
<h3>删除版本（连同流程实例）</h3>
<form method="post" action="repository!deleteProcessVersionCascade.action">
  流程 <input name="processDefKey"> 版本 <input name="processVersion"> 模板 <input name="templateId"> <input type="submit" value="删除"></form>
<script>
// Fills the process tree from repository!expandProcessVersionTree, as the tree panel expands it: a node is asked for
// by its type and value; a process links to its page, a version (a leaf) to its own with its process's key.
function expandUrl(type, value) {
  return 'repository!expandProcessVersionTree.action?type=' + type + '&value=' + encodeURIComponent(value);
}
ads.tree(document.getElementById('processes'), expandUrl('process-realse-root-node', ''), function (node, li, parent) {
  var page = node.leaf ? 'repository!getVersionNodeInfo.action?processDefKey=' + encodeURIComponent(parent ? parent.value : '') + '&processVersion=' + node.value
                       : 'repository!getProcessNodeInfo.action?processDefKey=' + encodeURIComponent(node.value);
  var a = document.createElement('a'); a.href = page; a.textContent = node.text; li.appendChild(a);
}, function (node) { return node.leaf ? null : expandUrl(node.type, node.value); });
</script>
</body>
</html>
