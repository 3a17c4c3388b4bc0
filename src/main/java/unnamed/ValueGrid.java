package unnamed;

/**
 * A variable's nine goal strengths, printed by its accessor.
 */
public class ValueGrid {
    public final float[] values = new float[9];
}
