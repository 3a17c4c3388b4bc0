/*
 * A tagged holder: each constructor fixes kind and fills the untyped slots first and second, and
 * each instance method casts them to the types of one role, so calling a method on a holder built
 * for another role throws ClassCastException. Roles include a media item's metadata and
 * resolved-URL JSON, RTSP describe and pause handling, program-stream timestamp search,
 * transport-stream PAT reading, saved-state restore and save, RecyclerView layout records, a
 * per-thread soft pool, media-session calls, Glide request managers and cache keys, and
 * relative-date parsing. The static helpers keep the open progress dialog and toast in
 * AppGlobals.ui's first and second.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.google.android.material.textview.MaterialTextView;

import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.timeago.PatternsHolder;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.json.JSONObject;
import androidx.viewbinding.ViewBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import androidx.core.graphics.Insets;
import androidx.core.util.Pools;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Implements several callback interfaces at once; each callback only works on a holder whose kind
 * put the matching objects in first and second, e.g. track and endTracks need kind 12 and consume
 * needs kind 20.
 */
public class MediaSecret implements TimestampSeeker, androidx.media3.extractor.ExtractorOutput, Downsampler.DecodeCallbacks, SectionPayloadReader, ViewBinding {
    /**
     * Fixed at construction; toString and getRoot switch on it, while the other methods rely on
     * the caller having built the right kind.
     */
    public final int kind;
    /**
     * Role-specific payload; untyped so one class can carry every role, at the cost of an
     * unchecked cast in each method.
     */
    public Object first;
    public Object second;

    /**
     * Kind 25 keeps the lower and upper insets of an animation's bounds, which toString prints.
     */
    public MediaSecret(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 25;
        this.first = BoundsUtil.getLowerBound(bounds);
        this.second = BoundsUtil.getUpperBound(bounds);
    }

    /**
     * Kind 6 holds the list as an immutable list, so later changes to the caller's list are not
     * seen, while the id array is kept by reference.
     */
    public MediaSecret(ImmutableList list, int[] ids) {
        this.kind = 6;
        this.first = ImmutableList.copyOf(list);
        this.second = ids;
    }

    /**
     * Kind 11: second is the RTSP client that onDescribeResponse and onPauseResponse update; first
     * holds the handler that MediaUtil.createHandler returns for a null argument.
     */
    public MediaSecret(RtspClient client) {
        this.kind = 11;
        this.second = client;
        this.first = MediaUtil.createHandler(null);
    }

    /**
     * Kind 10 drives searchForTimestamp: first converts raw clock values, second is a peek buffer
     * reused across searches and emptied by onSeekFinished.
     */
    public MediaSecret(TimestampAdjuster readAheadGapHappenedListener) {
        this.kind = 10;
        this.first = readAheadGapHappenedListener;
        this.second = new ByteReader();
    }

    /**
     * Kind 12 routes every track request to one sample queue and reports endTracks to the RTSP
     * period.
     */
    public MediaSecret(RtspMediaPeriod timeline, SampleQueue trackOutput) {
        this.kind = 12;
        this.second = timeline;
        this.first = trackOutput;
    }

    /**
     * Kind 14 wraps a saved-state registry in first for performAttach, performRestore and
     * performSave.
     */
    public MediaSecret(DrmConfigBuilder savedStateRegistryOwner) {
        this.kind = 14;
        this.first = savedStateRegistryOwner;
        this.second = new StateHolder2(savedStateRegistryOwner, 9);
    }

    public MediaSecret(OvalViewHolder pool) {
        this.kind = 4;
        this.first = new BackupRestoreBinding(pool);
        this.second = new MapHolder(2);
    }

    /**
     * Kind 15 is a per-thread object pool: acquire and release work on a soft-referenced deque
     * held in the thread-local in first, and the supplier makes new objects when that deque is
     * empty.
     */
    public MediaSecret(Supplier supplier) {
        this.kind = 15;
        this.second = supplier;
        DequeFactory poolableObjectFactory = new DequeFactory(10);
        // acquire and release dereference the thread-local's value without a null check, so this
        // thread-local must hand each thread a SoftReference, even one whose deque has been
        // cleared.
        this.first = new SoftDequeLocal(poolableObjectFactory, 2);
    }

    /**
     * Kind 24 is a media item: first is the metadata read by the getters, second the resolved
     * playback data written by setResolvedUrl.
     */
    public MediaSecret(JSONObject meta, JSONObject resolved) {
        this.kind = 24;
        // Null inputs become empty objects, so every getter can cast and call opt methods without
        // a null check; a missing key then yields the getter's default.
        this.first = meta == null ? new JSONObject() : meta;
        this.second = resolved == null ? new JSONObject() : resolved;
    }

    /**
     * Kind 2 wraps a media controller; the implementation class depends on the running SDK level.
     */
    public MediaSecret(Context context, SessionToken mediaSession) {
        this.kind = 2;
        // Collections.synchronizedSet locks single calls such as add and remove; iterating over it
        // still needs a manual lock on the set.
        this.second = Collections.synchronizedSet(new HashSet());
        if (Build.VERSION.SDK_INT >= 29) {
            this.first = new ControllerImplApi29(context, mediaSession);
            return;
        }
        this.first = new ControllerImplApi21(context, mediaSession);
    }

    /**
     * Kind 1 pairs a Messenger for the given binder with an extras bundle.
     */
    public MediaSecret(IBinder iBinder, Bundle bundle) {
        this.kind = 1;
        this.first = new Messenger(iBinder);
        this.second = bundle;
    }

    /**
     * The boolean is ignored and both slots stay null, so only methods that touch neither slot,
     * such as toString's default branch, are usable.
     */
    public MediaSecret(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 8 is a message tagged with a node's name; toString prints it as <name>: message.
     */
    public MediaSecret(NamedNode node, String str) {
        this.kind = 8;
        this.first = node.getName();
        this.second = str;
    }

    public MediaSecret(NamedNode node, String str, Object[] args) {
        this.kind = 8;
        this.first = node.getName();
        // String.format uses the default locale; a format of %d items with args {3} stores 3
        // items.
        this.second = String.format(str, args);
    }

    /**
     * Kind 0 backs getOrCreate: first maps each Lifecycle to its RequestManager, second builds the
     * missing managers.
     */
    public MediaSecret(RequestManagerRetriever.RequestManagerFactory requestManagerBuilder) {
        this.kind = 0;
        this.first = new HashMap();
        this.second = requestManagerBuilder;
    }

    public MediaSecret(int kind) {
        this.kind = kind;
        // Kind 21 gets the two collections the RecyclerView record methods use; any other kind
        // gets the cache and digest pool used by getSafeKey.
        switch (kind) {
            case 21:
                // first maps each view holder to its InfoRecord; second holds old holders keyed by
                // a long, searched by removeViewHolder.
                this.first = new SimpleArrayMap(0);
                this.second = new LongSparseArray();
                return;
            default:
                // Glide's LruCache counts each entry as size one by default, so this keeps up to
                // 1000 computed keys; the pool keeps at most 10 spare digest containers.
                this.first = new com.bumptech.glide.util.LruCache(1000L);
                this.second = CommonUtil.threadSafePool(10, new DigestContainerFactory(24));
                return;
        }
    }

    public MediaSecret(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 3 carries a byte array; second stays null.
     */
    public MediaSecret(byte[] bytes) {
        this.kind = 3;
        this.first = bytes;
    }

    /**
     * Kind 20 reads PAT sections in consume: second is the transport-stream reader that receives
     * new PMT readers, first a bit reader over a 4-byte scratch array refilled for each program
     * entry.
     */
    public MediaSecret(TsReader reader) {
        this.kind = 20;
        this.second = reader;
        this.first = new BitReader(new byte[4], 4);
    }

    /**
     * Hashes the trimmed UTF-8 text, so a padded string and its unpadded form give the same digest
     * and null hashes like an empty string. Returns 64 lowercase hex characters, or an empty
     * string if any exception occurs.
     */
    public static String sha256Hex(final String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (password == null ? "" : password.trim()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(64);
            for (byte b2 : digest) {
                // Masking with 255 turns the signed byte into 0..255 before formatting, e.g. byte
                // -1 becomes 255 and prints as ff rather than a sign-extended value.
                sb.append(String.format(Locale.US, "%02x", Integer.valueOf(b2 & 255)));
            }
            return sb.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Opens a new progress dialog after closing any earlier one and stores it in
     * AppGlobals.ui.first so dismissProgress can reach it later.
     */
    public static void showProgress(Context context) {
        // Called first so a second showProgress does not leave the earlier dialog on screen with
        // nothing referring to it.
        dismissProgress();
        MediaSecret holder = AppGlobals.ui;
        // bind checks that the layout has the traffic text view; the resulting holder's first is
        // the root FrameLayout used as the dialog content.
        MediaSecret binding = bind(LayoutInflater.from(context).inflate(R.layout.view_progress, null, false));
        Dialog dialog = new AlertDialog.Builder(context, 0).setView((FrameLayout) binding.first).create();
        holder.first = dialog;
        // The window background is made transparent so only the inflated view is drawn; it runs
        // after create(), which builds the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((AppCompatDialog) holder.first).show();
    }

    /**
     * A resource id of 0 is treated as no message and nothing is shown.
     */
    public static void showToast(int resId) {
        if (resId != 0) {
            showToast(ResUtil.getString(resId));
        }
    }

    public static void showToast(String text) {
        // Null or empty text shows nothing and leaves any current toast alone.
        if (!TextUtils.isEmpty(text)) {
            MediaSecret holder = AppGlobals.ui;
            // The last toast is kept in AppGlobals.ui.second and cancelled here, so rapid calls
            // replace the message instead of queueing one toast after another.
            Toast current = (Toast) holder.second;
            if (current != null) {
                current.cancel();
            }
            // Uses the application context from App.instance, so no activity is needed; duration 1
            // is Toast.LENGTH_LONG.
            Toast toast = Toast.makeText(App.instance, text, 1);
            holder.second = toast;
            toast.show();
        }
    }

    /**
     * Returns a kind 22 holder with the root as first and the traffic text view as second.
     */
    public static MediaSecret bind(View view) {
        MaterialTextView traffic = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.traffic);
        if (traffic != null) {
            return new MediaSecret((FrameLayout) view, traffic, 22);
        }
        // When the view is absent, the missing id's resource name goes into the message passed to
        // BindingErrors.missingView, and null is returned if that call returns.
        BindingErrors.missingView("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.traffic)));
        return null;
    }

    /**
     * Builds a kind 24 item whose metadata has only type and title and whose resolved data is
     * empty; a null title is stored as an empty string.
     */
    public static MediaSecret create(String type, String title) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("type", type);
            meta.put("title", title == null ? "" : title);
        } catch (Exception ignored) {
        }
        return new MediaSecret(meta, new JSONObject());
    }

    /**
     * Dismisses the dialog stored by showProgress; the field is not cleared, so later calls
     * dismiss the same dialog again, and any exception from that is ignored.
     */
    public static void dismissProgress() {
        MediaSecret holder = AppGlobals.ui;
        try {
            if (holder.first != null) {
                ((AppCompatDialog) holder.first).dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the progress dialog shown by showProgress (the name the account, source-check and
     * error callers use for dismissProgress).
     */
    public static void dismissProgressDialog() {
        dismissProgress();
    }

    /**
     * Joins four parts with newlines, nulls as empty, before hashing; the newline keeps ("ab", "")
     * apart from ("a", "b"). Because sha256Hex trims the whole string, ("a ", null, null, null)
     * and ("a", null, null, null) both reduce to a and hash the same.
     */
    public static String hashParts(String str, String str2, String str3, String str4) {
        return sha256Hex((str == null ? "" : str) + "\n" + (str2 == null ? "" : str2) + "\n"
                + (str3 == null ? "" : str3) + "\n" + (str4 == null ? "" : str4));
    }

    @Override
    public TrackOutput track(int id, int type) {
        // Every id and type gets the same sample queue, so the extractor writes all its samples
        // into one queue.
        return (SampleQueue) this.first;
    }

    public boolean hasUrl() {
        // True when the resolved data holds a non-empty url; a missing url reads as empty.
        return ((JSONObject) this.second).optString("url").isEmpty() == false;
    }

    /**
     * The extractor's seek map is not used; the body is empty.
     */
    @Override
    public void seekMap(SeekMap seekMap) {
    }

    public boolean isCloudRequired() {
        // optBoolean returns false when the key is missing.
        return ((JSONObject) this.first).optBoolean("cloud_required");
    }

    /**
     * Local when the resolved url uses a file or content scheme, or when the metadata flags
     * local_file; a missing url reads as empty and matches neither prefix.
     */
    public boolean isLocal() {
        String string = ((JSONObject) this.second).optString("url");
        return string.startsWith("file://") || string.startsWith("content://")
                || ((JSONObject) this.first).optBoolean("local_file");
    }

    // Multiplies the 16-byte block in place by H using the 256-entry table held in second.
    public void multiplyH(byte[] block) {
        // The table must hold 256 rows of two longs; block[15] selects the starting row, so bytes
        // are folded in from last to first.
        long[] entry = ((long[][]) this.second)[block[15] & 0xff];
        long high = entry[0];
        long low = entry[1];
        for (int i = 14; i >= 0; i--) {
            long[] next = ((long[][]) this.second)[block[i] & 0xff];
            // The byte that drops off the low end in the 8-bit right shift is kept as carry in the
            // top byte, then XORed into high at shifts 0, 1, 2 and 7 to fold it back in.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ next[1];
            high = high >>> 8 ^ next[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        // The 128-bit result is written back big-endian, high in bytes 0 to 7 and low in bytes 8
        // to 15, replacing the input.
        CoreUtil.putLongBigEndian(high, 0, block);
        CoreUtil.putLongBigEndian(low, 8, block);
    }

    /**
     * Turns a DESCRIBE reply into tracks: parses the range, keeps media with a listed encoding,
     * starts a loader per track and publishes duration and seekability to the source. Failures go
     * to the client's listener and end the method early.
     */
    public void onDescribeResponse(StateHolder2 response) {
        RtspClient client = (RtspClient) this.second;
        // Used when the session has no range attribute; a range that fails to parse aborts with an
        // SDP format error instead.
        SessionTiming timing = SessionTiming.DEFAULT;
        String range = (String) ((SessionDescription) response.second).attributes.get("range");
        if (range != null) {
            try {
                timing = SessionTiming.parse(range);
            } catch (ParserException e) {
                client.listener.onRequestFailed("SDP format error.", e);
                return;
            }
        }
        Uri uri = client.uri;
        CoreUtil.checkNonNegative(4, "initialCapacity");
        // Growable array for accepted tracks, starting at four slots.
        Object[] tracks = new Object[4];
        int index = 0;
        int count = 0;
        while (true) {
            ImmutableList descriptions = ((SessionDescription) response.second).mediaDescriptions;
            int size = descriptions.size();
            if (index >= size) {
                break;
            }
            SdpMediaDescription description = (SdpMediaDescription) descriptions.get(index);
            // Encoding names are matched upper-cased, so h264 and H264 both count; any encoding
            // outside the list is skipped silently.
            String encoding = com.google.common.base.Ascii.toUpperCase(description.rtpMap.mediaEncoding);
            switch (encoding) {
                case "MPEG4-GENERIC":
                case "L8":
                case "AC3":
                case "AMR":
                case "L16":
                case "VP8":
                case "VP9":
                case "H264":
                case "H265":
                case "OPUS":
                case "PCMA":
                case "PCMU":
                case "MP4A-LATM":
                case "AMR-WB":
                case "MP4V-ES":
                case "H263-1998":
                case "H263-2000": {
                    RtspTrack track = new RtspTrack((RtspHeaders) response.first, description, uri);
                    int length = tracks.length;
                    int needed = count + 1;
                    // Grows only when full: with four tracks stored, needed is 5, so the array is
                    // copied to the larger size the helper returns.
                    int capacity = CapacityUtil.expandedCapacity(length, needed);
                    if (capacity > tracks.length) {
                        tracks = Arrays.copyOf(tracks, capacity);
                    }
                    tracks[count] = track;
                    count = needed;
                    break;
                }
                default:
                    break;
            }
            index++;
        }
        // Trims to the filled slots so no null reaches ImmutableList.copyOf.
        ImmutableList trackList = ImmutableList.copyOf(Arrays.copyOf(tracks, count));
        boolean empty = trackList.isEmpty();
        PeriodCallback listener = client.listener;
        // When nothing is playable the period gets no loaders and the timeline is left untouched.
        if (empty) {
            listener.onRequestFailed("No playable track.", null);
            return;
        }
        long stopMs = timing.stopMs;
        RtspMediaPeriod period = (RtspMediaPeriod) listener.period;
        for (int i = 0; i < trackList.size(); i++) {
            RtspTrack track = (RtspTrack) trackList.get(i);
            // The wrapper's index is the position among accepted tracks, not among all media
            // descriptions.
            LoaderWrapper wrapper = new LoaderWrapper(period, track, i, period.channelFactory);
            period.loaderWrappers.add(wrapper);
            RtpLoadable loadable = wrapper.trackInfo.loadable;
            PeriodCallback callback = period.loaderCallback;
            // Each loader starts right away, before the source learns the duration below.
            wrapper.loader.startLoading(loadable, callback, 0);
        }
        RtspSource source = (RtspSource) period.sourceListener.source;
        source.durationUs = MediaUtil.msToUs(stopMs - timing.startMs);
        // A stop time equal to the unset-time sentinel means an open range, so the source is
        // marked live and not seekable; any other stop time makes it seekable and not live.
        source.seekable = !(stopMs == -9223372036854775807L);
        source.live = stopMs == -9223372036854775807L;
        source.placeholder = false;
        source.refreshSourceInfo();
        client.hasUpdatedTimeline = true;
    }

    /**
     * Handles a PAUSE reply; checkState throws IllegalStateException unless the client is in state
     * 2, and the state then moves to 1.
     */
    public void onPauseResponse() {
        RtspClient client = (RtspClient) this.second;
        androidx.media3.common.util.Assertions.checkState(client.state == 2);
        client.state = 1;
        client.pendingPause = false;
        // A seek requested while the pause was pending is replayed now, converted from
        // microseconds to milliseconds; the unset sentinel means none was requested.
        long seekUs = client.pendingSeekUs;
        if (seekUs != -9223372036854775807L) {
            client.startPlayback(MediaUtil.usToMs(seekUs));
        }
    }

    /**
     * Turns relative text into a date. Special phrases are tried first in the map's order and win
     * on the first match; otherwise the digits give the amount and the first asMap entry accepted
     * by TextPredicate for this text gives the unit.
     */
    public DateWrapper parse(String text) {
        PatternsHolder config = (PatternsHolder) this.first;
        for (Map.Entry<ChronoUnit, Map<String, Integer>> entry : config.specialCases().entrySet()) {
            ChronoUnit unit = entry.getKey();
            for (Map.Entry<String, Integer> special : entry.getValue().entrySet()) {
                String phrase = special.getKey();
                int amount = special.getValue().intValue();
                if (matches(text, phrase)) {
                    return ago(amount, unit);
                }
            }
        }
        int number = 1;
        try {
            // All non-digits are removed and the rest parsed: 3 hours ago gives 3, but 2 days 3
            // hours gives 23. Text with no digits, such as an hour ago, or a number too large for
            // int throws NumberFormatException and keeps the default of 1.
            number = Integer.parseInt(text.replaceAll("\\D+", ""));
        } catch (NumberFormatException ignored) {
        }
        // If no unit matches, orElseThrow throws the exception that MessageExceptionSupplier
        // builds from the text.
        return ago(number,
                (ChronoUnit) config.asMap().entrySet().stream().filter(new TextPredicate(this, text, 0))
                        .map(Map.Entry::getKey).findFirst().orElseThrow(new MessageExceptionSupplier(text, 4)));
    }

    /**
     * DrmConfigBuilder.attach throws unless the owner is still INITIALIZED.
     */
    public void performAttach() {
        ((DrmConfigBuilder) this.first).attach();
    }

    /**
     * Restores once, before the owner reaches STARTED; because it attaches first when needed, a
     * restore without an earlier attach also requires an INITIALIZED owner.
     */
    public void performRestore(Bundle bundle) {
        DrmConfigBuilder registry = (DrmConfigBuilder) this.first;
        androidx.lifecycle.LifecycleOwner owner = (androidx.savedstate.SavedStateRegistryOwner) registry.owner;
        if (!registry.attached) {
            registry.attach();
        }
        // compareTo below zero means a state before STARTED, such as CREATED; at STARTED or later
        // the call is reported through StateMessages instead.
        if (owner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) < 0) {
            if (!registry.restored) {
                // Only the nested bundle under the registry key is kept; a null or key-less bundle
                // leaves restoredState null yet still counts as restored.
                registry.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? CommonUtil.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
                registry.restored = true;
                return;
            }
            // A second restore is reported as an illegal state rather than overwriting the first.
            ErrorThrower.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        StateMessages.illegalStateWith(owner.getLifecycle().getCurrentState(), "performRestore cannot be called when owner is ");
    }

    /**
     * Writes the registry state into bundle under the registry key, merging the restored state
     * with each provider's current state.
     */
    public void performSave(Bundle bundle) {
        DrmConfigBuilder registry = (DrmConfigBuilder) this.first;
        Bundle saved = BundleUtil.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
        // Restored entries are copied first so keys whose providers are not registered yet are
        // carried over; providers then overwrite matching keys.
        Bundle restored = (Bundle) registry.restoredState;
        if (restored != null) {
            saved.putAll(restored);
        }
        // The lock guards the provider map while it is iterated, so registrations from other
        // threads wait until the loop ends.
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) registry.providers).entrySet()) {
                String key = (String) entry.getKey();
                Bundle state = ((androidx.savedstate.SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState();
                saved.putBundle(key, state);
            }
        }
        // With no restored state and no providers nothing is written, so the bundle gains no empty
        // entry.
        if (!saved.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", saved);
        }
    }

    /**
     * Builds a PermissionRequest, sorting permissions into normal ones and special ones from
     * PermissionSets.SPECIAL. Argument order is kept and duplicates collapse, since both groups
     * are LinkedHashSets.
     */
    public PermissionRequest permissions(String... permissions) {
        List list = Lists.listOf(Arrays.copyOf(permissions, permissions.length));
        HostFragment fragment = (HostFragment) this.second;
        LinkedHashSet normal = new LinkedHashSet<>();
        LinkedHashSet special = new LinkedHashSet<>();
        int sdk = Build.VERSION.SDK_INT;
        FragmentActivity activity = (FragmentActivity) this.first;
        int targetSdkVersion;
        if (activity != null) {
            // Target SDK comes from the activity if present, otherwise from the fragment;
            // requireContext throws if the fragment is not attached.
            targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        } else {
            targetSdkVersion = fragment.requireContext().getApplicationInfo().targetSdkVersion;
        }
        for (String permission : (List<String>) list) {
            if (PermissionSets.SPECIAL.contains(permission)) {
                special.add(permission);
                continue;
            }
            normal.add(permission);
        }
        // Background location moves to the normal group on SDK 29, or on SDK 30 when the app
        // targets below 30; && binds tighter than ||, so SDK 30 with target 31 keeps it special.
        if (special.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                && (sdk == 29 || sdk == 30 && targetSdkVersion < 30)) {
            special.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normal.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // The notification permission becomes normal only when both the device and the target are
        // at SDK 33 or higher.
        if (special.contains("android.permission.POST_NOTIFICATIONS") && sdk >= 33 && targetSdkVersion >= 33) {
            special.remove("android.permission.POST_NOTIFICATIONS");
            normal.add("android.permission.POST_NOTIFICATIONS");
        }
        PermissionRequest request = new PermissionRequest();
        request.orientation = -1;
        request.grantedPermissions = new LinkedHashSet<>();
        request.deniedPermissions = new LinkedHashSet<>();
        request.permanentDeniedPermissions = new LinkedHashSet<>();
        request.pendingPermissions = new LinkedHashSet<>();
        new LinkedHashSet<>();
        request.forwardPermissions = new LinkedHashSet<>();
        request.explainedPermissions = new LinkedHashSet<>();
        if (activity != null) {
            request.activity = activity;
        }
        // Without an activity the fragment's host activity is used; requireActivity throws if the
        // fragment is detached.
        if (activity == null && fragment != null) {
            request.activity = fragment.requireActivity();
        }
        request.fragment = fragment;
        request.normalPermissions = normal;
        request.specialPermissions = special;
        return request;
    }

    /**
     * Stores url, expiry and a filtered header set in the resolved data, unless the metadata
     * requires local resolution, in which case nothing changes.
     */
    public void setResolvedUrl(String str, Map headers, long expiresAt) {
        JSONObject resolved = (JSONObject) this.second;
        if (!requiresLocalResolution()) {
            try {
                resolved.put("url", str == null ? "" : str);
                // Negative expiry times are stored as 0.
                resolved.put("expires_at", Math.max(0L, expiresAt));
                JSONObject headerObject = new JSONObject();
                if (headers != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        String name;
                        if (entry.getKey() == null) {
                            name = "";
                        } else {
                            name = ((String) entry.getKey()).trim();
                        }
                        String lower = name.toLowerCase(Locale.US);
                        // Only user-agent, referer and origin survive, compared case-insensitively
                        // after trimming, while the stored name keeps its original case; Referer
                        // with spaces around it plus Cookie gives headers holding only Referer.
                        if (!lower.equals("user-agent") && !lower.equals("referer") && !lower.equals("origin")) {
                            continue;
                        }
                        // A null value is stored as an empty string; a null key became an empty
                        // name above and was dropped by the filter.
                        headerObject.put(name, entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                // The header object replaces any earlier one, so headers from a previous call do
                // not linger. A JSON error stops the update partway, possibly after url and expiry
                // were written.
                resolved.put("headers", headerObject);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Takes the pre-layout (flag 4) or post-layout (flag 8) info for a holder and clears that
     * flag; returns null when the holder has no record or the flag is not set.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(ItemViewHolder holder, int flag) {
        SimpleArrayMap layoutHolders = (SimpleArrayMap) this.first;
        int index = layoutHolders.indexOfKey(holder);
        if (index >= 0) {
            InfoRecord record = (InfoRecord) layoutHolders.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & flag) != 0) {
                    int remaining = record.flags = flags & ~flag;
                    RecyclerView.ItemAnimator.ItemHolderInfo info;
                    if (flag == 4) {
                        info = record.preInfo;
                    } else {
                        if (flag != 8) {
                            // Reached only when the flag is set in the record but is neither 4 nor
                            // 8.
                            Errors.illegalState("Must provide flag PRE or POST");
                            return null;
                        }
                        info = record.postInfo;
                    }
                    // The record is recycled once neither 4 nor 8 remains, whatever other bits are
                    // set: flags 12 popped with 4 leave 8 and keep the record, while flags 5
                    // popped with 4 leave 1 and recycle it.
                    if ((remaining & 0xc) == 0) {
                        layoutHolders.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        // Fields are cleared before the record goes back to the pool, so the next
                        // user starts blank and the old infos are not held.
                        InfoRecord.POOL.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The argument order is value then key; null values are stored as empty strings and JSON
     * errors are ignored.
     */
    public void putMeta(Object value, String key) {
        try {
            ((JSONObject) this.first).put(key, value == null ? "" : value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns an item to the calling thread's deque; once 12 items are held, further items are
     * dropped. The deque is rebuilt if its soft reference was cleared.
     */
    public void release(Object item) {
        ThreadLocal local = (SoftDequeLocal) this.first;
        ArrayDeque deque = (ArrayDeque) ((SoftReference) local.get()).get();
        if (deque == null) {
            deque = new ArrayDeque<>();
            local.set(new SoftReference<>(deque));
        }
        if (deque.size() < 12) {
            // push adds at the head, so acquire hands out the most recently released item first.
            deque.push(item);
        }
    }

    /**
     * Clears bit 1 only; the record stays in the map even if its flags reach 0.
     */
    public void removeFromDisappeared(ItemViewHolder holder) {
        InfoRecord record = (InfoRecord) ((SimpleArrayMap) this.first).get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    /**
     * Works only if the session's flags have bit 4 set, otherwise Errors.unsupportedOperation is
     * called. The description is sent as a parcelable through a custom session command.
     */
    public void removeQueueItem(MediaItemDescription description) {
        ControllerImplApi21 controller = (ControllerImplApi21) this.first;
        if ((controller.mediaController.getFlags() & 4L) != 0L) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
                    ParcelUtil.toParcelable(description, MediaDescriptionCompat.CREATOR));
            controller.mediaController.sendCommand("android.support.v4.media.session.command.REMOVE_QUEUE_ITEM", bundle, null);
            return;
        }
        Errors.unsupportedOperation("This session doesn't support queue management operations");
    }

    /**
     * Drops a holder from both collections: the first matching old-holder entry found from the
     * end, compared by identity, and its info record, which is cleared and pooled.
     */
    public void removeViewHolder(ItemViewHolder holder) {
        LongSparseArray oldHolders = (LongSparseArray) this.second;
        int i = oldHolders.size() - 1;
        while (i >= 0) {
            if (holder != oldHolders.valueAt(i)) {
                i--;
                continue;
            }
            oldHolders.removeAt(i);
            break;
        }
        InfoRecord record = (InfoRecord) ((SimpleArrayMap) this.first).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.POOL.release(record);
        }
    }

    public boolean requiresLocalResolution() {
        return ((JSONObject) this.first).optBoolean("requires_local_resolution");
    }

    /**
     * True for an exact match, otherwise a lower-cased search; with a separator the phrase must
     * stand between separators or the text's ends, so phrase hour matches 1 hour ago but not 1
     * hours ago.
     */
    public boolean matches(String text, String phrase) {
        PatternsHolder config = (PatternsHolder) this.first;
        if (text.equals(phrase)) {
            return true;
        }
        if (config.wordSeparator().isEmpty()) {
            // An empty separator means plain substring search, so hour would also match inside
            // hours.
            return text.toLowerCase().contains(phrase.toLowerCase());
        }
        String quoted = Pattern.quote(phrase.toLowerCase());
        String separator;
        if (config.wordSeparator().equals(" ")) {
            // For a space separator, many Unicode space characters and any digit count as
            // separators, so text like 3hour still matches hour.
            separator = "[ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000\\d]";
        } else {
            separator = Pattern.quote(config.wordSeparator());
        }
        // The pieces read as (^|sep)phrase($|sep), with the phrase quoted so its regex characters
        // are taken literally.
        String regex = Strings.concat(Builders.join("(^|", separator, ")", quoted, "($|"), separator, ")");
        String lower = text.toLowerCase();
        // toLowerCase uses the default locale, and the pattern is compiled anew on every call.
        return Pattern.compile(regex).matcher(lower).find();
    }

    // Reads the program association table and registers a PMT reader for every new program PID.
    @Override
    public void consume(ByteReader data) {
        TsReader reader = (TsReader) this.second;
        SparseArray readers = reader.payloadReaders;
        BitReader bits = (BitReader) this.first;
        // Only sections whose first byte is 0 and whose second byte has the top bit set are read;
        // && skips the second read when the first byte differs.
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 0x80) != 0) {
            data.skipBytes(6);
            // What follows the header is split into 4-byte entries; a trailing remainder under 4
            // bytes is ignored.
            int programCount = data.bytesLeft() / 4;
            for (int j = 0; j < programCount; j++) {
                // Each entry is copied into the scratch array and read from bit 0: 16 bits of
                // program number, 3 skipped bits, then 13 bits of PID.
                data.readBytes(0, 4, bits.data);
                bits.setPosition(0);
                int programNumber = bits.readBits(16);
                bits.skipBits(3);
                // Entries with program number 0 carry no PMT PID and are skipped.
                if (programNumber == 0) {
                    bits.skipBits(13);
                } else {
                    int pid = bits.readBits(13);
                    // A PID that already has a reader is left alone, so a repeated table adds no
                    // duplicate readers and remainingPmts counts each PID once.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReader(new PmtReader(reader, pid)));
                        reader.remainingPmts++;
                    }
                }
            }
            // Outside mode 2 the reader for PID 0 is removed, so later tables are not read.
            if (reader.mode != 2) {
                readers.remove(0);
            }
        }
    }

    /**
     * Nothing needs setting up for this reader; the body is empty.
     */
    @Override
    public void init(TimestampAdjuster adjuster, OutputSink output, TrackIdGenerator idGenerator) {
    }

    /**
     * Peeks up to 20000 bytes ahead, without moving the input, for the pack whose clock is nearest
     * the target. Returns type -1 with the first timestamp if even that is past the target, type 0
     * with a byte position when a close pack is found, type -2 with the last timestamp when every
     * pack read is earlier, or NO_RESULT when none is found.
     */
    @Override
    public SearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) {
        long position = input.getPosition();
        int length = (int) Math.min(20000L, input.getLength() - position);
        ByteReader buffer = (ByteReader) this.second;
        // Reuses the shared buffer sized to the peeked length; near the end of input the window is
        // shorter.
        buffer.resetTo(length);
        input.peekFully(0, length, buffer.data);
        int lastEnd = -1;
        int startOffset = -1;
        long lastTimestamp = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // 0x1BA: pack header start code
            if (PeekUtil.peekInt(buffer.position, data) != 442) {
                // Not a pack start: advance one byte and try again, so the scan resyncs after
                // unrelated bytes.
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scr = PsUtil.readScr(buffer);
            // Packs whose clock could not be read give no timestamp but are still skipped over
            // below.
            if (scr != -9223372036854775807L) {
                long timestamp = ((TimestampAdjuster) this.first).adjustTimestamp(scr);
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return new SearchResult(timestamp, -1, position);
                    }
                    // Past the target after an earlier pack: startOffset still points just after
                    // the previous pack's clock, and that position is returned.
                    return new SearchResult(-9223372036854775807L, 0, position + startOffset);
                }
                startOffset = buffer.position;
                // Close enough: with target 5000000, a pack at 4950000 gives 5050000, which is
                // past the target, so this pack is returned.
                if (100000L + timestamp > targetTimestamp) {
                    return new SearchResult(-9223372036854775807L, 0, position + startOffset);
                }
                lastTimestamp = timestamp;
            }
            // The block below skips the rest of the pack; whenever data runs short it jumps to the
            // limit, which also ends the outer loop.
            int limit = buffer.limit;
            skip:
            {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // Only the low three bits give the stuffing length, so at most 7 bytes are
                    // skipped.
                    int stuffing = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffing) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffing);
                        if (buffer.bytesLeft() >= 4) {
                            byte[] header = buffer.data;
                            // 0x1BB: system header start code
                            if (PeekUtil.peekInt(buffer.position, header) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skip;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            // Skips the packets inside the pack until another pack header, start
                            // code 441, or a word whose first three bytes are not 00 00 01.
                            while (buffer.bytesLeft() >= 4) {
                                byte[] next = buffer.data;
                                int startCode = PeekUtil.peekInt(buffer.position, next);
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                // The packet length is clamped to the buffer limit so a truncated
                                // packet ends the scan instead of moving past the data.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Records where this pack ends; used as the answer when every timestamp is before the
            // target.
            lastEnd = buffer.position;
        }
        if (lastTimestamp != -9223372036854775807L) {
            return new SearchResult(lastTimestamp, -2, position + lastEnd);
        }
        return SearchResult.NO_RESULT;
    }

    @Override
    public void onSeekFinished() {
        // Points the shared buffer at the empty array so the last peek window is not held after
        // the seek.
        ByteReader buffer = (ByteReader) this.second;
        byte[] empty = MediaUtil.EMPTY_BYTE_ARRAY;
        buffer.resetWith(empty.length, empty);
    }

    /**
     * Inserts at index i; needs the same session flag as removeQueueItem and sends the index along
     * with the description.
     */
    public void addQueueItem(MediaItemDescription description, int i) {
        ControllerImplApi21 controller = (ControllerImplApi21) this.first;
        if ((controller.mediaController.getFlags() & 4L) != 0L) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
                    ParcelUtil.toParcelable(description, MediaDescriptionCompat.CREATOR));
            bundle.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", i);
            controller.mediaController.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", bundle, null);
            return;
        }
        Errors.unsupportedOperation("This session doesn't support queue management operations");
    }

    /**
     * Gets or pools a record for the holder, stores the post-layout info and sets bit 8; any
     * pre-layout info and other bits are kept.
     */
    public void addToPostLayout(ItemViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap layoutHolders = (SimpleArrayMap) this.first;
        InfoRecord record = (InfoRecord) layoutHolders.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            layoutHolders.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    @Override
    public View getRoot() {
        // Both branches return first, which for holders made by bind is the inflated root.
        switch (kind) {
            case 22:
                return (FrameLayout) first;
            default:
                return (FrameLayout) first;
        }
    }

    /**
     * Pops the newest item the current thread released, or asks the supplier for a new one when
     * the deque is empty or its soft reference was cleared.
     */
    public Object acquire() {
        ThreadLocal local = (SoftDequeLocal) this.first;
        ArrayDeque deque = (ArrayDeque) ((SoftReference) local.get()).get();
        if (deque == null) {
            deque = new ArrayDeque<>();
            local.set(new SoftReference<>(deque));
        }
        if (!deque.isEmpty()) {
            return deque.pop();
        }
        return ((Supplier) this.second).get();
    }

    @Override
    public void onObtainBounds() {
        // Passes the bounds-decoded callback on as fixMarkLimit on the buffered stream held in
        // first.
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.first;
        stream.fixMarkLimit();
    }

    /**
     * Builds a shareable link for cloud items, or returns an empty string when the type is not
     * cloud, CloudProvider does not know the provider name, or all four id keys are empty.
     */
    public String getCloudLink() {
        boolean cloud = "cloud".equals(getType());
        String fileId = "";
        if (cloud) {
            JSONObject meta = (JSONObject) this.first;
            String title = getTitle();
            if (meta != null) {
                CloudProvider provider = CloudProvider.fromName(meta.optString("cloud_provider"));
                if (provider != null) {
                    String itemId = meta.optString("cloud_item_id");
                    String cloudFileId = meta.optString("cloud_file_id");
                    String pickCode = meta.optString("cloud_pick_code");
                    String fsId = meta.optString("cloud_fs_id");
                    if (!TextUtils.isEmpty(itemId) || !TextUtils.isEmpty(cloudFileId) || !TextUtils.isEmpty(pickCode)
                            || !TextUtils.isEmpty(fsId)) {
                        ShareInfo builder = new ShareInfo(provider);
                        builder.shareId = meta.optString("cloud_share_id");
                        builder.dirId = meta.optString("cloud_folder_id");
                        builder.fileId = cloudFileId;
                        ShareInfo share = new ShareInfo(builder);
                        String name = meta.optString("cloud_item_name", title == null ? "" : title);
                        CloudFileBuilder fileBuilder = new CloudFileBuilder(provider, share);
                        // The file id is the first non-empty of item id, file id, pick code and fs
                        // id; with item id empty and file id f1, it is f1.
                        String[] candidateIds = {itemId, cloudFileId, pickCode, fsId};
                        for (String candidate : candidateIds) {
                            if (!TextUtils.isEmpty(candidate)) {
                                fileId = candidate;
                                break;
                            }
                        }
                        fileBuilder.id = fileId;
                        fileBuilder.parentId = meta.optString("cloud_parent_id");
                        fileBuilder.name = name;
                        // Item types map by position: VIDEO 1, FOLDER 2, SUBTITLE 3, FILE 4; an
                        // unknown name gives indexOf -1, so parsed is 0 and the default 4 stays.
                        String itemType = meta.optString("cloud_item_type", "FILE");
                        int type = 4;
                        try {
                            int parsed = Arrays.asList("VIDEO", "FOLDER", "SUBTITLE", "FILE").indexOf(itemType) + 1;
                            if (parsed > 0) type = parsed;
                        } catch (Exception ignored) {
                        }
                        fileBuilder.type = type;
                        // Negative sizes are stored as 0.
                        fileBuilder.size = Math.max(0L, meta.optLong("cloud_item_size"));
                        fileBuilder.extension = meta.optString("cloud_item_ext");
                        fileBuilder.pickCode = pickCode;
                        // The file builder's fileId takes the fs id, while the share keeps the
                        // cloud_file_id value.
                        fileBuilder.fileId = fsId;
                        fileBuilder.path = meta.optString("cloud_path");
                        CloudFile file = new CloudFile(fileBuilder);
                        return CloudLink.toLink(new CloudLink(provider, share, file, name));
                    }
                }
            }
        }
        return "";
    }

    /**
     * If the wrapped stream recorded an IOException, the decoded bitmap goes back to the pool and
     * that exception is thrown unchecked through sneakyThrow, since this callback declares none.
     */
    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        try {
            IOException exception = ((ExceptionPassthroughInputStream) this.second).getException();
            if (exception != null) {
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the RequestManager for this lifecycle, creating one on first use; the map is a plain
     * HashMap and relies on the main-thread check for exclusive access.
     */
    public RequestManager getOrCreate(Context context, com.bumptech.glide.Glide glide, Lifecycle lifecycle,
            FragmentManager fragmentManager, boolean isParentVisible) {
        GlideUtil.assertMainThread();
        GlideUtil.assertMainThread();
        HashMap managers = (HashMap) this.first;
        RequestManager existing = (RequestManager) managers.get(lifecycle);
        if (existing == null) {
            GlideLifecycle glideLifecycle = new GlideLifecycle(lifecycle);
            RequestManager manager = ((RequestManagerRetriever.RequestManagerFactory) this.second).build(glide, glideLifecycle,
                    new TreeNode(this, fragmentManager), context);
            managers.put(lifecycle, manager);
            glideLifecycle.addListener(new LifecycleRemover(this, lifecycle));
            // Only a manager created while the parent is visible is started here; a cached manager
            // is returned as it is.
            if (isParentVisible) {
                manager.onStart();
            }
            return manager;
        }
        return existing;
    }

    /**
     * Prefers the session's extra binder; if the remote call fails it logs and falls back to the
     * platform controller, returning null when that has no state. A null returned by the binder
     * itself is passed on without fallback.
     */
    public PlaybackStateCompat getPlaybackState() {
        ControllerImplApi21 controller = (ControllerImplApi21) this.first;
        SessionBinder binder = controller.token.getExtraBinder();
        if (binder != null) {
            try {
                return binder.getPlaybackState();
            } catch (RemoteException | SecurityException e) {
                CoreUtil.warn("MediaControllerCompat", "Dead object in getPlaybackState.", e);
            }
        }
        PlaybackState playbackState = controller.mediaController.getPlaybackState();
        return playbackState != null ? PlaybackStateCompat.fromPlaybackState(playbackState) : null;
    }

    public String getCloudProvider() {
        // Returns unknown when the provider key is missing.
        return ((JSONObject) this.first).optString("cloud_provider", "unknown");
    }

    /**
     * Subtracts amount units from the fixed now in second, so every call uses the same reference
     * time; years also subtract one extra day. Date-based units, days and longer, are truncated to
     * the start of the day and flagged: 2 YEARS gives two years and a day before now at midnight,
     * while 3 HOURS keeps the exact time.
     */
    public DateWrapper ago(int amount, ChronoUnit unit) {
        ChronoUnit years = ChronoUnit.YEARS;
        LocalDateTime now = (LocalDateTime) this.second;
        LocalDateTime time;
        if (unit == years) {
            time = now.minusYears(amount).minusDays(1L);
        } else {
            time = now.minus(amount, unit);
        }
        boolean dateBased = unit.isDateBased();
        LocalDateTime start = dateBased ? time.truncatedTo(ChronoUnit.DAYS) : time;
        return new DateWrapper(start, dateBased);
    }

    /**
     * Returns the hex SHA-256 disk-cache key, cached in the LRU map; the cache lock is held only
     * for lookup and store, so two threads may compute the same key at once and both store it.
     */
    public String getSafeKey(com.bumptech.glide.load.Key key) {
        String safeKey;
        synchronized ((com.bumptech.glide.util.LruCache) this.first) {
            safeKey = (String) ((com.bumptech.glide.util.LruCache) this.first).get(key);
        }
        if (safeKey == null) {
            // The container goes back to the pool in the finally block even if the key's update
            // throws.
            Digester container = (Digester) ((Pools.Pool) this.second).acquire();
            try {
                key.updateDiskCacheKey(container.digest);
                byte[] bytes = container.digest.digest();
                char[] chars = GlideUtil.SHA_256_CHARS;
                // The shared char array is locked while filled and turned into a String, whose
                // constructor copies the chars, so concurrent callers cannot mix digits. Byte 0xA7
                // fills two chars from hex table entries 10 and 7.
                synchronized (chars) {
                    for (int i = 0; i < bytes.length; i++) {
                        byte b = bytes[i];
                        int index = i * 2;
                        char[] hex = GlideUtil.HEX_CHAR_ARRAY;
                        chars[index] = hex[(b & 0xff) >>> 4];
                        chars[index + 1] = hex[b & 0xf];
                    }
                    safeKey = new String(chars);
                }
            } finally {
                ((Pools.Pool) this.second).release(container);
            }
        }
        synchronized ((com.bumptech.glide.util.LruCache) this.first) {
            ((com.bumptech.glide.util.LruCache) this.first).put(key, safeKey);
            return safeKey;
        }
    }

    public String getSiteKey() {
        return ((JSONObject) this.first).optString("site_key");
    }

    /**
     * Kind 8 prints <name>: message, so a node named x with message failed gives <x>: failed; kind
     * 25 prints both insets; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 8:
                return "<" + (String) first + ">: " + (String) second;
            case 25:
                return "Bounds{lower=" + (Insets) first + " upper=" + (Insets) second + "}";
            default:
                return super.toString();
        }
    }

    public String getSourceUrlHash() {
        return ((JSONObject) this.first).optString("source_url_hash");
    }

    /**
     * Posts to the period's handler instead of calling directly, so the follow-up runs on that
     * handler's thread.
     */
    @Override
    public void endTracks() {
        RtspMediaPeriod period = (RtspMediaPeriod) this.second;
        period.handler.post(new PeriodRunnable(period, 0));
    }

    public String getTitle() {
        return ((JSONObject) this.first).optString("title");
    }

    /**
     * On SDK 29 and above the API 29 wrapper is returned; both wrap the platform controller's
     * transport controls.
     */
    public TransportControlsCompat getTransportControls() {
        MediaController.TransportControls transportControls = ((ControllerImplApi21) this.first).mediaController.getTransportControls();
        if (Build.VERSION.SDK_INT >= 29) {
            return new TransportControlsApi29(transportControls);
        }
        return new TransportControlsCompat(transportControls);
    }

    /**
     * A missing type reads as vod, so getCloudLink returns an empty string for items without a
     * type.
     */
    public String getType() {
        return ((JSONObject) this.first).optString("type", "vod");
    }

    public String getVodId() {
        return ((JSONObject) this.first).optString("vod_id");
    }

    // Lets a checked exception escape a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown unchanged and the
        // RuntimeException return value is never produced; callers write throw sneakyThrow(...)
        // only to end the statement.
        throw (T) thrown;
    }

    /** An RTSP session description as onDescribeResponse reads it: session attributes and media descriptions. */
    public static final class SessionDescription {
        /**
         * Keyed by attribute name; onDescribeResponse reads the range entry from it.
         */
        public final Map<String, String> attributes = new LinkedHashMap<>();
        /**
         * Empty by default, so a reply without media gives no tracks and fails with No playable
         * track.
         */
        public ImmutableList mediaDescriptions = ImmutableList.of();
    }

    /** A media session token: the platform token and the session's extra binder (null when it has none). */
    public static final class SessionToken {
        public final Object platformToken;
        /**
         * Null when the session has none; getPlaybackState then goes straight to the platform
         * controller.
         */
        public final SessionBinder extraBinder;

        public SessionToken(Object platformToken, SessionBinder extraBinder) {
            this.platformToken = platformToken;
            this.extraBinder = extraBinder;
        }

        public SessionBinder getExtraBinder() {
            return extraBinder;
        }
    }

    /**
     * A saved-state registry (kind 14): its owner, whether it was attached and restored, the
     * restored state, and the providers by key.
     */
    public static final class DrmConfigBuilder {
        public final Object owner;
        /**
         * Held by performSave while it iterates the providers.
         */
        public final Object lock = new Object();
        /**
         * A LinkedHashMap, so providers are saved in the order they were put.
         */
        public final Object providers = new LinkedHashMap();
        public boolean attached;
        public boolean restored;
        /**
         * The bundle found under the registry key at restore time, or null; performSave copies it
         * into every save.
         */
        public Object restoredState;

        public DrmConfigBuilder(androidx.savedstate.SavedStateRegistryOwner owner) {
            this.owner = owner;
        }

        /** Attaches to the owner's lifecycle; allowed while the owner is still initialized. */
        public void attach() {
            androidx.lifecycle.LifecycleOwner lifecycleOwner = (androidx.lifecycle.LifecycleOwner) owner;
            // Any state past INITIALIZED, even CREATED, makes attach throw.
            if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
                throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
            }
            attached = true;
        }
    }

    /** The pool a kind 4 holder draws its views from. */
    public static final class BackupRestoreBinding {
        /**
         * Held by a kind 4 holder in first; the pool is stored as given.
         */
        public final OvalViewHolder pool;

        public BackupRestoreBinding(OvalViewHolder pool) {
            this.pool = pool;
        }
    }
}
