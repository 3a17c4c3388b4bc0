/*
 * Command predicate that pops back stack entries, first giving a primary node's child stack the
 * chance to handle the pop.
 */
package unnamed;

import java.util.ArrayList;

public final class AddEntryCondition implements CommandPredicate {

  public final ComponentStack stack;
  public final int index;
  public final int flags;


  public AddEntryCondition(ComponentStack stack, int index, int flags) {
    this.stack = stack;
    this.index = index;
    this.flags = flags;
  }

  @Override
  public final boolean apply(ArrayList from, ArrayList to) {
     ComponentStack stack = this.stack;
            ComponentNode child = stack.primaryNode;

            int i = this.index;

            // A negative index means a child pop is tried first. If the primary node's child stack
            // pops, this returns false without touching the from and to lists; otherwise popState
            // runs with the stored index and flags.
            if (child != null && i < 0
                    && child.getChildStack().popImmediate(-1, 0)) {
                return false;
            }
            return stack.popState(from, to, i, this.flags);
  }
}
