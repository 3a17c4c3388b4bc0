/*
 * Reads the fields of a picture block in their fixed order from the reader's current position and
 * packs them into a media3 PictureFrame.
 */
package unnamed;

import androidx.media3.extractor.metadata.flac.PictureFrame;

import java.nio.charset.StandardCharsets;

/** Reads a FLAC/Vorbis picture block: type, MIME type, description, size, depth, colours, data. */
public final class PictureParser {
    private PictureParser() {
    }

    public static PictureFrame parse(ByteReader block) {
        int pictureType = block.readInt();
        // Each string is preceded by its byte length, read as an int; the MIME type is decoded as
        // ASCII and the description as UTF-8.
        String mimeType = block.readString(StandardCharsets.US_ASCII, block.readInt());
        String description = block.readString(StandardCharsets.UTF_8, block.readInt());
        int width = block.readInt();
        int height = block.readInt();
        int depth = block.readInt();
        int colors = block.readInt();
        byte[] picture = new byte[block.readInt()];
        block.readBytes(0, picture.length, picture);
        return new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, picture);
    }
}
