/*
 * Tree node that owns a list of Parcel2 children and passes measure, layout and visit calls down
 * to them after handling itself. addChild and removeChild keep each child's parent link consistent
 * with the lists, and findRoot climbs those links.
 */
package unnamed;

import java.util.ArrayList;

public class CompositeNode extends Parcel2 {
    protected ArrayList<Parcel2> children = new ArrayList<>();

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    /**
     * The child is appended before it leaves its old parent. Re-adding a child that is already
     * here removes its earlier entry, so it appears once, at the end. The old parent must be a
     * CompositeNode for the cast to succeed.
     */
    public void addChild(Parcel2 child) {
        this.children.add(child);
        if (child.getParent() != null) {
            ((CompositeNode) child.getParent()).removeChild(child);
        }
        child.setParent(this);
    }

    public void removeChild(Parcel2 child) {
        this.children.remove(child);
        child.setParent((Parcel2) null);
    }

    /**
     * Keeps the outermost RootNode. With A (root) above B (root) above C, C.findRoot() returns A.
     * It returns null when neither this node nor any ancestor is a RootNode.
     */
    public RootNode findRoot() {
        Parcel2 parent = getParent();
        RootNode rootNode = this instanceof RootNode ? (RootNode) this : null;
        while (parent != null) {
            Parcel2 grandparent = parent.getParent();
            if (parent instanceof RootNode) {
                rootNode = (RootNode) parent;
            }
            parent = grandparent;
        }
        return rootNode;
    }

    @Override
    public void dispatchMeasure(int widthSpec, int heightSpec) {
        super.dispatchMeasure(widthSpec, heightSpec);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            // Children measure against the specs this node stored in its own measure pass just
            // above.
            this.children.get(i).dispatchMeasure(getWidthSpec(), getHeightSpec());
        }
    }

    @Override
    public void dispatchLayout() {
        super.dispatchLayout();
        if (this.children == null) {
            return;
        }
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Parcel2 child = this.children.get(i);
            // RootNode children are measured here but not laid out; dispatchLayoutRecursive is
            // what reaches them.
            child.dispatchMeasure(getLayoutWidth(), getLayoutHeight());
            if (!(child instanceof RootNode)) {
                child.dispatchLayout();
            }
        }
    }

    public void dispatchLayoutRecursive() {
        dispatchLayout();
        if (this.children == null) {
            return;
        }
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            Parcel2 child = this.children.get(i);
            if (child instanceof CompositeNode) {
                ((CompositeNode) child).dispatchLayoutRecursive();
            }
        }
    }

    @Override
    public void dispatchVisit(ResourceCaches resourceCaches) {
        super.dispatchVisit(resourceCaches);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).dispatchVisit(resourceCaches);
        }
    }

    /**
     * Unlike removeChild, this leaves each child's parent link untouched.
     */
    public void removeAllChildren() {
        this.children.clear();
    }
}
