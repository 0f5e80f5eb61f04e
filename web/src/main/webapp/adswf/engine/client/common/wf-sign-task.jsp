<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>办理：<s:property value="instance.templateName"/></title></head>
<body>
<h1>办理：<s:property value="instance.templateName"/></h1>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
<pre id="msg"></pre>
<s:if test="instance == null"><p>这不是您的任务。</p></s:if>
<s:else>
<%@ include file="task-info.jspf" %>

<h2>意见</h2>
<form action="${pageContext.request.contextPath}/work-task!saveTaskOpinion.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.taskInstDbid" value="<s:property value="instance.taskInstDbid"/>">
  <textarea name="instance.handleComments" rows="3" cols="60"><s:property value="instance.handleComments"/></textarea>
  <button>保存意见</button>
</form>

<h2>发送</h2>
<p><button onclick="sendWindow()">选择下一环节</button> <span id="sendMessage"></span></p>
<form id="send" action="${pageContext.request.contextPath}/work-task!wfSend.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.taskInstDbid" value="<s:property value="instance.taskInstDbid"/>">
  <input type="hidden" name="instance.destActivityChineseName">
  下一环节 <select name="instance.destActivityName" onchange="destination(this)"></select>
  办理人 <input name="instance.assignee" size="30" placeholder="USER#用户id,…"> <span id="defaultAssignees"></span>
  <button>发送</button>
</form>
<div id="range"></div>

<h2>退回</h2>
<form action="${pageContext.request.contextPath}/work-task!returnPrevTask.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.taskInstDbid" value="<s:property value="instance.taskInstDbid"/>"> <button>退回上一步</button>
</form>
<form action="${pageContext.request.contextPath}/work-task!returnbackToDestActivity.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.taskInstDbid" value="<s:property value="instance.taskInstDbid"/>">
  退回到 <select name="instance.destActivityName" id="returnRange"></select> <button>退回</button>
</form>

<h2>改派</h2>
<p><button onclick="reassignWindow()">改派范围</button></p>
<form action="${pageContext.request.contextPath}/work-task!wfReassign.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.taskInstDbid" value="<s:property value="instance.taskInstDbid"/>">
  改派给 <input name="instance.assignee" id="reassignee" size="20" placeholder="USER#用户id">
  说明 <input name="instance.reassignComments" size="30"> <button>改派</button>
</form>
<div id="reassignRange"></div>

<h2>会签</h2>
<form onsubmit="signUsers(this.userName.value); return false;">可加签的用户 <input name="userName"> <button>查询</button></form>
<table id="signUsers" border="1" data-no-markup><thead><tr><th>登录名</th><th>姓名</th><th>机构</th><th></th></tr></thead><tbody></tbody></table>
<form id="addSign" action="${pageContext.request.contextPath}/work-task!addCounterSign.action" onsubmit="return ads.send(this, loadTrace)">
  <input type="hidden" name="instance.executionId" value="<s:property value="instance.executionId"/>">
  加签 登录名 <input name="instance.assignee"> 姓名 <input name="instance.assigneeName"> <button>增加会签</button>
</form>

<script>
var sendWin = null;
// The send window: the next activities and, for the chosen one, its people (to pick from its range).
function sendWindow() {
  ads.post(ads.ctx + '/work-task!showWfSendWin.action', ads.query({'instance.taskInstDbid': task.taskInstDbid}), function (text) {
    var answer = JSON.parse(text);
    // a countersigner's work item is sent at once: the answer is the send's
    if (!answer.result || !answer.result.activityName) { document.getElementById('msg').textContent = text; loadTrace(); return; }
    sendWin = answer.result;
    var select = document.querySelector('#send select');
    select.innerHTML = '';
    (sendWin.nextTransitions || []).forEach(function (t) { select.add(new Option(t.destination.chineseName || t.destination.name, t.destination.name)); });
    (sendWin.freeActivities || []).forEach(function (a) { select.add(new Option(a.chineseName || a.name, a.name)); });
    showOption(sendWin);
  });
}
function destination(select) {
  ads.post(ads.ctx + '/work-task!calcWfSendOption.action', ads.query({'instance.taskInstDbid': task.taskInstDbid, 'instance.destActivityName': select.value}),
    function (text) { showOption(JSON.parse(text)); });
}
function showOption(option) {
  var form = document.getElementById('send'), select = form['instance.destActivityName'];
  form['instance.destActivityChineseName'].value = select.selectedIndex < 0 ? '' : select.options[select.selectedIndex].text;
  form['instance.assignee'].value = option.assignee || '';
  document.getElementById('sendMessage').textContent = option.message || '';
  document.getElementById('defaultAssignees').textContent = option.defaultSendAssignees ? '默认：' + option.defaultSendAssignees : '';
  document.getElementById('range').innerHTML = '';
  if (option.needSelectAssignee && select.value) {
    ads.post(ads.ctx + '/work-task!getAssigneeRange.action', ads.query({'instance.taskInstDbid': task.taskInstDbid, 'instance.destActivityName': select.value}),
      function (text) {
        var range = JSON.parse(text).result;
        tree(range.assigneeRange, {type: 'ROOT'}, document.getElementById('range'), form['instance.assignee'],
             range.filterType, range.filterLevel);
      });
  }
}
// A range as a list: its orgs, roles and positions open to their people; a person's box adds USER#id to the field.
function tree(range, node, into, field, filterType, filterLevel) {
  var params = {assigneeRange: range, type: node.type};
  ['orgId', 'roleId', 'posId'].forEach(function (k) { if (node[k] != null) params[k] = node[k]; });
  if (filterType) { params.filterType = filterType; params.filterLevel = filterLevel; }
  ads.post(ads.ctx + '/assignee-range-tree!loadData.action', ads.query(params), function (text) {
    var list = document.createElement('ul');
    into.appendChild(list);
    (JSON.parse(text) || []).forEach(function show(child, i, all, parentList) {
      var li = document.createElement('li');
      (parentList || list).appendChild(li);
      if (child.type === 'USER') {
        li.innerHTML = '<label><input type="checkbox"> <span></span></label>';
        li.querySelector('span').textContent = child.text;
        li.querySelector('input').onchange = function () {
          var key = 'USER#' + child.userId, keys = field.value ? field.value.split(',') : [];
          keys = keys.filter(function (k) { return k !== key; });
          if (this.checked) keys.push(key);
          field.value = keys.join(',');
        };
      } else {
        li.textContent = child.text;
        if (child.children && child.children.length) {
          var sub = document.createElement('ul');
          li.appendChild(sub);
          child.children.forEach(function (c, j, a) { show(c, j, a, sub); });
        } else if (!child.leaf) {
          tree(range, child, li, field, filterType, filterLevel);
        }
      }
    });
  });
}
// The activities the task may return to.
ads.post(ads.ctx + '/work-task!getReturnRange.action', ads.query({'instance.taskInstDbid': task.taskInstDbid}), function (text) {
  var select = document.getElementById('returnRange');
  (JSON.parse(text).result || []).forEach(function (a) { select.add(new Option(a.chineseName || a.name, a.name)); });
});
function reassignWindow() {
  ads.post(ads.ctx + '/work-task!showWfReassignWin.action', ads.query({'instance.taskInstDbid': task.taskInstDbid}), function (text) {
    document.getElementById('msg').textContent = (JSON.parse(text).result || {}).message || text;
  });
  ads.post(ads.ctx + '/work-task!getReassignRange.action', ads.query({'instance.taskInstDbid': task.taskInstDbid, 'instance.reassignRangeType': 'org'}),
    function (text) {
      var into = document.getElementById('reassignRange');
      into.innerHTML = '';
      tree(JSON.parse(text).result.assigneeRange, {type: 'ROOT'}, into, document.getElementById('reassignee'));
    });
}
function signUsers(userName) {
  ads.grid('signUsers', ads.ctx + '/work-task!listSignUsers.action', ['loginName', 'userName', 'belongOrg'], function (tr, row) {
      tr.insertCell().innerHTML = '<button data-login="' + encodeURIComponent(row.loginName) + '" data-name="' + encodeURIComponent(row.userName)
        + '" onclick="pick(this)">选择</button>';
    }, ads.query({'instance.executionId': task.executionId, userName: userName, limit: 50}));
}
function pick(button) {
  var form = document.getElementById('addSign');
  form['instance.assignee'].value = decodeURIComponent(button.getAttribute('data-login'));
  form['instance.assigneeName'].value = decodeURIComponent(button.getAttribute('data-name'));
}
</script>
</s:else>
</body>
</html>
