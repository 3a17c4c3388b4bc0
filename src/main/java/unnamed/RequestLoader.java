package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads bitmaps: from a URI, from a media item's metadata (null when it has no artwork) or from bytes. */
public interface RequestLoader {
    ListenableFuture loadUri(Uri uri);

    ListenableFuture loadRequest(MediaMetadata metadata);

    ListenableFuture loadBytes(byte[] bytes);
}
