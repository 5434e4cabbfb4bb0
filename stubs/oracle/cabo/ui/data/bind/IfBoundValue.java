// Stand-in for the UI framework's conditional binding.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

/**
 * Any test value but Boolean.TRUE picks the else branch.
 */
public class IfBoundValue implements BoundValue
{
  public IfBoundValue(BoundValue test, BoundValue thenValue, BoundValue elseValue)
  {
    _test = test;
    _then = thenValue;
    _else = elseValue;
  }

  public Object getValue(RenderingContext context)
  {
    return Boolean.TRUE.equals(_test.getValue(context))
      ? _then.getValue(context) : _else.getValue(context);
  }

  private BoundValue _test;
  private BoundValue _then;
  private BoundValue _else;
}
