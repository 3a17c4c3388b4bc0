package unnamed;

import com.tornerix.android.tv.bean.Danmaku;

import java.util.function.Consumer;

/**
 * Kind 0: marks the danmaku source whose address is the given one as the selected source, and
 * every other one as not selected.
 */
public final class UrlAction implements Consumer {
    public final String url;
    public final int kind;

    public UrlAction(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        Danmaku danmaku = (Danmaku) item;
        danmaku.setSelected(danmaku.getUrl().equals(url));
    }
}
