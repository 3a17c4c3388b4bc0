package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * The live source loaded now: its config row and its lives ("lives" of the source's JSON, or the
 * source itself when it is a playlist), the home live, and the live, group and channel being
 * watched. Playlists are M3U ("#EXTINF" with tvg-id, tvg-logo, group-title) or text ("Group,#genre#"
 * then "Name,url#url" lines).
 */
public final class LiveState {

    public static final LiveState instance = new LiveState();

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private Config config = Config.create(1);

    private volatile List<Live> lives = new ArrayList<>();

    public Live home;

    public Live live;

    public Group group;

    public Channel channel;

    /**
     * Loads a source in the background and makes it the current one; the callback hears
     * onStart(), then onSuccess() or onError(message), on the main thread. A success is also
     * posted as a ConfigEvent.
     */
    public static void load(Config config, BackupTaskBase callback) {
        instance.setConfig(config);
        instance.load(callback);
    }

    /** Loads the current source with nobody to tell. */
    public void load() {
        load(new BackupTaskBase(2));
    }

    private void load(BackupTaskBase callback) {
        Config target = config;
        VodState.handler.post(callback::onStart);
        VodState.executor.execute(() -> {
            try {
                String text = VodState.read(target, false, "LiveConfig");
                synchronized (this) {
                    if (target != config) return;
                    parse(target, text);
                }
                target.setJson(text);
                target.update();
                VodState.handler.post(() -> EventBus.getDefault().post(new ConfigEvent(ConfigType.LIVE)));
                VodState.handler.post(callback::onSuccess);
            } catch (Throwable e) {
                String message = TextUtils.isEmpty(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
                VodState.handler.post(() -> callback.onError(message));
            }
        });
    }

    private void parse(Config target, String text) {
        List<Live> lives = new ArrayList<>();
        if (JsonUtils.isJson(text) && JsonUtils.parse(text).isJsonObject() && JsonUtils.parse(text).getAsJsonObject().has("lives")) {
            JsonObject object = JsonUtils.parse(text).getAsJsonObject();
            String spider = JsonUtils.getString(object, "spider");
            for (JsonElement item : object.getAsJsonArray("lives")) {
                Live item2 = Live.objectFrom(item, spider);
                if (!item2.isEmpty() && !lives.contains(item2)) lives.add(item2);
            }
        } else {
            Live item = Live.find(target.getDesc());
            Live single = new Live(target.getDesc(), target.getUrl());
            if (item != null) {
                single.setKeep(item.getKeep());
                single.setBoot(item.isBoot());
                single.setPass(item.isPass());
            }
            parsePlaylist(single, text);
            lives.add(single);
        }
        home = null;
        for (Live item : lives) if (item.getName().equals(target.getHome())) home = item;
        if (home == null && !lives.isEmpty()) home = lives.get(0);
        this.lives = lives;
    }

    /**
     * Reads a live's playlist into its groups; a live whose groups are already filled keeps them.
     */
    public static Live loadLive(Live live) throws IOException {
        if (live.getGroups().isEmpty()) parsePlaylist(live, ContentLoader.load(live.getUrl(), "LiveChannel"));
        return live;
    }

    /** The address a channel is played from now: its first one. */
    public static String loadChannel(Channel channel) {
        return channel.getUrls().isEmpty() ? "" : channel.getUrls().get(0);
    }

    /**
     * Fills the groups of a live from a playlist: M3U, text, or a JSON list of groups. Channels
     * are numbered in order from 1; a channel listed twice in a group gathers both addresses.
     */
    static void parsePlaylist(Live live, String text) {
        List<Group> groups = live.getGroups();
        groups.clear();
        if (JsonUtils.isJson(text) && JsonUtils.parse(text).isJsonArray()) {
            groups.addAll(new Gson().fromJson(text, new ListEntryTypeToken().getType()));
        } else if (text.contains("#EXTM3U") || text.contains("#EXTINF")) {
            Channel pending = null;
            for (String line : text.split("\\r?\\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    Matcher matcher = ATTRIBUTE.matcher(line);
                    String groupName = "", tvgId = "", logo = "";
                    while (matcher.find()) {
                        if (matcher.group(1).equals("group-title")) groupName = matcher.group(2);
                        else if (matcher.group(1).equals("tvg-id")) tvgId = matcher.group(2);
                        else if (matcher.group(1).equals("tvg-logo")) logo = matcher.group(2);
                    }
                    String name = line.substring(line.lastIndexOf(',') + 1).trim();
                    pending = group(groups, groupName).find(name);
                    if (!tvgId.isEmpty()) pending.setTvgId(tvgId);
                    if (!logo.isEmpty()) pending.setLogo(logo);
                } else if (pending != null && !line.isEmpty() && !line.startsWith("#")) {
                    pending.getUrls().add(line);
                    pending = null;
                }
            }
        } else {
            Group current = null;
            for (String line : text.split("\\r?\\n")) {
                int comma = line.indexOf(',');
                if (comma < 0) continue;
                String name = line.substring(0, comma).trim();
                String value = line.substring(comma + 1).trim();
                if (value.equals("#genre#")) {
                    current = group(groups, name);
                } else if (!value.isEmpty()) {
                    if (current == null) current = group(groups, "");
                    Collections.addAll(current.find(name).getUrls(), value.split("#"));
                }
            }
        }
        groups.removeIf(item -> item.getChannel().isEmpty());
        int number = 0;
        for (Group item : groups) for (Channel channel : item.getChannel()) channel.setNumber(++number);
    }

    private static Group group(List<Group> groups, String name) {
        for (Group item : groups) if (item.getName().equals(name)) return item;
        Group item = Group.create(name);
        groups.add(item);
        return item;
    }

    public synchronized void setConfig(Config config) {
        this.config = config;
        lives = new ArrayList<>();
        home = null;
    }

    public Config getConfig() {
        return config;
    }

    public List<Live> getLives() {
        return lives;
    }

    /** The home live, or null when none is loaded. */
    public Live getHome() {
        return home;
    }

    /** The channels of the group being watched. */
    public List<Channel> getChannels() {
        return group == null ? new ArrayList<>() : group.getChannel();
    }

    /** The channel being watched, or null. */
    public Channel getCurrent() {
        return channel;
    }
}
