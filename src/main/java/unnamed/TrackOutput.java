package unnamed;

/** Receives the format, sample data and sample metadata of a track. */
public interface TrackOutput {

    /**
     * Provides a {@link TrackFormat} to the output.
     *
     * @param format The {@link TrackFormat}.
     */
    void setFormat(TrackFormat format);

    void sendSampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData encryptionData);

    int readData(SampleDataReader dataReader, int readLength, boolean allowEndOfInput);

    void writeData(ByteReader byteReader, int length, int sampleType);

    /**
     * Equivalent to {@code writeData(data, length, 0)}.
     *
     * @param data A {@link ByteReader} from which to read the sample data.
     * @param length The number of bytes to read.
     */
    default void writeBuffer(int length, ByteReader data) {
        // The argument order differs from writeData: length comes first here, the reader second.
        writeData(data, length, 0);
    }

    /**
     * Forwards unchanged to readData and adds no behaviour of its own.
     */
    default int readDataWithFlag(SampleDataReader dataReader, int readLength, boolean allowEndOfInput) {
        return readData(dataReader, readLength, allowEndOfInput);
    }

    /**
     * Does nothing by default. Implementations override it only if they need timestamps.
     */
    default void onTimestamp(long timestamp) {
    }
}
