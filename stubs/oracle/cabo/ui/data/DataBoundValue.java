// Stand-in for the UI framework's data binding: a value of a data object set on the context.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class DataBoundValue implements BoundValue
{
  /** Selects from the data object set on the context under the namespace and name. */
  public DataBoundValue(String namespace, String name, Object select)
  {
    _namespace = namespace;
    _name = name;
    _select = select;
  }

  /** Selects from the current item of the enclosing stamped list. */
  public DataBoundValue(Object select)
  {
    this(null, null, select);
  }

  public Object getValue(RenderingContext context)
  {
    DataObject data = (_name == null)
      ? context.getCurrentDataObject()
      : context.getDataObject(_namespace, _name);
    return (data == null) ? null : data.selectValue(context, _select);
  }

  private String _namespace;
  private String _name;
  private Object _select;
}
