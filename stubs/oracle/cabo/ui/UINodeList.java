// Stand-in for the UI framework's list of indexed children.
package oracle.cabo.ui;

import java.util.ArrayList;

public class UINodeList
{
  void addUINode(UINode node)
  {
    _nodes.add(node);
  }

  void clearUINodes()
  {
    _nodes.clear();
  }

  /** Renders each node through the parent, which may wrap it. */
  protected void renderNodes(RenderingContext context, BaseMutableUINode parent)
  {
    for (int i = 0; i < _nodes.size(); i++)
      parent.renderIndexedChild(context, (UINode)_nodes.get(i));
  }

  private ArrayList _nodes = new ArrayList();
}
