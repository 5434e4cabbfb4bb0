// Stand-in for the UI framework's to-string binding.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

/**
 * Null stays null; other values become their toString().
 */
public class ToStringBoundValue implements BoundValue
{
  public ToStringBoundValue(BoundValue value)
  {
    _value = value;
  }

  public Object getValue(RenderingContext context)
  {
    Object value = _value.getValue(context);
    return (value == null) ? null : value.toString();
  }

  private BoundValue _value;
}
