// Stand-in for the UI framework's global button: a link <a href target accesskey>text</a>.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class GlobalButtonBean extends BaseMutableUINode
{
  public void setDestinationBinding(BoundValue destination)
  {
    setAttributeValue("destination", destination);
  }

  public void setTargetFrame(String target)
  {
    setAttributeValue("targetFrame", target);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("a");
    out.writeAttribute("href", getAttributeValue(context, "destination"));
    out.writeAttribute("target", getAttributeValue(context, "targetFrame"));
    out.writeAttribute("accesskey", getAttributeValue(context, UIConstants.ACCESS_KEY_ATTR));
    out.writeText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("a");
  }
}
