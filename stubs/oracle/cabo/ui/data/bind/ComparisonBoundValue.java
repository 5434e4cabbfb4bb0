// Stand-in for the UI framework's comparison binding: compares a value with another.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class ComparisonBoundValue implements BoundValue
{
  /**
   * comparison: 1 equal, -4 less than (Comparable values); other may itself be a BoundValue.
   */
  public ComparisonBoundValue(int comparison, BoundValue value, Object other)
  {
    _comparison = comparison;
    _value = value;
    _other = other;
  }

  public Object getValue(RenderingContext context)
  {
    Object a = _value.getValue(context);
    Object b = (_other instanceof BoundValue) ? ((BoundValue)_other).getValue(context) : _other;
    boolean result = false;
    if (_comparison == 1)
      result = (a == null) ? (b == null) : a.equals(b);
    else if (_comparison == -4)
      result = (a != null) && (b != null) && ((Comparable)a).compareTo(b) < 0;
    return Boolean.valueOf(result);
  }

  private int _comparison;
  private BoundValue _value;
  private Object _other;
}
