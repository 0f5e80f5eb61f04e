<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务模板</title></head>
<body>
<h1>业务模板</h1>
<p>系统管理员：<s:property value="#request.isSystemAdmin"/></p>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>

<h2>模板类型树</h2>
<ul id="tree"></ul>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/bus-template-tree!addWfBusTemplateType.action" onsubmit="return ads.send(this, loadTree)">
  新类型 <input name="text"> 上级类型id <input name="parentId" value="0" size="4"> <button>添加类型</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/bus-template-tree!editWfBusTemplateType.action" onsubmit="return ads.send(this, loadTree)">
  类型id <input name="entityId" size="4"> 新名称 <input name="text"> <button>改名</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/bus-template-tree!deleteWfBusTemplateType.action" onsubmit="return ads.send(this, loadTree)">
  类型id <input name="entityId" size="4"> <button>删除类型</button>
</form>

<h2>模板</h2>
<table id="templates" border="1">
  <thead><tr><th>id</th><th>编码</th><th>名称</th><th>类型</th><th>流程</th><th>版本</th><th>激活</th><th>主实体</th><th>从实体</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<h3>保存模板（有id则修改）</h3>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-bus-template!save.action" onsubmit="return ads.send(this, loadTemplates)">
  <p>id <input name="templateId" size="4"> 编码 <input name="templateCode"> 名称 <input name="templateName">
     类型 <select name="templateTypeId" id="types" required></select> 激活 <select name="isActive"><option>1</option><option>0</option></select></p>
  <p>主实体（表名）<input name="masterEntity"> 从实体 <input name="slaveEntities"> 排序 <input name="sortNo" size="4"> 备注 <input name="memo"></p>
  <button>保存</button>
</form>
<h3>为模板发布流程（JPDL）</h3>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/repository!realseXmlProcessDefFile.action" onsubmit="return ads.send(this, loadTemplates)">
  模板id <input name="templateId" size="4"> <input type="file" name="attachment"> <button>发布</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-bus-template!delete.action" onsubmit="return ads.send(this, loadTemplates)">
  模板id <input name="templateIds" size="4"> <button>删除模板</button>
</form>

<h2>模板的管理用户</h2>
<p>模板id <input id="userTemplate" size="4"> <button type="button" onclick="loadUsers()">查看</button></p>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-bus-template!associateTemplateToUser.action" onsubmit="this.templateId.value = userTemplate.value; return ads.send(this, loadUsers)">
  <input type="hidden" name="templateId"> 登录名 <input name="userLoginNames"> <button>关联</button>
</form>
<form enctype="multipart/form-data" action="${pageContext.request.contextPath}/wf-bus-template!disAssociateTemplateToUser.action" onsubmit="this.templateId.value = userTemplate.value; return ads.send(this, loadUsers)">
  <input type="hidden" name="templateId"> 登录名 <input name="userLoginNames"> <button>取消关联</button>
</form>
<table id="users" border="1"><thead><tr><th>已关联</th><th>姓名</th></tr></thead><tbody></tbody></table>
<table id="others" border="1"><thead><tr><th>未关联</th><th>姓名</th></tr></thead><tbody></tbody></table>

<script>
function node(n) {
  var li = document.createElement('li');
  li.textContent = n.text + ' (' + (n.leaf ? '模板' : '类型') + ' id ' + n.entityId + (n.wfDefKey ? ', 流程 ' + n.wfDefKey : '') + ')';
  if (n.children && n.children.length) {
    var ul = document.createElement('ul');
    n.children.forEach(function (c) { ul.appendChild(node(c)); });
    li.appendChild(ul);
  }
  return li;
}
function loadTree() {
  ads.post(ads.ctx + '/bus-template-tree!expandWfBusTemplateTree.action', 'entityId=0', function (text) {
    var tree = document.getElementById('tree');
    tree.innerHTML = '';
    JSON.parse(text).forEach(function (n) { tree.appendChild(node(n)); });
  });
  ads.post(ads.ctx + '/wf-bus-template-type!getAllTemplateTypes.action', '', function (text) {
    var types = document.getElementById('types');
    types.innerHTML = '';
    JSON.parse(text).result.forEach(function (c) { types.add(new Option(c.label, c.value)); });
  });
}
function loadTemplates() {
  ads.grid('templates', ads.ctx + '/wf-bus-template!list.action',
    ['id', 'templateCode', 'templateName', 'templateTypeName', 'wfDefKey', 'wfDefVersion', 'isActive', 'masterEntity', 'slaveEntities'],
    function (tr, t) {
      var q = '?templateId=' + t.id;
      tr.insertCell().innerHTML = '<a href="wf-bus-template!getAllActivityDefinitions.action' + q + '">环节</a> '
        + '<a href="wf-bus-template!getVersionTree.action' + q + '">版本</a> '
        + '<a href="wf-bus-template!getSelectableSlaveEntities.action' + q + '">可选从实体</a> '
        + '<a href="wf-import-field!getImportFieldTree.action' + q + '">导入字段</a> '
        + '<a href="wf-page-element.action' + q + '">页面元素</a> '
        + '<a href="wf-act-elem-priv-def.action' + q + '">元素权限</a> '
        + '<a href="wf-view-config!input.action' + q + '">视图配置</a> '
        + '<a href="wf-template-print-ref.action' + q + '">打印模板</a>';
    }, 'start=0&limit=100');
}
function loadUsers() {
  var id = 'templateId=' + document.getElementById('userTemplate').value;
  ads.grid('users', ads.ctx + '/wf-bus-template!getUsersByTemplateId.action', ['loginName', 'userName'], null, id);
  ads.grid('others', ads.ctx + '/wf-bus-template!getUsersNotAssociateTemplate.action', ['loginName', 'userName'], null, id + '&start=0&limit=100');
}
loadTree();
loadTemplates();
</script>
</body>
</html>
