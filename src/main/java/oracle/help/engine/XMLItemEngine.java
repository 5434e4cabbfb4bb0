package oracle.help.engine;

import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.help.common.SimpleTopic;
import oracle.help.common.Target;
import oracle.help.common.TopicTreeNode;
import oracle.help.library.Book;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the XML control files (.toc, .tok, .idx): each element with a
 * "text" attribute is an item, the items nested in it are its children,
 * and its "target" attribute is a topic ID of the book.
 * <pre>
 *   &lt;toc&gt;&lt;item text="Intro" target="intro"&gt;&lt;item text="..."/&gt;&lt;/item&gt;&lt;/toc&gt;
 * </pre>
 */
public class XMLItemEngine extends DataEngine
{
  /**
   * @param keyword true to build the tree of KeywordTopicTreeNodes
   */
  protected XMLItemEngine(boolean keyword)
  {
    super(keyword);
  }

  protected void read(Reader reader, Book book, URL dataURL, TopicTreeNode root)
    throws Exception
  {
    Element document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(reader)).getDocumentElement();
    _addItems(document, root, book);
  }

  /**
   * Adds the items among the descendants of element to node
   */
  private void _addItems(Element element, TopicTreeNode node, Book book)
  {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (!(child instanceof Element))
        continue;

      Element item = (Element)child;
      if (item.hasAttribute("text"))
      {
        URL url = book.mapIDToURL(item.getAttribute("target"));
        Target target = (url == null) ? null : new Target(url);
        _addItems(item, addNode(node, new SimpleTopic(item.getAttribute("text"), target, book)),
                  book);
      }
      else
        _addItems(item, node, book);
    }
  }
}
