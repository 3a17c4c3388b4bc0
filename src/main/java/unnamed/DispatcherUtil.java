package unnamed;

import android.content.Context;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Merged base: the app's image module hook (registerComponents, run after the defaults of
 * BitMath.buildRegistry are in; adds nothing by default) and the check that a block is a function
 * of two arguments before a coroutine runs it; also the base of a shape's corner (CornerArcShape).
 */
public abstract class DispatcherUtil {

    /** Corner role: the corner treatment's kind code (0 in the other roles). */
    public final int kind;

    public DispatcherUtil() {
        this(0);
    }

    public DispatcherUtil(int kind) {
        this.kind = kind;
    }

    /** Corner role: builds a corner of the given size into path; the base makes a sharp corner. */
    public void buildCornerPath(PathBuilder path, float size, float interpolation) {
        path.reset(0.0f, 0.0f, 180.0f, 90.0f);
    }
    public static void checkFunction(Object block) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
    }

    public void registerComponents(Context context, GlideState glide, Registry registry) {
    }
}
