// Stand-in for the UI framework's root rendering context: holds the output and the data objects.
package oracle.cabo.ui;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.io.OutputMethod;

public abstract class RootRenderingContext implements RenderingContext
{
  public Configuration getConfiguration()
  {
    return _CONFIGURATION;
  }

  public OutputMethod getOutputMethod()
  {
    return _out;
  }

  protected void setOutputMethod(OutputMethod out)
  {
    _out = out;
  }

  public abstract Agent getAgent();

  public void setDataObject(String namespace, String name, DataObject data)
  {
    Object key = Arrays.asList(new Object[] { namespace, name });
    if (data == null)
      _data.remove(key);
    else
      _data.put(key, data);
  }

  public DataObject getDataObject(String namespace, String name)
  {
    return (DataObject)_data.get(Arrays.asList(new Object[] { namespace, name }));
  }

  public DataObject getCurrentDataObject()
  {
    return _current.isEmpty() ? null : (DataObject)_current.lastElement();
  }

  public void pushCurrentDataObject(DataObject data)
  {
    _current.addElement(data);
  }

  public void popCurrentDataObject()
  {
    _current.removeElementAt(_current.size() - 1);
  }

  private static final Configuration _CONFIGURATION = new Configuration();

  private OutputMethod _out;
  private Hashtable _data = new Hashtable();
  private Vector _current = new Vector();
}
