/*
 * Runs one of many small deferred actions, picked by the integer kind fixed at construction,
 * against a target object and a payload object that run() casts to whatever types that branch
 * expects. Instances are handed to handlers, the main thread or executors, and some branches queue
 * further DispatchTask instances: kind 8 posts kind 9 on the crypto handler, and kind 27 posts
 * kind 28 on the main thread. All three fields are final, so a task always repeats the same action
 * on the same objects. A target or payload of the wrong type for its kind fails with
 * ClassCastException only when run() executes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Backup;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.io.FilesKt;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline.Period;
import androidx.media3.exoplayer.DecoderCounters;
import org.jupnp.model.meta.RemoteService;
import org.webrtc.EglRenderer;

/**
 * Runnable whose action is selected by {@code kind}, working on {@code target} and {@code payload}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 28 each have their own case, and any other value
     * falls to the default branch that opens a live video.
     */
    public final int kind;
    /**
     * Object the action works on; its runtime type must match what the chosen case casts it to.
     */
    public final Object target;
    /**
     * Second input of the action; some cases accept null, such as kind 14, where null selects the
     * offline message, and kind 27, where a null callback means the report is saved without being
     * uploaded.
     */
    public final Object payload;

    /**
     * Always builds a kind-17 task that removes payload from the target list; only the list and
     * the entry are stored.
     */
    public DispatchTask(ArrayList target, ItemEntry payload, AdapterHolder holder) {
        this.kind = 17;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Only case 12 sets this, and only when the scan image was written to a file; it stays
        // null otherwise.
        String barcodeImagePath = null;
        // Used by case 22 as the window index passed to dispatchTimeline; -1 is passed when no
        // position reset is made.
        int windowIndex = -1;
        // Case 12 numbers byte-segment extras from this counter, so the first segment gets suffix
        // 0.
        int segmentIndex = 0;
        // Case 22 starts from true and clears it when the new snapshot needs no position reset.
        boolean resetPosition = true;
        switch (kind) {
            case 0: {
                AccountActivity activity = (AccountActivity) this.target;
                String message = (String) this.payload;
                int defaultState = AccountActivity.DEFAULT_STATE;
                // The progress dialog is dismissed before the error toast, so the toast does not
                // appear under a still-open dialog.
                MediaSecret.dismissProgressDialog();
                MediaSecret.showToast(activity.toErrorMessage(message));
                return;
            }
            case 1:
                ((ErrorSink) this.target).onError(((Throwable) this.payload).getMessage());
                return;
            case 2: {
                ReleasableTask task = (ReleasableTask) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The finally block releases the task even if the runnable throws; the exception
                // still propagates to the caller of run().
                try {
                    runnable.run();
                } finally {
                    task.release();
                }
                return;
            }
            case 3: {
                File source = (File) this.target;
                BackupTaskBase callback = (BackupTaskBase) this.payload;
                // Copies the chosen file over a fixed file named "restore", overwriting any
                // earlier copy with an 8192-byte buffer, and parses the copy rather than the
                // source.
                File file = new File(AppUtils.formElementTags(), "restore");
                FilesKt.copyTo(source, file, true, 8192);
                Backup backup = Backup.objectFrom(AppUtils.readText(file));
                // An empty config reports result code 2 and leaves the copy in place; otherwise
                // the backup is restored, the copy deleted and code 3 posted to the main thread.
                if (backup.getConfig().isEmpty()) {
                    Objects.requireNonNull(callback);
                    App.postOnMain(new ConfigResult(2, callback));
                } else {
                    backup.restore();
                    AppUtils.deleteFile(file);
                    Objects.requireNonNull(callback);
                    App.postOnMain(new ConfigResult(3, callback));
                }
                return;
            }
            case 4: {
                ExecutorHolder holder = (ExecutorHolder) this.target;
                ParseJob job = (ParseJob) this.payload;
                // The scheduler is shut down first so no new scheduled work starts while the lock
                // is reset and the job runs.
                holder.scheduler.shutdown();
                ExecutorLock lock = holder.lock;
                // Resetting the lock state and running the job under one monitor keeps both steps
                // atomic for any other code synchronising on that monitor.
                synchronized (lock.monitor) {
                    lock.resetState();
                    job.run();
                }
                return;
            }
            case 5: {
                Context context = (Context) this.target;
                AudioListener listener = (AudioListener) this.payload;
                // The AudioManager is stored in the static field before the listener is told, so
                // the listener can already use it.
                AudioHolder.manager = (AudioManager) context.getSystemService("audio");
                listener.onAudioReady();
                return;
            }
            case 6: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.target;
                // Acquires and releases the event's monitor before notifying.
                synchronized ((DecoderCounters) this.payload) {
                }
                PlayerEventListener listener = dispatcher.listener;
                String tag = MediaUtil.TAG;
                // Sends the audio-disabled event with the decoder counters; the event time is
                // generated once for sendEvent and again inside the lambda for the listener.
                PlayerAnalyticsCollector callbacks = listener.player.analyticsCollector;
                callbacks.sendEvent(callbacks.generateEventTime(), 1013, l -> l.onAudioDisabled(callbacks.generateEventTime(), (DecoderCounters) this.payload));
                return;
            }
            case 7: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.target;
                TrackEvent event = (TrackEvent) this.payload;
                PlayerEventListener listener = dispatcher.listener;
                String tag = MediaUtil.TAG;
                Errors.unsupportedOperation("the player's event sink is not part of the app");
                return;
            }
            case 8: {
                BiometricCrypto crypto = (BiometricCrypto) this.target;
                // Reads the routed device on the current thread; null means nothing is routed, and
                // then no follow-up task is posted.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) crypto.handler).post(new DispatchTask(crypto, routedDevice, 9));
                }
                return;
            }
            case 9: {
                BiometricCrypto crypto = (BiometricCrypto) this.target;
                AudioDeviceInfo device = (AudioDeviceInfo) this.payload;
                // Does nothing unless a session exists and a route is set; passing the same device
                // again is a no-op, because the route only changes when the device differs.
                if ((AudioSession) crypto.session != null) {
                    AudioRoute route = ((AudioOutput) ((CallbackHolder) crypto.holder).owner).route;
                    if (route != null && !device.equals((AudioDeviceInfo) route.device)) {
                        route.device = device;
                        Context context = (Context) route.context;
                        RouteConfig config = (RouteConfig) route.config;
                        List list = route.currentDevices();
                        // registerReceiver with a null receiver returns the current sticky HDMI
                        // plug intent without registering anything, and the new route config is
                        // built from that intent, the device and the current device list.
                        route.apply(AudioRouteHelper.build(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), config, device, list));
                    }
                }
                return;
            }
            case 10: {
                Dispatcher dispatcher = (Dispatcher) this.target;
                // The state is replaced by the function's result before the callback is built, so
                // the callback carries the new state.
                Object state = dispatcher.state = ((java.util.function.Function) this.payload).apply(dispatcher.state);
                CallbackRunnable callback = new CallbackRunnable(dispatcher, state, 1);
                MessageHandler handler = (MessageHandler) dispatcher.messageHandler;
                // The callback is posted only while the handler's looper thread is alive; if that
                // thread has ended the notification is dropped, but the new state is kept.
                if (handler.handler.getLooper().getThread().isAlive()) {
                    handler.post(callback);
                }
                return;
            }
            case 11: {
                BackupTaskBase callback = (BackupTaskBase) this.target;
                Throwable error = (Throwable) this.payload;
                // TextUtils.isEmpty treats null as empty, so a null or empty message gives only
                // the resource text; a message "timeout" gives the resource text, a newline, then
                // "timeout".
                callback.onError(TextUtils.isEmpty(error.getMessage()) ? StringUtil.getString(R.string.error_config_get) : StringUtil.getString(R.string.error_config_get) + "\n" + error.getMessage());
                return;
            }
            case 12: {
                CallbackHolder holder = (CallbackHolder) this.target;
                ScanResult scan = (ScanResult) this.payload;
                Result result = scan.result;
                ScannerState state = (ScannerState) holder.owner;
                Activity activity = state.activity;
                // The image path is only produced when saveBitmap is set; otherwise the result
                // intent carries no image extra.
                if (state.saveBitmap) {
                    ScanFrame frame = scan.frame;
                    FrameData data = frame.data;
                    int rotation = frame.rotation;
                    Rect rect = new Rect(0, 0, data.width, data.height);
                    YuvImage image = new YuvImage(data.bytes, frame.format, data.width, data.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The raw YUV frame is first compressed to JPEG at quality 90 so BitmapFactory
                    // can decode it.
                    image.compressToJpeg(rect, 90, stream);
                    byte[] bs = stream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each side, so a 1280x720 frame decodes to a 640x360
                    // bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
                    // Rotates only when the frame reports a non-zero rotation, creating a new
                    // bitmap with the same source size.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // Writes the bitmap as a temporary JPEG in the activity's cache directory;
                        // on IOException the path stays null and only a warning is logged.
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream stream1 = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
                        stream1.close();
                        barcodeImagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("wo", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", result.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                byte[] rawBytes = result.getRawBytes();
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map resultMetadata = result.getResultMetadata();
                // Each metadata extra is added only when its key has a value, so a result without
                // metadata carries just the text, format and optional bytes.
                if (resultMetadata != null) {
                    ResultMetadataType type = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (resultMetadata.containsKey(type)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata.get(type).toString());
                    }
                    Number number = (Number) resultMetadata.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String level = (String) resultMetadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (level != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level);
                    }
                    Iterable iterable = (Iterable) resultMetadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        // Each segment becomes its own extra, so two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        for (byte[] bs : (Iterable<byte[]>) iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, bs);
                            segmentIndex++;
                        }
                    }
                }
                if (barcodeImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath);
                }
                // A result code of -1 is Activity.RESULT_OK, so the caller receives the intent as
                // a successful scan.
                activity.setResult(-1, intent);
                state.finish();
                return;
            }
            case 13: {
                android.app.Dialog dialog = (android.app.Dialog) this.target;
                CloudProvider provider = (CloudProvider) this.payload;
                // The dialog is dismissed before the cookie is copied from the chosen provider.
                dialog.dismiss();
                CloudFragment.copyCookie(provider);
                return;
            }
            case 14:
                ((CastControl) this.target).onError((RemoteService) this.payload == null ? App.instance.getString(R.string.device_offline) : App.instance.getString(R.string.player_cast_control_unsupported));
                return;
            case 15: {
                PlaybackSession session = (PlaybackSession) this.target;
                Format format = (Format) this.payload;
                PlaybackManager manager = session.manager;
                // Acquiring only happens while the manager has a non-zero prepare count and the
                // session has not been released.
                if (manager.prepareCount != 0 && !session.released) {
                    Looper looper = manager.looper;
                    // getClass() makes a null looper fail with NullPointerException here, before
                    // acquire runs.
                    looper.getClass();
                    session.acquired = manager.acquire(looper, session.events, format, false);
                    manager.references.add(session);
                }
                return;
            }
            case 16: {
                DownloadTask task = (DownloadTask) this.target;
                Uri uri = (Uri) this.payload;
                // The busy flag is cleared before load, so the load call sees the task as idle.
                task.busy = false;
                task.load(uri);
                return;
            }
            case 17: {
                ArrayList items = (ArrayList) this.target;
                ItemEntry item = (ItemEntry) this.payload;
                // The entry is only handled while still in the list, so running the task twice or
                // after the entry was removed elsewhere does nothing.
                if (items.contains(item)) {
                    items.remove(item);
                    View view = item.fragment.getView();
                    int position = item.finalState;
                    // getClass() makes a fragment without a view fail here, before its final state
                    // is applied.
                    view.getClass();
                    Base64Helper.apply(view, position);
                }
                return;
            }
            case 18: {
                RestoreDialogBinding binding = (RestoreDialogBinding) this.target;
                TrackEvent event = (TrackEvent) this.payload;
                EventBus.getDefault().post(event);
                return;
            }
            case 19: {
                // Shows the error message as a toast, then dismisses any open dialog; exceptions
                // from dismissing are discarded, so the toast is the only report.
                FailureTask task = (FailureTask) this.target;
                Throwable error = (Exception) this.payload;
                ErrorPresenter presenter = (ErrorPresenter) task.owner;
                String message = error.getMessage();
                presenter.getClass();
                MediaSecret.showToast(message);
                try {
                    ThemedDialog dialog = (ProgressDialogHolder) presenter.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 20:
                EglRenderer.release((EglRenderer) this.target, (Runnable) this.payload);
                return;
            case 21:
                EglRenderer.release((EglRenderer) this.target, (CountDownLatch) this.payload);
                return;
            case 22: {
                PlayerController controller = (PlayerController) this.target;
                PlaybackUpdate update = (PlaybackUpdate) this.payload;
                // Updates are applied only when the pending count reaches zero: with a count of 3,
                // an update of 2 leaves 1 and dispatches nothing, and a later update of 1 reaches
                // 0 and dispatches.
                int pending = controller.pendingCount -= update.count;
                // A reason marks a reset as pending, and that mark persists across updates until
                // the count reaches zero.
                if (update.hasReason) {
                    controller.pendingReason = update.reason;
                    controller.pendingReset = true;
                }
                if (pending == 0) {
                    BaseTimeline timeline = ((MediaSnapshot) update.snapshot).timeline;
                    // Going from a non-empty timeline to an empty one clears the masking window
                    // index and position.
                    if (!controller.current.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingIndex = -1;
                        controller.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The new child timelines must match the period holders one to one before
                        // each holder gets its timeline.
                        Checks.checkState(list.size() == controller.holders.size());
                        for (int index = 0; index < list.size(); index++) {
                            ((PeriodHolder) controller.holders.get(index)).timeline = (BaseTimeline) list.get(index);
                        }
                    }
                    boolean pendingReset = controller.pendingReset;
                    // This value is passed to dispatchTimeline unchanged whenever no position
                    // reset is made.
                    long position = -9223372036854775807L;
                    if (pendingReset) {
                        int bothEmpty = ((MediaSnapshot) update.snapshot).timeline.isEmpty() && controller.current.timeline.isEmpty() ? 1 : 0;
                        boolean equals = ((MediaSnapshot) update.snapshot).periodId.equals(controller.current.periodId);
                        int samePosition = ((MediaSnapshot) update.snapshot).startPositionUs == controller.current.lastPositionUs ? 1 : 0;
                        // No reset is made when both timelines are empty, or when the period is
                        // the same and the start position equals the last position.
                        if (bothEmpty != 0 || equals && samePosition != 0) {
                            resetPosition = false;
                        }
                        if (resetPosition) {
                            windowIndex = controller.currentWindowIndex();
                            if (!timeline.isEmpty() && !((MediaSnapshot) update.snapshot).periodId.isAd()) {
                                MediaSnapshot snapshot = (MediaSnapshot) update.snapshot;
                                PeriodId periodId = snapshot.periodId;
                                long eventTimeUs = snapshot.startPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = controller.period;
                                timeline.getPeriod(periodUid, period);
                                // The position is taken within the window: a start of 2,000,000 us
                                // in a period offset by 500,000 us gives 2,500,000 us.
                                position = eventTimeUs + period.positionInWindowUs;
                            } else {
                                // Ad periods and empty timelines use the snapshot's start position
                                // as is.
                                position = ((MediaSnapshot) update.snapshot).startPositionUs;
                            }
                        }
                    } else {
                        // Without a pending reset, dispatch gets window index -1 and no position
                        // reset.
                        windowIndex = -1;
                        resetPosition = false;
                    }
                    // The pending flag is cleared before dispatch, so the next batch of updates
                    // starts without a reset.
                    controller.pendingReset = false;
                    controller.dispatchTimeline((MediaSnapshot) update.snapshot, 1, resetPosition, controller.pendingReason, position, windowIndex, false);
                }
                return;
            }
            case 23: {
                FileActivity activity = (FileActivity) this.target;
                Object[] args = new Object[1];
                ArrayList files = (ArrayList) this.payload;
                ArrayList list = activity.items;
                // Replaces the list contents in place, then scrolls to the top and refreshes, so
                // the view shows the new list from its first entry.
                list.clear();
                list.addAll(files);
                ((RecyclerView) activity.binding.recycler).scrollToPosition(0);
                activity.refresh();
                // The toast reports how many files the scan found, taken from the payload list.
                args[0] = files.size();
                MediaSecret.showToast(activity.getString(R.string.file_scan_done, args));
                return;
            }
            case 24: {
                RestoreCallback callback = (RestoreCallback) this.target;
                String text = (String) this.payload;
                callback.owner.binding.cacheText.setText(text);
                return;
            }
            case 25: {
                ArtworkLoader loader = (ArtworkLoader) this.target;
                ArtworkRequest request = (ArtworkRequest) this.payload;
                AppContext context = loader.owner;
                Uri uri = request.uri;
                // Reloads only artwork already in the cache for that URI; an uncached URI is
                // ignored.
                ArtworkEntry entry = (ArtworkEntry) context.cache.get(uri);
                if (entry != null) {
                    ArtworkEntry.reload(entry, uri, true);
                }
                return;
            }
            case 26: {
                HomeActivity activity = (HomeActivity) this.target;
                Configuration configuration = (Configuration) this.payload;
                int current = activity.lastOrientation;
                int orientation = configuration.orientation;
                // The reload runs only on a real orientation change, and the new orientation is
                // stored first so a repeat of the same configuration does nothing.
                if (current != orientation) {
                    activity.lastOrientation = orientation;
                    ReloadController.reload();
                }
                return;
            }
            case 27: {
                JSONObject report = (JSONObject) this.target;
                ReportCallback callback = (ReportCallback) this.payload;
                // Logcat and the pending issue count are added only when the context object
                // requests a log package; failures here are discarded so the report still goes on.
                try {
                    JSONObject object = report.optJSONObject("context");
                    if (object != null && object.optBoolean("include_log_package")) {
                        object.put("logcat", ReportClient.readLogcat());
                        object.put("pending_issue_count", PendingIssueUtil.listPendingIssues().size());
                    }
                } catch (Exception e) {
                }
                try {
                    ReportClient.finalizePayload(report);
                    // Manual reports skip the duplicate check; other reports are saved only if
                    // they are not duplicates.
                    if (report.optBoolean("manual") || !ReportClient.isDuplicate(report)) {
                        File file = PendingIssueUtil.saveIssueReport(report);
                        // Without a callback the report is only saved, and the static flag lets
                        // the registration task be scheduled just once.
                        if (callback == null) {
                            if (!ReportClient.registered) {
                                ReportClient.registered = true;
                                BackgroundExecutor.execute(new RegisterTask(8));
                            }
                        } else {
                            try {
                                // A successful upload moves the file to the sent set and posts
                                // kind 28 with the response text; on failure the file is not moved
                                // and error code 0 is posted.
                                String text = ReportClient.uploadReport(file);
                                PendingIssueUtil.moveIssueToSent(file);
                                App.postOnMain(new DispatchTask(callback, text, 28));
                            } catch (Exception e) {
                                App.postOnMain(new ReportErrorTask(callback, e, 0));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures in finalizing or saving are reported with code 1, and only when a
                    // callback exists.
                    if (callback != null) {
                        App.postOnMain(new ReportErrorTask(callback, e, 1));
                    }
                }
                return;
            }
            case 28:
                ((ReportCallback) this.target).onUploadSucceeded((String) this.payload);
                return;
            default: {
                // Every kind without its own case lands here and opens the live video described by
                // the payload.
                VideoLauncher launcher = (VideoLauncher) this.target;
                MediaSecret secret = (MediaSecret) this.payload;
                VideoActivity.openLive((LiveActivity) launcher.host, secret);
                return;
            }
        }
    }

    /**
     * General constructor; kind selects the branch of run() and must match the runtime types of
     * target and payload.
     */
    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores the kind and uses the second and third object arguments as target and payload; the
     * first object argument is not stored.
     */
    public DispatchTask(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = payload;
        this.payload = extra;
    }
}
