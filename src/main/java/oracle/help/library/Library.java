package oracle.help.library;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import oracle.help.common.AssociativeLink;
import oracle.help.common.SimpleTopic;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.common.View;

/**
 * A Library is the set of Books that help is served from.
 */
public class Library
{
  private static final String TYPE_KEYWORD = "oracle.help.navigator.keywordNavigator.KeywordNavigator";
  private static final String TYPE_TOC = "oracle.help.navigator.tocNavigator.TOCNavigator";

  private Book[] _books;

  public Library(Book[] books)
  {
    _books = books;
  }

  /**
   * Returns the books of this library
   *
   * @return Book[]
   */
  public Book[] getBooks()
  {
    return _books;
  }

  /**
   * Returns the URL of the topic with the specified ID in the first book
   * that maps it, or null if no book does.
   *
   * @param topicId String
   * @return URL
   */
  public URL mapIDToURL(String topicId)
  {
    for (int i = 0; i < _books.length; i++)
    {
      URL url = _books[i].mapIDToURL(topicId);
      if (url != null)
        return url;
    }
    return null;
  }

  /**
   * Returns the associative link of the specified name: the topics of
   * every keyword labelled with the name, in the keyword views of all
   * books, that have a target, each target once.  Each topic is labelled
   * as the contents item with the same target, or else with the name.
   * Returns null if there are none.
   *
   * @param name String
   * @return AssociativeLink
   */
  public AssociativeLink getAssociativeLink(String name)
  {
    Vector topics = _getTopics(TYPE_KEYWORD, name);
    if (topics.size() == 0)
      return null;

    // the label of the first contents item of each target
    Hashtable labels = new Hashtable();
    Vector contents = _getTopics(TYPE_TOC, null);
    for (int i = contents.size() - 1; i >= 0; i--)
    {
      Topic topic = (Topic)contents.elementAt(i);
      labels.put(topic.getTarget().getURL().toString(), topic.getLabel());
    }

    Vector unique = new Vector();
    Hashtable seen = new Hashtable();
    for (int i = 0; i < topics.size(); i++)
    {
      Topic topic = (Topic)topics.elementAt(i);
      String url = topic.getTarget().getURL().toString();
      if (seen.put(url, url) != null)
        continue;
      String label = (String)labels.get(url);
      unique.addElement((label == null) ? topic :
                        new SimpleTopic(label, topic.getTarget(), topic.getParentBook()));
    }

    Topic[] result = new Topic[unique.size()];
    unique.copyInto(result);
    return new AssociativeLink(result);
  }

  /**
   * Returns the topics that have a target, in the views of the specified
   * type of all books, in tree order; only those labelled with name
   * unless name is null.
   */
  private Vector _getTopics(String type, String name)
  {
    Vector topics = new Vector();
    for (int i = 0; i < _books.length; i++)
    {
      View[] views = _books[i].getViewsByType(type);
      for (int j = 0; (views != null) && (j < views.length); j++)
      {
        Object data = views[j].getViewData();
        if (data instanceof TopicTree)
          _addTopics(((TopicTree)data).getRoot(), name, topics);
      }
    }
    return topics;
  }

  /**
   * Adds the topics of the children of node, and of their descendants,
   * that have a target and, unless name is null, are labelled with name,
   * to topics.
   */
  private void _addTopics(TopicTreeNode node, String name, Vector topics)
  {
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Topic topic = child.getTopic();
      if (((name == null) || name.equals(topic.getLabel())) && (topic.getTarget() != null))
        topics.addElement(topic);
      _addTopics(child, name, topics);
    }
  }
}
