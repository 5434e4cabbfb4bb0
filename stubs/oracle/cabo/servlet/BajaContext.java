// Stand-in for the servlet framework's request context.
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;

public interface BajaContext
{
  public void setLocaleContext(LocaleContext localeContext);

  public LocaleContext getLocaleContext();

  public void setProperty(Object namespace, Object key, Object value);

  public Object getProperty(Object namespace, Object key);

  public HttpServletRequest getServletRequest();

  public HttpServletResponse getServletResponse();

  public PageBroker getPageBroker();
}
