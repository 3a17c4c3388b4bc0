/*
 * Defers a Loader.load call so it can run as a Callable, adapting the input to the List the loader
 * takes. The two branches handle failure differently. The list branch turns any Throwable into a
 * LoadResult built with -3, while exceptions from the single-request branch escape from call.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Runs Loader.load as a Callable. Mode 0 wraps one FontRequest in a list; any other mode passes
 * the input through as a List.
 */
public final class LoaderTask implements Callable {
    public final int mode;
    public final String path;
    public final Context context;
    public final Object input;
    public final int limit;

    public LoaderTask(String path, Context context, Object input, int limit, int mode) {
        this.mode = mode;
        this.path = path;
        this.context = context;
        this.input = input;
        this.limit = limit;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.mode) {
            case 0: {
                FontRequest item = (FontRequest) this.input;
                ArrayList list = new ArrayList<>(1);
                // A null request throws NullPointerException here, and the one-element list is
                // made unmodifiable before it is passed to Loader.load.
                list.add(Objects.requireNonNull(item));
                return Loader.load(this.path, this.context, Collections.unmodifiableList(list), this.limit);
            }
            default:
                try {
                    // The List cast sits inside the try, so an input that is not a List also
                    // yields the -3 result instead of an exception.
                    return Loader.load(this.path, this.context, (List) this.input, this.limit);
                } catch (Throwable e) {
                    return new LoadResult(-3);
                }
        }
    }
}
