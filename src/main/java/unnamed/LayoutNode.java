/*
 * Models one anchor of a widget in a layout graph. Each node may attach to a target node, which
 * keeps a set of the nodes attached to it, along with a margin and an alternative margin. attachTo
 * and detach keep the parent link and the target's children set consistent, and resolveOffset
 * chooses which margin applies from the visibility of both owners. notifyChildren and
 * hasActiveChild walk the nodes attached to this one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class LayoutNode {
   public final ViewTree owner;
   public final int kind;
   public LayoutNode parent;
   /**
    * Nodes attached to this one. The set is null rather than empty when there are none, and detach
    * restores null when the last one leaves.
    */
   public HashSet children = null;
   public int weight = 0;
   /**
    * Integer.MIN_VALUE means no alternative offset is set.
    */
   public int minOffset = Integer.MIN_VALUE;
   public LayoutSpec layoutSpec;
   /**
    * childIndex is meaningful only while hasChildIndex is true; getChildIndexOrZero reads it under
    * that rule.
    */
   public int childIndex;
   public boolean hasChildIndex;

   public LayoutNode(ViewTree owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   /**
    * Links this node to target and records both offsets; a null target detaches instead.
    */
   public final void attachTo(LayoutNode target, int weight, int minOffset) {
      if (target == null) {
         this.detach();
      } else {
         this.parent = target;
         if (target.children == null) {
            target.children = new HashSet();
         }

         HashSet targetChildren = this.parent.children;
         if (targetChildren != null) {
            targetChildren.add(this);
         }

         this.weight = weight;
         this.minOffset = minOffset;
      }
   }

   /**
    * Passes the owner widget of each attached node to BitMath.resolveAnchor with the orientation,
    * list and visitor. HashSet iteration leaves the visiting order unspecified.
    */
   public final void notifyChildren(int orientation, Visitor visitor, ArrayList list) {
      HashSet nodes = this.children;
      if (nodes != null) {
         Iterator iterator = nodes.iterator();

         while(iterator.hasNext()) {
            LayoutNode child = (LayoutNode)iterator.next();
            BitMath.resolveAnchor(child.owner, orientation, list, visitor);
         }
      }

   }

   /**
    * Groups the widgets of the anchors attached to this one (the grouping's name for notifyChildren).
    */
   public final void resolve(int orientation, Visitor group, ArrayList<Visitor> groups) {
      this.notifyChildren(orientation, group, groups);
   }

   public final int getChildIndexOrZero() {
      return !this.hasChildIndex ? 0 : this.childIndex;
   }

   /**
    * Returns 0 when this node's owner has visibility 8. Example: weight 16 and minOffset 0 give 0
    * when the target's owner has visibility 8, and 16 when it does not, or when minOffset is
    * unset.
    */
   public final int resolveOffset() {
      if (this.owner.visibility == 8) {
         return 0;
      } else {
         int offset = this.minOffset;
         if (offset != Integer.MIN_VALUE) {
            LayoutNode target = this.parent;
            // the alternative offset applies while the target's owner is hidden
            if (target != null && target.owner.visibility == 8) {
               return offset;
            }
         }

         return this.weight;
      }
   }

   /**
    * True when some attached node's opposite anchor on its own widget is itself attached. Ordinals
    * 1 to 4 map to the right, bottom, left and top anchors.
    */
   public final boolean hasActiveChild() {
      HashSet nodes = this.children;
      if (nodes != null) {
         Iterator iterator = nodes.iterator();

         while(iterator.hasNext()) {
            LayoutNode child = (LayoutNode)iterator.next();
            ViewTree childOwner = child.owner;
            int childKind = child.kind;
            LayoutNode opposite;
            switch(Strings.ordinal(childKind)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
               opposite = null;
               break;
            case 1:
               opposite = childOwner.rightAnchor;
               break;
            case 2:
               opposite = childOwner.bottomAnchor;
               break;
            case 3:
               opposite = childOwner.leftAnchor;
               break;
            case 4:
               opposite = childOwner.topAnchor;
               break;
            default:
               String kindName = Strings.typeName(childKind);
               ActionHelper.throwAssertion(kindName);
               return false;
            }

            if (opposite.hasParent()) {
               return true;
            }
         }
      }

      return false;
   }

   public final boolean hasParent() {
      return this.parent != null;
   }

   /**
    * Removes this node from its target's set, dropping that set once it is empty, then resets
    * parent, children, offsets and child index to their initial values.
    */
   public final void detach() {
      LayoutNode target = this.parent;
      if (target != null) {
         HashSet targetChildren = target.children;
         if (targetChildren != null) {
            targetChildren.remove(this);
            if (this.parent.children.size() == 0) {
               this.parent.children = null;
            }
         }
      }

      this.children = null;
      this.parent = null;
      this.weight = 0;
      this.minOffset = Integer.MIN_VALUE;
      this.hasChildIndex = false;
      this.childIndex = 0;
   }

   /**
    * Creates the spec on first use and resets it on later calls, so one instance is reused.
    */
   public final void ensureLayoutSpec() {
      LayoutSpec spec = this.layoutSpec;
      if (spec == null) {
         spec = new LayoutSpec(1);
         this.layoutSpec = spec;
      } else {
         spec.reset();
      }

   }

   public final void setChildIndex(int index) {
      this.childIndex = index;
      this.hasChildIndex = true;
   }

   @Override
   public final String toString() {
      return this.owner.debugName + ":" + Strings.typeName(this.kind);
   }
}
