// Stand-in for the UI framework's stamping node list: its children once per item of a data list.
package oracle.cabo.ui.collection;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINodeList;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObjectList;

public class DataObjectListNodeList extends UINodeList
{
  /** The value gives the DataObjectList (none: nothing is rendered). */
  public DataObjectListNodeList(BoundValue list)
  {
    _list = list;
  }

  /** Renders the children for each item, with that item current. */
  protected void renderNodes(RenderingContext context, BaseMutableUINode parent)
  {
    DataObjectList items = (DataObjectList)_list.getValue(context);
    if (items == null)
      return;
    for (int i = 0; i < items.getLength(); i++)
    {
      context.pushCurrentDataObject(items.getItem(i));
      try
      {
        super.renderNodes(context, parent);
      }
      finally
      {
        context.popCurrentDataObject();
      }
    }
  }

  private BoundValue _list;
}
