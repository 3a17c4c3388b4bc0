package unnamed;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Per-window state for unhandled key events below API 28: the views with unhandled-key listeners,
 * which view captured each key code, and the last event seen (so it is handled once).
 */
public final class UnhandledKeyState {
    /** Views anywhere in the app that have unhandled-key listeners. */
    public static final ArrayList viewsContainingListeners = new ArrayList();
    public WeakHashMap viewsWithListeners;
    public SparseArray capturedKeys;
    public WeakReference lastEvent;
}
