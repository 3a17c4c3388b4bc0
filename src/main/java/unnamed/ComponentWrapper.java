/*
 * Adapts one object to many unrelated callback interfaces. Each instance wraps a single delegate,
 * and every method that uses it casts it to the type that method expects, so such a method only
 * works when the constructor was given that type. The int constructor builds its own delegate from
 * a code, bind checks a row layout before wrapping it, and the other constructors store what they
 * are given. Several methods, such as the segment index ones, ignore the delegate and return fixed
 * values.
 */
package unnamed;

import android.app.Notification;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.view.menu.MenuBuilder;
import android.view.ViewConfiguration;
import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.view.ViewConfigurationCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.Option;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ComponentWrapper implements SourceListener, SegmentIndex, Callback, BoundsCallback, DifferentialMotionFlingTarget, Option.CacheKeyUpdater, UriFetcher, DatabaseDriver, AccessibilityViewCommand, ActionModeCallback, ResultListener, ViewBinding, WatchPartyCallback {
    // Wrapped object; its type depends on which of the interfaces is in use.
    public Object delegate;


    /**
     * Turns parcelled media items back into MediaBrowser.MediaItem objects for a
     * MediaBrowserService.Result. A list gives a list, one Parcel gives one item, and anything
     * else, null included, sends null. Each parcel is rewound to position 0 because reading starts
     * at the current position. It is recycled afterwards, so the caller can't reuse its parcels
     * after this call.
     */
    public void sendResult(final Object o) {
        final MediaBrowserService.Result result = (MediaBrowserService.Result) this.delegate;
        if (o instanceof List) {
            final List list = (List) o;
            // Sized to the input, and filled in input order, so two parcels yield a two-item list
            // in the same order.
            final ArrayList list2 = new ArrayList(list.size());
            for (final Parcel parcel : (List<Parcel>) list) {
                parcel.setDataPosition(0);
                list2.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result.sendResult((List) list2);
            return;
        }
        if (o instanceof Parcel) {
            final Parcel parcel2 = (Parcel) o;
            parcel2.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
            return;
        }
        result.sendResult((Object) null);
    }


    /**
     * Packs the parent id and both option bundles into one Bundle, adding a copy of the items made
     * with MediaBrowserCompat.MediaItem.CREATOR only when list is not null. A null list just
     * leaves the item list key out. The bundle is then sent through the delegate Messenger, and
     * send failures surface as the declared RemoteException.
     */
    public void notifyChildrenChanged(final String s, final List list, final Bundle bundle, final Bundle bundle2) throws RemoteException {
        final Bundle data = new Bundle();
        data.putString("data_media_item_id", s);
        data.putBundle("data_options", bundle);
        data.putBundle("data_notify_children_changed_options", bundle2);
        if (list != null) {
            data.putParcelableArrayList("data_media_item_list", SyncUtils.copyParcelableList(list, MediaBrowserCompat.MediaItem.CREATOR));
        }
        final Message obtain = Message.obtain();
        obtain.what = 3;
        obtain.arg1 = 2;
        obtain.setData(data);
        ((Messenger) this.delegate).send(obtain);
    }


    @Override
    public void onSuccess() {
        ((WatchPartyDialogFragment) this.delegate).close(true, false);
    }


    @Override
    public MediaSecret get() {
        return ((LiveActivity) this.delegate).currentItem();
    }


    /**
     * Shows WatchPartyActivity's message for the error code as a toast, without touching the
     * delegate.
     */
    @Override
    public void onError(final String s) {
        MediaSecret.showToast(WatchPartyActivity.getErrorMessage(s));
    }


    /**
     * Routes a session item. Anything whose type is not live opens VideoActivity. A live item is
     * stored as the activity's pendingItem in both remaining cases. If its source_id is empty or
     * equals the URL of LiveState's current config, the current groups are shown at once.
     * Otherwise the config found for that id is loaded first, and a LiveSwitchTask carries the
     * activity and the item. For example, source_id "b" while config "a" is loaded takes the load
     * path.
     */
    @Override
    public void onSessionUpdate(final MediaSecret go) {
        final LiveActivity delegate = (LiveActivity) this.delegate;
        if (!go.getType().equals("live")) {
            VideoActivity.start(delegate, go);
            return;
        }
        // optString yields an empty string rather than null when source_id is absent, so items
        // without a source take the show-groups path.
        final String optString = ((JSONObject) go.first).optString("source_id");
        if (optString.isEmpty() || optString.equals(LiveState.instance.getConfig().getUrl())) {
            delegate.pendingItem = go;
            delegate.showGroups(LiveActivity.currentLive().getGroups());
            return;
        }
        delegate.pendingItem = go;
        LiveState.load(Config.find(optString, 1), new LiveSwitchTask(delegate, go, 3));
    }


    /**
     * Bounds for a vertical layout: the usable area runs from the top padding to the height minus
     * the bottom padding. For example, height 1000 with bottom padding 20 ends at 980.
     */
    @Override
    public int parentStart() {
        return ((RecyclerView.LayoutManager) this.delegate).getPaddingTop();
    }


    @Override
    public int parentEnd() {
        final RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.delegate;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }


    /**
     * Child edges include decorations and margins. A child whose decorated top is 100 with a 10px
     * top margin starts at 90; childEnd widens the bottom the same way.
     */
    @Override
    public int childStart(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.delegate).getDecoratedTop(view) - layoutParams.topMargin;
    }


    @Override
    public int childEnd(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.delegate).getDecoratedBottom(view) + layoutParams.bottomMargin;
    }


    @Override
    public boolean isExplicit() {
        return true;
    }


    @Override
    public boolean isReady() {
        return true;
    }


    @Override
    public View childAt(final int n) {
        return ((RecyclerView.LayoutManager) this.delegate).getChildAt(n);
    }


    /**
     * A zero velocity is refused without stopping the running fling. Any other value first ends
     * the current fling, then starts a new one truncated to an int, so 1500.7 becomes 1500.
     */
    @Override
    public boolean startDifferentialMotionFling(final float n) {
        if (n == 0.0f) {
            return false;
        }
        this.stopDifferentialMotionFling();
        ((NestedScrollView) this.delegate).fling((int) n);
        return true;
    }


    @Override
    public void stopDifferentialMotionFling() {
        // A zero-velocity fling replaces, and so ends, the running one.
        ((NestedScrollView) this.delegate).fling(0);
    }


    /**
     * The platform's vertical scroll factor for this view's context, with its sign flipped.
     */
    @Override
    public float getScaledScrollFactor() {
        final NestedScrollView view = (NestedScrollView) this.delegate;
        return -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(view.getContext()), view.getContext());
    }

    /**
     * The segment index methods describe a single segment whatever the arguments: count 1, first
     * index 0, start time 0, and a duration equal to the second argument.
     */
    @Override
    public long count(final long n) {
        return 1L;
    }

    @Override
    public long availableCount(final long n, final long n2) {
        return 1L;
    }

    @Override
    public long timeOf(final long n) {
        return 0L;
    }

    @Override
    public long firstAvailableIndex(final long n, final long n2) {
        return 0L;
    }

    @Override
    public long durationOf(final long n, final long n2) {
        return n2;
    }

    @Override
    public long indexOf(final long n, final long n2) {
        return 0L;
    }

    @Override
    public long nextAvailableTime(final long n, final long n2) {
        return -9223372036854775807L;
    }

    /**
     * Every segment number maps to the same LoadParams delegate, which matches the single-segment
     * answers around it.
     */
    @Override
    public LoadParams uriOf(final long n) {
        return (LoadParams) this.delegate;
    }

    /**
     * A null delegate is allowed and makes this a no-op; otherwise the consumer receives
     * Boolean.TRUE.
     */
    @Override
    public void onDone() {
        final Consumer consumer = (Consumer) this.delegate;
        if (consumer != null) {
            consumer.accept(Boolean.TRUE);
        }
    }

    @Override
    public long firstIndex() {
        return 0L;
    }

    /**
     * Parses a manifest with a fresh parser from the delegate factory, using the request URI's
     * string as the base. The null encoding leaves detection to the parser. A parser error caused
     * by an IOException is rethrown as that IOException, so callers see the I/O failure; every
     * other parse error becomes a ManifestException.
     */
    @Override
    public Object fetch(final Uri uri, final FetchOptions fetchOptions) throws IOException, ManifestException {
        try {
            final XmlPullParser pullParser = ((XmlPullParserFactory) this.delegate).newPullParser();
            pullParser.setInput(fetchOptions, (String) null);
            return (StreamManifest) new ManifestReader(uri.toString()).read(pullParser);
        } catch (final XmlPullParserException ex) {
            if (ex.getDetail() instanceof IOException) {
                throw (IOException) ex.getDetail();
            }
            throw ManifestException.wrap(null, ex);
        }
    }


    /**
     * Returns false for every item, so this callback never claims a menu click.
     */
    @Override
    public boolean onMenuItemClicked(final MenuBuilder menu, final MenuItem menuItem) {
        return false;
    }


    /**
     * If the overflow menu is still showing, nobody is notified. Otherwise each registered menu
     * provider is told its menu closed, in list order. Iterating a CopyOnWriteArrayList walks a
     * snapshot, so a provider that adds or removes providers from onMenuClosed doesn't disturb
     * this loop.
     */
    @Override
    public void onDestroyActionMode(final MenuBuilder menu) {
        final Toolbar toolbar = (Toolbar) this.delegate;
        if (toolbar.isOverflowMenuShowing()) {
            return;
        }
        for (MenuEntry entry : toolbar.menuHost.menuProviders) {
            entry.provider.onMenuClosed();
        }
    }

    /**
     * Opens the helper's writable database only if the requested name fits how the helper is set
     * up. A named helper accepts the same path, or a name with the same PathUtils.fileName, and
     * throws IllegalArgumentException otherwise. A helper with no name is in-memory and accepts
     * only ":memory:". A null name fails at requireNonNull first.
     */
    @Override
    public Database open(final String s) {
        Objects.requireNonNull(s);
        final SupportSQLiteOpenHelper helper = (SupportSQLiteOpenHelper) this.delegate;
        final String databaseName = helper.getDatabaseName();
        if (databaseName != null) {
            if (!databaseName.equals(s) && !PathUtils.fileName(databaseName).equals(PathUtils.fileName(s))) {
                throw new IllegalArgumentException(("This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" + s + "' was requested.").toString());
            }
        } else if (!s.equals(":memory:")) {
            // The mismatch is reported through Requirements.fail; null is returned if that call
            // comes back.
            Requirements.fail(Base64Helper.concat("This driver is configured to open an in-memory database but a file-based named '", s, "' was requested."));
            return null;
        }
        return new HelperConnection(helper.getWritableDatabase());
    }

    @Override
    public View getRoot() {
        return (LinearLayoutCompat) delegate;
    }

    /**
     * Adds one cache-key part to the digest: the key bytes, then the value as four big-endian
     * bytes, so a value of 1 adds 00 00 00 01. A null value leaves the digest untouched, key bytes
     * included.
     */
    @Override
    public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
        final Integer value = (Integer) o;
        if (value == null) {
            return;
        }
        messageDigest.update(array);
        final ByteBuffer buffer = (ByteBuffer) this.delegate;
        // Every call reuses the one 4-byte buffer, so it is locked and rewound to 0. Without the
        // rewind, a second putInt would overflow the buffer.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer.putInt(value.intValue()).array());
        }
    }


    @Override
    public void onResult(final ArrayList list) {
    }

    @Override
    public boolean perform(final View view, final AccessibilityViewCommand.CommandArguments arguments) {
        final SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.delegate;
        // Nothing moves and false is returned unless the view can be swiped away.
        if (behavior.canSwipeDismissView(view)) {
            final boolean rtl = view.getLayoutDirection() == 1;
            final int direction = behavior.swipeDirection;
            // Slides the view a full width to one side and hides it. The offset is negative when
            // the direction is 0 in RTL or 1 in LTR.
            final int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    /**
     * The OkHttp failure and response callbacks both forward to the RequestTask delegate.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        ((RequestTask) delegate).fail(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((RequestTask) delegate).complete(response);
    }

    public ComponentWrapper() {
    }

    @Override
    public void request() {
        throw null;
    }


    /**
     * The keyboard controller of the view; it picks the API 30 or the older implementation itself.
     */
    public ComponentWrapper(View view) {
        delegate = new SoftwareKeyboardControllerCompat(view);
    }

    public ComponentWrapper(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds its own delegate from a code. 19 creates an XmlPullParserFactory for fetch, 23 an
     * empty SparseArray, and 26 the 4-byte buffer that update needs. Any other code uses
     * ListSupport.empty().
     */
    public ComponentWrapper(int i) {
        switch (i) {
            default:
                delegate = ListSupport.empty();
                break;
            case 19: {
                try {
                    delegate = XmlPullParserFactory.newInstance();
                    break;
                } catch (XmlPullParserException e) {
                    ErrorReporter.report("Couldn't create XmlPullParserFactory instance", e);
                    throw null;
                }
            }
            case 23: {
                delegate = new SparseArray<>();
                break;
            }
            case 26: {
                delegate = ByteBuffer.allocate(4);
                break;
            }
        }
    }

    /**
     * A null notification fails here with a NullPointerException rather than at first use.
     */
    public ComponentWrapper(Notification notification) {
        Objects.requireNonNull(notification);
        this.delegate = notification;
    }

    /**
     * Wraps a row only if it contains all four required views, checked in the order arrow, icon,
     * title, value. n tracks the one being checked, so if icon is missing the report names icon
     * and null is returned instead of a wrapper. The view must also be a LinearLayoutCompat for
     * the cast to succeed.
     */
    public static ComponentWrapper bind(final View view) {
        int n = R.id.arrow;
        if (AppUtils.findViewByIdDeep(view, R.id.arrow) != null) {
            n = R.id.icon;
            if (AppUtils.findViewByIdDeep(view, R.id.icon) != null) {
                n = R.id.title;
                if (AppUtils.findViewByIdDeep(view, R.id.title) != null) {
                    n = R.id.value;
                    if (AppUtils.findViewByIdDeep(view, R.id.value) != null) {
                        return new ComponentWrapper((Object) (LinearLayoutCompat) view);
                    }
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
        return null;
    }

    /** A toolbar as onDestroyActionMode reads it: whether its overflow shows, and its menu host. */
    public static class Toolbar {
        public final MenuHost menuHost = new MenuHost();

        /**
         * Always false here, so onDestroyActionMode notifies the providers unless a subclass
         * overrides this.
         */
        public boolean isOverflowMenuShowing() {
            return false;
        }
    }

    /** The menu providers of a toolbar, told in order when the menu closes. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList<MenuEntry> menuProviders = new CopyOnWriteArrayList<>();
    }

    /**
     * A swipe-to-dismiss behaviour as perform reads it: whether a view may be swiped, and the
     * swipe direction (0 towards the end, 1 towards the start, 2 either).
     */
    public static class SwipeDismissBehavior {
        /**
         * With the default 2, neither negative case in perform matches, so a dismissed view moves
         * a full width to the right.
         */
        public int swipeDirection = 2;

        /**
         * Always true here, so perform always dismisses unless a subclass overrides this.
         */
        public boolean canSwipeDismissView(View view) {
            return true;
        }
    }
}
