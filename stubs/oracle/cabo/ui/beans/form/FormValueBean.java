// Stand-in for the UI framework's form value bean: a hidden <input>.
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class FormValueBean extends BaseMutableUINode
{
  public FormValueBean(String name)
  {
    setAttributeValue("name", name);
  }

  public FormValueBean(String name, String value)
  {
    this(name);
    setAttributeValue("value", value);
  }

  public void setValueBinding(BoundValue value)
  {
    setAttributeValue("value", value);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("input");
    out.writeAttribute("type", "hidden");
    out.writeAttribute("name", getAttributeValue(context, "name"));
    out.writeAttribute("value", getAttributeValue(context, "value"));
    out.endElement("input");
  }
}
