package oracle.help.common;

import java.util.Vector;

/**
 * A TopicTreeNode of a keyword index.  Besides its topic, a keyword
 * node holds a list of entries belonging to the keyword.
 */
public class KeywordTopicTreeNode extends TopicTreeNode
{
  private Vector _entries = new Vector();

  /**
   * Creates a keyword node for the specified parent.  The node is not
   * added to the parent's children; the caller adds it.
   */
  public KeywordTopicTreeNode(Topic topic, TopicTreeNode parent)
  {
    super(topic);
  }

  public int getNumEntries()
  {
    return _entries.size();
  }

  public Object getEntryByIndex(int index)
  {
    return _entries.elementAt(index);
  }

  public void addEntry(Object entry)
  {
    _entries.addElement(entry);
  }

  public void removeAllEntries()
  {
    _entries.removeAllElements();
  }
}
