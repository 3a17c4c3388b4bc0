/*
 * Implements one Function whose behaviour is picked by kind, with target as the fixed operand each
 * branch reads. Depending on kind it casts the input to a class, reads a Bundle string, checks a
 * Live against a string, wraps a map entry as a JsonEntry, turns an address string into a Proxy,
 * builds a content item from a Site and Vod, converts renderer JSON into list items, or, for any
 * other kind, builds a source from a StreamInfo. Each kind must be paired with the matching target
 * and input types, or the casts throw ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;
import com.grack.nanojson.JsonObject;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.function.Function;

public final class MappingFunction implements Function {
    /**
     * Selects the branch in apply; any value outside 0 to 7 falls to the default branch, which
     * needs a QueryParams target.
     */
    public final int kind;
    public final Object target;

    public MappingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Class.cast returns the input unchanged when it is an instance of the target
                // class, returns null for null input, and throws ClassCastException otherwise.
                return ((Class) this.target).cast(obj);
            case 1:
                return ((Bundle) this.target).getString((String) obj);
            case 2:
                // Any exception from validation becomes FALSE, so this branch works as a yes-or-no
                // test and never throws.
                try {
                    LiveValidator.validate((Live) this.target, (String) obj);
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            case 3:
                JsonObject jsonObject2 = (JsonObject) this.target;
                Map.Entry entry = (Map.Entry) obj;
                return new JsonEntry(jsonObject2, (String) entry.getKey(), (JsonObject) entry.getValue());
            case 4:
                String address = (String) obj;
                Uri uri = Uri.parse(address);
                Proxy proxy = null;
                // A missing scheme or host, or a missing port (reported as -1), yields null; for
                // example, scheme socks5 with host h and port 1080 gives a SOCKS proxy to h:1080,
                // while the same value without a port gives null.
                if (!(uri.getScheme() == null || uri.getHost() == null || uri.getPort() <= 0)) {
                    // startsWith lets https map to an HTTP proxy and socks4 or socks5 map to
                    // SOCKS; any other scheme leaves the proxy null. The host is left unresolved,
                    // so no DNS lookup happens here.
                    if (uri.getScheme().startsWith("http")) {
                        proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(uri.getHost(), uri.getPort()));
                    } else if (uri.getScheme().startsWith("socks")) {
                        proxy = new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(uri.getHost(), uri.getPort()));
                    }
                }
                return proxy;
            case 5:
                return TorrentInfo.attachFile((TorrentInfo) this.target, (TorrentFileInfo) obj);
            case 6:
                Site site = (Site) this.target;
                Vod vod = (Vod) obj;
                // The key joins the site key and the vod id with a bar, so the same vod id from
                // two sites gives two distinct keys.
                return ContentFactory.create("VS:" + site.getKey() + "|" + vod.getId(), false, true, 6, vod.getName(), vod.getRemarks(), vod.getPic(), null);
            case 7:
                MediaSecret mediaParams = (MediaSecret) this.target;
                JsonObject json = (JsonObject) obj;
                // Keys are tested in this order and the first match wins; a playlist renderer
                // reuses the radio item type.
                if (json.containsKey("compactVideoRenderer")) {
                    return new CompactVideoItem(json.getObject("compactVideoRenderer"), mediaParams);
                }
                if (json.containsKey("compactRadioRenderer")) {
                    return new CompactRadioItem(json.getObject("compactRadioRenderer"));
                }
                if (json.containsKey("compactPlaylistRenderer")) {
                    return new CompactRadioItem(json.getObject("compactPlaylistRenderer"));
                }
                if (json.containsKey("lockupViewModel")) {
                    JsonObject lockup = json.getObject("lockupViewModel");
                    String contentType = lockup.getString("contentType", null);
                    // Playlist and podcast lockups share one item type; any other content type, or
                    // a missing one, falls through to null.
                    if ("LOCKUP_CONTENT_TYPE_PLAYLIST".equals(contentType) || "LOCKUP_CONTENT_TYPE_PODCAST".equals(contentType)) {
                        return new LockupPlaylistItem(lockup);
                    }
                    if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(contentType)) {
                        return new LockupVideoItem(lockup, mediaParams);
                    }
                }
                // Null is returned for any renderer not matched above.
                return null;
            default:
                QueryParams queryParams = (QueryParams) this.target;
                StreamInfo streamInfo = (StreamInfo) obj;
                org.schabi.newpipe.extractor.services.youtube.ItagItem streamMetadata = streamInfo.metadata;
                SourceBuilder sourceBuilder = new SourceBuilder();
                // The numeric id is stored as its decimal string.
                sourceBuilder.id = String.valueOf(streamMetadata.id);
                sourceBuilder.content = streamInfo.content;
                sourceBuilder.contentIsUrl = streamInfo.isUrl;
                sourceBuilder.format = streamMetadata.format;
                sourceBuilder.averageBitrate = streamMetadata.bitrate;
                sourceBuilder.trackId = streamMetadata.trackId;
                sourceBuilder.trackName = streamMetadata.trackName;
                sourceBuilder.trackType = streamMetadata.trackType;
                sourceBuilder.metadata = streamMetadata;
                // Types 4 and 6, or content that is not a direct URL, switch the delivery mode
                if (queryParams.type == 4 || queryParams.type == 6 || !streamInfo.isUrl) {
                    sourceBuilder.deliveryType = 2;
                }
                return sourceBuilder.build();
        }
    }
}
