package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

/**
 * The microphone switch of the watch-party panel. Turning it on first asks for the recording
 * permission when it is missing; the answer comes back through the panel's launcher.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final WatchPartyDialogFragment fragment;
    public final WatchPartySession session;
    public final int code;

    public CheckedChangeDispatcher(WatchPartyDialogFragment fragment, WatchPartySession session, int code) {
        this.fragment = fragment;
        this.session = session;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked == session.roomController.micEnabled) return;
        if (checked && ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            fragment.resultLauncher.launch(Manifest.permission.RECORD_AUDIO);
            return;
        }
        session.roomController.setMicEnabled(checked);
    }
}
