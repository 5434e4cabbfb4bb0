// Stand-in for the UI framework's application switcher: a labelled <select> with "Go" and "Back" buttons.
package oracle.cabo.ui.beans.nav;

import java.util.ArrayList;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class ApplicationSwitcherBean extends BaseMutableUINode
{
  public ApplicationSwitcherBean(String name)
  {
    setAttributeValue("name", name);
  }

  public void setSelectedIndexBinding(BoundValue index)
  {
    setAttributeValue(UIConstants.SELECTED_INDEX_ATTR, index);
  }

  public void addOption(OptionBean option)
  {
    _options.add(option);
  }

  /**
   * TITLE_ATTR labels the select; each button runs ON_SWITCH_APP_ATTR's script with
   * type set to 'goto' or 'back'.
   */
  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    String selected = String.valueOf(getAttributeValue(context, UIConstants.SELECTED_INDEX_ATTR));
    out.startElement("label");
    out.writeText(getAttributeValue(context, UIConstants.TITLE_ATTR));
    out.writeText(" ");
    out.startElement("select");
    out.writeAttribute("name", getAttributeValue(context, "name"));
    for (int i = 0; i < _options.size(); i++)
    {
      out.startElement("option");
      if (String.valueOf(i).equals(selected))
        out.writeAttribute("selected", "selected");
      out.writeText(((OptionBean)_options.get(i)).getAttributeValue(context, UIConstants.TEXT_ATTR));
      out.endElement("option");
    }
    out.endElement("select");
    out.endElement("label");

    Object script = getAttributeValue(context, UIConstants.ON_SWITCH_APP_ATTR);
    String onSwitch = (script == null) ? "" : script.toString();
    _button(out, "Go", "var type='goto';" + onSwitch);
    _button(out, "Back", "var type='back';" + onSwitch);
  }

  private static void _button(OutputMethod out, String text, String onClick)
  {
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("onclick", onClick);
    out.writeText(text);
    out.endElement("button");
  }

  private ArrayList _options = new ArrayList();
}
