/*
 * A single Function whose behaviour is picked by the case number passed to the constructor. apply
 * casts its argument to the type that case expects and returns a derived value, so a wrong input
 * type raises ClassCastException. Cases cover map-entry keys, bean fields, JSON entries turned
 * into video or audio streams, typed-array properties, splitting and decoding key=value strings,
 * media item resolution and fresh empty containers.
 */
package unnamed;

import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;

import androidx.media3.common.MediaItem;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.net.URLDecoder;
import java.time.temporal.ChronoUnit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeArrayBufferView;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class ListFactory implements Function {
    /**
     * Values 0 to 28 select a case; any other value takes the default branch.
     */
    public final int caseId;

    public ListFactory(int i) {
        this.caseId = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return (String) ((Map.Entry) obj).getKey();
            case 1:
                Group group = (Group) obj;
                // Builds content keyed by the group name with an "LG:" prefix, so group "News"
                // gives "LG:News".
                return ContentFactory.create("LG:" + group.getName(), true, false, 20, group.getName(), null, null, null);
            case 2:
                return ((Keep) obj).getKey();
            case 3:
                return ((Group) obj).getChannel().stream();
            case 4:
                return ((Live) obj).getName();
            case 5:
                Locale locale = (Locale) obj;
                return new Localization(locale.getLanguage(), locale.getCountry());
            case 6:
                // Class.cast throws ClassCastException for anything that is not a JsonObject, so
                // this case acts as a checked cast.
                return (JsonObject) JsonObject.class.cast(obj);
            case 7:
                return ((JsonObject) obj).getObject("urls");
            case 8:
                JsonEntry jsonEntry = (JsonEntry) obj;
                // The dimensions come from the root object's videoSize array, which every entry of
                // that root shares.
                JsonArray videoSize = jsonEntry.root.getArray("videoSize");
                String str = jsonEntry.key;
                JsonObject jsonObject2 = jsonEntry.value;
                VideoStream.Builder videoBuilder = new VideoStream.Builder();
                // Delivery type 1 applies unless the key is "hls".
                videoBuilder.deliveryType = 1;
                videoBuilder.tech = jsonObject2.getString("tech", " ");
                videoBuilder.content = jsonObject2.getString("url", null);
                videoBuilder.contentIsUrl = true;
                videoBuilder.videoOnly = false;
                Object widthValue = videoSize.get(0);
                // A non-numeric element becomes 0: [1280, 720] gives "1280x720" and ["a", 720]
                // gives "0x720".
                int intValue = widthValue instanceof Number ? ((Number) widthValue).intValue() : 0;
                Object heightValue = videoSize.get(1);
                videoBuilder.resolution = intValue + "x" + (heightValue instanceof Number ? ((Number) heightValue).intValue() : 0);
                if ("hls".equals(str)) {
                    // For "hls" only the delivery type changes and no format is looked up; any
                    // other key goes through MediaFormat.fromName.
                    videoBuilder.deliveryType = 3;
                } else {
                    videoBuilder.format = MediaFormat.fromName(str);
                }
                return videoBuilder.build();
            case 9:
                JsonEntry jsonEntry2 = (JsonEntry) obj;
                String str2 = jsonEntry2.key;
                JsonObject jsonObject22 = jsonEntry2.value;
                SourceBuilder sourceBuilder = new SourceBuilder();
                sourceBuilder.tech = jsonObject22.getString("tech", " ");
                sourceBuilder.content = jsonObject22.getString("url", null);
                sourceBuilder.contentIsUrl = true;
                // The audio counterpart of case 8: no resolution, and roleFlags set to -1.
                sourceBuilder.roleFlags = -1;
                if ("hls".equals(str2)) {
                    sourceBuilder.deliveryType = 3;
                } else {
                    sourceBuilder.format = MediaFormat.fromName(str2);
                }
                return sourceBuilder.build();
            case 10:
                JsonObject jsonObject23 = (JsonObject) obj;
                // Returns a lazy stream, not a list. The entries of "urls" are filtered and each
                // one is mapped with this object as context.
                return jsonObject23.getObject("urls").entrySet().stream().filter(new EntryFilter(10)).map(new MappingFunction(jsonObject23, 3));
            case 11:
                return ((NativeArrayBuffer) obj).getLength();
            case 12:
                // Ignores its input and returns a new counter that starts at 0.
                return new java.util.concurrent.atomic.AtomicInteger(0);
            case 13:
                return ((NativeArrayBufferView) obj).getBuffer();
            case 14:
                return ((NativeArrayBufferView) obj).getByteLength();
            case 15:
                return ((NativeArrayBufferView) obj).getByteOffset();
            case 16:
                return ScriptableObject.getProperty((Scriptable) obj, "description");
            case 17:
                return ((org.jsoup.nodes.Element) obj).text();
            case 18:
                // A limit of 2 splits only at the first "=", so "a=b=c" gives ["a", "b=c"] and any
                // "=" inside the value is kept.
                return ((String) obj).split("=", 2);
            case 19:
                return ((String[]) obj)[0].trim();
            case 20:
                // Needs at least two elements, which means an input from case 18 that contained
                // "=".
                return ((String[]) obj)[1].trim();
            case 21:
                // Splits at every "=", so "a=b=c" gives three parts and case 23 then decodes only
                // "b".
                return ((String) obj).split("=");
            case 22:
                return ((String[]) obj)[0];
            case 23:
                String encoded = ((String[]) obj)[1];
                // Decodes percent escapes as UTF-8 and turns "+" into a space: "a%20b+c" gives "a
                // b c".
                return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
            case 24:
                ChronoUnit unit = (ChronoUnit) obj;
                // Returns a new empty map that keeps insertion order.
                return new LinkedHashMap();
            case 25:
                JsonObject jsonObject24 = (JsonObject) obj;
                // A missing id becomes "-1" and a missing playlistUrl becomes "".
                String id = String.valueOf(jsonObject24.getInt("id", -1));
                String playlistUrl = jsonObject24.getString("playlistUrl", "");
                if (id != null) {
                    if (playlistUrl != null) {
                        // The stream's content is the playlist URL, marked as a URL, with MPEG-4
                        // format and delivery type 3.
                        return new VideoStream(playlistUrl, true, MediaFormat.MPEG_4, 3, "", false, null);
                    }
                    Checks.reportError("The content of the video stream has been not set or is null. Please specify a non-null one with setContent.");
                    return null;
                }
                Checks.reportError("The identifier of the video stream has been not set or is null. If you are not able to get an identifier, use the static constant ID_UNKNOWN of the Stream class.");
                return null;
            case 26:
                MediaItem request = (MediaItem) obj;
                ConcurrentHashMap concurrentHashMap = ContentFactory.cache;
                try {
                    // Looks the item up by its media id; a null result or any exception returns
                    // the original item unchanged.
                    MediaItem resolved = ContentFactory.resolve(request.mediaId);
                    if (resolved != null) {
                        return resolved;
                    }
                    return request;
                } catch (Exception unused) {
                    return request;
                }
            case 27:
                // Cases 27, 28 and the default ignore their input and return a new empty list.
                return new ArrayList();
            case 28:
                return new ArrayList();
            default:
                String text = (String) obj;
                return new ArrayList();
        }
    }
}
