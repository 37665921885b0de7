/*
 * Holds five immutable message types for push payloads and converts each to and from the protobuf
 * binary wire format. Every type carries an order identifier string plus its own mix of long
 * identifiers, int codes and text fields. Encoding writes only fields that hold non-default
 * values, in ascending field-number order, and caches the computed size. Parsing always starts
 * from a shared DEFAULT_INSTANCE built in each type's static block and runs through dynamicMethod,
 * whose MERGE_FROM_STREAM branch maps wire tags back onto fields. Builders also start from that
 * default instance, and every setter and clearer is private to its message type.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Container with no state or behaviour of its own; it only groups the nested message types and
 * their OrBuilder interfaces under one outer name.
 */
public final class FxRoomDancePushMsg {

    /**
     * Shared read-side type for the message and its builder; it declares nothing beyond
     * MessageLiteOrBuilder, so callers holding this type get no field getters through it.
     */
    public interface OrderRefundPushMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with six fields: orderId_, kugouId_, starKugouId_, type_, userMsg_ and starMsg_. The
     * constructor is private, so instances come only from parsing, from the builder, or from
     * DEFAULT_INSTANCE.
     */
    public static final class OrderRefundPushMsg extends GeneratedMessageLite<OrderRefundPushMsg, OrderRefundPushMsg.OrderRefundPushMsgBuilder> implements OrderRefundPushMsgOrBuilder {
        /**
         * Field numbers used on the wire. A tag is the field number shifted left by three bits,
         * OR'd with the wire type, so TYPE_FIELD_NUMBER 4 as a varint gives tag 32, the value the
         * parse switch below matches.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int KUGOUID_FIELD_NUMBER = 2;
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 4;
        public static final int USERMSG_FIELD_NUMBER = 5;
        public static final int STARMSG_FIELD_NUMBER = 6;
        /**
         * Template instance with every field at its default. It is set once in the static block
         * and made immutable there, and each parseFrom overload and builder starts from it, so it
         * must exist before any parse runs.
         */
        private static final OrderRefundPushMsg DEFAULT_INSTANCE;
        /**
         * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a
         * fully built parser to other threads.
         */
        private static volatile Parser<OrderRefundPushMsg> PARSER;
        /**
         * String fields start non-null, so writeTo, getSerializedSize and VISIT can call isEmpty
         * without a null check; the setters keep this by rejecting null.
         */
        private String orderId_ = "";
        private long kugouId_;
        private long starKugouId_;
        private int type_;
        private String userMsg_ = "";
        private String starMsg_ = "";

        private OrderRefundPushMsg() {
        }

        public String getOrderId() {
            return this.orderId_;
        }

        /**
         * Encodes the current string as UTF-8 into a new ByteString on every call, so repeated
         * calls pay the encoding cost each time and never share one buffer.
         */
        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        /**
         * Null is rejected with a NullPointerException before the field changes, which keeps the
         * non-null rule the serializer depends on.
         */
        private void setOrderId(String value) {
            Objects.requireNonNull(value);
            this.orderId_ = value;
        }

        private void clearOrderId() {
            // Resets to the value DEFAULT_INSTANCE holds, which is the same value a fresh instance
            // starts with, so writeTo then omits field 1.
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        private void setOrderIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Bytes that are not valid UTF-8 make this call throw, so the field is left unchanged
            // and only decodable text is ever stored.
            checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        private void setKugouId(long value) {
            this.kugouId_ = value;
        }

        private void clearKugouId() {
            // Zero is the default, so after clearing, field 2 is left out of the encoded output
            // and getKugouId returns 0 just as for a message that never carried it.
            this.kugouId_ = 0L;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        private void setStarKugouId(long value) {
            this.starKugouId_ = value;
        }

        private void clearStarKugouId() {
            this.starKugouId_ = 0L;
        }

        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            // Any int is accepted, including negatives; see writeTo for how a negative value
            // changes the encoded length.
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public String getUserMsg() {
            return this.userMsg_;
        }

        public ByteString getUserMsgBytes() {
            return ByteString.copyFromUtf8(this.userMsg_);
        }

        private void setUserMsg(String value) {
            Objects.requireNonNull(value);
            this.userMsg_ = value;
        }

        private void clearUserMsg() {
            this.userMsg_ = getDefaultInstance().getUserMsg();
        }

        /**
         * Same UTF-8 check and null check as setOrderIdBytes, applied to userMsg_.
         */
        private void setUserMsgBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.userMsg_ = value.toStringUtf8();
        }

        public String getStarMsg() {
            return this.starMsg_;
        }

        public ByteString getStarMsgBytes() {
            return ByteString.copyFromUtf8(this.starMsg_);
        }

        private void setStarMsg(String value) {
            Objects.requireNonNull(value);
            this.starMsg_ = value;
        }

        private void clearStarMsg() {
            this.starMsg_ = getDefaultInstance().getStarMsg();
        }

        /**
         * Same UTF-8 check and null check as setOrderIdBytes, applied to starMsg_.
         */
        private void setStarMsgBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.starMsg_ = value.toStringUtf8();
        }

        /**
         * Writes each non-default field as tag plus value in field-number order 1 to 6. The
         * emptiness and zero tests here must match those in getSerializedSize exactly, because
         * callers size buffers and length prefixes from that method before writing.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.orderId_.isEmpty()) {
                output.writeString(1, this.getOrderId());
            }

            if (this.kugouId_ != 0L) {
                // Int64 values use a varint, so small positive ids are short, e.g. 300 takes two
                // bytes after the one-byte tag, while any negative value always takes ten bytes.
                output.writeInt64(2, this.kugouId_);
            }

            if (this.starKugouId_ != 0L) {
                output.writeInt64(3, this.starKugouId_);
            }

            if (this.type_ != 0) {
                // A negative type_ is sign-extended to 64 bits by the int32 varint encoding, so -1
                // costs ten value bytes plus the tag instead of one.
                output.writeInt32(4, this.type_);
            }

            if (!this.userMsg_.isEmpty()) {
                output.writeString(5, this.getUserMsg());
            }

            if (!this.starMsg_.isEmpty()) {
                output.writeString(6, this.getStarMsg());
            }

        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation; after that the stored
            // size is returned without re-reading the fields, so it stays correct only while the
            // fields are not changed after this call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.orderId_.isEmpty()) {
                    // A string costs tag, length varint and UTF-8 bytes: orderId_ "abc" gives 1 +
                    // 1 + 3 = 5 bytes, and a non-ASCII character adds two or more bytes rather
                    // than one.
                    size += CodedOutputStream.computeStringSize(1, this.getOrderId());
                }

                if (this.kugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.kugouId_);
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.starKugouId_);
                }

                if (this.type_ != 0) {
                    // Mirrors writeTo: with type_ = 2 this adds 1 tag byte + 1 value byte = 2, and
                    // with type_ = -1 it adds 1 + 10 = 11.
                    size += CodedOutputStream.computeInt32Size(4, this.type_);
                }

                if (!this.userMsg_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getUserMsg());
                }

                if (!this.starMsg_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, this.getStarMsg());
                }

                // Caches the sum so later calls, including those made while writing a
                // length-prefixed copy, skip the recount.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Each overload passes DEFAULT_INSTANCE as the template to the GeneratedMessageLite
         * helper, which builds a new instance, merges the input into it through dynamicMethod and
         * returns it; malformed input surfaces as InvalidProtocolBufferException.
         */
        public static OrderRefundPushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed along but never read by the MERGE_FROM_STREAM branch, since this
         * message declares no extension fields.
         */
        public static OrderRefundPushMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderRefundPushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderRefundPushMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads until the end of the stream, so the stream must contain this one message and
         * nothing after it.
         */
        public static OrderRefundPushMsg parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRefundPushMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, which lets several
         * messages be read one after another from the same stream.
         */
        public static OrderRefundPushMsg parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRefundPushMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Consumes from the current position of the coded stream until a zero tag or end-group tag
         * ends the loop in MERGE_FROM_STREAM.
         */
        public static OrderRefundPushMsg parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRefundPushMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder whose fields all start at their defaults because it is copied from
         * DEFAULT_INSTANCE.
         */
        public static OrderRefundPushMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from defaults and then merges the prototype, so every non-default field of the
         * prototype is copied while its default-valued fields stay at defaults.
         */
        public static OrderRefundPushMsgBuilder newBuilder(OrderRefundPushMsg prototype) {
            return ((OrderRefundPushMsgBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single dispatch point the protobuf runtime calls for instance creation, merging, parsing
         * and parser lookup; arg0 and arg1 mean different things per case, as cast at the top of
         * each branch.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OrderRefundPushMsg();
                // A non-null result means the message counts as initialized; returning
                // DEFAULT_INSTANCE always does that, since no field here is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing needs freezing because every field is a String or a primitive, so
                // returning null ends the call with no work.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OrderRefundPushMsgBuilder();
                // Applies a visitor across all six fields, each with a flag saying whether this
                // side and the other side hold non-default values. In a merge, a non-default field
                // of other replaces this one, while a default field of other leaves this one
                // unchanged: with kugouId_ 5 here, other 0 keeps 5 and other 7 gives 7.
                case VISIT:
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor)arg0;
                    OrderRefundPushMsg other = (OrderRefundPushMsg)arg1;
                    this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !other.orderId_.isEmpty(), other.orderId_);
                    this.kugouId_ = visitor.visitLong(this.kugouId_ != 0L, this.kugouId_, other.kugouId_ != 0L, other.kugouId_);
                    this.starKugouId_ = visitor.visitLong(this.starKugouId_ != 0L, this.starKugouId_, other.starKugouId_ != 0L, other.starKugouId_);
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.userMsg_ = visitor.visitString(!this.userMsg_.isEmpty(), this.userMsg_, !other.userMsg_.isEmpty(), other.userMsg_);
                    this.starMsg_ = visitor.visitString(!this.starMsg_.isEmpty(), this.starMsg_, !other.starMsg_.isEmpty(), other.starMsg_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Reads tags in a loop and assigns the matching field; if the same field appears
                // twice in the input, the later value replaces the earlier one.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            // readTag returns 0 once the input is used up, which the first case
                            // turns into the loop exit.
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, a length-delimited string;
                                // invalid UTF-8 makes readStringRequireUtf8 throw.
                                case 10:
                                    this.orderId_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 16 is field 2 with wire type 0, a varint; tag 24 below is
                                // field 3 the same way.
                                case 16:
                                    this.kugouId_ = input.readInt64();
                                    break;
                                case 24:
                                    this.starKugouId_ = input.readInt64();
                                    break;
                                case 32:
                                    this.type_ = input.readInt32();
                                    break;
                                // Tag 42 is field 5 with wire type 2; tag 50 below is field 6 with
                                // wire type 2.
                                case 42:
                                    this.userMsg_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.starMsg_ = input.readStringRequireUtf8();
                                    break;
                                // Any tag not listed, including a known field number sent with a
                                // different wire type, is skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Errors leave dynamicMethod as unchecked exceptions, with the partly
                            // filled message attached so the calling helper can unwrap and report
                            // what was read so far.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are rewrapped as InvalidProtocolBufferException
                            // so callers see one exception type, again carrying the partial
                            // message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // After the read loop ends, control falls into this case and leaves the switch, so
                // MERGE_FROM_STREAM returns DEFAULT_INSTANCE while the parsed values stay in this
                // instance.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronised read skips the lock once the
                    // parser exists, and the second check inside the lock stops two threads from
                    // each creating one.
                    if (PARSER == null) {
                        synchronized(OrderRefundPushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            // Reached by GET_DEFAULT_INSTANCE and by the fall-through from MERGE_FROM_STREAM.
            return DEFAULT_INSTANCE;
        }

        public static OrderRefundPushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch, so it returns the
         * same lazily created parser every time.
         */
        public static Parser<OrderRefundPushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs once at class load, before any static method above can be used, so parseFrom
            // and newBuilder never see a null template.
            DEFAULT_INSTANCE = new OrderRefundPushMsg();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder with no field setters of its own; its constructor is private and reached through
         * the NEW_BUILDER case, and it starts from DEFAULT_INSTANCE.
         */
        public static final class OrderRefundPushMsgBuilder extends Builder<OrderRefundPushMsg, OrderRefundPushMsgBuilder> implements OrderRefundPushMsgOrBuilder {
            private OrderRefundPushMsgBuilder() {
                super(OrderRefundPushMsg.DEFAULT_INSTANCE);
            }
        }
    }

    public interface OrderStatusChangePushMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with eleven fields covering an order, two long identifiers, nickName_, userLogo_,
     * status_ and type_ codes, remark_, rewardCoin_, richLevel_ and userId_. Field numbers run 1
     * to 11 with no gaps and match declaration order.
     */
    public static final class OrderStatusChangePushMsg extends GeneratedMessageLite<OrderStatusChangePushMsg, OrderStatusChangePushMsg.OrderStatusChangePushMsgBuilder> implements OrderStatusChangePushMsgOrBuilder {
        /**
         * Field numbers used on the wire; the parse switch matches tag = number << 3 | wire type,
         * e.g. REMARK_FIELD_NUMBER 8 as a string gives 66 and USERID_FIELD_NUMBER 11 as a varint
         * gives 88.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int KUGOUID_FIELD_NUMBER = 2;
        public static final int NICKNAME_FIELD_NUMBER = 3;
        public static final int USERLOGO_FIELD_NUMBER = 4;
        public static final int STARKUGOUID_FIELD_NUMBER = 5;
        public static final int STATUS_FIELD_NUMBER = 6;
        public static final int TYPE_FIELD_NUMBER = 7;
        public static final int REMARK_FIELD_NUMBER = 8;
        public static final int REWARDCOIN_FIELD_NUMBER = 9;
        public static final int RICHLEVEL_FIELD_NUMBER = 10;
        public static final int USERID_FIELD_NUMBER = 11;
        /**
         * Template with all eleven fields at their defaults; the static block makes it immutable,
         * and every parse and builder starts from it.
         */
        private static final OrderStatusChangePushMsg DEFAULT_INSTANCE;
        /**
         * Volatile so the double-checked lock in GET_PARSER hands other threads a completely built
         * parser.
         */
        private static volatile Parser<OrderStatusChangePushMsg> PARSER;
        /**
         * All four string fields start non-null, a rule the private setters keep by rejecting null
         * and on which the isEmpty tests in writeTo depend.
         */
        private String orderId_ = "";
        private long kugouId_;
        private String nickName_ = "";
        private String userLogo_ = "";
        private long starKugouId_;
        private int status_;
        private int type_;
        private String remark_ = "";
        private long rewardCoin_;
        private int richLevel_;
        private long userId_;

        private OrderStatusChangePushMsg() {
        }

        public String getOrderId() {
            return this.orderId_;
        }

        /**
         * Fresh UTF-8 encoding on every call; a string such as "é" turns into two bytes here.
         */
        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        private void setOrderId(String value) {
            Objects.requireNonNull(value);
            this.orderId_ = value;
        }

        private void clearOrderId() {
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        /**
         * Throws on bytes that are not valid UTF-8, leaving orderId_ unchanged; the same check
         * guards every *Bytes setter in this class.
         */
        private void setOrderIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        private void setKugouId(long value) {
            this.kugouId_ = value;
        }

        private void clearKugouId() {
            this.kugouId_ = 0L;
        }

        public String getNickName() {
            return this.nickName_;
        }

        /**
         * UTF-8 bytes of nickName_, encoded anew on each call.
         */
        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        private void setNickName(String value) {
            Objects.requireNonNull(value);
            this.nickName_ = value;
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        /**
         * Null and UTF-8 checks run before assignment, so a rejected input never half-updates
         * nickName_.
         */
        private void setNickNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.nickName_ = value.toStringUtf8();
        }

        public String getUserLogo() {
            return this.userLogo_;
        }

        public ByteString getUserLogoBytes() {
            return ByteString.copyFromUtf8(this.userLogo_);
        }

        private void setUserLogo(String value) {
            Objects.requireNonNull(value);
            this.userLogo_ = value;
        }

        private void clearUserLogo() {
            this.userLogo_ = getDefaultInstance().getUserLogo();
        }

        /**
         * Same checks as the other *Bytes setters, applied to userLogo_.
         */
        private void setUserLogoBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.userLogo_ = value.toStringUtf8();
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        private void setStarKugouId(long value) {
            this.starKugouId_ = value;
        }

        private void clearStarKugouId() {
            this.starKugouId_ = 0L;
        }

        /**
         * Returns 0 when field 6 was absent from the input, the same as when it was sent as 0,
         * since a zero value is never written.
         */
        public int getStatus() {
            return this.status_;
        }

        private void setStatus(int value) {
            this.status_ = value;
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public String getRemark() {
            return this.remark_;
        }

        public ByteString getRemarkBytes() {
            return ByteString.copyFromUtf8(this.remark_);
        }

        private void setRemark(String value) {
            Objects.requireNonNull(value);
            this.remark_ = value;
        }

        private void clearRemark() {
            this.remark_ = getDefaultInstance().getRemark();
        }

        /**
         * Same checks as the other *Bytes setters, applied to remark_.
         */
        private void setRemarkBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.remark_ = value.toStringUtf8();
        }

        /**
         * Zero means either an explicit 0 or an absent field 9; the encoding cannot tell them
         * apart.
         */
        public long getRewardCoin() {
            return this.rewardCoin_;
        }

        private void setRewardCoin(long value) {
            this.rewardCoin_ = value;
        }

        private void clearRewardCoin() {
            this.rewardCoin_ = 0L;
        }

        public int getRichLevel() {
            return this.richLevel_;
        }

        private void setRichLevel(int value) {
            this.richLevel_ = value;
        }

        private void clearRichLevel() {
            this.richLevel_ = 0;
        }

        public long getUserId() {
            return this.userId_;
        }

        private void setUserId(long value) {
            this.userId_ = value;
        }

        private void clearUserId() {
            this.userId_ = 0L;
        }

        /**
         * Writes up to eleven fields in number order 1 to 11, skipping zeros and empty strings;
         * each test here matches its counterpart in getSerializedSize so the written length equals
         * the computed size.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.orderId_.isEmpty()) {
                output.writeString(1, this.getOrderId());
            }

            if (this.kugouId_ != 0L) {
                output.writeInt64(2, this.kugouId_);
            }

            if (!this.nickName_.isEmpty()) {
                output.writeString(3, this.getNickName());
            }

            if (!this.userLogo_.isEmpty()) {
                output.writeString(4, this.getUserLogo());
            }

            if (this.starKugouId_ != 0L) {
                output.writeInt64(5, this.starKugouId_);
            }

            if (this.status_ != 0) {
                // status_ and type_ are int32 varints: values 0 to 127 take one byte after the
                // tag, and any negative value takes ten.
                output.writeInt32(6, this.status_);
            }

            if (this.type_ != 0) {
                output.writeInt32(7, this.type_);
            }

            if (!this.remark_.isEmpty()) {
                output.writeString(8, this.getRemark());
            }

            if (this.rewardCoin_ != 0L) {
                // rewardCoin_ of 1000 encodes as a two-byte varint after the one-byte tag, three
                // bytes in all.
                output.writeInt64(9, this.rewardCoin_);
            }

            if (this.richLevel_ != 0) {
                output.writeInt32(10, this.richLevel_);
            }

            if (this.userId_ != 0L) {
                // Field 11 still fits a one-byte tag, since 11 << 3 = 88 is below 128; field
                // numbers from 16 upward would need two tag bytes.
                output.writeInt64(11, this.userId_);
            }

        }

        /**
         * Returns the cached size when memoizedSerializedSize is not -1; otherwise sums all
         * non-default fields once and stores the result.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.orderId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, this.getOrderId());
                }

                if (this.kugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.kugouId_);
                }

                if (!this.nickName_.isEmpty()) {
                    // Worked case: nickName_ "ab" adds 1 tag + 1 length + 2 bytes = 4, and an
                    // empty nickName_ adds nothing.
                    size += CodedOutputStream.computeStringSize(3, this.getNickName());
                }

                if (!this.userLogo_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getUserLogo());
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.starKugouId_);
                }

                if (this.status_ != 0) {
                    // status_ -1 adds 1 + 10 = 11 bytes, while status_ 3 adds only 2.
                    size += CodedOutputStream.computeInt32Size(6, this.status_);
                }

                if (this.type_ != 0) {
                    size += CodedOutputStream.computeInt32Size(7, this.type_);
                }

                if (!this.remark_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(8, this.getRemark());
                }

                if (this.rewardCoin_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(9, this.rewardCoin_);
                }

                if (this.richLevel_ != 0) {
                    size += CodedOutputStream.computeInt32Size(10, this.richLevel_);
                }

                if (this.userId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(11, this.userId_);
                }

                // Stored so repeated size queries, for example from a length-prefixed write, avoid
                // recounting eleven fields.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Builds a new message from the bytes through the shared template; input with unknown
         * field numbers still parses, those fields being skipped.
         */
        public static OrderStatusChangePushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderStatusChangePushMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderStatusChangePushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderStatusChangePushMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderStatusChangePushMsg parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderStatusChangePushMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message body, so several of these messages can be
         * read back-to-back from one stream.
         */
        public static OrderStatusChangePushMsg parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderStatusChangePushMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OrderStatusChangePushMsg parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderStatusChangePushMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Fresh builder with every field at its default value.
         */
        public static OrderStatusChangePushMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the prototype's non-default fields; a zero status_ in the prototype leaves
         * the builder's status_ at its own default.
         */
        public static OrderStatusChangePushMsgBuilder newBuilder(OrderStatusChangePushMsg prototype) {
            return ((OrderStatusChangePushMsgBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Runtime dispatch for this type; arg0 and arg1 are cast per case, and only VISIT and
         * MERGE_FROM_STREAM touch the instance's fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OrderStatusChangePushMsg();
                // Returning any non-null object reports the message as initialized; there are no
                // required fields to check.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OrderStatusChangePushMsgBuilder();
                // Visits all eleven fields with has-value flags; in a merge, other's non-default
                // values win field by field, so a message carrying only remark_ can be merged in
                // without wiping the order fields already here.
                case VISIT:
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor)arg0;
                    OrderStatusChangePushMsg other = (OrderStatusChangePushMsg)arg1;
                    this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !other.orderId_.isEmpty(), other.orderId_);
                    this.kugouId_ = visitor.visitLong(this.kugouId_ != 0L, this.kugouId_, other.kugouId_ != 0L, other.kugouId_);
                    this.nickName_ = visitor.visitString(!this.nickName_.isEmpty(), this.nickName_, !other.nickName_.isEmpty(), other.nickName_);
                    this.userLogo_ = visitor.visitString(!this.userLogo_.isEmpty(), this.userLogo_, !other.userLogo_.isEmpty(), other.userLogo_);
                    this.starKugouId_ = visitor.visitLong(this.starKugouId_ != 0L, this.starKugouId_, other.starKugouId_ != 0L, other.starKugouId_);
                    this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                    this.rewardCoin_ = visitor.visitLong(this.rewardCoin_ != 0L, this.rewardCoin_, other.rewardCoin_ != 0L, other.rewardCoin_);
                    this.richLevel_ = visitor.visitInt(this.richLevel_ != 0, this.richLevel_, other.richLevel_ != 0, other.richLevel_);
                    this.userId_ = visitor.visitLong(this.userId_ != 0L, this.userId_, other.userId_ != 0L, other.userId_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Consumes tags until end of input, assigning each known field; a later duplicate
                // of a field overwrites the earlier value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            // A zero tag marks end of input and stops the loop through the first
                            // case.
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.orderId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    this.kugouId_ = input.readInt64();
                                    break;
                                // Tag 26 is field 3, nickName_, as a length-delimited string; tag
                                // 34 below is field 4, userLogo_.
                                case 26:
                                    this.nickName_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.userLogo_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 40 is field 5 as a varint; 48, 56, 72, 80 and 88 follow the
                                // same rule for fields 6, 7, 9, 10 and 11.
                                case 40:
                                    this.starKugouId_ = input.readInt64();
                                    break;
                                case 48:
                                    this.status_ = input.readInt32();
                                    break;
                                case 56:
                                    this.type_ = input.readInt32();
                                    break;
                                // Tag 66 is field 8, remark_, length-delimited; invalid UTF-8
                                // throws out of readStringRequireUtf8.
                                case 66:
                                    this.remark_ = input.readStringRequireUtf8();
                                    break;
                                case 72:
                                    this.rewardCoin_ = input.readInt64();
                                    break;
                                case 80:
                                    this.richLevel_ = input.readInt32();
                                    break;
                                case 88:
                                    this.userId_ = input.readInt64();
                                    break;
                                // Unrecognised tags are skipped so newer senders with extra fields
                                // still parse; an end-group tag makes skipField return false and
                                // ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly parsed message and rethrows unchecked so it can
                            // pass out of dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Converts a plain IOException into InvalidProtocolBufferException
                            // carrying the same message text and the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // The read loop falls through to here and breaks out of the switch, so the method
                // returns DEFAULT_INSTANCE after a stream merge.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Creates the parser at most once; the first unlocked null check keeps later
                    // calls from taking the lock.
                    if (PARSER == null) {
                        synchronized(OrderStatusChangePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            // Shared return for GET_DEFAULT_INSTANCE and the finished MERGE_FROM_STREAM.
            return DEFAULT_INSTANCE;
        }

        public static OrderStatusChangePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Always returns the single parser held in PARSER, created on first use.
         */
        public static Parser<OrderStatusChangePushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Class-load initialisation of the template; it must run before parseFrom or
            // newBuilder can work.
            DEFAULT_INSTANCE = new OrderStatusChangePushMsg();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder with only the inherited Builder methods; created via NEW_BUILDER and seeded from
         * DEFAULT_INSTANCE.
         */
        public static final class OrderStatusChangePushMsgBuilder extends Builder<OrderStatusChangePushMsg, OrderStatusChangePushMsgBuilder> implements OrderStatusChangePushMsgOrBuilder {
            private OrderStatusChangePushMsgBuilder() {
                super(OrderStatusChangePushMsg.DEFAULT_INSTANCE);
            }
        }
    }

    public interface OrderCreatePushMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with seven fields: orderId_, kugouId_, starKugouId_, remark_, rewardCoin_,
     * richLevel_ and nickName_, numbered 1 to 7. Here nickName_ is field 7 and starKugouId_ field
     * 3, so these numbers differ from those in OrderStatusChangePushMsg.
     */
    public static final class OrderCreatePushMsg extends GeneratedMessageLite<OrderCreatePushMsg, OrderCreatePushMsg.OrderCreatePushMsgBuilder> implements OrderCreatePushMsgOrBuilder {
        /**
         * Wire field numbers; NICKNAME_FIELD_NUMBER 7 as a string gives tag 58 and
         * RICHLEVEL_FIELD_NUMBER 6 as a varint gives 48.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int KUGOUID_FIELD_NUMBER = 2;
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        public static final int REMARK_FIELD_NUMBER = 4;
        public static final int REWARDCOIN_FIELD_NUMBER = 5;
        public static final int RICHLEVEL_FIELD_NUMBER = 6;
        public static final int NICKNAME_FIELD_NUMBER = 7;
        /**
         * Immutable all-default template used by every parse and builder of this type.
         */
        private static final OrderCreatePushMsg DEFAULT_INSTANCE;
        /**
         * Volatile for the double-checked lock in GET_PARSER.
         */
        private static volatile Parser<OrderCreatePushMsg> PARSER;
        /**
         * Non-null string defaults, kept non-null by the setters, so the isEmpty checks never
         * throw.
         */
        private String orderId_ = "";
        private long kugouId_;
        private long starKugouId_;
        private String remark_ = "";
        private long rewardCoin_;
        private int richLevel_;
        private String nickName_ = "";

        private OrderCreatePushMsg() {
        }

        public String getOrderId() {
            return this.orderId_;
        }

        /**
         * Encodes orderId_ as UTF-8 into a new ByteString per call.
         */
        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        private void setOrderId(String value) {
            Objects.requireNonNull(value);
            this.orderId_ = value;
        }

        private void clearOrderId() {
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        /**
         * Throws for null or non-UTF-8 bytes before assigning, leaving orderId_ as it was.
         */
        private void setOrderIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        private void setKugouId(long value) {
            this.kugouId_ = value;
        }

        private void clearKugouId() {
            this.kugouId_ = 0L;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        private void setStarKugouId(long value) {
            this.starKugouId_ = value;
        }

        private void clearStarKugouId() {
            this.starKugouId_ = 0L;
        }

        public String getRemark() {
            return this.remark_;
        }

        /**
         * UTF-8 bytes of remark_, newly encoded on each call.
         */
        public ByteString getRemarkBytes() {
            return ByteString.copyFromUtf8(this.remark_);
        }

        private void setRemark(String value) {
            Objects.requireNonNull(value);
            this.remark_ = value;
        }

        private void clearRemark() {
            this.remark_ = getDefaultInstance().getRemark();
        }

        /**
         * Same null and UTF-8 checks as setOrderIdBytes, applied to remark_.
         */
        private void setRemarkBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.remark_ = value.toStringUtf8();
        }

        public long getRewardCoin() {
            return this.rewardCoin_;
        }

        private void setRewardCoin(long value) {
            this.rewardCoin_ = value;
        }

        private void clearRewardCoin() {
            this.rewardCoin_ = 0L;
        }

        /**
         * Returns 0 for both an explicit zero and an absent field 6.
         */
        public int getRichLevel() {
            return this.richLevel_;
        }

        private void setRichLevel(int value) {
            this.richLevel_ = value;
        }

        private void clearRichLevel() {
            this.richLevel_ = 0;
        }

        public String getNickName() {
            return this.nickName_;
        }

        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        private void setNickName(String value) {
            Objects.requireNonNull(value);
            this.nickName_ = value;
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        /**
         * Same null and UTF-8 checks, applied to nickName_.
         */
        private void setNickNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.nickName_ = value.toStringUtf8();
        }

        /**
         * Writes non-default fields in number order 1 to 7; field 7 comes last even though
         * nickName_ is a string like field 4.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.orderId_.isEmpty()) {
                output.writeString(1, this.getOrderId());
            }

            if (this.kugouId_ != 0L) {
                output.writeInt64(2, this.kugouId_);
            }

            if (this.starKugouId_ != 0L) {
                output.writeInt64(3, this.starKugouId_);
            }

            if (!this.remark_.isEmpty()) {
                output.writeString(4, this.getRemark());
            }

            if (this.rewardCoin_ != 0L) {
                // Negative rewardCoin_ costs ten varint bytes; 0 is not written at all.
                output.writeInt64(5, this.rewardCoin_);
            }

            if (this.richLevel_ != 0) {
                // richLevel_ is an int32 varint; 10 takes one byte, -10 takes ten.
                output.writeInt32(6, this.richLevel_);
            }

            if (!this.nickName_.isEmpty()) {
                output.writeString(7, this.getNickName());
            }

        }

        /**
         * Uses the cached size when it is set; otherwise sums the same fields, under the same
         * conditions, as writeTo.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.orderId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, this.getOrderId());
                }

                if (this.kugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.kugouId_);
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.starKugouId_);
                }

                if (!this.remark_.isEmpty()) {
                    // remark_ "hi" adds 1 tag + 1 length + 2 = 4 bytes.
                    size += CodedOutputStream.computeStringSize(4, this.getRemark());
                }

                if (this.rewardCoin_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.rewardCoin_);
                }

                if (this.richLevel_ != 0) {
                    size += CodedOutputStream.computeInt32Size(6, this.richLevel_);
                }

                if (!this.nickName_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getNickName());
                }

                // Caches the total; a message with every field at default gets size 0 and encodes
                // to no bytes.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Parses by merging the bytes into a new instance through the shared template; zero-length
         * input yields a message with all defaults.
         */
        public static OrderCreatePushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderCreatePushMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderCreatePushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderCreatePushMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderCreatePushMsg parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderCreatePushMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads the varint length first, then the message body of that length.
         */
        public static OrderCreatePushMsg parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderCreatePushMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OrderCreatePushMsg parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderCreatePushMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder seeded from the all-default template.
         */
        public static OrderCreatePushMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a default builder.
         */
        public static OrderCreatePushMsgBuilder newBuilder(OrderCreatePushMsg prototype) {
            return ((OrderCreatePushMsgBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Runtime dispatch; only VISIT and MERGE_FROM_STREAM change this instance's fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OrderCreatePushMsg();
                // Always initialized, since the type has no required fields.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Strings and primitives need no freezing, so nothing is done.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OrderCreatePushMsgBuilder();
                // Field-by-field visit; when merging, other's non-default values replace this
                // one's, and other's zeros and empty strings change nothing, so richLevel_ 3 here
                // survives a merge with other.richLevel_ 0.
                case VISIT:
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor)arg0;
                    OrderCreatePushMsg other = (OrderCreatePushMsg)arg1;
                    this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !other.orderId_.isEmpty(), other.orderId_);
                    this.kugouId_ = visitor.visitLong(this.kugouId_ != 0L, this.kugouId_, other.kugouId_ != 0L, other.kugouId_);
                    this.starKugouId_ = visitor.visitLong(this.starKugouId_ != 0L, this.starKugouId_, other.starKugouId_ != 0L, other.starKugouId_);
                    this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                    this.rewardCoin_ = visitor.visitLong(this.rewardCoin_ != 0L, this.rewardCoin_, other.rewardCoin_ != 0L, other.rewardCoin_);
                    this.richLevel_ = visitor.visitInt(this.richLevel_ != 0, this.richLevel_, other.richLevel_ != 0, other.richLevel_);
                    this.nickName_ = visitor.visitString(!this.nickName_.isEmpty(), this.nickName_, !other.nickName_.isEmpty(), other.nickName_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Reads tags until a zero tag or end-group tag; each known tag assigns its field,
                // so a repeated field keeps its last value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the order id, as a UTF-8 string.
                                case 10:
                                    this.orderId_ = input.readStringRequireUtf8();
                                    break;
                                case 16:
                                    this.kugouId_ = input.readInt64();
                                    break;
                                // Tag 24 is field 3 as a varint; tag 34 below is field 4, remark_,
                                // length-delimited.
                                case 24:
                                    this.starKugouId_ = input.readInt64();
                                    break;
                                case 34:
                                    this.remark_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 40 is field 5 and tag 48 field 6, both varints.
                                case 40:
                                    this.rewardCoin_ = input.readInt64();
                                    break;
                                case 48:
                                    this.richLevel_ = input.readInt32();
                                    break;
                                // Tag 58 is field 7, nickName_, length-delimited.
                                case 58:
                                    this.nickName_ = input.readStringRequireUtf8();
                                    break;
                                // Skips fields this type does not know; ends the loop on an
                                // end-group tag.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrows unchecked with the partial message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Wraps a plain IOException as InvalidProtocolBufferException carrying
                            // the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Falls through from the read loop, so a stream merge returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazily builds one parser; the inner check stops duplicate creation under
                    // contention.
                    if (PARSER == null) {
                        synchronized(OrderCreatePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            // Return value for GET_DEFAULT_INSTANCE and the completed stream merge.
            return DEFAULT_INSTANCE;
        }

        public static OrderCreatePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OrderCreatePushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Builds and freezes the template at class load, before any parse can run.
            DEFAULT_INSTANCE = new OrderCreatePushMsg();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder without field setters, created by NEW_BUILDER and seeded from DEFAULT_INSTANCE.
         */
        public static final class OrderCreatePushMsgBuilder extends Builder<OrderCreatePushMsg, OrderCreatePushMsgBuilder> implements OrderCreatePushMsgOrBuilder {
            private OrderCreatePushMsgBuilder() {
                super(OrderCreatePushMsg.DEFAULT_INSTANCE);
            }
        }
    }

    public interface OrderRemindWaitPushMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Smallest message here: five fields, orderId_, kugouId_, starKugouId_, remark_ and
     * rewardCoin_, numbered 1 to 5 with the same numbers OrderCreatePushMsg uses for those five.
     */
    public static final class OrderRemindWaitPushMsg extends GeneratedMessageLite<OrderRemindWaitPushMsg, OrderRemindWaitPushMsg.OrderRemindWaitPushMsgBuilder> implements OrderRemindWaitPushMsgOrBuilder {
        /**
         * Field numbers; with the same numbers and wire types as the first five fields of
         * OrderCreatePushMsg, bytes from that message parse here with fields 6 and 7 skipped.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int KUGOUID_FIELD_NUMBER = 2;
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        public static final int REMARK_FIELD_NUMBER = 4;
        public static final int REWARDCOIN_FIELD_NUMBER = 5;
        /**
         * Frozen all-default template used by every parse and builder of this type.
         */
        private static final OrderRemindWaitPushMsg DEFAULT_INSTANCE;
        /**
         * Volatile for double-checked lazy creation in GET_PARSER.
         */
        private static volatile Parser<OrderRemindWaitPushMsg> PARSER;
        /**
         * Strings start non-null and the setters keep them so.
         */
        private String orderId_ = "";
        private long kugouId_;
        private long starKugouId_;
        private String remark_ = "";
        private long rewardCoin_;

        private OrderRemindWaitPushMsg() {
        }

        public String getOrderId() {
            return this.orderId_;
        }

        /**
         * New UTF-8 ByteString per call.
         */
        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        private void setOrderId(String value) {
            Objects.requireNonNull(value);
            this.orderId_ = value;
        }

        private void clearOrderId() {
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        /**
         * Rejects null and invalid UTF-8 before touching orderId_.
         */
        private void setOrderIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        private void setKugouId(long value) {
            this.kugouId_ = value;
        }

        private void clearKugouId() {
            this.kugouId_ = 0L;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        private void setStarKugouId(long value) {
            this.starKugouId_ = value;
        }

        private void clearStarKugouId() {
            this.starKugouId_ = 0L;
        }

        public String getRemark() {
            return this.remark_;
        }

        public ByteString getRemarkBytes() {
            return ByteString.copyFromUtf8(this.remark_);
        }

        private void setRemark(String value) {
            Objects.requireNonNull(value);
            this.remark_ = value;
        }

        private void clearRemark() {
            this.remark_ = getDefaultInstance().getRemark();
        }

        /**
         * Same checks, applied to remark_.
         */
        private void setRemarkBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.remark_ = value.toStringUtf8();
        }

        public long getRewardCoin() {
            return this.rewardCoin_;
        }

        private void setRewardCoin(long value) {
            this.rewardCoin_ = value;
        }

        private void clearRewardCoin() {
            this.rewardCoin_ = 0L;
        }

        /**
         * Writes non-default fields 1 to 5 in order; the tests match getSerializedSize one for
         * one.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.orderId_.isEmpty()) {
                output.writeString(1, this.getOrderId());
            }

            if (this.kugouId_ != 0L) {
                output.writeInt64(2, this.kugouId_);
            }

            if (this.starKugouId_ != 0L) {
                output.writeInt64(3, this.starKugouId_);
            }

            if (!this.remark_.isEmpty()) {
                output.writeString(4, this.getRemark());
            }

            if (this.rewardCoin_ != 0L) {
                // rewardCoin_ 0 is omitted; 1 costs 2 bytes with its tag.
                output.writeInt64(5, this.rewardCoin_);
            }

        }

        /**
         * Returns the cached size if set; otherwise totals the non-default fields and caches the
         * result.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.orderId_.isEmpty()) {
                    // orderId_ of 20 ASCII characters adds 1 tag + 1 length + 20 = 22 bytes; at
                    // 128 bytes or more the length varint needs two bytes.
                    size += CodedOutputStream.computeStringSize(1, this.getOrderId());
                }

                if (this.kugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.kugouId_);
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.starKugouId_);
                }

                if (!this.remark_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getRemark());
                }

                if (this.rewardCoin_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.rewardCoin_);
                }

                // Caches the sum; later changes to fields are not reflected once this is set.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Merges the bytes into a new instance through the shared template and returns it.
         */
        public static OrderRemindWaitPushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderRemindWaitPushMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderRemindWaitPushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderRemindWaitPushMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderRemindWaitPushMsg parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRemindWaitPushMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint byte count before the body.
         */
        public static OrderRemindWaitPushMsg parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRemindWaitPushMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OrderRemindWaitPushMsg parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderRemindWaitPushMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder holding default values in every field.
         */
        public static OrderRemindWaitPushMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder with the prototype's non-default fields merged into defaults.
         */
        public static OrderRemindWaitPushMsgBuilder newBuilder(OrderRemindWaitPushMsg prototype) {
            return ((OrderRemindWaitPushMsgBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Runtime dispatch for this type; arg0 and arg1 are cast per case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OrderRemindWaitPushMsg();
                // No required fields, so a non-null return always marks the message initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze for String and primitive fields.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OrderRemindWaitPushMsgBuilder();
                // Visits five fields; a merge copies only other's non-default values, so a zero
                // rewardCoin_ in other leaves this one's as it was.
                case VISIT:
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor)arg0;
                    OrderRemindWaitPushMsg other = (OrderRemindWaitPushMsg)arg1;
                    this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !other.orderId_.isEmpty(), other.orderId_);
                    this.kugouId_ = visitor.visitLong(this.kugouId_ != 0L, this.kugouId_, other.kugouId_ != 0L, other.kugouId_);
                    this.starKugouId_ = visitor.visitLong(this.starKugouId_ != 0L, this.starKugouId_, other.starKugouId_ != 0L, other.starKugouId_);
                    this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                    this.rewardCoin_ = visitor.visitLong(this.rewardCoin_ != 0L, this.rewardCoin_, other.rewardCoin_ != 0L, other.rewardCoin_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Reads tags until end; the last occurrence of a field wins.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, a UTF-8 string.
                                case 10:
                                    this.orderId_ = input.readStringRequireUtf8();
                                    break;
                                // Tags 16 and 24 are fields 2 and 3 as varints.
                                case 16:
                                    this.kugouId_ = input.readInt64();
                                    break;
                                case 24:
                                    this.starKugouId_ = input.readInt64();
                                    break;
                                // Tag 34 is field 4, remark_; tag 40 below is field 5 as a varint.
                                case 34:
                                    this.remark_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    this.rewardCoin_ = input.readInt64();
                                    break;
                                // Unknown tags are skipped; an end-group tag ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrown unchecked with the partial message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain IOException wrapped as InvalidProtocolBufferException with the
                            // partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Reached by fall-through after parsing; the switch then returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Creates the parser once under the class lock, with an unlocked fast path
                    // afterwards.
                    if (PARSER == null) {
                        synchronized(OrderRemindWaitPushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            // Shared return for GET_DEFAULT_INSTANCE and the finished stream merge.
            return DEFAULT_INSTANCE;
        }

        public static OrderRemindWaitPushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OrderRemindWaitPushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Class-load creation and freezing of the template.
            DEFAULT_INSTANCE = new OrderRemindWaitPushMsg();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder seeded from DEFAULT_INSTANCE, reached via NEW_BUILDER.
         */
        public static final class OrderRemindWaitPushMsgBuilder extends Builder<OrderRemindWaitPushMsg, OrderRemindWaitPushMsgBuilder> implements OrderRemindWaitPushMsgOrBuilder {
            private OrderRemindWaitPushMsgBuilder() {
                super(OrderRemindWaitPushMsg.DEFAULT_INSTANCE);
            }
        }
    }

    public interface OrderScorePushMsgOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Message with six fields: orderId_, kugouId_, starKugouId_, nickName_, score_ and remark_.
     * Field number 4 is not used, so its numbers run 1, 2, 3, 5, 6, 7.
     */
    public static final class OrderScorePushMsg extends GeneratedMessageLite<OrderScorePushMsg, OrderScorePushMsg.OrderScorePushMsgBuilder> implements OrderScorePushMsgOrBuilder {
        /**
         * Field numbers; nickName_ is 5, giving string tag 42, and score_ is 6, giving varint tag
         * 48. Nothing maps to field 4, so its tag 34 lands in the default branch and is skipped.
         */
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int KUGOUID_FIELD_NUMBER = 2;
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        public static final int NICKNAME_FIELD_NUMBER = 5;
        public static final int SCORE_FIELD_NUMBER = 6;
        public static final int REMARK_FIELD_NUMBER = 7;
        /**
         * Frozen template all parses and builders of this type start from.
         */
        private static final OrderScorePushMsg DEFAULT_INSTANCE;
        /**
         * Volatile for the lazy, double-checked parser creation.
         */
        private static volatile Parser<OrderScorePushMsg> PARSER;
        /**
         * Non-null string defaults relied on by the isEmpty tests.
         */
        private String orderId_ = "";
        private long kugouId_;
        private long starKugouId_;
        private String nickName_ = "";
        private int score_;
        private String remark_ = "";

        private OrderScorePushMsg() {
        }

        public String getOrderId() {
            return this.orderId_;
        }

        /**
         * Fresh UTF-8 encoding on every call.
         */
        public ByteString getOrderIdBytes() {
            return ByteString.copyFromUtf8(this.orderId_);
        }

        private void setOrderId(String value) {
            Objects.requireNonNull(value);
            this.orderId_ = value;
        }

        private void clearOrderId() {
            this.orderId_ = getDefaultInstance().getOrderId();
        }

        /**
         * Throws for null or non-UTF-8 input without changing orderId_.
         */
        private void setOrderIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.orderId_ = value.toStringUtf8();
        }

        public long getKugouId() {
            return this.kugouId_;
        }

        private void setKugouId(long value) {
            this.kugouId_ = value;
        }

        private void clearKugouId() {
            this.kugouId_ = 0L;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        private void setStarKugouId(long value) {
            this.starKugouId_ = value;
        }

        private void clearStarKugouId() {
            this.starKugouId_ = 0L;
        }

        public String getNickName() {
            return this.nickName_;
        }

        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        private void setNickName(String value) {
            Objects.requireNonNull(value);
            this.nickName_ = value;
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        /**
         * Same checks, applied to nickName_.
         */
        private void setNickNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.nickName_ = value.toStringUtf8();
        }

        /**
         * Returns 0 both for a score of zero and for a message without field 6.
         */
        public int getScore() {
            return this.score_;
        }

        private void setScore(int value) {
            // Any int is stored; a negative score encodes as a ten-byte varint.
            this.score_ = value;
        }

        private void clearScore() {
            this.score_ = 0;
        }

        public String getRemark() {
            return this.remark_;
        }

        public ByteString getRemarkBytes() {
            return ByteString.copyFromUtf8(this.remark_);
        }

        private void setRemark(String value) {
            Objects.requireNonNull(value);
            this.remark_ = value;
        }

        private void clearRemark() {
            this.remark_ = getDefaultInstance().getRemark();
        }

        /**
         * Same checks, applied to remark_.
         */
        private void setRemarkBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.remark_ = value.toStringUtf8();
        }

        /**
         * Writes non-default fields in order 1, 2, 3, 5, 6, 7; no output is ever produced for
         * field 4.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.orderId_.isEmpty()) {
                output.writeString(1, this.getOrderId());
            }

            if (this.kugouId_ != 0L) {
                output.writeInt64(2, this.kugouId_);
            }

            if (this.starKugouId_ != 0L) {
                output.writeInt64(3, this.starKugouId_);
            }

            if (!this.nickName_.isEmpty()) {
                // Field 5 is written with tag 42 even though it follows field 3 directly.
                output.writeString(5, this.getNickName());
            }

            if (this.score_ != 0) {
                // score_ 5 adds 2 bytes; score_ -5 adds 11.
                output.writeInt32(6, this.score_);
            }

            if (!this.remark_.isEmpty()) {
                output.writeString(7, this.getRemark());
            }

        }

        /**
         * Returns the cached size when set; otherwise sums the same six conditional fields as
         * writeTo.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.orderId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, this.getOrderId());
                }

                if (this.kugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.kugouId_);
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.starKugouId_);
                }

                if (!this.nickName_.isEmpty()) {
                    // nickName_ "abc" adds 1 tag + 1 length + 3 = 5 bytes.
                    size += CodedOutputStream.computeStringSize(5, this.getNickName());
                }

                if (this.score_ != 0) {
                    size += CodedOutputStream.computeInt32Size(6, this.score_);
                }

                if (!this.remark_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getRemark());
                }

                // Caches the total for later calls.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Merges the bytes into a new instance through the shared template; data carrying field 4
         * still parses, with that field skipped.
         */
        public static OrderScorePushMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderScorePushMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderScorePushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OrderScorePushMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OrderScorePushMsg parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderScorePushMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed variant: a varint byte count, then the body.
         */
        public static OrderScorePushMsg parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderScorePushMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OrderScorePushMsg parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OrderScorePushMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder with all fields at defaults.
         */
        public static OrderScorePushMsgBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Defaults with the prototype's non-default fields merged in.
         */
        public static OrderScorePushMsgBuilder newBuilder(OrderScorePushMsg prototype) {
            return ((OrderScorePushMsgBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Runtime dispatch; only VISIT and MERGE_FROM_STREAM touch this instance's fields.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OrderScorePushMsg();
                // Always initialized, as no field is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // No mutable field contents to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new OrderScorePushMsgBuilder();
                // Visits six fields; in a merge other's non-default values replace this one's, so
                // merging a message with only score_ 4 sets score_ to 4 and keeps the rest.
                case VISIT:
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor)arg0;
                    OrderScorePushMsg other = (OrderScorePushMsg)arg1;
                    this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !other.orderId_.isEmpty(), other.orderId_);
                    this.kugouId_ = visitor.visitLong(this.kugouId_ != 0L, this.kugouId_, other.kugouId_ != 0L, other.kugouId_);
                    this.starKugouId_ = visitor.visitLong(this.starKugouId_ != 0L, this.starKugouId_, other.starKugouId_ != 0L, other.starKugouId_);
                    this.nickName_ = visitor.visitString(!this.nickName_.isEmpty(), this.nickName_, !other.nickName_.isEmpty(), other.nickName_);
                    this.score_ = visitor.visitInt(this.score_ != 0, this.score_, other.score_ != 0, other.score_);
                    this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Reads tags until a zero tag or end-group tag; a repeated field keeps its last
                // value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                    boolean done = false;

                    while(!done) {
                        try {
                            int tag = input.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, the order id string.
                                case 10:
                                    this.orderId_ = input.readStringRequireUtf8();
                                    break;
                                // Tags 16 and 24 are fields 2 and 3 as varints.
                                case 16:
                                    this.kugouId_ = input.readInt64();
                                    break;
                                case 24:
                                    this.starKugouId_ = input.readInt64();
                                    break;
                                // Tag 42 is field 5, nickName_, as a length-delimited string.
                                case 42:
                                    this.nickName_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 48 is field 6 as a varint; tag 58 below is field 7, remark_.
                                case 48:
                                    this.score_ = input.readInt32();
                                    break;
                                case 58:
                                    this.remark_ = input.readStringRequireUtf8();
                                    break;
                                // Includes tag 34 for the unused field 4: it is skipped rather
                                // than stored.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrows unchecked with the partial message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Wraps a plain IOException as InvalidProtocolBufferException with the
                            // partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // The parse loop falls through to here, so MERGE_FROM_STREAM returns
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // One parser is created under the class lock; later calls read it without
                    // locking.
                    if (PARSER == null) {
                        synchronized(OrderScorePushMsg.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            // Return for GET_DEFAULT_INSTANCE and the completed stream merge.
            return DEFAULT_INSTANCE;
        }

        /**
         * The shared frozen instance; every getter on it returns a default value.
         */
        public static OrderScorePushMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily created parser on every call.
         */
        public static Parser<OrderScorePushMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Creates and freezes the template at class load.
            DEFAULT_INSTANCE = new OrderScorePushMsg();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder seeded from DEFAULT_INSTANCE and created only through NEW_BUILDER.
         */
        public static final class OrderScorePushMsgBuilder extends Builder<OrderScorePushMsg, OrderScorePushMsgBuilder> implements OrderScorePushMsgOrBuilder {
            private OrderScorePushMsgBuilder() {
                super(OrderScorePushMsg.DEFAULT_INSTANCE);
            }
        }
    }
}
