// Stand-in for the UI framework's base node: renders nothing when RENDERED_ATTR is false.
package oracle.cabo.ui;

public abstract class BaseUINode implements UINode
{
  public void render(RenderingContext context)
  {
    if (!Boolean.FALSE.equals(getAttributeValue(context, UIConstants.RENDERED_ATTR)))
      renderContent(context);
  }

  /** The attribute's value, a BoundValue resolved in the context. */
  public abstract Object getAttributeValue(RenderingContext context, String key);

  /** Writes the node's HTML. */
  protected abstract void renderContent(RenderingContext context);
}
