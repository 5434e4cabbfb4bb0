// Popups and associative-link lists of converted help topics, for Netscape:
// the lists go into the page's NNalinkDiv, at the mouse.

// Shows the topic at url in a small window.
function popup(url)
{
  window.open(url, 'ohwPopup', 'width=400,height=300,scrollbars=yes,resizable=yes');
}

// Lists the topics of an associative link, label to destination, at the event's place.
function alink(event, links)
{
  var box = document.getElementById('NNalinkDiv');
  var html = '';
  for (var label in links)
    html += '<a href="' + links[label] + '">' + label + '</a><br>';
  box.innerHTML = html +
    '<a href="#" onclick="this.parentNode.style.visibility=\'hidden\'; return false;">Close</a>';
  box.style.left = event.pageX + 'px';
  box.style.top = event.pageY + 'px';
  box.style.visibility = 'visible';
}
