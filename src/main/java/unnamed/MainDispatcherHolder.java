/*
 * Builds, once at class load, a coroutine HandlerDispatcher bound to the Android main looper.
 * Factories come from a fixed one-element list of AndroidDispatcherFactory, and the first one is
 * kept. The dispatcher is then created from an async Handler on the main looper. If no factory or
 * looper is found, AssertionUtils.fail is called with a message, and mainDispatcher stays null
 * unless that call throws.
 */
package unnamed;

import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public abstract class MainDispatcherHolder {
    public static final HandlerDispatcher mainDispatcher;

    static {
        Object loader = null;
        String fastLoader = null;
        try {
            fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // property not readable; the default lookup is used
        }
        if (fastLoader != null) {
            Boolean.parseBoolean(fastLoader);
        }
        Iterator factories;
        try {
            factories = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // A failure while building the list is rethrown as ServiceConfigurationError, which
            // makes class initialization fail.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        factories.getClass();
        Iterator iterator = SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(factories))).iterator();
        if (iterator.hasNext()) {
            // The first factory becomes loader; only its presence decides whether a dispatcher is
            // built.
            loader = iterator.next();
            if (iterator.hasNext()) {
                ((AndroidDispatcherFactory) loader).getClass();
                do {
                    ((AndroidDispatcherFactory) iterator.next()).getClass();
                } while (iterator.hasNext());
            }
        }
        HandlerDispatcher dispatcher = null;
        if ((AndroidDispatcherFactory) loader != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                // HandlerCompat.createAsync gives a Handler whose messages are not held back by
                // synchronization barriers, and HandlerDispatcherKt.from wraps it as a coroutine
                // dispatcher.
                dispatcher = HandlerDispatcherKt.from(HandlerCompat.createAsync(mainLooper));
            } else {
                AssertionUtils.fail("The main looper is not available");
            }
        } else {
            AssertionUtils.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
