package oracle.help.common;

/**
 * A named group of topics that a topic can link to as a whole.
 */
public class AssociativeLink
{
  private Topic[] _topics;

  public AssociativeLink(Topic[] topics)
  {
    _topics = topics;
  }

  /**
   * Returns the topics of this link
   *
   * @return Topic[]
   */
  public Topic[] getTopics()
  {
    return _topics;
  }
}
