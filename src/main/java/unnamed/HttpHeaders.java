/*
 * Builds request headers per instance on top of one shared default map, which holds a User-Agent
 * taken from the http.agent property after filtering its characters. Each instance starts by
 * pointing at that unmodifiable map and copies it on first write through ensureMutable, so every
 * change must go through ensureMutable before touching the map. The first User-Agent added
 * replaces earlier values, including the default; later ones are appended like any other header.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpHeaders {

    public static final Map DEFAULT_HEADERS;

    public boolean copyOnWrite = true;

    public Map headers = DEFAULT_HEADERS;

    public boolean userAgentPending = true;

    static {
        String userAgentRaw = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(userAgentRaw)) {
            int userAgentRawLength = userAgentRaw.length();
            StringBuilder userAgentStr = new StringBuilder(userAgentRaw.length());
            // Control characters other than tab and non-ASCII characters become '?'
            for (int userAgentRawIndex = 0; userAgentRawIndex < userAgentRawLength; userAgentRawIndex++) {
                char userAgentChar = userAgentRaw.charAt(userAgentRawIndex);
                // A newline or an accented letter each becomes '?', while tab and printable ASCII
                // stay, so "Agent" followed by a newline becomes "Agent?".
                userAgentStr.append(userAgentChar > 31 || userAgentChar == '\t'
                        ? userAgentChar >= 0x7f ? '?' : userAgentChar : '?');
            }
            userAgentRaw = userAgentStr.toString();
        }

        Map defaultHeaders = new HashMap(2);
        // An empty or missing property leaves the defaults without any User-Agent entry.
        if (!TextUtils.isEmpty(userAgentRaw)) {
            defaultHeaders.put(
                    "User-Agent",
                    Collections.singletonList(new StringHeader(userAgentRaw)));
        }

        DEFAULT_HEADERS = Collections.unmodifiableMap(defaultHeaders);
    }

    /**
     * Copies every value list as well as the map, so later adds never change DEFAULT_HEADERS or
     * another instance's lists; the header objects themselves stay shared. The copy runs at most
     * once per instance.
     */
    public final void ensureMutable() {
        if (this.copyOnWrite) {
            this.copyOnWrite = false;

            HashMap copiedHeaders = new HashMap(this.headers.size());
            for (Object entryObj : this.headers.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                List valuesCopy = new ArrayList((Collection) entry.getValue());
                copiedHeaders.put(entry.getKey(), valuesCopy);
            }

            this.headers = copiedHeaders;
        }
    }

    public final void addHeader(String key, String value) {
        StringHeader header = new StringHeader(value);

        // Only the first User-Agent call clears earlier values; once the flag drops, User-Agent
        // values accumulate like other keys.
        if (this.userAgentPending && "User-Agent".equalsIgnoreCase(key)) {
            ensureMutable();
            List values = (List) this.headers.get(key);
            if (values == null) {
                values = new ArrayList();
                this.headers.put(key, values);
            }
            values.clear();
            values.add(header);
            if (this.userAgentPending && "User-Agent".equalsIgnoreCase(key)) {
                this.userAgentPending = false;
            }
            return;
        }

        ensureMutable();
        List existingValues = (List) this.headers.get(key);
        if (existingValues == null) {
            existingValues = new ArrayList();
            this.headers.put(key, existingValues);
        }
        existingValues.add(header);
    }
}
