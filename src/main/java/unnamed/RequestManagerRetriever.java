package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public final class RequestManagerRetriever implements Handler.Callback {

  public static final DefaultRequestFactory DEFAULT_FACTORY;

  public volatile ImageRequestManager rootRequestManager;
  public final FragmentTracker fragmentRequestTracker;
  public final RequestManagerBuilder factory;
  public final MediaParams requestManagerFactory;
  public final IndexedMap viewCache = new IndexedMap(0);

  public final ImageRequestManager getRequestManager(HostActivity hostActivity) {
    // Off the main thread the activity lifecycle is not used, so the application-wide manager is
    // returned.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      return getApplicationRequestManager(hostActivity.getApplicationContext());
    }
    if (!hostActivity.isDestroyed()) {
      fragmentRequestTracker.registerActivity(hostActivity);
      Activity findActivity = findActivity(hostActivity);
      // No activity in the wrapper chain counts as not finishing.
      boolean notFinishing = findActivity == null || !findActivity.isFinishing();
      com.bumptech.glide.a glide = com.bumptech.glide.a.a(hostActivity.getApplicationContext());
      FragmentManagerRef managerRef = hostActivity.managerRef;
      FragmentHostManager hostManager = hostActivity.hostManager();

      return requestManagerFactory.getOrCreateRequest(hostActivity, glide, managerRef, hostManager, notFinishing);
    }

    ActionHelper.throwIllegalArgumentMessage("You cannot start a load for a destroyed activity");
    return null;
  }

  public final ImageRequestManager getApplicationRequestManager(Context context) {
    if (context == null) {
      ActionHelper.throwIllegalArgumentMessage("You cannot start a load on a null Context");
      return null;
    }
    // Application contexts, and calls off the main thread, skip unwrapping and use the shared root
    // manager.
    if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
      boolean isHostActivity = context instanceof HostActivity;
      if (isHostActivity) {
        return getRequestManager((HostActivity) context);
      }
      // Unwraps one ContextWrapper level and retries with its base context.
      if ((context instanceof ContextWrapper)
          && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
        return getApplicationRequestManager(((ContextWrapper) context).getBaseContext());
      }
    }
    // Double-checked creation. The volatile field makes the built manager visible to other
    // threads.
    if (rootRequestManager == null) {
      synchronized (this) {
        if (rootRequestManager == null) {
          rootRequestManager =
              factory.build(
                  com.bumptech.glide.a.a(context.getApplicationContext()),
                  new BitmapTargetBase(19),
                  new FragmentTrackerFactory(0),
                  context.getApplicationContext());
        }
      }
    }
    return rootRequestManager;
  }

  @Override
  public final boolean handleMessage(Message message) {
    // No message is consumed here.
    return false;
  }

  /**
   * Walks the ContextWrapper chain; returns null when no Activity is found.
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

  public RequestManagerRetriever(RequestManagerBuilder factory) {
    // A null factory falls back to DEFAULT_FACTORY.
    this.factory = factory != null ? factory : DEFAULT_FACTORY;
    requestManagerFactory = new MediaParams(this.factory);
    fragmentRequestTracker =
        FeatureFlags.primaryEnabled && FeatureFlags.secondaryEnabled
            ? new ActiveFragmentTracker()
            : new BackupTaskBase(21);
  }

  /**
   * Maps each fragment's view to its fragment, recursing into child fragments. A null list and
   * fragments without a view are skipped.
   */
  public static void collectViewFragments(List fragments, IndexedMap viewToFragment) {
    if (fragments == null) {
      return;
    }
    for (ComponentNode fragment : (List<ComponentNode>) fragments) {
      if (fragment == null || fragment.view == null) {
        continue;
      }
      viewToFragment.put(fragment.view, fragment);
      collectViewFragments(fragment.childManager().store.getAll(), viewToFragment);
    }
  }

  static {
    DEFAULT_FACTORY = new DefaultRequestFactory(22);
  }
}
