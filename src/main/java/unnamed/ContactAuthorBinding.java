/*
 * Holds up to eight loosely typed slots whose meaning depends on kind, which the constructor used
 * sets. The kinds cover layout bindings (0, 1, 4, 7 and a caller-chosen one), a playback request
 * built from a Result (5) and player controller state (3). Readers must know the kind to cast a
 * slot correctly. getRoot picks the root view by kind, and addDanmaku keeps a danmaku list in the
 * second slot.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.media3.common.MediaMetadata;
import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Drm;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.viewbinding.ViewBinding;

public final class ContactAuthorBinding implements ViewBinding {

    // Selects which layout or role the slots below hold.
    public final int kind;

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public final Object eighth;

    /**
     * Only kind 0 keeps its root in third; every other kind, unknown ones included, reads first.
     */
    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return (NestedScrollView) third;
            case 1:
            default:
                return (LinearLayoutCompat) first;
            case 2:
                return (LinearLayoutCompat) first;
            case 3:
                break;
            case 4:
                return (LinearLayoutCompat) first;
            case 5:
                break;
            case 6:
                return (LinearLayoutCompat) first;
            case 7:
                return (LinearLayoutCompat) first;
        }
        return (LinearLayoutCompat) first;
    }

    /**
     * Copies the request fields from a Result into the kind 5 layout, taking key and player
     * metadata from the caller.
     */
    public static ContactAuthorBinding from(final Result result, final String key, final MediaMetadata playerInfo) {
        return new ContactAuthorBinding(key, result.getRealUrl(), result.getHeader(), result.getFormat(), result.getDrm(), result.getSubs(), result.getDanmaku(), playerInfo);
    }

    /**
     * Keeps the danmaku list newest first and without duplicates. Null becomes Danmaku.empty(),
     * and the list is created on first use. A non-empty entry not already present goes to index 0,
     * so adding B to [A] gives [B, A], and adding B again leaves it unchanged. Every entry is then
     * passed to a UrlAction made from the new entry's URL, even when nothing was added.
     */
    public void addDanmaku(Danmaku cur) {
        if (cur == null) cur = Danmaku.empty();
        if (second == null) second = new ArrayList<Danmaku>();
        if (!cur.isEmpty() && !((List) second).contains(cur)) ((List) second).add(0, cur);
        String danmakuLine = cur.getUrl();
        ((List) second).forEach(new UrlAction(danmakuLine, 0));
    }

    /**
     * General layout binding whose kind the caller picks, so getRoot expects the root in first for
     * any kind except 0.
     */
    public ContactAuthorBinding(LinearLayoutCompat root, AppCompatImageView image1, AppCompatImageView image2, MaterialTextView text, View view1, View view2, View view3, View view4, int kind) {
        this.kind = kind;
        this.first = root;
        this.second = image1;
        this.third = image2;
        this.fourth = text;
        this.fifth = view1;
        this.sixth = view2;
        this.seventh = view3;
        this.eighth = view4;
    }

    /**
     * Kind 5 slots hold key, URL, headers, format, DRM, subtitles, danmaku and player metadata.
     * eighth is the only final slot, so the DRM cannot be replaced later.
     */
    public ContactAuthorBinding(final String key, final String url, final Map<String, String> headers, final String format, final Drm drm, final List subs, final List<Danmaku> danmakus, final MediaMetadata playerInfo) {
        kind = 5;
        sixth = key;
        seventh = url;
        eighth = drm;

        fourth = subs;
        fifth = format;
        third = headers;
        second = danmakus;
        first = playerInfo;
    }

    /**
     * Kind 3 controller state. fourth hides the controller, eighth is a visibility listener bound
     * to this binding, and fifth is a back callback that starts disabled with its slots cleared.
     * eighth is assigned before it is registered, so the player gets the listener rather than
     * null.
     */
    public ContactAuthorBinding(PlayerView controller) {
        kind = 3;
        fourth = (Runnable) controller::hideController;
        eighth = new ControllerListener(this);
        second = controller;
        ControllerBackCallback state = new ControllerBackCallback(13);
        state.first = null;
        state.second = null;
        state.third = null;
        state.fourth = null;
        state.setEnabled(false);
        fifth = state;
        controller.setControllerVisibilityListener((ControllerListener) eighth);
    }

    public ContactAuthorBinding(LinearLayoutCompat root, MaterialTextView text1, MaterialTextView text2, AppCompatImageView image1, AppCompatImageView image2, LinearLayoutCompat layout, ItemBinding include1, ItemBinding include2) {
        kind = 7;
        first = root;
        third = text1;
        fifth = text2;
        second = image1;
        sixth = image2;
        fourth = layout;
        seventh = include1;
        eighth = include2;
    }

    public ContactAuthorBinding(LinearLayoutCompat root, AppCompatImageView image, MaterialTextView text1, ProgressLayout progress, RecyclerView recycler, LinearLayoutCompat layout, MaterialTextView text2, MaterialTextView text3) {
        kind = 1;
        first = root;
        second = image;
        third = text1;
        fifth = progress;
        sixth = recycler;
        fourth = layout;
        seventh = text2;
        eighth = text3;
    }

    /**
     * Kind 4 stores the recycler in second and the text in third, the reverse of the parameter
     * order.
     */
    public ContactAuthorBinding(LinearLayoutCompat root, MaterialTextView text, CustomRecyclerView recycler, LinearLayoutCompat layout1, AppCompatEditText input, LinearLayoutCompat layout2, MaterialButton button1, MaterialButton button2) {
        kind = 4;
        first = root;
        third = text;
        second = recycler;
        fourth = layout1;
        fifth = input;
        sixth = layout2;
        seventh = button1;
        eighth = button2;
    }

    /**
     * In kind 0 the root, a NestedScrollView, sits in third. first holds an inner
     * LinearLayoutCompat that getRoot does not return.
     */
    public ContactAuthorBinding(NestedScrollView root, AppCompatImageView image, LinearLayoutCompat layout1, TextView text1, ImageView icon1, TextView text2, ImageView icon2, LinearLayoutCompat layout2) {
        kind = 0;
        third = root;
        second = image;
        first = layout1;
        fifth = text1;
        seventh = icon1;
        sixth = text2;
        eighth = icon2;
        fourth = layout2;
    }

}
