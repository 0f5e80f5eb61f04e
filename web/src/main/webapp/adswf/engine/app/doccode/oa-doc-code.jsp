<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件编号</title>
<script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
</head>
<body>
<h1>文件编号</h1>
<p><a href="oa-doc-code!list.action?page.pageSize=100">查询</a> | <a href="oa-doc-code!input.action">新增编号模板</a></p>
<form method="post" action="oa-doc-code!deleteMore.action" onsubmit="return ads.postThen(this.action, ads.query(this))">
<table border="1" cellpadding="3">
  <thead><tr><th></th><th>编号</th><th>模板</th><th>字号</th><th>年份</th><th>流水号</th><th>单位</th><th>漏号</th><th></th></tr></thead>
  <tbody>
  <s:iterator value="page.result">
    <tr><td><input type="checkbox" name="checkedIds" value="<s:property value="id"/>"></td>
      <td><s:property value="id"/></td><td><s:property value="template"/></td><td><s:property value="word"/></td>
      <td><s:property value="year"/></td><td><s:property value="seq"/></td><td><s:property value="unit"/></td>
      <td><s:property value="leakNo"/></td>
      <td><a href="oa-doc-code!input.action?id=<s:property value="id"/>">修改</a>
        <a href="oa-doc-code!delete.action?id=<s:property value="id"/>" onclick="return ads.postThen(this.href)">删除</a></td></tr>
  </s:iterator>
  </tbody>
</table>
<p>共 <s:property value="page.totalItems"/> 条 <button type="submit">删除选中</button></p>
</form>
<h2>按模板生成新编号（本年度）</h2>
<form id="make"><label>模板 <input name="template"></label> <button type="submit">生成</button></form>
<ul id="numbers"></ul>
<p id="msg"></p>
<script>
// createNoByTemplate answers the next number of each code of the template; "取用" advances its sequence (updateForAddSeq).
document.getElementById('make').onsubmit = function (e) {
  e.preventDefault();
  ads.get('oa-doc-code!createNoByTemplate.action?template=' + encodeURIComponent(this.template.value), function (text) {
    var ul = document.getElementById('numbers');
    ul.innerHTML = '';
    if (!text) { ul.textContent = '该模板本年度没有编号'; return; }
    var data = JSON.parse(text);
    (data.result || data).forEach(function (combo) {
      var li = document.createElement('li'), use = document.createElement('button');
      li.textContent = combo.label + ' ';
      use.textContent = '取用';
      use.onclick = function () {
        ads.get('oa-doc-code!updateForAddSeq.action?id=' + combo.value, function (answer) {
          document.getElementById('msg').textContent = combo.label + '：' + answer;
        });
      };
      li.appendChild(use);
      ul.appendChild(li);
    });
  });
};
</script>
</body>
</html>
