// Stand-in for the servlet framework's request handler: hands the page named by the path info to the broker.
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.cabo.servlet.event.PageEventException;

public class PageBrokerHandler
{
  public static PageBrokerHandler sharedInstance()
  {
    return _INSTANCE;
  }

  /**
   * The page is the path info without its leading '/' (none for no path info or "/");
   * the broker chooses the page to answer with and renders it.
   */
  public void handleRequest(BajaContext context) throws ServletException, IOException
  {
    String path = context.getServletRequest().getPathInfo();
    if (path != null && path.startsWith("/"))
      path = path.substring(1);
    Page page = (path == null || path.length() == 0) ? null : new Page(path);

    PageBroker broker = context.getPageBroker();
    try
    {
      page = broker.handleRequest(context, page, null);
    }
    catch (PageEventException e)
    {
      throw new ServletException(e);
    }
    broker.renderPage(context, page);
  }

  private static final PageBrokerHandler _INSTANCE = new PageBrokerHandler();
}
