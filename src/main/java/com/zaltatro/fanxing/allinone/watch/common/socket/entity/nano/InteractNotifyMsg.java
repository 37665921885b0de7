// Protocol buffer message in the form that protoc-gen-javanano gives (written by hand from the
// fields that MPInteractNotifier reads; field numbers follow the order of its readers).

package com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano;

/**
 * Namespace for four nano protobuf messages: InteractNotify, the top-level notification, and the
 * RewardInfo, InviteInfo and MatchInfo blocks it can nest. Each class resets itself with clear,
 * writes itself with writeTo, sizes itself with computeSerializedSize and parses itself with
 * mergeFrom through the nano runtime.
 */
@SuppressWarnings("hiding")
public interface InteractNotifyMsg {

  /**
   * Top-level message: an actionId string and a modelId int, plus one optional slot for each of
   * the three info blocks. A slot stays null when its block is not in the input.
   */
  public static final class InteractNotify extends
      com.google.protobuf.nano.MessageNano {

    // optional string actionId = 1;
    public java.lang.String actionId;

    // optional int32 modelId = 2;
    public int modelId;

    // optional InteractNotifyMsg.RewardInfo rewardInfo = 3;
    public com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.RewardInfo rewardInfo;

    // optional InteractNotifyMsg.InviteInfo inviteInfo = 4;
    public com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.InviteInfo inviteInfo;

    // optional InteractNotifyMsg.MatchInfo matchInfo = 5;
    public com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.MatchInfo matchInfo;

    /**
     * Every instance starts from clear(), so its strings are "" rather than null and its size
     * cache is unset before any write or parse.
     */
    public InteractNotify() {
      clear();
    }

    /**
     * Resets every field to its wire default and returns this so calls can chain. The info blocks
     * are dropped, not cleared in place, so any reference held elsewhere keeps its old contents.
     */
    public InteractNotify clear() {
      actionId = "";
      modelId = 0;
      rewardInfo = null;
      inviteInfo = null;
      matchInfo = null;
      // -1 marks the size as not yet computed, so the next getSerializedSize runs
      // computeSerializedSize again instead of reusing a length from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending number order and skips any field that holds its default ("", 0 or
     * null). A field set to "" or 0 therefore reads back the same as one never set. Every string
     * field must be non-null here, because equals is called on it.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.actionId.equals("")) {
        output.writeString(1, this.actionId);
      }
      // For example, modelId 300 is written as tag byte 16 followed by the two-byte varint for
      // 300, while modelId 0 writes nothing and still reads back as 0.
      if (this.modelId != 0) {
        output.writeInt32(2, this.modelId);
      }
      // writeMessage puts the block's length before its bytes and takes that length from the
      // block's own computeSerializedSize, so the nested class's size and write tests must agree.
      if (this.rewardInfo != null) {
        output.writeMessage(3, this.rewardInfo);
      }
      if (this.inviteInfo != null) {
        output.writeMessage(4, this.inviteInfo);
      }
      if (this.matchInfo != null) {
        output.writeMessage(5, this.matchInfo);
      }
      // Plain MessageNano's writeTo adds no bytes, so the output ends with the last non-default
      // field.
      super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, because when this message is nested the
     * result becomes its length prefix, and a mismatch makes the reader split the parent's bytes
     * in the wrong place. For example, actionId "ab" alone costs 1 tag byte, 1 length byte and 2
     * data bytes, 4 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.actionId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.actionId);
      }
      // A negative modelId is sized like any negative int32, as a ten-byte varint plus its
      // one-byte tag, so -1 costs 11 bytes.
      if (this.modelId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.modelId);
      }
      // computeMessageSize counts the tag, the length varint and the block's own computed size, so
      // sizes are worked out from the innermost block outward.
      if (this.rewardInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.rewardInfo);
      }
      if (this.inviteInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.inviteInfo);
      }
      if (this.matchInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.matchInfo);
      }
      return size;
    }

    /**
     * Reads tags until the input ends and merges them into this object without clearing it first.
     * A field absent from the input keeps the value it already had, so a clean parse needs a fresh
     * instance or a call to clear() first.
     */
    @Override
    public InteractNotify mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag is the field number shifted left three bits, or-ed with the wire type (0 for
        // varint, 2 for length-delimited). For example, field 1 as a string is 1<<3|2 = 10 and
        // field 2 as an int is 2<<3|0 = 16.
        int tag = input.readTag();
        switch (tag) {
          // readTag gives 0 at the end of the input, or at the end of the current nested block's
          // limit, and the parse ends normally there.
          case 0:
            return this;
          default: {
            // Unknown field numbers land here, and so do known numbers that arrive with an
            // unexpected wire type. Both are skipped and not stored: modelId sent length-delimited
            // (tag 18) is dropped, and modelId keeps its old value. A false result, which comes on
            // an end-group tag, stops the loop.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // If field 1 appears more than once, each later value overwrites the earlier one, so
            // the last occurrence wins.
            this.actionId = input.readString();
            break;
          }
          case 16: {
            this.modelId = input.readInt32();
            break;
          }
          case 26: {
            // An existing block is reused rather than replaced. A block that appears twice, or one
            // that was set before the call, gets the new fields merged into it.
            if (this.rewardInfo == null) {
              this.rewardInfo = new com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.RewardInfo();
            }
            // readMessage reads the length prefix and limits the input to that many bytes while
            // the block's own mergeFrom runs, then restores the outer limit.
            input.readMessage(this.rewardInfo);
            break;
          }
          case 34: {
            // Tag 34 is 4<<3|2; inviteInfo is reused and merged the same way as rewardInfo.
            if (this.inviteInfo == null) {
              this.inviteInfo = new com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.InviteInfo();
            }
            input.readMessage(this.inviteInfo);
            break;
          }
          case 42: {
            // Tag 42 is 5<<3|2, the last of the three nested blocks.
            if (this.matchInfo == null) {
              this.matchInfo = new com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg.MatchInfo();
            }
            input.readMessage(this.matchInfo);
            break;
          }
        }
      }
    }
  }

  /**
   * Reward block: app identity (appId, appLogo, appName), an orderId, the user's kugouId, userLogo
   * and nickName, and type, timeout, coinAmount and roomId. orderId is a string, while kugouId and
   * roomId are int64.
   */
  public static final class RewardInfo extends
      com.google.protobuf.nano.MessageNano {

    // optional string appId = 1;
    public java.lang.String appId;

    // optional string appLogo = 2;
    public java.lang.String appLogo;

    // optional string orderId = 3;
    public java.lang.String orderId;

    // optional int64 kugouId = 4;
    public long kugouId;

    // optional string userLogo = 5;
    public java.lang.String userLogo;

    // optional string nickName = 6;
    public java.lang.String nickName;

    // optional int32 type = 7;
    public int type;

    // optional int32 timeout = 8;
    public int timeout;

    // optional string appName = 9;
    public java.lang.String appName;

    // optional int32 coinAmount = 10;
    public int coinAmount;

    // optional int64 roomId = 11;
    public long roomId;

    /**
     * Starts from clear(), so its six string fields are "" and cannot make writeTo throw unless
     * null is assigned to one of them later.
     */
    public RewardInfo() {
      clear();
    }

    /**
     * Restores all eleven fields to their wire defaults, so an instance reused for another parse
     * does not carry over values from the last one.
     */
    public RewardInfo clear() {
      appId = "";
      appLogo = "";
      orderId = "";
      kugouId = 0L;
      userLogo = "";
      nickName = "";
      type = 0;
      timeout = 0;
      appName = "";
      coinAmount = 0;
      roomId = 0L;
      // Unsets the cached size, so a stale length cannot be written into a parent after the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Same omit-default rule as InteractNotify: a coinAmount of 0 or an empty appName is not
     * written, and the reader falls back to the same defaults.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.appId.equals("")) {
        output.writeString(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        output.writeString(2, this.appLogo);
      }
      if (!this.orderId.equals("")) {
        output.writeString(3, this.orderId);
      }
      // kugouId is written as a plain varint after tag 32. A value such as 1234567890 lies between
      // 2^28 and 2^35, so it takes 5 bytes.
      if (this.kugouId != 0L) {
        output.writeInt64(4, this.kugouId);
      }
      if (!this.userLogo.equals("")) {
        output.writeString(5, this.userLogo);
      }
      if (!this.nickName.equals("")) {
        output.writeString(6, this.nickName);
      }
      if (this.type != 0) {
        output.writeInt32(7, this.type);
      }
      if (this.timeout != 0) {
        output.writeInt32(8, this.timeout);
      }
      if (!this.appName.equals("")) {
        output.writeString(9, this.appName);
      }
      if (this.coinAmount != 0) {
        output.writeInt32(10, this.coinAmount);
      }
      // Field 11 still has a one-byte tag (88), since any field number up to 15 fits in one tag
      // byte.
      if (this.roomId != 0L) {
        output.writeInt64(11, this.roomId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field. A field added to one method but not the other breaks the
     * length prefix of any InteractNotify that nests this block.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.appId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.appLogo);
      }
      if (!this.orderId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.orderId);
      }
      // For example, kugouId 1234567890 sizes to 1 tag byte plus 5 varint bytes, 6 in all.
      if (this.kugouId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.kugouId);
      }
      if (!this.userLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.userLogo);
      }
      if (!this.nickName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.nickName);
      }
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(7, this.type);
      }
      if (this.timeout != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.timeout);
      }
      if (!this.appName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.appName);
      }
      if (this.coinAmount != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.coinAmount);
      }
      if (this.roomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(11, this.roomId);
      }
      return size;
    }

    /**
     * Same loop as InteractNotify.mergeFrom: it merges without clearing, ends on tag 0 and skips
     * unknown tags.
     */
    @Override
    public RewardInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // String fields use wire type 2 (tags 10, 18, 26, 42, 50, 74) and number fields use wire
          // type 0 (tags 32, 56, 64, 80, 88). For example, timeout is field 8, and 8<<3|0 = 64.
          case 10: {
            this.appId = input.readString();
            break;
          }
          case 18: {
            this.appLogo = input.readString();
            break;
          }
          case 26: {
            this.orderId = input.readString();
            break;
          }
          case 32: {
            this.kugouId = input.readInt64();
            break;
          }
          case 42: {
            this.userLogo = input.readString();
            break;
          }
          case 50: {
            this.nickName = input.readString();
            break;
          }
          case 56: {
            // readInt32 keeps only the low 32 bits of the varint, so type, timeout and coinAmount
            // cannot hold values wider than an int.
            this.type = input.readInt32();
            break;
          }
          case 64: {
            this.timeout = input.readInt32();
            break;
          }
          case 74: {
            this.appName = input.readString();
            break;
          }
          case 80: {
            this.coinAmount = input.readInt32();
            break;
          }
          case 88: {
            this.roomId = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Invite block with the same eleven field numbers, names and wire types as RewardInfo, so bytes
   * written by one decode unchanged into the other, though the two stay separate Java types.
   */
  public static final class InviteInfo extends
      com.google.protobuf.nano.MessageNano {

    // optional string appId = 1;
    public java.lang.String appId;

    // optional string appLogo = 2;
    public java.lang.String appLogo;

    // optional string orderId = 3;
    public java.lang.String orderId;

    // optional int64 kugouId = 4;
    public long kugouId;

    // optional string userLogo = 5;
    public java.lang.String userLogo;

    // optional string nickName = 6;
    public java.lang.String nickName;

    // optional int32 type = 7;
    public int type;

    // optional int32 timeout = 8;
    public int timeout;

    // optional string appName = 9;
    public java.lang.String appName;

    // optional int32 coinAmount = 10;
    public int coinAmount;

    // optional int64 roomId = 11;
    public long roomId;

    /**
     * As with RewardInfo, clear() leaves every string as "" so writeTo can call equals on it.
     */
    public InviteInfo() {
      clear();
    }

    /**
     * Resets all eleven fields and returns this, the same way RewardInfo.clear does.
     */
    public InviteInfo clear() {
      appId = "";
      appLogo = "";
      orderId = "";
      kugouId = 0L;
      userLogo = "";
      nickName = "";
      type = 0;
      timeout = 0;
      appName = "";
      coinAmount = 0;
      roomId = 0L;
      // Unsets the cached size so the next serialisation measures again.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only non-default fields, in field-number order, so an invite with only orderId and
     * kugouId set costs just those two fields.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.appId.equals("")) {
        output.writeString(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        output.writeString(2, this.appLogo);
      }
      if (!this.orderId.equals("")) {
        output.writeString(3, this.orderId);
      }
      if (this.kugouId != 0L) {
        output.writeInt64(4, this.kugouId);
      }
      if (!this.userLogo.equals("")) {
        output.writeString(5, this.userLogo);
      }
      if (!this.nickName.equals("")) {
        output.writeString(6, this.nickName);
      }
      if (this.type != 0) {
        output.writeInt32(7, this.type);
      }
      if (this.timeout != 0) {
        output.writeInt32(8, this.timeout);
      }
      if (!this.appName.equals("")) {
        output.writeString(9, this.appName);
      }
      if (this.coinAmount != 0) {
        output.writeInt32(10, this.coinAmount);
      }
      if (this.roomId != 0L) {
        output.writeInt64(11, this.roomId);
      }
      super.writeTo(output);
    }

    /**
     * Must keep exactly the same skip tests as writeTo, since the parent's length prefix is taken
     * from this sum.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.appId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.appLogo);
      }
      if (!this.orderId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.orderId);
      }
      if (this.kugouId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.kugouId);
      }
      if (!this.userLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.userLogo);
      }
      if (!this.nickName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.nickName);
      }
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(7, this.type);
      }
      // For example, a timeout of 30 costs 2 bytes: tag 64 and the one-byte varint 30.
      if (this.timeout != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.timeout);
      }
      if (!this.appName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.appName);
      }
      if (this.coinAmount != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.coinAmount);
      }
      if (this.roomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(11, this.roomId);
      }
      return size;
    }

    /**
     * Merges into the current values without resetting them; a block reused across two messages
     * keeps any field the second one leaves out.
     */
    @Override
    public InviteInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.appId = input.readString();
            break;
          }
          case 18: {
            this.appLogo = input.readString();
            break;
          }
          case 26: {
            this.orderId = input.readString();
            break;
          }
          case 32: {
            // Tag 32 is field 4 as a varint (4<<3|0); the int64 kugouId is read in full.
            this.kugouId = input.readInt64();
            break;
          }
          case 42: {
            this.userLogo = input.readString();
            break;
          }
          case 50: {
            this.nickName = input.readString();
            break;
          }
          case 56: {
            this.type = input.readInt32();
            break;
          }
          case 64: {
            this.timeout = input.readInt32();
            break;
          }
          case 74: {
            this.appName = input.readString();
            break;
          }
          case 80: {
            this.coinAmount = input.readInt32();
            break;
          }
          case 88: {
            // Tag 88 is field 11 as a varint (11<<3|0), the last field this block knows.
            this.roomId = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Match block: app identity, matchId, matchStatus and tips, the two sides' logos, roomId and the
   * reward details (rewardType, rewardId, rewardCount, rewardPic, rewardPrice, rewardUnit).
   * matchStatus and rewardType travel as strings, not numbers.
   */
  public static final class MatchInfo extends
      com.google.protobuf.nano.MessageNano {

    // optional string appId = 1;
    public java.lang.String appId;

    // optional string appLogo = 2;
    public java.lang.String appLogo;

    // optional string appName = 3;
    public java.lang.String appName;

    // optional string matchId = 4;
    public java.lang.String matchId;

    // optional string matchStatus = 5;
    public java.lang.String matchStatus;

    // optional string tips = 6;
    public java.lang.String tips;

    // optional string rewardType = 7;
    public java.lang.String rewardType;

    // optional string rewardId = 8;
    public java.lang.String rewardId;

    // optional int64 rewardCount = 9;
    public long rewardCount;

    // optional string leftUserLogo = 10;
    public java.lang.String leftUserLogo;

    // optional string rightUserLogo = 11;
    public java.lang.String rightUserLogo;

    // optional int64 roomId = 12;
    public long roomId;

    // optional string rewardPic = 13;
    public java.lang.String rewardPic;

    // optional int64 rewardPrice = 14;
    public long rewardPrice;

    // optional string rewardUnit = 15;
    public java.lang.String rewardUnit;

    /**
     * clear() sets all twelve string fields to "" and the three int64 fields (rewardCount, roomId,
     * rewardPrice) to 0.
     */
    public MatchInfo() {
      clear();
    }

    /**
     * Resets all fifteen fields and returns this.
     */
    public MatchInfo clear() {
      appId = "";
      appLogo = "";
      appName = "";
      matchId = "";
      matchStatus = "";
      tips = "";
      rewardType = "";
      rewardId = "";
      rewardCount = 0L;
      leftUserLogo = "";
      rightUserLogo = "";
      roomId = 0L;
      rewardPic = "";
      rewardPrice = 0L;
      rewardUnit = "";
      // Unsets the cached size so the next size request is computed fresh.
      cachedSize = -1;
      return this;
    }

    /**
     * Same omit-default rule as the other blocks, in field order 1 to 15; every string field must
     * be non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.appId.equals("")) {
        output.writeString(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        output.writeString(2, this.appLogo);
      }
      if (!this.appName.equals("")) {
        output.writeString(3, this.appName);
      }
      if (!this.matchId.equals("")) {
        output.writeString(4, this.matchId);
      }
      // An empty matchStatus is not written, so a status left empty on purpose and one never set
      // look the same to the reader.
      if (!this.matchStatus.equals("")) {
        output.writeString(5, this.matchStatus);
      }
      if (!this.tips.equals("")) {
        output.writeString(6, this.tips);
      }
      if (!this.rewardType.equals("")) {
        output.writeString(7, this.rewardType);
      }
      if (!this.rewardId.equals("")) {
        output.writeString(8, this.rewardId);
      }
      // rewardCount, roomId and rewardPrice are the only numbers here, each written as an int64
      // varint when non-zero.
      if (this.rewardCount != 0L) {
        output.writeInt64(9, this.rewardCount);
      }
      if (!this.leftUserLogo.equals("")) {
        output.writeString(10, this.leftUserLogo);
      }
      if (!this.rightUserLogo.equals("")) {
        output.writeString(11, this.rightUserLogo);
      }
      if (this.roomId != 0L) {
        output.writeInt64(12, this.roomId);
      }
      if (!this.rewardPic.equals("")) {
        output.writeString(13, this.rewardPic);
      }
      if (this.rewardPrice != 0L) {
        output.writeInt64(14, this.rewardPrice);
      }
      // Field 15 uses tag 122 (15<<3|2), the last field number whose tag fits in one byte. Field
      // 16 and above take two tag bytes, which the compute*Size helpers count by themselves.
      if (!this.rewardUnit.equals("")) {
        output.writeString(15, this.rewardUnit);
      }
      super.writeTo(output);
    }

    /**
     * Must follow writeTo test for test. For example, rewardUnit "个" alone costs 1 tag byte, 1
     * length byte and 3 UTF-8 bytes, 5 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.appId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.appId);
      }
      if (!this.appLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.appLogo);
      }
      if (!this.appName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.appName);
      }
      if (!this.matchId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.matchId);
      }
      if (!this.matchStatus.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.matchStatus);
      }
      if (!this.tips.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.tips);
      }
      if (!this.rewardType.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.rewardType);
      }
      if (!this.rewardId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.rewardId);
      }
      if (this.rewardCount != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(9, this.rewardCount);
      }
      if (!this.leftUserLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.leftUserLogo);
      }
      if (!this.rightUserLogo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.rightUserLogo);
      }
      if (this.roomId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(12, this.roomId);
      }
      if (!this.rewardPic.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(13, this.rewardPic);
      }
      if (this.rewardPrice != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(14, this.rewardPrice);
      }
      if (!this.rewardUnit.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(15, this.rewardUnit);
      }
      return size;
    }

    /**
     * Merges without clearing, ends on tag 0 and skips unknown or mistyped fields, like the other
     * three parsers.
     */
    @Override
    public MatchInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.appId = input.readString();
            break;
          }
          case 18: {
            this.appLogo = input.readString();
            break;
          }
          case 26: {
            this.appName = input.readString();
            break;
          }
          case 34: {
            this.matchId = input.readString();
            break;
          }
          case 42: {
            this.matchStatus = input.readString();
            break;
          }
          case 50: {
            this.tips = input.readString();
            break;
          }
          case 58: {
            this.rewardType = input.readString();
            break;
          }
          case 66: {
            this.rewardId = input.readString();
            break;
          }
          // Tag 72 is field 9 as a varint (9<<3|0), rewardCount; the string fields all end in wire
          // type 2.
          case 72: {
            this.rewardCount = input.readInt64();
            break;
          }
          case 82: {
            this.leftUserLogo = input.readString();
            break;
          }
          case 90: {
            this.rightUserLogo = input.readString();
            break;
          }
          // Tag 96 is field 12 as a varint (12<<3|0), roomId.
          case 96: {
            this.roomId = input.readInt64();
            break;
          }
          case 106: {
            this.rewardPic = input.readString();
            break;
          }
          // Tag 112 is field 14 as a varint (14<<3|0), rewardPrice.
          case 112: {
            this.rewardPrice = input.readInt64();
            break;
          }
          // Tag 122 is field 15, length-delimited (15<<3|2), the last case.
          case 122: {
            this.rewardUnit = input.readString();
            break;
          }
        }
      }
    }
  }
}
