/*
 * A single Function whose behaviour is fixed by kind, each kind mapping one input type with the
 * stored argument string: building Image objects from suffixes or JSON, creating Epg, Live and
 * Site beans, reading JSON fields, joining paths or submitting a site task. An input of the wrong
 * type for the kind fails with ClassCastException.
 */
package unnamed;

import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.google.gson.JsonElement;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.utils.ImageSuffix;

import java.util.function.Function;

public final class MappingFunction2 implements Function {
    public final int kind;
    public final String argument;

    /**
     * The string comes first and the kind second.
     */
    public MappingFunction2(String text, int arg) {
        this.kind = arg;
        this.argument = text;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        String value = this.argument;
        switch (kind) {
            case 0:
                // Kinds 0 and 6 differ only in the URL: 0 joins the argument with the suffix path
                // via Strings.concat, while 6 uses the argument as a String.format pattern applied
                // to the path.
                ImageSuffix variant = (ImageSuffix) obj;
                String lStr = Strings.concat(value, variant.path);
                int lSeparator = variant.height;
                int lStartIdx = variant.width;
                int lEndIdx = variant.quality;
                return new Image(lSeparator, lStr, lStartIdx, lEndIdx);
            case 1:
                String htmlEpg = (String) obj;
                return Epg.create(value, htmlEpg);
            case 2:
                JsonElement elementO = (JsonElement) obj;
                return Live.objectFrom(elementO, value);
            case 3:
                JsonObject json = (JsonObject) obj;
                // Yields an empty string when the nested object lacks url.
                return json.getObject(value).getString("url", "");
            case 4:
                JsonObject json2 = (JsonObject) obj;
                String lF = Strings.concat(value, json2.getString("path", null));
                int width = json2.getInt("width", -1);
                // Height is fixed at -1 and width falls back to -1 when missing.
                return new Image(-1, lF, width, 4);
            case 5:
                String lHtml = (String) obj;
                return Strings.concat(value, "/", lHtml);
            case 6:
                ImageSuffix variant2 = (ImageSuffix) obj;
                String lFormat = String.format(value, variant2.path);
                int lSeparator2 = variant2.height;
                int lStartIdx2 = variant2.width;
                int lEndIdx2 = variant2.quality;
                return new Image(lSeparator2, lFormat, lStartIdx2, lEndIdx2);
            case 7:
                Site site = (Site) obj;
                // Returns the Future from the auxiliary executor rather than a finished value.
                return BackgroundExecutor.auxExecutor.submit(new IndexedTask(site, value, 10));
            case 8:
                JsonElement elementO2 = (JsonElement) obj;
                return Site.objectFrom(elementO2, value);
            case 9:
                String htmlText = (String) obj;
                // The input is ignored and the argument is returned as is.
                return value;
            default:
                return ((JsonObject) obj).getObject(value);
        }
    }
}
