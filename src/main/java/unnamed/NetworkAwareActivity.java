/*
 * Base screen that applies the saved theme, transparent edge-to-edge system bars and slide
 * transitions, sets the content from a subclass's ViewBinding, then calls onInitialize and
 * onContentReady in that order. While resumed it holds a connectivity callback and shows a banner
 * at the top when the validated-internet state changes. onPause drops the callback and hides the
 * banner, and onResume registers it again. Pause and resume also touch the shared
 * WatchPartySession: pausing turns its microphone off, and resuming may queue a session task and
 * rejoin.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import com.google.android.material.textview.MaterialTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.app.AppCompatActivity;

/**
* Base activity with edge-to-edge setup, page transitions and a network status banner.
*/
public abstract class NetworkAwareActivity extends AppCompatActivity {

    /**
     * Null until the first check in the process, and true only when the active network had both
     * the internet and validated capabilities. It is static, so a new screen compares against the
     * state the previous screen saw.
     */
    public static Boolean lastOnlineState;

    /**
     * Runs the banner and retry tasks on the main thread, and onDestroy clears everything still
     * queued on it.
     */
    public final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());
    public final ActivityTask networkRetryTask = new ActivityTask(this, 0);
    /**
     * Posted 2000 ms after each banner show and removed before the next show, so only the latest
     * one stays pending.
     */
    public final ActivityTask bannerHideTask = new ActivityTask(this, 1);
    /**
     * Both fields are non-null only between a successful registration in onResume and the next
     * onPause or onDestroy, and a null callback is what makes onResume register again.
     */
    public android.net.ConnectivityManager connectivityManager;
    public NetworkStateCallback networkCallback;
    public MaterialTextView networkBanner;

    /** Check current network state and update lastOnlineState, showing the banner when it changes. */
    public final void checkNetworkState() {
        // Skipped before onResume sets the manager and after onPause clears it.
        if (connectivityManager == null) return;
        android.net.Network network = connectivityManager.getActiveNetwork();
        boolean isOnline = false;
        if (network != null) {
            android.net.NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            // Online needs both capabilities, so a network that offers internet but has not passed
            // validation counts as offline.
            if (caps != null
                    && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                isOnline = true;
            }
        }
        // A null previous state compares as offline, but it is also kept as-is so the first check
        // can be told apart from a real change.
        boolean wasOnline = lastOnlineState != null && lastOnlineState;
        Boolean previousState = lastOnlineState;
        lastOnlineState = isOnline;
        // On the first check an online result stays silent and an offline one shows the banner.
        // After that only a change shows it: true then false shows offline, and false then false
        // shows nothing.
        if (previousState == null) {
            if (!isOnline) {
                showNetworkBanner(false);
            }
        } else if (wasOnline != isOnline) {
            showNetworkBanner(isOnline);
        }
    }

    /** Whether to add the inset view behind the content; the cloud login screen has none. */
    public boolean shouldAddInsetView() {
        return !(this instanceof CloudLoginActivity);
    }

    /**
     * Called once from onCreate, and its root becomes the content view, so the binding and its
     * root must be ready at that point.
     */
    public abstract ViewBinding createBinding();

    /**
     * Runs after the content, the banner and the EventBus registration exist, and before the back
     * callback is added.
     */
    public void onInitialize(Bundle savedInstanceState) {
        // no-op; Override in subclasses if needed
    }

    /**
     * The last step of onCreate, after the back callback is registered.
     */
    public void onContentReady() {
        // no-op; Override in subclasses if needed
    }

    /** Back pressed (BackPressedCallback): closes the screen unless a subclass does more. */
    public void onBackPress() {
        // Goes through the overridden finish, so closing also plays the pop transition.
        finish();
    }

    public boolean isLightTheme() {
        // Decides both the system bar style and whether the bar icons are drawn for a light
        // background in onCreate.
        return !UiUtils.isNightMode(this);
    }

    /**
     * Apply display cutout insets as padding.
     */
    public final void applyCutoutPadding(ViewGroup root) {
        // Display.getCutout needs API 29, so on older versions the padding is left unchanged. From
        // API 30 the display comes from StringUtil.getDisplay.
        if (Build.VERSION.SDK_INT >= 29) {
            android.view.Display display;
            if (Build.VERSION.SDK_INT >= 30) {
                display = StringUtil.getDisplay(this);
            } else {
                //noinspection deprecation
                display = ((android.view.WindowManager) getSystemService(
                        android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            }
            android.view.DisplayCutout cutout = display.getCutout();
            if (cutout != null) {
                int left = cutout.getSafeInsetLeft();
                int top = cutout.getSafeInsetTop();
                int right = cutout.getSafeInsetRight();
                int bottom = cutout.getSafeInsetBottom();
                root.setPadding(left | top | right | bottom, 0, left | top | right | bottom, 0);
            }
        }
    }

    public final void showNetworkBanner(boolean isOnline) {
        // Does nothing until onCreate has created the banner.
        if (networkBanner == null) return;
        // Clears the pending timer and any running fade first, so a quick second call restarts
        // both the 2000 ms window and the animation.
        mainHandler.removeCallbacks(bannerHideTask);
        networkBanner.animate().cancel();
        networkBanner.setText(isOnline ? R.string.network_online : R.string.network_offline);
        networkBanner.setBackgroundResource(isOnline
                ? R.drawable.shape_network_banner_online
                : R.drawable.shape_network_banner);
        networkBanner.setVisibility(View.VISIBLE);
        networkBanner.setAlpha(0f);
        // Starts 16 dp above its place and fully transparent, then slides down and fades in over
        // 200 ms.
        networkBanner.setTranslationY(-StringUtil.dpToPx(16));
        networkBanner.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(200)
                .start();

        // Only going offline adds an 8 ms vibration. VibrationEffect needs API 26, so older
        // versions use the millisecond overload.
        if (!isOnline) {
            android.os.Vibrator vibrator =
                    (android.os.Vibrator) getSystemService(android.content.Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(
                            android.os.VibrationEffect.createOneShot(
                                    8, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //noinspection deprecation
                    vibrator.vibrate(8);
                }
            }
        }
        mainHandler.postDelayed(bannerHideTask, 2000);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the closing screen uses the pop animations instead of the
        // defaults.
        overridePendingTransition(R.anim.page_pop_enter, R.anim.page_pop_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 1 when unset, and any stored mode other than 0 or 2 becomes 1, so 3 becomes
        // 1 and 2 stays 2. This happens before super.onCreate and before any view is built.
        int mode = AppUtils.getIntPreference(1, "theme_mode");
        UiUtils.applyThemeMode(mode != 0 && mode != 2 ? 1 : mode);

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.page_enter, R.anim.page_exit);

        // A light theme gets transparent bars in the light style, and a dark theme gets them in
        // the dark style.
        if (isLightTheme()) {
            EdgeToEdge.enable(this, SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT));
        } else {
            EdgeToEdge.enable(this, SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT));
        }

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // WindowInsetsControllerCompat picks the insets controller for the running API level.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(isLightTheme());
        Window window2 = getWindow();
        View decorView2 = getWindow().getDecorView();
        new WindowInsetsControllerCompat(window2, decorView2).setAppearanceLightNavigationBars(isLightTheme());
        // Contrast enforcement exists from API 29, and turning it off stops the system from
        // drawing a scrim over the transparent bars.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setStatusBarContrastEnforced(false);
            getWindow().setNavigationBarContrastEnforced(false);
        }

        // Goes through the overridden setContentView, which may put an InsetView at index 0 behind
        // this root.
        ViewBinding binding = createBinding();
        setContentView(binding.getRoot());
        View root = binding.getRoot();
        // Touches ContentAnimator before the root task is posted.
        DecelerateInterpolator interpolator = ContentAnimator.INTERPOLATOR;
        // The posted task runs on the main thread after the root view is attached.
        if (root != null) {
            root.post(new RootViewTask(root, 0));
        }

        // Network offline banner
        networkBanner = new MaterialTextView(this);
        // The banner starts hidden, transparent and showing the offline text, and
        // showNetworkBanner sets its text and background each time it shows.
        networkBanner.setText(R.string.network_offline);
        networkBanner.setTextColor(0xFFFFFFFF);
        networkBanner.setTextSize(13);
        networkBanner.setGravity(Gravity.CENTER);
        networkBanner.setTypeface(networkBanner.getTypeface(), Typeface.BOLD);
        networkBanner.setBackgroundResource(R.drawable.shape_network_banner);
        networkBanner.setAlpha(0f);
        networkBanner.setVisibility(View.GONE);
        // The content container is a FrameLayout, so FrameLayout params with gravity apply. The
        // banner is added after the content, so it draws on top, centered horizontally 28 dp from
        // the top, and the margins are carried over from bannerParams.
        ViewGroup contentRoot = findViewById(android.R.id.content);
        android.view.ViewGroup.MarginLayoutParams bannerParams =
                new android.view.ViewGroup.MarginLayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.topMargin = StringUtil.dpToPx(28);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(bannerParams);
        flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        contentRoot.addView(networkBanner, flp);

        // Unregistered in onDestroy. EventBus requires at least one @Subscribe method, which
        // onSubscribe provides.
        EventBus.getDefault().register(this);

        onInitialize(savedInstanceState);

        // Passing this activity as owner ties the callback to its lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

        onContentReady();
    }

    @Override
    public void onDestroy() {
        // Repeats the onPause teardown, and the null checks skip the unregister when onPause
        // already ran.
        mainHandler.removeCallbacks(networkRetryTask);
        if (connectivityManager != null && networkCallback != null) {
            // unregisterNetworkCallback throws for a callback that is not registered, so any
            // failure is ignored.
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {}
        }
        networkCallback = null;
        connectivityManager = null;
        // A null token removes every pending callback and message, including bannerHideTask.
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stop network checks and unregister the callback while in the background.
        mainHandler.removeCallbacks(networkRetryTask);
        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {}
        }
        // Clearing both fields is what makes the next onResume register a fresh callback.
        networkCallback = null;
        connectivityManager = null;
        // Stop the banner timeout and animations.
        mainHandler.removeCallbacks(bannerHideTask);
        if (networkBanner != null) {
            networkBanner.animate().cancel();
            // Hides at once without fading, so a later resume starts from a hidden banner.
            networkBanner.setVisibility(View.GONE);
            networkBanner.setAlpha(0f);
        }
        // Turn the room microphone off while the screen is paused.
        VoiceChatManager rc = WatchPartySession.INSTANCE.roomController;
        if (rc.micEnabled) {
            rc.setMicEnabled(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-register network callback if it was unregistered in onPause
        if (networkCallback == null) {
            connectivityManager = (android.net.ConnectivityManager) getSystemService(
                    android.content.Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Checks right away so lastOnlineState is current before the callback delivers
                // anything.
                checkNetworkState();
                networkCallback = new NetworkStateCallback(this, 0);
                try {
                    android.net.NetworkRequest request =
                            new android.net.NetworkRequest.Builder()
                                    .addCapability(
                                            android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build();
                    // If registration fails the callback stays null, so the next resume tries
                    // again.
                    connectivityManager.registerNetworkCallback(request, networkCallback);
                } catch (Exception e) {
                    networkCallback = null;
                }
            }
        }

        WatchPartySession watchParty = WatchPartySession.INSTANCE;
        long now = System.currentTimeMillis();
        // Runs only when stopped is false and at least 300000 ms (5 minutes) have passed since
        // unusedCounter. For example, with a last run at t, a resume at t+200000 skips and one at
        // t+300000 runs. stopped is set true before the task is queued, so later resumes skip this
        // while it stays true.
        if (!watchParty.stopped && now - watchParty.unusedCounter >= 300000L) {
            watchParty.stopped = true;
            watchParty.unusedCounter = now;
            // The session task runs on ioExecutor, off the main thread.
            watchParty.ioExecutor.execute(new SessionTask(watchParty, 0));
        }
        // Rejoins with a null argument when a session exists but is not connected.
        if (watchParty.hasSession() && !watchParty.connected) {
            watchParty.join(null);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (!shouldAddInsetView()) {
            return;
        }
        // Add an inset view behind the content.
        ViewGroup rootView = findViewById(android.R.id.content);
        // Index 0 puts it below the content just added, filling the container.
        InsetView insetView = new InsetView(this, null);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(insetView, 0, params);
    }

    /**
     * Subscribed for Object on the default bus and delivered on the main thread, so an override
     * receives every event type that is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(Object event) {
        // no-op; Override in subclasses to handle events
    }
}
