package unnamed;

import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Tv;

import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A live source's guide ready for its channels (DispatchConsumer 1): by guide channel id, the
 * guide of each day (dataMap, date "yyyy-MM-dd" to Epg) and the logo (logoMap).
 */
public final class EpgIndex {
    public final HashMap<String, Map<String, Epg>> dataMap = new HashMap<>();
    public final HashMap<String, String> logoMap = new HashMap<>();

    /** Sorts an XMLTV guide by channel and day; each programme goes in through DispatchConsumer 0. */
    public static EpgIndex from(Tv tv, ZoneId zone) {
        EpgIndex index = new EpgIndex();
        for (Tv.Channel channel : tv.getChannel()) {
            if (!channel.getIcon().isEmpty()) index.logoMap.put(channel.getId(), channel.getIcon());
            if (!channel.getDisplayName().isEmpty() && !channel.getIcon().isEmpty()) index.logoMap.put(channel.getDisplayName(), channel.getIcon());
        }
        for (Tv.Programme programme : tv.getProgramme()) {
            long start = LiveValidator.parseTime(programme.getStart(), zone);
            String date = Instant.ofEpochMilli(start).atZone(zone).toLocalDate().toString();
            Map<String, Epg> days = index.dataMap.computeIfAbsent(programme.getChannel(), key -> new LinkedHashMap<>());
            Epg epg = days.computeIfAbsent(date, key -> Epg.create(programme.getChannel(), key));
            new DispatchConsumer(epg, zone, 0).accept(programme);
        }
        // A guide's channels are often matched by their shown name too.
        for (Tv.Channel channel : tv.getChannel()) {
            Map<String, Epg> days = index.dataMap.get(channel.getId());
            if (days != null && !channel.getDisplayName().isEmpty()) index.dataMap.putIfAbsent(channel.getDisplayName(), days);
        }
        return index;
    }
}
