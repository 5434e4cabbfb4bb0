// Stand-in for the UI framework's button bean: <button type="button" accesskey onclick>text</button>.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class ButtonBean extends BaseMutableUINode
{
  public void setOnClick(String script)
  {
    setAttributeValue("onClick", script);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("accesskey", getAttributeValue(context, UIConstants.ACCESS_KEY_ATTR));
    out.writeAttribute("onclick", getAttributeValue(context, "onClick"));
    out.writeText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("button");
  }
}
