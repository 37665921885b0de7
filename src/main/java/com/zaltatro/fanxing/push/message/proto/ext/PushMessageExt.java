// Protocol buffer message in the form that protoc-gen-javanano gives (written by hand from the
// fields that the push converters read; field numbers follow the order of their readers).

package com.zaltatro.fanxing.push.message.proto.ext;

/**
 * The extension of a mini-program push message: its title, text lines, images, sending app and
 * time.
 */
@SuppressWarnings("hiding")
public final class PushMessageExt extends com.google.protobuf.nano.MessageNano {

    // optional string messageId = 1;
    public java.lang.String messageId;

    // optional string title = 2;
    public java.lang.String title;

    // optional string subTitle = 3;
    public java.lang.String subTitle;

    // repeated string data = 4;
    public java.lang.String[] data;

    // repeated string images = 5;
    public java.lang.String[] images;

    // optional string appId = 6;
    public java.lang.String appId;

    // optional int32 msgType = 7;
    public int msgType;

    // optional string logo = 8;
    public java.lang.String logo;

    // optional int64 sendTime = 9;
    public long sendTime;

    /**
     * Starts every field at its proto default, so writeTo and computeSerializedSize, which call
     * equals on the string fields, find non-null strings.
     */
    public PushMessageExt() {
        clear();
    }

    /**
     * Resets all nine fields to the defaults that writeTo skips, so a cleared message writes none
     * of its own fields; returns this for chaining.
     */
    public PushMessageExt clear() {
        messageId = "";
        title = "";
        subTitle = "";
        data = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        images = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        appId = "";
        msgType = 0;
        logo = "";
        sendTime = 0L;
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it after fields change.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes each field in field-number order and skips any that holds its default, empty string
     * or 0, so a reader sees a skipped field as that default. The conditions here must match
     * computeSerializedSize exactly, or the length given for this message would not match the
     * bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.messageId.equals("")) {
            output.writeString(1, this.messageId);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.subTitle.equals("")) {
            output.writeString(3, this.subTitle);
        }
        // Each array element becomes its own field-4 entry. Null elements are dropped, so reading
        // back yields a shorter array, and an empty array writes nothing.
        if (this.data != null) {
            for (java.lang.String element : this.data) {
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        if (this.images != null) {
            for (java.lang.String element : this.images) {
                if (element != null) {
                    output.writeString(5, element);
                }
            }
        }
        if (!this.appId.equals("")) {
            output.writeString(6, this.appId);
        }
        if (this.msgType != 0) {
            output.writeInt32(7, this.msgType);
        }
        if (!this.logo.equals("")) {
            output.writeString(8, this.logo);
        }
        if (this.sendTime != 0L) {
            output.writeInt64(9, this.sendTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's size, then adds each field's tag plus encoded value length
        // under the same conditions as writeTo.
        int size = super.computeSerializedSize();
        if (!this.messageId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
        }
        if (!this.title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.subTitle.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.subTitle);
        }
        if (this.data != null) {
            for (java.lang.String element : this.data) {
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, element);
                }
            }
        }
        if (this.images != null) {
            for (java.lang.String element : this.images) {
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, element);
                }
            }
        }
        if (!this.appId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.appId);
        }
        if (this.msgType != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(7, this.msgType);
        }
        if (!this.logo.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.logo);
        }
        if (this.sendTime != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(9, this.sendTime);
        }
        return size;
    }

    @Override
    public PushMessageExt mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits, ORed with the wire type. Field 1
            // as a length-delimited string gives 1<<3|2 = 10, and field 7 as a varint gives 7<<3|0
            // = 56.
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends parsing.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.messageId = input.readString();
                    break;
                }
                case 18: {
                    this.title = input.readString();
                    break;
                }
                case 26: {
                    this.subTitle = input.readString();
                    break;
                }
                case 34: {
                    // Field 4 has tag 4<<3|2 = 34. getRepeatedFieldArrayLength counts how many
                    // field-4 entries follow back to back from here, without consuming them, so
                    // the array grows once.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // New entries are appended after those already held, since a repeated field
                    // may be split across the input. Example: 2 held and 3 on the wire give an
                    // array of 5. The loop reads indexes 2 and 3, each followed by readTag to
                    // consume the next entry's tag. Index 4 is read last without readTag, because
                    // the outer loop reads the tag after it.
                    int i = this.data == null ? 0 : this.data.length;
                    java.lang.String[] newArray = new java.lang.String[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.data, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    this.data = newArray;
                    break;
                }
                case 42: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.images == null ? 0 : this.images.length;
                    java.lang.String[] newArray = new java.lang.String[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.images, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readString();
                    this.images = newArray;
                    break;
                }
                case 50: {
                    this.appId = input.readString();
                    break;
                }
                // Field 7 is a varint, so its tag is 7<<3|0 = 56; field 9 likewise gives 72.
                case 56: {
                    this.msgType = input.readInt32();
                    break;
                }
                case 66: {
                    this.logo = input.readString();
                    break;
                }
                case 72: {
                    this.sendTime = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh message; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static PushMessageExt parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PushMessageExt(), data);
    }
}
