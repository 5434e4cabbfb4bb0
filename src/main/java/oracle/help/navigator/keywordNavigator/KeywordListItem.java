package oracle.help.navigator.keywordNavigator;

import java.util.Vector;

import oracle.help.common.TopicTreeNode;
import oracle.help.common.View;

/**
 * One entry of the keyword list built by KeywordDataSource: a keyword
 * and the tree nodes, from one or more views, that hold it.
 */
public class KeywordListItem
{
  /**
   * The text shown for this item: for a sub-item, its own part only
   */
  public String displayLabel;
  /**
   * The un-indented display text, a sub-item's with its parent's label
   * before it, as typed text is compared with it
   */
  public String sortingLabel;
  /**
   * The sorting label in the form compared by the collator
   */
  public String convertedLabel;
  /**
   * True for a sub-item of a multi-level keyword
   */
  public boolean indented;

  /**
   * Pairs of TopicTreeNode and the View it came from
   */
  private Vector _nodeInfos = new Vector();

  /**
   * Creates an item
   *
   * @param label the keyword's own text
   * @param displayLabel the un-indented display text
   * @param convertedLabel the collation form of displayLabel
   * @param indented true for a sub-item
   */
  public KeywordListItem(String label, String displayLabel, String convertedLabel, boolean indented)
  {
    this.displayLabel = label;
    this.sortingLabel = displayLabel;
    this.convertedLabel = convertedLabel;
    this.indented = indented;
  }

  /**
   * Adds a node, and the view it came from, to this item
   */
  public void addNodeInfo(TopicTreeNode node, View view)
  {
    _nodeInfos.addElement(new Object[] {node, view});
  }

  /**
   * Removes every node that came from the specified view
   */
  public void removeNodeInfosForView(View view)
  {
    for (int i = _nodeInfos.size() - 1; i >= 0; i--)
    {
      if (((Object[])_nodeInfos.elementAt(i))[1] == view)
        _nodeInfos.removeElementAt(i);
    }
  }

  public int getNodeInfoCount()
  {
    return _nodeInfos.size();
  }

  /**
   * Returns the node at the specified index
   *
   * @param index int
   * @return TopicTreeNode
   */
  public TopicTreeNode getNode(int index)
  {
    return (TopicTreeNode)((Object[])_nodeInfos.elementAt(index))[0];
  }
}
