package unnamed;

import org.schabi.newpipe.extractor.utils.Parser;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ByteBufferEncoder;
import com.bumptech.glide.load.model.ByteBufferFileLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ResourceUriLoader;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.UrlUriLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader;
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;
import com.bumptech.glide.load.resource.file.FileDecoder;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

public abstract class BitMath {

    public static final Object LOCK = new Object();

    public static final int[] STEP_VALUES = {5, 10, 15, 20, 30, 40, 50};

    /**
     * The pattern is compiled on every call. Callers that match repeatedly can keep a Pattern and
     * use matchGroup.
     */
    public static String extractGroup(int group, String pattern, String input) {
        return matchGroup(Pattern.compile(pattern), input, group);
    }

    public static String matchGroup(Pattern pattern, String input, int group) throws Parser.RegexException {
        try {
            Matcher matcher = pattern.matcher(input);
            if (!matcher.find()) {
                String message = "Failed to find pattern \"" + pattern.pattern() + "\"";
                // Long inputs are left out of the message to keep it bounded.
                if (input.length() <= 1024)
                    message += " inside of \"" + input + "\"";
                throw new Parser.RegexException(message);
            }
            return matcher.group(group);
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, including the RegexException above and any
            // exception from group(). sneakyThrow never returns; the throw keyword only satisfies
            // the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the matcher of the first pattern, in array order, that finds a match. On failure the
     * error names the first pattern that was tried. An empty array gets its own message.
     */
    public static Matcher findFirstMatch(Pattern[] patterns, String input) throws Parser.RegexException {
        try {
            Parser.RegexException firstError = null;
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(input);
                if (matcher.find())
                    return matcher;
                if (firstError == null) {
                    firstError = new Parser.RegexException(TextJoiner.concatAll("Failed to find pattern \"", pattern.pattern(), "\"",
                            input.length() <= 1000 ? Strings.concat("inside of \"", input, "\"") : ""));
                }
            }
            throw firstError != null ? firstError : new Parser.RegexException("Empty patterns array passed to matchMultiplePatterns");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String key, int value) {
        // -1 means not set, and in that case the key stays absent from the format.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    /**
     * The area is clamped to 0..4 and decides the show flag. For example, 7 is stored as 4 with
     * show on, and -3 is stored as 0 with show off.
     */
    public static void setDanmakuArea(int value) {
        value = Math.min(Math.max(value, 0), 4);
        AppUtils.putPreference(value, "danmaku_area");
        AppUtils.putPreference(value > 0, "danmaku_show");
    }

    public static void setDanmakuShow(boolean value) {
        AppUtils.putPreference(value, "danmaku_show");
        // The area is read after show is stored as true. A stored area of 0 is replaced by 2.
        // Turning display off leaves the stored area untouched.
        if (value && getDanmakuArea() == 0) {
            setDanmakuArea(2);
        }
    }

    /**
     * Clears indices from fromIndex inclusive to toIndex exclusive. Nothing happens when fromIndex
     * >= toIndex.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            ++fromIndex;
        }
    }

    /**
     * Evaluates script so it defines a top-level function named functionName, then calls that
     * function with the string arguments. A missing name fails the cast to Function. functionName
     * also serves as the source name in error reports, with lines numbered from 1.
     */
    public static String runScript(String script, String functionName, String... arguments) {
        // Context.enter binds a context to the current thread and close exits it, so the whole
        // call must stay on one thread.
        try (Context browser = Context.enter()){
            // Interpreted mode keeps Rhino from generating JVM class files, which Android cannot
            // load.
            browser.setInterpretedMode(true);
            ScriptableObject functionScope = browser.initSafeStandardObjects();
            browser.evaluateString(functionScope, script, functionName, 1, null);
            Function function = (Function) functionScope.get(functionName, functionScope);
            Object result = function.call(browser, functionScope, functionScope, arguments);
            return result.toString();
        }
    }

    public static void setCodecSpecificData(MediaFormat format, List<byte[]> csd) {
        for (int i = 0; i < csd.size(); i++) {
            // List order defines the buffer indices. The arrays are wrapped rather than copied, so
            // later changes to them show through.
            format.setByteBuffer(Strings.concat("csd-", i), ByteBuffer.wrap(csd.get(i)));
        }
    }

    /**
     * Runs block directly with receiver and coroutine. A thrown exception becomes a Failure so it
     * goes through processResult like any other result. On suspension, or when processResult gives
     * UNDECIDED, COROUTINE_SUSPENDED is returned. Otherwise a Failure is rethrown and a value is
     * unwrapped.
     */
    public static final Object resumeCoroutine(ContinuationBase coroutine, ContinuationBase receiver, Function2 block) throws Throwable {
        Object result;
        try {
            DispatcherUtil.checkFunction(block);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new Failure(e, false);
        }
        Object res = result;
        if (res == SuspendMarkers.COROUTINE_SUSPENDED) {
            return SuspendMarkers.COROUTINE_SUSPENDED;
        }
        Object it = coroutine.processResult(res);
        if (it != MathUtil.UNDECIDED) {
            if (it instanceof Failure) {
                throw ((Failure) it).exception;
            }
            return MathUtil.unwrapResult(it);
        } else {
            return SuspendMarkers.COROUTINE_SUSPENDED;
        }
    }

    /**
     * This one array is shared by every empty result, since a zero-length array has no slots to
     * change.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Copies into a new Object[] without trusting size(). If the iterator yields more elements
     * than size() reported, the array is grown; if it yields fewer, the array is trimmed. A size
     * of 0, or an iterator with nothing to return, gives the shared EMPTY_ARRAY.
     */
    public static final Object[] toObjectArray(Collection<?> collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator iterator = collection.iterator();
        Object[] result;
        if (iterator.hasNext()) {
            result = new Object[size];
            int i0 = 0;
            while (true) {
                int index = i0;
                i0 = index + 1;
                result[index] = iterator.next();
                if (i0 >= result.length) {
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    // grow by half, capped just below the maximum array size
                    int newSize = ((i0 * 3) + 1) >>> 1;
                    // 3 * i0 + 1 wraps past 32 unsigned bits only once i0 reaches 1431655765.
                    // Below that, the unsigned shift gives the right answer, so 10 elements grow
                    // to 31 >>> 1 = 15. At or above it, the wrapped result is at most i0, and that
                    // case lands here.
                    if (newSize <= i0) {
                        if (i0 >= Integer.MAX_VALUE - 2) {
                            throw new OutOfMemoryError();
                        }
                        newSize = Integer.MAX_VALUE - 2;
                    }
                    result = Arrays.copyOf(result, newSize);
                } else if (!iterator.hasNext()) {
                    // The iterator yielded fewer elements than size() promised, so the array is
                    // trimmed to the i0 elements actually stored.
                    return Arrays.copyOf(result, i0);
                }
            }
        } else {
            return EMPTY_ARRAY;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. It fills the caller's array when size() fits,
     * otherwise it makes a new array of the same component type. For an empty collection, the
     * array comes back with index 0 set to null, if it has an index 0.
     */
    public static final Object[] toTypedArray(Collection<?> collection, Object[] array) {
        int size = collection.size();
        if (size == 0) {
            if (array.length > 0) {
                array[0] = null;
            }
        } else {
            Iterator iterator = collection.iterator();
            if (iterator.hasNext()) {
                // size() decides reuse up front. A collection that then yields more elements still
                // moves to a grown copy below.
                Object[] result = size <= array.length ? array : (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
                int i0 = 0;
                while (true) {
                    int index = i0;
                    i0 = index + 1;
                    result[index] = iterator.next();
                    if (i0 >= result.length) {
                        if (!iterator.hasNext()) {
                            // The array is exactly full, so there is no slot left and no null
                            // marker is written.
                            return result;
                        }
                        int newSize = ((i0 * 3) + 1) >>> 1;
                        if (newSize <= i0) {
                            if (i0 >= Integer.MAX_VALUE - 2) {
                                throw new OutOfMemoryError();
                            }
                            newSize = Integer.MAX_VALUE - 2;
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        // This branch is reached only with i0 < result.length, so array[i0] is in
                        // bounds. Once result has had to grow it is no longer the caller's array,
                        // so a trimmed copy is returned instead.
                        if (result == array) {
                            // terminate the caller's array after the last element
                            array[i0] = null;
                            return array;
                        }
                        return Arrays.copyOf(result, i0);
                    }
                }
            } else {
                if (array.length > 0) {
                    array[0] = null;
                }
            }
        }
        return array;
    }

    public static boolean isSupportedPair(int upstreamType, int downstreamType, int requestedMode, int requestedMaxSize) {
        // Either side passing is enough. Modes 1 and 2 always pass; mode 4 passes only when the
        // matching type is not 2; any other mode fails.
        boolean upstreamOk = (requestedMode == 1 || requestedMode == 2 || (requestedMode == 4 && upstreamType != 2));
        boolean downstreamOk = (requestedMaxSize == 1 || requestedMaxSize == 2 || (requestedMaxSize == 4 && downstreamType != 2));

        return upstreamOk || downstreamOk;
    }

    /**
     * Renders size elements starting at startIndex as "[a, b]", and gives "[]" for size 0. An
     * element that is thisCollection prints as "(this Collection)" instead of its own string form.
     */
    public static final String joinElements(Object[] array, int startIndex, int size, java.util.Collection thisCollection) {
        StringBuilder sb = new StringBuilder((size * 3) + 2).append("[");
        for (int i = 0; i < size; i++) {
            Object it = array[startIndex + i];
            if (i > 0) {
                sb.append(", ");
            }
            if (it == thisCollection) {
                sb.append("(this Collection)");
            } else {
                sb.append(it);
            }
        }
        return sb.append("]").toString();
    }

    // Swaps the bits selected by mask k with the bits s positions above them
    public static long mixBits(long hash, int s, long k) {
        // This is a delta swap. k must not overlap k << s for a clean swap, and applying it twice
        // restores hash. Example: hash 0b01, s 1, k 0b01 gives temp 1 and result 0b10.
        long temp = (hash ^ (hash >>> s)) & k;
        return hash ^ (temp ^ (temp << s));
    }

    public static Counter markAndReturn(Counter counter) {
        // pending is read after clear(), so whatever clear() leaves there decides between
        // returning counter and the shared Counter.EMPTY.
        counter.clear();
        counter.marked = true;
        return (counter.pending > 0) ? counter : Counter.EMPTY;
    }

    public static void scrollToPosition(RecyclerView recyclerView, final int position) {
        // A null view, a negative position, a missing adapter or a position past the item count
        // makes this a no-op.
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        // The scroll is posted so it runs later from the view's message queue, not synchronously.
        recyclerView.post(new ScrollRunnable(recyclerView, position, 1));
    }

    public static void checkScript(String script) {
        try (Context compiler = Context.enter()){
            compiler.setInterpretedMode(true);
            // Compiles the script without running it, so syntax errors surface as exceptions.
            compiler.compileString(script, null, 1, null);
        }
    }

    /**
     * Order matters: within a bucket, components appended earlier are tried first. That is why the
     * API 28 animation decoders come before the GIF decoders. Returns null if a legacy module is
     * found.
     */
    public static Registry buildRegistry(Glide builder, List<GlideModule> manifestModules, AppGlideModule annotationModule) {
        BitmapPool bitmapPool = builder.getBitmapPool();
        ArrayPool arrayPool = builder.getArrayPool();
        android.content.Context context = builder.getContext();
        Registry registry = new Registry();
        registry.register(new DefaultImageHeaderParser());

        if (Build.VERSION.SDK_INT >= 27) {
            registry.register(new ExifInterfaceImageHeaderParser());
        }

        Resources resources = context.getResources();
        List<ImageHeaderParser> parsers = registry.getImageHeaderParsers();
        ByteBufferGifDecoder byteBufferGifDecoder = new ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool);
        ResourceDecoder parcelFileDescriptorVideoDecoder = VideoDecoder.parcel(bitmapPool);
        Downsampler downsampler = new Downsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), bitmapPool, arrayPool);

        // Both conditions must hold. Below API 28, or without the image-decoder experiment, the
        // decoders based on the downsampler are used. The app turns on no Glide experiment.
        boolean isEnhancedBuildingEnabled = false;

        ResourceDecoder byteBufferBitmapDecoder;
        ResourceDecoder streamBitmapDecoder;

        if (!isEnhancedBuildingEnabled) {
            streamBitmapDecoder = new StreamBitmapDecoder(downsampler, arrayPool);
            byteBufferBitmapDecoder = new ByteBufferBitmapDecoder(downsampler);
        } else {
            streamBitmapDecoder = new InputStreamBitmapImageDecoderResourceDecoder();
            byteBufferBitmapDecoder = new ByteBufferBitmapImageDecoderResourceDecoder();
        }

        if (Build.VERSION.SDK_INT >= 28) {
            registry.append("Animation", InputStream.class, Drawable.class, AnimatedImageDecoder.streamDecoder(parsers, arrayPool));
            registry.append("Animation", ByteBuffer.class, Drawable.class, AnimatedImageDecoder.byteBufferDecoder(parsers, arrayPool));
        }
        ResourceDrawableDecoder contentUriLoader = new ResourceDrawableDecoder(context);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        BitmapBytesTranscoder byteBufferBitmapBytesTranscoder = new BitmapBytesTranscoder();
        GifDrawableBytesTranscoder gifDrawableBytesTranscoder = new GifDrawableBytesTranscoder();
        ContentResolver contentResolver = context.getContentResolver();
        registry.append(ByteBuffer.class, new ByteBufferEncoder());
        registry.append(InputStream.class, new StreamEncoder(arrayPool));
        registry.append("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder);
        registry.append("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder);
        // Build.FINGERPRINT is "robolectric" under Robolectric tests. There this decoder, and one
        // rewinder further down, are left out.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.append("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new ParcelFileDescriptorBitmapDecoder(downsampler));
        }
        registry.append("Bitmap", AssetFileDescriptor.class, Bitmap.class, VideoDecoder.asset(bitmapPool));
        registry.append("Bitmap", ParcelFileDescriptor.class, Bitmap.class, parcelFileDescriptorVideoDecoder);
        registry.append(Bitmap.class, Bitmap.class, UnitModelLoader.Factory.getInstance());
        registry.append("Bitmap", Bitmap.class, Bitmap.class, new UnitBitmapDecoder());
        registry.append(Bitmap.class, bitmapEncoder);
        registry.append("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, byteBufferBitmapDecoder));
        registry.append("BitmapDrawable", InputStream.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, streamBitmapDecoder));
        registry.append("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, parcelFileDescriptorVideoDecoder));
        registry.append(BitmapDrawable.class, new BitmapDrawableEncoder(bitmapPool, bitmapEncoder));
        registry.append("Animation", InputStream.class, GifDrawable.class, new StreamGifDecoder(parsers, byteBufferGifDecoder, arrayPool));
        registry.append("Animation", ByteBuffer.class, GifDrawable.class, byteBufferGifDecoder);
        registry.append(GifDrawable.class, new GifDrawableEncoder());
        registry.append(GifDecoder.class, GifDecoder.class, UnitModelLoader.Factory.getInstance());
        registry.append("Bitmap", GifDecoder.class, Bitmap.class, new GifFrameResourceDecoder(bitmapPool));
        registry.append("legacy_append", Uri.class, Drawable.class, contentUriLoader);
        registry.append("legacy_append", Uri.class, Bitmap.class, new ResourceBitmapDecoder(contentUriLoader, bitmapPool));
        registry.register(new ByteBufferRewinder.Factory());
        registry.append(File.class, ByteBuffer.class, new ByteBufferFileLoader.Factory());
        registry.append(File.class, InputStream.class, new FileLoader.StreamFactory());
        registry.append("legacy_append", File.class, File.class, new FileDecoder());
        registry.append(File.class, ParcelFileDescriptor.class, new FileLoader.FileDescriptorFactory());
        registry.append(File.class, File.class, UnitModelLoader.Factory.getInstance());
        registry.register(new InputStreamRewinder.Factory(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.register(new ParcelFileDescriptorRewinder.Factory());
        }
        ModelLoaderFactory streamFactory = DirectResourceLoader.inputStreamFactory(context);
        ModelLoaderFactory fileDescriptorFactory = DirectResourceLoader.assetFileDescriptorFactory(context);
        ModelLoaderFactory drawableFactory = DirectResourceLoader.drawableFactory(context);
        // Both the primitive int and the boxed Integer model types are registered, because a model
        // may arrive as either.
        registry.append(Integer.TYPE, InputStream.class, streamFactory);
        registry.append(Integer.class, InputStream.class, streamFactory);
        registry.append(Integer.TYPE, AssetFileDescriptor.class, fileDescriptorFactory);
        registry.append(Integer.class, AssetFileDescriptor.class, fileDescriptorFactory);
        registry.append(Integer.TYPE, Drawable.class, drawableFactory);
        registry.append(Integer.class, Drawable.class, drawableFactory);
        registry.append(Uri.class, InputStream.class, ResourceUriLoader.newStreamFactory(context));
        registry.append(Uri.class, AssetFileDescriptor.class, ResourceUriLoader.newAssetFileDescriptorFactory(context));
        ResourceLoader.UriFactory streamUriFactory = new ResourceLoader.UriFactory(resources);
        ResourceLoader.AssetFileDescriptorFactory resourceFactory0 = new ResourceLoader.AssetFileDescriptorFactory(resources);
        ResourceLoader.StreamFactory resourceFactory1 = new ResourceLoader.StreamFactory(resources);
        registry.append(Integer.class, Uri.class, streamUriFactory);
        registry.append(Integer.TYPE, Uri.class, streamUriFactory);
        registry.append(Integer.class, AssetFileDescriptor.class, resourceFactory0);
        registry.append(Integer.TYPE, AssetFileDescriptor.class, resourceFactory0);
        registry.append(Integer.class, InputStream.class, resourceFactory1);
        registry.append(Integer.TYPE, InputStream.class, resourceFactory1);
        registry.append(String.class, InputStream.class, new DataUrlLoader.StreamFactory());
        registry.append(Uri.class, InputStream.class, new DataUrlLoader.StreamFactory());
        registry.append(String.class, InputStream.class, new StringLoader.StreamFactory());
        registry.append(String.class, ParcelFileDescriptor.class, new StringLoader.FileDescriptorFactory());
        registry.append(String.class, AssetFileDescriptor.class, new StringLoader.AssetFileDescriptorFactory());
        registry.append(Uri.class, InputStream.class, new AssetUriLoader.StreamFactory(context.getAssets()));
        registry.append(Uri.class, AssetFileDescriptor.class, new AssetUriLoader.FileDescriptorFactory(context.getAssets()));
        registry.append(Uri.class, InputStream.class, new MediaStoreImageThumbLoader.Factory(context));
        registry.append(Uri.class, InputStream.class, new MediaStoreVideoThumbLoader.Factory(context));
        if (Build.VERSION.SDK_INT >= 29) {
            registry.append(Uri.class, InputStream.class, new QMediaStoreUriLoader.InputStreamFactory(context));
            registry.append(Uri.class, ParcelFileDescriptor.class, new QMediaStoreUriLoader.FileDescriptorFactory(context));
        }
        registry.append(Uri.class, InputStream.class, new UriLoader.StreamFactory(contentResolver));
        registry.append(Uri.class, ParcelFileDescriptor.class, new UriLoader.FileDescriptorFactory(contentResolver));
        registry.append(Uri.class, AssetFileDescriptor.class, new UriLoader.AssetFileDescriptorFactory(contentResolver));
        registry.append(Uri.class, InputStream.class, new UrlUriLoader.StreamFactory());
        registry.append(URL.class, InputStream.class, new UrlLoader.StreamFactory());
        registry.append(Uri.class, File.class, new MediaStoreFileLoader.Factory(context));
        registry.append(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory());
        registry.append(byte[].class, ByteBuffer.class, new ByteArrayLoader.ByteBufferFactory());
        registry.append(byte[].class, InputStream.class, new ByteArrayLoader.StreamFactory());
        registry.append(Uri.class, Uri.class, UnitModelLoader.Factory.getInstance());
        registry.append(Drawable.class, Drawable.class, UnitModelLoader.Factory.getInstance());
        registry.append("legacy_append", Drawable.class, Drawable.class, new UnitDrawableDecoder());
        registry.register(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(resources));
        registry.register(Bitmap.class, byte[].class, byteBufferBitmapBytesTranscoder);
        registry.register(Drawable.class, byte[].class, new DrawableBytesTranscoder(bitmapPool, byteBufferBitmapBytesTranscoder, gifDrawableBytesTranscoder));
        registry.register(GifDrawable.class, byte[].class, gifDrawableBytesTranscoder);
        ResourceDecoder drawableBitmapDecoder = VideoDecoder.byteBuffer(bitmapPool);
        registry.append("legacy_append", ByteBuffer.class, Bitmap.class, drawableBitmapDecoder);
        registry.append("legacy_append", ByteBuffer.class, BitmapDrawable.class, new BitmapDrawableDecoder(resources, drawableBitmapDecoder));
        // A module built against the older API fails with AbstractMethodError. The whole build is
        // then abandoned and null is returned, so callers must handle null.
        for (GlideModule module : manifestModules) {
            try {
                module.registerComponents(context, builder, registry);
            } catch (AbstractMethodError e) {
                GlideLog.logError("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: " + module.getClass().getName(), e);
                return null;
            }
        }
        // This runs after every default is registered.
        if (annotationModule != null) {
            annotationModule.registerComponents(context, builder, registry);
        }
        return registry;
    }

    public static Counter createDefault() {
        return new Counter(10);
    }

    // Puts the widget and everything it depends on into one group for the given orientation
    public static WidgetGroup resolveAnchor(ConstraintWidget instance, int orientation, ArrayList<WidgetGroup> visitors, WidgetGroup resolvedAnchor) {
        // Grouping.findDependents merges groups, follows the anchors (and a barrier's helper) and
        // gives a new group a fresh id; it is the library's own form of this walk.
        return Grouping.findDependents(instance, orientation, visitors, resolvedAnchor);
    }

    /**
     * The returned list is immutable; add, remove and set throw UnsupportedOperationException.
     */
    public static List singletonList(Object element) {
        List list = Collections.singletonList(element);
        return list;
    }

    public static String getBackendUrl() {
        return AppUtils.getStringPreference("backend_url", "https://backend.example");
    }

    /**
     * The configured server in the /config and /update server list: the backend URL setting.
     */
    public static String getServerUrl() {
        return getBackendUrl();
    }

    public static int getBufferSize() {
        // An unset value reads as 0 and is clamped up to 1. Stored values are limited to 1..10.
        return Math.min(Math.max(AppUtils.getIntPreference(0, "buffer"), 1), 10);
    }

    public static String getDanmakuApi() {
        String api = AppUtils.getStringPreference("danmaku_api", "");
        // A blank or whitespace-only value falls back to the built-in address. Any other value is
        // trimmed.
        return (api != null && !api.trim().isEmpty()) ? api.trim() : "https://backend.example/danmu/app";
    }

    public static int getDanmakuArea() {
        // When show is off the result is always 0, whatever is stored. When show is on and nothing
        // is stored, the default is 2. Stored values are clamped to 0..4.
        boolean enabled = AppUtils.getBooleanPreference("danmaku_show", false);
        int defaultValue = enabled ? 2 : 0;
        int value = AppUtils.getIntPreference(defaultValue, "danmaku_area");
        return enabled ? Math.min(Math.max(value, 0), 4) : 0;
    }

    public static float getTextScale() {
        // Any failure while reading gives 1.0. Otherwise the value is clamped to 0.7..1.5.
        try {
            float value = AppUtils.getPreferences().getFloat("danmaku_text_scale", 1.0f);
            return Math.min(Math.max(value, 0.7f), 1.5f);
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public static final kotlinx.coroutines.CoroutineDispatcher getDispatcher(CoroutineContext context) {
        // Only an element under the interceptor key that is a CoroutineDispatcher is used.
        // Anything else, or no element, gives DispatcherDefaults.INSTANCE.
        CoroutineContext.Element coroutineElement = context.get(BitmapTargetBase.interceptorKey);
        if (!(coroutineElement instanceof kotlinx.coroutines.CoroutineDispatcher)) {
            coroutineElement = null;
        }
        kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher = (kotlinx.coroutines.CoroutineDispatcher) coroutineElement;
        return coroutineDispatcher != null ? coroutineDispatcher : DispatcherDefaults.INSTANCE;
    }

    public static int getEpisodeColumns() {
        // The default is 2, clamped to 1..2.
        return Math.min(Math.max(AppUtils.getIntPreference(2, "episode_columns"), 1), 2);
    }

    public static String getBiometricErrorString(android.content.Context context, int errCode) {
        // Without a context no string resource can be loaded, so an empty string is returned.
        if (context == null) {
            return "";
        }
        switch (errCode) {
            case 12:
                return context.getString(R.string.fingerprint_error_hw_not_present);
            case 11:
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case 10:
                return context.getString(R.string.fingerprint_error_user_canceled);
            // Codes 7 and 9 share the lockout message.
            case 7:
            case 9:
                return context.getString(R.string.fingerprint_error_lockout);
            case 1:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            // Unknown codes are logged and fall back to the generic message.
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errCode);
                return context.getString(R.string.default_error_msg);
        }
    }

    public static int getSearchThreads() {
        // The default is 20, clamped to 1..50.
        return Math.min(Math.max(AppUtils.getIntPreference(20, "search_threads"), 1), 50);
    }

    public static float getSpeed() {
        // The default is 3.0, clamped to 2.0..5.0. Any failure while reading also gives 3.0.
        try {
            float value = AppUtils.getPreferences().getFloat("speed", 3.0f);
            return Math.min(Math.max(value, 2.0f), 5.0f);
        } catch (Exception e) {
            return 3.0f;
        }
    }

    /**
     * Maps a single-bit flag from 1 to 512 onto its bit position from 0 to 9; for example, 64 maps
     * to 6. Zero or combined values such as 3 go to the error path, and the return 0 there is
     * reached only if that call returns.
     */
    public static int bitToIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                ActionHelper.throwIllegalArgumentMessage(Strings.concat("type needs to be >= FIRST and <= LAST, type=", type));
                return 0;
        }
    }

    /**
     * Looked up by reflection so it also runs where android.os.Looper is absent. An exception
     * thrown by getMainLooper arrives wrapped in InvocationTargetException and also gives false.
     */
    public static boolean isMainLooperAvailable() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method method = looperClass.getDeclaredMethod("getMainLooper");
            return method.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    public static boolean isCaptionEnabled() {
        return AppUtils.getBooleanPreference("caption", false);
    }

    public static boolean isDanmakuLoadEnabled() {
        return AppUtils.getBooleanPreference("danmaku_load", false);
    }

    public static boolean isIncognito() {
        return AppUtils.getBooleanPreference("incognito", false);
    }

    public static boolean isInverted() {
        return AppUtils.getBooleanPreference("invert", false);
    }

    public static boolean isTunnel() {
        return AppUtils.getBooleanPreference("tunnel", false);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
