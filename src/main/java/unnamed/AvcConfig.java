/*
 * Parses an AVC decoder configuration record into an immutable AvcConfig. It reads the NAL length
 * size, then copies two counted groups of length-prefixed NAL units into arrays that each begin
 * with a start code. When the first group is not empty, its first unit is decoded as an SPS to
 * fill the picture fields and the codec string. Read failures from a short buffer come out as a
 * ParserException.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.CodecSpecificDataUtil;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;

import java.util.ArrayList;

public final class AvcConfig {
    /**
     * Holds the units of both groups in read order, each as the 4-byte start code followed by the
     * unit's bytes.
     */
    public final ArrayList nalUnits;
    public final int nalLengthSize;
    public final int width;
    public final int height;
    public final int cropLeft;
    public final int cropTop;
    public final int lumaBitDepth;
    public final int chromaBitDepth;
    public final int chromaFormat;
    public final int bitDepth;
    public final float pixelAspectRatio;
    public final String codecs;

    public AvcConfig(ArrayList nalUnits, int nalLengthSize, int width, int height, int cropLeft, int cropTop, int lumaBitDepth, int chromaBitDepth, int chromaFormat, int bitDepth, float pixelAspectRatio, String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.lumaBitDepth = lumaBitDepth;
        this.chromaBitDepth = chromaBitDepth;
        this.chromaFormat = chromaFormat;
        this.bitDepth = bitDepth;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    /**
     * Reads from the reader's current position and leaves it just after the last unit.
     */
    public static AvcConfig parse(ParsableByteArray byteReader) throws ParserException {
        int cropLeft;
        int chromaFormat;
        int height;
        int bitDepth;
        int width;
        int lumaBitDepth;
        int cropTop;
        int chromaBitDepth;
        float pixelAspectRatio;
        try {
            // Skips the four bytes that come before the length-size byte.
            byteReader.skipBytes(4);
            // Takes the low two bits plus one: a byte of 0xFF gives 4 and 0xFC gives 1.
            int nalLengthSize = (byteReader.readUnsignedByte() & 3) + 1;
            // A size of 3 throws IllegalStateException, which the catch below does not convert.
            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }
            ArrayList arrayList = new ArrayList();
            // Only the low five bits count, so a byte of 0xE1 gives one unit.
            int firstGroupCount = byteReader.readUnsignedByte() & 31;
            String str = null;
            for (int i = 0; i < firstGroupCount; i++) {
                // Each unit is a two-byte unsigned length followed by its bytes. The offset is
                // taken before skipping, so the copy reads exactly those bytes; a length of 20
                // yields a 24-byte array.
                int length = byteReader.readUnsignedShort();
                int offset = byteReader.getPosition();
                byteReader.skipBytes(length);
                byte[] data = byteReader.getData();
                byte[] startCode = NalUnitUtil.NAL_START_CODE;
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(data, offset, unit, 4, length);
                arrayList.add(unit);
            }
            // Unlike the first count, this count uses the whole byte.
            int secondGroupCount = byteReader.readUnsignedByte();
            for (int i = 0; i < secondGroupCount; i++) {
                int length = byteReader.readUnsignedShort();
                int offset = byteReader.getPosition();
                byteReader.skipBytes(length);
                byte[] data = byteReader.getData();
                byte[] startCode = NalUnitUtil.NAL_START_CODE;
                byte[] unit = new byte[length + 4];
                System.arraycopy(startCode, 0, unit, 0, 4);
                System.arraycopy(data, offset, unit, 4, length);
                arrayList.add(unit);
            }
            // Only the first unit of the first group is parsed. It sits at index 0 because the
            // first group is added to the list first.
            if (firstGroupCount > 0) {
                byte[] firstUnit = (byte[]) arrayList.get(0);
                byte[] firstUnitData = (byte[]) arrayList.get(0);
                // Offset 4 starts the parse just after the copied start code.
                NalUnitUtil.SpsData sps = NalUnitUtil.parseSpsNalUnit(firstUnitData, 4, firstUnit.length);
                width = sps.width;
                height = sps.height;
                cropLeft = sps.bitDepthLumaMinus8 + 8;
                cropTop = sps.bitDepthChromaMinus8 + 8;
                lumaBitDepth = sps.colorSpace;
                chromaBitDepth = sps.colorRange;
                chromaFormat = sps.colorTransfer;
                bitDepth = sps.maxNumReorderFrames;
                pixelAspectRatio = sps.pixelWidthHeightRatio;
                str = CodecSpecificDataUtil.buildAvcCodecString(sps.profileIdc, sps.constraintsFlagsAndReservedZero2Bits, sps.levelIdc);
            } else {
                // With no SPS, the dimensions and the other int fields are -1, bitDepth is 16, the
                // aspect ratio is 1.0 and codecs stays null.
                pixelAspectRatio = 1.0f;
                cropLeft = -1;
                chromaFormat = -1;
                height = -1;
                bitDepth = 16;
                width = -1;
                lumaBitDepth = -1;
                cropTop = -1;
                chromaBitDepth = -1;
            }
            return new AvcConfig(arrayList, nalLengthSize, width, height, cropLeft, cropTop, lumaBitDepth, chromaBitDepth, chromaFormat, bitDepth, pixelAspectRatio, str);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
