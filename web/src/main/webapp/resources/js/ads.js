/*
 * The plain pages' helpers, one copy for all of them: ask an action's JSON methods as the Ext pages did (with the
 * X-Requested-With header), fill a table from the rows of a grid's answer, fill a tree by expanding its nodes, and
 * send a form's fields. A page loads it with
 *   <script src="${pageContext.request.contextPath}/resources/js/ads.js"></script>
 * Addresses are used as given: a relative one is relative to the page, ads.ctx + '/x!m.action' is under the
 * context path.
 */
var ads = {};

// The context path (e.g. "/ads"), from this script's own address.
ads.ctx = document.currentScript.getAttribute('src').replace(/\/resources\/js\/ads\.js$/, '');

// Sends method to url with body (a query string goes form-encoded, FormData as multipart) and hands the answer's
// text to done. With this header a failed action answers with a bare status (SessionCheckFilter,
// TraceAndExceptionIterceptor), which done gets as e.g. "HTTP 500 Server Error".
ads.request = function (method, url, body, done) {
  var req = new XMLHttpRequest();
  req.open(method, url);
  req.setRequestHeader('X-Requested-With', 'XMLHttpRequest');
  if (typeof body === 'string') req.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  req.onload = function () {
    if (done) done(req.responseText || (req.status >= 400 ? 'HTTP ' + req.status + ' ' + req.statusText : ''));
  };
  req.send(body);
};
ads.get = function (url, done) { ads.request('GET', url, null, done); };
ads.post = function (url, body, done) { ads.request('POST', url, body == null ? '' : body, done); };

// Posts body to url for an action that answers with a redirect to its bare page, which lists no rows; then goes to
// next, or reloads this page's list. A failed action's bare status is shown in #msg instead. Returns false (for
// onclick and onsubmit).
ads.postThen = function (url, body, next) {
  ads.post(url, body, function (text) {
    if (/^HTTP \d/.test(text)) document.getElementById('msg').textContent = text;
    else if (next) location.href = next;
    else location.reload();
  });
  return false;
};

// A business list's 查看 links (a.view, data-id = the row's id) open the view with the item's process instance,
// which the row does not carry: the user's task lists of the template have it, as their last column ([processInstId]
// of the template's view).
ads.linkProcInst = function (templateCode) {
  ['getDZbTasks', 'getYbTasks', 'getBjTasks'].forEach(function (list) {
    ads.post(ads.ctx + '/work-task!' + list + '.action', ads.query({templateCode: templateCode, limit: 1000}), function (text) {
      ads.rows(JSON.parse(text)).forEach(function (row) {
        var view = document.querySelector('a.view[data-id="' + row[0] + '"]');
        if (view && view.href.indexOf('&procInstId=') < 0) view.href += '&procInstId=' + encodeURIComponent(row[row.length - 1]);
      });
    });
  });
};

// A query string: of a form's fields, or of an object's names and values.
ads.query = function (fields) {
  if (fields instanceof HTMLFormElement) return new URLSearchParams(new FormData(fields)).toString();
  return Object.keys(fields).map(function (k) { return encodeURIComponent(k) + '=' + encodeURIComponent(fields[k]); }).join('&');
};

// The rows of a grid's answer: the list itself, or a page's "result".
ads.rows = function (data) {
  return Array.isArray(data) ? data : (data && Array.isArray(data.result) ? data.result : []);
};

// Fills the body of table #id with rows, one cell per column: the row's field of that name, or what a column that is
// a function gives for the row; a row that is a list fills its cells in order. onRow(tr, row) may then add to the
// row. A table without a header gets one naming the columns; in a table marked data-no-markup the cells show the
// values without their markup (e.g. a status in <font>).
ads.fill = function (id, rows, cols, onRow) {
  var table = document.getElementById(id), body = table.tBodies[0] || table.createTBody();
  var plain = table.hasAttribute('data-no-markup');
  if (!table.tHead) table.createTHead().innerHTML = '<tr><th>' + cols.join('</th><th>') + '</th></tr>';
  body.innerHTML = '';
  rows.forEach(function (row) {
    var tr = body.insertRow();
    (Array.isArray(row) ? row : cols.map(function (c) { return typeof c === 'function' ? c(row) : row[c]; })).forEach(function (v) {
      v = v == null ? '' : String(v);
      tr.insertCell().textContent = plain ? v.replace(/<[^>]*>/g, '') : v;
    });
    if (onRow) onRow(tr, row);
  });
};

// Asks url for a grid's rows (GET, or POST when there is a body) and fills table #id with them (see ads.fill).
ads.grid = function (id, url, cols, onRow, body) {
  var fill = function (text) { ads.fill(id, ads.rows(text ? JSON.parse(text) : null), cols, onRow); };
  if (body == null) ads.get(url, fill); else ads.post(url, body, fill);
};

// Fills list ul with the tree nodes that url answers: show(node, li, parent) makes each node's item; children(node)
// gives the address of a node's children (nothing for a leaf), which fill a list under it at once or, when lazy, on
// the first click on the node.
ads.tree = function (ul, url, show, children, lazy) {
  var fill = function (ul, url, parent) {
    ads.get(url, function (text) {
      ul.innerHTML = '';
      (text ? JSON.parse(text) : []).forEach(function (node) {
        var li = document.createElement('li'), next = children(node), sub = null;
        show(node, li, parent);
        ul.appendChild(li);
        if (!next) return;
        var expand = function () {
          sub = document.createElement('ul');
          li.appendChild(sub);
          fill(sub, next, node);
        };
        if (!lazy) expand();
        else li.onclick = function (e) { e.stopPropagation(); if (!sub) expand(); };
      });
    });
  };
  fill(ul, url, null);
};

// Puts a checkbox name=value in front of a row, for a form that posts the checked rows.
ads.check = function (tr, name, value) {
  var box = document.createElement('input');
  box.type = 'checkbox'; box.name = name; box.value = value;
  tr.insertCell(0).appendChild(box);
};

// Sends "1,2,3" typed in an input of class "ids" as one parameter per id, as the actions' id arrays take them
// (for a form that is submitted as it is).
ads.splitIds = function (form) {
  Array.prototype.slice.call(form.querySelectorAll('input.ids')).forEach(function (input) {
    input.value.split(',').forEach(function (v) {
      if (!v.trim()) return;
      var h = document.createElement('input');
      h.type = 'hidden'; h.name = input.name; h.value = v.trim();
      form.appendChild(h);
    });
    input.removeAttribute('name');
  });
  return true;
};

// Sends a form's fields to its action, multipart when its enctype says so, else form-encoded: the enabled fields that
// are filled in (and those marked data-added, even empty), the checked boxes, the chosen files, and an input of class
// "ids" as one field per id. Shows the answer in #msg, then runs done(answer), if given. Returns false (for onsubmit).
ads.send = function (form, done) {
  var fields = [];
  Array.prototype.forEach.call(form.elements, function (e) {
    if (!e.name || e.disabled || ((e.type === 'checkbox' || e.type === 'radio') && !e.checked)) return;
    if (e.type === 'file') Array.prototype.forEach.call(e.files, function (f) { fields.push([e.name, f]); });
    else if (e.classList.contains('ids')) e.value.split(',').forEach(function (v) { if (v.trim()) fields.push([e.name, v.trim()]); });
    else if (e.value !== '' || e.hasAttribute('data-added')) fields.push([e.name, e.value]);
  });
  var body;
  if (form.enctype === 'multipart/form-data') {
    body = new FormData();
    fields.forEach(function (f) { body.append(f[0], f[1]); });
  } else {
    body = fields.map(function (f) { return encodeURIComponent(f[0]) + '=' + encodeURIComponent(f[1]); }).join('&');
  }
  ads.post(form.getAttribute('action'), body, function (text) {
    var msg = document.getElementById('msg');
    if (msg) msg.textContent = text;
    if (done) done(text);
  });
  return false;
};
