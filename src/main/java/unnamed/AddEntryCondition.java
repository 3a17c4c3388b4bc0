/*
 * Command predicate that pops back stack entries, first giving a primary node's child stack the
 * chance to handle the pop.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class AddEntryCondition implements CommandPredicate {

  public final FragmentManager stack;
  public final int index;
  public final int flags;


  public AddEntryCondition(FragmentManager stack, int index, int flags) {
    this.stack = stack;
    this.index = index;
    this.flags = flags;
  }

  @Override
  public final boolean apply(ArrayList from, ArrayList to) {
     FragmentManager stack = this.stack;
            Fragment child = stack.getPrimaryNavigationFragment();

            int i = this.index;

            // A negative index means a child pop is tried first. If the primary node's child stack
            // pops, this returns false; otherwise this stack pops its top entry (negative index) or
            // back to the entry with the stored index and flags.
            if (child != null && i < 0
                    && child.getChildFragmentManager().popBackStackImmediate()) {
                return false;
            }
            return i < 0 ? stack.popBackStackImmediate() : stack.popBackStackImmediate(i, this.flags);
  }
}
