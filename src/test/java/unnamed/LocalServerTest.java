/*
 * Starts a LocalServer on a free port before each test and stops it after, then talks to it over
 * plain HttpURLConnection. One test checks that the parse page builds one frame per parser from
 * the jxs list. The other writes a file under Robolectric's external storage directory and fetches
 * it in full, by a byte range, by a suffix range, by an out-of-range start, and by a missing name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local server: combined web parsing page and local files for cast targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App is not in the build yet
public class LocalServerTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // Port 0 takes any free port, read back through getListeningPort.
        server = new LocalServer(0);
        server.start(500);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpURLConnection open(String path, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + path).openConnection();
        if (range != null) connection.setRequestProperty("Range", range);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws Exception {
        // HttpURLConnection throws from getInputStream for codes 400 and up, so error replies are
        // read from the error stream instead.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void parsePageOpensEveryParserOnTheUrl() throws Exception {
        // jxs holds two parser prefixes split by ';', and the url parameter is appended to each,
        // so the page must hold one src per prefix.
        HttpURLConnection connection = open("/parse?jxs=http://a.test/?u=;http://b.test/?v=&url=http://v.test/1.html", null);
        String page = new String(read(connection), "UTF-8");
        assertEquals(200, connection.getResponseCode());
        assertTrue(page.contains("src=\"http://a.test/?u=http://v.test/1.html\""));
        assertTrue(page.contains("src=\"http://b.test/?v=http://v.test/1.html\""));
    }

    @Test
    public void filesUnderTheStorageRootAreServedWithRanges() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        byte[] data = new byte[100];
        // Byte i holds the value i, so any byte read back shows its offset; body[0] being 10
        // proves that the range began at 10.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.mp4"))) {
            out.write(data);
        }
        HttpURLConnection whole = open("/file/Movies/a.mp4", null);
        assertEquals(100, read(whole).length);
        assertEquals(200, whole.getResponseCode());

        // bytes=10-19 includes both ends, hence ten bytes and a Content-Range of "bytes
        // 10-19/100".
        HttpURLConnection part = open("/file/Movies/a.mp4", "bytes=10-19");
        byte[] body = read(part);
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 10-19/100", part.getHeaderField("Content-Range"));
        assertEquals(10, body.length);
        assertEquals(10, body[0]);

        // The suffix range -5 asks for the last five bytes, offsets 95 to 99, so the first byte
        // read is 95.
        HttpURLConnection tail = open("/file/Movies/a.mp4", "bytes=-5");
        assertEquals(95, read(tail)[0]);
        // A start of 200 lies past the end of the 100-byte file, so the range can't be met and the
        // reply is 416; a missing file gives 404.
        assertEquals(416, open("/file/Movies/a.mp4", "bytes=200-").getResponseCode());
        assertEquals(404, open("/file/Movies/none.mp4", null).getResponseCode());
    }
}
