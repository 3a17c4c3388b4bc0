package unnamed;

import android.content.Context;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Merged base: the app's image module hook (registerComponents, run after the defaults of
 * BitMath.buildRegistry are in; adds nothing by default) and the check that a block is a function
 * of two arguments before a coroutine runs it.
 */
public abstract class DispatcherUtil {
    public static void checkFunction(Object block) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
    }

    public void registerComponents(Context context, GlideState glide, Registry registry) {
    }
}
