/*
 * Contract for an asynchronous request addressed by method name, taking a Function1 and resuming
 * through a ContinuationImpl.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public interface SuspendCaller {
	Object request(String methodName, Function1 arg, ContinuationImpl cont);
}
