/*
 * Packs many unrelated callbacks into one Consumer class: the type code given at construction
 * picks a branch of accept, and first and second carry the context that branch casts back. The
 * branches cover adding EPG programmes, attaching EPG data and logos to channels, applying a
 * filter, opening a shared intent, copying HTTP headers, reloading a config, turning transcoding
 * JSON into audio streams, merging playback flags, and collecting playlist items. Branch 5 builds
 * a branch 6 instance itself to copy every value of one header. Casts happen only in accept, so
 * wrong argument types surface there as ClassCastException.
 */
package unnamed;

import android.content.Intent;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.Tv;
import com.tornerix.android.tv.bean.Value;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.time.ZoneId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import okhttp3.Request;
import okhttp3.Response;

import org.jupnp.model.message.UpnpHeaders;

public final class DispatchConsumer implements Consumer {
   public final int type;
   public final Object first;
   public final Object second;

   /**
    * The argument order is (first, second, type), and first and second must match the types the
    * chosen branch casts to.
    */
   public DispatchConsumer(Object first, Object second, int type) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void accept(Object value) {
      switch (this.type) {
         case 0: {
            Epg epg = (Epg)this.first;
            ZoneId zoneId = (ZoneId)this.second;
            // Start and stop are parsed in the captured zone, then one entry per programme is
            // appended to the EPG list.
            Tv.Programme programme = (Tv.Programme)value;
            epg.getList()
               .add(
                  LiveValidator.createData(
                     LiveValidator.parseTime(programme.getStart(), zoneId),
                     LiveValidator.parseTime(programme.getStop(), zoneId),
                     zoneId,
                     programme
                  )
               );
            return;
         }
         case 1: {
            EpgIndex binding = (EpgIndex)this.first;
            // counts[0]: channels with EPG data, counts[1]: channels without
            int[] counts = (int[])this.second;
            Channel channel = (Channel)value;
            String tvgId = channel.getTvgId();
            // Channels are matched by tvgId. counts[0] or counts[1] grows by one per channel, so
            // after a full pass their sum equals the number of channels.
            Map data = (Map)((HashMap)binding.dataMap).get(tvgId);
            if (data != null) {
               channel.setDataList(new ArrayList(data.values()));
               counts[0]++;
            } else {
               counts[1]++;
            }

            // A stored logo is applied only when the channel has none, so existing logos are never
            // overwritten.
            if (channel.getLogo().isEmpty()) {
               String logo = (String)((HashMap)binding.logoMap).get(tvgId);
               if (logo != null) {
                  channel.setLogo(logo);
               }
            }
            return;
         }
         case 2: {
            String key = (String)this.first;
            Value filter = (Value)this.second;
            ItemListener listener = (ItemListener)value;
            HashMap filters = listener.filterMap;
            // An active filter stores its value under the key, replacing any earlier value; an
            // inactive one removes the key. The listener refreshes after either change.
            if (filter.isActivated()) {
               filters.put(key, filter.getV());
            } else {
               filters.remove(key);
            }
            listener.refresh();
            return;
         }
         case 3: {
            HomeActivity activity = (HomeActivity)this.first;
            Intent intent = (Intent)this.second;
            Boolean result = (Boolean)value;
            // Plain-text intents always load as a live config. Other intents are played directly
            // unless their trimmed last path segment ends with ".m3u". The check is
            // case-sensitive, so a segment ending ".M3U" goes to the player.
            if (!"text/plain".equals(intent.getType())) {
               String lastPathSegment = intent.getData().getLastPathSegment();
               if (!(lastPathSegment == null ? "" : lastPathSegment.trim()).endsWith(".m3u")) {
                  VideoActivity.openUrl(activity, intent.getData().toString());
                  return;
               }
            }
            // The resolved file path is prefixed with "file:/" and looked up as a config of type
            // 1.
            LiveState.load(Config.find("file:/" + PlayerHelper.resolveFilePath(intent.getData()), 1), new HomeConfigCallback(activity, 1));
            return;
         }
         case 4:
            ((Request.Builder)this.first).addHeader((String)this.second, (String)value);
            return;
         case 5: {
            Response response = (Response)this.first;
            UpnpHeaders headers = (UpnpHeaders)this.second;
            String name = (String)value;
            // Every value of the named header is copied, so a header that repeats keeps all its
            // values in the UPnP headers.
            response.headers(name).forEach(new DispatchConsumer(headers, name, 6));
            return;
         }
         case 6:
            ((UpnpHeaders)this.first).add((String)this.second, (String)value);
            return;
         case 7: {
            SettingsFragment fragment = (SettingsFragment)this.first;
            Config config = (Config)this.second;
            Boolean result = (Boolean)value;
            // Type 0 reloads video-on-demand state and type 1 reloads live state. Any other type
            // does nothing.
            int configType = config.getType();
            if (configType != 0) {
               if (configType == 1) {
                  LiveState.load(config, new RestoreCallback(fragment, 1));
               }
            } else {
               VodState.load(config, new RestoreCallback(fragment, 1));
            }
            return;
         }
         case 8: {
            AudioStreamExtractor extractor = (AudioStreamExtractor)this.first;
            ArrayList streams = (ArrayList)this.second;
            com.grack.nanojson.JsonObject transcoding = (com.grack.nanojson.JsonObject)value;
            String url = transcoding.getString("url", null);
            // Transcodings without a url are skipped.
            if (!android.text.TextUtils.isEmpty(url)) {
               // ExtractionException and IOException from one transcoding are swallowed, so the
               // remaining transcodings are still processed.
               try {
                  String preset = transcoding.getString("preset", " ");
                  String protocol = transcoding.getObject("format").getString("protocol", null);
                  // Any protocol containing "encrypted" is skipped.
                  if (!protocol.contains("encrypted")) {
                     SourceBuilder builder = new SourceBuilder();
                     builder.id = preset;
                     if (protocol.equals("hls")) {
                        // HLS protocols get delivery type 3. All other protocols keep the
                        // builder's default.
                        builder.deliveryType = 3;
                     }

                     builder.content = extractor.resolveStreamUrl(url);
                     builder.contentIsUrl = true;
                     // The order of checks sets precedence: "mp3" wins over "opus", which wins
                     // over "aac_160k". A preset matching none of them, such as "abc", is dropped
                     // by the return.
                     if (preset.contains("mp3")) {
                        builder.format = org.schabi.newpipe.extractor.MediaFormat.MP3;
                        builder.averageBitrate = 128;
                     } else if (preset.contains("opus")) {
                        builder.format = org.schabi.newpipe.extractor.MediaFormat.OPUS;
                        builder.averageBitrate = 64;
                     } else {
                        if (!preset.contains("aac_160k")) {
                           return;
                        }

                        builder.format = org.schabi.newpipe.extractor.MediaFormat.M4A;
                        builder.averageBitrate = 160;
                     }

                     AudioStream stream = builder.build();
                     // A stream similar to one already in the list is not added again.
                     if (!StreamUtils.containsSimilar(stream, streams)) {
                        streams.add(stream);
                     }
                  }
               } catch (org.schabi.newpipe.extractor.exceptions.ExtractionException | IOException e) {
               }
            }
            return;
         }
         case 9: {
            SourceManageActivity activity = (SourceManageActivity)this.first;
            Config config = (Config)this.second;
            Boolean result = (Boolean)value;
            // Source type 0 reloads video-on-demand state and any other type reloads live state.
            if (activity.sourceType == 0) {
               VodState.load(config, new SourceConfigCallback(activity, 2));
            } else {
               LiveState.load(config, new SourceConfigCallback(activity, 2));
            }
            return;
         }
         case 10: {
            VideoActivity activity = (VideoActivity)this.first;
            Flag current = (Flag)this.second;
            Flag flag = (Flag)value;
            Stream stream = ((ArrayList)activity.flagAdapter.items).stream();
            // Looks for an existing flag equal to the incoming one.
            Optional match = stream.filter(flag::equals).findFirst();
            if (match.isPresent()) {
               Flag existing = (Flag)match.get();
               // A match has the new episodes merged in, honoring the history's reverse-sort
               // setting. The visible episode list is refreshed only when the merged flag is the
               // currently selected one.
               existing.mergeEpisodes(flag.getEpisodes(), activity.history.isRevSort());
               if (existing.equals(current)) {
                  activity.setEpisodes(existing.getEpisodes());
               }

               VideoActivity.refreshFlags(activity.binding.control.flag, activity.flagListAdapter);
            } else {
               // A new flag is appended to both adapters, and each is notified of one insertion at
               // its last index.
               ItemAdapter adapter = activity.flagAdapter;
               ((ArrayList)adapter.items).add(flag);
               adapter.observable.notifyItemRangeInserted(((ArrayList)adapter.items).size() - 1, 1);
               adapter = activity.flagListAdapter;
               ((ArrayList)adapter.items).add(flag);
               adapter.observable.notifyItemRangeInserted(((ArrayList)adapter.items).size() - 1, 1);
               activity.updateFlags();
            }
            return;
         }
         // Any type code not listed above lands here.
         default: {
            org.schabi.newpipe.extractor.InfoItemsCollector collector = (org.schabi.newpipe.extractor.InfoItemsCollector)this.first;
            MediaSecret parser = (MediaSecret)this.second;
            com.grack.nanojson.JsonObject item = (com.grack.nanojson.JsonObject)value;
            // playlistVideoRenderer items are committed directly. richItemRenderer items are
            // committed only when their content holds a reelItemRenderer. Every other item is
            // ignored.
            if (item.containsKey("playlistVideoRenderer")) {
               collector.commit(new CompactVideoItem(item.getObject("playlistVideoRenderer"), parser));
            } else if (item.containsKey("richItemRenderer")) {
               com.grack.nanojson.JsonObject richItem = item.getObject("richItemRenderer");
               if (richItem.containsKey("content")) {
                  com.grack.nanojson.JsonObject content = richItem.getObject("content");
                  if (content.containsKey("reelItemRenderer")) {
                     collector.commit(new ReelItem(content.getObject("reelItemRenderer")));
                  }
               }
            }
            return;
         }
      }
   }
}
