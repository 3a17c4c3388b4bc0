package unnamed;

/** What a media period was created for besides its id: the position (us) it started from. */
public final class CreationKey {
    public final long startPositionUs;

    public CreationKey(long startPositionUs) {
        this.startPositionUs = startPositionUs;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CreationKey && ((CreationKey) o).startPositionUs == startPositionUs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(startPositionUs);
    }
}
