/*
 * A single click handler serves several watch-party buttons, chosen by action. Actions 0 and 1
 * both leave the room through the session, differing only in the boolean passed. Action 2 starts
 * room creation from the current playback, and any other value shares an invite through a chooser.
 * Creation either reports a named failure to the room through postFailure or queues an ExportTask
 * on the session's single-thread executor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fengshao.android.inbox.R;

import org.json.JSONObject;
import androidx.fragment.app.FragmentActivity;

public final class WatchClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final WatchPartyDialogFragment fragment;
    public final WatchPartySession controller;

    public WatchClickListener(WatchPartyDialogFragment watchPartyDialogFragment, WatchPartySession watchPartySession, int i) {
        this.action = i;
        this.fragment = watchPartyDialogFragment;
        this.controller = watchPartySession;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WatchPartySession watchPartySession = this.controller;
                WatchPartyDialogFragment watchPartyDialogFragment = this.fragment;
                watchPartySession.leaveRoom(false, new ComponentWrapper((Object) watchPartyDialogFragment));
                return;
            case 1:
                WatchPartySession watchPartySession2 = this.controller;
                WatchPartyDialogFragment watchPartyDialogFragment2 = this.fragment;
                watchPartySession2.leaveRoom(true, new ComponentWrapper((Object) watchPartyDialogFragment2));
                return;
            case 2:
                WatchPartyDialogFragment watchPartyDialogFragment3 = this.fragment;
                // The create button is disabled before any checks, so it stays disabled on every
                // path out of this case.
                watchPartyDialogFragment3.binding.create.setEnabled(false);
                boolean isChecked = watchPartyDialogFragment3.binding.createSourceShare.isChecked();
                WatchPartyRoom room = new WatchPartyRoom(watchPartyDialogFragment3);
                WatchPartySession watchPartySession3 = this.controller;
                PlayerBridge biometricCrypto = watchPartySession3.player;
                // Creation requires a player, loaded media and a non-null source. If any is
                // missing, creation falls through to the "watch_media_required" failure.
                if (biometricCrypto != null) {
                    SourceListener source = biometricCrypto.sourceRef;
                    if (biometricCrypto.hasMedia() && source.get() != null) {
                        MediaSecret media = source.get();
                        if (media.isLocal()) {
                            watchPartySession3.postFailure(room, "local_file_unsupported");
                            return;
                        }
                        // Playback state is captured before refresh() and before queuing, so the
                        // task works with the values from the moment of the click.
                        boolean isPlaying = biometricCrypto.isPlaying();
                        long positionMs = biometricCrypto.getPositionMs();
                        long durationMs = biometricCrypto.getDurationMs();
                        float speed = biometricCrypto.getSpeed();
                        biometricCrypto.refresh();
                        // The single-thread executor runs exports one at a time, in the order they
                        // were clicked.
                        watchPartySession3.singleThreadExecutor.execute(new ExportTask(watchPartySession3, media, positionMs, durationMs, speed, isChecked, room, isPlaying, biometricCrypto));
                        return;
                    }
                }
                watchPartySession3.postFailure(room, "watch_media_required");
                return;
            default:
                FragmentActivity host = this.fragment.requireActivity();
                // Without a session, the share click does nothing.
                if (this.controller.hasSession()) {
                    Intent v2 = new Intent("android.intent.action.SEND")
                            .setType("text/plain");
                    Object[] args = new Object[2];
                    WatchPartySession watchPartyController = this.controller;
                    args[0] = watchPartyController.session.getRoomCode();
                    WatchPartySession watchPartyController2 = this.controller;
                    // Uses the session's "invite_url" when present, or else a link built from the
                    // room code. Both arguments fill the watch_invite_text format string.
                    args[1] = ((JSONObject) watchPartyController2.session.holder).optString("invite_url", "https://app.example/watch/" + watchPartyController2.session.getRoomCode());
                    host.startActivity(Intent.createChooser(v2.putExtra("android.intent.extra.TEXT", host.getString(R.string.watch_invite_text, args)), host.getString(R.string.watch_invite)));
                }
        }
    }
}
