// Stand-in for the look and feel's icon binding: the URL of an image of the web application.
package oracle.cabo.ui.laf.base;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class IconURIBoundValue implements BoundValue
{
  public IconURIBoundValue(String icon)
  {
    _icon = icon;
  }

  /** The context path + "/images/" + the icon. */
  public Object getValue(RenderingContext context)
  {
    return ServletRenderingContext.getServletRequest(context).getContextPath() + "/images/" + _icon;
  }

  private String _icon;
}
