package unnamed;

/** Base of the readers of one FLV tag type: holds the track output the tag payloads go to. */
public abstract class PayloadReader {
    public final Object output;

    public PayloadReader(Object output) {
        this.output = output;
    }
}
