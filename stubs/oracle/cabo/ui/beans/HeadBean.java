// Stand-in for the UI framework's head bean: renders <head> with the title and its children.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class HeadBean extends BaseMutableUINode
{
  public void setTitle(String title)
  {
    setAttributeValue(UIConstants.TITLE_ATTR, title);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("head");
    Object title = getAttributeValue(context, UIConstants.TITLE_ATTR);
    if (title != null)
    {
      out.startElement("title");
      out.writeText(title);
      out.endElement("title");
    }
    renderIndexedChildren(context);
    out.endElement("head");
  }
}
