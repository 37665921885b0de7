// Protocol buffer message in the form that protoc-gen-javanano gives (written by hand from the
// fields that the push converters read; field numbers follow the order of their readers).

package com.zaltatro.fanxing.push.message.proto.ext;

/**
 * The extension of a mini-program invite message: who invites, to which app and game, its state and
 * when it expires.
 */
@SuppressWarnings("hiding")
public final class InviteMessageExt extends com.google.protobuf.nano.MessageNano {

    // optional string inviteId = 1;
    public java.lang.String inviteId;

    // optional string senderNickname = 2;
    public java.lang.String senderNickname;

    // optional string senderOpenId = 3;
    public java.lang.String senderOpenId;

    // optional string logo = 4;
    public java.lang.String logo;

    // optional string title = 5;
    public java.lang.String title;

    // optional string subTitle = 6;
    public java.lang.String subTitle;

    // optional string appId = 7;
    public java.lang.String appId;

    // optional int32 bizType = 8;
    public int bizType;

    // optional int64 createTime = 9;
    public long createTime;

    // optional int32 status = 10;
    public int status;

    // optional int32 source = 11;
    public int source;

    // optional string callbackInfo = 12;
    public java.lang.String callbackInfo;

    // optional string gameStatusText = 13;
    public java.lang.String gameStatusText;

    // optional int64 expireTime = 14;
    public long expireTime;

    /**
     * Starts with every field at its default, so a new message written out produces no field
     * bytes.
     */
    public InviteMessageExt() {
        clear();
    }

    /**
     * Resets all fields to defaults: strings become empty, numbers become zero. It returns this,
     * so calls can be chained.
     */
    public InviteMessageExt clear() {
        inviteId = "";
        senderNickname = "";
        senderOpenId = "";
        logo = "";
        title = "";
        subTitle = "";
        appId = "";
        bizType = 0;
        createTime = 0L;
        status = 0;
        source = 0;
        callbackInfo = "";
        gameStatusText = "";
        expireTime = 0L;
        // A cachedSize of -1 marks the serialized size as unknown, so the next size query computes
        // it again.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes each non-default field in field-number order. Because an empty string or zero is
     * skipped, reading the bytes back gives the same defaults. String fields must not be null,
     * because each check calls equals on the field.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.inviteId.equals("")) {
            output.writeString(1, this.inviteId);
        }
        if (!this.senderNickname.equals("")) {
            output.writeString(2, this.senderNickname);
        }
        if (!this.senderOpenId.equals("")) {
            output.writeString(3, this.senderOpenId);
        }
        if (!this.logo.equals("")) {
            output.writeString(4, this.logo);
        }
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }
        if (!this.subTitle.equals("")) {
            output.writeString(6, this.subTitle);
        }
        if (!this.appId.equals("")) {
            output.writeString(7, this.appId);
        }
        // A bizType of 0 is not written; a reader cannot tell 0 from an absent field.
        if (this.bizType != 0) {
            output.writeInt32(8, this.bizType);
        }
        if (this.createTime != 0L) {
            output.writeInt64(9, this.createTime);
        }
        if (this.status != 0) {
            output.writeInt32(10, this.status);
        }
        if (this.source != 0) {
            output.writeInt32(11, this.source);
        }
        if (!this.callbackInfo.equals("")) {
            output.writeString(12, this.callbackInfo);
        }
        if (!this.gameStatusText.equals("")) {
            output.writeString(13, this.gameStatusText);
        }
        if (this.expireTime != 0L) {
            output.writeInt64(14, this.expireTime);
        }
        // Fields are written first, then the base class writes its own part.
        super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo; if one side writes a field the other
     * skips, the computed size no longer matches the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's size, then adds tag and payload bytes for each field
        // writeTo would write.
        int size = super.computeSerializedSize();
        if (!this.inviteId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.inviteId);
        }
        if (!this.senderNickname.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.senderNickname);
        }
        if (!this.senderOpenId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.senderOpenId);
        }
        if (!this.logo.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.logo);
        }
        if (!this.title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        if (!this.subTitle.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.subTitle);
        }
        if (!this.appId.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.appId);
        }
        if (this.bizType != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(8, this.bizType);
        }
        if (this.createTime != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(9, this.createTime);
        }
        if (this.status != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, this.status);
        }
        if (this.source != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, this.source);
        }
        if (!this.callbackInfo.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(12, this.callbackInfo);
        }
        if (!this.gameStatusText.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(13, this.gameStatusText);
        }
        if (this.expireTime != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(14, this.expireTime);
        }
        return size;
    }

    /**
     * Reads tags until the input ends. Each known field overwrites the current value, so a field
     * sent twice keeps its last value. Fields absent from the input keep what they already held,
     * which is why parseFrom starts from a fresh message.
     */
    @Override
    public InviteMessageExt mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left by three bits, OR'd with the wire type. For
            // example, inviteId is field 1 with wire type 2 (length-delimited), so its tag is
            // 1*8+2=10.
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                default: {
                    // An unknown tag is skipped by parseUnknownField so newer senders can add
                    // fields; if it returns false, merging stops with what was read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.inviteId = input.readString();
                    break;
                }
                case 18: {
                    this.senderNickname = input.readString();
                    break;
                }
                case 26: {
                    this.senderOpenId = input.readString();
                    break;
                }
                case 34: {
                    this.logo = input.readString();
                    break;
                }
                case 42: {
                    this.title = input.readString();
                    break;
                }
                case 50: {
                    this.subTitle = input.readString();
                    break;
                }
                case 58: {
                    this.appId = input.readString();
                    break;
                }
                // Numeric fields use wire type 0 (varint): bizType, field 8, has tag 8*8+0=64.
                case 64: {
                    this.bizType = input.readInt32();
                    break;
                }
                case 72: {
                    this.createTime = input.readInt64();
                    break;
                }
                case 80: {
                    this.status = input.readInt32();
                    break;
                }
                case 88: {
                    this.source = input.readInt32();
                    break;
                }
                case 98: {
                    this.callbackInfo = input.readString();
                    break;
                }
                case 106: {
                    this.gameStatusText = input.readString();
                    break;
                }
                // expireTime, field 14, has tag 14*8+0=112; it is read as a 64-bit varint like
                // createTime.
                case 112: {
                    this.expireTime = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Merges the bytes into a new instance, so missing fields keep their defaults from clear;
     * malformed input throws InvalidProtocolBufferNanoException.
     */
    public static InviteMessageExt parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new InviteMessageExt(), data);
    }
}
