// Stand-in for the UI framework's node: something that renders itself.
package oracle.cabo.ui;

public interface UINode
{
  public void render(RenderingContext context);
}
