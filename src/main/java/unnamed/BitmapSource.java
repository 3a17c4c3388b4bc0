package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads bitmaps: from a URI, from a media item's metadata (null when it has none) or by decoding bytes. */
public interface BitmapSource {
    ListenableFuture loadUri(Uri uri);

    ListenableFuture loadMetadata(MediaMetadata metadata);

    ListenableFuture decodeBytes(byte[] bytes);
}
