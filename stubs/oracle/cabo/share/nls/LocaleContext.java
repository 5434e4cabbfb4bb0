// Stand-in for the UI framework's locale context: a locale and its reading direction.
package oracle.cabo.share.nls;

import java.util.Locale;

public class LocaleContext
{
  /** A null locale means the default locale. */
  public LocaleContext(Locale locale)
  {
    _locale = (locale == null) ? Locale.getDefault() : locale;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  /** 1 left to right, 2 right to left. */
  public int getReadingDirection()
  {
    String language = _locale.getLanguage();
    return (_RIGHT_TO_LEFT.indexOf(" " + language + " ") >= 0) ? 2 : 1;
  }

  private static final String _RIGHT_TO_LEFT = " he iw ar fa ur ";

  private Locale _locale;
}
