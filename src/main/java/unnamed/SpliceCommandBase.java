/*
 * Abstract splice-command type whose string form names the concrete subclass by its simple class
 * name.
 */
package unnamed;

/**
 * Base type for all SCTE-35 splice commands.
 */
public abstract class SpliceCommandBase implements Describable {

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
