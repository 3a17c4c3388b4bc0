/*
 * Glide ModelLoader whose behavior depends on kind. Kind 0 accepts any model and fetches it with
 * SimpleFetcher mode 1, and kind 1 treats the model as a File and uses mode 0. Other kinds handle
 * nothing and build no load data. The cache key is an ObjectKey of the model itself.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class PassThroughLoader implements ModelLoader {

    public static final PassThroughLoader INSTANCE = new PassThroughLoader(0);
    public final int kind;

    public PassThroughLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handles(Object obj) {
        switch (kind) {
            case 0: {
                return true;
            }
            case 1: {
                // For a model that is not a File, this cast throws ClassCastException instead of
                // returning false.
                File file = (File) obj;
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object obj, int w, int h, Options options) {
        switch (kind) {
            case 0: {
                return new ModelLoader.LoadData(new ObjectKey(obj), new SimpleFetcher(obj, 1));
            }
            case 1: {
                File file = (File) obj;
                return new ModelLoader.LoadData(new ObjectKey(file), new SimpleFetcher(file, 0));
            }
            default: {
                return null;
            }
        }
    }
}
