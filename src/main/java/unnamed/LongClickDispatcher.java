/*
 * On a long press, shows a dialog titled with the member's nickname and listing the member
 * actions. The chosen row is handled by a DialogClickListener built for the same member with kind
 * 6.
 */
package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.json.JSONObject;

/**
 * Long-press on a member row of the watch-party panel (host only): unmute, mute or remove that
 * member.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final WatchPartyDialogFragment fragment;
    public final JSONObject member;
    public final int code;

    public LongClickDispatcher(WatchPartyDialogFragment fragment, JSONObject member, int code) {
        this.fragment = fragment;
        this.member = member;
        this.code = code;
    }

    @Override
    public boolean onLongClick(View view) {
        // optString gives an empty title when the member has no nickname.
        new MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(member.optString("nickname"))
                .setItems(R.array.watch_member_actions, new DialogClickListener(member, 6)).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
