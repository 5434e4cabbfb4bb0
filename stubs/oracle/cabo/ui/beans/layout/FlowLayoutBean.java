// Stand-in for the UI framework's flow layout: its children inline, one after another.
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public class FlowLayoutBean extends BaseMutableUINode
{
  /** Adds a child that writes the text (HTML-escaped). */
  public void addIndexedChild(String text)
  {
    addIndexedChild(new TextNode(text));
  }

  private static class TextNode implements UINode
  {
    TextNode(String text)
    {
      _text = text;
    }

    public void render(RenderingContext context)
    {
      context.getOutputMethod().writeText(_text);
    }

    private String _text;
  }
}
