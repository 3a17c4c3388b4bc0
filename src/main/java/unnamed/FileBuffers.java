/*
 * Moves bytes between files, streams and ByteBuffers: mapFile maps a whole file read-only,
 * readToDirectBuffer copies a stream into a direct buffer, and writeBufferToFile writes a buffer
 * out and forces it to storage. Buffers are set to position 0 through rewindBuffer.
 * readToDirectBuffer borrows a single 16 KiB scratch array kept in cachedBuffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileBuffers {
    /**
     * Rejects files above Integer.MAX_VALUE bytes and empty files, which include missing ones
     * since File.length returns 0 for them. On success the channel and file are closed before
     * returning, and the mapping stays valid after its channel closes. On any failure both are
     * closed, close errors are ignored, and the original throwable is rethrown.
     */
    public static MappedByteBuffer mapFile(File file) throws IOException {
        FileChannel fileChannel = null;
        RandomAccessFile randomAccessFile = null;
        try {
            long length = file.length();
            if (length > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            } else if (length == 0L) {
                throw new IOException("File unsuitable for memory mapping");
            } else {
                randomAccessFile = new RandomAccessFile(file, "r");
                fileChannel = randomAccessFile.getChannel();
                // load() reads the mapped contents into physical memory before returning.
                MappedByteBuffer load = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
                try {
                    randomAccessFile.close();
                } catch (IOException ignored2) {
                }
                return load;
            }
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored2) {
                }
            }
            throw th;
        }
    }

    /**
     * Holds at most one scratch array. getAndSet(null) hands it to one caller at a time, so
     * concurrent callers allocate their own, and the last one to finish puts its array back.
     */
    public static final AtomicReference cachedBuffer = new AtomicReference();

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        byte[] buffer = (byte[]) cachedBuffer.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }
        int read;
        while ((read = inputStream.read(buffer)) >= 0) {
            outputStream.write(buffer, 0, read);
        }
        // Not reached when read throws, so the array is then lost and the next call allocates a
        // new one.
        cachedBuffer.set(buffer);
        buffer = outputStream.toByteArray();
        // Copied into a direct buffer of exact size. put leaves position at the end (40000 bytes
        // leave position 40000), so the buffer is rewound to 0 for reading.
        ByteBuffer buffer1 = ByteBuffer.allocateDirect(buffer.length)
                .put(buffer);
        return rewindBuffer(buffer1);
    }

    public static ByteBuffer rewindBuffer(ByteBuffer byteBuffer) {
        // called through Buffer so it links on runtimes where position returns Buffer
        return (ByteBuffer) ((Buffer) byteBuffer).position(0);
    }

    public static void writeBufferToFile(ByteBuffer buffer, File file)
            throws IOException {
        // Rewinding first writes everything from 0 to the limit, whatever the caller's position.
        rewindBuffer(buffer);
        FileChannel channel = null;
        RandomAccessFile out = null;
        try {
            // "rw" does not truncate, so an existing longer file keeps its bytes past the written
            // length.
            out = new RandomAccessFile(file, "rw");
            channel = out.getChannel();
            channel.write(buffer);
            // Flushes content, not metadata, to storage before closing.
            channel.force(false);
            channel.close();
            // Nulling after each close keeps finally from closing twice; finally closes only what
            // a failure left open.
            channel = null;
            out.close();
            out = null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
