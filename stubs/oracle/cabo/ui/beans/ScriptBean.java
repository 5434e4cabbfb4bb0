// Stand-in for the UI framework's script bean: renders <script src> or <script>text</script>.
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class ScriptBean extends BaseMutableUINode
{
  public void setText(String text)
  {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  protected void renderContent(RenderingContext context)
  {
    OutputMethod out = context.getOutputMethod();
    out.startElement("script");
    out.writeAttribute("src", getAttributeValue(context, UIConstants.SOURCE_ATTR));
    out.writeRawText(getAttributeValue(context, UIConstants.TEXT_ATTR));
    out.endElement("script");
  }
}
