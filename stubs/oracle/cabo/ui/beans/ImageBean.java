// Stand-in for the UI framework's image bean: an <img>, inside <a href> when it has a destination.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class ImageBean extends BaseMutableUINode
{
  public ImageBean()
  {
  }

  public ImageBean(String source, String shortDesc)
  {
    setAttributeValue(UIConstants.SOURCE_ATTR, source);
    setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
  }

  public void setDestination(String destination)
  {
    setAttributeValue("destination", destination);
  }

  public void setSourceBinding(BoundValue source)
  {
    setAttributeValue(UIConstants.SOURCE_ATTR, source);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    Object destination = getAttributeValue(context, "destination");
    if (destination != null)
    {
      out.startElement("a");
      out.writeAttribute("href", destination);
    }
    out.startElement("img");
    out.writeAttribute("src", getAttributeValue(context, UIConstants.SOURCE_ATTR));
    out.writeAttribute("alt", getAttributeValue(context, UIConstants.SHORT_DESC_ATTR));
    out.writeAttribute("border", "0");
    out.endElement("img");
    if (destination != null)
      out.endElement("a");
  }
}
