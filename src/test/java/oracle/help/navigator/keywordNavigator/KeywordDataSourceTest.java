/*
 * Builds a KeywordDataSource over the keyword views of the guide and tools sample books. It checks
 * the merged, sorted list the source exposes, the closest-match lookup, and how adding and
 * removing views changes the list.
 */
package oracle.help.navigator.keywordNavigator;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import oracle.help.OHWTester;
import oracle.help.common.View;
import oracle.help.library.helpbook.HelpBook;

import org.junit.Test;

/**
 * The merged keyword index over the two sample keyword views.
 */
public class KeywordDataSourceTest
{
  private static final String KEYWORD = "oracle.help.navigator.keywordNavigator.KeywordNavigator";

  private static View _view(String name) throws Exception
  {
    return new HelpBook(OHWTester.HELP + name + "/", name, name, "UTF-8").getViewsByType(KEYWORD)[0];
  }

  private static String _list(KeywordDataSource source)
  {
    StringBuffer list = new StringBuffer();
    for (int i = 0; i < source.getItemCount(); i++)
      list.append('|').append(source.getData(i)).append(':')
        .append(source.getKeywordListItemForIndex(i).getNodeInfoCount());
    return list.toString();
  }

  @Test
  public void viewsMergeIntoOneSortedListWithSubItems() throws Exception
  {
    View guide = _view("guide");
    View tools = _view("tools");
    // guide is passed twice but counted once, as getViewCount shows.
    KeywordDataSource source = new KeywordDataSource(new View[] {guide, tools, guide}, Locale.US);

    assertEquals(2, source.getViewCount());
    // Each entry reads label:node count. Sub-items are indented four spaces under their parent,
    // and "printing", present in both books, merges into one entry with two nodes.
    assertEquals("|documents:1|    saving:1|editor:1|    toolbar:1|glossary:1|printing:2|saving:1" +
                 "|shortcuts:1|welcome:1", _list(source));
    assertEquals("documents; saving", source.getSortingLabelForIndex(1));

    // Lookup ignores case and gives the first entry at or after the prefix, so "a" gives 0. A word
    // beyond every entry gives the last index, 8.
    assertEquals(5, source.findClosestListItem("PRI"));
    assertEquals(0, source.findClosestListItem("a"));
    assertEquals(6, source.findClosestListItem("sav"));
    assertEquals(8, source.findClosestListItem("zebra"));
    // a sub-item's selection is its parent's word
    assertEquals(" documents ", source.getSelectedObject(new Long(2)));

    // Removing tools drops its entries and cuts printing back to one node.
    source.removeView(tools);
    assertEquals("|documents:1|    saving:1|glossary:1|printing:1|saving:1|welcome:1", _list(source));
    // A second removal of the same view is expected to change nothing; adding it back restores all
    // nine entries and printing's two nodes.
    source.removeView(tools);
    source.addView(tools);
    assertEquals(9, source.getItemCount());
    assertEquals(2, source.getKeywordListItemForIndex(5).getNodeInfoCount());
  }
}
