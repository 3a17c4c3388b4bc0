/*
 * Splits a byte array into bundles of at most CHUNK_SIZE bytes, each under the key "bytes", and
 * exposes them through a BundleListBinder. readBytes rebuilds the array from a bundle holding that
 * binder and returns null whenever the chunks can't be reassembled.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;
import android.os.IBinder;

import java.util.Arrays;

public final class BundleableByteArray {

    public static final int CHUNK_SIZE = DrmUuids.MAX_CHUNK_LENGTH;
    public final BundleListBinder bundleList;

    public BundleableByteArray(final byte[] array) {
        final ImmutableList.Builder builder = ImmutableList.builder();
        // ceilDiv sizes the loop so a partial tail gets its own chunk; an empty array gives zero
        // chunks, which readBytes turns back into EMPTY_BYTES.
        final int chunkCount = MediaUtil.ceilDiv(array.length, BundleableByteArray.CHUNK_SIZE);
        for (int i = 0; i < chunkCount; ++i) {
            final Bundle bundle = new Bundle();
            final int offset = i * BundleableByteArray.CHUNK_SIZE;
            // The min clamp trims only the final chunk: for a length of 2·CHUNK_SIZE+1 the chunks
            // hold CHUNK_SIZE, CHUNK_SIZE and 1 bytes.
            bundle.putByteArray("bytes", Arrays.copyOfRange(array, offset, Math.min(offset + BundleableByteArray.CHUNK_SIZE, array.length)));
            builder.add(bundle);
        }
        this.bundleList = new BundleListBinder(builder.build());
    }

    public static byte[] readBytes(final Bundle bundle) {
        final IBinder binder = bundle.getBinder(BundleListKeys.BINDER_KEY);
        if (binder != null) {
            final ImmutableList immutableList;
            try {
                immutableList = BundleListBinder.fromBinder(binder);
            } catch (final RuntimeException ex) {
                androidx.media3.common.util.Log.e("BundleableByteArray", "Failed to read byte array from bundle list retriever", ex);
                return null;
            }
            if (immutableList.isEmpty()) {
                return MediaUtil.EMPTY_BYTES;
            }
            // The last chunk may be shorter; all earlier chunks must be full-sized.
            final byte[] byteArray = ((Bundle) immutableList.get(immutableList.size() - 1)).getByteArray("bytes");
            if (byteArray != null) {
                final int n = immutableList.size() - 1;
                // The total length is n full chunks plus the tail, so the tail is copied first at
                // offset n·CHUNK_SIZE and the loop fills the front.
                final byte[] array = new byte[n * BundleableByteArray.CHUNK_SIZE + byteArray.length];
                System.arraycopy(byteArray, 0, array, n * BundleableByteArray.CHUNK_SIZE, byteArray.length);
                for (int i = 0; i < n; ++i) {
                    final byte[] chunk = ((Bundle)immutableList.get(i)).getByteArray("bytes");
                    // Any earlier chunk that is missing or not exactly CHUNK_SIZE long would shift
                    // every later offset, so the whole read fails with null.
                    if (chunk == null || chunk.length != BundleableByteArray.CHUNK_SIZE) {
                        return null;
                    }
                    System.arraycopy(chunk, 0, array, i * BundleableByteArray.CHUNK_SIZE, BundleableByteArray.CHUNK_SIZE);
                }
                return array;
            }
        }
        return null;
    }
}
