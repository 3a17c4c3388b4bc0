package unnamed;

/** Reads the payload of transport stream sections (program tables). */
public interface SectionPayloadReader {
    void init(TimestampAdjuster adjuster, OutputSink output, TrackIdGenerator idGenerator);

    void consume(ByteReader data);
}
