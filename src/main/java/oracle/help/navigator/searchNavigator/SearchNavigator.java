package oracle.help.navigator.searchNavigator;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bind.BundleBoundValue;
import oracle.help.OHW;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.navigator.Navigator;

/**
 * The full-text search navigator: a query field with a Search button,
 * and the topics of its views (.idx) whose text, tags left out, holds
 * every word of the query, case ignored.
 */
public class SearchNavigator extends Navigator
{
  private static final String GENERIC_RESOURCE_BUNDLE = "oracle.help.resource.GenericBundle";

  public SearchNavigator()
  {
    super("query", "navigator.searchNavigator.search");
  }

  public String getDefaultLabel()
  {
    return getString("navigator.searchNavigator.label");
  }

  public Hashtable getDataBindings(RenderingContext context, Hashtable parameters, boolean isAgentApp)
  {
    String query = getFieldText(parameters);
    String[] words = ((query == null) ? "" : query).trim().toLowerCase().split("\\s+");

    Vector items = new Vector();
    if (words[0].length() > 0)
    {
      for (int i = 0; i < getViews().length; i++)
      {
        Object data = getViews()[i].getViewData();
        if (data instanceof TopicTree)
          _addMatches(((TopicTree)data).getRoot(), words, isAgentApp, items);
      }
    }

    Hashtable bindings = createBindings(items, query);
    ((DictionaryData)bindings.get(DATA_NAME)).put(
      "noMatch", Boolean.valueOf((words[0].length() > 0) && (items.size() == 0)));
    return bindings;
  }

  public UINode getBodyUINode(String storeBodyURLFunction, String viewTopicFunction)
  {
    StackLayoutBean body = new StackLayoutBean();
    StyledTextBean noMatch = new StyledTextBean();
    noMatch.setTextBinding(
      new BundleBoundValue(GENERIC_RESOURCE_BUNDLE, "navigator.searchNavigator.no_match"));
    noMatch.setAttributeValue(UIConstants.RENDERED_ATTR,
                              new DataBoundValue(OHW.OHW_NAMESPACE, DATA_NAME, "noMatch"));
    body.addIndexedChild(noMatch);
    body.addIndexedChild(createItemList(viewTopicFunction));
    return body;
  }

  /**
   * Adds an item for each topic among the children of node, and their
   * descendants, whose text holds every word, to items
   */
  private void _addMatches(TopicTreeNode node, String[] words, boolean isAgentApp, Vector items)
  {
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Topic topic = child.getTopic();
      if ((topic.getTarget() != null) && _containsAll(topic.getTarget().getURL(), words))
        items.addElement(createItem(topic.getLabel(), topic.getTarget().getURL(), 0, isAgentApp));
      _addMatches(child, words, isAgentApp, items);
    }
  }

  /**
   * Returns true if the text of the topic at url, tags left out and case
   * ignored, holds every word; false if it cannot be read
   */
  private static boolean _containsAll(URL url, String[] words)
  {
    StringBuffer text = new StringBuffer();
    try
    {
      InputStream stream = url.openStream();
      try
      {
        Reader reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[4096];
        for (int length = reader.read(buffer); length != -1; length = reader.read(buffer))
          text.append(buffer, 0, length);
      }
      finally
      {
        stream.close();
      }
    }
    catch (Exception ex)
    {
      System.err.println("Unable to search " + url + ": " + ex);
      return false;
    }

    String content = text.toString().replaceAll("<[^>]*>", " ").toLowerCase();
    for (int i = 0; i < words.length; i++)
    {
      if (content.indexOf(words[i]) == -1)
        return false;
    }
    return true;
  }
}
