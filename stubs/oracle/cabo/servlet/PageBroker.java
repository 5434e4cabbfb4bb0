// Stand-in for the servlet framework's page broker: answers a request for a page, then renders one.
package oracle.cabo.servlet;

import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageEventException;

public interface PageBroker
{
  /** Returns the page to render for the requested page (null when none was named). */
  public Page handleRequest(BajaContext context, Page page, PageEvent event)
    throws PageEventException;

  /** Renders the page. */
  public void renderPage(BajaContext context, Page page);
}
