package unnamed;

import android.view.SurfaceView;

/**
 * Binds a video surface view and runs the given task once the view is attached.
 */
public final class SurfaceBinder {
    public SurfaceView view;

    public static void attach(SurfaceBinder binder, SurfaceView view, Runnable onAttached) {
        binder.view = view;
        view.post(onAttached);
    }
}
