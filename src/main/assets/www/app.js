// The transfer page: lists the folders and recordings from /app/getAllData with download links.
// Every /app call answers "/login.html" while the browser is not signed in.
function get(url) {
  return fetch(url).then(function (r) { return r.text(); }).then(function (text) {
    if (text === '/login.html') { location.href = '/login.html'; throw new Error('not signed in'); }
    return text;
  });
}

function cell(row, content) {
  var td = document.createElement('td');
  if (typeof content === 'string') { td.textContent = content; } else { td.appendChild(content); }
  row.appendChild(td);
}

function link(text, href) {
  var a = document.createElement('a');
  a.textContent = text;
  a.href = href;
  return a;
}

function textLinks(record) {
  var span = document.createElement('span');
  var button = document.createElement('button');
  button.textContent = 'Text...';
  button.onclick = function () {
    get('/app/getTextLanguages?id=' + record.id).then(function (text) {
      span.textContent = '';
      if (text === 'text not found') { span.textContent = text; return; }
      JSON.parse(text).forEach(function (language) {
        span.appendChild(link(language.name, '/app/download/text?id=' + record.id
          + '&languages=' + encodeURIComponent(language.code)));
        span.appendChild(document.createTextNode(' '));
      });
    });
  };
  span.appendChild(button);
  return span;
}

function show(sections) {
  var root = document.getElementById('sections');
  root.textContent = '';
  sections.forEach(function (section) {
    if (!section.records.length) { return; }
    var h = document.createElement('h2');
    var img = document.createElement('img');
    img.src = 'data:image/png;base64,' + section.icon;
    h.appendChild(img);
    h.appendChild(document.createTextNode(section.name));
    root.appendChild(h);
    var table = document.createElement('table');
    section.records.forEach(function (record) {
      var row = document.createElement('tr');
      cell(row, record.name);
      cell(row, record.date);
      cell(row, record.duration);
      cell(row, record.size);
      cell(row, link('Audio', '/app/download/audio?id=' + record.id));
      cell(row, record.hasText ? textLinks(record) : '');
      table.appendChild(row);
    });
    root.appendChild(table);
  });
  if (!root.childNodes.length) { root.textContent = 'No recordings.'; }
}

get('/app/getAllData').then(function (text) { show(JSON.parse(text)); });

document.getElementById('stop').onclick = function () {
  get('/app/shutdown').then(function () { document.body.textContent = 'The server has stopped.'; });
};
