// Stand-in for the UI framework's stack layout: each child in a <div>.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.io.OutputMethod;

public class StackLayoutBean extends BaseMutableUINode
{
  protected void renderIndexedChild(RenderingContext context, UINode child)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("div");
    child.render(context);
    out.endElement("div");
  }
}
