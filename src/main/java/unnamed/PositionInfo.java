package unnamed;

/**
 * A session's playback position report (media3 SessionPositionInfo): when it was taken and where
 * (item, period, ad group and ad index).
 */
public final class PositionInfo {
    public long updateTime;
    public int mediaItemIndex;
    public int periodIndex;
    public int adGroupIndex = -1;
    public int adIndexInAdGroup = -1;

    /** Whether both reports are of the same period, and of the same ad in it. */
    public static boolean samePeriod(PositionInfo a, PositionInfo b) {
        return a.mediaItemIndex == b.mediaItemIndex && a.periodIndex == b.periodIndex
                && a.adGroupIndex == b.adGroupIndex && a.adIndexInAdGroup == b.adIndexInAdGroup;
    }
}
