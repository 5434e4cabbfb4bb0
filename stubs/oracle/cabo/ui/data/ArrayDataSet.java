// Stand-in for the UI framework's array-backed list of data objects.
package oracle.cabo.ui.data;

public class ArrayDataSet implements DataObjectList
{
  public ArrayDataSet(DataObject[] items)
  {
    _items = items;
  }

  public int getLength()
  {
    return _items.length;
  }

  public DataObject getItem(int index)
  {
    return _items[index];
  }

  private DataObject[] _items;
}
