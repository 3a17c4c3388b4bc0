/*
 * Shows the watch-party panel as a dialog where the user can create a room if allowed, or, inside
 * a room, see its code, members, voice status and chat. show adds at most one instance per
 * activity under a fixed tag. onCreateDialog builds the view binding, attaches every control to
 * the shared WatchPartySession singleton and draws the first state through refreshUi. Between
 * onStart and onStop the fragment is a session listener, so room changes and resets redraw the
 * panel and chat messages are appended as they arrive. Each refreshUi reads all state from the
 * session again and rebuilds the member rows from scratch.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentActivity;

public class WatchPartyDialogFragment extends DialogFragment implements SessionListener {

    /**
     * Null until onCreateDialog has found every required view. refreshUi and onChatMessage check
     * it, while appendMessage and sendMessage assume it is already set.
     */
    public DialogWatchPartyBinding binding;
    public ActivityResultLauncher resultLauncher;

    public static void show(FragmentActivity activity, boolean allowCreate) {
        // A panel already registered under this tag blocks a second one, so repeated calls show a
        // single dialog.
        if (activity.getSupportFragmentManager().findFragmentByTag("watch-party-panel") != null) return;
        WatchPartyDialogFragment fragment = new WatchPartyDialogFragment();
        // The arguments must be set before show, because refreshUi reads "allow_create" from them
        // on every redraw.
        fragment.setArguments(new Bundle());
        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            bundle.putBoolean("allow_create", allowCreate);
            fragment.show(activity.getSupportFragmentManager(), "watch-party-panel");
        } else {
            StateErrors.raise(fragment, " does not have any arguments.", "Fragment ");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here because registerForActivityResult has to be called before the fragment
        // reaches the started state.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchCallback(this, 23));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so session callbacks reach this fragment only
        // while it is started.
        WatchPartySession.INSTANCE.addListener(this);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Without a window there is nothing to size, so the method returns quietly and the
            // listener added above stays registered.
            if (window == null) return;
            // The transparent background lets the panel's own layout drawables show, and 0.55 dims
            // the screen behind it.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.55f);
            // Landscape gives a full-height strip of StringUtil.dpToPx(390) on the end edge, and portrait
            // gives a full-width sheet at the bottom. r0 makes the same orientation test to pick
            // its dialog class, so the two must agree.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setLayout(StringUtil.dpToPx(390), ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.END);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            StateErrors.raise(this, " does not have a Dialog.", "DialogFragment ");
        }
    }

    @Override
    public final void onStop() {
        WatchPartySession.INSTANCE.removeListener(this);
        super.onStop();
    }

    @Override
    public final void onSessionChanged(WatchPartyRoom room) {
        refreshUi();
    }

    @Override
    public final void onError(String status) {
        MediaSecret.showToast(WatchPartyActivity.getErrorMessage(status));
    }

    @Override
    public final void onStateReset() {
        refreshUi();
    }

    @Override
    public final void onChatMessage(JSONObject message) {
        // A chat message can arrive before onCreateDialog has built the binding; such a message is
        // not appended now, but it can still appear later through the history load in refreshUi.
        if (binding != null) appendMessage(message);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // A plain Dialog in landscape and a BottomSheetDialog in portrait, matching the side strip
        // or bottom sheet that onStart lays out.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog = new Dialog(requireContext());
        } else {
            dialog = new BottomSheetDialog(requireContext());
        }
        // Inflated with no parent, because the dialog supplies the container when setContentView
        // is called below.
        View root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_watch_party, null, false);
        int missingId;
        // Every view is required; the first one not found ends the lookup.
        bind:
        {
            // missingId is set before each lookup, so when a lookup breaks out it still holds the
            // ID of the view that was not found.
            missingId = R.id.closePanel;
            AppCompatImageView closePanel = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.closePanel);
            if (closePanel == null) break bind;
            missingId = R.id.closeRoom;
            MaterialButton closeRoom = (MaterialButton) ViewBindings.findChildViewById(root, R.id.closeRoom);
            if (closeRoom == null) break bind;
            missingId = R.id.code;
            MaterialTextView code = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.code);
            if (code == null) break bind;
            missingId = R.id.copy;
            MaterialButton copy = (MaterialButton) ViewBindings.findChildViewById(root, R.id.copy);
            if (copy == null) break bind;
            missingId = R.id.count;
            MaterialTextView count = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.count);
            if (count == null) break bind;
            missingId = R.id.create;
            MaterialButton create = (MaterialButton) ViewBindings.findChildViewById(root, R.id.create);
            if (create == null) break bind;
            missingId = R.id.createSection;
            LinearLayoutCompat createSection = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.createSection);
            if (createSection == null) break bind;
            missingId = R.id.createSourceShare;
            MaterialSwitch createSourceShare = (MaterialSwitch) ViewBindings.findChildViewById(root, R.id.createSourceShare);
            if (createSourceShare == null) break bind;
            missingId = R.id.danmaku;
            MaterialSwitch danmaku = (MaterialSwitch) ViewBindings.findChildViewById(root, R.id.danmaku);
            if (danmaku == null) break bind;
            missingId = R.id.invite;
            MaterialButton invite = (MaterialButton) ViewBindings.findChildViewById(root, R.id.invite);
            if (invite == null) break bind;
            missingId = R.id.leave;
            MaterialButton leave = (MaterialButton) ViewBindings.findChildViewById(root, R.id.leave);
            if (leave == null) break bind;
            missingId = R.id.media;
            MaterialTextView media = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.media);
            if (media == null) break bind;
            missingId = R.id.members;
            LinearLayoutCompat members = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.members);
            if (members == null) break bind;
            missingId = R.id.message;
            AppCompatEditText message = (AppCompatEditText) ViewBindings.findChildViewById(root, R.id.message);
            if (message == null) break bind;
            missingId = R.id.messages;
            LinearLayoutCompat messages = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.messages);
            if (messages == null) break bind;
            missingId = R.id.mic;
            MaterialSwitch mic = (MaterialSwitch) ViewBindings.findChildViewById(root, R.id.mic);
            if (mic == null) break bind;
            missingId = R.id.qr;
            MaterialButton qr = (MaterialButton) ViewBindings.findChildViewById(root, R.id.qr);
            if (qr == null) break bind;
            missingId = R.id.roomSection;
            LinearLayoutCompat roomSection = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.roomSection);
            if (roomSection == null) break bind;
            missingId = R.id.send;
            MaterialButton send = (MaterialButton) ViewBindings.findChildViewById(root, R.id.send);
            if (send == null) break bind;
            missingId = R.id.sourceShareRow;
            LinearLayoutCompat sourceShareRow = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.sourceShareRow);
            if (sourceShareRow == null) break bind;
            missingId = R.id.voiceRetry;
            MaterialButton voiceRetry = (MaterialButton) ViewBindings.findChildViewById(root, R.id.voiceRetry);
            if (voiceRetry == null) break bind;
            missingId = R.id.voiceStatus;
            MaterialTextView voiceStatus = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.voiceStatus);
            if (voiceStatus == null) break bind;
            // The layout's root view must be a NestedScrollView, or this cast throws.
            NestedScrollView scrollRoot = (NestedScrollView) root;
            binding = new DialogWatchPartyBinding(scrollRoot, closePanel, closeRoom, code, copy, count,
                    create, createSection, createSourceShare, danmaku, invite, leave, media, members,
                    message, messages, mic, qr, roomSection, send, sourceShareRow, voiceRetry, voiceStatus);
            dialog.setContentView(scrollRoot);

            // Every listener below acts on the same session singleton. Listeners of the same class
            // differ only in the integer passed to their constructor.
            WatchPartySession session = WatchPartySession.INSTANCE;
            binding.closePanel.setOnClickListener(new PanelClickListener(this, 1));
            binding.create.setOnClickListener(new WatchClickListener(this, session, 2));
            binding.copy.setOnClickListener(new SessionClickListener(session, 1));
            binding.qr.setOnClickListener(new PanelClickListener(this, 2));
            binding.invite.setOnClickListener(new WatchClickListener(this, session, 3));
            binding.mic.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, session, 1));
            binding.danmaku.setOnCheckedChangeListener(new DanmakuCheckedListener(session));
            binding.send.setOnClickListener(new PanelClickListener(this, 0));
            binding.voiceRetry.setOnClickListener(new SessionClickListener(session, 0));
            binding.message.setOnEditorActionListener(new EditorActionDispatcher(this, 11));
            binding.leave.setOnClickListener(new WatchClickListener(this, session, 0));
            binding.closeRoom.setOnClickListener(new WatchClickListener(this, session, 1));
            // Fills the new views with the current session state before the dialog is returned.
            refreshUi();
            return dialog;
        }
        // Reached only when a view is missing; getResourceName puts the readable resource name of
        // that ID into the message, and the method then returns null.
        ThrowUtils.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }

    public final void refreshUi() {
        // Does nothing until onCreateDialog has built the binding.
        if (binding == null) return;
        WatchPartySession session = WatchPartySession.INSTANCE;
        WatchPartyRoom room = session.session;
        boolean active = session.hasSession();
        BaseBundle args = getArguments();
        // Without arguments, creating a room is treated as not allowed.
        boolean canCreate = args != null && args.getBoolean("allow_create");
        MediaSecret currentSource = session.player == null ? null : session.player.sourceRef.get();
        // Source sharing is offered only when the player's current source has type "vod" and a
        // non-empty site key.
        boolean hasVodSource = currentSource != null && "vod".equals(currentSource.getType()) && !currentSource.getSiteKey().isEmpty();
        binding.createSection.setVisibility(!active && canCreate ? View.VISIBLE : View.GONE);
        binding.sourceShareRow.setVisibility(hasVodSource ? View.VISIBLE : View.GONE);
        // Unchecks the share switch when its row is hidden, so a choice the user can no longer see
        // is not kept.
        if (!hasVodSource) binding.createSourceShare.setChecked(false);
        binding.roomSection.setVisibility(active ? View.VISIBLE : View.GONE);
        // The create and share rows above are updated even when there is no room; everything below
        // needs an active session with a room object.
        if (!active || room == null) return;
        binding.code.setText(room.getRoomCode());
        binding.count.setText(getString(R.string.watch_count_format, room.getMembers().length()));
        MediaSecret source = room.getMediaInfo();
        String episode = ((JSONObject) source.first).optString("episode");
        // optString returns "" when "episode" is missing, so only the title is shown in that case;
        // for example, title "Movie" with episode "E3" shows "Movie · E3".
        binding.media.setText(episode.isEmpty() ? source.getTitle() : source.getTitle() + " · " + episode);
        binding.closeRoom.setVisibility(room.isHost() ? View.VISIBLE : View.GONE);
        binding.mic.setChecked(session.roomController.micEnabled);
        // The mic can be toggled only when the room allows voice and voice is enabled on the
        // session. A room without a "voice_enabled" field counts as allowing it.
        binding.mic.setEnabled(((JSONObject) room.holder).optBoolean("voice_enabled", true) && session.voiceEnabled);
        String voiceSummary;
        // Checked in order: voice off on the session, then no TURN availability (a missing
        // "turn_available" counts as unavailable), then a controller failure, and only then the
        // peer states.
        if (!session.voiceEnabled) {
            voiceSummary = getString(R.string.watch_voice_disabled);
        } else if (!((JSONObject) room.holder).optBoolean("turn_available", false)) {
            voiceSummary = getString(R.string.watch_voice_turn_unavailable);
        } else if (session.roomController.hasFailed()) {
            voiceSummary = getString(R.string.watch_voice_failed);
        } else {
            JSONArray peers = room.getMembers();
            boolean anyConnected = false;
            boolean anyConnecting = false;
            for (int i = 0; i < peers.length(); i++) {
                JSONObject peer = peers.optJSONObject(i);
                // Skips entries that are not objects, and skips this device's own member ID, so
                // only remote peers affect the summary.
                if (peer != null && peer.optInt("id") != room.getMemberId()) {
                    // A peer that has no entry in peerStates counts as "idle".
                    String peerState = (String) session.roomController.peerStates.getOrDefault(peer.optInt("id"), "idle");
                    anyConnected |= peerState.equals("connected");
                    anyConnecting |= peerState.equals("connecting");
                }
            }
            // Connected beats connecting: with one peer "connecting" and another "connected" the
            // summary is connected, and with only idle peers it is ready.
            voiceSummary = anyConnected ? getString(R.string.watch_voice_connected)
                    : anyConnecting ? getString(R.string.watch_voice_connecting)
                    : getString(R.string.watch_voice_ready);
        }
        binding.voiceStatus.setText(voiceSummary);
        // The retry button is shown exactly when the controller reports a failure, matching the
        // failed summary text above.
        binding.voiceRetry.setVisibility(session.roomController.hasFailed() ? View.VISIBLE : View.GONE);
        // The danmaku switch mirrors danmakuEnabled, the same value sendMessage puts in the
        // "danmaku" field.
        binding.danmaku.setChecked(session.danmakuEnabled);
        JSONArray members = room.getMembers();
        // Rows are rebuilt from scratch on every refresh, so old listeners and texts never linger.
        binding.members.removeAllViews();
        WatchPartyRoom currentRoom = WatchPartySession.INSTANCE.session;
        // Always three rows. optJSONObject returns null past the end of the array, so with two
        // members the third row shows the waiting placeholder, and members after the third are not
        // shown.
        for (int i = 0; i < 3; i++) {
            JSONObject member = members.optJSONObject(i);
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(StringUtil.dpToPx(12), 0, StringUtil.dpToPx(10), 0);
            row.setBackgroundResource(R.drawable.shape_watch_member);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtil.dpToPx(48));
            // A top margin only from the second row on separates the rows without adding space
            // above the first one.
            if (i > 0) rowParams.topMargin = StringUtil.dpToPx(6);
            TextView name = new TextView(requireContext());
            name.setTextColor(requireContext().getColor(R.color.ui_text));
            name.setTextSize(13);
            name.setSingleLine(true);
            // The host gets a suffix after the nickname; an empty slot shows the waiting text
            // instead.
            name.setText(member == null ? getString(R.string.watch_waiting_member) : member.optString("nickname") + (member.optString("role").equals("host") ? " · " + getString(R.string.watch_role_host) : ""));
            // Zero width with weight 1 lets the name take the remaining width and pushes the state
            // text to the end of the row.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView state = new TextView(requireContext());
            state.setTextColor(requireContext().getColor(R.color.ui_text_dim));
            state.setTextSize(11);
            state.setText(memberState(member));
            row.addView(state);
            // The long-click action is attached only when this device is the host, and only on
            // rows of other members, never the host's own row or an empty slot.
            if (member != null && currentRoom != null && currentRoom.isHost() && member.optInt("id") != currentRoom.getMemberId()) {
                row.setOnLongClickListener(new LongClickDispatcher(this, member, 5));
            }
            binding.members.addView(row, rowParams);
        }
        JSONArray messages = room.getRoom().optJSONArray("messages");
        // History is loaded only while the message list is empty, so a later refresh does not
        // append the same messages again.
        if (messages != null && binding.messages.getChildCount() <= 0) {
            // Starts at most 20 from the end: with 35 stored messages, indices 15 through 34 are
            // appended.
            for (int i = Math.max(0, messages.length() - 20); i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null) appendMessage(message);
            }
        }
    }

    // Voice state wins over playback state, which wins over presence.
    private String memberState(JSONObject member) {
        // Empty slots get no state text.
        if (member == null) return "";
        // A member who is speaking shows as speaking even when the mic flag is also set.
        if (member.optBoolean("speaking")) return getString(R.string.watch_speaking);
        if (member.optBoolean("mic_enabled")) return getString(R.string.watch_mic_on);
        WatchPartySession session = WatchPartySession.INSTANCE;
        WatchPartyRoom room = session.session;
        // The voice link state is checked only for other members; "idle" or any other state falls
        // through to playback.
        if (room != null && member.optInt("id") != room.getMemberId()) {
            String peerState = (String) session.roomController.peerStates.getOrDefault(member.optInt("id"), "idle");
            if (peerState.equals("connected")) return getString(R.string.watch_voice_connected);
            if (peerState.equals("connecting")) return getString(R.string.watch_voice_connecting);
            if (peerState.equals("failed")) return getString(R.string.watch_voice_failed);
        }
        String playback = member.optString("playback_state");
        // An empty or "joined" playback state carries no information, so the method falls through
        // to the buffering and presence checks.
        if (!playback.isEmpty() && !playback.equals("joined")) {
            member.optString("playback_provider");
            if (playback.equals("ready") || playback.equals("playing")) {
                return getString(R.string.watch_playback_ready);
            }
            if (playback.equals("buffering") || playback.equals("preparing") || playback.equals("resolving")) {
                return getString(R.string.watch_playback_resolving);
            }
            if (playback.equals("account_required") || playback.equals("account_expired")) {
                return getString(R.string.watch_playback_account_required);
            }
            if (playback.equals("source_missing") || playback.equals("source_mismatch")) {
                return getString(R.string.watch_playback_source_missing);
            }
            if (playback.equals("spectating") || playback.equals("failed")) {
                return getString(R.string.watch_playback_spectating);
            }
            // Any playback state not listed above is shown as its raw string.
            return playback;
        }
        if (member.optBoolean("buffering")) return getString(R.string.watch_buffering);
        // Any status other than "online", including a missing one, shows as offline.
        return getString(member.optString("status").equals("online") ? R.string.watch_online : R.string.watch_offline);
    }

    public final void appendMessage(JSONObject message) {
        TextView line = new TextView(requireContext());
        line.setTextColor(requireContext().getColor(R.color.ui_text_dim));
        line.setTextSize(12);
        // Each line is the nickname and the content joined by a full-width colon; missing fields
        // come out empty.
        line.setText(message.optString("nickname") + "：" + message.optString("content"));
        line.setPadding(0, StringUtil.dpToPx(3), 0, StringUtil.dpToPx(3));
        // After each add, the oldest lines are removed from the top until no more than 20 remain,
        // the same limit the history load uses.
        binding.messages.addView(line);
        while (binding.messages.getChildCount() > 20) binding.messages.removeViewAt(0);
    }

    /**
     * After leaving the room: dismisses the panel (dismiss) or only redraws it (refresh).
     */
    public final void close(boolean dismiss, boolean refresh) {
        // isAdded keeps dismissal away from a fragment that is not attached, and the state-loss
        // variant still dismisses after the activity state has been saved.
        if (dismiss && isAdded()) dismissAllowingStateLoss();
        else if (refresh) refreshUi();
    }

    public final void sendMessage() {
        // A null editor text counts as empty, and surrounding whitespace is dropped before the
        // check below.
        String content = binding.message.getText() == null ? "" : binding.message.getText().toString().trim();
        // Blank input returns without clearing the field.
        if (content.isEmpty()) return;
        WatchPartySession session = WatchPartySession.INSTANCE;
        if (!TextUtils.isEmpty(content)) {
            JSONObject request = new JSONObject();
            try {
                // The danmaku flag is read from the session at send time, so it matches the switch
                // state shown by refreshUi.
                request.put("type", "chat_send").put("content", content.trim()).put("danmaku", session.danmakuEnabled);
            } catch (Exception e) {
                // put only fails on invalid values, which these are not
            }
            // The request goes out through the session's socket client; no local line is added
            // here, so the panel shows the message only when it comes back through onChatMessage
            // or the room history.
            session.socketClient.send(request);
        }
        // The field is cleared only after a send has been attempted.
        binding.message.setText("");
    }

}
