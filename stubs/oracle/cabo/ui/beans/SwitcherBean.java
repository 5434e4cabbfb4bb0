// Stand-in for the UI framework's switcher bean: renders only the named child the binding names.
package oracle.cabo.ui.beans;

import java.util.Hashtable;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

public class SwitcherBean extends BaseMutableUINode
{
  public void setChildNameBinding(BoundValue childName)
  {
    setAttributeValue("childName", childName);
  }

  public void setNamedChild(String name, UINode child)
  {
    _children.put(name, child);
  }

  protected void renderContent(RenderingContext context)
  {
    Object name = getAttributeValue(context, "childName");
    UINode child = (name == null) ? null : (UINode)_children.get(name.toString());
    if (child != null)
      child.render(context);
  }

  private Hashtable _children = new Hashtable();
}
