/*
 * A tree node that keeps its children in a growable array: addChild appends, copyFrom rebuilds the
 * list by mapping each source child through a node map, and clearChildren empties it.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class ChildContainer extends TreeNode implements ChildHolder {
    public TreeNode children[] = new TreeNode[4];
    public int childCount = 0;

    @Override
    public void addChild(TreeNode child) {
        // Self and null are skipped, so childCount never counts them.
        if(child != this && child != null) {
            if(childCount + 1 > children.length) {
                // Capacity doubles when full, e.g. 4 to 8 on the fifth child.
                children = Arrays.copyOf(children, children.length * 2);
            }
            children[childCount++] = child;
        }
    }
    @Override
    public void copyFrom(TreeNode node, HashMap<TreeNode, TreeNode> nameMap) {
        super.copyFrom(node, nameMap);
        ChildContainer childContainer = (ChildContainer) node;
        childCount = 0;
        for(int i = 0; i < childContainer.childCount; i++) {
            // A source child missing from nameMap maps to null and is skipped by addChild.
            this.addChild(nameMap.get(childContainer.children[i]));
        }
    }

    @Override
    public void clearChildren() {
        childCount = 0;
        // Slots are nulled to drop references; the array keeps its grown length.
        Arrays.fill(children, null);

    }

    @Override
    public void accept(NodeVisitor visitor) {
    }
}
