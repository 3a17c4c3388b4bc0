/*
 * Picks the Glide RequestManager for an activity or context. On the main thread a FragmentActivity
 * gets a manager tied to its lifecycle and fragment manager, via a MediaSecret built over the
 * factory; wrappers are unwrapped to find one. Off the main thread, or for an Application, a
 * single application-wide manager is built lazily and shared. The constructor picks the factory
 * and a FragmentTracker, and a static helper maps fragment views to their fragments across nested
 * child fragment managers.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.List;

public final class RequestManagerRetriever implements Handler.Callback {

  public static final DefaultRequestFactory DEFAULT_FACTORY;

  /**
   * Volatile so the double-checked creation in getApplicationRequestManager publishes a fully
   * built manager to other threads.
   */
  public volatile RequestManager rootRequestManager;
  /**
   * Each activity passes through registerActivity before its manager is looked up; the tracker
   * chosen depends on hardware-bitmap flags.
   */
  public final FragmentTracker fragmentRequestTracker;
  public final RequestManagerFactory factory;
  /**
   * Does the per-activity get-or-create; it is built over the same factory as the root manager.
   */
  public final MediaSecret requestManagerFactory;
  public final ArrayMap viewCache = new ArrayMap(0);

  public final RequestManager getRequestManager(FragmentActivity hostActivity) {
    // Off the main thread lifecycles can't be observed, so the request falls back to the
    // application manager.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      return getApplicationRequestManager(hostActivity.getApplicationContext());
    }
    if (!hostActivity.isDestroyed()) {
      fragmentRequestTracker.registerActivity(hostActivity);
      Activity findActivity = findActivity(hostActivity);
      // Null from findActivity counts as not finishing, which is passed on to the factory call.
      boolean notFinishing = findActivity == null || !findActivity.isFinishing();
      Glide glide = Glide.get(hostActivity.getApplicationContext());
      Lifecycle managerRef = hostActivity.getLifecycle();
      FragmentManager hostManager = hostActivity.getSupportFragmentManager();

      return requestManagerFactory.getOrCreate(hostActivity, glide, managerRef, hostManager, notFinishing);
    }

    // Reached only for a destroyed activity.
    ActionHelper.throwIllegalArgumentMessage("You cannot start a load for a destroyed activity");
    return null;
  }

  public final RequestManager getApplicationRequestManager(Context context) {
    if (context == null) {
      ActionHelper.throwIllegalArgumentMessage("You cannot start a load on a null Context");
      return null;
    }
    // Only the main thread looks for an activity; an Application context skips that and goes to
    // the shared manager.
    if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
      boolean isHostActivity = context instanceof FragmentActivity;
      if (isHostActivity) {
        return getRequestManager((FragmentActivity) context);
      }
      // Unwraps one layer and recurses, so a wrapper around a FragmentActivity still resolves to
      // that activity's manager.
      if ((context instanceof ContextWrapper)
          && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
        return getApplicationRequestManager(((ContextWrapper) context).getBaseContext());
      }
    }
    // Double-checked locking: the lock is taken only until the first manager exists, and the
    // second check stops two threads from each building one.
    if (rootRequestManager == null) {
      synchronized (this) {
        if (rootRequestManager == null) {
          rootRequestManager =
              factory.build(
                  Glide.get(context.getApplicationContext()),
                  new ApplicationLifecycle(),
                  (RequestManagerTreeNode) Collections::emptySet,
                  context.getApplicationContext());
        }
      }
    }
    return rootRequestManager;
  }

  @Override
  public final boolean handleMessage(Message message) {
    // Returns false for every message.
    return false;
  }

  /**
   * Walks ContextWrapper base contexts until an Activity is found, or returns null when the chain
   * ends in a context that is neither.
   */
  public static Activity findActivity(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    }
    if (context instanceof ContextWrapper) {
      return findActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  public RequestManagerRetriever(RequestManagerFactory factory) {
    // A null factory falls back to the shared DEFAULT_FACTORY.
    this.factory = factory != null ? factory : DEFAULT_FACTORY;
    requestManagerFactory = new MediaSecret(this.factory);
    // The active tracker is used only when both hardware-bitmap flags are set; otherwise
    // registerActivity does nothing.
    fragmentRequestTracker =
        HardwareConfigState.HARDWARE_BITMAPS_SUPPORTED && HardwareConfigState.BLOCK_HARDWARE_BITMAPS_WHEN_GL_CONTEXT_MIGHT_NOT_BE_INITIALIZED
            ? new ActiveFragmentTracker()
            : (FragmentTracker) activity -> { };
  }

  /**
   * Depth-first walk that maps each fragment view to its fragment; null entries and fragments
   * without a view are skipped, along with their children.
   */
  public static void collectViewFragments(List fragments, ArrayMap viewToFragment) {
    if (fragments == null) {
      return;
    }
    for (Fragment fragment : (List<Fragment>) fragments) {
      if (fragment == null || fragment.getView() == null) {
        continue;
      }
      viewToFragment.put(fragment.getView(), fragment);
      collectViewFragments(fragment.getChildFragmentManager().getFragments(), viewToFragment);
    }
  }

  static {
    DEFAULT_FACTORY = new DefaultRequestFactory(22);
  }
}
