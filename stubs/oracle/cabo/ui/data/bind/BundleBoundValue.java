// Stand-in for the UI framework's resource bundle binding: a string in the page's locale.
package oracle.cabo.ui.data.bind;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;

public class BundleBoundValue implements BoundValue
{
  public BundleBoundValue(String bundle, String key)
  {
    _bundle = bundle;
    _key = key;
  }

  public Object getValue(RenderingContext context)
  {
    LocaleContext lc = context.getLocaleContext();
    Locale locale = (lc == null) ? Locale.getDefault() : lc.getLocale();
    return ResourceBundle.getBundle(_bundle, locale).getString(_key);
  }

  private String _bundle;
  private String _key;
}
