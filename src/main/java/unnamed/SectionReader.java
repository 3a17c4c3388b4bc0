package unnamed;

/** Collects a transport stream section and hands it to its table reader. */
public final class SectionReader {
    public final PmtReader reader;

    public SectionReader(PmtReader reader) {
        this.reader = reader;
    }
}
