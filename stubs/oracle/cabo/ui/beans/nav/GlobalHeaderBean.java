// Stand-in for the UI framework's global header: a thin bar.
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class GlobalHeaderBean extends BaseMutableUINode
{
  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("hr");
    out.endElement("hr");
  }
}
