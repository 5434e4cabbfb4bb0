// Stand-in for the UI framework's frame layout: a <frameset> of top, center and bottom frames, with <noframes>.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.io.OutputMethod;

public class FrameBorderLayoutBean extends BaseMutableUINode
{
  public void setTop(UINode top)
  {
    _top = top;
  }

  public void setCenter(UINode center)
  {
    _center = center;
  }

  public void setBottom(UINode bottom)
  {
    _bottom = bottom;
  }

  /** The content for browsers without frames. */
  public void setAlternateContent(UINode content)
  {
    _alternate = content;
  }

  /** Rows: each frame's height, '*' for the center and for a frame without one. */
  protected void renderContent(RenderingContext context)
  {
    UINode[] frames = { _top, _center, _bottom };
    StringBuffer rows = new StringBuffer();
    for (int i = 0; i < frames.length; i++)
    {
      if (frames[i] == null)
        continue;
      String height = (frames[i] != _center && frames[i] instanceof FrameBean)
        ? ((FrameBean)frames[i]).getHeight() : null;
      if (rows.length() > 0)
        rows.append(',');
      rows.append((height == null) ? "*" : height);
    }

    OutputMethod out = context.getOutputMethod();
    out.startElement("frameset");
    out.writeAttribute("rows", rows.toString());
    for (int i = 0; i < frames.length; i++)
      if (frames[i] != null)
        frames[i].render(context);
    if (_alternate != null)
    {
      out.startElement("noframes");
      _alternate.render(context);
      out.endElement("noframes");
    }
    out.endElement("frameset");
  }

  private UINode _top;
  private UINode _center;
  private UINode _bottom;
  private UINode _alternate;
}
