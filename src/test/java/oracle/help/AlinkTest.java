/*
 * Checks how alink and popup links are rendered by an OHWTester serving the shipped help: the
 * alink page for a keyword with and without inOHW, the links inside the welcome topic for two
 * agents, and the escaping of single quotes in a book written to a temp directory. The first two
 * tests share the class-rule tester. The third starts its own tester on a written configuration
 * and stops it in finally, so it does not outlive the test.
 */
package oracle.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Associative links and popups, in the shipped help sets and in a book
 * whose topic URLs hold quotes.
 */
public class AlinkTest
{
  /**
   * Expected URLs are built from OHWTester.HELP, so the assertions hold wherever the tester places
   * the help files.
   */
  private static final String GUIDE = OHWTester.HELP + "guide/";
  private static final String TOOLBAR = OHWTester.HELP + "tools/toolbar.html";
  @ClassRule
  public static OHWTester ohw = new OHWTester();

  /**
   * Applies URLEncoder.encode the given number of times, because pages carry topic URLs encoded to
   * different depths; with times 2 a ':' becomes %3A and then %253A.
   */
  private static String _encode(String url, int times) throws Exception
  {
    for (int i = 0; i < times; i++)
      url = java.net.URLEncoder.encode(url, "UTF-8");
    return url;
  }

  /**
   * The whole page goes into the failure message, so a miss shows what was actually rendered.
   */
  private static void _assertHas(String page, String text)
  {
    assertTrue(text + " in " + page, page.contains(text));
  }

  @Test
  public void alinkPageListsTheKeywordsTopics() throws Exception
  {
    // With inOHW=true each topic link calls top.footer.viewTopic with its URL encoded twice.
    String framed = ohw.page("/ohw/?alink=printing&inOHW=true");
    _assertHas(framed, "<a href=\"javascript:top.footer.viewTopic('" + _encode(GUIDE + "printing.html", 2) +
               "');\">Printing a Document</a>");
    _assertHas(framed, "<a href=\"javascript:top.footer.viewTopic('" + _encode(TOOLBAR, 2) + "');\">Toolbar</a>");
    // Fetched with the MOZILLA agent, the same page holds the toolbar URL encoded only once, so
    // the encoding depth depends on the agent.
    _assertHas(ohw.get("/ohw/?alink=printing&inOHW=true", OHWTester.MOZILLA).getContent(),
               "top.footer.viewTopic('" + _encode(TOOLBAR, 1) + "');");

    // With inOHW=false the links are plain topic hrefs, the file URL left unencoded and each &
    // written as &amp;.
    String plain = ohw.page("/ohw/?alink=printing&inOHW=false");
    _assertHas(plain, "<a href=\"/ohw/topic?inOHW=false&amp;linkHelp=false&amp;file=" + GUIDE +
               "printing.html\">Printing a Document</a>");
    _assertHas(plain, "file=" + TOOLBAR + "\">Toolbar</a>");

    // the index tab splits documents;saving into a parent and a saving sub-item
    ohw.page("/ohw/navigator?nav=1");
    // The saving keyword, split by the index into a parent and a sub-item, must still yield
    // exactly one link to its topic.
    String saving = ohw.page("/ohw/?alink=saving&inOHW=false");
    // A limit of -1 keeps trailing empty strings, so the number of pieces minus one is the exact
    // count of occurrences, even at the page's end.
    assertEquals(1, saving.split(">Saving a Document</a>", -1).length - 1);

    String unknown = ohw.page("/ohw/?alink=nosuch&inOHW=false");
    // An unknown keyword still yields a complete page, ending in </html>, that holds no link.
    assertTrue(unknown, unknown.endsWith("</html>") && !unknown.contains("<a href"));
  }

  @Test
  public void alinkAndPopupInATopic() throws Exception
  {
    String uri = "/ohw/topic?inOHW=true&linkHelp=false&topic=welcome";
    // For MOZILLA, an alink in the topic becomes a plain link to the alink page with a raw &, and
    // a popup becomes a viewTopic link with its URL encoded once.
    String other = ohw.get(uri, OHWTester.MOZILLA).getContent();
    _assertHas(other, "<a href=\"/ohw/topic?inOHW=true&linkHelp=false&alink=printing\">");
    _assertHas(other, "<a href=\"javascript:top.footer.viewTopic('" + _encode(GUIDE + "glossary.html", 1) +
               "');\">What the words mean</a>");
    _assertHas(ohw.page("/ohw/topic?inOHW=true&linkHelp=false&alink=printing"),
               _encode(TOOLBAR, 2));

    // For IE55, a popup becomes an onClick call to popup() with the topic URI. An alink becomes a
    // call to alink() with an object literal that maps each label to its viewTopic script, inner
    // quotes escaped as \' and URLs encoded twice.
    String ie = ohw.get(uri, OHWTester.IE55).getContent();
    _assertHas(ie, "<a href=\"#\" onClick=\"popup('/ohw/topic?inOHW=true&linkHelp=false&topic=glossary');" +
               " return false;\">");
    _assertHas(ie, "<a href=\"#\" onClick=\"alink({'Printing a Document':'javascript:top.footer.viewTopic(\\'" +
               _encode(GUIDE + "printing.html", 2) + "\\');', 'Toolbar':'javascript:top.footer.viewTopic(\\'" +
               _encode(TOOLBAR, 2) + "\\');'}); return false;\">");

    // The referenced scripts must define the functions that the pages call; the NN script's alink
    // takes the event before the links.
    _assertHas(ohw.page("/jsLibs/IEAlinkPopup.js"), "function alink(links)");
    _assertHas(ohw.page("/jsLibs/IEAlinkPopup.js"), "function popup(url)");
    _assertHas(ohw.page("/jsLibs/NNAlinkPopup.js"), "function alink(event, links)");
  }

  @Test
  public void quotesAreEscapedAndUnknownNamesDropTheHref() throws Exception
  {
    File dir = OHWTester.tempDir();
    // The topic IDs a and c map to URLs holding one and two single quotes, and keyword q maps to
    // both.
    OHWTester.write(dir, "book.oht", "<map><mapID target='t' url='topic.html'/><mapID target='a' url=\"a'b.html\"/>" +
           "<mapID target='c' url=\"c'd'e.html\"/></map>");
    OHWTester.write(dir, "book.tok", "<tok><item text='q' target='a'/><item text='q' target='c'/></tok>");
    OHWTester.write(dir, "topic.html", "<body><a href=\"alink:q\">q</a> <a href=\"alink:nosuch\">n</a> " +
           "<a href=\"popup:nosuch\">p</a> <a href=\"topicid:nosuch\">t</a></body>");

    OHWTester book = new OHWTester(OHWTester.writeConfig("<helpSet><book location='" + dir.toURI() +
      "' baseName='book' title='Book'/><navigator type='oracle.help.navigator.tocNavigator.TOCNavigator'/>" +
      "</helpSet>")).start();
    try
    {
      String base = "/ohw/topic?inOHW=false&linkHelp=false&file=" + dir.toURI();
      String ie = book.get("/ohw/topic?linkHelp=false&topic=t", OHWTester.IE55).getContent();
      // Each quote inside the alink literal is escaped as \', and the duplicate label q is kept
      // twice. Alink and topicid links with unknown names lose their href and become <a >, while
      // the unknown popup still gets its onClick.
      assertEquals("<body><script language=\"JavaScript\" src=\"/jsLibs/IEAlinkPopup.js\"></script>" +
                   "<link rel=\"stylesheet\" type=\"text/css\" href=\"/jsLibs/IEAlinkPopup.css\">" +
                   "<a href=\"#\" onClick=\"alink({'q':'" + base + "a\\'b.html', 'q':'" + base +
                   "c\\'d\\'e.html'}); return false;\">q</a> <a >n</a> <a href=\"#\" onClick=\"popup('/ohw/topic" +
                   "?inOHW=false&linkHelp=false&topic=nosuch'); return false;\">p</a> <a >t</a></body>", ie);
      // For MOZILLA all three unknown links lose their href, the popup included.
      _assertHas(book.get("/ohw/topic?linkHelp=false&topic=t", OHWTester.MOZILLA).getContent(),
                 "<a >n</a> <a >p</a> <a >t</a>");
    }
    finally
    {
      book.stop();
    }
  }
}
