// Stand-in for the UI framework's tab bar: its links in a row, the selected one in bold.
package oracle.cabo.ui.beans.nav;

import java.util.ArrayList;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

/**
 * Compares the selected index as a string with each loop index, so 2 selects the third link added
 * and a null index selects none.
 */
public class TabBarBean extends BaseMutableUINode
{
  public void addLink(LinkBean link)
  {
    _links.add(link);
  }

  /** SELECTED_INDEX_ATTR counts every link added, rendered or not. */
  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    String selected = String.valueOf(getAttributeValue(context, UIConstants.SELECTED_INDEX_ATTR));
    out.startElement("table");
    out.writeAttribute("border", "0");
    out.writeAttribute("cellpadding", "4");
    out.writeAttribute("cellspacing", "0");
    out.startElement("tr");
    for (int i = 0; i < _links.size(); i++)
    {
      LinkBean link = (LinkBean)_links.get(i);
      if (Boolean.FALSE.equals(link.getAttributeValue(context, UIConstants.RENDERED_ATTR)))
        continue;
      boolean isSelected = String.valueOf(i).equals(selected);
      out.startElement("td");
      if (isSelected)
      {
        out.writeAttribute("class", "selected");
        out.startElement("b");
      }
      link.render(context);
      if (isSelected)
        out.endElement("b");
      out.endElement("td");
    }
    out.endElement("tr");
    out.endElement("table");
  }

  private ArrayList _links = new ArrayList();
}
