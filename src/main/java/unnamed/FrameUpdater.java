/*
 * Listens for new frames on a SurfaceTexture and posts itself to the given Handler for each one,
 * so that updateTexImage runs on that handler's thread instead of the caller's. The EGL fields,
 * the surface texture and the one-slot texture id array are public and are not assigned by this
 * class.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

/** Waits for frames from the SurfaceTexture and updates it. */
public final class FrameUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {

  /** EGL config attribute list. */
  public static final int[] EGL_CONFIG_ATTRIBS = {
    12352, 4,
    12324, 8,
    12323, 8,
    12322, 8,
    12321, 8,
    12325, 0,
    12327, 12344,
    12339, 4,
    12344
  };

  public final Handler handler;
  public final int[] textureId;

  public EGLDisplay eglDisplay;
  public EGLContext eglContext;
  public EGLSurface eglSurface;
  public SurfaceTexture surfaceTexture;

  public FrameUpdater(Handler handler) {
    this.handler = handler;
    textureId = new int[1];
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    handler.post(this);
  }

  @Override
  public void run() {
    // Does nothing while no surfaceTexture is assigned, and any RuntimeException from
    // updateTexImage is dropped, so the handler's thread keeps running.
    if (surfaceTexture != null) {
      try {
        surfaceTexture.updateTexImage();
      } catch (RuntimeException e) {
        // Ignore.
      }
    }
  }
}
