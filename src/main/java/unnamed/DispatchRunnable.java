/*
 * One Runnable type for many small posted tasks. Each instance carries an owner, an int and a
 * payload, and run switches on kind to decide what they mean and how to cast them, so every
 * constructor call must pair a kind with matching owner and payload types. The int field acts as a
 * request id, event code, progress value, duration or timeout depending on kind. The work includes
 * danmaku load completion, forwarding events to listeners, returning a media session command
 * result, a danmaku lookup for a playback service, centring a RecyclerView item, danmaku matching
 * and results for VideoActivity, and re-syncing a danmaku view with its player. Matching (kind 8)
 * posts kind 10 or 11 tasks back to the main thread, and the result kinds drop answers the
 * activity reports as stale.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.DanmakuCache;
import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import androidx.media3.common.util.Assertions;
import androidx.media3.session.IMediaSession;
import androidx.media3.session.SessionResult;

public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run; values without their own case, such as 11, run the default
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object payload;

    /**
     * Builds a kind 0 task; the Triple's first, second and third items must be a
     * DanmakuLoadCallback, a PlayerHolder and a DanmakuPresenter, as case 0 casts them.
     */
    public DispatchRunnable(DanmakuPresenter owner, int position, kotlin.Triple payload, Danmaku danmaku) {
        this(owner, payload, position, 0);
    }

    /**
     * A task with only an owner, e.g. kind 19: a DanmakuPresenter re-syncing its view with the
     * player.
     */
    public DispatchRunnable(Object owner, int type) {
        this(owner, null, 0, type);
    }

    /**
     * Sets the same fields as the next constructor; Java picks between the two by the order of the
     * int and Object arguments.
     */
    public DispatchRunnable(Object owner, int position, Object payload, int type) {
        this.kind = type;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    public DispatchRunnable(Object owner, Object payload, int position, int type) {
        this.kind = type;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.owner;
        int generation = this.position;
        Object payload = this.payload;
        switch (kind) {
            case 0 -> {
                DanmakuPresenter presenter = (DanmakuPresenter) target;
                int requestId = generation;
                kotlin.Triple sessionPair = (kotlin.Triple) payload;
                // The callback fires only if no newer request has replaced this one and the holder
                // still uses the same presenter; otherwise the result is dropped silently.
                if (requestId != presenter.requestId) return;
                if (((PlayerHolder) sessionPair.getSecond()).danmakuPresenter != (DanmakuPresenter) sessionPair.getThird()) {
                    return;
                }
                ((DanmakuLoadCallback) sessionPair.getFirst()).onReady();
            }
            case 1 -> {
                EventDispatcher host = (EventDispatcher) target;
                int event = generation;
                Object msg = payload;
                host.target.dispatch(event, msg);
            }
            case 2 -> {
                MediaItemHolder holder = (MediaItemHolder) target;
                DownloadCallback listener = (DownloadCallback) payload;
                int progress = generation;
                // Progress is reported together with the holder's window index and period id.
                listener.onProgress(holder.windowIndex, holder.periodId, progress);
            }
            case 3 -> {
                CopyOnWriteArraySet<ListenerHolder> listeners = (CopyOnWriteArraySet<ListenerHolder>) target;
                int type = generation;
                androidx.media3.common.util.ListenerSet.Event execute = (androidx.media3.common.util.ListenerSet.Event) payload;
                // The copy-on-write set lets listeners be added or removed while this loop
                // iterates. Released holders are skipped, and a type of -1 invokes the event
                // without recording a flag.
                for (ListenerHolder holder : listeners) {
                    if (holder.released) {
                        continue;
                    }
                    if (type != -1) {
                        holder.flagsBuilder.add(type);
                    }
                    holder.pending = true;
                    execute.invoke(holder.listener);
                }
            }
            case 4 -> {
                final MediaSessionImpl session = (MediaSessionImpl) target;
                Future future = (Future) payload;
                int resultCode = generation;
                SessionResult result;
                try {
                    // get() blocks if the future has not finished; a cancelled future becomes
                    // SessionResult code 1 (RESULT_INFO_SKIPPED), and a failed or interrupted one
                    // becomes -1 (RESULT_ERROR_UNKNOWN).
                    result = (SessionResult) future.get();
                    Assertions.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    androidx.media3.common.util.Log.w("MCImplBase", "Session operation cancelled", e);
                    result = new SessionResult(1);
                } catch (ExecutionException e) {
                    androidx.media3.common.util.Log.w("MCImplBase", "Session operation failed", e);
                    result = new SessionResult(-1);
                } catch (InterruptedException e) {
                    androidx.media3.common.util.Log.w("MCImplBase", "Session operation failed", e);
                    result = new SessionResult(-1);
                }
                final IMediaSession iSession;
                iSession = session.iSession;
                // Nothing is sent when there is no session binder, and a RemoteException while
                // sending is only logged.
                if (iSession != null) {
                    try {
                        iSession.onControllerResult(session.controllerStub, resultCode, result.toBundle());
                    } catch (RemoteException e) {
                        androidx.media3.common.util.Log.w("MCImplBase", "Error in sending");
                    }
                }
            }
            case 5 -> {
                PairDispatcher dispatcher = (PairDispatcher) target;
                Pair pair = (Pair) payload;
                int eventType = generation;
                ((PeriodEventListener) dispatcher.owner.listener).onPeriodEvent((Integer) pair.first, (PeriodId) pair.second, eventType);
            }
            case 6 -> {
                PlaybackService service = (PlaybackService) target;
                DanmakuRequest request = (DanmakuRequest) payload;
                int durationSec = generation;
                try {
                    // Only a cached request that has a source triggers delivery. Its pending
                    // Result is removed, so it is posted at most once, and only while the service
                    // runs. Any exception here abandons the lookup.
                    DanmakuRequest cached = DanmakuRepository.find(durationSec, request.key);
                    if (cached != null && cached.source != null) {
                        Result newResult = (Result) DanmakuRepository.pending.remove(cached.key);
                        if (newResult != null && PlaybackService.running) {
                            App.postOnMain(new ActionTask(19, service, cached, newResult));
                        }
                    }
                } catch (Exception ignored) {
                    // lookup failures are ignored
                }
            }
            case 7 -> {
                RecyclerView recyclerView = (RecyclerView) target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) payload;
                int pos = generation;
                // Centres the item horizontally. Example: width 1000 with paddings 20 and 20 gives
                // 960 available and a centre at 500; a child at left 700 and width 100 has its
                // centre at 750, so the list scrolls by 250. An item with no view, or a list not
                // yet measured, is left alone.
                View view = layoutManager.findViewByPosition(pos);
                if (view == null) return;
                int availWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
                if (availWidth <= 0) return;
                int center = recyclerView.getPaddingLeft() + availWidth / 2;
                int childCenter = view.getLeft() + view.getWidth() / 2;
                int diff = childCenter - center;
                if (diff != 0) recyclerView.smoothScrollBy(diff, 0);
            }
            case 8 -> {
                VideoActivity activity = (VideoActivity) target;
                DanmakuMatchContext context = (DanmakuMatchContext) payload;
                int timeoutMs = generation;
                try {
                    // A non-empty cache is delivered as kind 10; otherwise a remote match is
                    // delivered as kind 11 (the default branch); a DanmakuMatchException is posted
                    // as an ErrorTask. Each carries the int so the activity can discard stale
                    // answers.
                    DanmakuCache cache = DanmakuCache.find(context);
                    if (cache == null || cache.toDanmaku().isEmpty()) {
                        DanmakuSearchItem remote = DanmakuMatcher.match(context);
                        App.postOnMain(new DispatchRunnable(activity, remote, timeoutMs, 11));
                    } else App.postOnMain(new DispatchRunnable(activity, cache, timeoutMs, 10));
                } catch (DanmakuMatchException e) {
                    App.postOnMain(new ErrorTask(activity, timeoutMs, e, 1));
                }
            }
            case 9 -> {
                VideoActivity activity = (VideoActivity) target;
                final int timeoutMs = generation;
                ArrayList<DanmakuSearchItem> results = (ArrayList) payload;
                if (!activity.isStaleRequest(timeoutMs)) {
                    activity.danmakuAdapter.setItems(results);
                    // 8 is View.GONE and 0 is View.VISIBLE: an empty list hides the results and
                    // shows the hint text, and a non-empty one does the reverse and clears the
                    // hint.
                    activity.binding.control.danmakuPanel.resultList.setVisibility(results.isEmpty() ? 8 : 0);
                    activity.binding.control.danmakuPanel.emptyHint.setVisibility(results.isEmpty() ? 0 : 8);
                    activity.binding.control.danmakuPanel.emptyHint.setText(results.isEmpty() ? activity.getString(R.string.danmaku_empty_hint) : "");
                }
            }
            case 10 -> {
                VideoActivity activity = (VideoActivity) target;
                int timeoutMs = generation;
                DanmakuCache cache = (DanmakuCache) payload;
                // Cached danmaku are applied without a search item, unlike the default branch,
                // which passes the picked item along.
                if (!activity.isStaleRequest(timeoutMs)) activity.applyDanmaku(cache.toDanmaku(), null);
            }
            case 19 -> {
                // Puts the comments at the player's position, and lets them run only while the
                // player plays. A view without loaded comments is left alone.
                DanmakuPresenter presenter = (DanmakuPresenter) target;
                androidx.media3.common.Player player = presenter.source;
                if (player == null || !presenter.view.isPrepared()) return;
                presenter.view.seekTo(player.getCurrentPosition());
                if (player.isPlaying()) presenter.view.resume();
                else presenter.view.pause();
            }
            default -> {
                VideoActivity activity = (VideoActivity) target;
                final int timeoutMs = generation;
                DanmakuSearchItem picked = (DanmakuSearchItem) payload;
                // Reached for kind 11 as posted by case 8, and for any other kind without its own
                // case.
                if (!activity.isStaleRequest(timeoutMs)) activity.applyDanmaku(picked.toDanmaku(), picked);
            }
        }
    }
}
