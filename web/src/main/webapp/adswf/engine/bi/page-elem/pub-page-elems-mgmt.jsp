<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>页面元素</title></head>
<body>
<h1>页面元素</h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<h2>公共页面元素</h2>
<table id="public" border="1">
  <thead><tr><th>id</th><th>编码</th><th>名称</th><th>类型</th><th>分组</th><th>激活</th></tr></thead><tbody></tbody>
</table>
<p>公共容器：<span id="containers"></span></p>
<form onsubmit="edit(this.id.value); return false;">元素id <input name="id" size="4"> <button>编辑</button></form>
<h3>保存页面元素（有id则修改）</h3>
<form id="save" enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-page-element!save.action" onsubmit="return checkAndSave(this)">
  <p>id <input name="id" size="4"> 编码 <input name="elementCode"> 名称 <input name="elementName">
     类型 <select name="elementType"><option>field</option><option>button</option><option>container</option><option>form</option><option>panel</option><option>toolbar</option></select>
     公共 <select name="isPublic"><option>1</option><option>0</option></select> 激活 <select name="isActive"><option>1</option><option>0</option></select></p>
  <p>分组 <input name="elementGroup"> 上级元素id <input name="parentId" size="4"> 排序 <input name="elementSortNo" size="4"> 分组排序 <input name="groupSortNo" size="4">
     调用 <input name="elementInvoke"> 提示 <input name="elementTip"> 备注 <input name="memo"></p>
  <button>保存</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-page-element!deletePublicPageElements.action" onsubmit="return ads.send(this, load)">
  公共元素id <input name="ids" size="4"> <button>删除</button>
</form>

<h2>模板的页面元素</h2>
<form onsubmit="load(); return false;">模板id <input id="templateId" value="${param.templateId}" size="4"> <button>查询</button></form>
<table id="elements" border="1">
  <thead><tr><th>id</th><th>编码</th><th>名称</th><th>类型</th><th>上级</th><th>公共</th></tr></thead><tbody></tbody>
</table>
<p>未加入模板的公共元素：<span id="notIn"></span></p>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-page-element!addPublicPageElementsToWfBusTemplate.action" onsubmit="this.templateId.value = templateId.value; return ads.send(this, load)">
  <input type="hidden" name="templateId"> 公共元素id <input name="ids" size="4"> <button>加入模板</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-page-element!deletePageElemFromTemplate.action" onsubmit="this.templateId.value = templateId.value; return ads.send(this, load)">
  <input type="hidden" name="templateId"> 元素id <input name="ids" size="4"> <button>移出模板</button>
</form>
<h2>全部元素</h2>
<table id="all" border="1">
  <thead><tr><th>id</th><th>编码</th><th>名称</th><th>类型</th><th>所属模板</th></tr></thead><tbody></tbody>
</table>
<script>
// The code must not be another element's (existPageElementCode) before the element is saved.
function checkAndSave(form) {
  var q = 'elementCode=' + encodeURIComponent(form.elementCode.value) + (form.id.value ? '&id=' + form.id.value : '');
  ads.post(ads.ctx + '/wf-page-element!existPageElementCode.action', q, function (text) {
    if (JSON.parse(text).exist) document.getElementById('msg').textContent = '编码 ' + form.elementCode.value + ' 已存在';
    else ads.send(form, load);
  });
  return false;
}
// Fills the save form with a stored element (input).
function edit(id) {
  ads.post(ads.ctx + '/wf-page-element!input.action', 'id=' + id, function (text) {
    var e = (JSON.parse(text).result || [])[0];
    if (e) Array.prototype.forEach.call(document.getElementById('save').elements, function (f) { if (f.name) f.value = e[f.name] == null ? '' : e[f.name]; });
  });
}
function names(url, params, id) {
  ads.post(ads.ctx + '/' + url, params, function (text) {
    document.getElementById(id).textContent = JSON.parse(text).result.map(function (e) { return e.id + ' ' + e.elementCode; }).join(', ');
  });
}
function load() {
  var id = document.getElementById('templateId').value;
  ads.grid('public', ads.ctx + '/wf-page-element!getPublicPageElements.action', ['id', 'elementCode', 'elementName', 'elementType', 'elementGroup', 'isActive'], null, 'start=0&limit=100');
  names('wf-page-element!getPublicContainerPageElements.action', 'start=0&limit=100', 'containers');
  ads.grid('all', ads.ctx + '/wf-page-element!list.action', ['id', 'elementCode', 'elementName', 'elementType', 'templateName'], null, 'start=0&limit=100');
  if (id) {
    ads.grid('elements', ads.ctx + '/wf-page-element!getPageElementsByWfBusTemplateId.action',
      ['id', 'elementCode', 'elementName', 'elementType', 'parentElementCode', 'isPublic'], null, 'start=0&limit=100&templateId=' + id);
    names('wf-page-element!getPublicPageElementsNotInWfBusTemplate.action', 'start=0&limit=100&templateId=' + id, 'notIn');
  }
}
load();
</script>
</body>
</html>
