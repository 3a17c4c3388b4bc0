/*
 * Stand-in for DanmakuFlameMaster's GlobalFlagValues (DanmakuFlameMaster is not served).
 */
package unnamed;

/**
 * Generation counters of the danmaku settings: a setting change bumps the counter of what it
 * affects (layout, filtering, visibility ...), so comments laid out or filtered under an older
 * generation are redone. update() records that a change happened.
 */
public final class ChangeFlags {
    public int layoutFlag;
    public int visibleFlag;
    public int filterFlag;
    public int shownFlag;
    public int syncFlag;
    public int prepareFlag;
    /** Bumped by every update(), so a view can tell the settings changed since it last drew. */
    public int version;

    public void update() {
        version++;
    }
}
