/*
 * A Parcelable that pairs an int flag set with a MediaDescription, written and read as the int
 * followed by the description's own parcel data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class MediaItem implements Parcelable {
    public static final Creator<MediaItem> CREATOR = new ParcelCreatorFactory(15);
    public final int mFlags;
    public final androidx.media3.session.legacy.MediaDescriptionCompat mDescription;

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaItem{");
        sb.append("mFlags=");
        sb.append(this.mFlags);
        sb.append(", mDescription=");
        sb.append(this.mDescription);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The write order must match the Parcel constructor, which reads the int first and then the
     * description.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mFlags);
        this.mDescription.writeToParcel(parcel, flags);
    }

    public MediaItem(androidx.media3.session.legacy.MediaDescriptionCompat mediaDescription, int flags) {
        // Rejects a null or empty media id. The throw null is reached only if fail returns, and
        // then it throws NullPointerException, so construction never completes with a bad id.
        if (TextUtils.isEmpty(mediaDescription.getMediaId())) {
            ExceptionFactory.fail("description must have a non-empty media id");
            throw null;
        }
        this.mFlags = flags;
        this.mDescription = mediaDescription;
    }

    public MediaItem(Parcel parcel) {
        this.mFlags = parcel.readInt();
        this.mDescription = androidx.media3.session.legacy.MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
    }
}
