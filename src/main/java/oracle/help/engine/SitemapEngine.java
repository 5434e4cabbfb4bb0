package oracle.help.engine;

import java.io.Reader;
import java.net.URL;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.help.common.SimpleTopic;
import oracle.help.common.Target;
import oracle.help.common.TopicTreeNode;
import oracle.help.library.Book;

/**
 * Reads the HTML Help sitemap control files (.hhc, .hhk): nested UL
 * lists of LI items, each an OBJECT of type "text/sitemap" whose "Name"
 * parameter is its label and "Local" parameter its URL, relative to
 * the control file.  The list following an item holds its children.
 */
public class SitemapEngine extends DataEngine
{
  private static final Pattern TAG_PATTERN =
    Pattern.compile("<\\s*(/?)(\\w+)([^>]*)>");
  private static final Pattern ATTRIBUTE_PATTERN =
    Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

  /**
   * @param keyword true to build the tree of KeywordTopicTreeNodes
   */
  protected SitemapEngine(boolean keyword)
  {
    super(keyword);
  }

  protected void read(Reader reader, Book book, URL dataURL, TopicTreeNode root)
    throws Exception
  {
    StringBuffer text = new StringBuffer();
    char[] buffer = new char[4096];
    for (int length = reader.read(buffer); length != -1; length = reader.read(buffer))
      text.append(buffer, 0, length);

    Stack parents = new Stack();
    TopicTreeNode current = root;
    TopicTreeNode last = null;
    boolean inObject = false;
    String name = null;
    String local = null;

    Matcher tag = TAG_PATTERN.matcher(text);
    while (tag.find())
    {
      String tagName = tag.group(2).toLowerCase();
      boolean end = tag.group(1).length() > 0;

      if (tagName.equals("ul"))
      {
        if (end)
        {
          if (!parents.isEmpty())
            current = (TopicTreeNode)parents.pop();
        }
        else
        {
          parents.push(current);
          if (last != null)
            current = last;
        }
      }
      else if (tagName.equals("object"))
      {
        if (!end)
        {
          inObject = "text/sitemap".equalsIgnoreCase(_getAttribute(tag.group(3), "type"));
          name = null;
          local = null;
        }
        else if (inObject && (name != null))
        {
          Target target = (local == null) ? null : new Target(new URL(dataURL, local));
          last = addNode(current, new SimpleTopic(name, target, book));
          inObject = false;
        }
      }
      else if (tagName.equals("param") && inObject)
      {
        String paramName = _getAttribute(tag.group(3), "name");
        String value = _getAttribute(tag.group(3), "value");
        if ("Name".equalsIgnoreCase(paramName) && (name == null))
          name = value;
        else if ("Local".equalsIgnoreCase(paramName) && (local == null))
          local = value;
      }
    }
  }

  /**
   * Returns the value of the named attribute among the attributes of a
   * tag, with its character references decoded, or null
   */
  private static String _getAttribute(String attributes, String name)
  {
    Matcher attribute = ATTRIBUTE_PATTERN.matcher(attributes);
    while (attribute.find())
    {
      if (attribute.group(1).equalsIgnoreCase(name))
      {
        String value = (attribute.group(3) != null) ? attribute.group(3) : attribute.group(4);
        return value.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
          .replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
      }
    }
    return null;
  }
}
