// Stand-in for the UI framework's negating binding: TRUE unless the value is TRUE.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class NotBoundValue implements BoundValue
{
  public NotBoundValue(BoundValue value)
  {
    _value = value;
  }

  public Object getValue(RenderingContext context)
  {
    return Boolean.valueOf(!Boolean.TRUE.equals(_value.getValue(context)));
  }

  private BoundValue _value;
}
