/*
 * Abstract splice-command type whose string form names the concrete subclass by its simple class
 * name.
 */
package unnamed;

import androidx.media3.common.Metadata;

/**
 * Base type for all SCTE-35 splice commands.
 */
public abstract class SpliceCommandBase implements Metadata.Entry {

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
