package unnamed;

import com.tornerix.android.tv.bean.Danmaku;

/**
 * What shows a danmaku over the video (the player holder of the screen).
 */
public interface DanmakuPlayer {
    void setDanmaku(Danmaku danmaku);
}
