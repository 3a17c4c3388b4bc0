/*
 * Resolves a play request into a final stream address by running one or more parsers, and delivers
 * at most one outcome per task. start picks the Parse to use, logs the start, submits a ParseJob
 * on the single-thread executor and schedules a second ParseJob with its Future after 15 seconds.
 * parseByType then fetches JSON over HTTP, posts a web parse to the main thread, calls a parser
 * class loaded from the jar, or runs several parsers at once. Every path ends in onParseSuccess or
 * onParseError, and the done flag lets only the first of these act. release shuts the executors
 * down and stops and destroys the sessions.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.github.catvod.Proxy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public final class ParseTask implements ParseCallback {
	
	/**
	 * Set by whichever of onParseSuccess, onParseError or release comes first, so results that
	 * arrive later from other parsers are dropped.
	 */
	public final AtomicBoolean done = new AtomicBoolean(false);
	/**
	 * Lets reportError log and submit only the first error of this task, even when several stages
	 * fail.
	 */
	public final AtomicBoolean errored = new AtomicBoolean(false);
	
	public Parse parse;
	public Result result;
	public String inputUrl;
	public String vodFlag;
	public long startTime;
	
	public ParseCallback callback;
	
	/**
	 * The single executor runs the ParseJob submitted by start, and the cached pool runs one job
	 * per JSON parser in type 4. release shuts both down and nulls them, so neither can be used
	 * after release.
	 */
	public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
	public ExecutorService cachedExecutor = Executors.newCachedThreadPool();
	
	public final ArrayList sessions = new ArrayList<>();
	
	/**
	 * Written by fetchJsonParse and read by createLogJson, so each log entry carries the last HTTP
	 * reply seen by this task.
	 */
	public volatile int responseCode;
	public volatile String responseBody;
	
	public ParseTask(final ParseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onParseError() {
		// A second outcome, such as a slower parser failing after another one succeeded, returns
		// here without effect.
		if (!this.done.compareAndSet(false, true)) return;
		
		// reportError skips if an error was already reported, so a more specific reason logged
		// earlier, such as "empty_url", is kept in place of "parse_failed".
		this.reportError("parse_failed", (Throwable)null);
		App.postOnMain(new TaskRunnable(this, 17));
	}

	@Override
	public final void onParseSuccess(final String str, final String str1, final Map object) {
		if (!this.done.compareAndSet(false, true)) return;
		
		JSONObject json = this.createLogJson("parse_success");
		try {
			json.put("url", str);
			json.put("from", str1);
			// Null headers are logged as an empty object, and put failures are swallowed so
			// logging can never stop the success dispatch below.
			json.put("response_headers", (Object)((object == null) ? new JSONObject() : new JSONObject(object)));
		}
		catch (Exception ex) {}
		MediaType mediaType = ReportClient.jsonMediaType;
		EventLog.recordEvent("Parse", "parse_success", json);
		App.postOnMain(new DispatchTask2(this, object, str, str1, 15));
	}
	
	/**
	 * Puts the current parser's headers on the result, then branches three ways: an empty URL
	 * reports an error, a result that still needs parsing goes to a web parse of its fixed-up
	 * address with no name or click, and anything else succeeds with its address and jxFrom.
	 */
	public final void handleResult(final Result object) {
		object.setHeader(this.parse.getHeader());
		boolean o;
		if (object.getUrl().isEmpty()) {
			o = false;
		}
		else {
			o = true;
		}
		if (!o) {
			this.reportError("empty_url", (Throwable)null);
			this.onParseError();
		}
		else if (object.needParse()) {
			this.startWebParse("", "", object.getHeader(), ResultHelper.fixUrl(object.getUrl().getAddress()), "");
		}
		else {
			Map<String, String> header = object.getHeader();
			String v = object.getUrl().getAddress();
			String jxFrom = object.getJxFrom();
			this.onParseSuccess(v, jxFrom, header);
		}
	}
	
	/**
	 * Branches on the parser type: 1 fetches JSON with failure reporting on, and 0 opens a web
	 * parse of the parser URL with the input URL appended directly. Types 2 and 3 load a class
	 * named by a fixed prefix plus the parser URL from the jar's class loader, call its static
	 * parse method, and pass the returned JSON to handleResult. Type 4 runs all matching parsers
	 * at once. Any other type does nothing.
	 */
	public final void parseByType(final String s, final String inputUrl, final String vodFlag) throws java.io.IOException, ClassNotFoundException, IllegalAccessException, InterruptedException, NoSuchMethodException, InvocationTargetException {
		this.inputUrl = inputUrl;
		this.vodFlag = vodFlag;
		boolean b;
		switch (this.parse.getType()) {
			case 1: {
				this.fetchJsonParse(this.parse, inputUrl, true);
				return;
			}
			case 0: {
				final Parse parse = this.parse;
				this.startWebParse(s, parse.getName(), parse.getHeader(), parse.getUrl() + inputUrl, parse.getClick());
				return;
			}
			case 2: {
				final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				// Type 2 receives only the type 1 parsers, keyed by name with their extUrl;
				// LinkedHashMap keeps the order of the parser list.
				for (final Parse parse2 : (List<Parse>) VodState.instance.getParses()) {
					if (parse2.getType() == 1) {
						map.put(parse2.getName(), parse2.extUrl());
					}
				}
				final JarLoader a = JarLoader.instance;
				final String url = this.parse.getUrl();
				this.handleResult(Result.fromObject((JSONObject)a.getLoader().getClassLoader().loadClass("com.github.catvod.parser.Json" + url).getMethod("parse", LinkedHashMap.class, String.class).invoke(null, map, inputUrl)));
				return;
			}
			case 3: {
				final LinkedHashMap<String, Object> map2 = new LinkedHashMap<String, Object>();
				for (final Parse parse3 : (List<Parse>) VodState.instance.getParses()) {
					// Type 3 receives every parser's mixMap together with this parser's name, the
					// play flag and the input URL.
					map2.put(parse3.getName(), parse3.mixMap());
				}
				final Object[] array = {map2, this.parse.getName(), vodFlag, inputUrl};
				final JarLoader a2 = JarLoader.instance;
				final String url2 = this.parse.getUrl();
				this.handleResult(Result.fromObject((JSONObject)a2.getLoader().getClassLoader().loadClass("com.github.catvod.parser.Mix" + url2).getMethod("parse", LinkedHashMap.class, String.class, String.class, String.class).invoke(null, array)));
				return;
			}
			case 4: {
				final List q = VodState.instance.filterParses(1, vodFlag);
				final List q2 = VodState.instance.filterParses(0, vodFlag);
				if (!q2.isEmpty()) {
					b = true;
				}
				else {
					b = false;
				}
				// One count per JSON parser, plus one if any web parser exists: 3 JSON and 2 web
				// parsers give a latch of 4.
				final CountDownLatch countDownLatch = new CountDownLatch(q.size() + (b ? 1 : 0));
				for (final Parse parse4 : (List<Parse>) q) {
					this.cachedExecutor.execute(new DispatchTask2(this, countDownLatch, parse4, inputUrl, 14));
				}
				// Parsers of type 0 are combined into one request through the local proxy
				if (!q2.isEmpty()) {
					final StringBuilder sb = new StringBuilder();
					for (final Parse parse5 : (List<Parse>) q2) {
						sb.append(parse5.getUrl()).append(";");
					}
					final HashMap hashMap = new HashMap();
					// Builds "/parse?jxs=A;B&url=<input>" for the local proxy: with parser URLs A
					// and B, the loop yields "A;B;" and dropLast removes the trailing semicolon.
					final StringBuilder append = new StringBuilder().append("/parse?jxs=");
					final String string = sb.toString();
					String g;
					if (string.length() > 1) {
						g = Strings.dropLast(1, 0, string);
					}
					else {
						g = string;
					}
					final String string2 = append.append(g).append("&url=").append(inputUrl).toString();
					this.startWebParse("", "", hashMap, "http://127.0.0.1:" + Proxy.getPort() + string2, "");
				}
				// Blocks this worker until every count is released. onParseError then takes effect
				// only if no parser has succeeded, because a success has already set done.
				countDownLatch.await();
				this.onParseError();
			}
		}
	}
	
	/**
	 * Keeps only non-null entries named User-Agent, Referer or Cookie in any case, renamed to that
	 * standard case, and "ua" under its original key. {"referer":"x","UA":"y","foo":"z"} gives
	 * {Referer=x, UA=y}. If no entry qualifies, the parser's own headers are returned.
	 */
	public final Map extractHeaders(final JsonObject jsonElement) {
		final HashMap map = new HashMap();
		for (final Map.Entry<String, JsonElement> entry : jsonElement.entrySet()) {
			if (entry.getValue().isJsonNull()) {
				continue;
			}
			if (!entry.getKey().equalsIgnoreCase("User-Agent") && !entry.getKey().equalsIgnoreCase("Referer") && !entry.getKey().equalsIgnoreCase("Cookie") && !entry.getKey().equalsIgnoreCase("ua")) {
				continue;
			}
			String s = null;
			String s2 = entry.getKey();
			if ("User-Agent".equalsIgnoreCase(s2)) {
				s = "User-Agent";
			}
			else if ("Referer".equalsIgnoreCase(s2)) {
				s = "Referer";
			}
			else if ("Cookie".equalsIgnoreCase(s2)) {
				s = "Cookie";
			}
			else {
				s = s2;
			}
			map.put(s, entry.getValue().getAsString());
		}
		if (map.isEmpty()) {
			return this.parse.getHeader();
		}
		return map;
	}
	
	@SneakyThrows
	public final void fetchJsonParse(final Parse parse, final String s, final boolean b) {
		Throwable t = null;
		final Response execute = Http.newCall(parse.getUrl() + s, parse.getHeader()).execute();
		try {
			this.responseCode = execute.code();
			String string;
			if (execute.body() == null) {
				string = "";
			}
			else {
				string = execute.body().string();
			}
			this.responseBody = string;
			// The reply body must be a JSON object; any other body throws out of this method.
			final JsonObject asJsonObject = JsonUtils.parse(this.responseBody).getAsJsonObject();
			String d = JsonUtils.getString(asJsonObject, "url");
			final JsonObject asJsonObject2 = asJsonObject.getAsJsonObject("data");
			if (d.isEmpty()) {
				d = JsonUtils.getString(asJsonObject2, "url");
			}
			final Map headers = this.extractHeaders(asJsonObject);
			final String name = parse.getName();
			// A 41-character URL passes and a 40-character one does not.
			if (d.length() > 40) {
				this.onParseSuccess(d, name, headers);
			}
			else if (b) {
				this.reportError("empty_or_invalid_url", (Throwable)null);
				this.onParseError();
			}
		}
		catch (final Throwable t2) {
			t = t2;
			throw t2;
		}
		finally {
			// Closes the response on every path; a failure while closing after an earlier error is
			// attached to that error as suppressed.
			if (execute != null) {
				if (t != null) {
					try {
						execute.close();
					}
					catch (final Throwable exception) {
						t.addSuppressed(exception);
					}
				}
				else {
					execute.close();
				}
			}
		}
	}
	
	/**
	 * Builds the shared log context with empty-string defaults for missing parser, result or
	 * input. elapsed_ms counts from the startTime set in start, and a failed put leaves the object
	 * partly filled.
	 */
	public final JSONObject createLogJson(final String s) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("stage", (Object)s);
			jsonObject.put("parse_key", (this.parse == null) ? "" : this.parse.getName());
			jsonObject.put("parse_type", (this.parse == null) ? "" : String.valueOf(this.parse.getType()));
			jsonObject.put("parse_url", (this.parse == null) ? "" : this.parse.getUrl());
			jsonObject.put("input_url", (this.inputUrl == null) ? "" : this.inputUrl);
			jsonObject.put("vod_key", (this.result == null) ? "" : this.result.getKey());
			jsonObject.put("vod_flag", (this.vodFlag == null) ? "" : this.vodFlag);
			jsonObject.put("play_url", (this.result == null) ? "" : this.result.getPlayUrl());
			jsonObject.put("request_headers", (Object)((this.parse == null || this.parse.getHeader() == null) ? new JSONObject() : new JSONObject(this.parse.getHeader())));
			jsonObject.put("response_code", this.responseCode);
			jsonObject.put("response_body", (Object)((this.responseBody == null) ? "" : this.responseBody));
			jsonObject.put("elapsed_ms", System.currentTimeMillis() - this.startTime);
		}
		catch (Exception ex) {}
		return jsonObject;
	}
	
	/**
	 * Logs the error event with the full context, then submits a report whose exception class,
	 * message and stack trace are empty strings when no Throwable is given.
	 */
	public final void reportError(final String s, final Throwable t) {
		if (!this.errored.compareAndSet(false, true)) return;
		
		final JSONObject logJson = this.createLogJson(s);
		MediaType mediaType = ReportClient.jsonMediaType;
		EventLog.recordEvent("Parse", "parse_error", logJson);
		final JSONObject report = ReportClient.createReport("parse_error", "error", false);
		try {
			report.put("exception_class", (t == null) ? "" : t.getClass().getName());
			String message;
			if (t == null) {
				message = "";
			}
			else {
				message = t.getMessage();
				if (message == null) message = "";
			}
			report.put("message", (Object)message);
			String stack_trace;
			if (t == null) {
				stack_trace = "";
			}
			else {
				stack_trace = ReportClient.stackTraceOf(t);
			}
			report.put("stack_trace", (Object)stack_trace);
			report.put("context", (Object)logJson);
		}
		catch (Exception ex) {}
		ReportClient.submitReport(report, null);
	}
	
	/**
	 * Parser choice goes in order, each step able to override the one before: the globally
	 * selected parser when the flag is set, a type 1 parser for a "json:" prefix, the first named
	 * match for a "parse:" prefix, and lastly a type 0 parser on the whole play URL if nothing
	 * usable remains. For example, "json:X" becomes Parse.get(1, "X").
	 */
	public final void start(final Result result, final boolean b) {
		this.result = result;
		this.startTime = System.currentTimeMillis();
		if (b) {
			this.parse = ((VodState.instance.parse == null) ? new Parse() : VodState.instance.parse);
		}
		if (result.getPlayUrl().startsWith("json:")) {
			this.parse = Parse.get(1, result.getPlayUrl().substring(5));
		}
		if (result.getPlayUrl().startsWith("parse:")) {
			final VodState a = VodState.instance;
			final String name = result.getPlayUrl().substring(6);
			this.parse = (Parse) a.getParses().stream().filter(new ParseNameFilter(name, 17)).findFirst().orElse(new Parse());
		}
		if (this.parse == null || this.parse.isEmpty()) {
			this.parse = Parse.get(0, result.getPlayUrl());
		}
		// The result's headers replace the parser's headers, and the site's click value wins over
		// the result's when the site's is non-empty.
		this.parse.setHeader(result.getHeader());
		final Parse parse = this.parse;
		final String click = VodState.instance.getSite(result.getKey()).getClick();
		String click2;
		if (TextUtils.isEmpty(click)) {
			click2 = result.getClick();
		}
		else {
			click2 = click;
		}
		parse.setClick(click2);
		final JSONObject logJson = this.createLogJson("");
		MediaType mediaType = ReportClient.jsonMediaType;
		EventLog.recordEvent("Parse", "parse_start", logJson);
		final Future<?> submit = this.singleExecutor.submit(new ParseJob(this, result, 23));
		// The delayed ParseJob gets the Future of the first job, 15000 ms after submission.
		BackgroundExecutor.scheduler.schedule(new ParseJob(this, submit, 22), 15000L, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Checks for WebView before posting. CookieManager.getInstance throws when WebView is
	 * unusable, and the catch then leaves the flag false, so this path ends in a
	 * "webview_unsupported" error and onParseError.
	 */
	public final void startWebParse(final String s, final String s2, final Map map, final String s3, final String s4) {
		int sdkInt = Build.VERSION.SDK_INT;
		boolean bool2 = false;
		try {
			CookieManager.getInstance();
			bool2 = App.instance.getPackageManager().hasSystemFeature("android.software.webview");
		}
		catch (final Throwable t) {}
		if (!bool2) {
			this.reportError("webview_unsupported", (Throwable)null);
			this.onParseError();
		}
		else {
			App.postOnMain(new WebParseRunnable(this, s, s2, map, s3, s4));
		}
	}
	
	/**
	 * shutdownNow interrupts running jobs, including a type 4 wait on the latch. Setting done
	 * makes any late result a no-op, and the sessions are all stopped before any is destroyed.
	 */
	public final void release() {
		if (this.singleExecutor != null) {
			this.singleExecutor.shutdownNow();
		}
		if (this.cachedExecutor != null) {
			this.cachedExecutor.shutdownNow();
		}
		this.cachedExecutor = null;
		this.singleExecutor = null;
		this.callback = null;
		this.done.set(true);
		for (final ParseSession parseSession : (ArrayList<ParseSession>) this.sessions) {
			parseSession.stop(false);
		}
		for (final ParseSession parseSession : (ArrayList<ParseSession>) this.sessions) {
			parseSession.destroy();
		}
		if (!this.sessions.isEmpty()) {
			this.sessions.clear();
		}
	}
}
