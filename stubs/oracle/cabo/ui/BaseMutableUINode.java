// Stand-in for the UI framework's node with attributes and indexed children.
package oracle.cabo.ui;

import java.util.Hashtable;

import oracle.cabo.ui.data.BoundValue;

public class BaseMutableUINode extends BaseUINode
{
  /** A value may be a BoundValue, resolved when rendered; null removes it. */
  public void setAttributeValue(String key, Object value)
  {
    if (value == null)
      _attributes.remove(key);
    else
      _attributes.put(key, value);
  }

  public Object getAttributeValue(RenderingContext context, String key)
  {
    Object value = _attributes.get(key);
    return (value instanceof BoundValue) ? ((BoundValue)value).getValue(context) : value;
  }

  public void addIndexedChild(UINode child)
  {
    _children.addUINode(child);
  }

  public void clearIndexedChildren()
  {
    _children.clearUINodes();
  }

  /** Replaces the list that holds (and renders) the indexed children. */
  public void setIndexedNodeList(UINodeList list)
  {
    _children = list;
  }

  /** By default a node renders just its children. */
  protected void renderContent(RenderingContext context)
  {
    renderIndexedChildren(context);
  }

  protected void renderIndexedChildren(RenderingContext context)
  {
    _children.renderNodes(context, this);
  }

  /** Renders one indexed child; layouts wrap it. */
  protected void renderIndexedChild(RenderingContext context, UINode child)
  {
    child.render(context);
  }

  private Hashtable _attributes = new Hashtable();
  private UINodeList _children = new UINodeList();
}
