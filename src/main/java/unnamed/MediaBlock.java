package unnamed;

import java.nio.ByteBuffer;

/** One block of PendingIssueUtil.parseBlocks: its bytes and its type (bits 3-6 of the header). */
public final class MediaBlock {
    public final ByteBuffer data;
    public final int type;

    public MediaBlock(ByteBuffer data, int type) {
        this.data = data;
        this.type = type;
    }
}
