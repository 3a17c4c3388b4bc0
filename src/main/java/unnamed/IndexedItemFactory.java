/*
 * Builds an item for a list position, choosing by kind. Kind 0 takes a key and a Channel list and
 * registers the channel in ChannelIndex under a media id derived from the key and index. It then
 * returns a content item titled with the channel number and show. Any other kind hands two string
 * arrays and the index to Vod.itemAt.
 */
package unnamed;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Vod;

import java.io.Serializable;
import java.util.List;
import java.util.function.IntFunction;

public final class IndexedItemFactory implements IntFunction {
    public final int kind;
    public final Serializable first;
    public final Object second;

    public IndexedItemFactory(int kind, Serializable first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(int index) {
        int kind = this.kind;
        Object second = this.second;
        Serializable first = this.first;
        switch (kind) {
            case 0: {
                String key = (String) first;
                Channel channel = (Channel) ((List) second).get(index);
                // Key "tv" and index 3 give entry key "tv|3" and media id "LC:tv|3", and these
                // link the two ChannelIndex maps.
                String entryKey = key + "|" + index;
                String mediaId = "LC:".concat(entryKey);
                ChannelIndex.keyIds.put(entryKey, mediaId);
                ChannelIndex.entries.put(mediaId, new ChannelEntry(channel, key, index));
                return ContentFactory.create(mediaId, false, true, 6, channel.getNumber() + " " + channel.getShow(), null,
                        channel.getLogo(), null);
            }
            default: {
                return Vod.itemAt((String[]) first, (String[]) second, index);
            }
        }
    }
}
