package com.tornerix.android.tv.ui.activity;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;

import unnamed.AppUtils;
import unnamed.DefaultHolder;

/**
 * Test rule: a backend on 127.0.0.1 answering every request with an empty JSON object, set as the
 * "backend_url" setting, and a shared HTTP client that refuses any other host, so the screens'
 * /config, report, trending and suggestion requests stay on this machine.
 */
public final class LocalNetwork extends ExternalResource {
    private NanoHTTPD server;

    @Override
    protected void before() throws Throwable {
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{}");
            }
        };
        server.start(5000, true);
        Field client = DefaultHolder.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(DefaultHolder.get(), new OkHttpClient.Builder().addInterceptor(chain -> {
            if (!"127.0.0.1".equals(chain.request().url().host())) throw new IOException("only 127.0.0.1 in tests");
            return chain.proceed(chain.request());
        }).build());
        AppUtils.putPreference("http://127.0.0.1:" + server.getListeningPort(), "backend_url");
    }

    @Override
    protected void after() {
        server.stop();
    }
}
