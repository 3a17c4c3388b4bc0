/*
 * Abstract reader state for seeking within a stream, covering positions, a retry count, flags and
 * a replaceable data buffer. Subclasses supply timestamp reading and seeked-sample reading, and
 * reset decides whether collected data survives.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

public abstract class PositionSeeker {

  public TrackOutput source;

  public ExtractorOutput output;

  public StreamSeeker timeline;

  public long pendingPosition;

  public long startPosition;

  /** The position set via {@link #setTargetPosition(long)}. */
  public long targetPosition;

  public int state;

  public int retries;

  public long timeUs;

  public boolean seeking;

  public boolean finished;

  public final RefCounted parsableBuffer = new RefCounted(1);

  public StateHolder2 dataBuffer = new StateHolder2(13);

  public void setTargetPosition(long targetPosition) {
    this.targetPosition = targetPosition;
  }

  /**
   * Resets the reader.
   *
   * @param forceRestart Whether the collected data is dropped and reading starts over.
   */
  public void reset(boolean forceRestart) {
    // A forced restart replaces the buffer and zeroes startPosition with state 0; otherwise the
    // buffer and startPosition are kept and state becomes 1.
    if (forceRestart) {
      dataBuffer = new StateHolder2(13);
      startPosition = 0;
      state = 0;
    } else {
      state = 1;
    }
    // Both paths set pendingPosition to -1 and targetPosition to 0, so a target set before reset
    // does not survive it.
    pendingPosition = -1;
    targetPosition = 0;
  }

  public abstract long getNextTimestamp(ParsableByteArray input);

  public abstract boolean readSeekedSample(ParsableByteArray input, long timestamp, StateHolder2 bufferHolder) throws ParserException;
}
