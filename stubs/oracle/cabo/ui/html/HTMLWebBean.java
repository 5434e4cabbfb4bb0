// Stand-in for the UI framework's plain HTML element bean.
package oracle.cabo.ui.html;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

/**
 * Writes attributes in first-set order, resolving BoundValues while rendering, then the indexed
 * children, inside one element.
 */
public class HTMLWebBean extends BaseMutableUINode
{
  public HTMLWebBean(String element)
  {
    _element = element;
  }

  /** The value may be a BoundValue; one resolving to null is not written. */
  public void setHTMLAttributeValue(String name, Object value)
  {
    _html.put(name, value);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement(_element);
    for (Iterator i = _html.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry)i.next();
      Object value = entry.getValue();
      if (value instanceof BoundValue)
        value = ((BoundValue)value).getValue(context);
      out.writeAttribute((String)entry.getKey(), value);
    }
    renderIndexedChildren(context);
    out.endElement(_element);
  }

  private String _element;
  private LinkedHashMap _html = new LinkedHashMap();
}
