// Stand-in for the UI framework's frame bean: a <frame src name title>; its height is for the frameset.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class FrameBean extends BaseMutableUINode
{
  public FrameBean()
  {
  }

  public FrameBean(String source)
  {
    setAttributeValue(UIConstants.SOURCE_ATTR, source);
  }

  public void setName(String name)
  {
    setAttributeValue("name", name);
  }

  public void setHeight(String height)
  {
    _height = height;
  }

  /** The height for the enclosing frameset, or null. */
  String getHeight()
  {
    return _height;
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("frame");
    out.writeAttribute("src", getAttributeValue(context, UIConstants.SOURCE_ATTR));
    out.writeAttribute("name", getAttributeValue(context, "name"));
    out.writeAttribute("title", getAttributeValue(context, UIConstants.SHORT_DESC_ATTR));
    out.endElement("frame");
  }

  private String _height;
}
