// Stand-in for the UI framework's page header layout: branding, global buttons, tabs and header in a table.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.io.OutputMethod;

public class PageHeaderLayoutBean extends BaseMutableUINode
{
  public void setGlobalButtons(UINode buttons)
  {
    _globalButtons = buttons;
  }

  public void setProductBranding(UINode branding)
  {
    _branding = branding;
  }

  public void setTabs(UINode tabs)
  {
    _tabs = tabs;
  }

  public void setPageHeader(UINode header)
  {
    _pageHeader = header;
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("table");
    out.writeAttribute("border", "0");
    out.writeAttribute("cellpadding", "0");
    out.writeAttribute("cellspacing", "0");
    out.writeAttribute("width", "100%");
    out.startElement("tr");
    _cell(context, _branding, null, null);
    _cell(context, _globalButtons, null, "right");
    out.endElement("tr");
    out.startElement("tr");
    _cell(context, _tabs, "2", null);
    out.endElement("tr");
    out.startElement("tr");
    _cell(context, _pageHeader, "2", null);
    out.endElement("tr");
    out.endElement("table");
  }

  private static void _cell(RenderingContext context, UINode node, String colspan, String align)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("td");
    out.writeAttribute("colspan", colspan);
    out.writeAttribute("align", align);
    if (node != null)
      node.render(context);
    out.endElement("td");
  }

  private UINode _globalButtons;
  private UINode _branding;
  private UINode _tabs;
  private UINode _pageHeader;
}
