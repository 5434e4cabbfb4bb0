// Stand-in for the UI framework's defaulting binding: the default when the value is null.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class DefaultingBoundValue implements BoundValue
{
  public DefaultingBoundValue(BoundValue value, Object defaultValue)
  {
    _value = value;
    _default = defaultValue;
  }

  public Object getValue(RenderingContext context)
  {
    Object value = _value.getValue(context);
    return (value == null) ? _default : value;
  }

  private BoundValue _value;
  private Object _default;
}
