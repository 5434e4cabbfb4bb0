package oracle.help.engine;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import oracle.help.common.KeywordTopicTreeNode;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.library.Book;

/**
 * A DataEngine reads one control file of a Book into the TopicTree of a
 * View.  HelpBook creates engines by class name, so every engine has a
 * public constructor without arguments.
 */
public abstract class DataEngine
{
  /**
   * True if the tree is built of KeywordTopicTreeNodes
   */
  private boolean _keyword;

  /**
   * @param keyword true to build the tree of KeywordTopicTreeNodes
   */
  protected DataEngine(boolean keyword)
  {
    _keyword = keyword;
  }

  /**
   * Reads the control file into a TopicTree.
   *
   * @param book the book the control file belongs to; topic IDs are
   *             resolved with its mapIDToURL
   * @param dataURL the URL of the control file
   * @param encoding the character encoding of the file, or null for the
   *                 default
   * @return the TopicTree, or null if the file could not be read
   */
  public Object getViewData(Book book, URL dataURL, String encoding)
  {
    try
    {
      InputStream stream = dataURL.openStream();
      try
      {
        Reader reader = (encoding == null) ?
          new InputStreamReader(stream) : new InputStreamReader(stream, encoding);
        TopicTree tree = new TopicTree();
        read(reader, book, dataURL, tree.getRoot());
        return tree;
      }
      finally
      {
        stream.close();
      }
    }
    catch (Exception ex)
    {
      System.err.println("Unable to read " + dataURL + ": " + ex);
      return null;
    }
  }

  /**
   * Reads the items of the control file as children of root.
   */
  protected abstract void read(Reader reader, Book book, URL dataURL, TopicTreeNode root)
    throws Exception;

  /**
   * Adds a node holding topic to parent, and returns it
   */
  protected TopicTreeNode addNode(TopicTreeNode parent, Topic topic)
  {
    TopicTreeNode node = _keyword ?
      new KeywordTopicTreeNode(topic, parent) : new TopicTreeNode(topic);
    parent.addChild(node);
    return node;
  }
}
