/*
 * Runs small JavaScript site scripts through Spider against a local HTTP server that echoes the
 * request back as "found <query> <X-Site header>". Each script is written to a temporary file and
 * loaded by its path. init then gets the server's base URL as ext, so req calls made inside the
 * script reach the local server. Results are read back through Result. The three script forms
 * tested are a default-exported module, plain global functions, and an exported __jsEvalReturn
 * that returns the method object.
 */
package com.tornerix.quickjs.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** A script site searched and played through the rhino-backed engine and req(). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SpiderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 takes a free port, and a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // For query wd=cat with header demo the body is "found wd=cat demo"; a missing header
            // shows up as "null".
            byte[] body = ("found " + exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-Site")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Spider spider(String script) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), script.getBytes(StandardCharsets.UTF_8));
        Spider spider = new Spider("file:/" + file.getAbsolutePath());
        spider.init(null, "http://127.0.0.1:" + server.getAddress().getPort());
        return spider;
    }

    @Test
    public void moduleSpiderSearchesThroughReq() throws Exception {
        Spider spider = spider("let host = '';\nexport default {\n"
                + "  init(ext) { host = ext; },\n"
                + "  search(key, quick) { let r = req(host + '/s?wd=' + key, {headers: {'X-Site': 'demo'}});\n"
                + "    return {list: [{vod_id: 'a', vod_name: r.content, vod_remarks: String(r.code)}]}; },\n"
                + "  play(flag, id, flags) { return {parse: 0, url: id + '#' + flag + flags.length}; }\n};\n");

        // The script's search calls req with the X-Site header, so the echoed body becomes the
        // name and the status, 200, becomes the remark.
        Result result = Result.objectFrom(spider.searchContent("cat", false));
        assertEquals("found wd=cat demo", result.getVod().getName());
        assertEquals("200", result.getVod().getRemarks());
        assertEquals("http://x/1#L1", Result.objectFrom(spider.playerContent("L", "http://x/1", Collections.singletonList("qq"))).getRealUrl());
        // The script defines no home method, so homeContent gives an empty string.
        assertEquals("", spider.homeContent(true));
    }

    @Test
    public void globalFunctionsAndEvalReturnAreFound() throws Exception {
        Spider globals = spider("function init(ext) {}\nfunction home(filter) { return JSON.stringify({class: [{type_id: '1', type_name: 'T' + filter}]}); }\n");
        // The filter true is joined as "Ttrue", and the JSON string home returns is parsed as
        // class types.
        assertEquals("Ttrue", Result.objectFrom(globals.homeContent(true)).getTypes().get(0).getTypeName());

        Spider returned = spider("export function __jsEvalReturn() { return { detail(id) { return {list: [{vod_id: id}]}; } }; }\n");
        // detail is found on the object that __jsEvalReturn returns, and echoes the id "42" back.
        assertTrue(returned.detailContent(Collections.singletonList("42")).contains("\"vod_id\":\"42\""));
    }
}
