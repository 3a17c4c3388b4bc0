/*
 * Reads US-ASCII lines from a file stream through an 8192-byte buffer, where pos and end bound the
 * bytes not yet consumed; a line that runs past the buffer end is gathered in a LineBuffer across
 * refills. Every read and close locks on the stream, and close nulls the buffer so that later
 * reads throw.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads '\n'-terminated lines from a file. Only US-ASCII is accepted as charset.
 */
public final class LineReader implements Closeable {
  public final FileInputStream stream;
  public final Charset charset;

  public byte[] buffer;
  public int pos;
  public int end;

  public LineReader(
      FileInputStream stream, Charset charset) {
    if (charset == null) {
      throw null;
    }
    if (!charset.equals(StandardCharsets.US_ASCII)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.stream = stream;
    this.charset = charset;
    this.buffer = new byte[8192];
  }

  @Override
  public void close() throws IOException {
    synchronized (stream) {
      if (buffer != null) {
        buffer = null;
        stream.close();
      }
    }
  }

  public String readLine() throws IOException {
    synchronized (stream) {
      byte[] buf = buffer;
      if (buf == null) throw new IOException("LineReader is closed");
      // An exhausted buffer is refilled first. End of stream before any byte of a new line throws
      // EOFException rather than returning null.
      if (pos >= end) {
        int read = stream.read(buf, 0, buf.length);
        if (read == -1) throw new EOFException();
        pos = 0;
        end = read;
      }
      for (int i = pos; i != end; i++) {
        byte[] data = buffer;
        if (data[i] == 10) {
          int lineEnd = i;
          // A CR just before the LF is dropped, so "ab\r\n" yields "ab"; the i != pos test keeps
          // the lookback inside the current line.
          if (i != pos && data[i - 1] == 13) lineEnd = i - 1;
          String line = new String(data, pos, lineEnd - pos, charset.name());
          pos = i + 1;
          return line;
        }
      }
      // No LF is left in the buffer, so the remaining bytes are handed to a LineBuffer, sized with
      // 80 bytes of slack, before the next read overwrites them.
      LineBuffer lineBuffer = new LineBuffer(this, (end - pos) + 80);
      while (true) {
        lineBuffer.write(buffer, pos, end - pos);
        end = -1;
        InputStream inputStream = stream;
        byte[] readBuffer = buffer;
        int read = inputStream.read(readBuffer, 0, readBuffer.length);
        if (-1 == read) {
          throw new EOFException();
        }
        pos = 0;
        end = read;
        // Each refill is scanned from index 0; bytes before the LF are appended, and pos moves
        // past the LF so the next call resumes there.
        for (int i = 0; i != end; i++) {
          if (buffer[i] == 10) {
            int lineStart = pos;
            if (i != lineStart) {
              lineBuffer.write(this.buffer, lineStart, i - lineStart);
            }
            pos = i + 1;
            return lineBuffer.toString();
          }
        }
      }
    }
  }
}
