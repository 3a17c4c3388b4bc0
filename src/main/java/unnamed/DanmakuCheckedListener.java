package unnamed;

import android.widget.CompoundButton;

/**
 * The danmaku switch of the watch-party panel: whether room danmaku are shown and chat lines are
 * sent as danmaku (the session's danmakuEnabled flag).
 */
public final class DanmakuCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WatchPartySession session;

    public DanmakuCheckedListener(WatchPartySession session) {
        this.session = session;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        session.danmakuEnabled = checked;
    }
}
