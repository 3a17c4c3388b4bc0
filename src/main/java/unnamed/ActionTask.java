/*
 * Holds a numeric kind plus three untyped argument slots and, when run, casts the slots and
 * performs the one deferred action that kind selects. The actions are unrelated: a login call,
 * remote-control commands for the playback service, audio track teardown, media load callbacks,
 * emoji font loading, media session custom commands, UPnP event delivery, danmaku lookup and
 * several UI updates. Each constructor decides which slot receives which argument. The caller must
 * pass objects whose runtime types match the casts for that kind, or run() throws
 * ClassCastException. Any kind outside 0 to 25 falls through to the default branch, which expects
 * the video-activity danmaku arguments.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import java.util.concurrent.Executor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.exoplayer.ExoPlayer;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.DanmakuCache;
import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.RegisterActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.model.message.gena.IncomingEventRequestMessage;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.protocol.sync.ReceivingEvent;
import org.jupnp.registry.RegistryImpl;
import org.jupnp.registry.RegistryListener;
import org.webrtc.EglRenderer;

public final class ActionTask implements Runnable {
    /**
     * Selects the switch branch in run(); target, arg and extra are that branch's inputs and are
     * cast only when the task runs.
     */
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * Always builds a kind 13 task, which sends a custom command through the session controller;
     * the first parameter is never stored.
     */
    public ActionTask(CommandSender unused, SessionMediaController controller, String action, Bundle extras) {
        this.kind = 13;
        this.target = controller;
        this.arg = action;
        this.extra = extras;
    }

    /**
     * Always builds a kind 1 task, which applies a named remote-control action to the playback
     * service, with params used only by "seek".
     */
    public ActionTask(RemoteControlHandler unused, String action, PlaybackService service, Map params) {
        this.kind = 1;
        this.arg = action;
        this.target = service;
        this.extra = params;
    }

    public ActionTask(int kind, Object target, Object arg, Object extra) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Overload resolution picks this over the generic constructor when the fourth argument is
     * statically a String. The third argument then lands in extra and the String in arg, so the
     * slot order differs from the parameter order.
     */
    public ActionTask(int kind, Object target, Object extra, String arg) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }

    /**
     * Runs on whatever thread executes the task; branches that must touch the UI after blocking
     * work hand a result task to App.postOnMain.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Performs the login request synchronously on the current thread and stores the
            // returned token and user before posting the success task. Catching Throwable means
            // any failure, including one from saveSession, posts DispatchTask with the exception
            // message instead, and that message may be null.
            case 0: {
                AccountActivity account = (AccountActivity) target;
                String str1 = (String) arg;
                String str2 = (String) extra;

                try {
                    JSONObject body = ApiRequests.buildLoginBody(str1, str2);
                    JSONObject resp = ApiRequests.postJson("/auth/login/", body, false);
                    String token = resp.optString("access_token");
                    JSONObject user = resp.optJSONObject("user");
                    AccountSession.saveSession(token, user);

                    ErrorSink runnable = new ErrorSink(account, 0);

                    App.postOnMain(runnable);
                } catch (Throwable e) {
                    String msg = e.getMessage();

                    DispatchTask runnable = new DispatchTask(account, msg, 0);
                    App.postOnMain(runnable);
                }
                break;
            }
            case 1: {
                String action = (String) arg;
                PlaybackService service = (PlaybackService) target;
                Map<String, String> params = (Map<String, String>) extra;

                // Unknown actions are ignored. A room member's play and pause go to the host.
                ExoPlayer player = service.playerHolder.player;
                // When requestControl returns true, run() returns immediately and the local player
                // is left untouched. The current position and playback speed are passed along with
                // the action.
                if (("play".equals(action) || "pause".equals(action)) && WatchPartySession.INSTANCE.requestControl(action, player.getCurrentPosition(), player.getPlaybackParameters().speed, null)) {
                    return;
                } else if ("play".equals(action)) {
                    service.playerHolder.player.play();
                } else if ("pause".equals(action)) {
                    service.playerHolder.player.pause();
                } else if ("stop".equals(action)) {
                    service.stopPlayback();
                } else if ("prev".equals(action)) {
                    // With a ready controller the step goes through sendControl. Otherwise the
                    // current playlist item is re-dispatched on the background executor with
                    // offset -1, and nothing happens when there is no current item.
                    ControlAction cb = new ControlAction(14);
                    if (service.hasController() && service.isControllerReady()) {
                        service.sendControl(cb);
                    } else {
                        DanmakuRequest item = service.playlist.currentItem();
                        if (item != null) {
                            DispatchRunnable runnable = new DispatchRunnable(service, item, -1, 6);
                            BackgroundExecutor.execute(runnable);
                        }
                    }
                } else if ("next".equals(action)) {
                    // Mirrors "prev" with control code 15 and offset +1 for the fallback dispatch.
                    ControlAction cb = new ControlAction(15);
                    if (service.hasController() && service.isControllerReady()) {
                        service.sendControl(cb);
                    } else {
                        DanmakuRequest item = service.playlist.currentItem();
                        if (item != null) {
                            DispatchRunnable runnable = new DispatchRunnable(service, item, 1, 6);
                            BackgroundExecutor.execute(runnable);
                        }
                    }
                } else if ("loop".equals(action)) {
                    // Unlike prev and next, this branch calls sendControl without checking whether
                    // a controller exists or is ready.
                    ControlAction cb = new ControlAction(16);
                    service.sendControl(cb);
                } else if ("replay".equals(action)) {
                    service.replay();
                } else if ("volume_up".equals(action)) {
                    // "audio" is the AudioManager service name; stream 3 is STREAM_MUSIC,
                    // direction 1 raises by one step and flags 0 show no volume UI.
                    AudioManager am = (AudioManager) App.instance.getSystemService("audio");
                    if (am != null) {
                        am.adjustStreamVolume(3, 1, 0);
                    }
                } else if ("volume_down".equals(action)) {
                    // Same as volume_up but with direction -1, which lowers the music stream by
                    // one step.
                    AudioManager am = (AudioManager) App.instance.getSystemService("audio");
                    if (am != null) {
                        am.adjustStreamVolume(3, -1, 0);
                    }
                } else if ("seek".equals(action)) {
                    String pos = params.get("position");

                    try {
                        PlayerHolder playerHolder = service.playerHolder;
                        // A missing position is read as "0", and negatives are clamped. For
                        // example, "-500" seeks to 0, while "1500" seeks to 1500 ms.
                        Object strObj = pos != null ? pos : "0";

                        long position = Long.parseLong((String) strObj);
                        long clamped = Math.max(0L, position);

                        playerHolder.player.seekTo(clamped);

                        // The danmaku overlay is refreshed only when a presenter exists, so it
                        // follows the new position.
                        DanmakuPresenter danmaku = playerHolder.danmakuPresenter;
                        if (danmaku != null) {
                            danmaku.refresh();
                        }
                    } catch (Exception e) {
                        // a malformed position is ignored
                    }
                }
                break;
            }
            // The finally block makes the notification and the counter decrement happen even if
            // flush or release throws.
            case 2: {
                AudioTrack track = (AudioTrack) target;
                Handler handler = (Handler) arg;
                ListenerDispatcher session = (ListenerDispatcher) extra;

                try {
                    track.flush();
                    track.release();
                } finally {
                    // The task is posted only while the handler's looper thread is alive, so no
                    // task is sent to a thread that has ended.
                    Thread thread = handler.getLooper().getThread();
                    if (thread.isAlive()) {
                        NotifyTask runnable = new NotifyTask(session, 5);
                        handler.post(runnable);
                    }

                    // activeCount is shared by all streams and guarded by StreamSession.lock. The
                    // release that brings it to 0 shuts down the shared release executor and
                    // clears it, and the getClass call fails fast if that executor is already
                    // null.
                    synchronized (StreamSession.lock) {
                        StreamSession.activeCount--;
                        if (StreamSession.activeCount == 0) {
                            ExecutorService exec = StreamSession.releaseExecutor;
                            exec.getClass();
                            exec.shutdown();
                            StreamSession.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            // Order on the calling thread: close the dialog, reload the summary, stop the progress
            // indicator on the anchor view, then show the refreshed toast.
            case 3: {
                CloudFragment frag = (CloudFragment) target;
                android.app.Dialog dialog = (android.app.Dialog) arg;
                View anchor = (View) extra;

                dialog.dismiss();
                frag.refreshSummary();
                ProgressHelper.stop(anchor);
                MediaSecret.showToast(R.string.cloud_status_refreshed);
                break;
            }
            // The transition on the holder's container is ended before the callback is told it is
            // complete.
            case 4: {
                AdapterHolder holder = (AdapterHolder) target;
                View view = (View) arg;
                TransitionCallback ivCb = (TransitionCallback) extra;

                holder.container.endViewTransition(view);
                ivCb.complete();
                break;
            }
            case 5: {
                // Forwards a load error to the callback together with the holder's window index
                // and period id.
                MediaItemHolder downloadHolder = (MediaItemHolder) target;
                DownloadCallback errorCb = (DownloadCallback) arg;
                Exception errorEx = (Exception) extra;

                errorCb.onError(downloadHolder.windowIndex, downloadHolder.periodId, errorEx);
                break;
            }
            case 6: {
                // Success counterpart of kind 5, passing the load data instead of the exception.
                MediaItemHolder itemsHolder = (MediaItemHolder) target;
                DownloadCallback progressCb = (DownloadCallback) arg;
                androidx.media3.exoplayer.source.MediaLoadData progressState = (androidx.media3.exoplayer.source.MediaLoadData) extra;

                progressCb.onSuccess(itemsHolder.windowIndex, itemsHolder.periodId, progressState);
                break;
            }
            case 7:
                // Kinds 7 and 8 hand the renderer, latch and listener straight to static
                // EglRenderer helpers without doing anything else.
                EglRenderer.removeFrameListener((EglRenderer) target, (CountDownLatch) arg, (EglRenderer.FrameListener) extra);
                break;
            case 8:
                EglRenderer.setRenderListener((EglRenderer) target, (CountDownLatch) arg, (EglRenderer.RenderListener) extra);
                break;
            case 9: {
                EmojiInitializer cb = (EmojiInitializer) target;
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback fontCb = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) arg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;

                try {
                    // A null config is turned into an exception so that the catch block below
                    // reports it through the same failure path.
                    EmojiConfig fontRequest = EmojiConfig.create(cb.context);
                    if (fontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader processorHolder = (FontMetadataLoader) (MetadataLoader) fontRequest.metadataLoader;
                    // The executor is stored under the loader's own lock before loading starts, so
                    // the load sees it.
                    synchronized (processorHolder.lock) {
                        processorHolder.executor = executor;
                    }

                    MetadataLoader configProvider = (MetadataLoader) fontRequest.metadataLoader;
                    LoadCallback processor = new LoadCallback(fontCb, executor);

                    configProvider.load(processor);
                } catch (Throwable t) {
                    fontCb.onFailed(t);
                    executor.shutdown();
                }
                break;
            }
            case 10: {
                ListenableFuture future = (ListenableFuture) target;
                SettableFuture outerFuture = (SettableFuture) arg;
                DanmakuRequest userContext = (DanmakuRequest) extra;

                Bitmap bitmap = null;

                // Cancellation and execution failures are only logged, leaving bitmap null. The
                // outer future is then still completed, with an ItemBitmap holding the context and
                // a possibly null bitmap.
                try {
                    bitmap = (Bitmap) PendingIssueUtil.getFutureResult(future);
                } catch (CancellationException | ExecutionException e) {
                    androidx.media3.common.util.Log.w("MLSLegacyStub", "failed to get bitmap", e);
                }

                ItemBitmap result = ItemBitmap.of(userContext, bitmap);
                outerFuture.set(result);
                break;
            }
            case 11: {
                CommandGate eCall = (CommandGate) target;
                ConnectedController eUser = (ConnectedController) extra;
                String eReason = (String) arg;

                // The command is dispatched only when the controller holds permission code 50002.
                // Otherwise the task does nothing.
                if (eCall.permissions.isAllowed(eUser, 50002)) {
                    eCall.handler.dispatchCommand(eUser, eReason);
                }
                break;
            }
            case 12: {
                PlayerSession inviteCall = (PlayerSession) target;
                ConnectedController inviteUser = (ConnectedController) extra;
                String reason = (String) arg;

                // Passes the controller and the string straight to the session's custom-command
                // handler with no permission check here.
                inviteCall.onCustomCommand(inviteUser, reason);
                break;
            }
            case 13: {
                SessionMediaController controller = (SessionMediaController) target;
                String ctrlAction = (String) arg;
                Bundle ctrlExtras = (Bundle) extra;
                // verifyThread is called before reading the controller state. A disconnected
                // controller is given an empty command set, so the loop finds no match.
                controller.verifyThread();
                ControllerImpl mediaController = controller.impl;
                Iterator iterator = (!mediaController.isConnected() ? CommandSet.EMPTY
                        : mediaController.availableCommands()).commands.iterate();
                CustomCommand matchingCommand = null;

                while (iterator.hasNext()) {
                    CustomCommand command = (CustomCommand) iterator.next();
                    // Only commands with code 0 whose action equals the requested action count as
                    // a match, and the first such command wins.
                    if (command.code == 0 && command.action.equals(ctrlAction)) {
                        matchingCommand = command;
                        break;
                    }
                }

                // The command is sent when it is advertised or when isKnownAction accepts the
                // action, so a known action can reach this point while disconnected.
                if (matchingCommand != null || PresenterOwner.isKnownAction(ctrlAction)) {
                    CustomCommand sessionCommand = new CustomCommand(ctrlAction, ctrlExtras);
                    controller.verifyThread();
                    ListenableFuture sendFuture;

                    // When disconnected, no command is sent and the future is already complete
                    // with result code -100.
                    if (mediaController.isConnected()) {
                        sendFuture = mediaController.sendCustomCommand(sessionCommand, ctrlExtras);
                    } else {
                        CommandResult errorResult = new CommandResult(-100);
                        sendFuture = PendingIssueUtil.completedFuture(errorResult);
                    }

                    TaskMarker marker = new TaskMarker(ctrlAction, 0);
                    Executor callbackExecutor = MoreExecutors.directExecutor();
                    PostTask pt = new PostTask(sendFuture, marker, 0);

                    // With the direct executor, PostTask runs on the thread that completes the
                    // future, or at once if it is already done.
                    sendFuture.addListener(pt, callbackExecutor);
                }
                break;
            }
            case 14: {
                QueueUpdater callbackWrapper = (QueueUpdater) target;
                ImmutableList.Builder timelineBuilder = (ImmutableList.Builder) arg;
                PeriodId periodId = (PeriodId) extra;

                EventCollector callback = callbackWrapper.collector;
                // The built list becomes the tracker's queue, and the getClass calls throw if the
                // player or tracker is null.
                ImmutableList compositeTimeline = timelineBuilder.build();

                PeriodQueueTracker tracker = callback.queueTracker;
                PlayerFacade player = callback.player;
                player.getClass();

                tracker.getClass();

                tracker.queue = ImmutableList.copyOf(compositeTimeline);

                // The head and active periods are updated only for a non-empty list. An empty list
                // leaves both as they were.
                if (!compositeTimeline.isEmpty()) {
                    Object first = compositeTimeline.get(0);
                    tracker.headPeriod = (PeriodId) first;
                    periodId.getClass();
                    tracker.activePeriod = periodId;
                }

                // The current period is computed from the player, queue, head and period only when
                // none is set yet, so an existing one is kept.
                if ((PeriodId) tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrent(player, (ImmutableList) tracker.queue,
                            (PeriodId) tracker.headPeriod, (TimelinePeriod) tracker.period);
                }

                // Runs after the queue and periods are set, so the timeline update uses the new
                // values.
                tracker.updateTimelines(player.currentTimeline());
                break;
            }
            case 15: {
                KeyDispatcher dispatcher = (KeyDispatcher) target;
                ConnectedController dispatchUser = (ConnectedController) arg;
                KeyEvent event = (KeyEvent) extra;

                PlayerSession dCtx = (PlayerSession) dispatcher.session;

                // A local controller gets the key event dispatched directly. A remote one has a
                // HolderTask dispatched through the legacy holder with its remote link, after null
                // checks on both.
                if (dCtx.isLocalController(dispatchUser)) {
                    dCtx.dispatchKey(event, false, false);
                } else {
                    MediaSessionLegacyStub dHolder = dCtx.holder;
                    RemoteLink dRpc = dispatchUser.remote;
                    dRpc.getClass();

                    dHolder.getClass();

                    HolderTask action = new HolderTask(dHolder, 0);
                    dHolder.dispatch(1, action, dRpc, true);
                }
                // The pending event is cleared on both paths.
                dispatcher.pendingEvent = null;
                break;
            }
            case 16: {
                PlayerSession sessionCtx = (PlayerSession) target;
                SessionUpdate selection = (SessionUpdate) extra;

                // Updates to a released session are dropped.
                boolean canModify = !sessionCtx.isReleased();
                if (canModify) {
                    StateUtil.update(sessionCtx.stateHolder, selection);
                }
                break;
            }
            case 17: {
                PairDispatcher dispatcher2 = (PairDispatcher) target;
                Pair periodPair = (Pair) arg;
                androidx.media3.exoplayer.source.MediaLoadData trackState = (androidx.media3.exoplayer.source.MediaLoadData) extra;

                EventCollector drmManager = (EventCollector) dispatcher2.owner.listener;
                // The pair's first element is the integer index and its second the PeriodId, and
                // both are forwarded to the collector's success callback.
                int periodId = (Integer) periodPair.first;
                PeriodId mediaPeriodId = (PeriodId) periodPair.second;

                drmManager.onSuccess(periodId, mediaPeriodId, trackState);
                break;
            }
            case 18: {
                PairDispatcher errorDispatcher = (PairDispatcher) target;
                Pair errorPair = (Pair) arg;
                Exception errorException = (Exception) extra;

                EventCollector errorDrmManager = (EventCollector) errorDispatcher.owner.listener;
                // Error counterpart of kind 17, with the same pair layout.
                int errorPeriodId = (Integer) errorPair.first;
                PeriodId errorMediaPeriodId = (PeriodId) errorPair.second;

                errorDrmManager.onError(errorPeriodId, errorMediaPeriodId, errorException);
                break;
            }
            case 19: {
                PlaybackService outerService = (PlaybackService) target;
                DanmakuRequest danmakuRequest = (DanmakuRequest) arg;
                Result result = (Result) extra;

                // Starts playback of the request's result from position 0.
                PlaybackService.startPlayback(outerService.playerHolder, danmakuRequest, result, 0L);
                break;
            }
            case 20: {
                SurfaceBinder recycler = (SurfaceBinder) target;
                SurfaceView surfaceView = (SurfaceView) arg;
                TaskRunnable taskRunnable = (TaskRunnable) extra;

                SurfaceBinder.attach(recycler, surfaceView, taskRunnable);
                break;
            }
            case 21: {
                ReceivingEvent handler4 = (ReceivingEvent) target;
                RemoteGENASubscription request = (RemoteGENASubscription) arg;
                IncomingEventRequestMessage event2 = (IncomingEventRequestMessage) extra;

                // Passes the event's sequence number and state variable values to the
                // subscription.
                request.receive(event2.getSequence(), event2.getStateVariableValues());
                break;
            }
            case 22: {
                RegisterActivity qrActivity = (RegisterActivity) target;
                String qrText = (String) arg;
                byte[] qrBytes = (byte[]) extra;

                // Stores the id for later use, then shows the decoded image. BitmapFactory returns
                // null for bytes it cannot decode, and that clears the image view.
                qrActivity.captchaId = qrText;
                AppCompatImageView imageView = (AppCompatImageView) qrActivity.binding.captchaImage;

                Bitmap qrBitmap = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.length);
                imageView.setImageBitmap(qrBitmap);
                break;
            }
            case 23: {
                RegistryImpl registry = (RegistryImpl) target;
                RegistryListener listener = (RegistryListener) arg;
                RemoteDevice device = (RemoteDevice) extra;

                listener.remoteDeviceDiscoveryStarted(registry, device);
                break;
            }
            case 24: {
                TrackPickerHost widgetCtx = (TrackPickerHost) target;
                String defaultTrack = (String) arg;
                TrackOption track = (TrackOption) extra;

                TrackPicker widget = (TrackPicker) widgetCtx.parent.controller;
                TrackPanel helper = widget.panel;
                // The selected key is always updated. An override is stored under the track's
                // index and marks the panel changed only when the track has one, and the panel is
                // refreshed in both cases.
                widget.selectedKey = defaultTrack;

                TrackOverride override = track.override();
                if (override != null) {
                    TrackPanelState uiManager = helper.state;
                    int trackId = track.index();
                    uiManager.overrides.entries.put(trackId, override);
                    helper.changed = true;
                }

                helper.refresh();
                break;
            }
            case 25: {
                SourceManageActivity sourceActivity = (SourceManageActivity) target;
                Config config = (Config) arg;
                CheckResult checkResult = (CheckResult) extra;

                // The progress dialog is dismissed before the result is shown.
                MediaSecret.dismissProgressDialog();
                String url = config.getUrl();

                Config current = sourceActivity.currentConfig();
                // A missing current config is compared as "". For example, checking a config while
                // none is current leaves the status text untouched but still shows the toast.
                Object defUrl = current == null ? "" : current.getUrl();

                boolean sameUrl = TextUtils.equals(url, (String) defUrl);
                if (sameUrl) {
                    MaterialTextView statusView = (MaterialTextView) sourceActivity.binding.currentStatus;

                    // The status line changes only when the checked config is the current one.
                    int statusRes = checkResult.available ? R.string.source_status_available :
                            R.string.source_status_error;
                    statusView.setText(statusRes);
                }

                MediaSecret.showToast(checkResult.message);
                break;
            }
            default: {
                VideoActivity videoActivity = (VideoActivity) target;
                DanmakuMatchContext matchContext = (DanmakuMatchContext) extra;
                String cacheKey = (String) arg;

                try {
                    DanmakuCache cache = DanmakuCache.find(matchContext);
                    Danmaku danmaku;
                    DanmakuSearchItem searchItem = null;
                    // Cached danmaku is used only when the cache exists and is non-empty.
                    // Otherwise a search runs, and searchItem stays null on the cache path.
                    if (cache != null && !cache.toDanmaku().isEmpty()) {
                        danmaku = cache.toDanmaku();
                    } else {
                        searchItem = DanmakuMatcher.search(matchContext);
                        danmaku = searchItem.toDanmaku();
                    }

                    DispatchTask2 task = new DispatchTask2(videoActivity, matchContext, danmaku, searchItem, 20);
                    App.postOnMain(task);
                } catch (DanmakuMatchException e) {
                    DispatchTask3 runnable = new DispatchTask3(videoActivity, cacheKey, 16);
                    App.postOnMain(runnable);
                }
                break;
            }
        }
    }
}
