// Stand-in for the UI framework's header bean: the text in <h2>, then its children.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class HeaderBean extends BaseMutableUINode
{
  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("h2");
    out.writeText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("h2");
    renderIndexedChildren(context);
  }
}
