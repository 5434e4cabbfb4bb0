// Stand-in for the UI framework's concatenating binding (null values are left out).
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class ConcatBoundValue implements BoundValue
{
  public ConcatBoundValue(BoundValue[] values)
  {
    _values = values;
  }

  public Object getValue(RenderingContext context)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < _values.length; i++)
    {
      Object value = _values[i].getValue(context);
      if (value != null)
        b.append(value);
    }
    return b.toString();
  }

  private BoundValue[] _values;
}
