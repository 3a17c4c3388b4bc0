package unnamed;

import androidx.constraintlayout.core.SolverVariable;

/**
 * The solver variable of a layout anchor, of the variable type given by its code (ordinal + 1).
 */
public class LayoutSpec extends SolverVariable {
    public LayoutSpec(int type) {
        super(SolverVariable.Type.values()[type - 1], null);
    }
}
