package oracle.help.library;

import java.net.URL;
import java.util.Vector;

import oracle.help.common.AssociativeLink;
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
   * books, that have a target.  Returns null if there are none.
   *
   * @param name String
   * @return AssociativeLink
   */
  public AssociativeLink getAssociativeLink(String name)
  {
    Vector topics = new Vector();
    for (int i = 0; i < _books.length; i++)
    {
      View[] views = _books[i].getViewsByType(TYPE_KEYWORD);
      for (int j = 0; (views != null) && (j < views.length); j++)
      {
        Object data = views[j].getViewData();
        if (data instanceof TopicTree)
          _addKeywordTopics(((TopicTree)data).getRoot(), name, topics);
      }
    }

    if (topics.size() == 0)
      return null;

    Topic[] result = new Topic[topics.size()];
    topics.copyInto(result);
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
}
