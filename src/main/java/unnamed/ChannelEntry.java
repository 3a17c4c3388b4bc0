package unnamed;

import com.tornerix.android.tv.bean.Channel;

/**
 * A live channel listed in the media browser: the channel, the key of its list and its place in it.
 */
public final class ChannelEntry {
    public final Channel channel;
    public final String key;
    public final int index;

    public ChannelEntry(Channel channel, String key, int index) {
        this.channel = channel;
        this.key = key;
        this.index = index;
    }
}
