// Stand-in for the UI framework's access key binding: '&' in the text marks the key.
package oracle.cabo.ui.data.bind;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class AccessKeyBoundValue implements BoundValue
{
  /** key false: the text without the '&'; true: the marked character (null when none). */
  public AccessKeyBoundValue(BoundValue value, boolean key)
  {
    _value = value;
    _key = key;
  }

  public Object getValue(RenderingContext context)
  {
    Object value = _value.getValue(context);
    if (value == null)
      return null;
    String text = value.toString();
    int amp = text.indexOf('&');
    if (_key)
      return (amp < 0 || amp + 1 >= text.length()) ? null : text.substring(amp + 1, amp + 2);
    return (amp < 0) ? text : text.substring(0, amp) + text.substring(amp + 1);
  }

  private BoundValue _value;
  private boolean _key;
}
