// Stand-in for the servlet framework's rendering context of one page request.
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

public class BajaRenderingContext extends ServletRenderingContext
{
  public BajaRenderingContext(BajaContext context, Page page)
  {
    super(context.getServletRequest(), context.getServletResponse());
    _context = context;
    _page = page;
  }

  /** The page being rendered. */
  public static Page getPage(RenderingContext context)
  {
    return ((BajaRenderingContext)context)._page;
  }

  public LocaleContext getLocaleContext()
  {
    return _context.getLocaleContext();
  }

  private BajaContext _context;
  private Page _page;
}
