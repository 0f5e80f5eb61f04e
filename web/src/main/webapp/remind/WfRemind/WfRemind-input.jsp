<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>催办</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>催办</h1>
<form id="tasks">
  <p><label>流程实例 <input name="procInstId"></label> <button type="submit">列出办理人</button></p>
</form>
<table id="assignees" border="1" cellpadding="3">
  <thead><tr><th></th><th>环节</th><th>办理人</th></tr></thead>
  <tbody></tbody>
</table>
<form id="remind" action="${pageContext.request.contextPath}/wf-remind!save.action" onsubmit="this.remindDate.value = now(); return ads.send(this)">
  <input type="hidden" name="id"><input type="hidden" name="remindDate"><input type="hidden" name="procInstId"><input type="hidden" name="taskInstDbid">
  <input type="hidden" name="activityName"><input type="hidden" name="activityChineseName">
  <input type="hidden" name="assignee"><input type="hidden" name="assigneeName">
  <input type="hidden" name="reminder"><input type="hidden" name="reminderName">
  <p>催办：<span id="who"></span></p>
  <p><label>内容 <textarea name="content" rows="3" cols="40">请尽快办理。</textarea></label></p>
  <p><button type="submit">发送催办</button></p>
</form>
<p id="msg"></p>
<p><a href="${pageContext.request.contextPath}/remind/WfRemind/WfRemind.jsp">我收到的催办</a></p>
<script>
// getAssignees lists the open tasks of an instance; getReminder gives the login user as loginName#userName;
// the reminder is saved by wf-remind!save (input?id= reads a stored one) with the time it is sent.
var form = document.getElementById('remind');
function choose(task) {
  ['procInstId', 'activityName', 'activityChineseName', 'assignee', 'assigneeName'].forEach(function (k) { form[k].value = task[k] || ''; });
  form.taskInstDbid.value = task.taskInstDbid;
  document.getElementById('who').textContent = (task.activityChineseName || task.activityName) + ' ' + (task.assigneeName || task.assignee);
}
function now() {
  var d = new Date();
  return new Date(d - d.getTimezoneOffset() * 60000).toISOString().substring(0, 19);
}
ads.get(ads.ctx + '/wf-remind!getReminder.action', function (text) {
  form.reminder.value = text.split('#')[0];
  form.reminderName.value = text.split('#')[1];
});
if (location.search) {
  ads.get(ads.ctx + '/wf-remind!input.action' + location.search, function (text) {
    var stored = JSON.parse(text).result[0];
    choose(stored);
    form.id.value = stored.id;
    form.content.value = stored.content || '';
  });
}
document.getElementById('tasks').onsubmit = function (e) {
  e.preventDefault();
  var procInstId = this.procInstId.value;
  ads.grid('assignees', ads.ctx + '/wf-remind!getAssignees.action?procInstId=' + encodeURIComponent(procInstId),
      [function (task) { return task.activityChineseName || task.activityName; }, function (task) { return task.assigneeName || task.assignee; }],
      function (tr, task) {
        task.procInstId = procInstId;
        var button = document.createElement('button');
        button.textContent = '选择';
        button.onclick = function () { choose(task); };
        tr.insertCell(0).appendChild(button);
      });
};
</script>
</body>
</html>
