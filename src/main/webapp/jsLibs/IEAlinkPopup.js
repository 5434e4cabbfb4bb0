// Popups and associative-link lists of converted help topics.

// Shows html in the popup box of the page, with a link that closes it.
function showPopupBox(html)
{
  var box = document.getElementById('ohwPopup');
  if (box == null)
  {
    box = document.createElement('div');
    box.id = 'ohwPopup';
    document.body.appendChild(box);
  }
  box.innerHTML = html +
    '<a href="#" onclick="this.parentNode.style.display=\'none\'; return false;">Close</a>';
  box.style.display = 'block';
}

// Shows the topic at url in the popup box.
function popup(url)
{
  showPopupBox('<iframe src="' + url + '"></iframe><br>');
}

// Lists the topics of an associative link, label to destination, in the popup box.
function alink(links)
{
  var html = '';
  for (var label in links)
    html += '<a href="' + links[label] + '">' + label + '</a><br>';
  showPopupBox(html);
}
