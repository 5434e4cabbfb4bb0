// Stand-in for the UI framework's table-backed data object.
package oracle.cabo.ui.data;

import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements DataObject
{
  public DictionaryData()
  {
  }

  public DictionaryData(Object key, Object value)
  {
    put(key, value);
  }

  /** A null value removes the key. */
  public void put(Object key, Object value)
  {
    if (value == null)
      _table.remove(key);
    else
      _table.put(key, value);
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return _table.get(select);
  }

  private Hashtable _table = new Hashtable();
}
