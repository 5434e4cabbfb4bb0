// Stand-in for the servlet framework's request context: holds the request, the broker and properties.
package oracle.cabo.servlet;

import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;

public class BaseBajaContext implements BajaContext
{
  /** The servlet is not needed by this stand-in. */
  public BaseBajaContext(Servlet servlet, PageBroker broker,
                         HttpServletRequest request, HttpServletResponse response)
  {
    _broker = broker;
    _request = request;
    _response = response;
  }

  public void setLocaleContext(LocaleContext localeContext)
  {
    _localeContext = localeContext;
  }

  public LocaleContext getLocaleContext()
  {
    return _localeContext;
  }

  public void setProperty(Object namespace, Object key, Object value)
  {
    Object k = Arrays.asList(new Object[] { namespace, key });
    if (value == null)
      _properties.remove(k);
    else
      _properties.put(k, value);
  }

  public Object getProperty(Object namespace, Object key)
  {
    return _properties.get(Arrays.asList(new Object[] { namespace, key }));
  }

  public HttpServletRequest getServletRequest()
  {
    return _request;
  }

  public HttpServletResponse getServletResponse()
  {
    return _response;
  }

  public PageBroker getPageBroker()
  {
    return _broker;
  }

  private PageBroker _broker;
  private HttpServletRequest _request;
  private HttpServletResponse _response;
  private LocaleContext _localeContext;
  private Hashtable _properties = new Hashtable();
}
