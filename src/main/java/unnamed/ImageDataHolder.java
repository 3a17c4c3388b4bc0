/*
 * Wraps one of three payloads, a byte array, a File or a Bitmap, as a Glide Resource. The chosen
 * constructor sets an integer tag, and every Resource method switches on that tag to decide how to
 * cast and measure the stored value. Tag and value are final, so a holder never changes kind after
 * it is built.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.io.File;
import com.bumptech.glide.load.engine.Resource;

public final class ImageDataHolder implements Resource {
    /**
     * Any tag other than 0 or 1 falls into the Bitmap branch of each switch.
     */
    public final int type; // 0: byte[], 1: File, 2: Bitmap
    public final Object value;

    public ImageDataHolder(byte[] bytes) {
        this.type = 0;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.value = bytes;
    }

    public ImageDataHolder(File file) {
        this.type = 1;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.value = file;
    }

    public ImageDataHolder(Bitmap bitmap) {
        this.type = 2;
        this.value = bitmap;
    }

    @Override
    public Class getResourceClass() {
        switch (type) {
            case 0: return byte[].class;
            // For a File, the runtime class of the stored object is returned rather than
            // File.class.
            case 1: return ((File) value).getClass();
            default: return Bitmap.class;
        }
    }

    @Override
    public Object get() {
        switch (type) {
            case 0: return (byte[]) value;
            case 1: return (File) value;
            default: return (Bitmap) value;
        }
    }

    @Override
    public int getSize() {
        switch (type) {
            case 0: return ((byte[]) value).length;
            // A File counts as size 1 whatever its length on disk.
            case 1: return 1;
            default: return Util.getBitmapByteSize((Bitmap) value);
        }
    }

    @Override
    public void recycle() {
        if (type == 0) {
            // byte[] has no cleanup
        } else if (type == 1) {
            // File has no cleanup
        } else {
            // Bitmap has no cleanup
        }
    }
}
