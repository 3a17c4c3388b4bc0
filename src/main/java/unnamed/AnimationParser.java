package unnamed;

import java.util.List;

/** The animated image decoder's parts: header parsers and the array pool. */
public final class AnimationParser {
    public final List parsers;
    public final Object arrayPool;

    public AnimationParser(List parsers, Object arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }
}
