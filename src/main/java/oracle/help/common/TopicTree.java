package oracle.help.common;

/**
 * A tree of TopicTreeNodes, as read from a control file.  The root
 * holds no topic; its children are the top level items.
 */
public class TopicTree
{
  private TopicTreeNode _root = new TopicTreeNode(null);

  /**
   * Returns the root node of this tree
   *
   * @return TopicTreeNode
   */
  public TopicTreeNode getRoot()
  {
    return _root;
  }
}
