/*
 * Holds the arguments for parsing one page until the runnable runs. Then it passes them, with the
 * task, to a new ParseSession built on the app instance.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.Map;

/**
 * Starts a WebView parse of one page for a parse task, on the main thread.
 */
public final class WebParseRunnable implements Runnable {
    public final ParseTask task;
    public final String key;
    public final String from;
    public final Map headers;
    public final String url;
    public final String click;

    public WebParseRunnable(ParseTask task, String key, String from, Map headers, String url, String click) {
        this.task = task;
        this.key = key;
        this.from = from;
        this.headers = headers;
        this.url = url;
        this.click = click;
    }

    @Override
    public void run() {
        // A task already marked done starts no further session, even if this runnable was queued
        // before that.
        if (task.done.get()) return;
        new ParseSession(App.instance).start(key, from, headers, url, click, task, true);
    }
}
