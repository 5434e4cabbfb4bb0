// Stand-in for the UI framework's rendering context: output, locale and data of one render.
package oracle.cabo.ui;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.io.OutputMethod;

public interface RenderingContext
{
  public Configuration getConfiguration();

  public OutputMethod getOutputMethod();

  /** May be null: the default locale is meant. */
  public LocaleContext getLocaleContext();

  /** The data object set under the namespace and name, or null. */
  public DataObject getDataObject(String namespace, String name);

  /** The innermost current item of a stamped list, or null outside any. */
  public DataObject getCurrentDataObject();

  public void pushCurrentDataObject(DataObject data);

  public void popCurrentDataObject();
}
