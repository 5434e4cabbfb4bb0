// Stand-in for the UI framework's "and" binding: TRUE when both values are TRUE.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class AndBoundValue implements BoundValue
{
  public AndBoundValue(BoundValue left, BoundValue right)
  {
    _left = left;
    _right = right;
  }

  public Object getValue(RenderingContext context)
  {
    return Boolean.valueOf(Boolean.TRUE.equals(_left.getValue(context)) &&
                           Boolean.TRUE.equals(_right.getValue(context)));
  }

  private BoundValue _left;
  private BoundValue _right;
}
