/*
 * Defines an immutable protocol-buffers message carrying five string fields, two int64 fields and
 * one int32 field, with a Builder that assembles it and a parser that reads it from the wire. The
 * outer static block builds the file descriptor from a serialized form and takes its first message
 * type. The message, its Builder and the reflective field accessor table all share that
 * descriptor. Data enters through the static parseFrom methods, which route to PARSER and the
 * stream constructor, and leaves through writeTo and getSerializedSize, both of which skip fields
 * still at their empty or zero default. New instances come from filling a Builder and calling
 * build, which copies its values into a fresh message.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Holds the descriptor state for the nested message type; its static block at the end of the class
 * must run before any descriptor or accessor table is read.
 */
public final class PatProtoMsg {
    /**
     * Maps the eight field names to getter and setter methods by reflection; built once in the
     * static block and resolved lazily through ensureFieldAccessorsInitialized.
     */
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    private static final Descriptors.Descriptor descriptor;
    /**
     * Not final because it is assigned inside the descriptor assigner callback rather than
     * directly in the static block.
     */
    private static Descriptors.FileDescriptor fileDescriptor;


    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }


    /**
     * Field values are set only by the stream constructor or by buildPartial; after that, the
     * accessors only swap a string field between String and ByteString form without changing its
     * text.
     */
    public static final class MissOrderMsg extends GeneratedMessageV3 implements MissOrderMsgOrBuilder {
        public static final int ACTION_FIELD_NUMBER = 7;
        public static final int CLOAKING_FIELD_NUMBER = 8;
        public static final int MISSCONTENT_FIELD_NUMBER = 6;
        public static final int ORDERID_FIELD_NUMBER = 1;
        public static final int RECEIVERKUGOUID_FIELD_NUMBER = 3;
        public static final int RECEIVERNICKNAME_FIELD_NUMBER = 5;
        public static final int SENDERKUGOUID_FIELD_NUMBER = 2;
        public static final int SENDERNICKNAME_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        /**
         * Caches the result of isInitialized: -1 means not yet computed and 1 means initialized.
         */
        private byte memoizedIsInitialized;
        /**
         * 订单id
         */
        private volatile Object orderId_;
        /**
         * 发起方id
         */
        private long senderKugouId_;
        /**
         * 接收方id
         */
        private long receiverKugouId_;
        /**
         * 发起方昵称
         */
        private volatile Object senderNickName_;
        /**
         * 接收方昵称
         */
        private volatile Object receiverNickName_;
        /**
         * Like the other string fields, holds either a String or a ByteString of UTF-8 bytes; the
         * accessors swap one form for the other and cache it, and volatile makes the swapped
         * reference visible to other threads.
         */
        private volatile Object missContent_;
        /**
         * 动作
         */
        private volatile Object action_;
        /**
         * Int32 value of field 8; zero is its default and is neither written nor merged.
         */
        private int cloaking_;
        /**
         * Shared empty instance with all strings empty and numbers zero; newBuilder starts from
         * it, and mergeMissOrderMsg treats it, by identity, as a source that changes nothing.
         */
        private static final MissOrderMsg DEFAULT_INSTANCE;
        /**
         * Parser whose parsePartialFrom runs the stream constructor; every static parseFrom goes
         * through it.
         */
        private static final Parser<MissOrderMsg> PARSER;

        /**
         * Used by buildPartial, which assigns the field values right after this call; the super
         * call takes over the builder's unknown fields.
         */
        private MissOrderMsg(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Gives the string fields their proto3 empty defaults; the numeric fields keep Java's
         * zero.
         */
        private MissOrderMsg() {
            this.memoizedIsInitialized = (byte) -1;
            this.orderId_ = "";
            this.senderNickName_ = "";
            this.receiverNickName_ = "";
            this.missContent_ = "";
            this.action_ = "";
        }


        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }


        /**
         * Reads tag after tag until the end of input, storing known fields and keeping every other
         * field in an unknown-field set so it survives re-serialization. A field number seen twice
         * overwrites the earlier value, so the last occurrence wins.
         */
        private MissOrderMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // Fails with a NullPointerException when no registry is passed, before any byte is
            // read.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // A tag is the field number shifted left by three, OR'd with the wire type;
                    // for example field 2 as a varint gives 2 << 3 | 0 = 16, and field 1 as a
                    // length-delimited string gives 1 << 3 | 2 = 10.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Input that is not valid UTF-8 makes this throw, so a parsed string
                            // field holds only valid UTF-8.
                            this.orderId_ = input.readStringRequireUtf8();
                            break;
                        case 16:
                            this.senderKugouId_ = input.readInt64();
                            break;
                        case 24:
                            this.receiverKugouId_ = input.readInt64();
                            break;
                        case 34:
                            this.senderNickName_ = input.readStringRequireUtf8();
                            break;
                        case 42:
                            this.receiverNickName_ = input.readStringRequireUtf8();
                            break;
                        case 50:
                            this.missContent_ = input.readStringRequireUtf8();
                            break;
                        case 58:
                            this.action_ = input.readStringRequireUtf8();
                            break;
                        case 64:
                            // A known field number sent with another wire type, such as field 8
                            // length-delimited (tag 66), does not match here and falls to the
                            // default branch as an unknown field.
                            this.cloaking_ = input.readInt32();
                            break;
                        default:
                            // parseUnknownField returns false on an end-group tag, which also
                            // stops the loop; any other tag is stored in unknownFields.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // still use the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are wrapped so the constructor throws only
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so the unfinished message handed to the
                // exception also has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }


        public static final Descriptors.Descriptor getDescriptor() {
            return PatProtoMsg.descriptor;
        }


        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Resolves accessor methods on first use for both the message and its Builder; later
            // calls reuse the initialized table.
            return PatProtoMsg.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MissOrderMsg.class, Builder.class);
        }


        /**
         * A parsed message stores UTF-8 bytes; the first call decodes them and replaces the field
         * with the String, so later calls skip decoding.
         */
        public String getOrderId() {
            Object ref = this.orderId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.orderId_ = s;
            return s;
        }


        /**
         * The inverse swap of getOrderId: a String is encoded once and cached as bytes, which
         * writeTo and getSerializedSize then reuse.
         */
        public ByteString getOrderIdBytes() {
            Object ref = this.orderId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.orderId_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public long getSenderKugouId() {
            return this.senderKugouId_;
        }


        public long getReceiverKugouId() {
            return this.receiverKugouId_;
        }


        public String getSenderNickName() {
            Object ref = this.senderNickName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.senderNickName_ = s;
            return s;
        }


        public ByteString getSenderNickNameBytes() {
            Object ref = this.senderNickName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.senderNickName_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public String getReceiverNickName() {
            Object ref = this.receiverNickName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.receiverNickName_ = s;
            return s;
        }


        public ByteString getReceiverNickNameBytes() {
            Object ref = this.receiverNickName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.receiverNickName_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public String getMissContent() {
            Object ref = this.missContent_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.missContent_ = s;
            return s;
        }


        public ByteString getMissContentBytes() {
            Object ref = this.missContent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.missContent_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public String getAction() {
            Object ref = this.action_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.action_ = s;
            return s;
        }


        public ByteString getActionBytes() {
            Object ref = this.action_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.action_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public int getCloaking() {
            return this.cloaking_;
        }

        @Override
        public final boolean isInitialized() {
            // No field here is required, and memoizedIsInitialized is never set to 0 in this
            // class, so every call returns true; the cache only skips the check after the first
            // call.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Proto3 defaults are not written: an empty string or zero number costs no bytes and
            // reads back as the same default. Calling getOrderIdBytes first also turns the field
            // into a ByteString, so writeString copies bytes instead of encoding again.
            if (!getOrderIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.orderId_);
            }
            if (this.senderKugouId_ != 0) {
                output.writeInt64(2, this.senderKugouId_);
            }
            if (this.receiverKugouId_ != 0) {
                output.writeInt64(3, this.receiverKugouId_);
            }
            if (!getSenderNickNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.senderNickName_);
            }
            if (!getReceiverNickNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.receiverNickName_);
            }
            if (!getMissContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.missContent_);
            }
            if (!getActionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.action_);
            }
            if (this.cloaking_ != 0) {
                output.writeInt32(8, this.cloaking_);
            }
            // Unknown fields kept from parsing are appended after the known ones, so an
            // unrecognized field passes through unchanged.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1, meaning not computed; since field values do not change
            // after building, the first result is cached.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!getOrderIdBytes().isEmpty()) {
                // Each term must match what writeTo emits. Example: orderId "abc" costs 1 tag
                // byte, 1 length byte and 3 data bytes, 5 in all.
                size += GeneratedMessageV3.computeStringSize(1, this.orderId_);
            }
            if (this.senderKugouId_ != 0) {
                // Example: an id of 300 needs 9 bits, so 2 varint bytes plus 1 tag byte give 3.
                size += CodedOutputStream.computeInt64Size(2, this.senderKugouId_);
            }
            if (this.receiverKugouId_ != 0) {
                size += CodedOutputStream.computeInt64Size(3, this.receiverKugouId_);
            }
            if (!getSenderNickNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.senderNickName_);
            }
            if (!getReceiverNickNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.receiverNickName_);
            }
            if (!getMissContentBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, this.missContent_);
            }
            if (!getActionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, this.action_);
            }
            if (this.cloaking_ != 0) {
                // Negative int32 values are sign-extended to 64 bits, so cloaking -1 takes 10
                // varint bytes plus 1 tag byte, 11 in all, while 5 takes 2.
                size += CodedOutputStream.computeInt32Size(8, this.cloaking_);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }


        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MissOrderMsg)) {
                // Another message type can still match through the base class's descriptor-based
                // comparison of fields.
                return super.equals(obj);
            }
            MissOrderMsg other = (MissOrderMsg) obj;

            // Strings are compared as decoded text, so a message holding bytes and one holding a
            // String with the same content are equal.
            if (!getOrderId().equals(other.getOrderId())) {
                return false;
            }
            if (getSenderKugouId() != other.getSenderKugouId()) {
                return false;
            }
            if (getReceiverKugouId() != other.getReceiverKugouId()) {
                return false;
            }
            if (!getSenderNickName().equals(other.getSenderNickName())) {
                return false;
            }
            if (!getReceiverNickName().equals(other.getReceiverNickName())) {
                return false;
            }
            if (!getMissContent().equals(other.getMissContent())) {
                return false;
            }
            if (!getAction().equals(other.getAction())) {
                return false;
            }
            if (getCloaking() != other.getCloaking()) {
                return false;
            }
            // Unknown fields count too: two messages with equal known fields but different extra
            // data from the wire are not equal.
            if (!this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // 0 marks the hash as not yet computed; a message whose hash really comes out 0 is
            // recomputed on each call.
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            // Starts from the descriptor's hash, then mixes each field number (times 37) before
            // its value (times 53), so the same value under another field number changes the
            // result; the long ids go through Internal.hashLong.
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            {
                hash = 37 * hash + 1;
                hash = 53 * hash + getOrderId().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + Internal.hashLong(getSenderKugouId());
                hash = 37 * hash + 3;
                hash = 53 * hash + Internal.hashLong(getReceiverKugouId());
                hash = 37 * hash + 4;
                hash = 53 * hash + getSenderNickName().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + getReceiverNickName().hashCode();
                hash = 37 * hash + 6;
                hash = 53 * hash + getMissContent().hashCode();
                hash = 37 * hash + 7;
                hash = 53 * hash + getAction().hashCode();
                hash = 37 * hash + 8;
                hash = 53 * hash + getCloaking();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }


        /**
         * Parses a whole message from bytes; errors surface as InvalidProtocolBufferException with
         * the partial message attached by the stream constructor.
         */
        public static MissOrderMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MissOrderMsg) PARSER.parseFrom(data);
        }


        public static MissOrderMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MissOrderMsg) PARSER.parseFrom(data, extensionRegistry);
        }


        public static MissOrderMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MissOrderMsg) PARSER.parseFrom(data);
        }


        public static MissOrderMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MissOrderMsg) PARSER.parseFrom(data, extensionRegistry);
        }


        /**
         * The stream variants unwrap and rethrow the underlying IOException instead of leaving it
         * wrapped.
         */
        public static MissOrderMsg parseFrom(InputStream input) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static MissOrderMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        /**
         * Reads a varint length prefix first and parses only that many bytes, so several messages
         * can be read back to back from one stream.
         */
        public static MissOrderMsg parseDelimitedFrom(InputStream input) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }


        public static MissOrderMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }


        public static MissOrderMsg parseFrom(CodedInputStream input) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static MissOrderMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MissOrderMsg) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }


        public static Builder newBuilder() {
            // DEFAULT_INSTANCE.toBuilder takes the identity branch, so this returns a fresh empty
            // Builder without any merge.
            return DEFAULT_INSTANCE.toBuilder();
        }


        /**
         * Starts from an empty builder and copies in the non-default fields and the unknown fields
         * of prototype.
         */
        public static Builder newBuilder(MissOrderMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeMissOrderMsg(prototype);
        }


        @Override
        public Builder toBuilder() {
            // The default instance needs no merge, since a new Builder already holds the same
            // defaults.
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeMissOrderMsg(this);
        }


        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }


        public static MissOrderMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }


        public static Parser<MissOrderMsg> parser() {
            return PARSER;
        }


        @Override
        public Parser<MissOrderMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public MissOrderMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }


        /**
         * Collects field values and copies them into a new message on buildPartial; the copied
         * strings and ByteStrings are immutable, so later changes to the builder leave built
         * messages untouched.
         */
        public static final class Builder
                extends GeneratedMessageV3.Builder<Builder>
                implements PatProtoMsg.MissOrderMsgOrBuilder {
            /**
             * 订单id
             */
            private Object orderId_;
            /**
             * 发起方id
             */
            private long senderKugouId;
            /**
             * 接收方id
             */
            private long receiverKugouId;
            /**
             * 发起方昵称
             */
            private Object senderNickName_;
            /**
             * 接收方昵称
             */
            private Object receiverNickName_;
            /**
             * Holds a String or ByteString, copied by reference into the message on build.
             */
            private Object missContent_;
            /**
             * 动作
             */
            private Object action_;
            /**
             * Int32 value for field 8, set by setCloaking or by merging a non-zero value.
             */
            private int cloaking;

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PatProtoMsg.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MissOrderMsg.class, Builder.class);
            }


            private Builder() {
                this.orderId_ = "";
                this.senderNickName_ = "";
                this.receiverNickName_ = "";
                this.missContent_ = "";
                this.action_ = "";
                initializeFields();
            }


            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.orderId_ = "";
                this.senderNickName_ = "";
                this.receiverNickName_ = "";
                this.missContent_ = "";
                this.action_ = "";
                initializeFields();
            }


            private void initializeFields() {
                boolean b = MissOrderMsg.alwaysUseFieldBuilders;
            }


            /**
             * Resets every field to its default, and super.clear drops the unknown fields, leaving
             * the builder equal to a fresh one.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.orderId_ = "";
                this.senderKugouId = 0L;
                this.receiverKugouId = 0L;
                this.senderNickName_ = "";
                this.receiverNickName_ = "";
                this.missContent_ = "";
                this.action_ = "";
                this.cloaking = 0;
                return this;
            }


            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PatProtoMsg.descriptor;
            }

            @Override
            public MissOrderMsg getDefaultInstanceForType() {
                return MissOrderMsg.getDefaultInstance();
            }


            @Override
            public MissOrderMsg build() {
                // isInitialized on the result returns true every time, so build returns the same
                // message buildPartial does.
                MissOrderMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }


            @Override
            public MissOrderMsg buildPartial() {
                MissOrderMsg result = new MissOrderMsg(this);
                result.orderId_ = this.orderId_;
                result.senderKugouId_ = this.senderKugouId;
                result.receiverKugouId_ = this.receiverKugouId;
                result.senderNickName_ = this.senderNickName_;
                result.receiverNickName_ = this.receiverNickName_;
                result.missContent_ = this.missContent_;
                result.action_ = this.action_;
                result.cloaking_ = this.cloaking;
                // Marks the builder clean so the next change is reported again to a parent
                // builder, if there is one.
                onBuilt();
                return result;
            }


            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }


            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }


            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }


            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }


            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }


            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }


            @Override
            public Builder mergeFrom(Message other) {
                // Messages of this exact type take the typed merge; any other message falls back
                // to the reflective, descriptor-based merge.
                if (other instanceof MissOrderMsg) {
                    return mergeMissOrderMsg((MissOrderMsg) other);
                }
                super.mergeFrom(other);
                return this;
            }


            public Builder mergeMissOrderMsg(MissOrderMsg other) {
                // Identity check only: merging the shared empty instance changes nothing, so it
                // returns at once.
                if (other == MissOrderMsg.getDefaultInstance()) {
                    return this;
                }
                // Only non-default values overwrite, so a merge can never reset a field to empty
                // or zero.
                if (!other.getOrderId().isEmpty()) {
                    // Takes the other message's raw field object, String or ByteString, without
                    // converting it.
                    this.orderId_ = other.orderId_;
                    onChanged();
                }
                if (other.getSenderKugouId() != 0L) {
                    setSenderKugouId(other.getSenderKugouId());
                }
                if (other.getReceiverKugouId() != 0L) {
                    setReceiverKugouId(other.getReceiverKugouId());
                }
                if (!other.getSenderNickName().isEmpty()) {
                    this.senderNickName_ = other.senderNickName_;
                    onChanged();
                }
                if (!other.getReceiverNickName().isEmpty()) {
                    this.receiverNickName_ = other.receiverNickName_;
                    onChanged();
                }
                if (!other.getMissContent().isEmpty()) {
                    this.missContent_ = other.missContent_;
                    onChanged();
                }
                if (!other.getAction().isEmpty()) {
                    this.action_ = other.action_;
                    onChanged();
                }
                // Example: this builder has cloaking 3 and other has cloaking 0, so cloaking stays
                // 3; other with cloaking 7 would replace it.
                if (other.getCloaking() != 0) {
                    setCloaking(other.getCloaking());
                }
                // Unknown fields are merged rather than replaced, so the data from both sides is
                // kept.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }


            @Override
            public final boolean isInitialized() {
                return true;
            }


            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Starts null so that, if parsing fails before any message object exists, nothing
                // is merged.
                MissOrderMsg parsedMessage = null;
                try {
                    parsedMessage = (MissOrderMsg) PatProtoMsg.MissOrderMsg.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the fields read before the error so the finally block merges them
                    // before the exception leaves.
                    parsedMessage = (MissOrderMsg) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the original IOException when the error came from
                    // the stream, otherwise the parse exception itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        // Runs on success and failure alike, so a failed parse still leaves the
                        // builder holding each field read up to the error.
                        mergeMissOrderMsg(parsedMessage);
                    }
                }
                return this;
            }


            /**
             * Any long is accepted; zero is the default and will not be serialized.
             */
            public Builder setSenderKugouId(long value) {
                this.senderKugouId = value;
                onChanged();
                return this;
            }


            public Builder setReceiverKugouId(long value) {
                this.receiverKugouId = value;
                onChanged();
                return this;
            }


            public Builder setCloaking(int value) {
                this.cloaking = value;
                onChanged();
                return this;
            }


            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }


            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }


        static {
            // Created before PARSER; it serves as the merge sentinel and as the starting point for
            // new builders.
            DEFAULT_INSTANCE = new MissOrderMsg();
            PARSER = new AbstractParser<MissOrderMsg>() {

                @Override
                public MissOrderMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    // Each parse builds a new message straight from the stream; no required-field
                    // check happens here, that is left to the Parser base methods.
                    return new MissOrderMsg(input, extensionRegistry);
                }
            };
        }
    }


    /**
     * Read-only view shared by the message and its Builder; it declares no accessors of its own
     * beyond those of MessageOrBuilder.
     */
    public static interface MissOrderMsgOrBuilder extends MessageOrBuilder {
    }


    static {
        // Serialized descriptor handed as-is to the protobuf runtime; it has to agree with the
        // field numbers and wire types used by the stream constructor and writeTo.
        String[] descriptorData = {"\n\021PatProtoMsg.proto\"\u00b8\001\n\fMissOrderMsg\022\017\n\007"
                + "orderId\030\001 \001(\t\022\025\n\rsenderKugouId\030\002 \001(\003\022\027\n\017"
                + "receiverKugouId\030\003 \001(\003\022\026\n\016senderNickName\030"
                + "\004 \001(\t\022\030\n\020receiverNickName\030\005 \001(\t\022\023\n\013missCo"
                + "ntent\030\006 \001(\t\022\016\n\006action\030\007 \001(\t\022\020\n\010cloaking\030\010 "
                + "\001(\005B5\n&com.zaltatro.fanxing.sticker.protobuf"
                + ".dtoB\013PatProtoMsgb\006proto3"};

        // Receives the built file descriptor; storing it here is what lets getDescriptor return a
        // value on the line after the build call.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatProtoMsg.fileDescriptor = root;
                // Returning null means no extensions need registering.
                return null;
            }
        };
        // The empty array builds the descriptor with no dependencies; the assigner is called
        // during this call.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[0], assigner);
        // Takes the first message type of the file; this depends on the assigner above having
        // already set fileDescriptor.
        descriptor = getDescriptor().getMessageTypes().get(0);

        // The names are matched in order to the descriptor's fields and turned into getX and setX
        // method lookups on first use, so their order and spelling have to follow the descriptor.
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                descriptor,
                new String[]{"OrderId", "SenderKugouId", "ReceiverKugouId", "SenderNickName", "ReceiverNickName", "MissContent", "Action", "Cloaking"});
    }
}
