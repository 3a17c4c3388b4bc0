package unnamed;

import androidx.media3.common.MediaItem;

import com.google.common.base.Function;

/**
 * Maps a loaded media item to the result a controller gets: the item, or a failure (-6) when
 * there is none.
 */
public final class ErrorMapper implements Function {
    public final PlayerHost host;
    public final int kind;

    public ErrorMapper(PlayerHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return input instanceof MediaItem ? input : new LoadError(-6);
    }
}
