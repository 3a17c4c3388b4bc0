package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Drm;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.service.PlaybackService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one player, kept by PlaybackService for every player screen: an ExoPlayer with the
 * item it plays (a kind 5 ContactAuthorBinding: metadata, danmakus, headers, subtitles, format,
 * session key, address, DRM), the parse task resolving an address, the danmaku presenter of the
 * screen, the decoder choice and the buffering watch that reports a buffer timeout.
 */
public final class PlayerHolder implements ParseCallback, DanmakuPlayer, Player.Listener {
    /** Buffering longer than this is reported once per item (TaskRunnable 20). */
    public static final long BUFFER_TIMEOUT_MS = 15000L;

    /** The decoder choice, an index of R.array.select_decode: 0 software only, 1 hardware first. */
    public static final class Decode {
        public int value;
    }

    public final PlaybackService service;
    public final ExoPlayer player;
    public final Decode decode = new Decode();
    public DanmakuPresenter danmakuPresenter;
    public ParseTask parseTask;
    public ContactAuthorBinding item;
    public boolean timeoutReported;
    private final TaskRunnable bufferTimeout = new TaskRunnable(this, 20);

    public PlayerHolder(PlaybackService service) {
        this.service = service;
        decode.value = AppUtils.getIntPreference(1, "decode");
        int bufferMs = AppSettings.getBufferSize() * 1000;
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(service)
                .setMediaCodecSelector(this::selectDecoders)
                .setEnableDecoderFallback(true);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, bufferMs, bufferMs)
                .build();
        player = new ExoPlayer.Builder(service, renderers)
                .setLoadControl(loadControl)
                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                .setHandleAudioBecomingNoisy(true)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();
        player.addListener(this);
    }

    /** Hardware decoders first as usual; only software ones (when there are any) in software mode. */
    private List<MediaCodecInfo> selectDecoders(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> infos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
        if (decode.value != 0) return infos;
        List<MediaCodecInfo> software = new ArrayList<>();
        for (MediaCodecInfo info : infos) if (info.softwareOnly) software.add(info);
        return software.isEmpty() ? infos : software;
    }

    /** The session key of the item playing, null before the first item. */
    public String getSessionId() {
        return item == null ? null : (String) item.sixth;
    }

    public String getUrl() {
        return item == null ? null : (String) item.seventh;
    }

    public Map<String, String> getHeaders() {
        return item == null ? null : (Map<String, String>) item.third;
    }

    /** The label of a speed: 1.0 is "1x", 1.25 is "1.25x". */
    public String formatSpeed(float speed) {
        return new DecimalFormat("0.##").format(speed) + "x";
    }

    /**
     * Plays an item from position (ms). The item's headers go with every request, its subtitles
     * and DRM with the media item; the screens hear that a new session plays. A parse still
     * running for an earlier item is dropped, so its late address cannot replace this one.
     */
    public void play(ContactAuthorBinding item, long position) {
        if (parseTask != null) parseTask.release();
        parseTask = null;
        this.item = item;
        timeoutReported = false;
        App.cancelOnMain(bufferTimeout);
        Map<String, String> headers = new HashMap<>();
        if (item.third != null) headers.putAll((Map<String, String>) item.third);
        String ua = AppUtils.getStringPreference("ua", "");
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (!headers.containsKey("User-Agent") && !TextUtils.isEmpty(ua)) http.setUserAgent(ua);
        http.setDefaultRequestProperties(headers);
        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(Uri.parse((String) item.seventh))
                .setMediaId(getSessionId() == null ? "" : getSessionId());
        if (item.first != null) builder.setMediaMetadata((MediaMetadata) item.first);
        if (!TextUtils.isEmpty((String) item.fifth)) builder.setMimeType((String) item.fifth);
        if (item.eighth != null) {
            Drm drm = (Drm) item.eighth;
            builder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(drm.getUUID()).setLicenseUri(drm.getKey()).setLicenseRequestHeaders(drm.getHeader()).build());
        }
        if (item.fourth != null) {
            List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
            for (Object object : (List) item.fourth) {
                Sub sub = (Sub) object;
                subtitles.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub.getUrl())).setMimeType(sub.getFormat()).setLanguage(sub.getLang()).setLabel(sub.getName()).build());
            }
            builder.setSubtitleConfigurations(subtitles);
        }
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(service, http));
        player.setMediaSource(factory.createMediaSource(builder.build()), Math.max(position, 0L));
        player.prepare();
        player.play();
        service.persistent = false;
        service.playlist.setCurrent(getSessionId());
        service.controls.register();
        List danmakus = (List) item.second;
        if (danmakuPresenter != null) danmakuPresenter.load(danmakus == null || danmakus.isEmpty() ? Danmaku.empty() : (Danmaku) danmakus.get(0), null);
        for (ServiceListener listener : service.listeners) listener.onSessionChanged();
    }

    /** Stops playback and drops any parse still running. */
    public void stop() {
        App.cancelOnMain(bufferTimeout);
        if (parseTask != null) parseTask.release();
        parseTask = null;
        player.stop();
        player.clearMediaItems();
        if (danmakuPresenter != null) danmakuPresenter.load(Danmaku.empty(), null);
    }

    public void release() {
        stop();
        player.removeListener(this);
        player.release();
    }

    /** Switches between hardware and software decoding and plays on from where it was. */
    public void toggleDecode() {
        decode.value = decode.value == 1 ? 0 : 1;
        AppUtils.putPreference(decode.value, "decode");
        if (item == null) return;
        play(item, player.getCurrentPosition());
    }

    /** Adds an external subtitle to the item and plays on from where it was. */
    public void addSubtitle(Sub sub) {
        if (item == null) return;
        List subs = item.fourth == null ? new ArrayList() : new ArrayList((List) item.fourth);
        subs.add(sub);
        item.fourth = subs;
        play(item, player.getCurrentPosition());
    }

    /** Shows a danmaku on the screen's view and keeps it with the item. */
    @Override
    public void setDanmaku(Danmaku danmaku) {
        if (item != null) item.addDanmaku(danmaku);
        if (danmakuPresenter != null) danmakuPresenter.load(danmaku, null);
    }

    /** Loads a danmaku; the callback hears when it is on screen (DispatchRunnable kind 0). */
    public void loadDanmaku(Danmaku danmaku, DanmakuLoadCallback callback) {
        if (item != null) item.addDanmaku(danmaku);
        if (danmakuPresenter == null) return;
        danmakuPresenter.load(danmaku, new kotlin.Triple(callback, this, danmakuPresenter));
    }

    @Override
    public void onParseSuccess(String url, String from, Map headers) {
        parseTask = null;
        if (item == null) return;
        item.seventh = url;
        if (headers != null && !headers.isEmpty()) item.third = headers;
        play(item, 0L);
    }

    @Override
    public void onParseError() {
        parseTask = null;
        String message = service.getString(R.string.error_play_url);
        for (ServiceListener listener : service.listeners) listener.onError(message);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Buffering arms the timeout; any other state disarms it.
        if (state == Player.STATE_BUFFERING) App.postDelayedOnMain(bufferTimeout, BUFFER_TIMEOUT_MS);
        else App.cancelOnMain(bufferTimeout);
    }

    /** Playing on after the screen closes is what the "background" preference 1 asks for. */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        service.keepPlaying = isPlaying && AppUtils.getIntPreference(2, "background") == 1;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ReportClient.reportPlaybackError(error.getMessage(), error, item, player);
    }
}
