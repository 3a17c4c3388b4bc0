package unnamed;

/** An animated image decoder: mode 1 over streams, 0 over byte buffers. */
public final class AnimationDecoder implements ResourceDecoder {
    public final AnimationParser parser;
    public final int mode;

    public AnimationDecoder(AnimationParser parser, int mode) {
        this.parser = parser;
        this.mode = mode;
    }
}
