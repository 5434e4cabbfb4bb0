// Stand-in for the UI framework's form bean: <form name method="get" onsubmit>, sent to the page's own URL.
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class FormBean extends BaseMutableUINode
{
  public FormBean(String name)
  {
    setAttributeValue("name", name);
  }

  public void setOnSubmit(String script)
  {
    setAttributeValue("onSubmit", script);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("form");
    out.writeAttribute("name", getAttributeValue(context, "name"));
    out.writeAttribute("method", "get");
    out.writeAttribute("onsubmit", getAttributeValue(context, "onSubmit"));
    renderIndexedChildren(context);
    out.endElement("form");
  }
}
