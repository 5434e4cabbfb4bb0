// Stand-in for the UI framework's browser detection: reads the User-Agent header.
package oracle.cabo.share.agent;

import javax.servlet.http.HttpServletRequest;

public class HttpAgents
{
  public static Agent getAgent(HttpServletRequest request)
  {
    String ua = request.getHeader("User-Agent");
    if (ua != null)
    {
      int msie = ua.indexOf("MSIE");
      if (msie >= 0)
        return new Agent(2, _version(ua, msie + 4));
      if (ua.startsWith("Mozilla"))
        return new Agent(1, _version(ua, 7));
    }
    return new Agent(0, "");
  }

  /** The digits and dots after a ' ' or '/' at start. */
  private static String _version(String ua, int start)
  {
    if (start < ua.length() && (ua.charAt(start) == ' ' || ua.charAt(start) == '/'))
      start++;
    int end = start;
    while (end < ua.length() && (Character.isDigit(ua.charAt(end)) || ua.charAt(end) == '.'))
      end++;
    return ua.substring(start, end);
  }
}
