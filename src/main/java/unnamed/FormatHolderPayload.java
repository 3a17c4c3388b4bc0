package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

/**
 * A renderer's new input format and how the decoder took it.
 */
public final class FormatHolderPayload {
    public Format format;
    public DecoderReuseEvaluation evaluation;
}
