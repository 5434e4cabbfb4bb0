// Stand-in for the UI framework's formatted text bean: the text, markup kept, in a styled <span>.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class FormattedTextBean extends BaseMutableUINode
{
  public FormattedTextBean()
  {
  }

  public FormattedTextBean(String text)
  {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("span");
    out.writeAttribute("class", getAttributeValue(context, UIConstants.STYLE_CLASS_ATTR));
    out.writeRawText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("span");
  }
}
