// Stand-in for the look and feel's helpers: URLs of the shared web files.
package oracle.cabo.ui.laf.base;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

public class BaseLafUtils
{
  /** The context path plus the configured directory of the key, e.g. "/app/jsLibs/". */
  public static String getSharedConfiguredURL(RenderingContext context, String key)
  {
    return ServletRenderingContext.getServletRequest(context).getContextPath() +
      context.getConfiguration().getURI(key);
  }
}
