/*
 * Holds the views of one inflated watch-party dialog layout, so callers reach each view through a
 * field instead of a lookup. The constructor only stores the 23 views it is given, and getRoot
 * returns the scroll view that wraps the whole layout.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/** View binding of dialog_watch_party: the create section and the room panel (members, voice, chat). */
public final class DialogWatchPartyBinding implements ViewBinding {
    /**
     * The outermost view. getRoot returns it, and it is what gets attached to the dialog.
     */
    public final NestedScrollView root;
    public final AppCompatImageView closePanel;
    public final MaterialButton closeRoom;
    public final MaterialTextView code;
    public final MaterialButton copy;
    public final MaterialTextView count;
    public final MaterialButton create;
    /**
     * The create section and roomSection below are two separate containers. Code that switches the
     * dialog between creating and being in a room shows or hides them.
     */
    public final LinearLayoutCompat createSection;
    public final MaterialSwitch createSourceShare;
    public final MaterialSwitch danmaku;
    public final MaterialButton invite;
    public final MaterialButton leave;
    public final MaterialTextView media;
    /**
     * members and messages are plain containers. Their rows are added to them at run time rather
     * than declared in the layout.
     */
    public final LinearLayoutCompat members;
    /**
     * The input field for a chat message. Don't confuse it with messages, the container that lists
     * sent ones.
     */
    public final AppCompatEditText message;
    public final LinearLayoutCompat messages;
    public final MaterialSwitch mic;
    public final MaterialButton qr;
    public final LinearLayoutCompat roomSection;
    public final MaterialButton send;
    public final LinearLayoutCompat sourceShareRow;
    public final MaterialButton voiceRetry;
    public final MaterialTextView voiceStatus;

    /**
     * The parameters are positional, and several share a type (MaterialButton, LinearLayoutCompat,
     * MaterialSwitch, MaterialTextView). Swapping two of the same type still compiles but binds
     * the wrong view to a field, so keep this order in step with the fields.
     */
    public DialogWatchPartyBinding(NestedScrollView root, AppCompatImageView closePanel, MaterialButton closeRoom, MaterialTextView code, MaterialButton copy, MaterialTextView count, MaterialButton create, LinearLayoutCompat createSection, MaterialSwitch createSourceShare, MaterialSwitch danmaku, MaterialButton invite, MaterialButton leave, MaterialTextView media, LinearLayoutCompat members, AppCompatEditText message, LinearLayoutCompat messages, MaterialSwitch mic, MaterialButton qr, LinearLayoutCompat roomSection, MaterialButton send, LinearLayoutCompat sourceShareRow, MaterialButton voiceRetry, MaterialTextView voiceStatus) {
        this.root = root;
        this.closePanel = closePanel;
        this.closeRoom = closeRoom;
        this.code = code;
        this.copy = copy;
        this.count = count;
        this.create = create;
        this.createSection = createSection;
        this.createSourceShare = createSourceShare;
        this.danmaku = danmaku;
        this.invite = invite;
        this.leave = leave;
        this.media = media;
        this.members = members;
        this.message = message;
        this.messages = messages;
        this.mic = mic;
        this.qr = qr;
        this.roomSection = roomSection;
        this.send = send;
        this.sourceShareRow = sourceShareRow;
        this.voiceRetry = voiceRetry;
        this.voiceStatus = voiceStatus;
    }

    /**
     * ViewBinding requires this method. It hands back the stored root unchanged, so every call
     * returns the same view.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
