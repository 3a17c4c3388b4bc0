package unnamed;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.util.ConditionVariable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import androidx.media3.common.Player;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.RegisterActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.RegistryImpl;
import org.jupnp.registry.RegistryListener;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.session.MediaSessionService;

/**
 * Runs one of several small tasks, chosen by {@code taskId}, on up to four captured arguments.
 */
public final class DispatchTask2 implements Runnable {

    /**
     * Which case runs, and so what the four arguments must be, depends on this value.
     */
    public final int taskId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * The caller must pass arguments whose types match the casts of the case chosen by taskId. A
     * mismatch throws ClassCastException only when run() executes.
     */
    public DispatchTask2(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int taskId) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        int id = taskId;
        switch (id) {
            case 0: {
                BiometricCrypto biometricCrypto = (BiometricCrypto) firstArg;
                AtomicBoolean atomicBoolean = (AtomicBoolean) secondArg;
                ResultHolder buildForBiometric = (ResultHolder) fourthArg;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) thirdArg;
                // Holding the lock makes the flag check and the delivery one step for other code
                // that synchronizes on the same lock. The result is either delivered or the second
                // flag is set, never both.
                synchronized (biometricCrypto.lock) {
                    if (!atomicBoolean.get()) {
                        biometricCrypto.deliver(buildForBiometric);
                        return;
                    } else {
                        atomicBoolean2.set(true);
                        return;
                    }
                }
            }
            case 1: {
                ParseSession parseController = (ParseSession) firstArg;
                Map map = (Map) secondArg;
                String action = (String) thirdArg;
                ParseCallback callback = (ParseCallback) fourthArg;
                ParseSession parseController2 = new ParseSession(App.instance);
                parseController2.start(parseController.target, parseController.source, map, action, parseController.options, callback, false);
                return;
            }
            case 2: {
                AtomicInteger counter = (AtomicInteger) firstArg;
                ImmutableList requests = (ImmutableList) secondArg;
                ArrayList imageFutures = (ArrayList) thirdArg;
                SettableFuture completelyHandle = (SettableFuture) fourthArg;
                // Each completed future runs this once. Only the run that brings the count to the
                // request count builds the list, so it completes once, provided every future
                // reports exactly once.
                if (counter.incrementAndGet() == requests.size()) {
                    ArrayList legacySignalData = new ArrayList();
                    for (int i = 0; i < imageFutures.size(); i++) {
                        ListenableFuture future = (ListenableFuture) imageFutures.get(i);
                        Bitmap bitmap = null;
                        // A null or failed future yields a null bitmap, but the item is still
                        // added. The output keeps one entry per request, in request order.
                        if (future != null) {
                            try {
                                bitmap = (Bitmap) FutureHelper.getResult(future);
                            } catch (CancellationException | ExecutionException e) {
                                androidx.media3.common.util.Log.w("MLSLegacyStub", "Failed to get bitmap", e);
                            }
                        }
                        legacySignalData.add(MediaMapper.toItem((DanmakuRequest) requests.get(i), bitmap));
                    }
                    completelyHandle.set(legacySignalData);
                    return;
                }
                return;
            }
            case 3: {
                PlayerHost surfaceEventCallback = (PlayerHost) firstArg;
                ConnectedController callback2 = (ConnectedController) secondArg;
                Bundle caller = (Bundle) thirdArg;
                String modeIndex = (String) fourthArg;
                PlayerSession emptySessionExtras = surfaceEventCallback.session;
                // A command the gate disallows is dropped without any reply.
                if (surfaceEventCallback.commandGate.isAllowed(callback2, 50001)) {
                    emptySessionExtras.sendCommand(callback2, modeIndex, MediaMapper.toExtras(emptySessionExtras.config, caller));
                    return;
                }
                return;
            }
            case 4: {
                PlayerHost playerTask = (PlayerHost) firstArg;
                String mediaId = (String) secondArg;
                ConnectedController callback3 = (ConnectedController) thirdArg;
                ErrorCallback sessionError = (ErrorCallbackImpl) fourthArg;
                MediaRequest mediaRequest = new MediaRequest(mediaId, Bundle.EMPTY);
                // A rejected request only reports onRejected; the session is not marked active.
                if (!playerTask.commandGate.isRequestAllowed(callback3, mediaRequest)) {
                    sessionError.onRejected();
                    return;
                }
                PlayerSession connectionController = playerTask.session;
                SessionHandler session2 = connectionController.handler;
                connectionController.markActive(callback3);
                session2.getClass();
                // An allowed request is marked active and then answered with an already-completed
                // error result.
                ListenableFuture listenableFutureMainThread = FutureHelper.immediate(new LoadError(-6));
                listenableFutureMainThread.addListener(new ParseJob(listenableFutureMainThread, sessionError, 3), MoreExecutors.directExecutor());
                return;
            }
            case 5: {
                PlayerHost task = (PlayerHost) firstArg;
                ConnectedController controllerInfo = (ConnectedController) secondArg;
                ErrorCallback sessionError = (ErrorCallback) thirdArg;
                String topicPattern = (String) fourthArg;
                // A disallowed command reports a null result and starts no load.
                if (!task.commandGate.isAllowed(controllerInfo, 50004)) {
                    sessionError.onResult(null);
                    return;
                }
                PlayerSession controller3 = task.session;
                MediaSessionService playerWrapper = controller3.service;
                controller3.markActive(controllerInfo);
                // The session's handler must be a PlaybackService, or this cast throws.
                ListenableFuture awaitSessionReady = ((PlaybackService) playerWrapper).loadItem(topicPattern);
                awaitSessionReady.addListener(new StartObserver(controller3, awaitSessionReady, controllerInfo, 0), new ErrorHandler(controller3, 0));
                ListenableFuture resultFuture = FutureTransforms.transform(awaitSessionReady, new ErrorMapper(task, 0));
                resultFuture.addListener(new ResultForwarder(resultFuture, sessionError, 0), MoreExecutors.directExecutor());
                return;
            }
            case 6: {
                PlayerSession playerSession = (PlayerSession) firstArg;
                SettableFuture resultFuture2 = (SettableFuture) secondArg;
                ConnectedController latestError = (ConnectedController) thirdArg;
                String action2 = (String) fourthArg;
                ResultStatus resultStatus = (ResultStatus) PlayerSession.getResultNow(resultFuture2);
                // A missing status counts as a failure, as does any non-zero code.
                if (resultStatus == null || resultStatus.code != 0) {
                    playerSession.onCommandFailed(latestError, action2);
                    return;
                }
                return;
            }
            case 7: {
                ExecutorHolder sessionConnectResultFuture = (ExecutorHolder) firstArg;
                String logTag = (String) secondArg;
                Bundle extras = (Bundle) thirdArg;
                SessionMediaController action3 = (SessionMediaController) fourthArg;
                // The action runs on the holder's executor, not on the thread running this task.
                sessionConnectResultFuture.executor.execute(new ActionTask(sessionConnectResultFuture, action3, logTag, extras));
                return;
            }
            case 8: {
                ExecutorHolder mediaSessionHandler = (ExecutorHolder) firstArg;
                SessionRequest request = (SessionRequest) fourthArg;
                MediaSessionHandler resultFuture3 = (MediaSessionHandler) secondArg;
                PendingRequest command2 = (PendingRequest) thirdArg;
                try {
                    SessionMediaController result = (SessionMediaController) resultFuture3.get(0L, TimeUnit.MILLISECONDS);
                    // The target is updated before the command is enqueued, so the update is in
                    // place before the controller sees the command.
                    if (mediaSessionHandler.shouldNotify(request)) {
                        command2.target.update(command2.payload, false);
                    }
                    result.enqueue(command2);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e2) {
                    // A zero timeout means the controller is used only if its future has already
                    // completed. A pending, failed or cancelled future drops the request from the
                    // tracker instead of waiting.
                    mediaSessionHandler.tracker.remove(request);
                    return;
                }
            }
            case 9: {
                CallbackHolder updateQueueFuture = (CallbackHolder) firstArg;
                AtomicInteger completedCount = (AtomicInteger) secondArg;
                ArrayList futures3 = (ArrayList) thirdArg;
                ArrayList imageFutures2 = (ArrayList) fourthArg;
                // Same counting rule as case 2. Only the last completion rebuilds the queue.
                if (completedCount.incrementAndGet() == futures3.size()) {
                    ArrayList newQueue = new ArrayList();
                    for (int i2 = 0; i2 < imageFutures2.size(); i2++) {
                        ListenableFuture future2 = (ListenableFuture) imageFutures2.get(i2);
                        Bitmap bitmap2 = null;
                        if (future2 != null) {
                            try {
                                bitmap2 = (Bitmap) FutureHelper.getResult(future2);
                            } catch (CancellationException | ExecutionException e3) {
                                androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Failed to get bitmap", e3);
                            }
                        }
                        QueueDescription description = MediaMapper.toDescription((DanmakuRequest) futures3.get(i2), bitmap2);
                        // Each queue entry id is its list index; for example, the third item gets
                        // id 2.
                        long queueItemId = i2 == -1 ? -1L : i2;
                        newQueue.add(new QueueEntry(null, description, queueItemId));
                    }
                    MediaSessionLegacyStub.setQueue(((MediaSessionLegacyStub) updateQueueFuture.owner).legacySession, newQueue);
                    return;
                }
                return;
            }
            case 10: {
                PlayerHost task2 = (PlayerHost) firstArg;
                ConnectedController managedConn = (ConnectedController) thirdArg;
                ConditionVariable resultFuture4 = (ConditionVariable) fourthArg;
                AtomicReference controllerIds = (AtomicReference) secondArg;
                // The reference is set before the signal, so a waiter released by the signal sees
                // the resolved value.
                controllerIds.set(task2.stub.resolve(managedConn));
                resultFuture4.open();
                return;
            }
            case 11: {
                ControllerStub call = (ControllerStub) firstArg;
                ConnectedController registrationFuture = (ConnectedController) secondArg;
                PlayerSession service = (PlayerSession) thirdArg;
                ResultSender bitmapFuture = (ResultSender) fourthArg;
                BiometricCrypto widthRange = call.controllers;
                // The controller is disconnected unless the connection reply was delivered.
                boolean connected = false;
                // Every return below, and any exception, passes through the finally block. The
                // controller is disconnected on every path except a delivered reply.
                try {
                    // The request leaves the pending set before any early return, so a released
                    // session or an unknown controller leaves nothing pending.
                    call.pending.remove(registrationFuture);
                    if (service.isReleased()) {
                        return;
                    }
                    IBinder binder = ((ControllerLink) registrationFuture.link).callback.asBinder();
                    ConnectResult session2 = service.onConnect(registrationFuture);
                    // A repeated connection request is only logged; the controller is still added
                    // again with the new commands.
                    if (widthRange.isConnected(registrationFuture)) {
                        androidx.media3.common.util.Log.w("MediaSessionStub", "Controller " + registrationFuture + " has sent connection request multiple times");
                    }
                    widthRange.addController(binder, registrationFuture, session2.commands, session2.playerCommands);
                    ControllerEntry controllerWrapper = widthRange.getEntry(registrationFuture);
                    if (controllerWrapper == null) {
                        androidx.media3.common.util.Log.w("MediaSessionStub", "Ignoring connection request from unknown controller info");
                        return;
                    }
                    VolumeTarget playerController = service.player;
                    SessionTokenInfo ownToken = service.token;
                    Player.Commands allowedProtocolMask = session2.playerCommands;
                    SessionTokenInfo sessionToken = call.wrapToken(ownToken);
                    MediaSession.Token legacyToken = ((MediaSessionHolder) service.legacyStub.compat.impl).token.platformToken;
                    // Null custom or extra items from the connect result fall back to the session
                    // defaults.
                    ConnectionBundle replyBundle = new ConnectionBundle(1010000300, 9, call, service.sessionId, session2.customItems != null ? session2.customItems : service.defaultCustomItems, session2.extraItems != null ? session2.extraItems : service.defaultExtraItems, service.launchInfo, session2.commands, allowedProtocolMask, playerController.snapshot(), service.wrapper.source.getExtras(), service.extraData, sessionToken, legacyToken);
                    // Release is checked again after the reply is built, so no reply is sent to a
                    // session that was released in the meantime.
                    if (service.isReleased()) {
                        return;
                    }
                    try {
                        // The sequence number is taken before sending. A failed send still uses it
                        // up.
                        int seq = controllerWrapper.nextSequence();
                        Bundle bundle;
                        // Legacy senders get the reply wrapped in a binder. Other senders get a
                        // bundle built for the controller's own version.
                        if (bitmapFuture instanceof LegacyResultSender) {
                            bundle = new Bundle();
                            bundle.putBinder(ConnectionBundle.BINDER_KEY, new ConnectionBinder(replyBundle));
                        } else {
                            bundle = replyBundle.toBundle(registrationFuture.version);
                        }
                        bitmapFuture.onConnected(seq, bundle);
                        connected = true;
                    } catch (RemoteException ex) {
                        connected = false;
                    }
                    if (connected) {
                        if (!service.restrictSystem || !PlayerSession.isSystemController(registrationFuture)) {
                            service.handler.getClass();
                            return;
                        }
                        return;
                    }
                    return;
                } finally {
                    if (!connected) {
                        SessionUtils.disconnect(bitmapFuture);
                    }
                }
            }
            case 12: {
                PlayerSession trackGroup = (PlayerSession) firstArg;
                SettableFuture promise = (SettableFuture) secondArg;
                ResultConsumer mediaPeriod = (ResultConsumer) thirdArg;
                ListenableFuture event = (ListenableFuture) fourthArg;
                // A released session completes the promise with null without running the consumer.
                if (trackGroup.isReleased()) {
                    promise.set(null);
                    return;
                }
                try {
                    mediaPeriod.accept(event);
                    promise.set(null);
                    return;
                } catch (Throwable t) {
                    promise.setException(t);
                    return;
                }
            }
            case 13: {
                PlayerSession session3 = (PlayerSession) firstArg;
                MediaListener list = (MediaListener) secondArg;
                ConnectedController callback4 = (ConnectedController) thirdArg;
                List itemList = (List) fourthArg;
                // Items-changed events for a released session are dropped.
                if (!session3.isReleased()) {
                    list.onItemsChanged(session3.player, callback4, itemList);
                    return;
                }
                return;
            }
            case 14: {
                ParseTask parseTask = (ParseTask) firstArg;
                CountDownLatch backgroundFuture = (CountDownLatch) secondArg;
                Parse parse = (Parse) thirdArg;
                String sniffUrl = (String) fourthArg;
                try {
                    parseTask.fetchJsonParse(parse, sniffUrl, false);
                } catch (Exception e4) {
                    e4.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting thread even when parsing
                    // throws.
                    backgroundFuture.countDown();
                }
                return;
            }
            case 15: {
                ParseTask task3 = (ParseTask) firstArg;
                Map cancellationFuture = (Map) secondArg;
                String userName = (String) thirdArg;
                String userPassword = (String) fourthArg;
                if (task3.callback != null) {
                    task3.callback.onParseSuccess(userName, userPassword, cancellationFuture);
                }
                // The callback is optional, but the task is released either way.
                task3.release();
                return;
            }
            case 16: {
                String group = (String) firstArg;
                SessionRequest availableCommands = (SessionRequest) secondArg;
                ConnectedController callback5 = (ConnectedController) thirdArg;
                LoadCallback onLoadCallback = (LoadCallback) fourthArg;
                String tag = PlaybackService.TAG;
                ConcurrentHashMap state = ContentFactory.cache;
                ImmutableList info = MetadataLoader.load(group);
                // Loading runs on the current thread, and only the result is posted to the main
                // thread.
                App.postOnMain(new MetadataTask(availableCommands, callback5, group, info, onLoadCallback, 4));
                return;
            }
            case 17: {
                RegisterActivity target = (RegisterActivity) firstArg;
                String openFileError = (String) secondArg;
                String entries = (String) thirdArg;
                String logContent = (String) fourthArg;
                try {
                    JSONObject body = ApiRequests.buildLoginBody(openFileError, entries);
                    String str = target.captchaId;
                    // A missing captcha id or code is sent as an empty string, and the code is
                    // trimmed.
                    if (str == null) {
                        str = "";
                    }
                    JSONObject put = body.put("captcha_id", str);
                    String trim = logContent != null ? logContent.trim() : "";
                    put.put("captcha_code", trim);
                    ApiRequests.postJson("/auth/register/", body, false);
                    App.postOnMain(new DispatchTask3(target, openFileError, 0));
                    return;
                } catch (Throwable th) {
                    // Any failure, including errors, is reported on the main thread instead of
                    // ending this thread.
                    App.postOnMain(new RegisterErrorTask(target, th, 1));
                    return;
                }
            }
            case 18: {
                ((RegistryListener) secondArg).remoteDeviceDiscoveryFailed((RegistryImpl) firstArg, (RemoteDevice) thirdArg, (Exception) fourthArg);
                return;
            }
            case 19: {
                // Builds and shows the update dialog.
                UpdateChecker updateDialogState = (UpdateChecker) firstArg;
                FragmentActivity activity = (FragmentActivity) secondArg;
                String targetVersion = (String) thirdArg;
                String releaseNotes = (String) fourthArg;
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false);
                // missingId always holds the id currently being looked up. If any of the twelve
                // views is absent, the error names the first one missing and no dialog is shown.
                int missingId = R.id.actions;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) AppUtils.findViewByIdDeep(inflate, R.id.actions);
                if (linearLayoutCompat != null) {
                    missingId = R.id.badge;
                    MaterialTextView materialTextView = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.badge);
                    if (materialTextView != null) {
                        missingId = R.id.confirm;
                        MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdDeep(inflate, R.id.confirm);
                        if (materialButton != null) {
                            missingId = R.id.contentTitle;
                            MaterialTextView materialTextView2 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.contentTitle);
                            if (materialTextView2 != null) {
                                missingId = R.id.desc;
                                MaterialTextView materialTextView3 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.desc);
                                if (materialTextView3 != null) {
                                    missingId = R.id.force;
                                    MaterialTextView materialTextView4 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.force);
                                    if (materialTextView4 != null) {
                                        missingId = R.id.later;
                                        MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdDeep(inflate, R.id.later);
                                        if (materialButton2 != null) {
                                            missingId = R.id.progress;
                                            ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdDeep(inflate, R.id.progress);
                                            if (progressBar != null) {
                                                missingId = R.id.subtitle;
                                                MaterialTextView materialTextView5 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.subtitle);
                                                if (materialTextView5 != null) {
                                                    missingId = R.id.targetLabel;
                                                    MaterialTextView materialTextView6 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.targetLabel);
                                                    if (materialTextView6 != null) {
                                                        missingId = R.id.title;
                                                        MaterialTextView materialTextView7 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.title);
                                                        if (materialTextView7 != null) {
                                                            missingId = R.id.version;
                                                            MaterialTextView materialTextView8 = (MaterialTextView) AppUtils.findViewByIdDeep(inflate, R.id.version);
                                                            if (materialTextView8 != null) {
                                                                updateDialogState.binding = new UpdateDialogBinding((LinearLayoutCompat) inflate, materialTextView, materialButton, materialTextView2, materialTextView3, materialTextView4, materialButton2, progressBar, materialTextView5, materialTextView6, materialTextView7, materialTextView8);
                                                                // An empty target version falls back to a fixed
                                                                // default string.
                                                                if (TextUtils.isEmpty(targetVersion)) {
                                                                    targetVersion = "5.7.0";
                                                                }
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).title).setText("发现新版本 " + targetVersion);
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).subtitle).setText("当前版本 5.7.0");
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).badge).setText("可更新");
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).targetLabel).setText("目标版本");
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).version).setText(targetVersion);
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).force).setText("强制更新");
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).contentTitle).setText("更新内容");
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).desc).setText(TextUtils.isEmpty(releaseNotes) ? "本次更新优化体验并修复已知问题。" : releaseNotes);
                                                                ((MaterialTextView) ((UpdateDialogBinding) updateDialogState.binding).force).setVisibility(updateDialogState.force ? View.VISIBLE : View.GONE);
                                                                ((MaterialButton) ((UpdateDialogBinding) updateDialogState.binding).later).setVisibility(updateDialogState.force ? View.GONE : View.VISIBLE);
                                                                ((MaterialButton) ((UpdateDialogBinding) updateDialogState.binding).confirm).setText(R.string.update_now);
                                                                ((MaterialButton) ((UpdateDialogBinding) updateDialogState.binding).confirm).setOnClickListener(new DialogClickListener(updateDialogState, 0));
                                                                ((MaterialButton) ((UpdateDialogBinding) updateDialogState.binding).later).setOnClickListener(new DialogClickListener(updateDialogState, 1));
                                                                // An earlier dialog is dismissed first so only one
                                                                // update dialog shows, and errors while dismissing
                                                                // are ignored.
                                                                try {
                                                                    AlertDialog dialog = (AlertDialog) updateDialogState.dialog;
                                                                    if (dialog != null) {
                                                                        dialog.dismiss();
                                                                    }
                                                                } catch (Exception e5) {
                                                                }
                                                                AlertDialog.Builder alertDialog4 = new AlertDialog.Builder(activity, 0).setView((LinearLayoutCompat) ((UpdateDialogBinding) updateDialogState.binding).root);
                                                                // A forced update makes the dialog non-cancelable
                                                                // and hides the later button, so confirm is the only
                                                                // way out.
                                                                boolean cancelable = !updateDialogState.force;
                                                                alertDialog4.setCancelable(cancelable);
                                                                AlertDialog.Builder builder = alertDialog4;
                                                                Dialog create = builder.create();
                                                                updateDialogState.dialog = create;
                                                                ((Dialog) create).show();
                                                                Window window = ((AlertDialog) updateDialogState.dialog).getWindow();
                                                                // With no window the dialog is still shown, just
                                                                // without the styling below.
                                                                if (window == null) {
                                                                    return;
                                                                }
                                                                Window window2 = window;
                                                                window2.setBackgroundDrawable(new ColorDrawable(0));
                                                                window2.setDimAmount(0.58f);
                                                                // The value 2 is FLAG_DIM_BEHIND, so the dim amount
                                                                // set above takes effect.
                                                                window2.addFlags(2);
                                                                WindowManager.LayoutParams attrs = window2.getAttributes();
                                                                // Width is 86% of the screen width, truncated; for
                                                                // example, 1080 px gives 928 px.
                                                                attrs.width = (int) (App.instance.getResources().getDisplayMetrics().widthPixels * 0.86f);
                                                                // -2 is WRAP_CONTENT, so the height follows the
                                                                // content.
                                                                attrs.height = -2;
                                                                window2.setAttributes(attrs);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Errors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                return;
            }
            case 20: {
                VideoActivity videoActivity = (VideoActivity) firstArg;
                DanmakuMatchContext context2 = (DanmakuMatchContext) secondArg;
                Danmaku searchWithOriginFallback = (Danmaku) thirdArg;
                DanmakuSearchItem item = (DanmakuSearchItem) fourthArg;
                int totalPagesFuture = VideoActivity.DEFAULT_STATE;
                // Results for a key that is no longer current are dropped, so a late search cannot
                // load over newer danmaku.
                if (context2.getCacheKey().equals(videoActivity.danmakuKey)) {
                    if (searchWithOriginFallback != null && !searchWithOriginFallback.isEmpty()) {
                        PlayerHolder danmakuController = videoActivity.getDanmakuPlayer();
                        // If the player or view is gone, or the activity is finishing or
                        // destroyed, nothing loads and the loading flag is cleared.
                        if (danmakuController != null && videoActivity.danmakuView != null && !videoActivity.isFinishing() && !videoActivity.isDestroyed() && videoActivity.getDanmakuPlayer() != null) {
                            danmakuController.loadDanmaku(searchWithOriginFallback, new DanmakuLoadCallback(videoActivity, context2, item, danmakuController));
                            return;
                        } else {
                            videoActivity.danmakuLoading = false;
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            // Any taskId from 21 upward runs the room join.
            default: {
                WatchPartySession session = (WatchPartySession) firstArg;
                String roomCode = (String) secondArg;
                String nickname = (String) thirdArg;
                JoinCallback error = (JoinCallback) fourthArg;
                try {
                    // A null nickname is sent as an empty string, and a given one is trimmed.
                    WatchPartyRoom room = new WatchPartyRoom(WatchApi.postWatch("/join/", WatchApi.commonParams().put("room_code", roomCode).put("nickname", nickname == null ? "" : nickname.trim()), AccountSession.isLoggedIn()));
                    // The joined room is handed to the session's main handler; failures go through
                    // postFailure instead.
                    session.mainHandler.post(new RoomSocketTask(session, room, error, 0));
                    return;
                } catch (Exception e6) {
                    session.postFailure(error, WatchPartySession.errorMessage(e6));
                    return;
                }
            }
        }
    }

    /**
     * The result is stored in fourthArg and the flag in thirdArg, matching the casts in case 0
     * rather than the parameter order.
     */
    public DispatchTask2(BiometricCrypto crypto, AtomicBoolean blocked, ResultHolder result, AtomicBoolean blockedFlag) {
        this.taskId = 0;
        this.firstArg = crypto;
        this.secondArg = blocked;
        this.fourthArg = result;
        this.thirdArg = blockedFlag;
    }

    /**
     * The extras are not stored. Case 4 always builds its request with Bundle.EMPTY.
     */
    public DispatchTask2(PlayerHost host, String mediaId, ConnectedController controller, ErrorCallbackImpl callback, Bundle extras) {
        this.taskId = 4;
        this.firstArg = host;
        this.secondArg = mediaId;
        this.thirdArg = controller;
        this.fourthArg = callback;
    }

    /**
     * The host is not stored. Only the counter, items, futures and result are captured for case 2.
     */
    public DispatchTask2(PlayerHost host, AtomicInteger counter, ImmutableList items, ArrayList futures, SettableFuture result) {
        this.taskId = 2;
        this.firstArg = counter;
        this.secondArg = items;
        this.thirdArg = futures;
        this.fourthArg = result;
    }

    /**
     * The request is not stored. The captured fields follow the layout case 7 reads: holder, tag,
     * extras, controller.
     */
    public DispatchTask2(ExecutorHolder holder, SessionRequest request, String tag, Bundle extras, SessionMediaController controller) {
        this.taskId = 7;
        this.firstArg = holder;
        this.secondArg = tag;
        this.thirdArg = extras;
        this.fourthArg = controller;
    }
}
