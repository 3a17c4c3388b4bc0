package unnamed;

public interface MessageLite extends MessageLiteOrBuilder {
  /**
   * The byte count that writeTo will produce for this message.
   */
  int getSerializedSize();

  MessageLiteBuilder newBuilderForType();

  void writeTo(CodedOutputStream output);
}
