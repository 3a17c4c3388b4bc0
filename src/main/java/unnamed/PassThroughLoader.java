package unnamed;

import java.io.File;

/**
 * Keys and fetches the model object itself. Kind 0 accepts anything. Kind 1 casts to File, so
 * non-File input throws ClassCastException. Other kinds handle nothing and build null.
 */
public final class PassThroughLoader implements DataLoader {

    public static final PassThroughLoader INSTANCE = new PassThroughLoader(0);
    public final int kind;

    public PassThroughLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean canHandle(Object obj) {
        switch (kind) {
            case 0: {
                return true;
            }
            case 1: {
                File file = (File) obj;
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public LoadRequest buildLoadData(Object obj, int w, int h, LoadOptions options) {
        switch (kind) {
            case 0: {
                return new LoadRequest(new ValueKey(obj), new SimpleFetcher(obj, 1));
            }
            case 1: {
                File file = (File) obj;
                return new LoadRequest(new ValueKey(file), new SimpleFetcher(file, 0));
            }
            default: {
                return null;
            }
        }
    }
}
