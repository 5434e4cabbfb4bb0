// Stand-in for the UI framework's styled text bean: escaped text in a styled <span>.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class StyledTextBean extends BaseMutableUINode
{
  public void setTextBinding(BoundValue text)
  {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("span");
    out.writeAttribute("class", getAttributeValue(context, UIConstants.STYLE_CLASS_ATTR));
    out.writeText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("span");
  }
}
