package app.modules.internal;

import nodes.NodeOwner;
import tree.TreeNode;

/**
 * Returns the first child matching kind mask i, or null; a node with bit 2 set ends the search
 * first.
 */
public abstract class NodeTraversal
{

  // Walks the child chain and stops at the first node flagged with bit 2
  public static final TreeNode findMatchingNode(NodeOwner owner, int i)
  {
    TreeNode child = ((TreeNode)owner).node.child;
    TreeNode result = null;
    // The aggregate childKindSet lets the walk be skipped when no descendant can match.
    if (child != null && (child.childKindSet & i) != 0)
    {
      for (; child != null; child = child.child)
      {
        int kindSet = child.kindSet;
        if ((kindSet & 2) != 0)
          return result;
        if ((kindSet & i) != 0)
          return child;
      }
      return result;
    }
    return result;
  }
}
