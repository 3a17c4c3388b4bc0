package unnamed;

import java.util.List;

/** The entries of a Vorbis comment block: comments and pictures, in stream order. */
public final class VorbisCommentList {
    public final List entries;

    public VorbisCommentList(List entries) {
        this.entries = entries;
    }
}
