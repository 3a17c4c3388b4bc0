/*
 * Contract for an asynchronous request addressed by method name, taking a Function1 and resuming
 * through a Continuation2.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface SuspendCaller {
	Object request(String methodName, Function1 arg, Continuation2 cont);
}
