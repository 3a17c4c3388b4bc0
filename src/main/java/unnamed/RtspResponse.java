package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.google.common.collect.ImmutableList;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two sides of an RTSP exchange in one class (as merged in the first commit): a reply built for
 * the peer (code, headers, body in data), and the session's message sender (data is the owning
 * RtspSession, code the next CSeq), which builds requests, sends them and retries the last one
 * with credentials.
 */
public final class RtspResponse {
    public int code;
    public Object headers;
    public Object data;
    public PendingRequest lastRequest;

    public RtspResponse() {
    }

    public RtspResponse(RtspSession owner) {
        this.data = owner;
    }

    /** A request of the method to the Uri: user agent, session, the next CSeq and the extra headers. */
    public PendingRequest buildRequest(int method, String sessionId, Map<String, String> extra, Uri uri) {
        RtspSession owner = (RtspSession) data;
        AppContext builder = new AppContext(owner.userAgent, sessionId, code++);
        for (Map.Entry<String, String> header : extra.entrySet()) builder.add(header.getKey(), header.getValue());
        PendingRequest request = new PendingRequest();
        request.method = method;
        request.headers = new Headers(builder);
        request.payload = uri;
        return request;
    }

    /** Records the request under its CSeq and writes it to the server. */
    public void send(Object message) {
        PendingRequest request = (PendingRequest) message;
        RtspSession owner = (RtspSession) data;
        lastRequest = request;
        owner.pendingRequests.put(Integer.parseInt(request.headers.get("CSeq")), request);
        ImmutableList.Builder<String> lines = ImmutableList.builder();
        lines.add(RtspParser.toMethodString(request.method) + " " + request.payload + " RTSP/1.0");
        for (Map.Entry<String, Collection<String>> header : request.headers.asMap().entrySet()) {
            for (String value : header.getValue()) lines.add(header.getKey() + ": " + value);
        }
        lines.add("");
        if (owner.messageChannel != null) owner.messageChannel.send(lines.build());
    }

    /** Sends the last request again with an Authorization header from the session's credentials. */
    public void retryWithAuth() {
        RtspSession owner = (RtspSession) data;
        if (lastRequest == null || owner.credentials == null) return;
        String user = owner.credentials.username + ":" + owner.credentials.password;
        String authorization = "Basic " + Base64.encodeToString(user.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Map<String, String> extra = new LinkedHashMap<>();
        for (Map.Entry<String, Collection<String>> header : lastRequest.headers.asMap().entrySet()) {
            String name = header.getKey();
            if (name.equalsIgnoreCase("CSeq") || name.equalsIgnoreCase("User-Agent")
                    || name.equalsIgnoreCase("Session") || name.equalsIgnoreCase("Authorization")) continue;
            for (String value : header.getValue()) extra.put(name, value);
        }
        extra.put("Authorization", authorization);
        send(buildRequest(lastRequest.method, owner.sessionId, extra, (Uri) lastRequest.payload));
    }
}
