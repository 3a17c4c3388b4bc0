/*
 * Exposes this class's @JSMethod methods to a QuickJS script: the constructor binds each one as a
 * global property wrapped in JsCallAdapter, and callForScript invokes a method reflectively with a
 * script's argument array. req builds an OkHttp request from the script's options on the client
 * from DefaultHolder, runs it synchronously and returns a map of status code, headers and body
 * text.
 */
package com.tornerix.quickjs.method;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSMethod;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.DefaultHolder;
import unnamed.JsCallAdapter;

/**
 * The functions a site script gets besides the language's own, each handed to the script's
 * context under its method name: req(url, options) fetches an address and answers {code,
 * headers, content}; options may give "method", "headers", "body" (or "data", sent as JSON) and
 * "timeout" in milliseconds.
 */
public class Global {

    public Global(QuickJSContext context) {
        JSObject global = context.getGlobalObject();
        // getMethods lists only public methods, inherited ones included, so only public annotated
        // methods are bound, each under its Java name.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(JSMethod.class)) global.setProperty(method.getName(), new JsCallAdapter(this, method));
        }
    }

    /**
     * Calls a Java method for a script: missing arguments are null, extra ones are dropped.
     */
    public static Object callForScript(Object target, Method method, Object[] args) {
        // The array is sized by the method, not the call: for req(url, options), a script call
        // req(u) gives [u, null] and req(u, o, x) gives [u, o].
        Object[] params = new Object[method.getParameterCount()];
        System.arraycopy(args, 0, params, 0, Math.min(args.length, params.length));
        try {
            return method.invoke(target, params);
        } catch (InvocationTargetException e) {
            // Rethrows the method's own exception instead of the reflective wrapper, unchecked so
            // the bridge can throw it.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @JSMethod
    public Map<String, Object> req(String url, JSObject options) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        OkHttpClient client = DefaultHolder.getClient();
        String method = "GET";
        if (options != null) {
            Object headers = options.getProperty("headers");
            if (headers instanceof JSObject) {
                JSArray names = ((JSObject) headers).getNames();
                for (int i = 0; i < names.length(); i++) {
                    String name = String.valueOf(names.get(i));
                    Object header = ((JSObject) headers).getProperty(name);
                    // Values are turned into strings and null ones skipped; builder.header
                    // replaces any earlier value under the same name.
                    if (header != null) builder.header(name, header.toString());
                }
            }
            Object value = options.getProperty("method");
            // An explicit method is upper-cased, e.g. "post" becomes "POST", and also turns off
            // the POST default below.
            if (value != null) method = value.toString().toUpperCase();
            Object timeout = options.getProperty("timeout");
            // A per-call client is derived from the shared one, limiting the whole call, e.g. 5000
            // means five seconds, while the shared client stays unchanged.
            if (timeout instanceof Number) client = client.newBuilder().callTimeout(((Number) timeout).longValue(), TimeUnit.MILLISECONDS).build();
            Object body = options.getProperty("body");
            Object data = options.getProperty("data");
            // body wins over data: body is sent as form-encoded text, data only when it is an
            // object, as JSON; other methods but GET and HEAD get an empty body because OkHttp
            // refuses them without one.
            if (value == null && (body != null || data instanceof JSObject)) method = "POST";
            if (body != null) builder.method(method, RequestBody.create(body.toString(), MediaType.parse("application/x-www-form-urlencoded")));
            else if (data instanceof JSObject) builder.method(method, RequestBody.create(((JSObject) data).stringify(), MediaType.parse("application/json")));
            else if (!method.equals("GET") && !method.equals("HEAD")) builder.method(method, RequestBody.create(new byte[0]));
        }
        Map<String, Object> result = new HashMap<>();
        // execute blocks the calling thread; try-with-resources closes the response after its body
        // is read.
        try (Response response = client.newCall(builder.build()).execute()) {
            Map<String, Object> headers = new HashMap<>();
            // A header repeated under one name keeps only its last value, since response.header
            // returns the last one.
            for (String name : response.headers().names()) headers.put(name, response.header(name));
            result.put("code", response.code());
            result.put("headers", headers);
            // string() reads the whole body into memory.
            result.put("content", response.body() == null ? "" : response.body().string());
        }
        return result;
    }
}
