// Stand-in for the UI framework's configuration: where the shared web files live.
package oracle.cabo.share.config;

public class Configuration
{
  /** Key of the shared scripts directory. */
  public static final String JSLIBS_DIRECTORY = "jsLibsDirectory";

  /** The directory for the key, from the web application's root; null for an unknown key. */
  public String getURI(Object key)
  {
    return JSLIBS_DIRECTORY.equals(key) ? "/jsLibs/" : null;
  }
}
