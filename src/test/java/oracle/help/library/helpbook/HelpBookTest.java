/*
 * Builds HelpBook objects over the sample guide and tools help sets, and over control files
 * written into temporary directories, then checks the views each one yields by dumping their topic
 * trees as text. The dump helpers walk a TopicTree depth first, so a whole tree compares as one
 * string. They shorten URLs by removing the book's base URL. Books located by URL and by class
 * resource are both covered, as is the failure when no control file carries the base name.
 */
package oracle.help.library.helpbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.help.OHWTester;
import oracle.help.common.KeywordTopicTreeNode;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.common.View;

import org.junit.Test;

/**
 * HelpBook over the sample help sets: its views and their engines.
 */
public class HelpBookTest
{
  /**
   * View type names; getViewsByType looks views up by these class names.
   */
  private static final String TOC = "oracle.help.navigator.tocNavigator.TOCNavigator";
  private static final String KEYWORD = "oracle.help.navigator.keywordNavigator.KeywordNavigator";
  private static final String SEARCH = "oracle.help.navigator.searchNavigator.SearchNavigator";

  /**
   * Returns the tree below node as "label->URL relative to base[children]"
   * items; keyword nodes are marked with '*'
   */
  public static String dump(TopicTreeNode node, String base)
  {
    StringBuffer result = new StringBuffer();
    // Children are visited in index order, each followed by its own children in brackets, so
    // "A->a.html[B], C" means B is nested under A.
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Topic topic = child.getTopic();
      result.append((i > 0) ? ", " : "").append(topic.getLabel());
      if (child instanceof KeywordTopicTreeNode)
        result.append('*');
      // A topic without a target gets no arrow. replace(base, "") turns ".../guide/saving.html"
      // into "saving.html", while a URL outside base stays absolute.
      if (topic.getTarget() != null)
        result.append("->").append(topic.getTarget().getURL().toString().replace(base, ""));
      if (child.getNumChildren() > 0)
        result.append('[').append(dump(child, base)).append(']');
    }
    return result.toString();
  }

  static String dump(View view, String base)
  {
    // Only views whose data is a TopicTree can be dumped; the cast fails otherwise.
    return dump(((TopicTree)view.getViewData()).getRoot(), base);
  }

  @Test
  public void xmlControlFilesBecomeViewsByURL() throws Exception
  {
    String base = OHWTester.HELP + "guide/";
    HelpBook book = new HelpBook(base, "guide", "User Guide", "UTF-8");

    View[] views = book.getAllViews();
    // The guide set gives three views, and the contents view is expected first.
    assertEquals(3, views.length);
    assertEquals(TOC, views[0].getType());
    assertEquals("Welcome->welcome.html[Printing a Document->printing.html, " +
                 "Saving a Document->saving.html], Glossary->glossary.html",
                 dump(book.getViewsByType(TOC)[0], base));
    // Keyword entries come out in control file order, not sorted, and "documents;saving" is one
    // label.
    assertEquals("printing*->printing.html, documents;saving*->saving.html, welcome*->welcome.html, " +
                 "glossary*->glossary.html, saving*->saving.html",
                 dump(book.getViewsByType(KEYWORD)[0], base));
    // The search view is checked only by its count of four top-level children.
    assertEquals(4, ((TopicTree)book.getViewsByType(SEARCH)[0].getViewData()).getRoot().getNumChildren());

    // A TreeSet sorts the IDs so the check does not depend on the iterator's order.
    TreeSet ids = new TreeSet();
    for (Iterator i = book.getTopicIdList(); i.hasNext();)
      ids.add(i.next());
    assertEquals("[glossary, notfound, printing, saving, welcome]", ids.toString());
    assertEquals(base + "saving.html", book.mapIDToURL("saving").toString());
    // An unknown ID maps to null rather than throwing.
    assertNull(book.mapIDToURL("nosuch"));
  }

  @Test
  public void sitemapControlFilesBecomeViewsByClassResource() throws Exception
  {
    // Found as a class resource with no encoding given, so the base URL is checked only by its
    // ending.
    HelpBook book = new HelpBook(HelpBookTest.class, "/help/tools", "tools", "Tools Reference", null);
    String base = book.getBaseURL();
    assertTrue(base, base.endsWith("/help/tools/"));

    assertEquals(2, book.getAllViews().length);
    // With no search control file the lookup gives null, not an empty array.
    assertNull(book.getViewsByType(SEARCH));
    assertEquals("The Editor->editor.html[Toolbar->toolbar.html], Keyboard Shortcuts->shortcuts.html",
                 dump(book.getViewsByType(TOC)[0], base));
    // "printing" targets toolbar.html, so a keyword need not point at a page of its own name.
    assertEquals("editor*->editor.html[toolbar*->toolbar.html], printing*->toolbar.html, " +
                 "shortcuts*->shortcuts.html", dump(book.getViewsByType(KEYWORD)[0], base));
    assertEquals(base + "editor.html", book.mapIDToURL("editor").toString());
  }

  @Test
  public void readersNestItemsAndResolveTargets() throws Exception
  {
    // The group element is expected to leave no node of its own: A and C both appear at top level,
    // with B nested under A.
    File dir = OHWTester.write(OHWTester.tempDir(), "book.toc", "<toc><group><item text='A' target='t'><item text='B' target='nosuch'/>" +
                      "</item></group><item text='C'/></toc>");
    // The map turns target id t into sub/a.html relative to the book; B's target "nosuch" is
    // unmapped, so B shows no URL.
    OHWTester.write(dir, "book.oht", "<map><mapID target='t' url='sub/a.html'/></map>");
    // In this sitemap the entity is decoded and the first Local value wins over the second.
    // Upper-case tags and a lower-case "name" are accepted, and the "site properties" object is
    // skipped.
    OHWTester.write(dir, "book.hhk", "<ul><li><object type='text/sitemap'><param name='Name' value='x &amp; y'>" +
           "<param name='Local' value='../z.html'><param name='Local' value='w.html'></object>" +
           "<ul><li><OBJECT TYPE=\"text/sitemap\"><PARAM NAME=\"name\" VALUE=\"sub\"></OBJECT></ul>" +
           "<li><object type='text/site properties'><param name='Name' value='skipped'></object></ul>");
    String base = dir.toURI().toString();
    HelpBook book = new HelpBook(base, "book", "Book", null);

    assertEquals("A->sub/a.html[B], C", dump(book.getViewsByType(TOC)[0], base));
    // "../z.html" resolves into the temp directory's parent, outside base, so the expected URL is
    // built in full.
    assertEquals("x & y*->" + new File(dir.getParentFile(), "z.html").toURI() + "[sub*]",
                 dump(book.getViewsByType(KEYWORD)[0], base));
  }

  @Test
  public void locationWithoutControlFilesThrows() throws Exception
  {
    // Only other.toc exists, so a book named "book" finds no control file.
    File dir = OHWTester.write(OHWTester.tempDir(), "other.toc", "<toc/>");
    try
    {
      new HelpBook(dir.toURI().toString(), "book", "Book", null);
      fail();
    }
    catch (HelpBookException e)
    {
    }
    try
    {
      // A class resource path that does not exist must fail the same way.
      new HelpBook(HelpBookTest.class, "/help/nosuch", "book", "Book", null);
      fail();
    }
    catch (HelpBookException e)
    {
    }
  }
}
