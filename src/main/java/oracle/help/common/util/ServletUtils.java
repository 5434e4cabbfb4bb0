package oracle.help.common.util;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Static helpers for servlet requests.
 */
public class ServletUtils
{
  /**
   * Returns the context path of the web application serving the request
   *
   * @param request ServletRequest
   * @return String
   */
  public static String getContextURI(ServletRequest request)
  {
    return ((HttpServletRequest)request).getContextPath();
  }
}
