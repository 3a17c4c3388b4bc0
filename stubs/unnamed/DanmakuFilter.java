/*
 * Stand-in for DanmakuFlameMaster's DanmakuFilters.BaseDanmakuFilter (not served).
 */
package unnamed;

/**
 * One named filter of the danmaku settings with its data. For "1018_Filter" (maximum lines) the
 * data maps a comment type to the most lanes comments of that type may use.
 */
public final class DanmakuFilter {
    public final String name;
    public Object data;

    public DanmakuFilter(String name) {
        this.name = name;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
