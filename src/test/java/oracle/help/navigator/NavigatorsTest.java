/*
 * Requests the navigator and footer pages of the OHW servlet, which the OHWTester rule starts once
 * for the class with the shipped configuration, and checks the HTML rendered for the contents,
 * index and search tabs. A regular expression pulls the items out of the markup and turns them
 * into "indent label->URL" lines, so a whole list compares as one string. The nav parameter picks
 * the tab: 0 and 3 are the contents of the guide and tools books, 1 the index and 2 the search.
 */
package oracle.help.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.help.OHWTester;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The navigator tabs of the shipped help sets.
 */
public class NavigatorsTest
{
  /**
   * Group 1 is the div style, 2 the closest marker, 4 the topic URL inside the viewTopic link and
   * 5 the label; an item without a link leaves group 4 null.
   */
  private static final Pattern ITEM = Pattern.compile(
    "<div style=\"([^\"]*)\"( id=\"closest\")?><a( href=\"javascript:top\\.footer\\.viewTopic\\('([^']*)'\\);\")?>([^<]*)</a>");
  @ClassRule
  public static OHWTester ohw = new OHWTester();

  /**
   * Returns the body items of a navigator page as "style label->URL"
   * lines, the closest marked with '!', the URL decoded as often as given
   */
  private static String _items(String page, int decodings) throws Exception
  {
    StringBuffer items = new StringBuffer();
    Matcher item = ITEM.matcher(page);
    while (item.find())
    {
      // Removing the CSS names leaves only the number, so "margin-left:25px" becomes "25".
      items.append(item.group(1).replaceAll("margin-left:|px|font-weight:bold;", ""))
        .append(item.group(2) == null ? " " : "! ").append(item.group(5).trim());
      if (item.group(4) != null)
      {
        String url = item.group(4);
        // Pages requested without a User-Agent carry URLs encoded twice and Mozilla pages once, so
        // the caller passes how many decodes to apply.
        for (int i = 0; i < decodings; i++)
          url = java.net.URLDecoder.decode(url, "UTF-8");
        items.append("->").append(url.replace(OHWTester.HELP, ""));
      }
      items.append('\n');
    }
    return items.toString();
  }

  @Test
  public void contentsListEveryItemIndentedByDepth() throws Exception
  {
    String guide = "0 Welcome->guide/welcome.html\n25 Printing a Document->guide/printing.html\n" +
      "25 Saving a Document->guide/saving.html\n0 Glossary->guide/glossary.html\n";
    assertEquals(guide, _items(ohw.page("/ohw/navigator?nav=0"), 2));
    String page = ohw.get("/ohw/navigator?nav=0", OHWTester.MOZILLA).getContent();
    assertEquals(guide, _items(page, 1));
    // The Mozilla page still holds the help directory URL encoded once.
    assertTrue(page.contains(URLEncoder.encode(OHWTester.HELP, "UTF-8")));

    assertEquals("0 The Editor->tools/editor.html\n25 Toolbar->tools/toolbar.html\n" +
                 "0 Keyboard Shortcuts->tools/shortcuts.html\n",
                 _items(ohw.page("/ohw/navigator?nav=3"), 2));
  }

  @Test
  public void indexListsKeywordsAndMarksTheClosest() throws Exception
  {
    String page = ohw.page("/ohw/navigator?nav=1&keyword=sav");
    assertTrue(page.contains("<input type=\"text\" name=\"keyword\" value=\"sav\"><input type=\"submit\" value=\"Find\">"));
    // Sub-items indent by 25. Of the two "saving" entries, only the top-level one is marked
    // closest for "sav".
    assertEquals("0 documents\n25 saving->guide/saving.html\n0 glossary->guide/glossary.html\n" +
                 "0 printing->guide/printing.html\n0! saving->guide/saving.html\n" +
                 "0 welcome->guide/welcome.html\n", _items(page, 2));
    // Without a keyword, no item is marked closest.
    assertFalse(ohw.page("/ohw/navigator?nav=1").contains("closest"));
  }

  @Test
  public void searchListsTopicsHoldingEveryWord() throws Exception
  {
    // The upper-case "FILE" still matches, and both listed topics must hold every word of the
    // query.
    String found = ohw.page("/ohw/navigator?nav=2&query=FILE%20print");
    assertTrue(found.contains("name=\"query\" value=\"FILE print\""));
    assertEquals("0 Printing a Document->guide/printing.html\n0 Glossary->guide/glossary.html\n",
                 _items(found, 2));
    assertFalse(found.contains("No topics match"));

    // An empty query lists nothing yet shows no "No topics match" message, unlike a query that
    // finds nothing.
    String empty = ohw.page("/ohw/navigator?nav=2&query=");
    assertEquals("", _items(empty, 2));
    assertFalse(empty.contains("No topics match"));

    // words in tags do not count
    String none = ohw.page("/ohw/navigator?nav=2&query=stylesheet");
    assertEquals("", _items(none, 2));
    assertTrue(none.contains("<span>No topics match your search.</span>"));
  }

  @Test
  public void stateScriptsKeepTypedTextInTheFooterForm() throws Exception
  {
    String footer = ohw.page("/ohw/footer");
    // The footer holds one hidden pair for each of tabs 0 to 4: a form state, empty at first, and
    // the URL of that tab's page.
    for (int i = 0; i < 5; i++)
      assertTrue(footer.contains("<input type=\"hidden\" name=\"formState" + i + "\" value=\"\">" +
                                 "<input type=\"hidden\" name=\"HTMLState" + i +
                                 "\" value=\"/ohw/navigator?nav=" + i + "\">"));

    String form = "top.main.document.forms.pageForm";
    String search = ohw.page("/ohw/navigator?nav=2");
    // The search tab's scripts read and write its query field. setNavigatorState skips an empty
    // state, so restoring a blank state leaves the typed text in place.
    assertTrue(search.contains("function getNavigatorState() { return " + form + ".query.value; }"));
    assertTrue(search.contains("function setNavigatorState(state) { if (state != '') " + form +
                               ".query.value = state; }"));
    // The state is saved into formState2, the slot matching nav=2.
    assertTrue(search.contains("top.footer.document.forms.footerForm['formState' + 2].value = state;"));
    // The contents tab has no text field, so its state is always ''.
    assertTrue(ohw.page("/ohw/navigator?nav=0").contains("function getNavigatorState() { return ''; }"));
  }
}
