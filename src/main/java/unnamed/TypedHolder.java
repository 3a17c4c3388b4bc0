/*
 * A general-purpose holder in which the constructor decides what target and count mean: a growable
 * long array with its size, a RefCounted pool chained through next, a byte buffer for
 * variable-length integers, a JPEG format and quality for Glide, a sample queue with a track
 * index, a bottom sheet state, a wrapped request loader, or brands for toString. Each method casts
 * target to the type its role needs, so callers must use only the methods that fit how the holder
 * was built. deleteDatabaseFile is static and uses none of this state.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.ExtractorInput;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TypedHolder implements ErrorSource, AccessibilityViewCommand, SampleReader, RequestLoader, ResourceTranscoder {
    /**
     * Only toString reads this; the other methods rely on the caller's choice of constructor.
     */
    public int kind;
    public Object target;
    /**
     * Element count for the long array and the pool, bytes consumed for readVarLong, track index
     * for sample reading, quality for transcode, sheet state for perform, or the major brand.
     */
    public int count;

    /**
     * Kind 10 gets an 8-byte reader, enough for readVarLong's lead byte plus up to seven more; any
     * other kind gets JPEG at quality 100 for transcode.
     */
    public TypedHolder(int kind, byte b) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.target = new ByteReader(8);
                break;
            default:
                this.target = Bitmap.CompressFormat.JPEG;
                this.count = 100;
                break;
        }
    }

    public TypedHolder(Object obj, int count, int kind) {
        this.kind = kind;
        this.target = obj;
        this.count = count;
    }

    public TypedHolder(int i, int kind) {
        this.kind = kind;
        // Kind 7 keeps i as count; any other kind uses i as the capacity of an empty long array,
        // with count starting at 0.
        switch (kind) {
            case 7:
                this.count = i;
                break;
            default:
                this.target = new long[i];
                break;
        }
    }

    public TypedHolder(BackupTaskBase backupTaskBase) {
        // target stays null, count stays 0 and the argument is not kept.
        this.kind = 3;
    }

    public static void deleteDatabaseFile(String str) {
        if (!str.equalsIgnoreCase(":memory:")) {
            // Trim characters <= ' ' from both ends; a blank path is not deleted
            int end = str.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean z = ExceptionLinker.compareInts(str.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!z) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!z) {
                        break;
                    }
                    end--;
                }
            }
            // For example "  " leaves start at 2, past end 1, so the trimmed slice is empty and
            // nothing is deleted; otherwise the untrimmed string is the path deleted.
            if (str.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            Log.w("SupportSQLite", "deleting the database file: " + str);
            try {
                SQLiteDatabase.deleteDatabase(new File(str));
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
            }
        }
    }

    @Override // unnamed.ErrorSource
    public final void rethrowPending() {
        try {
            // A pending error is thrown whether or not it is checked: sneakyThrow lets it leave
            // without a throws clause. With none pending the method returns normally.
            Throwable pendingError = ((ChunkSampleQueue) this.target).pendingError;
            if (pendingError != null) {
                throw pendingError;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) this.target).setState(this.count);
        return true;
    }

    @Override // unnamed.RequestLoader
    public final ListenableFuture loadUri(Uri uri) {
        // Each load passes the wrapped loader's future, with a SwitchCallback built on this
        // holder, to PendingIssueUtil.subscribeTo; only loadRequest handles a null future, by
        // returning null.
        return PendingIssueUtil.subscribeTo(((RequestLoader) this.target).loadUri(uri), new SwitchCallback(this, 12));
    }

    @Override // unnamed.RequestLoader
    public final ListenableFuture loadRequest(androidx.media3.common.MediaMetadata metadata) {
        ListenableFuture result = ((RequestLoader) this.target).loadRequest(metadata);
        return result == null ? null : PendingIssueUtil.subscribeTo(result, new SwitchCallback(this, 12));
    }

    @Override // unnamed.RequestLoader
    public final ListenableFuture loadBytes(byte[] bytes) {
        return PendingIssueUtil.subscribeTo(((RequestLoader) this.target).loadBytes(bytes), new SwitchCallback(this, 12));
    }

    @Override // com.bumptech.glide.load.resource.transcode.ResourceTranscoder
    public final Resource transcode(Resource imageReference, Options transformOptions) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ((Bitmap) imageReference.get()).compress((Bitmap.CompressFormat) this.target, this.count, outputStream);
        // Recycled only after compress has written the pixels to the stream.
        imageReference.recycle();
        return new BytesResource(outputStream.toByteArray());
    }

    @Override // unnamed.SampleReader
    public final boolean isReady() {
        ChunkSampleQueue chunkSampleQueue = (ChunkSampleQueue) this.target;
        int i = this.count;
        // count is the index of this reader's TrackHolder; once the queue is released it is never
        // ready, and readData and seekIndex return -3 without touching the stream.
        return !chunkSampleQueue.released && ((TrackHolder) chunkSampleQueue.holders.get(i)).sampleStream.isReady(((TrackHolder) chunkSampleQueue.holders.get(i)).trackIndex);
    }

    @Override // unnamed.SampleReader
    public final int readData(RestoreDialogBinding restoreDialogBinding, DecoderInputBuffer decoderInputBuffer, int i) {
        ChunkSampleQueue chunkSampleQueue = (ChunkSampleQueue) this.target;
        int i2 = this.count;
        if (chunkSampleQueue.released) {
            return -3;
        }
        return ((TrackHolder) chunkSampleQueue.holders.get(i2)).sampleStream.readData(restoreDialogBinding, decoderInputBuffer, i, ((TrackHolder) chunkSampleQueue.holders.get(i2)).trackIndex);
    }

    @Override // unnamed.SampleReader
    public final int seekIndex(long j) {
        ChunkSampleQueue chunkSampleQueue = (ChunkSampleQueue) this.target;
        int i = this.count;
        if (!chunkSampleQueue.released) {
            TrackHolder trackHolder = (TrackHolder) chunkSampleQueue.holders.get(i);
            TrackSampleQueue sampleStream = trackHolder.sampleStream;
            // Skips as many samples as the stream reports for position j and returns that number.
            int skipData = sampleStream.getSkipCount(j, trackHolder.trackIndex);
            sampleStream.skip(skipData);
            return skipData;
        }
        return -3;
    }

    public final long getLong(int i) {
        if (i >= 0 && i < this.count) {
            return ((long[]) this.target)[i];
        }
        StringBuilder message = new StringBuilder("Invalid index ").append(i).append(", size is ");
        MessageUtil.finishMessage(this.count, message);
        return 0L;
    }

    public final void addLong(long j) {
        int i = this.count;
        // A full array doubles: count 4 in a length-4 array grows to length 8, and the value goes
        // to index 4.
        if (i == ((long[]) this.target).length) {
            this.target = Arrays.copyOf((long[]) this.target, i * 2);
        }
        long[] values = (long[]) this.target;
        int i2 = this.count;
        this.count = i2 + 1;
        values[i2] = j;
    }

    public final void addLongs(long[] values) {
        int length = this.count + values.length;
        long[] current = (long[]) this.target;
        if (length > current.length) {
            // Count 3, capacity 4, adding 5 needs 8, so max(8, 8) gives 8; adding 10 needs 13,
            // which beats 8.
            this.target = Arrays.copyOf(current, Math.max(current.length * 2, length));
        }
        System.arraycopy(values, 0, this.target, this.count, values.length);
        this.count = length;
    }

    public final long readVarLong(ExtractorInput input) throws IOException {
        ByteReader byteReader = (ByteReader) this.target;
        input.readFully(byteReader.data, 0, 1, false);
        int i = byteReader.data[0] & 255;
        if (i != 0) {
            int i2 = 128;
            int i3 = 0;
            // The highest set bit gives the extra byte count: 0x41 stops at mask 64, one extra
            // byte; clearing that bit leaves 1, a next byte 0x02 gives (1 << 8) + 2 = 258, and
            // count rises by 2.
            while ((i & i2) == 0) {
                i2 >>= 1;
                i3++;
            }
            long i4 = i & (~i2);
            input.readFully(byteReader.data, 1, i3, false);
            for (int i5 = 0; i5 < i3; i5++) {
                i4 = (i4 << 8) + (byteReader.data[i5 + 1] & 255);
            }
            this.count += i3 + 1;
            return i4;
        }
        // A zero lead byte has no marker bit; count is left unchanged.
        return Long.MIN_VALUE;
    }

    public final void recycle(RefCounted refCounted) {
        // Pushes onto a stack linked through next, with target as top and count as size; an
        // element already flagged inPool is not pushed twice, and once 800 are held more are
        // dropped.
        if (!refCounted.inPool) {
            int i = this.count;
            if (i < 800) {
                this.count = i + 1;
                refCounted.next = (RefCounted) this.target;
                refCounted.inPool = true;
                this.target = refCounted;
                return;
            }
            return;
        }
        System.out.print("[FinitePool] Element is already in pool: " + refCounted);
    }

    public final RefCounted obtain() {
        RefCounted refCounted = (RefCounted) this.target;
        if (refCounted != null) {
            // Pops the top, or gives null when empty; clearing next and inPool lets a later
            // recycle accept it again.
            this.target = (RefCounted) refCounted.next;
            this.count--;
        } else {
            refCounted = null;
        }
        if (refCounted != null) {
            refCounted.next = null;
            refCounted.inPool = false;
        }
        return refCounted;
    }

    public final void startLoad(MediaLoadRequest mediaLoadRequest, int i, int i2) {
        ((WrappedRequestLoader) this.target).startLoad(new LoadRequestWrapper(mediaLoadRequest), i, i2);
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 11:
                // The compatible brands and the major brand in count are all formatted through
                // MediaUtil.formatBrand.
                ArrayList arrayList = new ArrayList(((IntList) this.target).length);
                for (int i = 0; i < ((IntList) this.target).length; i++) {
                    arrayList.add(MediaUtil.formatBrand(((IntList) this.target).valueAt(i)));
                }
                return "UnsupportedBrands{major=" + MediaUtil.formatBrand(this.count) + ", compatible=" + arrayList + "}";
            default:
                return super.toString();
        }
    }

    public TypedHolder(boolean z, boolean z2, boolean z3) {
        this.kind = 6;
        // 1 if any flag is true, 0 if all are false.
        this.count = (z || z2 || z3) ? 1 : 0;
    }

    public TypedHolder(int i, int[] brands) {
        IntList empty;
        this.kind = 11;
        this.count = i;
        // A null or empty array shares IntList.EMPTY; otherwise a copy is stored, so later changes
        // to the caller's array do not reach this holder.
        if (brands != null) {
            IntList emptyList = IntList.EMPTY;
            if (brands.length != 0) {
                empty = new IntList(Arrays.copyOf(brands, brands.length));
            } else {
                empty = IntList.EMPTY;
            }
        } else {
            empty = IntList.EMPTY;
        }
        this.target = empty;
    }

    public TypedHolder(WrappedRequestLoader loader, int i) {
        // Reuses the kind-7 path so count holds i, then keeps the loader that startLoad hands
        // requests to.
        this(i, 7);
        this.target = loader;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
