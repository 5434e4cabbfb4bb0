// Stand-in for the look and feel's own texts, from a small table.
package oracle.cabo.ui.laf.base;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class LafTranslatedBoundValue implements BoundValue
{
  public LafTranslatedBoundValue(String key)
  {
    _key = key;
  }

  /** The text for the key; null for an unknown key. */
  public Object getValue(RenderingContext context)
  {
    for (int i = 0; i < _TEXTS.length; i++)
      if (_TEXTS[i][0].equals(_key))
        return _TEXTS[i][1];
    return null;
  }

  private static final String[][] _TEXTS =
  {
    { "SKIP_PAST_NAVIGATION_TXT", "Skip navigation" },
  };

  private String _key;
}
