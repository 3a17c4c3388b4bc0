/*
 * Mutable holder of a Uri plus optional request and display fields, all public.
 */
package unnamed;

import android.net.Uri;

public final class UriRequest {
    public Uri uri;

    public String referer;
    public String cookie;
    public String author;
    public String title;
    public int width;
    public int height;

    public UriRequest(Uri uri) {
        this.uri = uri;
    }

    public UriRequest() {}
}
