/*
 * Requests the pages OHW serves from the shipped configuration through the class-rule tester and
 * checks fragments of their HTML. The pages covered are the frameset, footer, navigator tabs,
 * view-topic frames, converted topics, passed-through files, error redirects, context-help frames
 * and the paged inline list. Two tests write their own book to a temp directory and run a separate
 * tester, which is stopped in finally.
 */
package oracle.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jetty.http.HttpTester;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The pages OHW serves with the shipped configuration.
 */
public class OHWPagesTest
{
  private static final String GUIDE = OHWTester.HELP + "guide/";
  @ClassRule
  public static OHWTester ohw = new OHWTester();

  /**
   * Checks the fragments in order and fails at the first one missing; the message holds both that
   * fragment and the whole page.
   */
  static void assertHas(String page, String[] texts)
  {
    for (int i = 0; i < texts.length; i++)
      assertTrue(texts[i] + " in " + page, page.contains(texts[i]));
  }

  @Test
  public void framesetHasNavigatorAndHiddenFooter() throws Exception
  {
    // The footer row has height 0, so only the navigator frame is visible.
    assertHas(ohw.page("/ohw/"), new String[] {
      "<frameset rows=\"*,0\">", "<frame src=\"navigator\" name=\"main\">",
      "<frame src=\"footer\" name=\"footer\"",
      "<noframes>Online Help for the Web requires a browser that can support frames."});
  }

  @Test
  public void footerHoldsFormScriptsAndTopicListLink() throws Exception
  {
    // The footer holds the tab state: tab 5 is tested as the View Topic tab, and tab 3 is recorded
    // as belonging to help set 1.
    assertHas(ohw.page("/ohw/footer"), new String[] {
      "<a href=\"static\">Click here to see the topics.</a>", "<form name=\"footerForm\"",
      "name=\"currentTopic\" value=\"default\"", "function switchToTab(to)",
      "function isViewTopicTab(t) { return t == 5; }", "function getTabForHelpset(h)",
      "helpsetForTab[3] = 1;setTabForHelpset(3, 1);"});
  }

  @Test
  public void navigatorShowsBrandingTabsAndHelpSetSwitcher() throws Exception
  {
    String page = ohw.page("/ohw/navigator?nav=0");
    assertHas(page, new String[] {
      "<title>Sample Help</title>", "<span class=\"OraHeaderSub\">Sample Help</span>",
      "<option selected=\"selected\">User Guide</option><option>Tools Reference</option>",
      "<input type=\"hidden\" name=\"currentHelpset\" value=\"0\">",
      "['HTMLState' + 0].value = document.location.href",
      "function saveState() {var state = getNavigatorState();", "name=\"nav\" value=\"0\""});
    // The tabs must appear in this order, and the first help set is the one selected in the
    // switcher.
    assertTrue(page.matches("(?s).*Contents.*Index.*Search.*View Topic</a></td></tr>.*"));
    // the second help set's tabs are not rendered, but counted
    assertFalse(page.contains("switchToTab(3)"));
    // nav=3 belongs to the second help set: the switcher selects Tools Reference and tab 3 is
    // drawn as selected.
    assertHas(ohw.page("/ohw/navigator?nav=3"), new String[] {
      "<option selected=\"selected\">Tools Reference</option>",
      "<td class=\"selected\"><b><a href=\"javascript:top.footer.switchToTab(3);\">"});
  }

  @Test
  public void viewTopicPages() throws Exception
  {
    // The layout frames a header carrying nav and a content frame carrying the topic URL, with &
    // escaped as &amp; inside the attribute.
    assertHas(ohw.page("/ohw/viewTopic/layout?inOHW=true&linkHelp=false&nav=1&file=" + GUIDE +
                        "saving.html"), new String[] {
      "<frame src=\"header?nav=1\" name=\"header\"",
      "<frame src=\"/ohw/topic?inOHW=true&amp;linkHelp=false&amp;file=" + GUIDE +
      "saving.html\" name=\"content\""});
    String header = ohw.page("/ohw/viewTopic/header?nav=1");
    // The header marks the view-topic tab as selected and offers a printable page on access key P.
    // Its saveState is empty, and it renders no keyword field.
    assertHas(header, new String[] {
      "<td class=\"selected\"><b><a href=\"javascript:top.footer.switchToViewTopic();\">",
      "accesskey=\"P\"", ">Printable Page</button>", "function saveState() {}"});
    assertFalse(header.contains("name=\"keyword\""));
    // Content requested without a topic shows a placeholder.
    assertHas(ohw.page("/ohw/viewTopic/content"), new String[] {
      "No Topic Selected", "Choose a topic in one of the other tabs"});
  }

  @Test
  public void topicIsConvertedFramedAndNot() throws Exception
  {
    // For MOZILLA the stylesheet and image are rewritten to go through the topic servlet with
    // inOHW=false. Topic links become viewTopic calls with ':' and '/' percent-encoded.
    String framed = ohw.get("/ohw/topic?inOHW=true&linkHelp=false&topic=welcome",
                             OHWTester.MOZILLA).getContent();
    assertHas(framed, new String[] {
      "<body><script language=\"JavaScript\" src=\"/jsLibs/NNAlinkPopup.js\"></script>",
      "<link rel=\"stylesheet\" type=\"text/css\" href=\"/ohw/topic?inOHW=false&linkHelp=false&file=" +
      GUIDE + "style.css\">",
      "<img src=\"/ohw/topic?inOHW=false&linkHelp=false&file=" + GUIDE + "images/logo.gif\"",
      "<a href=\"javascript:top.footer.viewTopic('" +
      GUIDE.replaceAll(":", "%3A").replaceAll("/", "%2F") + "printing.html');\">"});

    String plain = ohw.page("/ohw/topic?linkHelp=false&file=" + GUIDE + "welcome.html");
    // Fetched through page(), the topic loads the IE script, and its links stay plain hrefs with
    // inOHW=false.
    assertHas(plain, new String[] {
      "<body><script language=\"JavaScript\" src=\"/jsLibs/IEAlinkPopup.js\"></script>",
      "<a href=\"/ohw/topic?inOHW=false&linkHelp=false&file=" + GUIDE + "printing.html\">",
      "<a href=\"/ohw/topic?inOHW=false&linkHelp=false&file=" + GUIDE + "saving.html\">"});
  }

  @Test
  public void linkAcrossTwoReadChunksIsWrittenOnce() throws Exception
  {
    // the topic is read 2048 characters at a time: "hre" ends the first chunk
    StringBuffer topic = new StringBuffer("<body>");
    // Padding to length 2042 puts the six characters '<a hre' at positions 2042 to 2047, so the
    // first 2048-character chunk ends inside the tag.
    while (topic.length() < 2042)
      topic.append('x');
    File dir = OHWTester.write(OHWTester.tempDir(), "long.html",
      topic + "<a href=\"short.html\">Short</a></body>");
    OHWTester.write(dir, "book.oht", "<map><mapID target='long' url='long.html'/></map>");

    OHWTester book = new OHWTester(OHWTester.writeConfig("<helpSet><book location='" + dir.toURI() +
      "' baseName='book' title='Book'/></helpSet>")).start();
    try
    {
      // The tag split across the chunks must appear once, rewritten, directly after the padding.
      assertTrue(book.page("/ohw/topic?linkHelp=false&topic=long").endsWith("xx<a href=\"/ohw/topic" +
        "?inOHW=false&linkHelp=false&file=" + dir.toURI() + "short.html\">Short</a></body>"));
    }
    finally
    {
      book.stop();
    }
  }

  @Test
  public void topicFilesAreClosedOnceSent() throws Exception
  {
    String[] uris = {"/ohw/topic?linkHelp=false&topic=welcome", "/ohw/inline"};
    for (int i = 0; i < uris.length; i++)
    {
      // The count of open help files is taken before and after ten requests for each URI; it must
      // not grow, so every served file has been closed.
      int open = OHWTester.openHelpFiles();
      for (int j = 0; j < 10; j++)
        ohw.page(uris[i]);
      assertTrue(uris[i], OHWTester.openHelpFiles() <= open);
    }
  }

  @Test
  public void imageAndStylesheetPassThroughUnchanged() throws Exception
  {
    HttpTester.Response css = ohw.get("/ohw/topic?inOHW=false&linkHelp=false&file=" + GUIDE +
                                       "style.css", null);
    // A stylesheet is served as text/css with its file's own text, and the gif must match byte for
    // byte.
    assertEquals("text/css", css.get("Content-Type"));
    assertEquals(new String(Files.readAllBytes(new File(OHWTester.WEBAPP,
      "WEB-INF/help/guide/style.css").toPath()), "UTF-8"), css.getContent());

    byte[] gif = ohw.get("/ohw/topic?inOHW=false&linkHelp=false&file=" + GUIDE +
                          "images/logo.gif", null).getContentBytes();
    assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(OHWTester.WEBAPP,
      "WEB-INF/help/guide/images/logo.gif").toPath()), gif));
  }

  @Test
  public void unknownMissingOrOutsideTopicRedirectsToErrorTopic() throws Exception
  {
    // An unknown topic ID, a missing file inside a book, and a path whose .. climbs out of the
    // help directory each get a 302 to the notfound topic.
    String[] uris = {
      "/ohw/topic?inOHW=true&linkHelp=false&topic=nosuch",
      "/ohw/topic?inOHW=true&linkHelp=false&file=" + GUIDE + "missing.html",
      "/ohw/topic?inOHW=true&linkHelp=false&file=" + GUIDE + "../../web.xml"};
    for (int i = 0; i < uris.length; i++)
    {
      HttpTester.Response response = ohw.get(uris[i], null);
      assertEquals(uris[i], 302, response.getStatus());
      assertTrue(response.get("Location").endsWith("/ohw/?linkHelp=false&topic=notfound"));
    }
    assertHas(ohw.page("/ohw/?linkHelp=false&topic=notfound"), new String[] {
      "<h1>Topic Not Found</h1>"});
  }

  @Test
  public void contextHelpFramesetAndLink() throws Exception
  {
    // Context help given a topic or a file yields a frameset with a link frame and a helpTopic
    // frame. In the file case the base URL is encoded in the frame src.
    assertHas(ohw.page("/ohw/?topic=welcome"), new String[] {
      "<frame src=\"/ohw/link\" name=\"helpContentsLink\"",
      "<frame src=\"/ohw/helpTopic?topic=welcome&amp;linkHelp=false\" name=\"helpTopic\""});
    assertHas(ohw.page("/ohw/?file=" + GUIDE + "saving.html"), new String[] {
      "<frame src=\"/ohw/helpTopic?file=" + java.net.URLEncoder.encode(GUIDE, "UTF-8") +
      "saving.html&amp;linkHelp=false\""});
    assertHas(ohw.page("/ohw/helpTopic?file=" + GUIDE + "saving.html&linkHelp=false"),
              new String[] {"<h1>Saving a Document</h1>"});
    assertHas(ohw.page("/ohw/link"), new String[] {
      "<a href=\"/ohw/\" target=\"_parent\" accesskey=\"H\">Help Contents</a>"});
  }

  @Test
  public void inlineListsFiveTopicsAPage() throws Exception
  {
    String first = ohw.page("/ohw/inline");
    // The shipped help lists eight topics: five on the first page, with a link on to offset 5, and
    // three on the second page, without one.
    assertEquals(5, first.split("Click here to learn more").length - 1);
    assertTrue(first.endsWith("<a href='/ohw/inline/5'>Continue to Next Page</a></body></html>"));
    // /ohw/static serves exactly the first inline page.
    assertEquals(first, ohw.page("/ohw/static"));

    String second = ohw.page("/ohw/inline/5");
    assertEquals(3, second.split("Click here to learn more").length - 1);
    assertFalse(second.contains("Continue to Next Page"));
    assertHas(first + second, new String[] {
      "<a href=\"/ohw/__inl.inline.true/__inl.topic.welcome/__inl.html\"><h3>Welcome",
      "<a href=\"/ohw/__inl.inline.true/__inl.topic.toolbar/__inl.html\">Click here"});
  }

  @Test
  public void inlineTopicHasHelpContentsLink() throws Exception
  {
    // An inline topic links back to /ohw/ for Help Contents, and its topic links keep inline=true.
    assertHas(ohw.page("/ohw/__inl.inline.true/__inl.topic.welcome/__inl.html"), new String[] {
      "<a href=\"/ohw/\">Help Contents</a></td></tr></table><hr width=\"100%\">",
      "<a href=\"/ohw/topic?inline=true&file=" + GUIDE + "printing.html\">"});
  }
}
