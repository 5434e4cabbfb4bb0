package oracle.help.library;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import oracle.help.common.AssociativeLink;
import oracle.help.common.SimpleTopic;
import oracle.help.common.Target;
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
    Vector topics = new Vector();
    Hashtable labels = new Hashtable();
    for (int i = 0; i < _books.length; i++)
    {
      View[] views = _books[i].getViewsByType(TYPE_KEYWORD);
      for (int j = 0; (views != null) && (j < views.length); j++)
      {
        Object data = views[j].getViewData();
        if (data instanceof TopicTree)
          _addKeywordTopics(((TopicTree)data).getRoot(), name, topics);
      }
      views = _books[i].getViewsByType(TYPE_TOC);
      for (int j = 0; (views != null) && (j < views.length); j++)
      {
        Object data = views[j].getViewData();
        if (data instanceof TopicTree)
          _addContentsLabels(((TopicTree)data).getRoot(), labels);
      }
    }

    if (topics.size() == 0)
      return null;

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
   * Adds the topics of the children of node labelled with name, and of
   * their descendants, to topics.
   */
  private void _addKeywordTopics(TopicTreeNode node, String name, Vector topics)
  {
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Topic topic = child.getTopic();
      if (name.equals(topic.getLabel()) && (topic.getTarget() != null))
        topics.addElement(topic);
      _addKeywordTopics(child, name, topics);
    }
  }

  /**
   * Puts the label of every contents item below node that has a target
   * into labels, keyed by the target's URL; the first item wins.
   */
  private void _addContentsLabels(TopicTreeNode node, Hashtable labels)
  {
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Target target = child.getTopic().getTarget();
      if ((target != null) && !labels.containsKey(target.getURL().toString()))
        labels.put(target.getURL().toString(), child.getTopic().getLabel());
      _addContentsLabels(child, labels);
    }
  }
}
