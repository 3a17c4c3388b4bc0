package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput.CryptoData;

/** Receives the format, sample data and sample metadata of a track. */
public interface TrackOutput {

    /**
     * Provides a {@link Format} to the output.
     *
     * @param format The {@link Format}.
     */
    void setFormat(Format format);

    void sendSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData encryptionData);

    int readData(DataReader dataReader, int readLength, boolean allowEndOfInput);

    void writeData(ParsableByteArray byteReader, int length, int sampleType);

    /**
     * Equivalent to {@code writeData(data, length, 0)}.
     *
     * @param data A {@link ParsableByteArray} from which to read the sample data.
     * @param length The number of bytes to read.
     */
    default void writeBuffer(int length, ParsableByteArray data) {
        // The argument order differs from writeData: length comes first here, the reader second.
        writeData(data, length, 0);
    }

    /**
     * Forwards unchanged to readData and adds no behaviour of its own.
     */
    default int readDataWithFlag(DataReader dataReader, int readLength, boolean allowEndOfInput) {
        return readData(dataReader, readLength, allowEndOfInput);
    }

    /**
     * Does nothing by default. Implementations override it only if they need timestamps.
     */
    default void onTimestamp(long timestamp) {
    }
}
