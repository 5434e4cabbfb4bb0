// Stand-in for the UI framework's spacer: an empty inline block of the given size.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class SpacerBean extends BaseMutableUINode
{
  public SpacerBean(int width, int height)
  {
    _style = "display:inline-block;width:" + width + "px;height:" + height + "px";
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("span");
    out.writeAttribute("style", _style);
    out.endElement("span");
  }

  private String _style;
}
