// Stand-in for the UI framework's servlet rendering context: writes the page to the response.
package oracle.cabo.ui;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.ui.io.OutputMethod;

public abstract class ServletRenderingContext extends RootRenderingContext
{
  protected ServletRenderingContext(HttpServletRequest request, HttpServletResponse response)
  {
    _request = request;
    _response = response;
  }

  public static HttpServletRequest getServletRequest(RenderingContext context)
  {
    return ((ServletRenderingContext)context)._request;
  }

  public Agent getAgent()
  {
    return HttpAgents.getAgent(_request);
  }

  /** Sets the HTML content type in the charset and opens the writer; the flag is not used here. */
  public void prepareResponse(String charset, boolean flag) throws IOException
  {
    _response.setContentType("text/html;charset=" + charset);
    setOutputMethod(new OutputMethod(_response.getWriter()));
  }

  public void finishResponse() throws IOException
  {
    _response.flushBuffer();
  }

  private HttpServletRequest _request;
  private HttpServletResponse _response;
}
