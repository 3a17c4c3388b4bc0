/*
 * Static helpers that share a few base locations and error paths. They manage files and folders
 * under the app cache, files and external storage folders, build a JSON device profile, find emoji
 * metadata inside a mapped font, run coroutine blocks, scan script text until braces balance, and
 * wrap a Context in theme overlays. Each folder getter creates its folder through ensureDirectory,
 * and each cache path starts from getCacheDir2. Wrapped failures are rethrown unchanged through
 * sneakyThrow, so callers see the original checked exceptions. Subclasses supply the instance
 * callbacks declared at the end; none of the static helpers call them.
 */
package unnamed;

import com.google.common.collect.Lists;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.RandomAccess;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;
import org.mozilla.javascript.Kit;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Mixes static utilities with abstract instance callbacks. The class can't be created directly,
 * and a subclass must implement every abstract member before the static helpers' sibling callbacks
 * can be used.
 */
public abstract class ExceptionLinker {

    /**
     * A null url gives "" and whitespace is trimmed before any slash is removed, so " a// "
     * becomes "a". The loop runs while any trailing slash remains, so "///" ends as "".
     * sendToAnyServer depends on that empty result to drop blank bases.
     */
    public static String stripTrailingSlashes(String url) {
        if (url == null) return "";
        String s = url.trim();
        while (s.endsWith("/")) s = Strings.dropLast(1, 0, s);
        return s;
    }

    /**
     * Fills a fixed set of keys. Null Build fields are replaced by "" because org.json's put with
     * a null value removes the key rather than storing it. If any put throws, the catch stops
     * filling, and the object is returned with only the keys set so far.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("install_id", AppUtils.getOrCreateInstallId());
            o.put("package_name", App.instance.getPackageName());
            o.put("app_version_name", "5.7.0");
            o.put("app_version_code", 570);
            o.put("flavor", "mobileArm64_v8a");
            o.put("brand", Build.BRAND == null ? "" : Build.BRAND);
            o.put("manufacturer", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
            o.put("model", Build.MODEL == null ? "" : Build.MODEL);
            o.put("device", Build.DEVICE == null ? "" : Build.DEVICE);
            o.put("os_version", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
            o.put("sdk_int", Build.VERSION.SDK_INT);
            // Joins every supported ABI with commas, so a device with two ABIs yields one string
            // such as "arm64-v8a,armeabi-v7a".
            o.put("abi", TextUtils.join(",", Build.SUPPORTED_ABIS));
            o.put("screen", getScreenInfo());
            o.put("locale", Locale.getDefault().toLanguageTag());
            o.put("timezone", TimeZone.getDefault().getID());
        } catch (Exception ignored) {
        }
        return o;
    }

    /**
     * The list passed in is changed: a filler animator is inserted at index 0, so the list is one
     * longer afterwards, and a second call would add a second filler. The size is read before that
     * insert, so the filler is not counted in the loop.
     */
    public static void playAnimatorsTogether(AnimatorSet set, ArrayList<Animator> animations) {
        // 用一个空动画把整体时长撑到最长的子动画
        int size = animations.size();
        long stepDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = animations.get(i);
            long startDelay = animator.getStartDelay();
            // Each child's span is its duration plus its start delay. Example: A lasts 300 with
            // delay 100, giving 400, and B lasts 350 with no delay, giving 350, so stepDuration
            // ends at 400.
            stepDuration = Math.max(stepDuration, animator.getDuration() + startDelay);
        }
        // An int animation from 0 to 0 changes nothing visible; it only fills time.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(stepDuration);
        animations.add(0, valueAnimator);
        set.playTogether(animations);
    }

    /**
     * The result is cache/py. The File is returned even if mkdirs failed, because ensureDirectory
     * reports no error.
     */
    public static File getPyDir() {
        File dir = new File(Strings.concat(new StringBuilder().append(getCacheDir2()), File.separator, "py"));
        ensureDirectory(dir);
        return dir;
    }

    // 在字体数据中查找 'meta' 表里的 emoji 元数据
    public static MetadataTable readMetadata(MappedByteBuffer mappedBuffer) {
        // duplicate() gives this method its own position and byte order over the same bytes, so
        // the caller's buffer keeps its state. Big-endian order is needed for the font header
        // reads that follow.
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        // The table count is read as an unsigned 16-bit value. A count above 100 is rejected as
        // unreadable input before any table record is walked.
        int tableCount = buffer.getShort() & 0xffff;
        if (tableCount <= 100) {
            ((Buffer) buffer).position(buffer.position() + 6);
            int index = 0;
            int tableIndex = 0;
            long metaOffset;
            // Each table record takes 16 bytes: a 4-byte tag, 4 skipped bytes, a 4-byte unsigned
            // offset and 4 more skipped bytes. metaOffset is set to -1 as the "not found" marker
            // when every record has been read without a match.
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1L;
                    break;
                }
                int tag = buffer.getInt();
                ((Buffer) buffer).position(buffer.position() + 4);
                metaOffset = buffer.getInt() & 0xffffffffL;
                ((Buffer) buffer).position(buffer.position() + 4);
                // 'meta'
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1L) {
                // The offset is absolute, so adding (offset - position) to the position lands
                // exactly on it. Example: position 60 and offset 400 give a skip of 340, which
                // ends at 400.
                int skip = (int) (metaOffset - buffer.position());
                ((Buffer) buffer).position(buffer.position() + skip);
                ((Buffer) buffer).position(buffer.position() + 12);
                // After a 12-byte table header, the unsigned count gives how many 12-byte data
                // maps follow. Each map holds a tag, an offset measured from the table start, and
                // a length that is read and ignored.
                long dataMapCount = buffer.getInt() & 0xffffffffL;
                while (index < dataMapCount) {
                    int tag = buffer.getInt();
                    long dataOffset = buffer.getInt() & 0xffffffffL;
                    buffer.getInt();
                    // 'Emji' 或 'emji'
                    if (1164798569 != tag && 1701669481 != tag) {
                        index++;
                        continue;
                    }
                    ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                    MetadataTable table = new MetadataTable();
                    // The metadata block is read little-endian. The root offset is read with an
                    // absolute get, so the position stays at the block start and the root offset
                    // is added to it.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = buffer.getInt(buffer.position());
                    int tablePosition = buffer.position() + rootOffset;
                    table.buffer = buffer;
                    table.position = tablePosition;
                    // The vtable sits below the table by a signed int stored at the table
                    // position. Example: tablePosition 1000 holding 8 gives vtableStart 992, and
                    // vtableSize is the short stored at 992.
                    int vtableStart = table.vtableStart = tablePosition - buffer.getInt(tablePosition);
                    table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                    return table;
                }
            }
            // Reached when no matching data map exists or the table is absent. The null return
            // only matters if Errors.fail comes back instead of throwing.
            Errors.fail("Cannot read metadata.");
            return null;
        }
        Errors.fail("Cannot read metadata.");
        return null;
    }

    /**
     * A file that can't be opened or read (FileNotFoundException is an IOException) yields an
     * empty byte array, so the result is "" rather than an exception. Bytes are always decoded as
     * UTF-8.
     */
    public static String readFileAsString(File file) {
        try {
            byte[] bytes;
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                bytes = readAllBytes(fileInputStream);
            } catch (IOException iOException) {
                bytes = new byte[0];
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The try-with-resources on the parameter closes the caller's stream, so it can't be reused
     * after this call. Data is copied in 16 KiB chunks until read returns -1.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        try (inputStream) {
            try (ByteArrayOutputStream outputStream2 = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[16384];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream2.write(buffer, 0, bytesRead);
                }
                byte[] result = outputStream2.toByteArray();
                return result;
            }
        }
    }

    public static String getExternalStorageRoot() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return externalStorageDirectory.getAbsolutePath();
    }

    // 在当前线程上阻塞运行协程，直到其完成
    public static Object runBlockingCoroutine(kotlin.coroutines.CoroutineContext coroutineReference, Function2 block) {
        // Blocks the calling thread and returns what the block produced, or throws the block's
        // failure; an interrupt cancels the block and is thrown to the caller.
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(coroutineReference, block);
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables, including InterruptedException, leave this
            // method without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps only the frames after the last frame whose class name equals the given name. Example:
     * frames [A, X, X, B, C] with X give latestHiddenFrame 2, and the trace becomes [B, C]. When
     * nothing matches, latestHiddenFrame stays -1 and the full trace is kept.
     */
    public static void trimStackTraceAbove(RuntimeException exception, String latestHiddenFrameClassName) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int i = 0;
        int latestHiddenFrame = -1;
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (latestHiddenFrameClassName.equals(stackTraceElement.getClassName())) {
                latestHiddenFrame = i;
            }
            i++;
        }
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, latestHiddenFrame + 1, i));
    }

    public static String getScreenInfo() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        // Produces width x height @ density, for example "1080x2340@440".
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
    }

    /**
     * Multiplies by one constant, rotates left by 15 bits, then multiplies by a second constant.
     * Int overflow simply wraps, which spreads low-bit patterns across the whole word.
     */
    public static int mixHashCode(int hashCode) {
        return 461845907 * Integer.rotateLeft(hashCode * 0xCC9E2D51, 15);
    }

    /**
     * A null object hashes as mixHashCode(0), and that is 0, because both multiplications and the
     * rotation keep zero at zero.
     */
    public static int hashOf(Object obj) {
        return mixHashCode(obj == null ? 0 : obj.hashCode());
    }

    // 依次尝试各个服务器地址，返回第一个成功的结果
    public static String sendToAnyServer(String endpoint) {
        // LinkedHashSet keeps insertion order and drops repeats, so a configured server equal to a
        // fixed base is tried only once, in its first position. A null or blank configured URL
        // becomes "" through stripTrailingSlashes and is then removed.
        try {
            LinkedHashSet<String> urls = new LinkedHashSet<>();
            urls.add(stripTrailingSlashes("https://api.example"));
            urls.add(stripTrailingSlashes(AppSettings.getServerUrl()));
            urls.add(stripTrailingSlashes("https://203.0.113.10"));
            urls.remove("");
            Exception exception = null;
            // The first base whose fetch succeeds returns at once. Only the last failure is kept
            // and rethrown after every base fails, and an empty set returns "". The endpoint is
            // appended as given, so its own leading characters decide the joined path.
            for (String base : new ArrayList<>(urls)) {
                try {
                    return DefaultHolder.fetch(base + endpoint);
                } catch (Exception networkException) {
                    exception = networkException;
                }
            }
            if (exception != null) throw exception;
            return "";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always throws. Frames up to and including the last ExceptionLinker frame are trimmed, so the
     * reported trace starts at the code that read the uninitialized property.
     */
    public static void throwUninitialized(String propertyName) {
        String message = "lateinit property " + propertyName + " has not been initialized";
        kotlin.UninitializedPropertyAccessException exception = new kotlin.UninitializedPropertyAccessException(message);
        trimStackTraceAbove(exception, ExceptionLinker.class.getName());
        throw exception;
    }

    /**
     * Builds cache/thunder/<taskName>, creating both levels. A taskName containing separators
     * would resolve below the thunder folder as nested paths.
     */
    public static File getThunderDir(String taskName) {
        File file = new File(Strings.concat(new StringBuilder().append(getCacheDir2()), File.separator, "thunder"));
        ensureDirectory(file);
        File taskDir = new File(file, taskName);
        ensureDirectory(taskDir);
        return taskDir;
    }

    /**
     * A view of list with mapper applied to each element (random access when list has it). The
     * source list and mapper are passed in as they are.
     */
    public static <E> List<E> wrapList(com.google.common.base.Function mapper, List<E> list) {
        return Lists.transform(list, mapper);
    }

    /**
     * Unlike the other folder getters, this one resolves under external storage, not the app
     * cache.
     */
    public static File getTvDir() {
        File dir = new File(Strings.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "TV"));
        ensureDirectory(dir);
        return dir;
    }

    // 在给定上下文中运行挂起代码块
    public static Object withCoroutineContext(kotlin.coroutines.CoroutineContext coroutineContext, Function2 block, kotlin.coroutines.Continuation continuation) {
        // Runs block under the continuation's context merged with coroutineContext, dispatching
        // it when the dispatcher changes.
        return kotlinx.coroutines.BuildersKt.withContext(coroutineContext, block, continuation);
    }

    /**
     * Same as wrapWithThemeOverlays with no extra overlay attributes, so only the
     * materialThemeOverlay attribute and the theme attributes are read.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithThemeOverlays(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Adding an exception to itself is skipped. If sdkInt is known and below 19, the reflective
     * method is used when present and the call is silently skipped otherwise. A null sdkInt falls
     * through to the direct addSuppressed call. Reflection failures are rethrown unchanged.
     */
    public static void addSuppressedSafely(Throwable throwable, Throwable suppressedException) {
        try {
            if (throwable != suppressedException) {
                Integer num = AndroidSdkLevel.sdkInt;
                if (num != null && num.intValue() < 19) {
                    Method addSuppressedMethod = Meta.addSuppressedMethod;
                    if (addSuppressedMethod != null) {
                        addSuppressedMethod.invoke(throwable, suppressedException);
                    }
                } else {
                    throwable.addSuppressed(suppressedException);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the original context when no overlay is set, or when the context is already a
     * ContextThemeWrapper holding the same overlay id, which avoids wrapping twice. Otherwise the
     * new wrapper gets the extra overlays first and then the view's theme attribute, so later
     * styles override earlier ones. Each TypedArray is recycled as soon as its ids are copied out.
     */
    public static Context wrapWithThemeOverlays(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] themeOverlayAttrIds) {
        int[] iArr = new int[1];
        TypedArray overlayThemeId = context.obtainStyledAttributes(attrs, overlayThemeAttrs, defStyleAttr, defStyleRes);
        iArr[0] = overlayThemeId.getResourceId(0, 0);
        overlayThemeId.recycle();
        int overlayId = iArr[0];
        boolean isSameOverlayApplied = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
        if (overlayId != 0 && !isSameOverlayApplied) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, overlayId);
            int[] indexedValues2 = new int[themeOverlayAttrIds.length];
            if (themeOverlayAttrIds.length > 0) {
                TypedArray themeOverlayId2 = context.obtainStyledAttributes(attrs, themeOverlayAttrIds, defStyleAttr, defStyleRes);
                for (int i2 = 0; i2 < themeOverlayAttrIds.length; i2++) {
                    indexedValues2[i2] = themeOverlayId2.getResourceId(i2, 0);
                }
                themeOverlayId2.recycle();
            }
            // Ids of 0 mean the attribute was unset, so they are skipped; the rest are applied in
            // the order of themeOverlayAttrIds.
            for (int value : indexedValues2) {
                if (value != 0) {
                    contextThemeWrapper.getTheme().applyStyle(value, true);
                }
            }
            TypedArray themeResTypedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = themeResTypedArray.getResourceId(0, 0);
            int appThemeId = themeResTypedArray.getResourceId(1, 0);
            themeResTypedArray.recycle();
            // The android theme attribute wins when both are set. Example: android id 0 with app
            // id X applies X, and both 0 applies nothing.
            int targetThemeId = androidThemeId == 0 ? appThemeId : androidThemeId;
            if (targetThemeId != 0) {
                contextThemeWrapper.getTheme().applyStyle(targetThemeId, true);
            }
            return contextThemeWrapper;
        } else {
            return context;
        }
    }

    /**
     * Copies each key listed here from buildDeviceInfo into target. A key missing from info gives
     * null from opt, and org.json's put then removes that key from target instead of storing null.
     * This key list must be kept in step with the keys buildDeviceInfo writes.
     */
    public static void fillDeviceInfo(JSONObject target) {
        JSONObject info = buildDeviceInfo();
        String[] items = new String[] {
            "install_id", "package_name", "app_version_name", "app_version_code", "flavor", "brand", "manufacturer", "model", "device", "os_version", "sdk_int", "abi", "screen", "locale", "timezone"
        };
        for (String item : items) {
            // Each put has its own catch, so one failing key doesn't stop the rest.
            try { target.put(item, info.opt(item)); } catch (Exception ignored) {}
        }
    }

    /**
     * Two nulls are equal. A non-null a uses its own equals, so that method's rules decide the
     * result.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * The folder whose size the settings page shows on its cache row: the app cache.
     */
    public static File defaultSource() {
        return getCacheDir2();
    }

    /**
     * This is the base for the py, thunder, epg, jar and jpa folders.
     */
    public static File getCacheDir2() {
        return App.instance.getCacheDir();
    }

    /**
     * Passes only when no bits above the low 8 are set, so 0..255 are accepted. For example, 255
     * returns byte -1, while 256 fails, and so does -1, since its arithmetic shift stays -1.
     */
    public static byte toByteChecked(long value) {
        Checks.checkArgument("out of range: %s", value, (value >> 8) == 0);
        return (byte) value;
    }

    /**
     * Children are deleted first so that a directory is empty when its own delete runs. Failed
     * deletes are neither logged nor reported, and a null file is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            List<File> files = listFilesSorted(file);
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        if (file.delete()) {
            Tracer.setThreadTag("h61").info("Deleted:" + file);
        }
    }

    /**
     * The predicate is reset before the stream is built and again after collecting, so its state
     * doesn't carry over between calls. The strict and non-strict branches differ only in the mode
     * (0 or 1) passed to StreamPredicate. The collected result is cast, so the factory must
     * produce a ParentTrackingList.
     */
    public static ParentTrackingList filterItems(FilterPredicate predicate, org.jsoup.nodes.Element dataSource) {
        Stream stream;
        if (predicate.isStrict()) {
            predicate.reset();
            stream = SyncUtils.intStream(dataSource, org.jsoup.nodes.Element.class).filter(new StreamPredicate(predicate, dataSource, 0));
        } else {
            predicate.reset();
            stream = SyncUtils.intStream(dataSource, org.jsoup.nodes.Element.class).filter(new StreamPredicate(predicate, dataSource, 1));
        }
        ParentTrackingList list = (ParentTrackingList) stream.collect(Collectors.toCollection(ParentTrackingList::new));
        predicate.reset();
        return list;
    }

    /**
     * Plain three-way comparison; for example, (3, 5) gives -1, (5, 5) gives 0 and (7, 5) gives 1.
     */
    public static int compareInts(int a, int b) {
        if (a < b) return -1;
        return a == b ? 0 : 1;
    }

    public static int compareToZero(long value) {
        if (value < 0L) return -1;
        return 0L == value ? 0 : 1;
    }

    /**
     * The destination is recreated first, which deletes any existing file or folder at that path.
     * The source stream is closed here. A read or write failure is thrown, so the caller does not
     * take a partial file for the copy.
     */
    public static void copyStreamToFile(File destination, InputStream source) throws IOException {
        try (InputStream input = source;
             FileOutputStream outputStream = new FileOutputStream(createFileWithPermissions(destination))) {
            byte[] bArr = new byte[16384];
            while (true) {
                int readSize = input.read(bArr);
                if (readSize == -1) {
                    break;
                }
                outputStream.write(bArr, 0, readSize);
            }
        }
    }

    /**
     * Creates missing parent folders and deletes anything already at the path (whole folders
     * included). It then creates an empty file and grants read, write and execute to all users,
     * because ownerOnly is false. The path is returned even when an IOException stopped these
     * steps part way.
     */
    public static File createFileWithPermissions(File destination) {
        try {
            File parent = destination.getParentFile();
            if (parent != null) ensureDirectory(parent);
            if (destination.exists()) deleteRecursively(destination);
            if (destination.createNewFile()) {
                Tracer.setThreadTag("h61").info("Create:" + destination);
            }
            destination.setReadable(true, false);
            destination.setWritable(true, false);
            destination.setExecutable(true, false);
        } catch (IOException e) {
        }
        return destination;
    }

    /**
     * Only the epg folder is created; the file itself is not.
     */
    public static File getEpgFile(String name) {
        File parent = new File(Strings.concat(new StringBuilder().append(getCacheDir2()), File.separator, "epg"));
        ensureDirectory(parent);
        return new File(parent, name);
    }

    /**
     * A missing file and a zero-length file both give false.
     */
    public static boolean isNonEmptyFile(File file) {
        return file.exists() && file.length() > 0L;
    }

    /**
     * Neither the files folder nor the file is created here.
     */
    public static File getFilesFile(String name) {
        return new File(App.instance.getFilesDir(), name);
    }

    // 沿链表向后查找 id 不小于 index 的段，必要时创建新段
    public static Object findSegment(SegmentList segmentList, long index, Function2<? super Long, ? super ListSegment, ? extends ListSegment> newSegment) {
        // Walks forward until a segment with id at least index that isn't removed is found,
        // returning CLOSED_SENTINEL if the chain was closed. A missing next segment is made with
        // id + 1 and linked by CAS. If another thread links first, the new segment is dropped and
        // next is read again from the same current. Example: current id 3 and index 5 link 4 and
        // then 5, stopping at 5.
        ListSegment current = segmentList;
        while (current.id < index || current.isRemoved()) {
            AtomicReferenceFieldUpdater nextUpdater = AtomicNode.NEXT;
            Object next = nextUpdater.get(current);
            TaskMarker closed = CLOSED_SENTINEL;
            if (next == closed) {
                return closed;
            }
            ListSegment listSegment = (ListSegment) next;
            if (listSegment == null) {
                listSegment = (ListSegment) newSegment.invoke(current.id + 1L, current);
                boolean linked = false;
                do {
                    if (nextUpdater.compareAndSet(current, null, listSegment)) {
                        // If current was removed while the CAS linked past it, remove() is called
                        // again, now that it has a successor, so it gets unlinked.
                        if (current.isRemoved()) {
                            current.remove();
                        }
                        linked = true;
                        break;
                    }
                } while (nextUpdater.get(current) == null);
                if (!linked) {
                    continue;
                }
            }
            current = listSegment;
        }
        return current;
    }

    /**
     * The result is cache/jar, created if missing.
     */
    public static File getJarDir() {
        File file = new File(Strings.concat(new StringBuilder().append(getCacheDir2()), File.separator, "jar"));
        ensureDirectory(file);
        return file;
    }

    public static File getJarFile(String key) {
        // The name is HashUtil.digest(key) plus ".jar", so the same key always maps to the same
        // cached file.
        return new File(getJarDir(), HashUtil.digest(key).concat(".jar"));
    }

    /**
     * The result is cache/jpa, created if missing.
     */
    public static File getJpaDir() {
        File dir = new File(Strings.concat(new StringBuilder().append(getCacheDir2()), File.separator, "jpa"));
        ensureDirectory(dir);
        return dir;
    }

    public static kotlinx.coroutines.Deferred launchDeferred(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.CoroutineContext coroutineContext, Function2 block, int flags) {
        // When bit 0 of flags is set, the passed context is ignored and the empty context is
        // merged instead. The task starts at once and is returned already running.
        kotlin.coroutines.CoroutineContext baseContext = (flags & 1) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : coroutineContext;
        return kotlinx.coroutines.BuildersKt.async(coroutineScope, baseContext, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /**
     * listFiles returns null for non-folders or on I/O errors, which gives an empty mutable
     * ArrayList. Otherwise the result is a fixed-size list backed by the sorted array, so callers
     * can't add to or remove from it.
     */
    public static List listFilesSorted(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            Arrays.sort(files, new SortComparator(18));
        }
        if (files == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(files);
    }

    public static File resolveLocalFile(String path) {
        // Every occurrence of "file:/" is removed, not just a leading one. Example:
        // "file:/Download/a.txt" becomes "Download/a.txt", which is tried under external storage
        // first and then as a path relative to the working folder.
        String cleanPath = path.replace("file:/", "");
        File sdcardFile = new File(Environment.getExternalStorageDirectory(), cleanPath);
        if (sdcardFile.exists()) return sdcardFile;
        return new File(cleanPath);
    }

    // 从 startToken 之后扫描脚本，返回到括号配平处为止的文本
    public static String extractRegExpLiteral(String sourceText, String startToken) {
        // Tokenizes the text after the first startToken and returns it up to the point where brace
        // and parenthesis stacks balance. Recent tokens are read back from
        // parserInstance.recentTokens, with index 0 the latest, so braces, parentheses and slashes
        // can be classified. Problems end in a null return with a ToastLogger report. Unmatched
        // closing tokens throw RegExpSyntaxException, which is rethrown unchanged.
        try {
            int startIndex = sourceText.indexOf(startToken);
            if (startIndex >= 0) {
                String remainingSource = sourceText.substring(startToken.length() + startIndex);
                RegExpLexer lexicalAnalyzerInstance = new RegExpLexer(remainingSource);
                RegExpParser parserInstance = new RegExpParser(10, false);
                RegExpToken[] lookaheadBuffer = (RegExpToken[]) parserInstance.recentTokens;
                Stack<QuantifierState> parenStackTopLevel = new Stack<QuantifierState>();
                Stack<LookaheadState> parenStackLookahead = new Stack<LookaheadState>();
                boolean wasClosed = false;
                while (true) {
                    int nextToken = lexicalAnalyzerInstance.nextToken();
                    // These two token kinds are skipped and never reach classification or the
                    // token history.
                    while (nextToken == 3 || nextToken == 94) {
                        nextToken = lexicalAnalyzerInstance.nextToken();
                    }

                    // 斜杠可能是正则字面量的开头
                    if (nextToken == 20 || nextToken == 62) {
                        // A slash token is read as the start of a regular expression only when the
                        // previous token allows it. With no previous token it always is.
                        boolean isValidRegex;
                        RegExpToken lastToken = lookaheadBuffer[0];
                        if (lastToken != null) {
                            int tk = lastToken.type;
                            boolean isSeparator;
                            switch (tk) {
                                case 1:
                                case 2:
                                case 3:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 27:
                                case 28:
                                case 29:
                                case 34:
                                case 35:
                                case 36:
                                case 41:
                                case 42:
                                case 44:
                                case 45:
                                case 46:
                                case 47:
                                case 48:
                                case 49:
                                case 50:
                                case 51:
                                case 52:
                                case 53:
                                case 54:
                                case 55:
                                case 56:
                                case 57:
                                case 58:
                                case 59:
                                case 60:
                                case 61:
                                case 62:
                                case 63:
                                case 64:
                                case 65:
                                case 66:
                                case 67:
                                case 68:
                                case 69:
                                case 70:
                                case 71:
                                case 94:
                                case 95:
                                case 97:
                                    isSeparator = false;
                                    break;
                                case 4:
                                case 24:
                                case 25:
                                case 26:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 37:
                                case 38:
                                case 39:
                                case 40:
                                case 43:
                                case 72:
                                case 73:
                                case 74:
                                case 75:
                                case 76:
                                case 77:
                                case 78:
                                case 79:
                                case 80:
                                case 81:
                                case 82:
                                case 83:
                                case 84:
                                case 85:
                                case 86:
                                case 87:
                                case 88:
                                case 89:
                                case 90:
                                case 91:
                                case 92:
                                case 93:
                                case 96:
                                    isSeparator = true;
                                    break;
                                default:
                                    throw null;
                            }
                            // After the first group of token kinds, only type 31 blocks a regex.
                            // After others, the saved state of the matching group or brace
                            // decides, and the fallback is the operator check with type 46
                            // excluded.
                            if (isSeparator) {
                                isValidRegex = tk != 31;
                            } else if (tk == 50 && lastToken instanceof GroupOpenToken) {
                                isValidRegex = ((GroupOpenToken) lastToken).state.allowsRegexAfter;
                            } else if (tk == 48 && lastToken instanceof GroupCloseToken) {
                                QuantifierState quant = ((GroupCloseToken) lastToken).state;
                                if (quant.isBlock) {
                                    LookaheadState lookahead = quant.paren;
                                    isValidRegex = (lookahead == null) || !lookahead.precedesBody;
                                } else {
                                    isValidRegex = false;
                                }
                            } else {
                                isValidRegex = Base64Helper.isOperator(tk) && tk != 46;
                            }
                        } else {
                            isValidRegex = true;
                        }

                        if (isValidRegex) {
                            // The string buffer is cleared so that stringLength measures only this
                            // literal. tokenStart is kept to compute tokenEnd once the literal
                            // ends.
                            int tokenStart = lexicalAnalyzerInstance.tokenBeg;
                            lexicalAnalyzerInstance.stringLength = 0;
                            if (nextToken == 62) {
                                lexicalAnalyzerInstance.addToString(61);
                            } else {
                                if (nextToken != 20) {
                                    Kit.codeBug();
                                }
                                // The following character is peeked at and pushed back. If it is
                                // 42, the scan stops as an unterminated literal before anything is
                                // consumed.
                                int ch = lexicalAnalyzerInstance.readChar(true, false);
                                lexicalAnalyzerInstance.ungetChar(ch);
                                if (ch == 42) {
                                    lexicalAnalyzerInstance.tokenEnd = lexicalAnalyzerInstance.cursor - 1;
                                    ToastLogger.report("msg.unterminated.re.lit");
                                    return null;
                                }
                            }

                            // 扫描正则字面量
                            boolean escapeActive = false;
                            // Reads until an unescaped 47 outside a 91..93 span. A backslash (92)
                            // copies the next character literally. A line end (10) or end of input
                            // (-1) inside the literal makes the whole method return null.
                            while (true) {
                                int ch1 = lexicalAnalyzerInstance.readChar(true, false);
                                if (ch1 == 47 && !escapeActive) {
                                    // 正则标志：g i m y s u
                                    int flagChar;
                                    while (true) {
                                        // Only characters from "gimysu" are added as flags. Any
                                        // other character in either tested range right after them
                                        // is an invalid flag, and the method returns null.
                                        flagChar = lexicalAnalyzerInstance.readChar(true, true);
                                        if ("gimysu".indexOf(flagChar) == -1) break;
                                        lexicalAnalyzerInstance.addToString(flagChar);
                                    }
                                    if ((flagChar <= 90 ? 65 <= flagChar : 97 <= flagChar && flagChar <= 122)) {
                                        ToastLogger.report("msg.invalid.re.flag");
                                        return null;
                                    }
                                    lexicalAnalyzerInstance.ungetCharIgnoreLineEnd(flagChar);
                                    // The 2 added covers characters not written into the buffer.
                                    // Example: tokenStart 10 and a 3-character buffer give
                                    // tokenEnd 15.
                                    lexicalAnalyzerInstance.tokenEnd = tokenStart + lexicalAnalyzerInstance.stringLength + 2;
                                    // The literal is now treated as one token of type 36 by the
                                    // bookkeeping below.
                                    nextToken = 36;
                                    break;
                                }
                                if (ch1 == 10 || ch1 == -1) {
                                    ToastLogger.report("msg.unterminated.re.lit");
                                    return null;
                                }
                                if (ch1 == 92) {
                                    lexicalAnalyzerInstance.addToString(ch1);
                                    ch1 = lexicalAnalyzerInstance.readChar(true, false);
                                    if (ch1 == 10 || ch1 == -1) {
                                        ToastLogger.report("msg.unterminated.re.lit");
                                        return null;
                                    }
                                } else if (ch1 == 91) {
                                    escapeActive = true;
                                } else if (ch1 == 93) {
                                    escapeActive = false;
                                }
                                lexicalAnalyzerInstance.addToString(ch1);
                            }
                        }
                    }

                    // Both positions belong to the current token: the start is used in error
                    // messages, and the end becomes the cut point when the scan finishes.
                    int regexStartPosition = lexicalAnalyzerInstance.tokenBeg;
                    int lastSlashPosition = lexicalAnalyzerInstance.tokenEnd;

                    tokenHandled: {
                        if (Base64Helper.isOperator(nextToken)) {
                            switch (nextToken - 1) {
                                case 46: {
                                    // 左花括号
                                    boolean followedByQuantifier;
                                    RegExpToken firstToken = lookaheadBuffer[0];
                                    checked: {
                                        if (firstToken != null) {
                                            // Decides whether this brace opens a block, using the
                                            // previous token's base type. For some types this
                                            // depends on whether the token two back lies on
                                            // another line than the current one.
                                            int baseType = firstToken.type - 1;
                                            if (baseType != 3 && baseType != 39) {
                                                if (baseType == 46 || baseType == 48) {
                                                    followedByQuantifier = false;
                                                    break checked;
                                                }
                                                if (baseType == 65) {
                                                    followedByQuantifier = !parenStackTopLevel.isEmpty() && ((QuantifierState) parenStackTopLevel.lastElement()).isBlock;
                                                    break checked;
                                                }
                                                if (baseType == 77) {
                                                    followedByQuantifier = false;
                                                    break checked;
                                                }
                                                if (baseType != 95) {
                                                    followedByQuantifier = !Base64Helper.isOperand(lookaheadBuffer[0].type);
                                                    break checked;
                                                }
                                            }
                                            RegExpToken secondToken = lookaheadBuffer[1];
                                            followedByQuantifier = secondToken != null && secondToken.line != lexicalAnalyzerInstance.lineno;
                                        } else {
                                            followedByQuantifier = true;
                                        }
                                    }
                                    RegExpToken firstToken2 = lookaheadBuffer[0];
                                    // The brace records the parenthesis state only when it
                                    // directly follows a closing-group token of type 50. A later
                                    // slash classification reads that state.
                                    LookaheadState parentLookahead = firstToken2 instanceof GroupOpenToken && firstToken2.type == 50
                                            ? ((GroupOpenToken) firstToken2).state : null;
                                    QuantifierState quantifier = new QuantifierState(followedByQuantifier, parentLookahead);
                                    parenStackTopLevel.push(quantifier);
                                    // The brace state is pushed on the stack and into the token
                                    // history, so its matching close can pop it and slash checks
                                    // can read isBlock.
                                    parserInstance.push(new GroupCloseToken(47, lexicalAnalyzerInstance.lineno, quantifier));
                                    break tokenHandled;
                                }
                                case 47:
                                    // 右花括号
                                    if (parenStackTopLevel.isEmpty()) {
                                        // An unmatched close throws instead of returning null; the
                                        // outer catch rethrows it unchanged.
                                        throw new RegExpSyntaxException(
                                                Base64Helper.describeAt(regexStartPosition, "unmatched closing brace at "));
                                    }
                                    parserInstance.push(
                                            new GroupCloseToken(48, lexicalAnalyzerInstance.lineno, parenStackTopLevel.pop()));
                                    break tokenHandled;
                                case 48: {
                                    // 左圆括号
                                    boolean isQuantifier;
                                    // isQuantifier looks back one or two tokens for a type 72,
                                    // then checks that the token before it is an operand or type 4
                                    // or 78.
                                    RegExpToken firstToken = lookaheadBuffer[0];
                                    if (firstToken != null && firstToken.type == 72) {
                                        RegExpToken secondToken = lookaheadBuffer[1];
                                        if (secondToken == null) {
                                            isQuantifier = false;
                                        } else {
                                            int tokenType = secondToken.type;
                                            isQuantifier = Base64Helper.isOperand(tokenType) || tokenType == 4 || tokenType == 78;
                                        }
                                    } else {
                                        RegExpToken secondToken = lookaheadBuffer[1];
                                        if (secondToken == null || secondToken.type != 72) {
                                            isQuantifier = false;
                                        } else {
                                            RegExpToken thirdToken = lookaheadBuffer[2];
                                            if (thirdToken == null) {
                                                isQuantifier = false;
                                            } else {
                                                int tokenType = thirdToken.type;
                                                isQuantifier = Base64Helper.isOperand(tokenType) || tokenType == 4 || tokenType == 78;
                                            }
                                        }
                                    }

                                    boolean afterKeyword;
                                    RegExpToken marker = lookaheadBuffer[0];
                                    if (marker != null) {
                                        int prevType = marker.type;
                                        if (prevType == 0) {
                                            throw null;
                                        }
                                        // afterKeyword is true only for the four listed previous
                                        // types, and the resulting state is what a later close
                                        // attaches to.
                                        afterKeyword = prevType == 75 || prevType == 82 || prevType == 80 || prevType == 86;
                                    } else {
                                        afterKeyword = false;
                                    }
                                    LookaheadState lookahead = new LookaheadState(isQuantifier, afterKeyword);
                                    parenStackLookahead.push(lookahead);
                                    parserInstance.push(new GroupOpenToken(49, lexicalAnalyzerInstance.lineno, lookahead));
                                    break tokenHandled;
                                }
                                case 49:
                                    // 右圆括号
                                    if (parenStackLookahead.isEmpty()) {
                                        throw new RegExpSyntaxException(
                                                Base64Helper.describeAt(regexStartPosition, "unmatched closing paren at "));
                                    }
                                    parserInstance.push(
                                            new GroupOpenToken(50, lexicalAnalyzerInstance.lineno, parenStackLookahead.pop()));
                                    break tokenHandled;
                                default:
                                    break;
                            }
                        }
                        // Every other token except type 94 goes into the history, so the
                        // look-behind checks above see it.
                        if (nextToken != 94) {
                            parserInstance.push(new RegExpToken(nextToken, lexicalAnalyzerInstance.lineno));
                        }
                    }

                    // wasClosed is set by a closing-brace token and never cleared. From then on,
                    // the first non-closing token seen with both stacks empty ends the scan and
                    // returns the text up to that token's end.
                    if (nextToken != 47) {
                        if (wasClosed && parenStackTopLevel.isEmpty() && parenStackLookahead.isEmpty()) {
                            return remainingSource.substring(0, lastSlashPosition);
                        }
                        // Token type 2 ends input before balance was reached, so the method
                        // returns null.
                        if (nextToken != 2) {
                            continue;
                        }
                        ToastLogger.report("Could not find matching braces");
                        return null;
                    }
                    wasClosed = true;
                }
            }
            // Reached only when startToken does not occur in sourceText.
            ToastLogger.report("Start not found");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only a folder this call created is logged. The File is returned whether or not mkdirs
     * succeeded, and none of the callers check the result.
     */
    public static File ensureDirectory(File dir) {
        if (!dir.exists() && dir.mkdirs()) {
            Tracer.setThreadTag("h61").info("Created dir:" + dir);
        }
        return dir;
    }

    public static ArrayList newArrayListOf(Object... items) {
        int arraySizeEstimate = items.length;
        Checks.checkArgument("arraySize cannot be negative but was: %s", arraySizeEstimate, arraySizeEstimate >= 0);
        // The capacity leaves room to grow: 5 + n + n/10, so 20 items give 27. saturatedCast keeps
        // very large counts within int range.
        ArrayList list = new ArrayList(CloseHelper.saturatedCast(arraySizeEstimate + 5L + (arraySizeEstimate / 10)));
        Collections.addAll(list, items);
        return list;
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked throwables pass without
        // a throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)" so that the compiler treats the path as ending.
        throw (T) thrown;
    }

    public static final int DEFAULT_FLAG = 0;
    /**
     * findSegment returns this marker when it finds it in a next pointer, and the comparison is by
     * identity, so this exact instance must be the one stored.
     */
    public static final TaskMarker CLOSED_SENTINEL = new TaskMarker("CLOSED", 1);

    /**
     * Order matters: wrapWithThemeOverlays reads index 0 as the android theme and index 1 as the
     * app theme.
     */
    public static final int[] themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayThemeAttrs = new int[] { R.attr.materialThemeOverlay };
    public static final String[] formControlTags = { // 表单控件标签
        "input",
        "keygen",
        "object",
        "select",
        "textarea",
    };

    /**
     * This callback does nothing by default, so subclasses override it only when they need the new
     * state.
     */
    public void onStateChanged(boolean state) {
    }

    /**
     * The abstract callbacks below have no callers among the static helpers here, and every
     * subclass must implement all of them.
     */
    public abstract void onProgressChanged(int progress);
    public abstract void applyTypeface(Typeface typeface, boolean includeSystemFonts);
    public abstract void onSelectionChanged(boolean selected);

    public abstract void onStart();
    public abstract void onStop();
    public abstract void onRelease();
    public abstract boolean isActive();
}
