package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * An abstract base combining a cancel handler (a Function1 of the cause) and a DisposableHandle,
 * with no members of its own.
 */
public abstract class Resumable implements Function1, DisposableHandle {
}
