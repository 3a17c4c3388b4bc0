/*
 * Packs the arguments of one media read into an immutable media3 DataSpec built at construction
 * time. Callers read spec, not the raw values.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Map;

/** A request for part of a resource, kept as the media3 DataSpec it describes (spec). */
public final class LoadSpec {
    public final DataSpec spec;

    public LoadSpec(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map<String, String> headers,
                    long position, long length, String key, int flags) {
        // build() checks the values, so a negative position, or a length that is neither positive
        // nor C.LENGTH_UNSET, throws IllegalArgumentException here.
        this.spec = new DataSpec.Builder()
                .setUri(uri)
                .setUriPositionOffset(uriPositionOffset)
                .setHttpMethod(httpMethod)
                .setHttpBody(httpBody)
                .setHttpRequestHeaders(headers)
                .setPosition(position)
                .setLength(length)
                .setKey(key)
                .setFlags(flags)
                .build();
    }
}
