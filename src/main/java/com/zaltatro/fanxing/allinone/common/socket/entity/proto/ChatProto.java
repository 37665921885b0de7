// Protocol buffer messages in the form that protoc-gen-javanano gives (written by hand). The chat
// history answer carries each line as these bytes; the fields are those of the chat message entity
// (MobileChatMsg) that the line becomes, numbered in its order.

package com.zaltatro.fanxing.allinone.common.socket.entity.proto;

@SuppressWarnings("hiding")
public interface ChatProto {

  /** A chat line of the room as the history answer carries it (Base64 of these bytes): the command, room and time, what was said (content) and the sender's look (sinfo). */
  public static final class ChatMessage extends
      com.google.protobuf.nano.MessageNano {

    // optional int32 cmd = 1;
    public int cmd;

    // optional string roomid = 2;
    public java.lang.String roomid;

    // optional int64 time = 3;
    public long time;

    // optional Content content = 4;
    public com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto.Content content;

    // optional SInfo sinfo = 5;
    public com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto.SInfo sinfo;

    /**
     * Starts every field at its default through clear(), so the string fields are "" rather than
     * null. writeTo and computeSerializedSize call equals on those strings, so a null assigned
     * later makes them throw NullPointerException.
     */
    public ChatMessage() {
      clear();
    }

    /**
     * Resets all fields to the defaults that writeTo leaves out and returns this for chaining.
     * Setting cachedSize to -1 marks the serialized size as not yet computed, so the library works
     * it out again on next use.
     */
    public ChatMessage clear() {
      cmd = 0;
      roomid = "";
      time = 0L;
      content = null;
      sinfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A field at its default (0, "" or null) is left out of the output, and a reader gets the
      // same default back, so nothing is lost.
      if (this.cmd != 0) {
        // int32 goes out as a varint, and a negative cmd is sign-extended: -1 costs ten bytes
        // after its one-byte tag.
        output.writeInt32(1, this.cmd);
      }
      if (!this.roomid.equals("")) {
        output.writeString(2, this.roomid);
      }
      if (this.time != 0L) {
        output.writeInt64(3, this.time);
      }
      if (this.content != null) {
        // A nested message goes out length-prefixed: tag 34 is field 4 with wire type 2, followed
        // by the size of content and then its bytes.
        output.writeMessage(4, this.content);
      }
      if (this.sinfo != null) {
        output.writeMessage(5, this.sinfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must add exactly the fields writeTo writes, since this sum becomes the length prefix when
      // the message is nested. For example, roomid "123" adds 1 tag byte + 1 length byte + 3 = 5.
      int size = super.computeSerializedSize();
      if (this.cmd != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.cmd);
      }
      if (!this.roomid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.roomid);
      }
      if (this.time != 0L) {
        // A time of 1000 needs a two-byte varint, so this adds 3 bytes with the tag.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.time);
      }
      if (this.content != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.content);
      }
      if (this.sinfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.sinfo);
      }
      return size;
    }

    @Override
    public ChatMessage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag is field number times 8 plus wire type. So 8 is field 1 varint, 18 is field 2
        // length-delimited, 24 is field 3 varint, and 34 and 42 are fields 4 and 5
        // length-delimited.
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is used up, which ends the message.
          case 0:
            return this;
          default: {
            // Unknown tags are skipped, including a known field number sent with another wire type
            // (for example tag 10 for field 1). False comes back on an end-group tag, which ends
            // this message.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // A scalar field seen twice keeps its last value.
            this.cmd = input.readInt32();
            break;
          }
          case 18: {
            this.roomid = input.readString();
            break;
          }
          case 24: {
            this.time = input.readInt64();
            break;
          }
          case 34: {
            // A repeated field 4 merges into the existing Content instead of replacing it,
            // following protobuf merge rules. Field 5 below does the same for SInfo.
            if (this.content == null) {
              this.content = new com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto.Content();
            }
            // readMessage limits reading to the length prefix and then runs Content.mergeFrom
            // inside that limit.
            input.readMessage(this.content);
            break;
          }
          case 42: {
            if (this.sinfo == null) {
              this.sinfo = new com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto.SInfo();
            }
            input.readMessage(this.sinfo);
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh message and merges the whole array into it. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ChatMessage parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ChatMessage(), data);
    }
  }

  /** What was said, by whom to whom (issecrect 1: a whisper). */
  public static final class Content extends
      com.google.protobuf.nano.MessageNano {

    // optional string chatmsg = 1;
    public java.lang.String chatmsg;

    // optional int64 senderid = 2;
    public long senderid;

    // optional int64 senderkugouid = 3;
    public long senderkugouid;

    // optional string sendername = 4;
    public java.lang.String sendername;

    // optional int32 senderrichlevel = 5;
    public int senderrichlevel;

    // optional int64 receiverid = 6;
    public long receiverid;

    // optional int64 receiverkugouid = 7;
    public long receiverkugouid;

    // optional string receivername = 8;
    public java.lang.String receivername;

    // optional int32 receiverrichlevel = 9;
    public int receiverrichlevel;

    // optional int32 issecrect = 10;
    public int issecrect;

    // optional string mac = 11;
    public java.lang.String mac;

    // optional int64 seq = 12;
    public long seq;

    // optional int64 consumeTime = 13;
    public long consumeTime;

    /**
     * clear() leaves the four string fields as "", so the equals calls in writeTo and
     * computeSerializedSize never meet null from construction.
     */
    public Content() {
      clear();
    }

    /**
     * Zero for numbers and "" for text are exactly the values writeTo omits, so a cleared Content
     * serializes to nothing.
     */
    public Content clear() {
      chatmsg = "";
      senderid = 0L;
      senderkugouid = 0L;
      sendername = "";
      senderrichlevel = 0;
      receiverid = 0L;
      receiverkugouid = 0L;
      receivername = "";
      receiverrichlevel = 0;
      issecrect = 0;
      mac = "";
      seq = 0L;
      consumeTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in field-number order 1 to 13, each only when it differs from its
      // default. So issecrect 0 never appears on the wire and reads back as 0.
      if (!this.chatmsg.equals("")) {
        output.writeString(1, this.chatmsg);
      }
      if (this.senderid != 0L) {
        output.writeInt64(2, this.senderid);
      }
      if (this.senderkugouid != 0L) {
        output.writeInt64(3, this.senderkugouid);
      }
      if (!this.sendername.equals("")) {
        output.writeString(4, this.sendername);
      }
      if (this.senderrichlevel != 0) {
        output.writeInt32(5, this.senderrichlevel);
      }
      if (this.receiverid != 0L) {
        output.writeInt64(6, this.receiverid);
      }
      if (this.receiverkugouid != 0L) {
        output.writeInt64(7, this.receiverkugouid);
      }
      if (!this.receivername.equals("")) {
        output.writeString(8, this.receivername);
      }
      if (this.receiverrichlevel != 0) {
        output.writeInt32(9, this.receiverrichlevel);
      }
      if (this.issecrect != 0) {
        output.writeInt32(10, this.issecrect);
      }
      if (!this.mac.equals("")) {
        output.writeString(11, this.mac);
      }
      if (this.seq != 0L) {
        output.writeInt64(12, this.seq);
      }
      // seq and consumeTime are int64 varints at seven bits per byte, so a value near 2^40 takes
      // six bytes plus the tag.
      if (this.consumeTime != 0L) {
        output.writeInt64(13, this.consumeTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds the same terms writeTo writes, under the same conditions. A field added to or dropped
      // from one method must be mirrored in the other, or the length prefix of an enclosing
      // message will not match.
      int size = super.computeSerializedSize();
      if (!this.chatmsg.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.chatmsg);
      }
      if (this.senderid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.senderid);
      }
      if (this.senderkugouid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.senderkugouid);
      }
      if (!this.sendername.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.sendername);
      }
      if (this.senderrichlevel != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.senderrichlevel);
      }
      if (this.receiverid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(6, this.receiverid);
      }
      if (this.receiverkugouid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(7, this.receiverkugouid);
      }
      if (!this.receivername.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.receivername);
      }
      if (this.receiverrichlevel != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(9, this.receiverrichlevel);
      }
      if (this.issecrect != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.issecrect);
      }
      if (!this.mac.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.mac);
      }
      if (this.seq != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(12, this.seq);
      }
      if (this.consumeTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(13, this.consumeTime);
      }
      return size;
    }

    @Override
    public Content mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Tags run from 10 (field 1, string) to 104 (field 13, varint). For example, 66 = 8*8+2 is
        // receivername, 80 = 10*8 is issecrect and 90 = 11*8+2 is mac.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown or mistyped fields are skipped; an end-group tag makes the skip return false
            // and stops parsing here.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.chatmsg = input.readString();
            break;
          }
          case 16: {
            this.senderid = input.readInt64();
            break;
          }
          case 24: {
            this.senderkugouid = input.readInt64();
            break;
          }
          case 34: {
            this.sendername = input.readString();
            break;
          }
          case 40: {
            this.senderrichlevel = input.readInt32();
            break;
          }
          case 48: {
            this.receiverid = input.readInt64();
            break;
          }
          case 56: {
            this.receiverkugouid = input.readInt64();
            break;
          }
          case 66: {
            this.receivername = input.readString();
            break;
          }
          case 72: {
            this.receiverrichlevel = input.readInt32();
            break;
          }
          case 80: {
            this.issecrect = input.readInt32();
            break;
          }
          case 90: {
            this.mac = input.readString();
            break;
          }
          case 96: {
            this.seq = input.readInt64();
            break;
          }
          case 104: {
            this.consumeTime = input.readInt64();
            break;
          }
        }
      }
    }

  }

  /** The sender's vip, sex, avatar and card. */
  public static final class SInfo extends
      com.google.protobuf.nano.MessageNano {

    // optional int32 svipl = 1;
    public int svipl;

    // optional int32 svip = 2;
    public int svip;

    // optional string logo = 3;
    public java.lang.String logo;

    // optional int32 sex = 4;
    public int sex;

    // optional int32 ck = 5;
    public int ck;

    // optional string ckid = 6;
    public java.lang.String ckid;

    // optional string ckimg = 7;
    public java.lang.String ckimg;

    // optional string skname = 8;
    public java.lang.String skname;

    /**
     * clear() sets the four string fields to "" and the four int fields to 0 before any use.
     */
    public SInfo() {
      clear();
    }

    /**
     * Resets every field to the default that writeTo skips and returns this.
     */
    public SInfo clear() {
      svipl = 0;
      svip = 0;
      logo = "";
      sex = 0;
      ck = 0;
      ckid = "";
      ckimg = "";
      skname = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only non-default fields are written, in field order 1 to 8.
      if (this.svipl != 0) {
        output.writeInt32(1, this.svipl);
      }
      if (this.svip != 0) {
        output.writeInt32(2, this.svip);
      }
      if (!this.logo.equals("")) {
        output.writeString(3, this.logo);
      }
      if (this.sex != 0) {
        output.writeInt32(4, this.sex);
      }
      if (this.ck != 0) {
        output.writeInt32(5, this.ck);
      }
      if (!this.ckid.equals("")) {
        output.writeString(6, this.ckid);
      }
      if (!this.ckimg.equals("")) {
        output.writeString(7, this.ckimg);
      }
      if (!this.skname.equals("")) {
        output.writeString(8, this.skname);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo term for term. For example, sex 1 adds 2 bytes: tag 32 plus a one-byte
     * varint.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.svipl != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.svipl);
      }
      if (this.svip != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.svip);
      }
      if (!this.logo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.logo);
      }
      if (this.sex != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.sex);
      }
      if (this.ck != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.ck);
      }
      if (!this.ckid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.ckid);
      }
      if (!this.ckimg.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.ckimg);
      }
      if (!this.skname.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.skname);
      }
      return size;
    }

    @Override
    public SInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tags 8, 16, 32 and 40 are fields 1, 2, 4 and 5 as varints; 26, 50, 58 and 66 are fields
        // 3, 6, 7 and 8 as length-delimited strings.
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown or mistyped fields are skipped, and an end-group tag ends parsing.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.svipl = input.readInt32();
            break;
          }
          case 16: {
            this.svip = input.readInt32();
            break;
          }
          case 26: {
            this.logo = input.readString();
            break;
          }
          case 32: {
            this.sex = input.readInt32();
            break;
          }
          case 40: {
            this.ck = input.readInt32();
            break;
          }
          case 50: {
            this.ckid = input.readString();
            break;
          }
          case 58: {
            this.ckimg = input.readString();
            break;
          }
          case 66: {
            this.skname = input.readString();
            break;
          }
        }
      }
    }

  }

}
