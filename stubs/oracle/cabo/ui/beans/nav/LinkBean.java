// Stand-in for the UI framework's link bean: <a name href>text</a>, no href without a destination.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class LinkBean extends BaseMutableUINode
{
  public LinkBean()
  {
  }

  public LinkBean(String destination)
  {
    setAttributeValue("destination", destination);
  }

  public LinkBean(String text, String destination)
  {
    this(destination);
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  public void setName(String name)
  {
    setAttributeValue("name", name);
  }

  public void setTextBinding(BoundValue text)
  {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  public void setDestinationBinding(BoundValue destination)
  {
    setAttributeValue("destination", destination);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("a");
    out.writeAttribute("name", getAttributeValue(context, "name"));
    out.writeAttribute("href", getAttributeValue(context, "destination"));
    out.writeText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("a");
  }
}
