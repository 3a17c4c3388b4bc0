package unnamed;

import android.content.res.Resources;
import android.util.Xml;

import androidx.media3.common.Player;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a danmaku for a DanmakuPresenter. Built with (presenter, danmaku, requestId) it runs in the
 * background: it reads the comment XML (an address, a file:// URI or a path; plain, deflated or
 * gzipped) into comments and posts itself back as kind 2, which shows them if the request is
 * still the presenter's current one and then tells the loader (DispatchRunnable kind 0). Kind 0
 * clears the view for an empty danmaku.
 */
public final class DanmakuLoadTask implements Runnable {
    public final DanmakuPresenter presenter;
    public final int requestId;
    public final Danmaku data;
    public final int kind;
    public List<CacheEntry> entries;

    public DanmakuLoadTask(DanmakuPresenter presenter, int requestId, Danmaku data, int kind) {
        this.presenter = presenter;
        this.requestId = requestId;
        this.data = data;
        this.kind = kind;
    }

    public DanmakuLoadTask(DanmakuPresenter presenter, Danmaku data, int requestId) {
        this(presenter, requestId, data, 1);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (requestId == presenter.requestId) presenter.view.release();
                return;
            case 1:
                try {
                    DanmakuLoadTask show = new DanmakuLoadTask(presenter, requestId, data, 2);
                    show.entries = parse(read(data.getUrl()));
                    App.postOnMain(show);
                } catch (Exception e) {
                    // a failed or cancelled load shows nothing new
                }
                return;
            default:
                if (requestId != presenter.requestId) return;
                presenter.view.prepare(entries, presenter.config);
                Player source = presenter.source;
                if (source != null) {
                    if (source.isPlaying()) presenter.view.start(source.getCurrentPosition());
                    else presenter.view.seekTo(source.getCurrentPosition());
                }
                if (presenter.currentFilter != null) App.postOnMain(new DispatchRunnable(presenter, requestId, presenter.currentFilter, 0));
        }
    }

    /** The bytes of the comment file: HTTP(S) through the shared client (tag "danmaku"), else a file. */
    public static byte[] read(String url) throws IOException {
        if (url.startsWith("http")) {
            try (Response response = DefaultHolder.getClient().newCall(new Request.Builder().url(url).tag("danmaku").build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                return response.body().bytes();
            }
        }
        String path = url.startsWith("file://") ? url.substring(7) : url;
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * Reads "d" elements: p is "seconds,mode,size,color,..." with mode 1-3 scrolling, 4 bottom,
     * 5 top, 6 scrolling backwards; other modes (special effects) are left out.
     */
    public static List<CacheEntry> parse(byte[] bytes) throws Exception {
        List<CacheEntry> entries = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(open(bytes), "UTF-8");
        float density = Math.max(Resources.getSystem().getDisplayMetrics().density - 0.6f, 1f);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
            if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) continue;
            String[] p = String.valueOf(parser.getAttributeValue(null, "p")).split(",");
            String text = parser.nextText();
            if (p.length < 4 || text == null || text.isEmpty()) continue;
            try {
                int mode = Integer.parseInt(p[1]);
                if (mode > 6) continue;
                long time = (long) (Float.parseFloat(p[0]) * 1000);
                int color = (int) (Long.parseLong(p[3]) & 0xFFFFFF) | 0xFF000000;
                entries.add(new CacheEntry(time, text, color, Float.parseFloat(p[2]) * density, mode <= 3 ? 1 : mode));
            } catch (NumberFormatException e) {
                // a malformed comment is skipped
            }
        }
        return entries;
    }

    private static InputStream open(byte[] bytes) throws IOException {
        int i = 0;
        while (i < bytes.length && (bytes[i] == ' ' || bytes[i] == '\n' || bytes[i] == '\r' || bytes[i] == '\t' || (bytes[i] & 0xFF) == 0xEF || (bytes[i] & 0xFF) == 0xBB || (bytes[i] & 0xFF) == 0xBF)) i++;
        if (i < bytes.length && bytes[i] == '<') return new ByteArrayInputStream(bytes);
        if (bytes.length > 1 && (bytes[0] & 0xFF) == 0x1F && (bytes[1] & 0xFF) == 0x8B) return new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes), new Inflater(true))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
