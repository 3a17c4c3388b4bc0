/*
 * A two-slot mutable holder whose slots first and second carry a different state for each role.
 * The roles include a view-model lookup, a wake-lock switch, bitmap-source wrappers, a Glide
 * source-fetch callback and a synchronized linked queue. Others are a text accumulator that grows
 * from a String into a pooled StringBuilder, an int index map with positioned items, saved-state
 * registry helpers, view bounds searches, window-insets listeners and WebRTC SDP observers. Within
 * a role, calls must keep that role's slot layout: the accumulator keeps at most one slot filled,
 * the queue keeps head and tail null together, and the index map grows through ensureCapacity
 * before it shifts entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import androidx.constraintlayout.core.PriorityGoalRow;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.internal.ViewUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Multi-purpose holder; {@code kind} selects the role and what {@code first} and {@code second} hold.
 */
public final class StateHolder2 implements BitmapSource, DataFetcher.DataCallback, OutcomeCallback, OnApplyWindowInsetsListener, SdpObserver {
    /**
     * Set once by the constructor. onApplyWindowInsets switches on 17 and toString on 0, 7 and 15; every
     * other method casts first and second without checks, so it must only be called on a holder
     * built for its role.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Kind 0: first is the owner, and second is the LoaderStore that the store keeps under a key
     * built from LoaderStore's canonical name, so every holder built on the same store shares one
     * LoaderStore.
     */
    public StateHolder2(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.ViewModelStore store) {
        this.kind = 0;
        this.first = owner;
        // getClass() throws NullPointerException on a null store before any provider is built; the
        // same check is applied to extras.
        store.getClass();
        androidx.lifecycle.viewmodel.CreationExtras extras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        extras.getClass();
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(store, LoaderStore.FACTORY, extras);
        Class classRef = LoaderStore.class;
        String name = classRef.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot form the key.
        if (name != null) {
            this.second = (LoaderStore) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name), classRef);
        } else {
            Checks.illegalArgument("Local and anonymous classes can not be ViewModels");
            // If Checks.illegalArgument returns, throw null still raises NullPointerException, so
            // the constructor never completes with second unset.
            throw null;
        }
    }

    /**
     * The owner must also be a ViewModelStoreOwner, or the cast throws ClassCastException.
     */
    public static StateHolder2 create(androidx.lifecycle.LifecycleOwner owner) {
        return new StateHolder2(owner, ((androidx.lifecycle.ViewModelStoreOwner) owner).getViewModelStore());
    }

    /**
     * first must be a Context. second holds the wake lock, created lazily the first time enabled
     * is true, and the holder's monitor serializes the creation and the toggling.
     */
    public static void updateWakeLock(StateHolder2 wakeLockManager, boolean enabled, boolean stayAwake) {
        synchronized (wakeLockManager) {
            if (enabled) {
                if (((PowerManager.WakeLock) wakeLockManager.second) == null) {
                    // A result other than 0 (PERMISSION_GRANTED) leaves second null, so this call
                    // and any later disabled call return without touching a lock.
                    if (((Context) wakeLockManager.first).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        Logs.warn("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                        return;
                    }
                    PowerManager powerManager = (PowerManager) ((Context) wakeLockManager.first).getSystemService("power");
                    if (powerManager == null) {
                        Logs.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                        return;
                    }
                    PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
                    wakeLockManager.second = newWakeLock;
                    // Not reference-counted, so a single release undoes any number of earlier
                    // acquires.
                    newWakeLock.setReferenceCounted(false);
                }
            }
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager.second;
            if (wakeLock == null) {
                return;
            }
            // Only enabled together with stayAwake holds the lock; enabled with stayAwake false
            // still creates the lock but releases it.
            if (enabled && stayAwake) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture loadUri(Uri uri) {
        // first is the wrapped BitmapSource; its future is passed through a FunctionAdapter of
        // kind 11 bound to this holder.
        return FutureUtils.transform(((BitmapSource) this.first).loadUri(uri), new FunctionAdapter(this, 11));
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture loadMetadata(androidx.media3.common.MediaMetadata metadata) {
        com.google.common.util.concurrent.ListenableFuture result = ((BitmapSource) this.first).loadMetadata(metadata);
        // A null future from the wrapped source is returned as null, not transformed.
        if (result == null) {
            return null;
        }
        return FutureUtils.transform(result, new FunctionAdapter(this, 11));
    }

    /**
     * Text accumulator role: builders longer than 8192 characters are dropped rather than emptied
     * and pushed back into the pool; both slots end null, so hasData then returns false.
     */
    public final void clear() {
        StringBuilder sb = (StringBuilder) this.second;
        if (sb != null) {
            String[] padding = BuilderPool.padding;
            if (sb.length() <= 8192) {
                sb.delete(0, sb.length());
                BuilderPool.cache.push(sb);
            }
            this.second = null;
        }
        this.first = null;
    }

    /**
     * Index map role: -1 marks an empty slot; the array keeps its length while the positioned-item
     * list in second is dropped.
     */
    public final void clearIndices() {
        int[] indices = (int[]) this.first;
        if (indices != null) {
            Arrays.fill(indices, -1);
        }
        this.second = null;
    }

    /**
     * first is a StateRegistry. Each key is handed out once, because it is removed from the
     * restored bundle, so a second call with the same key returns null.
     */
    public final Bundle consumeRestoredState(String key) {
        StateRegistry registry = (StateRegistry) this.first;
        if (registry.restored) {
            Bundle restoredState = (Bundle) registry.restoredState;
            if (restoredState == null) {
                return null;
            }
            Bundle result = restoredState.containsKey(key) ? BundleReader.getBundle(key, restoredState) : null;
            restoredState.remove(key);
            // When the last key has been consumed, the registry's bundle is dropped, and later
            // calls return null straight away.
            if (restoredState.isEmpty()) {
                registry.restoredState = null;
            }
            return result;
        }
        // Reached before the registry has restored its state; null is returned if
        // StateErrors.illegalState itself returns.
        StateErrors.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
        return null;
    }

    @Override
    public final void onLoadFailed(Exception error) {
        // first is the LoadData this callback was made for, and second is the SourceLoader that
        // started it.
        SourceLoader loader = (SourceLoader) this.second;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.first;
        ModelLoader.LoadData activeRequest = loader.activeRequest;
        // The identity check forwards a failure only while the loader's active request is still
        // this one, so a callback from a superseded fetch is ignored.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.second;
            ModelLoader.LoadData currentRequest = (ModelLoader.LoadData) this.first;
            DecodeTask job = currentLoader.job;
            Key originalKey = currentLoader.originalKey;
            DataFetcher fetcher = currentRequest.fetcher;
            job.onSourceFailed(originalKey, error, fetcher, fetcher.getDataSource());
        }
    }

    public final void dump(String prefix, PrintWriter writer) {
        androidx.collection.SparseArrayCompat loaders = ((LoaderStore) this.second).loaders;
        // An empty LoaderStore prints nothing, not even the header.
        if (loaders.size() > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if (loaders.size() > 0) {
                if (loaders.valueAt(0) != null) {
                    StateErrors.fail();
                    return;
                }
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keyAt(0));
                writer.print(": ");
                throw null;
            }
        }
    }

    /**
     * Queue role: first is the head and second the tail; both are null for an empty queue, and the
     * monitor guards each change.
     */
    public final synchronized void enqueue(QueueNode node) {
        QueueNode tail = (QueueNode) this.second;
        if (tail != null) {
            tail.next = node;
            this.second = node;
        } else {
            // A missing tail with a head present means the head/tail pairing has been broken.
            if (((QueueNode) this.first) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.first = node;
            this.second = node;
        }
        // Wakes any thread waiting on this holder's monitor.
        notifyAll();
    }

    /**
     * The first allocation holds max(index, 10) + 1 slots, so index 3 gives 11. Later calls double
     * the length until it exceeds index: for length 11 and index 30 the length goes 22, then 44.
     * Every new slot starts at -1.
     */
    public final void ensureCapacity(int index) {
        int[] indices = (int[]) this.first;
        if (indices == null) {
            int[] created = new int[Math.max(index, 10) + 1];
            this.first = created;
            Arrays.fill(created, -1);
            return;
        }
        if (index < indices.length) {
            return;
        }
        int length = indices.length;
        while (length <= index) {
            length *= 2;
        }
        int[] grown = new int[length];
        this.first = grown;
        System.arraycopy(indices, 0, grown, 0, indices.length);
        // Re-read after the swap so that only the slots beyond the old length are filled with -1.
        int[] current = (int[]) this.first;
        Arrays.fill(current, indices.length, current.length, -1);
    }

    @Override
    public final void onDataReady(Object data) {
        SourceLoader loader = (SourceLoader) this.second;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.first;
        ModelLoader.LoadData activeRequest = loader.activeRequest;
        // Same staleness check as onLoadFailed.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.second;
            ModelLoader.LoadData currentRequest = (ModelLoader.LoadData) this.first;
            DiskCacheStrategy cachePolicy = currentLoader.cachePolicy;
            DataFetcher fetcher = currentRequest.fetcher;
            // Null data, or data from a source the cache policy will not store, goes straight to
            // onSourceReady at the end of this method.
            if (data != null && cachePolicy.isDataCacheable(fetcher.getDataSource())) {
                currentLoader.cachedData = data;
                // Keep the data and reschedule the job on its executor.
                DecodeTask job = currentLoader.job;
                job.runReason = 2;
                JobCallback callback = job.callback;
                (callback.useAlternatePool ? callback.alternateExecutor : callback.sourceExecutor).execute(job);
                return;
            }
            DecodeTask job = currentLoader.job;
            Key sourceKey = currentRequest.sourceKey;
            job.onSourceReady(sourceKey, data, fetcher, fetcher.getDataSource(), currentLoader.originalKey);
        }
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture decodeBytes(byte[] bytes) {
        return FutureUtils.transform(((BitmapSource) this.first).decodeBytes(bytes), new FunctionAdapter(this, 11));
    }

    public final boolean hasData() {
        // A stored empty String counts as data.
        return ((StringBuilder) this.second) != null || ((String) this.first) != null;
    }

    /**
     * A negative pid means no live process to check, so the package-wide grant is looked up by
     * package name; otherwise the runtime check uses the pid and uid. In both cases 0 means
     * granted.
     */
    public final boolean hasPermission(CallerInfo caller, String permission) {
        int pid = caller.pid;
        return (pid < 0 ? ((Context) this.first).getPackageManager().checkPermission(permission, caller.packageName) : ((Context) this.first).checkPermission(permission, pid, caller.uid)) == 0;
    }

    /**
     * first must hold the success Consumer and second the error Consumer, as onError expects.
     */
    @Override
    public final void onResult(Object value) {
        ((Consumer) this.first).accept(value);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 17 merges the insets of a ViewPager's children; every other kind takes the
        // bottom-sheet branch.
        switch (this.kind) {
            case 17:
                ViewPager layout = (ViewPager) this.second;
                // The view applies the insets first; if they come back consumed, nothing reaches
                // the children.
                WindowInsetsCompat applied = ViewInsets.applyInsets(view, insets);
                if (!applied.isConsumed()) {
                    // The Rect made by the kind-17 constructor is reused on each pass. It starts
                    // at the applied insets and keeps, for each side, the smallest inset any child
                    // leaves.
                    Rect rect = (Rect) this.first;
                    rect.left = applied.getSystemWindowInsetLeft();
                    rect.top = applied.getSystemWindowInsetTop();
                    rect.right = applied.getSystemWindowInsetRight();
                    rect.bottom = applied.getSystemWindowInsetBottom();
                    int childCount = layout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsCompat childInsets = ViewInsets.dispatchInsets(layout.getChildAt(i), applied);
                        rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                    }
                    // Example: a top inset of 50 with children returning 0 and 50 yields top 0, so
                    // only what every child left is passed on.
                    return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return applied;
            default:
                // first holds the sheet configuration and second the view's padding as first
                // recorded, so each pass adds to the recorded padding and repeated passes do not
                // stack.
                SheetInsetsConfig config = (SheetInsetsConfig) this.first;
                ViewUtils.RelativePadding initialPadding = (ViewUtils.RelativePadding) this.second;
                int start = initialPadding.start;
                int end = initialPadding.end;
                int bottom = initialPadding.bottom;
                Insets systemInsets = insets.getInsets(519);
                Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) config.behavior;
                int insetTop = systemInsets.top;
                int insetRight = systemInsets.right;
                int insetLeft = systemInsets.left;
                bottomSheetBehavior.insetTop = insetTop;
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean paddingBottomEnabled = bottomSheetBehavior.paddingBottomSystemWindowInsets;
                if (paddingBottomEnabled) {
                    int insetBottom = insets.getSystemWindowInsetBottom();
                    bottomSheetBehavior.insetBottom = insetBottom;
                    // Example: recorded bottom 16 with a system bottom inset of 48 gives padding
                    // 64 on every pass.
                    paddingBottom = insetBottom + bottom;
                }
                if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
                    // In right-to-left layout the left side takes the recorded end padding: end 8
                    // with a left inset of 24 gives 32.
                    paddingLeft = (isRtl ? end : start) + insetLeft;
                }
                if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
                    paddingRight = (isRtl ? start : end) + insetRight;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                boolean changed = false;
                // changed is set only when a margin really differs, so setLayoutParams runs only
                // when a margin actually changes.
                if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != insetLeft) {
                    marginLayoutParams.leftMargin = insetLeft;
                    changed = true;
                }
                if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != insetRight) {
                    marginLayoutParams.rightMargin = insetRight;
                    changed = true;
                }
                if (bottomSheetBehavior.marginTopSystemWindowInsets && marginLayoutParams.topMargin != systemInsets.top) {
                    marginLayoutParams.topMargin = systemInsets.top;
                    changed = true;
                }
                if (changed) {
                    view.setLayoutParams(marginLayoutParams);
                }
                // Top padding keeps the view's current value; only left, right and bottom follow
                // the insets.
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                boolean applyGestureInsets = config.applyGestureInsets;
                if (applyGestureInsets) {
                    bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
                }
                // updatePeekHeight runs only when a bottom or gesture inset was stored on the
                // behavior in this pass.
                if (paddingBottomEnabled || applyGestureInsets) {
                    bottomSheetBehavior.updatePeekHeight();
                }
                // The original insets are returned unconsumed.
                return insets;
        }
    }

    /**
     * A failed creation sends nothing to the peer.
     */
    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the constructor taking a DescriptionTarget sets second; a holder built with a
        // Runnable ignores this callback.
        DescriptionTarget target = (DescriptionTarget) this.second;
        if (target != null) {
            int targetKind = target.kind;
            int peerId = target.peerId;
            PeerConnection peerConnection = target.connection;
            VoiceChatManager session = target.session;
            switch (targetKind) {
                case 0:
                    // The local description is set with a holder whose Runnable is null, so its
                    // onSetSuccess does nothing, and the message goes out without waiting for that
                    // result.
                    peerConnection.setLocalDescription(new StateHolder2((Runnable) null), sessionDescription);
                    JSONObject offer = new JSONObject();
                    // If put throws, the exception is swallowed and the offer is sent without an
                    // sdp field; the answer branch behaves the same way.
                    try {
                        offer.put("sdp", sessionDescription.description);
                    } catch (Exception ignored) {
                    }
                    session.owner.sendToMember(peerId, "voice_offer", offer);
                    return;
                default:
                    session.getClass();
                    peerConnection.setLocalDescription(new StateHolder2((Runnable) null), sessionDescription);
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("sdp", sessionDescription.description);
                    } catch (Exception ignored) {
                    }
                    session.owner.sendToMember(peerId, "voice_answer", answer);
                    return;
            }
        }
    }

    @Override
    public final void onSetFailure(String str) {
    }

    @Override
    public final void onSetSuccess() {
        // Holders built around a DescriptionTarget leave first null, so for them this does
        // nothing.
        Runnable runnable = (Runnable) this.first;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onError(Throwable error) {
        ((Consumer) this.second).accept(error);
    }

    /**
     * first is a StateRegistry. The RecreatorProvider is created once and then reused, and class
     * names go into a LinkedHashSet, so registering twice keeps one entry in insertion order.
     */
    public final void registerSavedStateClass() {
        if (!((StateRegistry) this.first).savingAllowed) {
            StateErrors.illegalState("Can not perform this action after onSaveInstanceState");
            return;
        }
        if (((RecreatorProvider) this.second) == null) {
            this.second = new RecreatorProvider(this);
        }
        try {
            // Reflection confirms that a no-argument constructor exists before the name is
            // recorded; without one, nothing is added.
            RecreatedComponent.class.getDeclaredConstructor(new Class[0]);
            RecreatorProvider provider = (RecreatorProvider) this.second;
            if (provider != null) {
                String name = RecreatedComponent.class.getName();
                ((LinkedHashSet) provider.classNames).add(name);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + RecreatedComponent.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
        }
    }

    /**
     * Example: 11 slots, start 2, count 3. Entries 5..10 move down to 2..7, slots 8..10 become -1,
     * items at positions 2–4 are dropped, and positions 5 and above drop by 3. A start past the
     * array leaves both the array and the items untouched.
     */
    public final void removeRange(int start, int count) {
        int[] indices = (int[]) this.first;
        if (indices == null || start >= indices.length) {
            return;
        }
        int end = start + count;
        // Grows the array when end reaches its length, so the copy's source range stays inside it.
        ensureCapacity(end);
        int[] current = (int[]) this.first;
        System.arraycopy(current, end, current, start, current.length - start - count);
        int[] shifted = (int[]) this.first;
        Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
        List items = (ArrayList) this.second;
        if (items != null) {
            // Walks backwards so that removing an item does not shift the ones still to visit.
            for (int index = items.size() - 1; index >= 0; index--) {
                PositionedItem item = (PositionedItem) ((ArrayList) this.second).get(index);
                int position = item.position;
                if (position >= start) {
                    // Positions inside [start, end) pointed at removed entries and are deleted.
                    if (position < end) {
                        ((ArrayList) this.second).remove(index);
                    } else {
                        item.position = position - count;
                    }
                }
            }
        }
    }

    /**
     * Text accumulator: the first append stores only a String. The second moves that text into a
     * pooled builder and clears first, so at most one slot is ever set. Example: "a" then 'b' ends
     * with first null and the builder holding "ab".
     */
    public final void appendChar(char c) {
        StringBuilder sb = (StringBuilder) this.second;
        if (sb != null) {
            sb.append(c);
        } else if (((String) this.first) != null) {
            StringBuilder builder = BuilderPool.borrow();
            this.second = builder;
            builder.append((String) this.first);
            this.first = null;
            ((StringBuilder) this.second).append(c);
        } else {
            this.first = String.valueOf(c);
        }
    }

    /**
     * Returns null when empty without waiting; removing the last node also clears the tail so both
     * slots stay null together.
     */
    public final synchronized QueueNode pop() {
        QueueNode head;
        head = (QueueNode) this.first;
        if (head != null && (this.first = head.next) == null) {
            this.second = null;
        }
        return head;
    }

    /**
     * Same accumulation as appendChar; a null str on an empty holder leaves it empty.
     */
    public final void appendString(String str) {
        StringBuilder sb = (StringBuilder) this.second;
        if (sb != null) {
            sb.append(str);
        } else if (((String) this.first) != null) {
            StringBuilder builder = BuilderPool.borrow();
            this.second = builder;
            builder.append((String) this.first);
            this.first = null;
            ((StringBuilder) this.second).append(str);
        } else {
            this.first = str;
        }
    }

    public final void registerSavedStateProvider(String key, androidx.savedstate.SavedStateRegistry.SavedStateProvider provider) {
        // Fails with NullPointerException on a null provider before the lock is taken.
        provider.getClass();
        StateRegistry registry = (StateRegistry) this.first;
        synchronized (registry.lock) {
            // A duplicate key throws and keeps the provider already registered under it.
            if (!((LinkedHashMap) registry.providers).containsKey(key)) {
                ((LinkedHashMap) registry.providers).put(key, provider);
                return;
            }
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }

    /**
     * Collapses the builder into first and returns it through BuilderPool.release, so later
     * appends start again from a String. An empty holder yields "" without storing it.
     */
    public final String flushText() {
        StringBuilder sb = (StringBuilder) this.second;
        if (sb != null) {
            this.first = sb.toString();
            BuilderPool.release((StringBuilder) this.second);
            this.second = null;
            return (String) this.first;
        }
        String str = (String) this.first;
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * Linear scan, under the registry lock, for the entry with exactly this key; null when it is
     * absent.
     */
    public final androidx.savedstate.SavedStateRegistry.SavedStateProvider findSavedStateProvider() {
        StateRegistry registry = (StateRegistry) this.first;
        synchronized (registry.lock) {
            Iterator it = ((LinkedHashMap) registry.providers).entrySet().iterator();
            androidx.savedstate.SavedStateRegistry.SavedStateProvider provider;
            do {
                boolean hasNext = it.hasNext();
                provider = null;
                if (!hasNext) {
                    return null;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                androidx.savedstate.SavedStateRegistry.SavedStateProvider value = (androidx.savedstate.SavedStateRegistry.SavedStateProvider) entry.getValue();
                if (ObjectChecks.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    provider = value;
                }
            } while (provider == null);
            return provider;
        }
    }

    /**
     * Walks from from toward to, excluding to: from 5 to 0 visits 5, 4, 3, 2, 1. The first child
     * matching preferredFlags returns at once; otherwise the last child visited that matches
     * acceptableFlags wins. Zero flags skip that test.
     */
    public final View findMatchingView(int from, int to, int preferredFlags, int acceptableFlags) {
        BoundsCheck check = (BoundsCheck) this.second;
        BoundsCallback callback = (BoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int step = from >= to ? -1 : 1;
        View view = null;
        for (int index = from; index != to; index += step) {
            View child = callback.childAt(index);
            int childStart = callback.childStart(child);
            int childEnd = callback.childEnd(child);
            // The single BoundsCheck in second is overwritten for every child, so nothing is
            // allocated per step.
            check.parentStart = parentStart;
            check.parentEnd = parentEnd;
            check.childStart = childStart;
            check.childEnd = childEnd;
            if (preferredFlags != 0) {
                check.flags = preferredFlags;
                if (check.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                check.flags = acceptableFlags;
                if (check.matches()) {
                    view = child;
                }
            }
        }
        return view;
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder(128);
                sb.append("LoaderManager");
                sb.append("{");
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" in ");
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) this.first;
                if (owner == null) {
                    sb.append("null");
                } else {
                    String simpleName = owner.getClass().getSimpleName();
                    // Anonymous classes have an empty simple name, so the text after the last '.'
                    // of the full name is used instead.
                    if (simpleName.length() <= 0) {
                        simpleName = owner.getClass().getName();
                        int lastIndexOf = simpleName.lastIndexOf(46);
                        if (lastIndexOf > 0) {
                            simpleName = simpleName.substring(lastIndexOf + 1);
                        }
                    }
                    sb.append(simpleName);
                    sb.append("{");
                    sb.append(Integer.toHexString(System.identityHashCode(owner)));
                }
                sb.append("}}");
                return sb.toString();
            case 7:
                String str = "[ ";
                // With no ValueGrid in first, the output is "[ ] " followed by null; the kind-7
                // constructor leaves first unset.
                if (((ValueGrid) this.first) != null) {
                    int index = 0;
                    while (index < 9) {
                        StringBuilder builder = TextBuilders.from(str);
                        builder.append(((ValueGrid) this.first).values[index]);
                        builder.append(" ");
                        index++;
                        str = builder.toString();
                    }
                }
                StringBuilder result = TextJoin.concat(str, "] ");
                result.append((ValueGrid) this.first);
                return result.toString();
            case 15:
                // Kind 15 shows the accumulated text without flushing the builder back to the
                // pool.
                StringBuilder pending = (StringBuilder) this.second;
                if (pending != null) {
                    return pending.toString();
                }
                String text = (String) this.first;
                return text != null ? text : "";
            default:
                return super.toString();
        }
    }

    public final boolean isViewInBounds(View view) {
        BoundsCheck check = (BoundsCheck) this.second;
        BoundsCallback callback = (BoundsCallback) this.first;
        int parentStart = callback.parentStart();
        int parentEnd = callback.parentEnd();
        int childStart = callback.childStart(view);
        int childEnd = callback.childEnd(view);
        check.parentStart = parentStart;
        check.parentEnd = parentEnd;
        check.childStart = childStart;
        check.childEnd = childEnd;
        // Same check as in findMatchingView, but with a fixed flag set rather than flags chosen by
        // the caller.
        check.flags = 24579;
        return check.matches();
    }

    public final void insertRange(int start, int count) {
        int[] indices = (int[]) this.first;
        if (indices == null || start >= indices.length) {
            return;
        }
        int end = start + count;
        ensureCapacity(end);
        int[] current = (int[]) this.first;
        System.arraycopy(current, start, current, end, current.length - start - count);
        // Example: start 2, count 3 moves entries 2..7 of an 11-slot array to 5..10 and sets 2..4
        // to -1. The last count entries fall off the end, and items at position 2 or above move up
        // by 3.
        Arrays.fill((int[]) this.first, start, end, -1);
        List items = (ArrayList) this.second;
        if (items != null) {
            for (int index = items.size() - 1; index >= 0; index--) {
                PositionedItem item = (PositionedItem) ((ArrayList) this.second).get(index);
                int position = item.position;
                if (position >= start) {
                    item.position = position + count;
                }
            }
        }
    }

    public StateHolder2(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    public StateHolder2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 4 starts with an empty AtomicReference in first and a new PendingQueue in second.
     */
    public StateHolder2() {
        this.kind = 4;
        this.first = new AtomicReference<>();
        this.second = new PendingQueue(0);
    }

    /**
     * Kind 7 keeps the row in second and leaves first null.
     */
    public StateHolder2(PriorityGoalRow owner) {
        this.kind = 7;
        this.second = owner;
    }

    public StateHolder2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 11 pairs the request in first with its loader in second, the layout that onLoadFailed
     * and onDataReady read.
     */
    public StateHolder2(SourceLoader loader, ModelLoader.LoadData request) {
        this.kind = 11;
        this.second = loader;
        this.first = request;
    }

    public StateHolder2(BoundsCallback callback) {
        this.kind = 16;
        this.first = callback;
        BoundsCheck check = new BoundsCheck();
        // flags starts at 0 and is overwritten before each match, as findMatchingView and
        // isViewInBounds do.
        check.flags = 0;
        this.second = check;
    }

    /**
     * Both SDP constructors use kind 20. This one runs its Runnable in onSetSuccess and ignores
     * onCreateSuccess.
     */
    public StateHolder2(Runnable onSet) {
        this.kind = 20;
        this.first = onSet;
        this.second = null;
    }

    /**
     * This one sends the created description in onCreateSuccess, and its onSetSuccess does
     * nothing.
     */
    public StateHolder2(DescriptionTarget target) {
        this.kind = 20;
        this.first = null;
        this.second = target;
    }

    public StateHolder2(ViewPager layout) {
        this.kind = 17;
        this.second = layout;
        this.first = new Rect();
    }

    public StateHolder2(String rootId, Bundle extras) {
        this.kind = 1;
        // A null root id is rejected; extras may be null.
        if (rootId == null) {
            Checks.illegalArgument("The root id in BrowserRoot cannot be null. Use null for BrowserRoot instead");
            throw null;
        }
        this.first = rootId;
        this.second = extras;
    }

    public StateHolder2(MessageTarget target, Looper looper) {
        this.kind = 2;
        this.second = target;
        // Messages are handled by HandlerCallback of kind 2 bound to this holder, on the thread of
        // the given looper.
        this.first = new Handler(looper, new HandlerCallback(this, 2));
    }

    /**
     * A bottom sheet's inset state as the default branch of onApplyWindowInsets writes it: the top,
     * bottom and gesture bottom insets, which sides take padding or margins; updatePeekHeight()
     * recomputes the peek height.
     */
    public static final class BottomSheetBehavior {
        public int insetTop;
        public int insetBottom;
        public int gestureInsetBottom;
        public boolean paddingBottomSystemWindowInsets;
        public boolean paddingLeftSystemWindowInsets;
        public boolean paddingRightSystemWindowInsets;
        public boolean marginLeftSystemWindowInsets;
        public boolean marginRightSystemWindowInsets;
        public boolean marginTopSystemWindowInsets;
        public int peekHeight;

        public void updatePeekHeight() {
            // Example: insetBottom 48 and gestureInsetBottom 24 give a peek height of 72.
            peekHeight = insetBottom + gestureInsetBottom;
        }
    }
}
