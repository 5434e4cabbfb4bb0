package oracle.help.common;

import java.util.Vector;

/**
 * A node of a TopicTree: a Topic and its child nodes.
 */
public class TopicTreeNode
{
  private Topic _topic;
  /**
   * Null until the first child is added.
   */
  private Vector _children = null;

  public TopicTreeNode(Topic topic)
  {
    _topic = topic;
  }

  public Topic getTopic()
  {
    return _topic;
  }

  public void setTopic(Topic topic)
  {
    _topic = topic;
  }

  /**
   * Returns the child nodes, or null if this node has none
   *
   * @return Vector
   */
  public Vector getChildren()
  {
    return _children;
  }

  public int getNumChildren()
  {
    return (_children == null) ? 0 : _children.size();
  }

  public TopicTreeNode getChildByIndex(int index)
  {
    return (TopicTreeNode)_children.elementAt(index);
  }

  public void addChild(TopicTreeNode child)
  {
    if (_children == null)
      _children = new Vector();
    _children.addElement(child);
  }
}
