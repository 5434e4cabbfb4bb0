package oracle.help.common;

import java.net.URL;

/**
 * The location a Topic points at.
 */
public class Target
{
  private URL _url;

  public Target(URL url)
  {
    _url = url;
  }

  /**
   * Returns the URL of this target
   *
   * @return URL
   */
  public URL getURL()
  {
    return _url;
  }
}
