/*
 * View binding that serves three player-related layouts through one set of fields. Each
 * constructor records which layout it holds in `layoutType` (0, 1 or 2) and stores that layout's
 * widgets in the shared fields. What a field such as `titleView` holds therefore depends on which
 * constructor built the object. `getRoot` uses `layoutType` to return the root as the matching
 * container class.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.custom.CustomSeekView;
import com.tornerix.android.tv.ui.custom.SafeHorizontalScrollView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class PlayerLayoutBinding implements ViewBinding {

    /**
     * 0 means a RelativeLayout root, 1 a SafeHorizontalScrollView root, and 2 a FrameLayout root.
     * Each constructor sets it to match the root type it takes.
     */
    public final int layoutType;
    public final ViewGroup root;
    public final View infoRow;
    public final View posterView;
    /**
     * Typed Object because layout 0 stores a CloudLoginBinding here, while the other layouts store
     * a view.
     */
    public final Object titleView;
    public final MaterialTextView leftLabel;
    public final MaterialTextView rightLabel;
    public final View sideRow;
    public final View leftIcon;
    public final View centerIcon;
    public final View controlRow;
    public final View rightIcon;
    public final View bottomIcon;
    /**
     * Typed Object because layout 0 stores a ViewBinding here, while layouts 1 and 2 store a view.
     */
    public final Object seekView;
    public final View extraIcon;
    public final View progressBar;

    @Override
    public final View getRoot() {
        // The cast always matches the root's real class, because each constructor pairs its root
        // type with its own `layoutType` value.
        switch (layoutType) {
            case 0:
                return (RelativeLayout) root;
            case 1:
                return (SafeHorizontalScrollView) root;
            default:
                return (FrameLayout) root;
        }
    }

    /**
     * Layout 2: a FrameLayout root holding row containers, images, text views and two progress
     * indicators. `titleView` and `progressBar` are both LinearProgressIndicator here.
     */
    public PlayerLayoutBinding(FrameLayout root, LinearLayoutCompat infoRow,
                               AppCompatImageView posterView, LinearProgressIndicator titleView,
                               MaterialTextView leftLabel, MaterialTextView rightLabel,
                               LinearLayoutCompat sideRow, MaterialTextView leftIcon,
                               MaterialTextView centerIcon, LinearLayoutCompat controlRow,
                               MaterialTextView rightIcon, AppCompatImageView bottomIcon,
                               LinearLayoutCompat seekView, AppCompatImageView extraIcon,
                               LinearProgressIndicator progressBar) {
        this.layoutType = 2;
        this.root = root;
        this.infoRow = infoRow;
        this.posterView = posterView;
        this.titleView = titleView;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.sideRow = sideRow;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.controlRow = controlRow;
        this.rightIcon = rightIcon;
        this.bottomIcon = bottomIcon;
        this.seekView = seekView;
        this.extraIcon = extraIcon;
        this.progressBar = progressBar;
    }

    /**
     * Layout 1: a horizontal scroll root whose 14 children are all MaterialTextView, including
     * those stored under icon, row, seek and progress names.
     */
    public PlayerLayoutBinding(SafeHorizontalScrollView hsv,
                               MaterialTextView leftLabel, MaterialTextView rightLabel,
                               MaterialTextView titleView, MaterialTextView posterView,
                               MaterialTextView bottomIcon, MaterialTextView extraIcon,
                               MaterialTextView leftIcon, MaterialTextView centerIcon,
                               MaterialTextView rightIcon, MaterialTextView infoRow,
                               MaterialTextView sideRow, MaterialTextView controlRow,
                               MaterialTextView seekView, MaterialTextView progressBar) {
        this.layoutType = 1;
        this.root = hsv;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.titleView = titleView;
        this.posterView = posterView;
        this.bottomIcon = bottomIcon;
        this.extraIcon = extraIcon;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.infoRow = infoRow;
        this.sideRow = sideRow;
        this.controlRow = controlRow;
        this.seekView = seekView;
        this.progressBar = progressBar;
    }

    /**
     * Layout 0: a RelativeLayout root with a nested CloudLoginBinding and ViewBinding, a
     * CustomSeekView stored as `progressBar`, and image views for the icons.
     */
    public PlayerLayoutBinding(RelativeLayout root, CloudLoginBinding titleView,
                               AppCompatImageView posterView, LinearLayoutCompat infoRow,
                               AppCompatImageView bottomIcon, LinearLayoutCompat sideRow,
                               AppCompatImageView extraIcon, AppCompatImageView leftIcon,
                               AppCompatImageView centerIcon, AppCompatImageView rightIcon,
                               ViewBinding seekView, CustomSeekView progressBar,
                               MaterialTextView leftLabel, LinearLayoutCompat controlRow,
                               MaterialTextView rightLabel) {
        this.layoutType = 0;
        this.root = root;
        this.titleView = titleView;
        this.posterView = posterView;
        this.infoRow = infoRow;
        this.bottomIcon = bottomIcon;
        this.sideRow = sideRow;
        this.extraIcon = extraIcon;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.seekView = seekView;
        this.progressBar = progressBar;
        this.leftLabel = leftLabel;
        this.controlRow = controlRow;
        this.rightLabel = rightLabel;
    }
}
