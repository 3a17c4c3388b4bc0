/*
 * Declares the protobuf lite message operations used here: serialized size, builder creation and
 * writing to a coded stream.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageLite extends MessageLiteOrBuilder {
  int getSerializedSize();

  com.google.protobuf.MessageLite.Builder newBuilderForType();

  void writeTo(CodedOutputStream output);
}
