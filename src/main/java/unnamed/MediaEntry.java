/*
 * Holds one media segment entry: the base-entry fields plus a title and an immutable copy of its
 * parts list. The short constructor builds a byte-range entry with no init entry, an empty title,
 * zero duration, no DRM data, no gap and no parts.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MediaEntry extends BaseEntry {
   public final String title;
   public final ImmutableList extras;

   public MediaEntry(String url, MediaEntry initEntry, String title, long durationUs, int discontinuitySequence, long startTimeUs, androidx.media3.common.DrmInitData source, String keyUri, String iv, long byteOffset, long byteLength, boolean hasGap, List parts) {
      super(url, initEntry, durationUs, discontinuitySequence, startTimeUs, source, keyUri, iv, byteOffset, byteLength, hasGap);
      this.title = title;
      // copyOf keeps later changes to the caller's list out of this entry.
      this.extras = ImmutableList.copyOf(parts);
   }

   public MediaEntry(String url, long byteOffset, long byteLength, String keyUri, String iv) {
      this(url, null, "", 0L, -1, -9223372036854775807L, null, keyUri, iv, byteOffset, byteLength, false, ImmutableList.of());
   }
}
