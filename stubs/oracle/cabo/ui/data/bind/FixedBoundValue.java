// Stand-in for the UI framework's fixed binding.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

/**
 * Returns its value whatever the context.
 */
public class FixedBoundValue implements BoundValue
{
  public FixedBoundValue(Object value)
  {
    _value = value;
  }

  public Object getValue(RenderingContext context)
  {
    return _value;
  }

  private Object _value;
}
