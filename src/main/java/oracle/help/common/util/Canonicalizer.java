package oracle.help.common.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Static helpers that bring URL strings into one canonical form.
 */
public class Canonicalizer
{
  /**
   * Returns the URL with its "." and ".." path segments resolved.  A ".."
   * at the top of the path is dropped, so the result never climbs above
   * the root: "file:/a/b/../../../c.html" gives "file:/c.html".
   *
   * @param url String
   * @return String
   */
  public static String getCanonicalURL(String url)
  {
    // the path starts after the scheme and the authority, if any
    int start = url.indexOf(':') + 1;
    if (url.startsWith("//", start))
    {
      start = url.indexOf('/', start + 2);
      if (start == -1)
        return url;
    }
    int end = url.length();
    int query = url.indexOf('?', start);
    if (query != -1)
      end = query;

    String path = url.substring(start, end);
    Vector segments = new Vector();
    String[] parts = path.split("/", -1);
    boolean directory = false;
    for (int i = 0; i < parts.length; i++)
    {
      directory = parts[i].equals(".") || parts[i].equals("..") || parts[i].equals("");
      if (parts[i].equals(".."))
      {
        if (segments.size() > 0)
          segments.removeElementAt(segments.size() - 1);
      }
      else if (!directory)
        segments.addElement(parts[i]);
    }

    StringBuffer result = new StringBuffer(url.substring(0, start));
    if (path.startsWith("/"))
      result.append('/');
    for (int i = 0; i < segments.size(); i++)
    {
      if (i > 0)
        result.append('/');
      result.append(segments.elementAt(i));
    }
    if (directory && segments.size() > 0)
      result.append('/');
    result.append(url.substring(end));
    return result.toString();
  }

  /**
   * Resolves a relative URL against a base URL
   *
   * @param base String
   * @param relative String
   * @return URL
   */
  public static URL getAbsoluteURL(String base, String relative)
    throws MalformedURLException
  {
    return new URL(new URL(base), relative);
  }

  /**
   * Replaces each '\' by '/'
   *
   * @param path String
   * @return String
   */
  public static String fixSeparators(String path)
  {
    return path.replace('\\', '/');
  }

  /**
   * Appends a file name to a directory path, with one '/' between them
   *
   * @param dir String
   * @param file String
   * @return String
   */
  public static String appendFileToPath(String dir, String file)
  {
    return dir.endsWith("/") ? dir + file : dir + "/" + file;
  }
}
