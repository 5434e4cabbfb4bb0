// Stand-in for the UI framework's body bean: renders <body onload>.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class BodyBean extends BaseMutableUINode
{
  public void setOnLoad(String script)
  {
    setAttributeValue("onLoad", script);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("body");
    out.writeAttribute("onload", getAttributeValue(context, "onLoad"));
    renderIndexedChildren(context);
    out.endElement("body");
  }
}
