// Stand-in for the UI framework's row layout: a one-row table, each child in a cell.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.io.OutputMethod;

public class RowLayoutBean extends BaseMutableUINode
{
  /** Aligns the cells; the row then takes the full width. */
  public void setHAlign(String hAlign)
  {
    setAttributeValue("hAlign", hAlign);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("table");
    out.writeAttribute("border", "0");
    out.writeAttribute("cellpadding", "0");
    out.writeAttribute("cellspacing", "0");
    if (getAttributeValue(context, "hAlign") != null)
      out.writeAttribute("width", "100%");
    out.startElement("tr");
    renderIndexedChildren(context);
    out.endElement("tr");
    out.endElement("table");
  }

  protected void renderIndexedChild(RenderingContext context, UINode child)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("td");
    out.writeAttribute("align", getAttributeValue(context, "hAlign"));
    child.render(context);
    out.endElement("td");
  }
}
