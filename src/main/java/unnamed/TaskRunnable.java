/*
 * Bundles many unrelated small jobs into one Runnable: the constructor stores a kind and a target
 * object, and run switches on kind, casts the target to the type that kind expects and performs
 * one job on it. Jobs range from releasing native or thread resources and forwarding single calls,
 * to longer work such as a file scan, an emoji font load and a captcha request, whose results
 * reach the main thread through App.postOnMain. One kind drives a danmaku view by re-posting the
 * same runnable until its message queue drains. The target's type must match the kind, or the cast
 * in run throws ClassCastException.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.media3.session.MediaLibraryService;
import androidx.media3.ui.PlayerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.RegisterActivity;
import com.tornerix.android.tv.ui.activity.ScanActivity;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.RoomDanmakuView;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;

import org.json.JSONObject;
import org.jupnp.QueueingThreadPoolExecutor;
import org.webrtc.EglBase;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFrame;

/**
 * Runnable that runs one of several tasks on {@code target}, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Kind and target are taken as given, so the caller must pair them; kind 6, for example, needs
     * an EmojiFontLoader as target.
     */
    public TaskRunnable(Object target,int param) {
        this.kind = param;
        this.target = target;
    }

    /**
     * Loads the emoji font and reports the result to the loader's callback.
     */
    private final void loadEmojiFont() {
        EmojiFontLoader t = (EmojiFontLoader) this.target;
        synchronized (t.lock){
            // With no callback registered there is nobody to notify, so the load is skipped
            // entirely, cleanUp included.
            if(t.callback==null) return;
        }
        try {
            FontResult fetchResult = t.fetchFont();
            int resultCode = fetchResult.resultCode;
            if (resultCode == 2) {
                synchronized (t.lock){
                }
            }
            // Any result code other than 0 becomes an exception, which the catch below hands to
            // the callback through onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            androidx.emoji2.text.MetadataRepo metadataRepo;
            try {
                Method m = TraceHelper.traceMethod;
                // The trace sections nest: this outer one is closed by the outermost finally and
                // the inner ones by their own finally blocks, so begin and end stay paired even
                // when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper fragmentTrackerFactory = t.fontHelper;

                Context context = t.context;
                fragmentTrackerFactory.getClass();
                FontResult[] fonts = new FontResult[]{fetchResult};
                TraceSections.begin("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.impl.createTypeface(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // The font file is memory-mapped from the fetched URI; both the mapped buffer and
                // the typeface are needed to build the metadata repo.
                MappedByteBuffer buffer = (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(t.context, null, fetchResult.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }

                try{
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = androidx.emoji2.text.MetadataRepo.create(typeface, buffer);

                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading; onLoaded is called only if it is still set.
            synchronized (t.lock){
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback cloudCookieUtil = t.callback;
                if(cloudCookieUtil!=null){
                    cloudCookieUtil.onLoaded(metadataRepo);
                }
            }
            // cleanUp runs once for each load that passed the early check: here on success, or
            // after the catch block on failure.
            t.cleanUp();
            return;
        } catch (Throwable t2) {
            synchronized (t.lock){
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback cloudCookieUtil = t.callback;
                if(cloudCookieUtil!=null){
                    cloudCookieUtil.onFailed(t2);
                }
            }
        }
        t.cleanUp();
    }


    /**
     * The int argument is ignored; kind is always 2, which sends an analytics event from the
     * player's collector.
     */
    public TaskRunnable(PlayerCore target,int unused) {
        this.kind = 2;
        this.target = target;
    }


    public final int kind;
    public final Object target;

    /**
     * The player argument is ignored; only the message is kept as target, and kind 3 delivers it.
     */
    public TaskRunnable(PlayerCore player, PlayerMessage playerMessage) {
        this.kind = 3;
        this.target = playerMessage;
    }

    @Override
    public void run() {
        int k = this.kind;
        Object t = this.target;
        switch(k) {
            case 0: {
                ((EglBase.EglConnection) t).release();
                return;
            }
            case 1: {
                // Kind 1 assigns a fresh audio session id to the controller's tracker and reports
                // it through the tracker's handler.
                PlayerController controller = (PlayerController)t;
                AudioSessionTracker mCB = controller.audioTracker;
                Context context = controller.context;
                String logTag = MediaUtil.TAG;
                int i = AudioHolder.getAudioManager(context).generateAudioSessionId();

                // An id of -1 from generateAudioSessionId is stored and sent on as 0.
                i = i==-1?0:i;
                mCB.sessionId = i;

                CallbackRunnable msg = new CallbackRunnable((AudioSessionTracker) mCB,i,(int)0);
                MessageHandler mHandler = (MessageHandler) mCB.handler;
                // The callback is posted only while the handler's looper thread is alive;
                // otherwise sessionId is updated but no callback is delivered.
                if (((MessageHandler) mHandler).handler.getLooper().getThread()
                        .isAlive()) {
                    ((MessageHandler) mHandler).post(msg);

                    return;
                }
                return;
            }

            case 2: {
                PlayerCore player = (PlayerCore)t;
                PlayerAnalyticsCollector mCB2 = player.analyticsCollector;
                // Reports event 1034 with a ListenerEventAction(26) through the analytics
                // collector, stamped with a freshly generated event time.
                mCB2.sendEvent(mCB2.generateEventTime(),1034,new ListenerEventAction(26));
                return;
            }

            case 3: {
                PlayerMessage playerMessage = (PlayerMessage)t;
                try {
                    synchronized(playerMessage) {
                    }
                    // signal(true) sits in finally so a thread waiting on the message is released
                    // even when handleMessage throws; an ExoPlaybackException is then logged and
                    // reported instead of propagating.
                    try {
                        playerMessage.target.handleMessage(playerMessage.messageType, playerMessage.payload);
                    } finally {
                        playerMessage.signal(true);
                    }
                } catch (androidx.media3.exoplayer.ExoPlaybackException e) {
                    androidx.media3.common.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    ErrorReporter.report(e);
                }
                return;
            }

            case 4: {
                //这里是扫描文件列表的地方
                FileActivity mFileActivity = (FileActivity)t;
                File file = mFileActivity.rootDir;
                ArrayList mFilesList = new ArrayList<>();
                // Breadth-first walk from rootDir: directories are queued and visited in turn,
                // hidden entries are skipped, and a null listFiles result, as for an unreadable
                // directory, is passed over.
                ArrayDeque s = new ArrayDeque<>();
                s.add(file);

                // The outer loop runs only once, because the inner loop drains the queue and the
                // block after it always returns.
                while(true) {
                    while(!s.isEmpty()) {
                        File item = (File)s.removeFirst();
                        File[] files = item.listFiles();
                        if (files != null) {
                            File[] children = files;
                            int count = files.length;

                            for(int j = 0; j < count; ++j) {
                                File participant = children[j];
                                if (!participant.isHidden()) {
                                    File n = participant;
                                    if (participant.isDirectory()) {
                                        s.add(n);
                                    } else {
                                        String name = n.getName().toLowerCase();
                                        // Only files accepted by FileActivity.isMediaFile or
                                        // ending in one of the listed subtitle or lyric extensions
                                        // are kept; the name is lower-cased first, so Movie.SRT
                                        // matches too.
                                        if (!FileActivity.isMediaFile(n) && !name.endsWith(".srt") && !name.endsWith(".ass") && !name.endsWith(".ssa") && !name.endsWith(".vtt") && !name.endsWith(".sub") && !name.endsWith(".idx") && !name.endsWith(".lrc")) {
                                            continue;
                                        }

                                        mFilesList.add(n);
                                    }
                                }
                            }
                        }
                    }

                    // The media scanner is called only when something was found, while the result
                    // list, empty or not, is always handed to the activity on the main thread.
                    if (!mFilesList.isEmpty()) {
                        String[] paths = new String[mFilesList.size()];

                        for(int i1 = 0; i1 < mFilesList.size(); ++i1) {
                            File file2 = (File)mFilesList.get(i1);
                            paths[i1] = file2.getAbsolutePath();
                        }

                        MediaScannerConnection.scanFile(mFileActivity.getApplicationContext(), paths, (String[])null, (MediaScannerConnection.OnScanCompletedListener)null);
                    }

                    Runnable dispatchTask = new DispatchTask(mFileActivity,mFilesList,(int)23);
                    App.postOnMain(dispatchTask);
                    return;
                }
            }

            case 5: {
                RestoreCallback et = (RestoreCallback)t;
                // Reads a resource as a string and posts it to the RestoreCallback on the main
                // thread.
                String json = ResourceLoader.asString(ResourceLoader.read(ExceptionLinker.defaultSource()));
                App.postOnMain(new DispatchTask(et,json,(int)24));
                return;
            }

            case 6: {
                loadEmojiFont();
                return;
            }

            case 7: {
                ComponentNode mainConstraintLayout = (ComponentNode)t;
                androidx.savedstate.SavedStateRegistryController event_center = mainConstraintLayout.childManager;
                Bundle bundle = mainConstraintLayout.savedState;
                // The saved bundle is cleared after the restore so it is not applied a second
                // time.
                event_center.performRestore(bundle);
                mainConstraintLayout.savedState = null;
                return;
            }

            case 8: {
                AppContextProvider provider = (AppContextProvider)t;
                Errors.unsupportedOperation("the context provider runs no task");
                return;
            }

            case 9: {
                Function0 function = (Function0)t;
                function.invoke();
                return;
            }

            case 10: {
                VideoFrame.I420Buffer buffer = (VideoFrame.I420Buffer)t;
                buffer.release();
                return;
            }

            case 11: {
                LiveController controller = (LiveController) t;
                LiveActivity liveActivity = (LiveActivity)controller.host;
                liveActivity.updateDisplay();

                return;
            }

            case 12: {
                // indexOf gives -1 when the current channel is not in the channel list.
                int position = LiveState.instance.getChannels().indexOf(LiveState.instance.getCurrent());
                LiveBinding repoBinding = (LiveBinding) t;
                LiveBinding dialogBinding = repoBinding;
                ((CustomRecyclerView) dialogBinding.recyclerView).selectPosition(position);
                return;
            }

            case 13: {
                MaterialButton mainViewModel = (MaterialButton) t;
                Errors.unsupportedOperation("MaterialButton runs this step itself (private to the library)");
                return;
            }

            case 14: {
                SessionMediaController controller = (SessionMediaController) t;
                controller.updateControls();
                return;
            }

            case 15: {
                MediaLibraryService kbVideoItemView = (MediaLibraryService) t;
                synchronized(kbVideoItemView) {
                }
                return;
            }

            case 16: {
                NetworkTypeObserver observer = (NetworkTypeObserver) t;
                MeterListener status = (MeterListener)observer.listenerRef.get();
                if (status != null) {
                    int networkType = observer.monitor.getNetworkType();
                    BandwidthEstimator listener = status.meter;
                    synchronized(listener) {
                        int event_center = listener.networkType;
                        // Work is done only if no type was recorded yet (0) or the estimator
                        // resets on network changes, and then only if the type differs from the
                        // stored one or no country code is known yet.
                        if (event_center == 0 || listener.resetOnNetworkChange) {
                            int mainActivity = listener.networkType;
                            if (mainActivity != networkType || listener.countryCode == null) {
                                listener.networkType = networkType;
                                // Types 0, 1 and 8 only record the new type; any other type also
                                // fills the country code and restarts the bitrate estimate.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (listener.countryCode == null) {
                                        Context context = listener.context;
                                        String item = MediaUtil.TAG;
                                        String mainActivity2;
                                        // The country code comes from the telephony network's ISO
                                        // code, upper-cased; without a TelephonyManager or with an
                                        // empty code the default locale's country is used.
                                        TelephonyManager network = context == null ? null : (TelephonyManager)context.getSystemService("phone");
                                        if (network != null) {
                                            String countryIso = network.getNetworkCountryIso();
                                            if (!TextUtils.isEmpty(countryIso)) {
                                                mainActivity2 = com.google.common.base.Ascii.toUpperCase(countryIso);
                                                listener.countryCode =mainActivity2;
                                            } else {
                                                listener.countryCode = com.google.common.base.Ascii.toUpperCase(Locale.getDefault().getCountry());
                                            }
                                        } else {
                                            listener.countryCode = com.google.common.base.Ascii.toUpperCase(Locale.getDefault().getCountry());
                                        }
                                    }
                                    // After the new initial estimate, a sample for the time since
                                    // sampleStartMs is reported while streams are active, for
                                    // example 3500 ms for a start at 1000 and now 4500, otherwise
                                    // 0 ms; then all counters and the percentile window restart
                                    // from now.
                                    listener.bitrateEstimate = listener.initialBitrate(networkType);
                                    listener.clock.getClass();
                                    long networkCountryIso = SystemClock.elapsedRealtime();
                                    int infoObj = 0;
                                    if (listener.streamCount > 0) {
                                        infoObj = (int)(networkCountryIso - listener.sampleStartMs);
                                    }
                                    listener.notifySample(listener.sampleBytes, infoObj, listener.bitrateEstimate);
                                    listener.sampleStartMs = networkCountryIso;
                                    listener.sampleBytes = 0L;
                                    listener.totalElapsedMs = 0L;
                                    listener.totalBytes = 0L;
                                    ((androidx.media3.exoplayer.upstream.SlidingPercentile) listener.bitrateSamples).reset();
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            }

            case 17: {
                ParseTask parseTask = (ParseTask) t;
                ParseCallback callback = parseTask.callback;
                if(callback!=null) {
                    // Tells the callback, if any, that parsing failed before the task is released.
                    callback.onParseError();
                }
                // release runs whether or not a callback was set.
                parseTask.release();
                return;
            }

            case 18: {
                RefCounter counter = (RefCounter) t;
                counter.pendingCount--;
                return;
            }

            case 19: {
                PlaybackTask task = (PlaybackTask) t;
                task.process();
                return;
            }

            case 20: {
                PlayerHolder playerView = (PlayerHolder) t;
                androidx.media3.exoplayer.ExoPlayer controller2 = playerView.player;
                // State 2 is Player.STATE_BUFFERING; timeoutReported makes the timeout go out only
                // once per holder, however often this check runs.
                if (controller2 != null && controller2.getPlaybackState()==2 && !playerView.timeoutReported) {
                    playerView.timeoutReported = true;
                    JSONObject mControlView = ReportClient.buildPlaybackContext(playerView.item,playerView.player);
                    // A failed JSON put is ignored so that the event and the report are still
                    // sent.
                    try {
                        mControlView.put("stage", "buffer_timeout");
                        mControlView.put("message", "Playback buffer timeout");
                    } catch (Exception e) {}
                    EventLog.recordEvent("Player", "buffer_timeout", mControlView);
                    JSONObject mReport = ReportClient.createReport("playback_error", "error", false);
                    try {
                        mReport.put("message", "Playback buffer timeout");
                        mReport.put("context", mControlView);
                    } catch (Exception e) {}
                    ReportClient.submitReport(mReport, null);
                }
                return;
            }

            case 21: {
                PlayerView playerView = (PlayerView) t;
                playerView.invalidate();
                return;
            }

            case 22: {
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) t;
                androidx.lifecycle.LifecycleRegistry registry = tracker.lifecycle;
                // Pause is dispatched before stop; stop needs both no started activity and a pause
                // already sent.
                if(tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }

                if(tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }

            case 23: {
                QueueingThreadPoolExecutor executor = (QueueingThreadPoolExecutor) t;
                Errors.unsupportedOperation("jupnp's QueueingThreadPoolExecutor runs its queue thread itself");
                return;
            }

            case 24: {
                RegisterActivity run = (RegisterActivity) t;
                ActionTask action;
                try {
                    // Requests a captcha for this install id and posts its id and decoded image
                    // bytes to the main thread; any failure, network or JSON errors included, is
                    // posted as a RegisterErrorTask instead.
                    MediaType jsonType = ApiRequests.JSON_MEDIA_TYPE;
                    JSONObject body = new JSONObject();
                    JSONObject jSONobj = body.put("install_id", AppUtils.getOrCreateInstallId());
                    JSONObject jSONobj2 = ApiRequests.postJson("/auth/captcha/", body, false);
                    // optString yields an empty string for a missing field, so a missing image
                    // decodes to an empty byte array.
                    String id = jSONobj2.optString("captcha_id");
                    String jSonStr = jSONobj2.optString("image_base64");
                    byte[] image = Base64.decode(jSonStr, 0);
                    action = new ActionTask(22,run,id,image);
                    App.postOnMain(action);
                } catch (Throwable e) {
                    RegisterErrorTask errorTask = new RegisterErrorTask(run, e, 0);
                    App.postOnMain(errorTask);
                    return;
                }
                return;
            }

            case 25: {
                // Each lane stays busy for 2200 ms after a message is shown in it.
                RoomDanmakuView room = ((RoomDanmakuView) t);
                TaskRunnable runnable = room.dispatchRunnable;
                ArrayDeque ald = room.messages;
                long[] lals = room.laneTimes;

                // Nothing happens, and the runnable is not re-posted, while the queue is empty or
                // the view has no size yet.
                if (!ald.isEmpty() && room.getWidth()>0 && room.getHeight()>0){
                    long now = System.currentTimeMillis();
                    int lane = -1;
                    long nextReady = Long.MAX_VALUE;

                    int i = 0;
                    int  len_i = lals.length;
                    // Takes the first lane whose busy-until time has passed and otherwise tracks
                    // the earliest future time among the lanes.
                    while( i < len_i){
                        int s_i = i;
                        long ltmp = lals[s_i];
                        if (ltmp <= now){
                            lane = s_i;
                            break;
                        }
                        nextReady = Math.min(nextReady,ltmp);
                        i++;
                    }

                    int l_ = lane;

                    // With every lane busy the runnable retries when the earliest lane frees, but
                    // never sooner than 50 ms: lanes busy until 4100 and 6000 at now 4000 give a
                    // 100 ms delay.
                    if (l_<0){
                        room.postDelayed(runnable,Math.max(50L,nextReady-now));
                        return;
                    }

                    DanmakuMessage dm = (DanmakuMessage) ald.pollFirst();
                    // The lane is marked before the view is built, so the next run already sees it
                    // as occupied.
                    lals[l_] = now+2200L;

                    String item3;
                    AppCompatTextView va = new AppCompatTextView(room.getContext(),null);
                    va.setGravity(Gravity.CENTER_VERTICAL);
                    va.setSingleLine(true);
                    va.setMaxWidth(StringUtil.dpToPx(360));
                    va.setEllipsize(TextUtils.TruncateAt.END);
                    // An empty sender is shown with a fixed label instead.
                    if (dm.sender.isEmpty()){
                        item3 = "一起看";
                    }else{
                        item3 = dm.sender;
                    }
                    va.setText(item3+"："+dm.text);
                    va.setTextColor(room.getContext().getColor(R.color.white));
                    va.setTextSize(13.0f);
                    va.setPadding(StringUtil.dpToPx(10),0,StringUtil.dpToPx(12),0);
                    GradientDrawable background = new GradientDrawable();
                    int black = room.getContext().getColor(R.color.ui_primary_soft);
                    background.setColor(ColorUtil.withAlpha(black,224));
                    int stroke_color = room.getContext().getColor(R.color.ui_primary);
                    background.setStroke(StringUtil.dpToPx(1),stroke_color);
                    background.setCornerRadius(StringUtil.dpToPx(16));
                    va.setBackground(background);

                    Drawable drawable = room.getContext().getDrawable(R.drawable.ic_watch_party_dark);
                    if(drawable!=null){
                        // mutate gives this view its own drawable state, so the tint and bounds do
                        // not change other users of the same resource.
                        Drawable mutable_dr = drawable.mutate();
                        mutable_dr.setTint(room.getContext().getColor(R.color.white));
                        mutable_dr.setBounds(0,0,StringUtil.dpToPx(17), StringUtil.dpToPx(17));
                        va.setCompoundDrawablePadding(StringUtil.dpToPx(5));
                        va.setCompoundDrawablesRelative(mutable_dr, null,null,null);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, StringUtil.dpToPx(32));
                    lp.gravity = 8388659;
                    // Each lane sits 38 dp below the previous one, starting 18 dp from the top, so
                    // lane 2 is placed at 94 dp.
                    lp.topMargin = StringUtil.dpToPx(18+l_*38);
                    room.addView(va,lp);

                    // The message's animation is posted on its own view, and the runnable is
                    // posted again at once to try the next queued message.
                    va.post(new DanmakuAnimTask(room,va,0));
                    room.post(runnable);
                }
                return;
            }

            case 26: {
                HandlerThread ht = (HandlerThread) t;
                ht.quit();
                return;
            }

            case 27: {
                ScanActivity activity = (ScanActivity) t;
                activity.finish();
                return;
            }

            case 28: {
                PlayerHost host = (PlayerHost) t;
                PlayerHost.runPending(host);
                return;
            }

            // Any kind not listed above, values outside 0 to 28 included, stops a screen capturer.
            default:
                ScreenCapturerAndroid.stopCapture((ScreenCapturerAndroid)t);
                return;
            }
        }
}
