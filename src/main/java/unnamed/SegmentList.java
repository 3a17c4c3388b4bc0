package unnamed;

/** The segment a list's search starts from. */
public abstract class SegmentList extends ListSegment {
    protected SegmentList(long id) {
        super(id);
    }
}
