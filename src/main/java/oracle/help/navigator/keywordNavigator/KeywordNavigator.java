package oracle.help.navigator.keywordNavigator;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.help.common.Target;
import oracle.help.common.View;
import oracle.help.navigator.Navigator;

/**
 * The keyword index navigator: a text field with a Find button, and the
 * keywords of its views merged by a KeywordDataSource, the one closest
 * to the typed text marked.  Each keyword links to the topic of each
 * of its nodes; a keyword with several topics is listed once for each.
 */
public class KeywordNavigator extends Navigator
{
  private KeywordDataSource _dataSource;

  public KeywordNavigator()
  {
    super("keyword", "navigator.keywordNavigator.find");
  }

  public void init(View[] views, String label, Locale locale)
  {
    super.init(views, label, locale);
    _dataSource = new KeywordDataSource(getViews(), locale);
  }

  public String getDefaultLabel()
  {
    return getString("navigator.keywordNavigator.label");
  }

  public Hashtable getDataBindings(RenderingContext context, Hashtable parameters, boolean isAgentApp)
  {
    String keyword = getFieldText(parameters);
    int closest = ((keyword == null) || (keyword.length() == 0)) ?
      -1 : _dataSource.findClosestListItem(keyword);

    Vector items = new Vector();
    for (int i = 0; i < _dataSource.getItemCount(); i++)
    {
      KeywordListItem listItem = _dataSource.getKeywordListItemForIndex(i);
      String label = (String)_dataSource.getData(i);
      int indent = listItem.indented ? 1 : 0;

      Vector targets = new Vector();
      for (int j = 0; j < listItem.getNodeInfoCount(); j++)
      {
        Target target = listItem.getNode(j).getTopic().getTarget();
        if (target != null)
          targets.addElement(target);
      }

      int first = items.size();
      if (targets.size() == 0)
        items.addElement(createItem(label, null, indent, isAgentApp));
      for (int j = 0; j < targets.size(); j++)
      {
        items.addElement(createItem((j == 0) ? label : label + " (" + (j + 1) + ")",
                                    ((Target)targets.elementAt(j)).getURL(),
                                    indent, isAgentApp));
      }

      if (i == closest)
      {
        DictionaryData item = (DictionaryData)items.elementAt(first);
        item.put("id", "closest");
        item.put("style", "font-weight:bold;" + item.selectValue(context, "style"));
      }
    }
    return createBindings(items, keyword);
  }

  public UINode getBodyUINode(String storeBodyURLFunction, String viewTopicFunction)
  {
    return createItemList(viewTopicFunction);
  }
}
