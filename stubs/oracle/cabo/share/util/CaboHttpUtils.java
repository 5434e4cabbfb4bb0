// Stand-in for the UI framework's HTTP helpers.
package oracle.cabo.share.util;

import javax.servlet.http.HttpServletRequest;

public class CaboHttpUtils
{
  /** Context path plus servlet path. */
  public static String getFullServletPath(HttpServletRequest request)
  {
    return request.getContextPath() + request.getServletPath();
  }
}
