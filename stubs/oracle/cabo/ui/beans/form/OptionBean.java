// Stand-in for the UI framework's option bean: the text of an option; the select holding it writes the <option>.
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;

public class OptionBean extends BaseMutableUINode
{
  public OptionBean(String text)
  {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }
}
