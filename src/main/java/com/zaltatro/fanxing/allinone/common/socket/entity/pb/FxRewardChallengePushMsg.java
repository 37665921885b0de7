/*
 * Holds five protobuf-lite message classes, one of which also carries a list of strings, that
 * convert between wire bytes and Java objects. Bytes enter through the static parseFrom,
 * parseDelimitedFrom or parser() entry points, which pass DEFAULT_INSTANCE to
 * GeneratedMessageLite. The library asks dynamicMethod for a blank instance, fills it in
 * MERGE_FROM_STREAM tag by tag, then freezes it. Callers read values through the public getters.
 * On output, getSerializedSize caches the byte count and writeTo emits only fields that differ
 * from zero or the empty string. Each class shares one frozen DEFAULT_INSTANCE and one lazily
 * created PARSER across threads.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Serves only as a namespace: it has no fields or methods of its own. Every message type, builder
 * and accessor interface sits inside it as a static member, so callers write names such as
 * FxRewardChallengePushMsg.ChallengeRefundPushMsg.
 */
public final class FxRewardChallengePushMsg {

    /**
     * Protobuf type {@code ChallengeOfferPushMsg}
     */
    public static final class ChallengeOfferPushMsg extends
            GeneratedMessageLite<
                    ChallengeOfferPushMsg, ChallengeOfferPushMsg.Builder> implements
            ChallengeOfferPushMsgOrBuilder {
        /**
         * Starts every string field at the empty string, never null, because writeTo,
         * getSerializedSize and VISIT call isEmpty() on these fields with no null check. Numeric
         * fields keep Java's zero default. Both DEFAULT_INSTANCE and every blank instance made for
         * parsing come through here, so these are the values an absent field reads back as.
         */
        private ChallengeOfferPushMsg() {
            orderId_ = "";
            title_ = "";
            remark_ = "";
            nickName_ = "";
        }
        /**
         * The field number is shared with writeTo and with the tag cases in MERGE_FROM_STREAM, so
         * changing it here without changing both of those breaks round-tripping. For field 1 with
         * the length-delimited wire type 2, the tag is (1 << 3) | 2 = 10, which is the case value
         * the parser matches.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        /**
         * Never null once constructed: the constructor, the setters and the parser only ever
         * assign non-null strings, and the later isEmpty() guards depend on that.
         */
        private String orderId_;
        /**
         * <code>optional string orderId = 1;</code>
         */
        public String getOrderId() {
            // Returns the empty string, not null, both when orderId was absent from the input and
            // when it was sent empty; the two cases cannot be told apart after parsing.
            return orderId_;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getOrderIdBytes() {
            // Encodes the stored string to UTF-8 on each call, so every call builds a new
            // ByteString rather than returning one kept on the message.
            return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderId(
                String value) {
            // Rejects null with NullPointerException before anything is assigned, which keeps the
            // non-null rule that writeTo and getSerializedSize rely on when they call isEmpty().
            if (value == null) {
                throw new NullPointerException();
            }

            orderId_ = value;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void clearOrderId() {

            // Resets to the default instance's value, which the constructor set to the empty
            // string, so a cleared orderId is again skipped by writeTo and counted as zero bytes
            // by getSerializedSize.
            orderId_ = getDefaultInstance().getOrderId();
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8. Because this check runs before the assignment, malformed input leaves the
            // previous orderId in place.
            checkByteStringIsUtf8(value);

            orderId_ = value.toStringUtf8();
        }

        public static final int KUGOUID_FIELD_NUMBER = 2;
        /**
         * A zero value cannot be told apart from an absent field: writeTo skips zero, and the
         * parser leaves the field at zero when no tag 16 arrives.
         */
        private long kugouId_;
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        public long getKugouId() {
            return kugouId_;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void setKugouId(long value) {

            kugouId_ = value;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void clearKugouId() {

            // Zero is also the value the constructor leaves, so after clearing, this field writes
            // nothing and adds nothing to the serialized size.
            kugouId_ = 0L;
        }

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        /**
         * Uses field number 3 in this class; the status-change message below numbers the same name
         * 5, so wire positions differ between these types.
         */
        private long starKugouId_;
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        public long getStarKugouId() {
            return starKugouId_;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public static final int TITLE_FIELD_NUMBER = 4;
        private String title_;
        /**
         * <code>optional string title = 4;</code>
         */
        public String getTitle() {
            return title_;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        public com.google.protobuf.ByteString
        getTitleBytes() {
            // Like the other byte getters, this re-encodes title_ on every call; the result always
            // decodes back to the same string, because the stored value is always valid text.
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void clearTitle() {

            // Reads the default from getDefaultInstance() instead of writing "" again, so the
            // cleared value stays tied to whatever the constructor gives DEFAULT_INSTANCE.
            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            title_ = value.toStringUtf8();
        }

        public static final int REMARK_FIELD_NUMBER = 5;
        private String remark_;
        /**
         * <code>optional string remark = 5;</code>
         */
        public String getRemark() {
            return remark_;
        }
        /**
         * <code>optional string remark = 5;</code>
         */
        public com.google.protobuf.ByteString
        getRemarkBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(remark_);
        }
        /**
         * <code>optional string remark = 5;</code>
         */
        private void setRemark(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            remark_ = value;
        }
        /**
         * <code>optional string remark = 5;</code>
         */
        private void clearRemark() {

            remark_ = getDefaultInstance().getRemark();
        }
        /**
         * <code>optional string remark = 5;</code>
         */
        private void setRemarkBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            remark_ = value.toStringUtf8();
        }

        public static final int COIN_FIELD_NUMBER = 6;
        /**
         * Stored as a signed 64-bit value with no range check, so a negative coin passes through
         * parse and write unchanged. A negative long costs ten varint bytes on the wire.
         */
        private long coin_;
        /**
         * <code>optional int64 coin = 6;</code>
         */
        public long getCoin() {
            return coin_;
        }
        /**
         * <code>optional int64 coin = 6;</code>
         */
        private void setCoin(long value) {

            coin_ = value;
        }
        /**
         * <code>optional int64 coin = 6;</code>
         */
        private void clearCoin() {

            coin_ = 0L;
        }

        public static final int RICHLEVEL_FIELD_NUMBER = 7;
        /**
         * Held as an int32 and written with writeInt32, which sign-extends negative values. A
         * richLevel of -1 therefore takes ten value bytes, while 5 takes one.
         */
        private int richLevel_;
        /**
         * <code>optional int32 richLevel = 7;</code>
         */
        public int getRichLevel() {
            return richLevel_;
        }
        /**
         * <code>optional int32 richLevel = 7;</code>
         */
        private void setRichLevel(int value) {

            richLevel_ = value;
        }
        /**
         * <code>optional int32 richLevel = 7;</code>
         */
        private void clearRichLevel() {

            richLevel_ = 0;
        }

        public static final int NICKNAME_FIELD_NUMBER = 8;
        /**
         * Field number 8 here, while other classes in this file number nickName 3 or 5; each
         * class's constants and tag cases must be kept consistent on their own.
         */
        private String nickName_;
        /**
         * <code>optional string nickName = 8;</code>
         */
        public String getNickName() {
            return nickName_;
        }
        /**
         * <code>optional string nickName = 8;</code>
         */
        public com.google.protobuf.ByteString
        getNickNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
        }
        /**
         * <code>optional string nickName = 8;</code>
         */
        private void setNickName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nickName_ = value;
        }
        /**
         * <code>optional string nickName = 8;</code>
         */
        private void clearNickName() {

            nickName_ = getDefaultInstance().getNickName();
        }
        /**
         * <code>optional string nickName = 8;</code>
         */
        private void setNickNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            nickName_ = value.toStringUtf8();
        }

        public static final int TIMECOUNT_FIELD_NUMBER = 9;
        /**
         * A plain int with no unit or range enforced by this class; zero is never written and
         * reads back as zero when absent.
         */
        private int timeCount_;
        /**
         * <code>optional int32 timeCount = 9;</code>
         */
        public int getTimeCount() {
            return timeCount_;
        }
        /**
         * <code>optional int32 timeCount = 9;</code>
         */
        private void setTimeCount(int value) {

            timeCount_ = value;
        }
        /**
         * <code>optional int32 timeCount = 9;</code>
         */
        private void clearTimeCount() {

            timeCount_ = 0;
        }

        /**
         * Writes the fields in ascending field-number order and skips each one still at its
         * default. Example: with only orderId "ab" and coin 5 set, it emits tag 10, length 2, 'a',
         * 'b', then tag 48 and value 5, six bytes in all. That equals what getSerializedSize
         * reports for the same state.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!orderId_.isEmpty()) {
                // Goes through getOrderId() rather than the field, but both read the same string,
                // so the output is identical.
                output.writeString(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                output.writeInt64(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                output.writeString(4, getTitle());
            }
            if (!remark_.isEmpty()) {
                output.writeString(5, getRemark());
            }
            if (coin_ != 0L) {
                output.writeInt64(6, coin_);
            }
            // The int32 fields are compared against the int 0 and the int64 fields against 0L.
            // Either way, a zero writes nothing.
            if (richLevel_ != 0) {
                output.writeInt32(7, richLevel_);
            }
            if (!nickName_.isEmpty()) {
                output.writeString(8, getNickName());
            }
            if (timeCount_ != 0) {
                output.writeInt32(9, timeCount_);
            }
        }

        /**
         * Sums exactly the same guarded fields that writeTo emits, so the two methods must change
         * together. A field added to one but not the other makes the reported size disagree with
         * the bytes actually written.
         */
        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call. After that, the stored total
            // is returned without recounting, which assumes the fields do not change once the size
            // has been asked for.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!orderId_.isEmpty()) {
                // computeStringSize counts the tag byte, the varint length prefix and the UTF-8
                // bytes. For "abc" at field 1 that is 1 + 1 + 3 = 5 bytes; a string of 200 ASCII
                // characters needs a two-byte length, giving 1 + 2 + 200 = 203.
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                // computeInt64Size counts the tag plus the varint. A kugouId of 300 needs two
                // varint bytes because 300 is at least 128, giving 1 + 2 = 3; a kugouId of 1 gives
                // 1 + 1 = 2.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getTitle());
            }
            if (!remark_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getRemark());
            }
            if (coin_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(6, coin_);
            }
            if (richLevel_ != 0) {
                // computeInt32Size returns ten value bytes for any negative int, matching the
                // sign-extended form writeTo produces.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(7, richLevel_);
            }
            if (!nickName_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(8, getNickName());
            }
            if (timeCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(9, timeCount_);
            }
            // Caches the total only after every field has been added, so an exception thrown
            // partway through leaves the marker at -1 and a later call recounts.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parse overload passes DEFAULT_INSTANCE as the template. The library makes a new
         * mutable instance through dynamicMethod and fills it from the input, so the default
         * instance itself is never written to. Malformed input, such as a truncated varint or bad
         * UTF-8 in a string field, surfaces as InvalidProtocolBufferException.
         */
        public static ChallengeOfferPushMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * The registry is forwarded but has no effect on the result: MERGE_FROM_STREAM only casts
         * it and never reads from it.
         */
        public static ChallengeOfferPushMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parses the whole array as one message; the loop ends only when readTag reports the end
         * of the data, so the array must hold exactly one message's bytes.
         */
        public static ChallengeOfferPushMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeOfferPushMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads until the stream is exhausted, so bytes from a following message on the same
         * stream would be merged into this one. Use parseDelimitedFrom when several messages share
         * a stream.
         */
        public static ChallengeOfferPushMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeOfferPushMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first and then exactly that many bytes, so messages written
         * one after another with length prefixes can be read back in turn. Returns null when the
         * stream is already at its end before any prefix byte.
         */
        public static ChallengeOfferPushMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeOfferPushMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Advances the given stream past everything it consumes, up to its end or current limit; a
         * caller reading this message from a larger buffer must set that limit first.
         */
        public static ChallengeOfferPushMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeOfferPushMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Gets a builder through DEFAULT_INSTANCE.toBuilder(), which reaches the NEW_BUILDER case
         * of dynamicMethod. The cast is needed because toBuilder is declared with the library's
         * generic builder type.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies prototype into a fresh builder through mergeFrom, which runs the VISIT case with
         * the merge visitor. Only prototype's non-default fields are taken, which here gives the
         * same content as prototype, because the builder starts from all defaults.
         */
        public static Builder newBuilder(ChallengeOfferPushMsg prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ChallengeOfferPushMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChallengeOfferPushMsg, Builder> implements
                ChallengeOfferPushMsgOrBuilder {
            /**
             * Hands DEFAULT_INSTANCE to the library's builder base, which uses it as the template
             * for the instance it edits. The constructor is private, so builders come only from
             * newBuilder or the NEW_BUILDER case.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        /**
         * The single dispatch point the library calls for every operation that differs by message
         * type. Each case either returns a value or null, and any MethodToInvoke not listed ends
         * in UnsupportedOperationException. During parsing, the order is NEW_MUTABLE_INSTANCE for
         * a blank object, MERGE_FROM_STREAM to fill it, then MAKE_IMMUTABLE.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Returns a blank instance built by the private constructor, so every field
                    // starts at its default before parsing or merging.
                    return new ChallengeOfferPushMsg();
                }
                case IS_INITIALIZED: {
                    // Any non-null return reports the message as initialized. With no required
                    // fields there is nothing to check, so the default instance serves as the
                    // answer for every message.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: every field is a String or a primitive, both already
                    // unchangeable, so the case only returns.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builds the builder directly through its private constructor, which is
                    // reachable here because Builder is nested in this class.
                    return new Builder();
                }
                case VISIT: {
                    // Used for both merging and equality. For each field, the visitor receives
                    // whether this and other hold a non-default value, along with both values, and
                    // returns what to store. Under the merge visitor, a non-default value in other
                    // replaces this one, while a zero or empty value leaves this one in place.
                    // Merging coin 0 into coin 7 keeps 7; merging 3 into 7 gives 3.
                    Visitor visitor = (Visitor) arg0;
                    ChallengeOfferPushMsg other = (ChallengeOfferPushMsg) arg1;
                    orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
                            !other.orderId_.isEmpty(), other.orderId_);
                    kugouId_ = visitor.visitLong(kugouId_ != 0L, kugouId_,
                            other.kugouId_ != 0L, other.kugouId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    remark_ = visitor.visitString(!remark_.isEmpty(), remark_,
                            !other.remark_.isEmpty(), other.remark_);
                    coin_ = visitor.visitLong(coin_ != 0L, coin_,
                            other.coin_ != 0L, other.coin_);
                    richLevel_ = visitor.visitInt(richLevel_ != 0, richLevel_,
                            other.richLevel_ != 0, other.richLevel_);
                    nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
                            !other.nickName_.isEmpty(), other.nickName_);
                    timeCount_ = visitor.visitInt(timeCount_ != 0, timeCount_,
                            other.timeCount_ != 0, other.timeCount_);
                    // Returns this instance so the library can continue with the merged or
                    // compared object.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // The arguments arrive as Object because dynamicMethod has one signature for
                    // all cases; arg0 is the input and arg1 the registry.
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns the field number shifted left by three, ORed with
                            // the wire type; for example, field 9 as a varint gives (9 << 3) | 0 =
                            // 72.
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 only when the input is exhausted. A zero field
                                // number found inside the data throws instead, so this case is the
                                // normal exit from the loop.
                                case 0:
                                    done = true;
                                    break;
                                // readStringRequireUtf8 rejects malformed UTF-8 with
                                // InvalidProtocolBufferException, which is caught below. If
                                // orderId appears twice, the later value wins, because each
                                // occurrence overwrites the field.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    orderId_ = s;
                                    break;
                                }
                                // (2 << 3) | 0 = 16: field 2 as a varint. The same field sent with
                                // another wire type, such as tag 18, does not match, falls to
                                // default and is skipped, so kugouId stays zero.
                                case 16: {

                                    kugouId_ = input.readInt64();
                                    break;
                                }
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // (4 << 3) | 2 = 34 selects title. Case labels must match the
                                // field numbers in writeTo, or a message written by this class
                                // reads back with that field lost.
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    title_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    remark_ = s;
                                    break;
                                }
                                // (6 << 3) | 0 = 48: coin is read as a full 64-bit varint, so
                                // values above the int range survive.
                                case 48: {

                                    coin_ = input.readInt64();
                                    break;
                                }
                                // readInt32 keeps the low 32 bits of the varint, so a ten-byte
                                // negative value written by writeInt32 reads back as the same
                                // negative int.
                                case 56: {

                                    richLevel_ = input.readInt32();
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    nickName_ = s;
                                    break;
                                }
                                case 72: {

                                    timeCount_ = input.readInt32();
                                    break;
                                }
                                // Unrecognised fields are consumed and dropped, not kept, so a
                                // message parsed and written out again loses any field this class
                                // does not know. skipField returns false only for an end-group
                                // tag, which also ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in a RuntimeException after the partly filled message is
                        // attached. The library's parse methods unwrap it and rethrow the
                        // InvalidProtocolBufferException to their caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Any other IOException, such as a failing InputStream, becomes an
                        // InvalidProtocolBufferException carrying only the original message text;
                        // the original exception type and stack trace are not kept.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // MERGE_FROM_STREAM has no return or break, so after a clean parse control falls
                // into this case and returns DEFAULT_INSTANCE as well.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Creates the parser lazily with double-checked locking. The volatile PARSER lets
                // the first unsynchronized read see a fully built object, and the second check
                // inside the lock stops two threads from both creating one.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ChallengeOfferPushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke the switch does not handle, including a case added to
            // the library enum later.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared by every parse, builder and clear path of this class; it is frozen before any
         * caller can see it, so no code may change its fields.
         */
        private static final ChallengeOfferPushMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChallengeOfferPushMsg();
            // The library's makeImmutable dispatches the MAKE_IMMUTABLE case. Running it inside
            // the static initializer means the class is not usable by any thread until the default
            // instance is finished.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ChallengeOfferPushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stays null until the first GET_PARSER request; volatile makes the assignment inside the
         * lock visible to threads that read it without locking.
         */
        private static volatile com.google.protobuf.Parser<ChallengeOfferPushMsg> PARSER;

        public static com.google.protobuf.Parser<ChallengeOfferPushMsg> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER case, so this method and
            // GET_PARSER return the same object once it exists.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Declares nothing beyond MessageLiteOrBuilder, so code typed against this interface reaches
     * only the library's generic message methods.
     */
    public interface ChallengeOfferPushMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code ChallengeStatusChangePushMsg}
     */
    public static final class ChallengeStatusChangePushMsg extends
            GeneratedMessageLite<
                    ChallengeStatusChangePushMsg, ChallengeStatusChangePushMsg.Builder> implements
            ChallengeStatusChangePushMsgOrBuilder {
        /**
         * Five of this class's fields are strings and must start non-null for the isEmpty()
         * guards. The eleven numeric fields, counting userId, start at zero.
         */
        private ChallengeStatusChangePushMsg() {
            orderId_ = "";
            nickName_ = "";
            userLogo_ = "";
            title_ = "";
            remark_ = "";
        }
        /**
         * Numbers here run 1 to 16 with no gaps; writeTo emits them in that same order, and the
         * parser accepts them in any order.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        private String orderId_;
        /**
         * <code>optional string orderId = 1;</code>
         */
        public String getOrderId() {
            return orderId_;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getOrderIdBytes() {
            // Encodes the stored string to UTF-8 each time; because every value assigned is valid
            // text, the bytes always decode back to the same orderId.
            return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orderId_ = value;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void clearOrderId() {

            orderId_ = getDefaultInstance().getOrderId();
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            // Decodes only after both the null check and the UTF-8 check pass, so the field is
            // either fully replaced or left as it was.
            orderId_ = value.toStringUtf8();
        }

        public static final int KUGOUID_FIELD_NUMBER = 2;
        private long kugouId_;
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        public long getKugouId() {
            return kugouId_;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void setKugouId(long value) {

            kugouId_ = value;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void clearKugouId() {

            kugouId_ = 0L;
        }

        public static final int NICKNAME_FIELD_NUMBER = 3;
        private String nickName_;
        /**
         * <code>optional string nickName = 3;</code>
         */
        public String getNickName() {
            return nickName_;
        }
        /**
         * <code>optional string nickName = 3;</code>
         */
        public com.google.protobuf.ByteString
        getNickNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
        }
        /**
         * <code>optional string nickName = 3;</code>
         */
        private void setNickName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nickName_ = value;
        }
        /**
         * <code>optional string nickName = 3;</code>
         */
        private void clearNickName() {

            nickName_ = getDefaultInstance().getNickName();
        }
        /**
         * <code>optional string nickName = 3;</code>
         */
        private void setNickNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            nickName_ = value.toStringUtf8();
        }

        public static final int USERLOGO_FIELD_NUMBER = 4;
        /**
         * Treated as opaque text: nothing here checks its format, and an empty value is neither
         * written nor told apart from a missing one.
         */
        private String userLogo_;
        /**
         * <code>optional string userLogo = 4;</code>
         */
        public String getUserLogo() {
            return userLogo_;
        }
        /**
         * <code>optional string userLogo = 4;</code>
         */
        public com.google.protobuf.ByteString
        getUserLogoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(userLogo_);
        }
        /**
         * <code>optional string userLogo = 4;</code>
         */
        private void setUserLogo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            userLogo_ = value;
        }
        /**
         * <code>optional string userLogo = 4;</code>
         */
        private void clearUserLogo() {

            userLogo_ = getDefaultInstance().getUserLogo();
        }
        /**
         * <code>optional string userLogo = 4;</code>
         */
        private void setUserLogoBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            userLogo_ = value.toStringUtf8();
        }

        public static final int STARKUGOUID_FIELD_NUMBER = 5;
        /**
         * Numbered 5 in this class instead of 3, so the parser expects tag (5 << 3) | 0 = 40 for
         * it here; bytes from one of the other types would land this value in a different field.
         */
        private long starKugouId_;
        /**
         * <code>optional int64 starKugouId = 5;</code>
         */
        public long getStarKugouId() {
            return starKugouId_;
        }
        /**
         * <code>optional int64 starKugouId = 5;</code>
         */
        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }
        /**
         * <code>optional int64 starKugouId = 5;</code>
         */
        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public static final int STATUS_FIELD_NUMBER = 6;
        /**
         * A raw int with no range check; a value this code has never seen passes through parse and
         * write unchanged.
         */
        private int status_;
        /**
         * <code>optional int32 status = 6;</code>
         */
        public int getStatus() {
            return status_;
        }
        /**
         * <code>optional int32 status = 6;</code>
         */
        private void setStatus(int value) {

            status_ = value;
        }
        /**
         * <code>optional int32 status = 6;</code>
         */
        private void clearStatus() {

            status_ = 0;
        }

        public static final int TYPE_FIELD_NUMBER = 7;
        /**
         * A separate field from playType_ (field 10); each has its own tag, 56 and 80, and its own
         * guard in writeTo.
         */
        private int type_;
        /**
         * <code>optional int32 type = 7;</code>
         */
        public int getType() {
            return type_;
        }
        /**
         * <code>optional int32 type = 7;</code>
         */
        private void setType(int value) {

            type_ = value;
        }
        /**
         * <code>optional int32 type = 7;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int PREPARETIMECOUNT_FIELD_NUMBER = 8;
        /**
         * Holds whatever integer was sent; zero is indistinguishable from absent, because writeTo
         * omits it.
         */
        private int prepareTimeCount_;
        /**
         * <code>optional int32 prepareTimeCount = 8;</code>
         */
        public int getPrepareTimeCount() {
            return prepareTimeCount_;
        }
        /**
         * <code>optional int32 prepareTimeCount = 8;</code>
         */
        private void setPrepareTimeCount(int value) {

            prepareTimeCount_ = value;
        }
        /**
         * <code>optional int32 prepareTimeCount = 8;</code>
         */
        private void clearPrepareTimeCount() {

            prepareTimeCount_ = 0;
        }

        public static final int PLAYTIMECOUNT_FIELD_NUMBER = 9;
        private int playTimeCount_;
        /**
         * <code>optional int32 playTimeCount = 9;</code>
         */
        public int getPlayTimeCount() {
            return playTimeCount_;
        }
        /**
         * <code>optional int32 playTimeCount = 9;</code>
         */
        private void setPlayTimeCount(int value) {

            playTimeCount_ = value;
        }
        /**
         * <code>optional int32 playTimeCount = 9;</code>
         */
        private void clearPlayTimeCount() {

            playTimeCount_ = 0;
        }

        public static final int PLAYTYPE_FIELD_NUMBER = 10;
        private int playType_;
        /**
         * <code>optional int32 playType = 10;</code>
         */
        public int getPlayType() {
            return playType_;
        }
        /**
         * <code>optional int32 playType = 10;</code>
         */
        private void setPlayType(int value) {

            playType_ = value;
        }
        /**
         * <code>optional int32 playType = 10;</code>
         */
        private void clearPlayType() {

            playType_ = 0;
        }

        public static final int TITLE_FIELD_NUMBER = 11;
        private String title_;
        /**
         * <code>optional string title = 11;</code>
         */
        public String getTitle() {
            return title_;
        }
        /**
         * <code>optional string title = 11;</code>
         */
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <code>optional string title = 11;</code>
         */
        private void setTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
        }
        /**
         * <code>optional string title = 11;</code>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <code>optional string title = 11;</code>
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            title_ = value.toStringUtf8();
        }

        public static final int REMARK_FIELD_NUMBER = 12;
        private String remark_;
        /**
         * <code>optional string remark = 12;</code>
         */
        public String getRemark() {
            return remark_;
        }
        /**
         * <code>optional string remark = 12;</code>
         */
        public com.google.protobuf.ByteString
        getRemarkBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(remark_);
        }
        /**
         * <code>optional string remark = 12;</code>
         */
        private void setRemark(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            remark_ = value;
        }
        /**
         * <code>optional string remark = 12;</code>
         */
        private void clearRemark() {

            remark_ = getDefaultInstance().getRemark();
        }
        /**
         * <code>optional string remark = 12;</code>
         */
        private void setRemarkBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            remark_ = value.toStringUtf8();
        }

        public static final int COIN_FIELD_NUMBER = 13;
        private long coin_;
        /**
         * <code>optional int64 coin = 13;</code>
         */
        public long getCoin() {
            return coin_;
        }
        /**
         * <code>optional int64 coin = 13;</code>
         */
        private void setCoin(long value) {

            coin_ = value;
        }
        /**
         * <code>optional int64 coin = 13;</code>
         */
        private void clearCoin() {

            coin_ = 0L;
        }

        public static final int RICHLEVEL_FIELD_NUMBER = 14;
        private int richLevel_;
        /**
         * <code>optional int32 richLevel = 14;</code>
         */
        public int getRichLevel() {
            return richLevel_;
        }
        /**
         * <code>optional int32 richLevel = 14;</code>
         */
        private void setRichLevel(int value) {

            richLevel_ = value;
        }
        /**
         * <code>optional int32 richLevel = 14;</code>
         */
        private void clearRichLevel() {

            richLevel_ = 0;
        }

        public static final int ISLIGHT_FIELD_NUMBER = 15;
        /**
         * Held as an int32, not a bool, so the parser accepts any integer here and nothing limits
         * it to 0 or 1.
         */
        private int isLight_;
        /**
         * <code>optional int32 isLight = 15;</code>
         */
        public int getIsLight() {
            return isLight_;
        }
        /**
         * <code>optional int32 isLight = 15;</code>
         */
        private void setIsLight(int value) {

            isLight_ = value;
        }
        /**
         * <code>optional int32 isLight = 15;</code>
         */
        private void clearIsLight() {

            isLight_ = 0;
        }

        public static final int USERID_FIELD_NUMBER = 16;
        /**
         * Field 16 is the first in this file whose tag does not fit in one byte: (16 << 3) | 0 =
         * 128, which takes two bytes as a varint.
         */
        private long userId_;
        /**
         * <code>optional int64 userId = 16;</code>
         */
        public long getUserId() {
            return userId_;
        }
        /**
         * <code>optional int64 userId = 16;</code>
         */
        private void setUserId(long value) {

            userId_ = value;
        }
        /**
         * <code>optional int64 userId = 16;</code>
         */
        private void clearUserId() {

            userId_ = 0L;
        }

        /**
         * Emits up to sixteen fields in field-number order. Only non-default ones are written, so
         * a status change carrying just status 2 serializes to tag 48 and value 2, two bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!orderId_.isEmpty()) {
                output.writeString(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                output.writeInt64(2, kugouId_);
            }
            if (!nickName_.isEmpty()) {
                output.writeString(3, getNickName());
            }
            if (!userLogo_.isEmpty()) {
                output.writeString(4, getUserLogo());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(5, starKugouId_);
            }
            if (status_ != 0) {
                output.writeInt32(6, status_);
            }
            if (type_ != 0) {
                output.writeInt32(7, type_);
            }
            if (prepareTimeCount_ != 0) {
                output.writeInt32(8, prepareTimeCount_);
            }
            if (playTimeCount_ != 0) {
                output.writeInt32(9, playTimeCount_);
            }
            if (playType_ != 0) {
                output.writeInt32(10, playType_);
            }
            if (!title_.isEmpty()) {
                output.writeString(11, getTitle());
            }
            if (!remark_.isEmpty()) {
                output.writeString(12, getRemark());
            }
            if (coin_ != 0L) {
                output.writeInt64(13, coin_);
            }
            if (richLevel_ != 0) {
                output.writeInt32(14, richLevel_);
            }
            if (isLight_ != 0) {
                output.writeInt32(15, isLight_);
            }
            if (userId_ != 0L) {
                output.writeInt64(16, userId_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A computed size of zero is cached like any other, so an all-default message returns
            // 0 immediately on later calls.
            if (size != -1) return size;

            size = 0;
            if (!orderId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, kugouId_);
            }
            if (!nickName_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getNickName());
            }
            if (!userLogo_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getUserLogo());
            }
            if (starKugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(5, starKugouId_);
            }
            if (status_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(6, status_);
            }
            if (type_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(7, type_);
            }
            if (prepareTimeCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(8, prepareTimeCount_);
            }
            if (playTimeCount_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(9, playTimeCount_);
            }
            if (playType_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(10, playType_);
            }
            if (!title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(11, getTitle());
            }
            if (!remark_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(12, getRemark());
            }
            if (coin_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(13, coin_);
            }
            if (richLevel_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(14, richLevel_);
            }
            if (isLight_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(15, isLight_);
            }
            // computeInt64Size includes the two-byte tag for field 16, so a userId of 1 costs 2 +
            // 1 = 3 bytes, one more than the same value at fields 1 to 15.
            if (userId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(16, userId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Same template-based parse path as the other classes; only the tag cases in this class's
         * MERGE_FROM_STREAM decide which fields are filled.
         */
        public static ChallengeStatusChangePushMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeStatusChangePushMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChallengeStatusChangePushMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeStatusChangePushMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChallengeStatusChangePushMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeStatusChangePushMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Returns null rather than throwing when the stream ends before a length prefix, so
         * callers reading in a loop can use null as the stop signal.
         */
        public static ChallengeStatusChangePushMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeStatusChangePushMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeStatusChangePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeStatusChangePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ChallengeStatusChangePushMsg prototype) {
            // Merging into a builder that starts from all defaults means every non-default field
            // of prototype is carried over, including userId and isLight.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ChallengeStatusChangePushMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChallengeStatusChangePushMsg, Builder> implements
                ChallengeStatusChangePushMsgOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChallengeStatusChangePushMsg();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Visits all sixteen fields in declaration order. Under the merge visitor, each
                // non-default field of other overwrites this one independently, so a merge can mix
                // values from two status messages.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChallengeStatusChangePushMsg other = (ChallengeStatusChangePushMsg) arg1;
                    orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
                            !other.orderId_.isEmpty(), other.orderId_);
                    kugouId_ = visitor.visitLong(kugouId_ != 0L, kugouId_,
                            other.kugouId_ != 0L, other.kugouId_);
                    nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
                            !other.nickName_.isEmpty(), other.nickName_);
                    userLogo_ = visitor.visitString(!userLogo_.isEmpty(), userLogo_,
                            !other.userLogo_.isEmpty(), other.userLogo_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    status_ = visitor.visitInt(status_ != 0, status_,
                            other.status_ != 0, other.status_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    prepareTimeCount_ = visitor.visitInt(prepareTimeCount_ != 0, prepareTimeCount_,
                            other.prepareTimeCount_ != 0, other.prepareTimeCount_);
                    playTimeCount_ = visitor.visitInt(playTimeCount_ != 0, playTimeCount_,
                            other.playTimeCount_ != 0, other.playTimeCount_);
                    playType_ = visitor.visitInt(playType_ != 0, playType_,
                            other.playType_ != 0, other.playType_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    remark_ = visitor.visitString(!remark_.isEmpty(), remark_,
                            !other.remark_.isEmpty(), other.remark_);
                    coin_ = visitor.visitLong(coin_ != 0L, coin_,
                            other.coin_ != 0L, other.coin_);
                    richLevel_ = visitor.visitInt(richLevel_ != 0, richLevel_,
                            other.richLevel_ != 0, other.richLevel_);
                    isLight_ = visitor.visitInt(isLight_ != 0, isLight_,
                            other.isLight_ != 0, other.isLight_);
                    userId_ = visitor.visitLong(userId_ != 0L, userId_,
                            other.userId_ != 0L, other.userId_);
                    return this;
                }
                // Fills this instance in place; if a parse error occurs midway, the fields read so
                // far stay set on the unfinished message attached to the exception.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    orderId_ = s;
                                    break;
                                }
                                case 16: {

                                    kugouId_ = input.readInt64();
                                    break;
                                }
                                // (3 << 3) | 2 = 26 selects nickName here, whereas other classes
                                // in this file use 66 or 42 for their nickName.
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    nickName_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    userLogo_ = s;
                                    break;
                                }
                                case 40: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                case 48: {

                                    status_ = input.readInt32();
                                    break;
                                }
                                case 56: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                case 64: {

                                    prepareTimeCount_ = input.readInt32();
                                    break;
                                }
                                case 72: {

                                    playTimeCount_ = input.readInt32();
                                    break;
                                }
                                // (10 << 3) | 0 = 80, the first case value here whose field number
                                // has two decimal digits; the tag still fits in one varint byte.
                                case 80: {

                                    playType_ = input.readInt32();
                                    break;
                                }
                                // (11 << 3) | 2 = 90 selects title in this class, where the offer
                                // and completion messages use 34.
                                case 90: {
                                    String s = input.readStringRequireUtf8();

                                    title_ = s;
                                    break;
                                }
                                case 98: {
                                    String s = input.readStringRequireUtf8();

                                    remark_ = s;
                                    break;
                                }
                                // (13 << 3) | 0 = 104: coin sits at field 13 here, so its tag
                                // differs from the 48 used for coin in the offer message.
                                case 104: {

                                    coin_ = input.readInt64();
                                    break;
                                }
                                case 112: {

                                    richLevel_ = input.readInt32();
                                    break;
                                }
                                case 120: {

                                    isLight_ = input.readInt32();
                                    break;
                                }
                                // readTag returns the decoded int, so the two-byte varint 0x80
                                // 0x01 arrives here as 128.
                                case 128: {

                                    userId_ = input.readInt64();
                                    break;
                                }
                                // A tag outside the sixteen cases, for example 136 for an unknown
                                // field 17, is skipped along with its value, and the loop
                                // continues.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Each class locks on its own Class object, so creating one class's parser
                    // never blocks another's.
                    if (PARSER == null) {
                        synchronized (ChallengeStatusChangePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ChallengeStatusChangePushMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChallengeStatusChangePushMsg();
            // Freezing happens once at class load; all clear methods in this class read their
            // defaults from this instance afterwards.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ChallengeStatusChangePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChallengeStatusChangePushMsg> PARSER;

        public static com.google.protobuf.Parser<ChallengeStatusChangePushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ChallengeStatusChangePushMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code ChallengeRefundPushMsg}
     */
    public static final class ChallengeRefundPushMsg extends
            GeneratedMessageLite<
                    ChallengeRefundPushMsg, ChallengeRefundPushMsg.Builder> implements
            ChallengeRefundPushMsgOrBuilder {
        /**
         * Three strings start empty. The int64 fields kugouId_ and starKugouId_ and the int field
         * type_ start at zero.
         */
        private ChallengeRefundPushMsg() {
            orderId_ = "";
            userMsg_ = "";
            starMsg_ = "";
        }
        public static final int ORDERID_FIELD_NUMBER = 1;
        private String orderId_;
        /**
         * <code>optional string orderId = 1;</code>
         */
        public String getOrderId() {
            return orderId_;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getOrderIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orderId_ = value;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void clearOrderId() {

            orderId_ = getDefaultInstance().getOrderId();
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            orderId_ = value.toStringUtf8();
        }

        public static final int KUGOUID_FIELD_NUMBER = 2;
        private long kugouId_;
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        public long getKugouId() {
            return kugouId_;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void setKugouId(long value) {

            kugouId_ = value;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void clearKugouId() {

            kugouId_ = 0L;
        }

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        public long getStarKugouId() {
            return starKugouId_;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public static final int TYPE_FIELD_NUMBER = 4;
        /**
         * (4 << 3) | 0 = 32 is this field's tag. The same name is field 7 in the status message
         * and field 6 in the completion and evaluation messages.
         */
        private int type_;
        /**
         * <code>optional int32 type = 4;</code>
         */
        public int getType() {
            return type_;
        }
        /**
         * <code>optional int32 type = 4;</code>
         */
        private void setType(int value) {

            type_ = value;
        }
        /**
         * <code>optional int32 type = 4;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int USERMSG_FIELD_NUMBER = 5;
        /**
         * One of two free-text fields in this class, each with its own tag: 42 for this one and 50
         * for starMsg.
         */
        private String userMsg_;
        /**
         * <code>optional string userMsg = 5;</code>
         */
        public String getUserMsg() {
            return userMsg_;
        }
        /**
         * <code>optional string userMsg = 5;</code>
         */
        public com.google.protobuf.ByteString
        getUserMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(userMsg_);
        }
        /**
         * <code>optional string userMsg = 5;</code>
         */
        private void setUserMsg(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the given reference directly; String is immutable, so later changes by the
            // caller cannot reach this field.
            userMsg_ = value;
        }
        /**
         * <code>optional string userMsg = 5;</code>
         */
        private void clearUserMsg() {

            userMsg_ = getDefaultInstance().getUserMsg();
        }
        /**
         * <code>optional string userMsg = 5;</code>
         */
        private void setUserMsgBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            userMsg_ = value.toStringUtf8();
        }

        public static final int STARMSG_FIELD_NUMBER = 6;
        private String starMsg_;
        /**
         * <code>optional string starMsg = 6;</code>
         */
        public String getStarMsg() {
            return starMsg_;
        }
        /**
         * <code>optional string starMsg = 6;</code>
         */
        public com.google.protobuf.ByteString
        getStarMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(starMsg_);
        }
        /**
         * <code>optional string starMsg = 6;</code>
         */
        private void setStarMsg(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            starMsg_ = value;
        }
        /**
         * <code>optional string starMsg = 6;</code>
         */
        private void clearStarMsg() {

            starMsg_ = getDefaultInstance().getStarMsg();
        }
        /**
         * <code>optional string starMsg = 6;</code>
         */
        private void setStarMsgBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            starMsg_ = value.toStringUtf8();
        }

        /**
         * Emits at most six fields. With orderId "x", type 1 and starMsg "ok" set, the output is
         * tag 10, 1, 'x', tag 32, 1, tag 50, 2, 'o', 'k': nine bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!orderId_.isEmpty()) {
                output.writeString(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                output.writeInt64(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (type_ != 0) {
                output.writeInt32(4, type_);
            }
            if (!userMsg_.isEmpty()) {
                output.writeString(5, getUserMsg());
            }
            if (!starMsg_.isEmpty()) {
                output.writeString(6, getStarMsg());
            }
        }

        /**
         * For the same state of orderId "x", type 1 and starMsg "ok", this returns 3 + 2 + 4 = 9,
         * matching the bytes writeTo produces.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!orderId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (type_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(4, type_);
            }
            if (!userMsg_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getUserMsg());
            }
            if (!starMsg_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(6, getStarMsg());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChallengeRefundPushMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeRefundPushMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Throws InvalidProtocolBufferException for truncated input, for example a string length
         * prefix that promises more bytes than remain in the array.
         */
        public static ChallengeRefundPushMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeRefundPushMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChallengeRefundPushMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeRefundPushMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeRefundPushMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeRefundPushMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeRefundPushMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeRefundPushMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The returned builder is independent of DEFAULT_INSTANCE: it edits its own instance,
            // so building from it never changes the default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ChallengeRefundPushMsg prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ChallengeRefundPushMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChallengeRefundPushMsg, Builder> implements
                ChallengeRefundPushMsgOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChallengeRefundPushMsg();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The visitor handles the six fields; under the merge visitor a non-empty userMsg
                // from other replaces this one, while an empty one leaves it.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChallengeRefundPushMsg other = (ChallengeRefundPushMsg) arg1;
                    orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
                            !other.orderId_.isEmpty(), other.orderId_);
                    kugouId_ = visitor.visitLong(kugouId_ != 0L, kugouId_,
                            other.kugouId_ != 0L, other.kugouId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    userMsg_ = visitor.visitString(!userMsg_.isEmpty(), userMsg_,
                            !other.userMsg_.isEmpty(), other.userMsg_);
                    starMsg_ = visitor.visitString(!starMsg_.isEmpty(), starMsg_,
                            !other.starMsg_.isEmpty(), other.starMsg_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    orderId_ = s;
                                    break;
                                }
                                case 16: {

                                    kugouId_ = input.readInt64();
                                    break;
                                }
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // (4 << 3) | 0 = 32: type is read as a varint int32; if field 4
                                // arrives length-delimited instead (tag 34), it is skipped by
                                // default.
                                case 32: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    userMsg_ = s;
                                    break;
                                }
                                // (6 << 3) | 2 = 50 is the highest tag this class reads; anything
                                // above it goes to the default branch.
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    starMsg_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Wrapping keeps dynamicMethod free of checked exceptions; the attached
                        // message lets a caller inspect the fields parsed before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The first check avoids locking once the parser exists; only the first few
                    // concurrent calls ever enter the synchronized block.
                    if (PARSER == null) {
                        synchronized (ChallengeRefundPushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ChallengeRefundPushMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChallengeRefundPushMsg();
            // The MAKE_IMMUTABLE case for this class only returns, because its six fields are
            // Strings and primitives.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ChallengeRefundPushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChallengeRefundPushMsg> PARSER;

        public static com.google.protobuf.Parser<ChallengeRefundPushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ChallengeRefundPushMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code ChallengeCompletePushMsg}
     */
    public static final class ChallengeCompletePushMsg extends
            GeneratedMessageLite<
                    ChallengeCompletePushMsg, ChallengeCompletePushMsg.Builder> implements
            ChallengeCompletePushMsgOrBuilder {
        /**
         * Same six-field layout as the refund message's first three fields, but field 4 here is a
         * string (title) rather than an int (type).
         */
        private ChallengeCompletePushMsg() {
            orderId_ = "";
            title_ = "";
            nickName_ = "";
        }
        public static final int ORDERID_FIELD_NUMBER = 1;
        /**
         * Parsed from tag 10 in every class of this file; the orderId field keeps number 1
         * throughout.
         */
        private String orderId_;
        /**
         * <code>optional string orderId = 1;</code>
         */
        public String getOrderId() {
            return orderId_;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getOrderIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orderId_ = value;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void clearOrderId() {

            orderId_ = getDefaultInstance().getOrderId();
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            orderId_ = value.toStringUtf8();
        }

        public static final int KUGOUID_FIELD_NUMBER = 2;
        private long kugouId_;
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        public long getKugouId() {
            return kugouId_;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void setKugouId(long value) {

            kugouId_ = value;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void clearKugouId() {

            kugouId_ = 0L;
        }

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        public long getStarKugouId() {
            return starKugouId_;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public static final int TITLE_FIELD_NUMBER = 4;
        /**
         * Field 4 here is length-delimited with tag 34. In the refund message, field 4 is a varint
         * with tag 32, so bytes sent for one type would not fill this title.
         */
        private String title_;
        /**
         * <code>optional string title = 4;</code>
         */
        public String getTitle() {
            return title_;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            title_ = value.toStringUtf8();
        }

        public static final int NICKNAME_FIELD_NUMBER = 5;
        private String nickName_;
        /**
         * <code>optional string nickName = 5;</code>
         */
        public String getNickName() {
            return nickName_;
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        public com.google.protobuf.ByteString
        getNickNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void setNickName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nickName_ = value;
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void clearNickName() {

            nickName_ = getDefaultInstance().getNickName();
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void setNickNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            nickName_ = value.toStringUtf8();
        }

        public static final int TYPE_FIELD_NUMBER = 6;
        /**
         * Field 6 as a varint gives tag 48; it is the last field this class writes, so the parser
         * sends anything past it to the default branch.
         */
        private int type_;
        /**
         * <code>optional int32 type = 6;</code>
         */
        public int getType() {
            return type_;
        }
        /**
         * <code>optional int32 type = 6;</code>
         */
        private void setType(int value) {

            type_ = value;
        }
        /**
         * <code>optional int32 type = 6;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        /**
         * Writes six fields at most, in field-number order. An all-default message writes no bytes
         * at all, and parsing zero bytes yields a message equal to the default.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!orderId_.isEmpty()) {
                output.writeString(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                output.writeInt64(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                output.writeString(4, getTitle());
            }
            if (!nickName_.isEmpty()) {
                output.writeString(5, getNickName());
            }
            if (type_ != 0) {
                output.writeInt32(6, type_);
            }
        }

        /**
         * Uses the same marker scheme as the other classes: -1 means not yet counted, and any
         * other value is returned straight away.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!orderId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getTitle());
            }
            if (!nickName_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getNickName());
            }
            if (type_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(6, type_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChallengeCompletePushMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeCompletePushMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChallengeCompletePushMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeCompletePushMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Consumes the stream to its end, so the completion message must be the stream's only
         * content.
         */
        public static ChallengeCompletePushMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeCompletePushMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeCompletePushMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeCompletePushMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeCompletePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeCompletePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ChallengeCompletePushMsg prototype) {
            // Only non-default fields of prototype are copied; a prototype whose type is 0 leaves
            // the builder's type at 0 as well.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ChallengeCompletePushMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChallengeCompletePushMsg, Builder> implements
                ChallengeCompletePushMsgOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChallengeCompletePushMsg();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Each visit call returns the value to keep; under the merge visitor, an empty
                // nickName in other leaves this one unchanged.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChallengeCompletePushMsg other = (ChallengeCompletePushMsg) arg1;
                    orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
                            !other.orderId_.isEmpty(), other.orderId_);
                    kugouId_ = visitor.visitLong(kugouId_ != 0L, kugouId_,
                            other.kugouId_ != 0L, other.kugouId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
                            !other.nickName_.isEmpty(), other.nickName_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    orderId_ = s;
                                    break;
                                }
                                case 16: {

                                    kugouId_ = input.readInt64();
                                    break;
                                }
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // (4 << 3) | 2 = 34 for title; each string case decodes with
                                // strict UTF-8 checking, so invalid text aborts the whole parse.
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    title_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    nickName_ = s;
                                    break;
                                }
                                case 48: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                // Skipped fields leave no trace, so writeTo later produces only
                                // the six known fields.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same lazy creation as the other classes; the parser reuses DEFAULT_INSTANCE
                    // as the template for each message it builds.
                    if (PARSER == null) {
                        synchronized (ChallengeCompletePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ChallengeCompletePushMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChallengeCompletePushMsg();
            // After this line DEFAULT_INSTANCE is shared by every clear method and every parse in
            // this class.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ChallengeCompletePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChallengeCompletePushMsg> PARSER;

        public static com.google.protobuf.Parser<ChallengeCompletePushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ChallengeCompletePushMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code ChallengeEvaluatePushMsg}
     */
    public static final class ChallengeEvaluatePushMsg extends
            GeneratedMessageLite<
                    ChallengeEvaluatePushMsg, ChallengeEvaluatePushMsg.Builder> implements
            ChallengeEvaluatePushMsgOrBuilder {
        /**
         * tag_ starts as the library's shared empty list, which is not modifiable; the add paths
         * swap in a mutable copy before the first insertion.
         */
        private ChallengeEvaluatePushMsg() {
            orderId_ = "";
            title_ = "";
            nickName_ = "";
            comment_ = "";
            tag_ = emptyProtobufList();
        }
        private int bitField0_;
        public static final int ORDERID_FIELD_NUMBER = 1;
        private String orderId_;
        /**
         * <code>optional string orderId = 1;</code>
         */
        public String getOrderId() {
            return orderId_;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        public com.google.protobuf.ByteString
        getOrderIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(orderId_);
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orderId_ = value;
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void clearOrderId() {

            orderId_ = getDefaultInstance().getOrderId();
        }
        /**
         * <code>optional string orderId = 1;</code>
         */
        private void setOrderIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            orderId_ = value.toStringUtf8();
        }

        public static final int KUGOUID_FIELD_NUMBER = 2;
        private long kugouId_;
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        public long getKugouId() {
            return kugouId_;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void setKugouId(long value) {

            kugouId_ = value;
        }
        /**
         * <code>optional int64 kugouId = 2;</code>
         */
        private void clearKugouId() {

            kugouId_ = 0L;
        }

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        public long getStarKugouId() {
            return starKugouId_;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }
        /**
         * <code>optional int64 starKugouId = 3;</code>
         */
        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public static final int TITLE_FIELD_NUMBER = 4;
        private String title_;
        /**
         * <code>optional string title = 4;</code>
         */
        public String getTitle() {
            return title_;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <code>optional string title = 4;</code>
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            title_ = value.toStringUtf8();
        }

        public static final int NICKNAME_FIELD_NUMBER = 5;
        private String nickName_;
        /**
         * <code>optional string nickName = 5;</code>
         */
        public String getNickName() {
            return nickName_;
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        public com.google.protobuf.ByteString
        getNickNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void setNickName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nickName_ = value;
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void clearNickName() {

            nickName_ = getDefaultInstance().getNickName();
        }
        /**
         * <code>optional string nickName = 5;</code>
         */
        private void setNickNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            nickName_ = value.toStringUtf8();
        }

        public static final int TYPE_FIELD_NUMBER = 6;
        private int type_;
        /**
         * <code>optional int32 type = 6;</code>
         */
        public int getType() {
            return type_;
        }
        /**
         * <code>optional int32 type = 6;</code>
         */
        private void setType(int value) {

            type_ = value;
        }
        /**
         * <code>optional int32 type = 6;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static final int COMMENT_FIELD_NUMBER = 7;
        /**
         * A free-text field at number 7 (tag 58), separate from the tag list at number 8.
         */
        private String comment_;
        /**
         * <code>optional string comment = 7;</code>
         */
        public String getComment() {
            return comment_;
        }
        /**
         * <code>optional string comment = 7;</code>
         */
        public com.google.protobuf.ByteString
        getCommentBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(comment_);
        }
        /**
         * <code>optional string comment = 7;</code>
         */
        private void setComment(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            comment_ = value;
        }
        /**
         * <code>optional string comment = 7;</code>
         */
        private void clearComment() {

            comment_ = getDefaultInstance().getComment();
        }
        /**
         * <code>optional string comment = 7;</code>
         */
        private void setCommentBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            comment_ = value.toStringUtf8();
        }

        public static final int TAG_FIELD_NUMBER = 8;
        /**
         * Keeps the repeated values in wire order, duplicates and empty strings included; each
         * entry becomes its own field-8 record when written.
         */
        private com.google.protobuf.Internal.ProtobufList<String> tag_;
        /**
         * <code>repeated string tag = 8;</code>
         */
        public java.util.List<String>
        getTagList() {
            // Returns the stored list itself, not a copy. On a parsed or built message, that list
            // has been frozen by MAKE_IMMUTABLE, so attempts to modify it through this view fail
            // with UnsupportedOperationException.
            return tag_;
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        public int getTagCount() {
            // Zero for a message that carried no tag entries, because the empty default list stays
            // in place.
            return tag_.size();
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        public String getTag(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getTagCount() - 1.
            return tag_.get(index);
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        public com.google.protobuf.ByteString
        getTagBytes(int index) {
            // Encodes only the chosen element; the index rules are those of getTag.
            return com.google.protobuf.ByteString.copyFromUtf8(
                    tag_.get(index));
        }
        /**
         * Swaps a frozen list, including the shared empty default, for a modifiable copy before
         * any write. Without this, writes would throw on the default list.
         */
        private void ensureTagIsMutable() {
            if (!tag_.isModifiable()) {
                tag_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tag_);
            }
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        private void setTag(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureTagIsMutable();
            // Replaces an existing element only; index must already be within the list, or
            // List.set throws.
            tag_.set(index, value);
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        private void addTag(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureTagIsMutable();
            tag_.add(value);
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        private void addAllTag(
                Iterable<String> values) {
            ensureTagIsMutable();
            // Appends the elements of values in iteration order after the existing ones, so adding
            // ["c"] to ["a", "b"] gives ["a", "b", "c"].
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, tag_);
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        private void clearTag() {
            // Installs the shared empty list rather than clearing in place, so a list already
            // handed out through getTagList keeps its contents.
            tag_ = emptyProtobufList();
        }
        /**
         * <code>repeated string tag = 8;</code>
         */
        private void addTagBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The UTF-8 check runs before the list is touched, so rejected bytes neither copy nor
            // grow the list.
            checkByteStringIsUtf8(value);
            ensureTagIsMutable();
            tag_.add(value.toStringUtf8());
        }

        public static final int SCORE_FIELD_NUMBER = 9;
        /**
         * An int32 with no range check; a score of 0 is not written and reads back as 0 when
         * absent.
         */
        private int score_;
        /**
         * <code>optional int32 score = 9;</code>
         */
        public int getScore() {
            return score_;
        }
        /**
         * <code>optional int32 score = 9;</code>
         */
        private void setScore(int value) {

            score_ = value;
        }
        /**
         * <code>optional int32 score = 9;</code>
         */
        private void clearScore() {

            score_ = 0;
        }

        /**
         * Writes the singular fields as the other classes do, and writes tag entries between
         * comment and score, one record per element.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!orderId_.isEmpty()) {
                output.writeString(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                output.writeInt64(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                output.writeString(4, getTitle());
            }
            if (!nickName_.isEmpty()) {
                output.writeString(5, getNickName());
            }
            if (type_ != 0) {
                output.writeInt32(6, type_);
            }
            if (!comment_.isEmpty()) {
                output.writeString(7, getComment());
            }
            // Writes one field-8 record per element, even for empty strings, unlike the singular
            // string fields, which are skipped when empty. Example: ["", "x"] yields tag 66 with
            // length 0, then tag 66, length 1, 'x'.
            for (int i = 0; i < tag_.size(); i++) {
                output.writeString(8, tag_.get(i));
            }
            if (score_ != 0) {
                output.writeInt32(9, score_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!orderId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOrderId());
            }
            if (kugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, kugouId_);
            }
            if (starKugouId_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (!title_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getTitle());
            }
            if (!nickName_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getNickName());
            }
            if (type_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(6, type_);
            }
            if (!comment_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(7, getComment());
            }
            {
                // Counts the length prefix and UTF-8 bytes of each element without its tag; the
                // tags are added separately after the loop.
                int dataSize = 0;
                for (int i = 0; i < tag_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .computeStringSizeNoTag(tag_.get(i));
                }
                // Example: for ["a", "bc"] the loop gives (1 + 1) + (1 + 2) = 5, and the two
                // one-byte tags bring the total for the list to 7.
                size += dataSize;
                // Field 8's tag is (8 << 3) | 2 = 66, below 128, so each element costs exactly one
                // tag byte; hence the count is multiplied by 1.
                size += 1 * getTagList().size();
            }
            if (score_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(9, score_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ChallengeEvaluatePushMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeEvaluatePushMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Like the other overloads, this produces a message whose tag list is already frozen, so
         * the result cannot be changed through getTagList.
         */
        public static ChallengeEvaluatePushMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ChallengeEvaluatePushMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChallengeEvaluatePushMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeEvaluatePushMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeEvaluatePushMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeEvaluatePushMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChallengeEvaluatePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ChallengeEvaluatePushMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ChallengeEvaluatePushMsg prototype) {
            // The merge appends prototype's tag entries to the builder's empty list, giving the
            // builder its own copy of those entries in the same order.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ChallengeEvaluatePushMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChallengeEvaluatePushMsg, Builder> implements
                ChallengeEvaluatePushMsgOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChallengeEvaluatePushMsg();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The list is this class's only mutable field, so freezing it is what makes a
                    // finished message read-only; without it, getTagList would let callers alter a
                    // parsed message.
                    tag_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Handles eight singular fields with present flags and the list with
                    // visitList, which takes no flags because an empty list is its own default.
                    Visitor visitor = (Visitor) arg0;
                    ChallengeEvaluatePushMsg other = (ChallengeEvaluatePushMsg) arg1;
                    orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
                            !other.orderId_.isEmpty(), other.orderId_);
                    kugouId_ = visitor.visitLong(kugouId_ != 0L, kugouId_,
                            other.kugouId_ != 0L, other.kugouId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    nickName_ = visitor.visitString(!nickName_.isEmpty(), nickName_,
                            !other.nickName_.isEmpty(), other.nickName_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    comment_ = visitor.visitString(!comment_.isEmpty(), comment_,
                            !other.comment_.isEmpty(), other.comment_);
                    // Under the merge visitor, other's elements are appended after this one's
                    // rather than replacing them, so merging ["a"] into ["b"] leaves ["b", "a"].
                    tag_= visitor.visitList(tag_, other.tag_);
                    score_ = visitor.visitInt(score_ != 0, score_,
                            other.score_ != 0, other.score_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    orderId_ = s;
                                    break;
                                }
                                case 16: {

                                    kugouId_ = input.readInt64();
                                    break;
                                }
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    title_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    nickName_ = s;
                                    break;
                                }
                                case 48: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                // (7 << 3) | 2 = 58 selects comment; a second comment in the same
                                // input replaces the first.
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    comment_ = s;
                                    break;
                                }
                                // Each occurrence appends one string, so repeated tags build the
                                // list in wire order. The mutable copy is made here because a
                                // fresh instance starts with the frozen shared empty list.
                                case 66: {
                                    String s = input.readStringRequireUtf8();
                                    if (!tag_.isModifiable()) {
                                        tag_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(tag_);
                                    }
                                    tag_.add(s);
                                    break;
                                }
                                // (9 << 3) | 0 = 72 is score's tag here, the same value that means
                                // timeCount in the offer message and playTimeCount in the status
                                // message.
                                case 72: {

                                    score_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Any entries read before the error remain in the attached unfinished
                        // message's tag list.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Locks on this class alone; the other four classes create their parsers
                        // under their own locks.
                        synchronized (ChallengeEvaluatePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ChallengeEvaluatePushMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChallengeEvaluatePushMsg();
            // Runs the MAKE_IMMUTABLE case, which freezes the default's empty tag list before any
            // caller can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ChallengeEvaluatePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChallengeEvaluatePushMsg> PARSER;

        public static com.google.protobuf.Parser<ChallengeEvaluatePushMsg> parser() {
            // Returns the same parser the GET_PARSER case creates, so repeated calls share one
            // parser object.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Like the other accessor interfaces here, it adds no methods, so it does not expose the tag
     * list or score.
     */
    public interface ChallengeEvaluatePushMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }
}
