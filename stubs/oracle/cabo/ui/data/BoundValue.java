// Stand-in for the UI framework's bound value: a value computed when the page renders.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue
{
  public Object getValue(RenderingContext context);
}
