/*
 * Lays out stamped items in a stack: the indexed node list is a DataObjectListNodeList whose data
 * comes through DataValue from NODES_ATTR, which setItemData fills, while setItemStamp supplies
 * its single child node.
 */
package oracle.help.common.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.BaseUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObjectList;

/**
 * StampedList
 */
public class StampedListBean extends StackLayoutBean
{
  public StampedListBean()
  {
    // Set up a value we can bind
    setIndexedNodeList(new DataObjectListNodeList(new DataValue()));
  }

  /**
   * Sets the Node to be stamped
   */
  public final void setItemStamp(UINode node)
  {
    // Clearing first keeps exactly one indexed child, so a repeated call replaces the stamp rather
    // than adding a second one.
    clearIndexedChildren();
    addIndexedChild(node);
  }

  public final void setItemData(DataObjectList itemData)
  {
    setAttributeValue(UIConstants.NODES_ATTR, itemData);
  }

  private class DataValue implements BoundValue
  {
    public Object getValue(RenderingContext context)
    {
      // Read at each call with the given rendering context, so data set later through setItemData
      // is still seen.
      return getAttributeValue(context, UIConstants.NODES_ATTR);
    }
  }
}
