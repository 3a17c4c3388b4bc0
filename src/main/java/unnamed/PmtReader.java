package unnamed;

/** Reads one program's map table (PMT) for a transport stream reader. */
public final class PmtReader {
    public final TsReader reader;
    public final int pid;

    public PmtReader(TsReader reader, int pid) {
        this.reader = reader;
        this.pid = pid;
    }
}
