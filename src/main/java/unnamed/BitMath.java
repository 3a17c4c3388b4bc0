/*
 * Static helpers for several parts of the app. They cover regex group extraction that reports
 * failures as parser exceptions, and preference getters and setters that clamp stored values into
 * fixed ranges. They also cover MediaFormat setup, JavaScript evaluation through a short-lived
 * Context, collection-to-array conversion, assembly of a Glide component registry, and grouping of
 * layout widgets by the ids they depend on. The danmaku area and show preferences are kept
 * consistent by three methods together: setDanmakuArea, setDanmakuShow and getDanmakuArea each
 * read or write both keys, so a change to one key's meaning must be made in all three.
 */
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

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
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
import kotlin.coroutines.CoroutineContext;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public abstract class BitMath {

    public static final Object LOCK = new Object();

    public static final int[] STEP_VALUES = {5, 10, 15, 20, 30, 40, 50};

    /**
     * Takes the group index first and compiles the pattern on every call, so callers matching the
     * same pattern repeatedly can pass a precompiled Pattern to matchGroup instead.
     */
    public static String extractGroup(int group, String pattern, String input) throws Parser.RegexException {
        return matchGroup(Pattern.compile(pattern), input, group);
    }

    /**
     * Uses find(), so the first match anywhere in the input counts, not only a whole-string match.
     * A group index beyond the pattern's group count makes group() throw, and that exception
     * reaches the caller unchanged through the catch below.
     */
    public static String matchGroup(Pattern pattern, String input, int group) throws Parser.RegexException {
        try {
            Matcher matcher = pattern.matcher(input);
            if (!matcher.find()) {
                String message = "Failed to find pattern \"" + pattern.pattern() + "\"";
                // The input is appended to the message only when it has at most 1024 characters,
                // which keeps error messages bounded for large inputs such as whole web pages.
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
     * Tries the patterns in array order and returns the first matcher whose find() succeeds. The
     * returned matcher is already positioned on that match, so the caller can read its groups
     * directly.
     */
    public static Matcher findFirstMatch(Pattern[] patterns, String input) throws Parser.RegexException {
        try {
            Parser.RegexException firstError = null;
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(input);
                if (matcher.find())
                    return matcher;
                // Only the first failing pattern is recorded, so the thrown message names
                // patterns[0] even when every later pattern also failed.
                if (firstError == null) {
                    firstError = new Parser.RegexException(TextJoiner.concatAll("Failed to find pattern \"", pattern.pattern(), "\"",
                            input.length() <= 1000 ? Strings.concat("inside of \"", input, "\"") : ""));
                }
            }
            // With patterns {a, b} both failing, the message names a; an empty array never enters
            // the loop and falls through to the fixed message instead.
            throw firstError != null ? firstError : new Parser.RegexException("Empty patterns array passed to matchMultiplePatterns");
        } catch (Throwable thrown) {
            // Same unchanged rethrow as in matchGroup, so the RegexException built above reaches
            // the caller as is.
            throw sneakyThrow(thrown);
        }
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String key, int value) {
        // -1 is the "not set" marker: no key is written, so the format keeps whatever value, or
        // absence, it already had for that key.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static void setDanmakuArea(int value) {
        // Clamps to 0..4, so 7 is stored as 4 and -3 as 0. The show flag is then true exactly when
        // the stored area is above 0, which makes area 0 turn the display off.
        value = Math.min(Math.max(value, 0), 4);
        AppUtils.putPreference(value, "danmaku_area");
        AppUtils.putPreference(value > 0, "danmaku_show");
    }

    public static void setDanmakuShow(boolean value) {
        AppUtils.putPreference(value, "danmaku_show");
        // The check runs after the show flag is written, so getDanmakuArea sees show enabled and
        // returns the stored area. If that stored area is 0, area 2 is written and the show flag
        // is written true again. Turning the display off leaves the stored area untouched.
        if (value && getDanmakuArea() == 0) {
            setDanmakuArea(2);
        }
    }

    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        // Nulls the half-open range from fromIndex up to but not including toIndex; nothing
        // happens when fromIndex >= toIndex, and an index outside the array throws on the first
        // write.
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            ++fromIndex;
        }
    }

    /**
     * Evaluates the script once in a fresh scope so that it defines functionName there, then looks
     * that name up and calls it with the string arguments. The try-with-resources exits the
     * Context on every path, including when evaluation or the call throws.
     */
    public static String runScript(String script, String functionName, String... arguments) {
        try (Context browser = Context.enter()){
            // -1 selects interpreted mode, so the script runs without being compiled to JVM
            // classes.
            browser.setOptimizationLevel(-1);
            ScriptableObject functionScope = browser.initSafeStandardObjects();
            // functionName doubles as the source name and line numbering starts at 1; both only
            // label positions in script error messages.
            browser.evaluateString(functionScope, script, functionName, 1, null);
            // If the script did not define a callable under functionName, this cast throws
            // ClassCastException.
            Function function = (Function) functionScope.get(functionName, functionScope);
            Object result = function.call(browser, functionScope, functionScope, arguments);
            return result.toString();
        }
    }

    public static void setCodecSpecificData(MediaFormat format, List<byte[]> csd) {
        // Entries become keys csd-0, csd-1 and so on in list order, which is the order MediaCodec
        // reads codec-specific data buffers. ByteBuffer.wrap shares each byte array instead of
        // copying it.
        for (int i = 0; i < csd.size(); i++) {
            format.setByteBuffer(Strings.concat("csd-", i), ByteBuffer.wrap(csd.get(i)));
        }
    }

    /**
     * Runs block with receiver and the coroutine as its continuation, then lets
     * coroutine.processResult decide between finishing now and staying suspended. Exceptions from
     * the block are wrapped in a Failure so they take the same path as a normal result rather than
     * escaping at once.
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
        // A block that suspended has not produced a result yet, so processResult is skipped and
        // the suspension marker is passed straight up.
        if (res == SuspendMarkers.COROUTINE_SUSPENDED) {
            return SuspendMarkers.COROUTINE_SUSPENDED;
        }
        Object it = coroutine.processResult(res);
        // processResult returning UNDECIDED is also reported as suspended. Any other value is
        // either a Failure, whose exception is thrown, or a result that unwrapResult turns into
        // the returned value.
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
     * One shared zero-length array; because it has no slots, returning it to many callers cannot
     * let one caller's writes reach another.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Sizes the first array from size() but fills it from the iterator, so the result still holds
     * exactly the elements iterated. This matters when the collection reports one count and yields
     * another, for example when it is changed concurrently: extra elements grow the array and
     * missing ones trim it.
     */
    public static final Object[] toObjectArray(Collection<?> collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator iterator = collection.iterator();
        Object[] result;
        // A collection reporting a nonzero size whose iterator yields nothing also gets the shared
        // empty array.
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
                    // When i0*3+1 overflows, the new size is not larger than i0. The size then
                    // jumps to Integer.MAX_VALUE - 2, unless i0 is already at that limit, in which
                    // case no larger array is possible.
                    if (newSize <= i0) {
                        if (i0 >= Integer.MAX_VALUE - 2) {
                            throw new OutOfMemoryError();
                        }
                        newSize = Integer.MAX_VALUE - 2;
                    }
                    result = Arrays.copyOf(result, newSize);
                } else if (!iterator.hasNext()) {
                    // Fewer elements arrived than slots allocated, so the array is cut to exactly
                    // i0 entries.
                    return Arrays.copyOf(result, i0);
                }
            }
        } else {
            return EMPTY_ARRAY;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract: the caller's array is filled and returned when
     * it is large enough, otherwise a new array of the same component type is made. Spare room
     * after the last element gets a single null, and an empty collection writes null into slot 0
     * when there is one.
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
                // Example: an array of length 2 and a collection of size 5 give a new array of
                // length 5 with the same component type as the argument. An array of length 8 is
                // reused in place.
                Object[] result = size <= array.length ? array : (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
                int i0 = 0;
                while (true) {
                    int index = i0;
                    i0 = index + 1;
                    result[index] = iterator.next();
                    if (i0 >= result.length) {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        int newSize = ((i0 * 3) + 1) >>> 1;
                        if (newSize <= i0) {
                            if (i0 >= Integer.MAX_VALUE - 2) {
                                throw new OutOfMemoryError();
                            }
                            newSize = Integer.MAX_VALUE - 2;
                        }
                        // Growth follows the same 1.5x rule and cap as toObjectArray; the grown
                        // copy is no longer the caller's array.
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        if (result == array) {
                            // terminate the caller's array after the last element
                            array[i0] = null;
                            return array;
                        }
                        // A freshly allocated or grown array is trimmed to exactly the number of
                        // elements iterated.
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
        // Each side passes when its mode is 1 or 2, or 4 provided its type is not 2. The pair is
        // supported if either side passes: mode 4 with upstreamType 2 and requestedMaxSize 3 gives
        // false, while requestedMaxSize 1 alone gives true.
        boolean upstreamOk = (requestedMode == 1 || requestedMode == 2 || (requestedMode == 4 && upstreamType != 2));
        boolean downstreamOk = (requestedMaxSize == 1 || requestedMaxSize == 2 || (requestedMaxSize == 4 && downstreamType != 2));

        return upstreamOk || downstreamOk;
    }

    public static final String joinElements(Object[] array, int startIndex, int size, java.util.Collection thisCollection) {
        // Formats the size elements starting at startIndex as "[a, b, c]", with nulls printed as
        // null. An element that is the very collection being printed is shown as "(this
        // Collection)" instead of calling its toString, which would recurse forever.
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
        // Example: hash 0b10, s 1, k 0b01 gives temp = (0b10 ^ 0b01) & 0b01 = 1, then hash ^ (1 ^
        // 2) = 0b01, so bits 0 and 1 traded places.
        long temp = (hash ^ (hash >>> s)) & k;
        return hash ^ (temp ^ (temp << s));
    }

    public static Counter markAndReturn(Counter counter) {
        // pending is read after clear() and after the mark is set, so the counter itself is
        // returned only if work is still pending at that point; otherwise the shared Counter.EMPTY
        // is returned.
        counter.clear();
        counter.marked = true;
        return (counter.pending > 0) ? counter : Counter.EMPTY;
    }

    public static void scrollToPosition(RecyclerView recyclerView, final int position) {
        // The bounds check uses the adapter's item count at call time. The posted runnable runs
        // later from the view's message queue, so the scroll happens after any layout already
        // queued.
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        recyclerView.post(new ScrollRunnable(recyclerView, position, 1));
    }

    public static void checkScript(String script) {
        try (Context compiler = Context.enter()){
            compiler.setOptimizationLevel(-1);
            compiler.compileString(script, null, 1, null);
        }
    }

    /**
     * Builds the component registry that maps model types to data, data to decoded resources, and
     * resources to encoders and transcoders. The built-in components are registered first, then
     * the manifest modules, then the annotation module, so later registrations see and can change
     * what came before. Returns null instead of a registry when a manifest module fails with
     * AbstractMethodError, so callers must handle a null result.
     */
    public static Registry buildRegistry(GlideState builder, List<OkHttpGlideModule> manifestModules, DispatcherUtil annotationModule) {
        BitmapPool bitmapPool = builder.bitmapPool;
        ArrayPool arrayPool = builder.arrayPool;
        GlideContext glideContext = builder.glideContext;
        android.content.Context context = glideContext.getApplicationContext();
        PlayerHelper playerHelper = glideContext.playerHelper;
        Registry registry = new Registry();
        // The dispatcher's entries list is guarded by the dispatcher's own monitor, so additions
        // hold that lock.
        synchronized (registry.dispatcher) {
            registry.dispatcher.entries.add(new LegacyDecoder());
        }

        // HardwareDecoder is added only on API 27 and later, after LegacyDecoder.
        if (Build.VERSION.SDK_INT >= 27) {
            synchronized (registry.dispatcher) {
                registry.dispatcher.entries.add(new HardwareDecoder());
            }
        }

        Resources resources = context.getResources();
        ArrayList parsers = registry.getImageHeaderParsers();
        GifDecoder byteBufferGifDecoder = new GifDecoder(context, parsers, bitmapPool, arrayPool);
        BitmapDecoderAdapter parcelFileDescriptorVideoDecoder = new BitmapDecoderAdapter(bitmapPool, new MediaCodecFactory(18));
        Downsampler downsampler = new Downsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), bitmapPool, arrayPool);

        // On API 28 and later, when playerHelper.subtitleBinding holds a key for
        // PendingIssueUtil.class, the Downsampler-based stream and byte-buffer bitmap decoders are
        // replaced by PassthroughDecoder instances.
        boolean isEnhancedBuildingEnabled = Build.VERSION.SDK_INT >= 28 && ((Map) playerHelper.subtitleBinding).containsKey(PendingIssueUtil.class);

        ResourceDecoder byteBufferBitmapDecoder;
        ResourceDecoder streamBitmapDecoder;

        if (!isEnhancedBuildingEnabled) {
            streamBitmapDecoder = new DecoderWrapper(downsampler, arrayPool, 2);
            byteBufferBitmapDecoder = new BitmapDecoder(downsampler, 0);
        } else {
            streamBitmapDecoder = new PassthroughDecoder(1);
            byteBufferBitmapDecoder = new PassthroughDecoder(0);
        }

        // These animation decoders for InputStream and ByteBuffer to Drawable are appended on API
        // 28 and later only, ahead of the GifDrawable decoders registered further down.
        if (Build.VERSION.SDK_INT >= 28) {
            registry.appendWithBucket("Animation", InputStream.class, Drawable.class, new AnimationDecoder(new AnimationParser(parsers, arrayPool), 1));
            registry.appendWithBucket("Animation", ByteBuffer.class, Drawable.class, new AnimationDecoder(new AnimationParser(parsers, arrayPool), 0));
        }
        ContentUriLoader contentUriLoader = new ContentUriLoader(context);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        TypedHolder byteBufferBitmapBytesTranscoder = new TypedHolder(0, (byte) 0);
        GifDrawableBytesTranscoder gifDrawableBytesTranscoder = new GifDrawableBytesTranscoder();
        ContentResolver contentResolver = context.getContentResolver();
        registry.appendEncoder(ByteBuffer.class, new com.bumptech.glide.load.model.ByteBufferEncoder());
        registry.appendEncoder(InputStream.class, new StreamEncoder(arrayPool));
        registry.appendWithBucket("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder);
        registry.appendWithBucket("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder);
        // Skipped when the build fingerprint is "robolectric", the value seen under the
        // Robolectric test runtime; the same check guards the extra header parser below.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.appendWithBucket("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new BitmapDecoder(downsampler, 1));
        }
        registry.appendWithBucket("Bitmap", AssetFileDescriptor.class, Bitmap.class, new BitmapDecoderAdapter(bitmapPool, new MediaCodecFactory(15)));
        // A second ParcelFileDescriptor-to-Bitmap decoder follows the Downsampler one above, so
        // both are in the bucket in this order.
        registry.appendWithBucket("Bitmap", ParcelFileDescriptor.class, Bitmap.class, parcelFileDescriptorVideoDecoder);
        registry.appendModelLoader(Bitmap.class, Bitmap.class, LoaderFactory.IDENTITY);
        registry.appendWithBucket("Bitmap", Bitmap.class, Bitmap.class, new BitmapResourceDecoder(1));
        registry.appendResourceEncoder(Bitmap.class, bitmapEncoder);
        // The BitmapDrawable entries reuse the same bitmap decoders, wrapped with resources, so
        // each source type decodes to Bitmap and BitmapDrawable through one decoder instance.
        registry.appendWithBucket("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new DecoderWrapper(resources, byteBufferBitmapDecoder));
        registry.appendWithBucket("BitmapDrawable", InputStream.class, BitmapDrawable.class, new DecoderWrapper(resources, streamBitmapDecoder));
        registry.appendWithBucket("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new DecoderWrapper(resources, parcelFileDescriptorVideoDecoder));
        registry.appendResourceEncoder(BitmapDrawable.class, new DoRestoreBinding(bitmapPool, bitmapEncoder, 9, false));
        registry.appendWithBucket("Animation", InputStream.class, GifDrawable.class, new GifDecoderLoader(parsers, byteBufferGifDecoder, arrayPool));
        registry.appendWithBucket("Animation", ByteBuffer.class, GifDrawable.class, byteBufferGifDecoder);
        registry.appendResourceEncoder(GifDrawable.class, new GifDrawableEncoder());
        registry.appendModelLoader(BitmapResourceWrapper.class, BitmapResourceWrapper.class, LoaderFactory.IDENTITY);
        registry.appendWithBucket("Bitmap", BitmapResourceWrapper.class, Bitmap.class, new BitmapDecoder(bitmapPool, 2));
        registry.appendWithBucket("legacy_append", Uri.class, Drawable.class, contentUriLoader);
        registry.appendWithBucket("legacy_append", Uri.class, Bitmap.class, new DecoderWrapper(contentUriLoader, bitmapPool, 1));
        registry.registerImageHeaderParser(new DefaultImageHeaderParser(0));
        registry.appendModelLoader(File.class, ByteBuffer.class, new LoaderFactory(3));
        registry.appendModelLoader(File.class, InputStream.class, new FileLoader.StreamFactory());
        registry.appendWithBucket("legacy_append", File.class, File.class, new BitmapResourceDecoder(0));
        registry.appendModelLoader(File.class, ParcelFileDescriptor.class, new FileLoader.FileDescriptorFactory());
        registry.appendModelLoader(File.class, File.class, LoaderFactory.IDENTITY);
        registry.registerImageHeaderParser(new ImageParserFactory(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.registerImageHeaderParser(new DefaultImageHeaderParser(2));
        }
        ContextResourceLoader streamFactory = new ContextResourceLoader(context, 2);
        ContextResourceLoader fileDescriptorFactory = new ContextResourceLoader(context, 0);
        ContextResourceLoader drawableFactory = new ContextResourceLoader(context, 1);
        // Each resource factory is registered for both Integer.TYPE and Integer.class, so
        // primitive and boxed resource ids reach the same loader.
        registry.appendModelLoader(Integer.TYPE, InputStream.class, streamFactory);
        registry.appendModelLoader(Integer.class, InputStream.class, streamFactory);
        registry.appendModelLoader(Integer.TYPE, AssetFileDescriptor.class, fileDescriptorFactory);
        registry.appendModelLoader(Integer.class, AssetFileDescriptor.class, fileDescriptorFactory);
        registry.appendModelLoader(Integer.TYPE, Drawable.class, drawableFactory);
        registry.appendModelLoader(Integer.class, Drawable.class, drawableFactory);
        registry.appendModelLoader(Uri.class, InputStream.class, new ContextResourceLoader(context, 7));
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new ContextResourceLoader(context, 6));
        ResourceIdLoader streamUriFactory = new ResourceIdLoader(resources, 2);
        ResourceIdLoader resourceFactory0 = new ResourceIdLoader(resources, 0);
        ResourceIdLoader resourceFactory1 = new ResourceIdLoader(resources, 1);
        registry.appendModelLoader(Integer.class, Uri.class, streamUriFactory);
        registry.appendModelLoader(Integer.TYPE, Uri.class, streamUriFactory);
        registry.appendModelLoader(Integer.class, AssetFileDescriptor.class, resourceFactory0);
        registry.appendModelLoader(Integer.TYPE, AssetFileDescriptor.class, resourceFactory0);
        registry.appendModelLoader(Integer.class, InputStream.class, resourceFactory1);
        registry.appendModelLoader(Integer.TYPE, InputStream.class, resourceFactory1);
        registry.appendModelLoader(String.class, InputStream.class, new SimpleLoader(0));
        registry.appendModelLoader(Uri.class, InputStream.class, new SimpleLoader(0));
        registry.appendModelLoader(String.class, InputStream.class, new LoaderFactory(6));
        registry.appendModelLoader(String.class, ParcelFileDescriptor.class, new LoaderFactory(5));
        registry.appendModelLoader(String.class, AssetFileDescriptor.class, new LoaderFactory(4));
        registry.appendModelLoader(Uri.class, InputStream.class, new AssetLoader(context.getAssets(), 1));
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new AssetLoader(context.getAssets(), 0));
        registry.appendModelLoader(Uri.class, InputStream.class, new ContextResourceLoader(context, 4));
        registry.appendModelLoader(Uri.class, InputStream.class, new ContextResourceLoader(context, 5));
        if (Build.VERSION.SDK_INT >= 29) {
            registry.appendModelLoader(Uri.class, InputStream.class, new QStorageLoader(context, InputStream.class));
            registry.appendModelLoader(Uri.class, ParcelFileDescriptor.class, new QStorageLoader(context, ParcelFileDescriptor.class));
        }
        // All three thumbnail loaders receive the same flag: whether playerHelper.subtitleBinding
        // holds a key for BitMath.class.
        registry.appendModelLoader(Uri.class, InputStream.class, new ThumbnailLoader(contentResolver, ((Map) playerHelper.subtitleBinding).containsKey(BitMath.class), 2));
        registry.appendModelLoader(Uri.class, ParcelFileDescriptor.class, new ThumbnailLoader(contentResolver, ((Map) playerHelper.subtitleBinding).containsKey(BitMath.class), 1));
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new ThumbnailLoader(contentResolver, ((Map) playerHelper.subtitleBinding).containsKey(BitMath.class), 0));
        registry.appendModelLoader(Uri.class, InputStream.class, new LoaderFactory(8));
        registry.appendModelLoader(URL.class, InputStream.class, new LoaderFactory(7));
        registry.appendModelLoader(Uri.class, File.class, new ContextResourceLoader(context, 3));
        registry.appendModelLoader(ModelUrl.class, InputStream.class, new SimpleLoader(1));
        registry.appendModelLoader(byte[].class, ByteBuffer.class, new LoaderFactory(1));
        registry.appendModelLoader(byte[].class, InputStream.class, new LoaderFactory(2));
        registry.appendModelLoader(Uri.class, Uri.class, LoaderFactory.IDENTITY);
        registry.appendModelLoader(Drawable.class, Drawable.class, LoaderFactory.IDENTITY);
        registry.appendWithBucket("legacy_append", Drawable.class, Drawable.class, new BitmapResourceDecoder(2));
        registry.registerTranscoder(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(resources));
        // The same transcoder instance serves Bitmap-to-bytes directly and is also passed into the
        // Drawable-to-bytes transcoder.
        registry.registerTranscoder(Bitmap.class, byte[].class, byteBufferBitmapBytesTranscoder);
        registry.registerTranscoder(Drawable.class, byte[].class, new DrawableBytesTranscoder(bitmapPool, byteBufferBitmapBytesTranscoder, gifDrawableBytesTranscoder));
        registry.registerTranscoder(GifDrawable.class, byte[].class, gifDrawableBytesTranscoder);
        BitmapDecoderAdapter drawableBitmapDecoder = new BitmapDecoderAdapter(bitmapPool, new MediaCodecFactory(16));
        registry.appendWithBucket("legacy_append", ByteBuffer.class, Bitmap.class, drawableBitmapDecoder);
        registry.appendWithBucket("legacy_append", ByteBuffer.class, BitmapDrawable.class, new DecoderWrapper(resources, drawableBitmapDecoder));
        // Manifest modules run after every built-in registration. AbstractMethodError signals a
        // module built against the older Glide v3 interface; the error is logged and the whole
        // build ends with null.
        for (OkHttpGlideModule module : manifestModules) {
            try {
                registry.registerModule(module);
            } catch (AbstractMethodError e) {
                GlideLog.logError("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: " + module.getClass().getName(), e);
                return null;
            }
        }
        // The annotation module registers last, after the manifest modules.
        if (annotationModule != null) {
            annotationModule.registerComponents(context, builder, registry);
        }
        return registry;
    }

    public static Counter createDefault() {
        return new Counter(10);
    }

    // Puts the widget and everything it depends on into one group for the given orientation
    public static Visitor resolveAnchor(ViewTree instance, int orientation, ArrayList<Visitor> visitors, Visitor resolvedAnchor) {
        // Reads the widget's existing group id for this orientation. If it names a group other
        // than resolvedAnchor, that group is looked up. When found, resolvedAnchor is merged into
        // it and removed from the list, so two groups joined by this widget become one. If no
        // group with that id is listed, resolvedAnchor is kept as passed.
        int anchorViewId = orientation == 0 ? instance.horizontalId : instance.verticalId;
        if (anchorViewId != -1 && (resolvedAnchor == null || anchorViewId != resolvedAnchor.id)) {
            for (int i = 0; i < visitors.size(); i++) {
                Visitor anchor = visitors.get(i);
                if (anchor.id == anchorViewId) {
                    if (resolvedAnchor != null) {
                        resolvedAnchor.resolve(orientation, anchor);
                        visitors.remove(resolvedAnchor);
                    }
                    resolvedAnchor = anchor;
                    break;
                }
            }
        } else if (anchorViewId != -1) {
            // The widget already belongs to resolvedAnchor's group, so nothing is added; this
            // stops the recursion between widgets that point at each other.
            return resolvedAnchor;
        }
        // The widget has no group yet. A ViewGroupNode adopts the group of its first child that
        // has an id for this orientation; otherwise a new empty group is created.
        if (resolvedAnchor == null) {
            if (instance instanceof ViewGroupNode) {
                ViewGroupNode group = (ViewGroupNode) instance;
                int groupsId = -1;
                int index = 0;
                while (true) {
                    if (index >= group.childCount) {
                        break;
                    }
                    ViewTree widget = group.children[index];
                    if (orientation == 0 && widget.horizontalId != -1) {
                        groupsId = widget.horizontalId;
                        break;
                    } else if (orientation == 1 && widget.verticalId != -1) {
                        groupsId = widget.verticalId;
                        break;
                    }
                    index++;
                }
                if (groupsId != -1) {
                    for (int i2 = 0; i2 < visitors.size(); i2++) {
                        Visitor anchor2 = visitors.get(i2);
                        if (anchor2.id == groupsId) {
                            resolvedAnchor = anchor2;
                            break;
                        }
                    }
                }
            }
            if (resolvedAnchor == null) {
                resolvedAnchor = new Visitor();
                resolvedAnchor.members = new ArrayList<>();
                resolvedAnchor.owner = null;
                resolvedAnchor.index = -1;
                // nextId is a static counter, so each new group gets an id no earlier group has
                // used.
                resolvedAnchor.id = Visitor.nextId++;
                resolvedAnchor.orientation = orientation;
            }
            visitors.add(resolvedAnchor);
        }
        // Guards against adding and walking a widget twice when several anchors lead to it.
        if (resolvedAnchor.members.contains(instance)) {
            return resolvedAnchor;
        }
        resolvedAnchor.members.add(instance);
        if (instance instanceof Barrier) {
            Barrier barrier = (Barrier) instance;
            // A barrier's helper is resolved with orientation 1 when barrierType is 0 and with 0
            // otherwise, joining the same group.
            barrier.helper.resolve(barrier.barrierType == 0 ? 1 : 0, resolvedAnchor, visitors);
        }
        // The group id is written onto the widget before its anchors are followed, so any path
        // that returns to this widget hits the early return at the top.
        int centralGroup = resolvedAnchor.id;
        if (orientation == 0) {
            instance.horizontalId = centralGroup;
            instance.startAnchor.resolve(orientation, resolvedAnchor, visitors);
            instance.endAnchor.resolve(orientation, resolvedAnchor, visitors);
        } else {
            instance.verticalId = centralGroup;
            instance.topAnchor.resolve(orientation, resolvedAnchor, visitors);
            instance.bottomAnchor.resolve(orientation, resolvedAnchor, visitors);
            instance.baselineAnchor.resolve(orientation, resolvedAnchor, visitors);
        }
        // The center anchor is followed in both orientations, after the orientation-specific
        // anchors.
        instance.centerAnchor.resolve(orientation, resolvedAnchor, visitors);
        return resolvedAnchor;
    }

    public static List singletonList(Object element) {
        // The returned list has a fixed single element, so add, remove and set throw
        // UnsupportedOperationException.
        List list = Collections.singletonList(element);
        return list;
    }

    public static String getBackendUrl() {
        // The built-in address is used only when no backend_url preference is stored.
        return AppUtils.getStringPreference("backend_url", "https://backend.example");
    }

    /**
     * The configured server in the /config and /update server list: the backend URL setting.
     */
    public static String getServerUrl() {
        return getBackendUrl();
    }

    public static int getBufferSize() {
        // Clamped to 1..10, and an unset preference reads as 0, so the result is 1 when nothing is
        // stored.
        return Math.min(Math.max(AppUtils.getIntPreference(0, "buffer"), 1), 10);
    }

    public static String getDanmakuApi() {
        String api = AppUtils.getStringPreference("danmaku_api", "");
        // A missing, blank or whitespace-only preference falls back to the built-in address; any
        // other value is returned with surrounding whitespace removed.
        return (api != null && !api.trim().isEmpty()) ? api.trim() : "https://backend.example/danmu/app";
    }

    public static int getDanmakuArea() {
        // With the show flag off the result is always 0, whatever area is stored. With it on, an
        // unset area reads as 2 and a stored area is clamped to 0..4, so 9 gives 4.
        boolean enabled = AppUtils.getBooleanPreference("danmaku_show", false);
        int defaultValue = enabled ? 2 : 0;
        int value = AppUtils.getIntPreference(defaultValue, "danmaku_area");
        return enabled ? Math.min(Math.max(value, 0), 4) : 0;
    }

    public static float getTextScale() {
        try {
            // Clamped to 0.7..1.5, so a stored 2.0 gives 1.5; any exception while reading falls
            // back to the neutral scale 1.0.
            float value = AppUtils.getPreferences().getFloat("danmaku_text_scale", 1.0f);
            return Math.min(Math.max(value, 0.7f), 1.5f);
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public static final kotlinx.coroutines.CoroutineDispatcher getDispatcher(CoroutineContext context) {
        // The interceptor element is used only if it is a CoroutineDispatcher; an absent element
        // or another kind of interceptor yields DispatcherDefaults.INSTANCE.
        CoroutineContext.Element coroutineElement = context.get(kotlin.coroutines.ContinuationInterceptor.Key);
        if (!(coroutineElement instanceof kotlinx.coroutines.CoroutineDispatcher)) {
            coroutineElement = null;
        }
        kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher = (kotlinx.coroutines.CoroutineDispatcher) coroutineElement;
        return coroutineDispatcher != null ? coroutineDispatcher : DispatcherDefaults.INSTANCE;
    }

    public static int getEpisodeColumns() {
        // Clamped to 1..2, with 2 when nothing is stored.
        return Math.min(Math.max(AppUtils.getIntPreference(2, "episode_columns"), 1), 2);
    }

    public static String getBiometricErrorString(android.content.Context context, int errCode) {
        // A null context yields an empty string. Codes 7 and 9 share one message. Any code not
        // listed is logged and mapped to the generic error string.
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
            case 7:
            case 9:
                return context.getString(R.string.fingerprint_error_lockout);
            case 1:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errCode);
                return context.getString(R.string.default_error_msg);
        }
    }

    public static int getSearchThreads() {
        // Clamped to 1..50, with 20 when nothing is stored, so a stored 0 gives 1 and 80 gives 50.
        return Math.min(Math.max(AppUtils.getIntPreference(20, "search_threads"), 1), 50);
    }

    public static float getSpeed() {
        try {
            float value = AppUtils.getPreferences().getFloat("speed", 3.0f);
            // Clamped to 2.0..5.0, so a stored 1.0 gives 2.0; any exception while reading falls
            // back to 3.0.
            return Math.min(Math.max(value, 2.0f), 5.0f);
        } catch (Exception e) {
            return 3.0f;
        }
    }

    public static int bitToIndex(int type) {
        // Maps a single-bit flag 2^n to n for 1 through 512: 64 gives 6 and 512 gives 9. Any other
        // value, including combined flags such as 3, goes to throwIllegalArgumentMessage with the
        // value in the message, and the following return 0 is reached only if that call returns.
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

    public static boolean isMainLooperAvailable() {
        try {
            // Looper is found by reflection, so on a plain JVM without Android classes the lookup
            // fails and the method returns false instead of failing to link. A null main looper
            // also gives false.
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method method = looperClass.getDeclaredMethod("getMainLooper");
            return method.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    public static boolean isCaptionEnabled() {
        // This and the flags below each read one boolean preference that is false when unset.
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
        // The cast to T is erased at runtime, so no check happens: the original throwable, checked
        // or not, propagates with its own type and stack trace. The method therefore never
        // actually returns its RuntimeException.
        throw (T) thrown;
    }
}
