// Stand-in for the servlet framework's UI page broker: subclasses choose and render the pages.
package oracle.cabo.servlet.ui;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageBroker;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageEventException;

public abstract class BaseUIPageBroker implements PageBroker
{
  /** Nothing to set up in this stand-in. */
  public void init(Servlet servlet, ServletConfig config)
  {
  }

  public abstract Page handleRequest(BajaContext context, Page page, PageEvent event)
    throws PageEventException;

  public abstract void renderPage(BajaContext context, Page page);
}
