// Stand-in for the look and feel's accessibility setting: always on.
package oracle.cabo.ui.laf.base;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class UseAccessibilityBoundValue implements BoundValue
{
  public static BoundValue sharedInstance()
  {
    return _INSTANCE;
  }

  public Object getValue(RenderingContext context)
  {
    return Boolean.TRUE;
  }

  private UseAccessibilityBoundValue()
  {
  }

  private static final UseAccessibilityBoundValue _INSTANCE = new UseAccessibilityBoundValue();
}
