package oracle.help.navigator.tocNavigator;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.help.common.Topic;
import oracle.help.common.TopicTree;
import oracle.help.common.TopicTreeNode;
import oracle.help.navigator.Navigator;

/**
 * The table of contents navigator: lists the items of its views'
 * trees, each indented by its depth and linking to its topic.
 */
public class TOCNavigator extends Navigator
{
  public TOCNavigator()
  {
    super(null, null);
  }

  public String getDefaultLabel()
  {
    return getString("navigator.tocNavigator.label");
  }

  public Hashtable getDataBindings(RenderingContext context, Hashtable parameters, boolean isAgentApp)
  {
    Vector items = new Vector();
    for (int i = 0; i < getViews().length; i++)
    {
      Object data = getViews()[i].getViewData();
      if (data instanceof TopicTree)
        _addItems(((TopicTree)data).getRoot(), 0, isAgentApp, items);
    }
    return createBindings(items, null);
  }

  public UINode getBodyUINode(String storeBodyURLFunction, String viewTopicFunction)
  {
    return createItemList(viewTopicFunction);
  }

  /**
   * Adds an item for each child of node, and its descendants, to items
   */
  private void _addItems(TopicTreeNode node, int depth, boolean isAgentApp, Vector items)
  {
    for (int i = 0; i < node.getNumChildren(); i++)
    {
      TopicTreeNode child = node.getChildByIndex(i);
      Topic topic = child.getTopic();
      items.addElement(createItem(topic.getLabel(),
                                  (topic.getTarget() == null) ? null : topic.getTarget().getURL(),
                                  depth, isAgentApp));
      _addItems(child, depth + 1, isAgentApp, items);
    }
  }
}
