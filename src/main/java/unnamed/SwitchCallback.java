/*
 * Implements many unrelated single-method callback interfaces in one class: each instance holds a
 * target object and an int type, and each callback casts the target to the class it needs and,
 * where the method switches on the type, picks a branch by it. The callbacks cover activity
 * results for picked files and a microphone request, timed text chunks collected into lists or
 * encoded cue bytes, bitmap downscaling, media session controller updates, caption byte parsing,
 * window inset dispatch, WebRTC video frames and audio level detection, and observed results. A
 * target whose class does not match the branch taken fails with ClassCastException at the first
 * cast.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.ui.activity.ScanActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.audio.JavaAudioDeviceModule;
import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.os.CancellationSignal;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// One callback object shared by many call sites; the type selects the behaviour.
public final class SwitchCallback implements ControllerTask, androidx.core.util.Consumer, ClientHandler, java.util.function.BiFunction, ActivityResultCallback, CancellationSignal.OnCancelListener, com.google.common.base.Function, ReorderingBufferQueue.OutputConsumer, SplitStrategy, Resolver, Observer, OnApplyWindowInsetsListener, VideoSink, JavaAudioDeviceModule.SamplesReadyCallback, EventListener.Factory
{
    /**
     * Picks the branch in the methods that switch on it; values with no case go to that switch's
     * default branch, and methods without a switch ignore it.
     */
    public final int type;
    /**
     * Receives the callback's work; its runtime class must match the class the taken branch casts
     * it to.
     */
    public final Object target;

    public SwitchCallback(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Expects a Boolean for the default branch, an ActivityResult for types 19 and 13, and a Uri
     * for type 8.
     */
    @Override
    public final void onActivityResult(final Object o) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                final WatchPartyDialogFragment watchPartyDialogFragment = (WatchPartyDialogFragment)target;
                // A true result turns the mic on in the shared watch party room; a false one
                // unchecks the mic switch so the UI matches, unless the binding is already gone.
                if ((Boolean)o) {
                    WatchPartySession.INSTANCE.roomController.setMicEnabled(true);
                    return;
                }
                final DialogWatchPartyBinding binding = watchPartyDialogFragment.binding;
                if (binding != null) {
                    binding.mic.setChecked(false);
                    return;
                }
                break;
            }
            case 19: {
                final SubtitleDialog subtitleDialog = (SubtitleDialog)target;
                final ActivityResult activityResult = (ActivityResult)o;
                // A result whose code is not -1, that carries no data URI, or whose file could not
                // be read, leaves the dialog open and adds nothing.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null && activityResult.getData().getData() != null) {
                    final String path = FileUtil.getPath(activityResult.getData().getData());
                    if (path == null) break;
                    // The subtitle is added before the dialog closes, so the dialog closes only
                    // when a file path was found.
                    subtitleDialog.player.addSubtitle(Sub.from(path));
                    subtitleDialog.close();
                    return;
                }
                break;
            }
            case 13: {
                final SourceManageActivity sourceManageActivity = (SourceManageActivity)target;
                final ActivityResult activityResult2 = (ActivityResult)o;
                if (activityResult2.getResultCode() == -1 && activityResult2.getData() != null && activityResult2.getData().getData() != null) {
                    // A file that could not be read loads nothing.
                    final String path = FileUtil.getPath(activityResult2.getData().getData());
                    if (path == null) break;
                    // The bottom sheet is dismissed when one is showing, before the selected
                    // source is handed on.
                    final BottomSheetDialog bottomSheet = sourceManageActivity.bottomSheet;
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    sourceManageActivity.onSourceSelected(Config.find("file:/" + path.replace(FileUtil.getRootPath(), ""), sourceManageActivity.sourceType));
                    return;
                }
                break;
            }
            case 8: {
                // Hands the picked Uri straight to the scan activity's static handler.
                ScanActivity.onUriPicked((ScanActivity)target, (Uri)o);
            }
        }
    }

    @Override
    public final void accept(final Object o) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                ((ImmutableList.Builder)target).add((TimedChunk)o);
                return;
            }
            case 16: {
                final TimedDataCollector collector = (TimedDataCollector)target;
                final TimedChunk chunk = (TimedChunk)o;
                final long time = chunk.time;
                // Encodes the chunk's payload with its format and pairs the bytes with the chunk's
                // start time.
                final byte[] bytes = new androidx.media3.extractor.text.CueEncoder().encode(chunk.payload, chunk.format);
                final TimedBytes timedBytes = new TimedBytes(time, bytes);
                // Every chunk is kept in items; output is called for it at once only when the
                // threshold is unset or the chunk ends at or after it.
                collector.items.add(timedBytes);
                final long threshold = collector.outputThreshold;
                // -9223372036854775807L marks an unset threshold
                if (threshold == -9223372036854775807L || chunk.endTime >= threshold) {
                    collector.output(timedBytes);
                }
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                final ThumbnailScaler scaler = (ThumbnailScaler)target;
                Bitmap bitmap = (Bitmap)o;
                final int maxSize = scaler.maxSize;
                // Bitmaps that already fit within maxSize on both sides are not rescaled but still
                // go through toShared.
                if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    final float limit = maxSize;
                    final float scaledWidth = width;
                    final float scaledHeight = height;
                    // The smaller ratio makes both sides fit while keeping the aspect ratio; e.g.
                    // maxSize 512 and a 2048x1024 bitmap give min(0.25, 0.5) = 0.25 and a 512x256
                    // result.
                    final float min = Math.min(limit / scaledWidth, limit / scaledHeight);
                    // The int casts truncate, so a scaled side can end up one pixel below the
                    // exact product.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int)(scaledWidth * min), (int)(scaledHeight * min), true);
                }
                return BitmapHelper.toShared(bitmap);
            }
            case 11: {
                final StateHolder2 holder = (StateHolder2)target;
                Bitmap bitmap = (Bitmap)o;
                final int height = bitmap.getHeight();
                final int width = bitmap.getWidth();
                final SideLengthPredicate sizes = (SideLengthPredicate)holder.first;
                // When sizes.mustShrink accepts the longer side, each side it also accepts is cut by
                // one pixel and the others stay as they are.
                if (sizes.mustShrink(Math.max(height, width))) {
                    // E.g. if mustShrink accepts only sides above 4096, a 4097x100 bitmap becomes
                    // 4096x100, while a 4096x100 one is returned untouched.
                    final int newHeight = sizes.mustShrink(height) ? height - 1 : height;
                    bitmap = BitmapHelper.toShared(Bitmap.createScaledBitmap(bitmap, sizes.mustShrink(width) ? width - 1 : width, newHeight, true));
                }
                // A bitmap that needed no shrinking is returned as given, without passing through
                // toShared.
                return bitmap;
            }
        }
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            case 4: {
                return ((ValueMapper)target).apply(o2);
            }
            default: {
                // The ItemProvider cast still runs, so a target of another class throws
                // ClassCastException before the message is built.
                final ItemProvider provider = (ItemProvider)target;
                final List list = (List)o2;
                throw new UnsupportedOperationException("no item task for " + list.size() + " items");
            }
        }
    }

    @Override
    public final void handle(final VolumeTarget clientInfo, final MediaSession.ControllerInfo callback3) {
        ((java.util.function.Consumer) this.target).accept(clientInfo);
    }

    @Override
    public EventListener create(final Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final void run(final ControllerImpl controller) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            default: {
                final Bundle bundle = (Bundle)target;
                // A controller that is not connected ignores the new extras.
                if (controller.isConnected()) {
                    final ImmutableList u = controller.primaryList;
                    final ImmutableList v = controller.extendedList;
                    // The extras must be stored before the rebuild, since the extended list is
                    // built from the freshly assigned primaryList and sessionExtras.
                    controller.sessionExtras = bundle;
                    controller.primaryList = ControllerImpl.resolveList(controller.preferenceSource, controller.layoutSource, controller.sessionCommands, controller.mergedState, bundle);
                    controller.extendedList = ControllerImpl.buildExtendedList(controller.primaryList, controller.layoutSource, controller.sessionExtras, controller.sessionCommands, controller.mergedState, controller.currentConfig());
                    final boolean equals = controller.primaryList.equals(u);
                    controller.extendedList.equals(v);
                    final ControllerImpl.Link a = controller.controller;
                    // Confirms this runs on the thread of the link's handler before the callback
                    // is touched.
                    androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == a.handler.getLooper());
                    final ControllerImpl.Callback d = a.callback;
                    d.getClass();
                    // The callback hears only about a change of the primary list.
                    if (!equals) {
                        d.onListChanged();
                    }
                }
                return;
            }
            case 0: {
                final PositionInfo position = (PositionInfo)target;
                // A position is applied only while connected and with no pending masks.
                if (controller.isConnected() && controller.pendingMasks.isEmpty()) {
                    final PositionInfo current = controller.positionInfo;
                    // Only a newer update for a period that samePeriod accepts replaces the
                    // current one; e.g. update time 1000 over a current 900 is taken, while an
                    // equal 900 is not.
                    if (current.updateTime < position.updateTime && PositionInfo.samePeriod(position, current)) {
                        controller.positionInfo = position;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Iterator iterator(final ComplexColor splitter, final CharSequence charSequence) {
        final com.google.common.base.CharMatcher separator = (com.google.common.base.CharMatcher)this.target;
        return new SplittingIterator(splitter, charSequence, separator, 0);
    }

    @Override
    public final void consume(final long time, final ParsableByteArray byteReader) {
        final int type = this.type;
        final OutputSet outputSet = (OutputSet)this.target;
        switch (type) {
            // Type 10 uses CeaUtil.consume and every other type consumeCcData; both write into the
            // same outputs of the target set.
            case 10: {
                CeaUtil.consume(time, byteReader, outputSet.outputs);
                return;
            }
            default: {
                CeaUtil.consumeCcData(time, byteReader, outputSet.outputs);
                return;
            }
        }
    }

    @Override
    public final Object resolve(final PlayerSession playerSession, final MediaSession.ControllerInfo callback3, final int index) {
        final ClientHandler handler = (ClientHandler)this.target;
        final com.google.common.base.Optional none = com.google.common.base.Optional.absent();
        if (playerSession.isClosed()) {
            return none;
        }
        handler.handle(playerSession.player, callback3);
        // After the handler runs, a SessionResult with code 0 is sent for the given index.
        playerSession.sendResult(callback3, index, new SessionResult(0));
        return none;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        final InsetsDispatcher dispatcher = (InsetsDispatcher)this.target;
        final ArrayList groups = dispatcher.groups;
        // Takes, edge by edge, the larger of the type-519 insets and the IME insets, so a showing
        // keyboard can enlarge the bottom inset.
        final Insets insets = Insets.max(windowInsets.getInsets(519), windowInsets.getInsets(WindowInsetsCompat.Type.ime()));
        // The IME has no stable insets, so only the bars and the cutout count here.
        final Insets stableInsets = windowInsets.getInsetsIgnoringVisibility(519);
        // Listeners run only when the merged or stable insets differ from the stored ones, so
        // repeated identical insets dispatch nothing.
        if (!insets.equals(dispatcher.insets) || !stableInsets.equals(dispatcher.stableInsets)) {
            dispatcher.insets = insets;
            dispatcher.stableInsets = stableInsets;
            // Walks the groups and each group's callbacks from last to first and gives each the
            // original insets, not the merged ones.
            for (int i = groups.size() - 1; i >= 0; --i) {
                final ArrayList callbacks = ((CallbackGroup)groups.get(i)).callbacks;
                for (int j = callbacks.size() - 1; j >= 0; --j) {
                    ((OnApplyWindowInsetsListener) callbacks.get(j)).onApplyWindowInsets(view, windowInsets);
                }
            }
        }
        // The insets are returned as received, so they pass on to the rest of the view's handling.
        return windowInsets;
    }

    @Override
    public final void onCancel() {
        ((ItemEntry)this.target).cancel();
    }

    @Override
    public final void onFrame(final VideoFrame videoFrame) {
        // Each frame goes to the target VideoSource through its static delivery helper.
        VideoSource.deliverFrame((VideoSource)this.target, videoFrame);
    }

    @Override
    public final void onWebRtcAudioRecordSamplesReady(final JavaAudioDeviceModule.AudioSamples audioSamples) {
        final VoiceChatManager state = (VoiceChatManager)this.target;
        final byte[] data = audioSamples.getData();
        // Nothing is measured while inactive or when the buffer holds fewer than two bytes, i.e.
        // no whole 16-bit sample.
        if (!state.active || data == null || data.length < 2) {
            return;
        }
        final ByteBuffer order = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        final long zero = 0L;
        int count = 0;
        long sumOfSquares = zero;
        // Reads signed 16-bit little-endian samples; a trailing odd byte is left unread.
        while (order.remaining() >= 2) {
            final long sample = order.getShort();
            // Squares are summed in a long, so even a sample of -32768, which adds 1073741824,
            // cannot overflow for any frame size in practice.
            sumOfSquares += sample * sample;
            ++count;
        }
        if (count == 0) {
            return;
        }
        // RMS level of the 16-bit PCM frame
        final boolean loud = Math.sqrt(sumOfSquares / (double)count) > 900.0;
        // E.g. samples 1000 and -1000 give sqrt(2000000 / 2) = 1000, above 900, so the frame is
        // loud and its time is recorded.
        final long currentTimeMillis = System.currentTimeMillis();
        if (loud) {
            state.lastLoudTime = currentTimeMillis;
        }
        // stays "speaking" for 500 ms after the last loud frame
        final boolean speaking = loud || currentTimeMillis - state.lastLoudTime < 500L;
        // The listener fires only when the state flips, with the active flag passed along; e.g. a
        // quiet frame 300 ms after a loud one keeps speaking true, and the first quiet frame 500
        // ms or more after it turns it false.
        if (state.speaking != speaking) {
            state.speaking = speaking;
            state.onSpeakingChanged(state.active, speaking);
        }
    }

    @Override
    public final void onChanged(final Object o) {
        ((ItemListener)this.target).showResult((Result)o);
    }
}
