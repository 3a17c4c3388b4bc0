/*
 * Decides for a playback result whether a cloud account applies and whether requests need the
 * result's headers and a proxy. resolve tries the share URL, real URL, name and key in turn to
 * find an account. It then combines that with cloud-link checks and a scan of header names.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ResolveResult {

    public final boolean useHeaders;
    public final boolean useProxy;
    public final CloudAccount spider;

    public ResolveResult(CloudAccount spider, boolean useHeaders, boolean useProxy) {
        this.spider = spider;
        this.useHeaders = useHeaders;
        this.useProxy = useProxy;
    }

    public static ResolveResult resolve(String key, String name, String shareUrl, Result result) {
        // A null result makes direct and raw empty strings and leaves headers null.
        String direct = result == null ? "" : result.getRealUrl();
        String raw = result == null ? "" : result.getKey();
        String[] candidates = new String[] {shareUrl, direct, name, raw};
        CloudAccount spider = null;

        // A parsed share link ends the search even when forProvider returns null. A share link
        // that fails to parse falls through to the URL lookup for that same candidate.
        for (String candidate : candidates) {
            if (CloudLink.isShareLink(candidate)) {
                try {
                    CloudLink link = CloudLink.parse(candidate);
                    spider = CloudAccount.forProvider(link.provider);
                    break;
                } catch (Exception ignored) {
                }
            }

            spider = CloudAccount.findByUrl(candidate);
            if (spider != null) {
                break;
            }
        }

        boolean cloudRelated =
                PendingIssueUtil.isResolvable(key, name, shareUrl)
                        || CloudLink.isShareLink(direct)
                        || LinkExtractor.isCloudLink(direct);

        Map<String, String> headers = result == null ? null : result.getHeader();
        boolean restrictedHeaders =
                headers != null
                        && containsRestrictedHeader(headers.keySet());

        // Headers are kept for cloud cases or credential-like names, but a proxy is used only for
        // cloud cases, so credential headers alone never enable it.
        boolean useHeaders = cloudRelated || spider != null || restrictedHeaders;
        boolean useProxy = cloudRelated || spider != null;
        System.currentTimeMillis();

        return new ResolveResult(spider, useHeaders, useProxy);
    }

    private static boolean containsRestrictedHeader(Set<String> keys) {
        for (String key : keys) {
            // Names are trimmed and lower-cased, and null becomes empty: " Authorization" and
            // "X-Auth-Token" both match, and containment also catches names like "oauth_state".
            String normalized = key == null ? "" : key.trim().toLowerCase(Locale.US);
            if (normalized.equals("cookie")
                    || normalized.equals("authorization")
                    || normalized.contains("token")
                    || normalized.contains("auth")) {
                return true;
            }
        }

        return false;
    }
}
