/*
 * Holds the watch-party screen's sixteen views, each stored once in a public final by the
 * constructor. Besides the root and the back button, it keeps the join inputs (room code and
 * nickname) with the join and scan actions. It also keeps the current-room card's code, media,
 * members and status texts with its leave and open actions, and the reconnect card with its text.
 * getRoot returns the outer layout.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/** View binding of activity_watch_party: the join form and the current-room and reconnect cards. */
public final class ActivityWatchPartyBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final LinearLayoutCompat currentCard;
    public final MaterialTextView currentCode;
    public final MaterialTextView currentMedia;
    public final MaterialTextView currentMembers;
    public final MaterialTextView currentStatus;
    public final MaterialTextView join;
    public final LinearLayoutCompat joinPanel;
    public final MaterialTextView leave;
    public final AppCompatEditText nickname;
    public final MaterialTextView openRoom;
    public final LinearLayoutCompat reconnectCard;
    public final MaterialTextView reconnectText;
    public final AppCompatEditText roomCode;
    public final MaterialTextView scan;

    /**
     * After root, the arguments run in alphabetical order of field name. Many of them share a
     * type, so swapping two still compiles but binds the wrong view.
     */
    public ActivityWatchPartyBinding(LinearLayoutCompat root, AppCompatImageView back, LinearLayoutCompat currentCard, MaterialTextView currentCode, MaterialTextView currentMedia, MaterialTextView currentMembers, MaterialTextView currentStatus, MaterialTextView join, LinearLayoutCompat joinPanel, MaterialTextView leave, AppCompatEditText nickname, MaterialTextView openRoom, LinearLayoutCompat reconnectCard, MaterialTextView reconnectText, AppCompatEditText roomCode, MaterialTextView scan) {
        this.root = root;
        this.back = back;
        this.currentCard = currentCard;
        this.currentCode = currentCode;
        this.currentMedia = currentMedia;
        this.currentMembers = currentMembers;
        this.currentStatus = currentStatus;
        this.join = join;
        this.joinPanel = joinPanel;
        this.leave = leave;
        this.nickname = nickname;
        this.openRoom = openRoom;
        this.reconnectCard = reconnectCard;
        this.reconnectText = reconnectText;
        this.roomCode = roomCode;
        this.scan = scan;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
