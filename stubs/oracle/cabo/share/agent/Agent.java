// Stand-in for the UI framework's browser description.
package oracle.cabo.share.agent;

public class Agent
{
  Agent(int application, String version)
  {
    _application = application;
    _version = version;
  }

  /** 2 for an MSIE User-Agent, 1 for another starting with "Mozilla", 0 otherwise. */
  public int getAgentApplication()
  {
    return _application;
  }

  /** The version, e.g. "5.5"; "" when unknown. */
  public String getAgentVersion()
  {
    return _version;
  }

  private int _application;
  private String _version;
}
