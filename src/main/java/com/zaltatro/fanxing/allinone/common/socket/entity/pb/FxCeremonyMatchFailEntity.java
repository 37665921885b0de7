/*
 * Defines a protobuf-lite message for a match-failure record: four int32 fields (module id, match
 * type, type, code) and a UTF-8 description. The static parseFrom overloads pass the shared
 * DEFAULT_INSTANCE to GeneratedMessageLite helpers, which call dynamicMethod to create an empty
 * instance and fill it through MERGE_FROM_STREAM. Output goes through writeTo and
 * getSerializedSize, which apply the same skip rules for zero ints and an empty description, so
 * the two must change together. Builders start from the immutable default instance and take field
 * values through the VISIT branch.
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
 * Serves only as a namespace for the message class and its accessor interface, and holds no state.
 */
public final class FxCeremonyMatchFailEntity {

    public static final class MatchFailMessage extends GeneratedMessageLite<MatchFailMessage, MatchFailMessage.MatchFailMessageBuilder>
            implements MatchFailMessageOrBuilder{

        /**
         * Private, so instances come only from DEFAULT_INSTANCE or the NEW_MUTABLE_INSTANCE branch
         * that parsing and builders use.
         */
        private MatchFailMessage(){}

        /**
         * Field number 1 with varint wire type gives the tag byte 8 matched in MERGE_FROM_STREAM,
         * because 1 << 3 | 0 = 8.
         */
        public static final int MODULEID_FIELD_NUMBER = 1;

        /**
         * Zero means unset: writeTo omits it, and VISIT treats it as absent.
         */
        private int moduleId_;
        public int getModuleId() { return this.moduleId_;}
        private void setModuleId(int value) { this.moduleId_ = value;}
        private void clearModuleId(){ this.moduleId_ = 0;}


        public static final int MATCHTYPE_FIELD_NUMBER = 2;

        private int matchType_;
        public int getMatchType() { return this.matchType_;}
        private void setMatchType(int value){ this.matchType_ = value;}
        private void clearMatchType(){ this.matchType_ = 0;}


        public static final int TYPE_FIELD_NUMBER = 3;

        private int type_;
        public int getType() { return this.type_;}
        private void setType(int value){ this.type_ = value;}
        private void clearType() { this.type_ = 0;}

        public static final int CODE_FIELD_NUMBER = 4;
        private int code_;
        public int getCode(){ return this.code_;}
        private void setCode(int value) { this.code_ = value;}
        private void clearCode() { this.code_ = 0;}


        /**
         * Field 5 is length-delimited, so its tag is 5 << 3 | 2 = 42.
         */
        public static final int DESC_FIELD_NUMBER = 5;
        private String desc_ = "";
        public String getDesc() { return this.desc_;}
        /**
         * Encodes desc_ into a new ByteString on every call, so repeated calls each pay the UTF-8
         * encoding cost.
         */
        public ByteString getDescBytes() { return ByteString.copyFromUtf8(this.desc_);}
        private void setDesc(String value){
            java.util.Objects.requireNonNull(value);

            this.desc_ = value;
        }
        /**
         * Resets to the default instance's value, which comes from the same initializer a fresh
         * message gets.
         */
        private void clearDesc() { this.desc_ = getDefaultInstance().getDesc();}
        private void setDescBytes(ByteString value){
            java.util.Objects.requireNonNull(value);
            // Rejects bytes that are not valid UTF-8 before conversion, so desc_ can always be
            // re-encoded as written.
            checkByteStringIsUtf8(value);
            this.desc_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order, and any field still at its
            // default is left out of the output entirely.
            if (this.moduleId_ != 0){
                output.writeInt32(MODULEID_FIELD_NUMBER, this.moduleId_);
            }
            if (this.matchType_ != 0){
                output.writeInt32(MATCHTYPE_FIELD_NUMBER, this.matchType_);
            }
            if(this.type_ != 0){
                output.writeInt32(TYPE_FIELD_NUMBER, this.type_);
            }
            if(this.code_ != 0){
                output.writeInt32(CODE_FIELD_NUMBER, this.code_);
            }
            if (!this.desc_.isEmpty()){
                output.writeString(DESC_FIELD_NUMBER, getDesc());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed, so later calls return the cached total without
            // walking the fields again.
            int size = this.memoizedSerializedSize;
            if(size != -1) return size;

            size = 0;
            if(this.moduleId_ != 0){
                // Example: moduleId_ = 5 costs one tag byte plus one varint byte, 2 bytes in
                // total. A negative int32 is sign-extended to a 10-byte varint, 11 bytes with its
                // tag.
                size += CodedOutputStream.computeInt32Size(MODULEID_FIELD_NUMBER, this.moduleId_);
            }

            if(this.matchType_ != 0){
                size += CodedOutputStream.computeInt32Size(MATCHTYPE_FIELD_NUMBER, this.matchType_);
            }

            if(this.type_ != 0){
                size += CodedOutputStream.computeInt32Size(TYPE_FIELD_NUMBER, this.type_);
            }

            if(this.code_ != 0){
                size += CodedOutputStream.computeInt32Size(CODE_FIELD_NUMBER, this.code_);
            }

            if(!this.desc_.isEmpty()){
                size += CodedOutputStream.computeStringSize(DESC_FIELD_NUMBER, getDesc());
            }

            // The cache is never cleared here, so it is only correct while the fields stop
            // changing once the size has been read.
            this.memoizedSerializedSize = size;
            return size;
        }

        public static MatchFailMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // The default instance serves only as a template for creating a new message. Malformed
            // input surfaces as InvalidProtocolBufferException.
            return (MatchFailMessage) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MatchFailMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MatchFailMessage)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MatchFailMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MatchFailMessage)parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MatchFailMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MatchFailMessage)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MatchFailMessage parseFrom(InputStream input) throws IOException {
            return (MatchFailMessage) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MatchFailMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MatchFailMessage)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes, so several messages
         * can share one stream.
         */
        public static MatchFailMessage parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MatchFailMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MatchFailMessage)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MatchFailMessage parseFrom(CodedInputStream input) throws IOException {
            return (MatchFailMessage) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MatchFailMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MatchFailMessage)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MatchFailMessageBuilder newBuilder() {
            return (MatchFailMessageBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static MatchFailMessageBuilder newBuilder(MatchFailMessage prototype) {
            // Starts from an empty builder and copies in every field of prototype that is non-zero
            // or non-empty.
            return (MatchFailMessageBuilder)((MatchFailMessageBuilder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MatchFailMessage();
                // Every field is a scalar or string with a default, so this answer does not depend
                // on the message's contents.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There are no repeated or nested message fields, so nothing needs freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new MatchFailMessageBuilder();
                // For each field the visitor receives whether this and other hold a non-default
                // value, along with both values, and returns the value to keep. Merging uses this
                // to let set fields of other overwrite this.
                case VISIT:
                    MatchFailMessage other = (MatchFailMessage)arg1;
                    this.moduleId_ = ((GeneratedMessageLite.Visitor)arg0).visitInt(this.moduleId_ != 0, this.moduleId_, other.moduleId_ != 0, other.moduleId_);
                    this.matchType_ = ((GeneratedMessageLite.Visitor)arg0).visitInt(this.matchType_ != 0, this.matchType_, other.matchType_ != 0, other.matchType_);
                    this.type_ = ((GeneratedMessageLite.Visitor)arg0).visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.code_ = ((GeneratedMessageLite.Visitor)arg0).visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                    this.desc_ = ((GeneratedMessageLite.Visitor)arg0).visitString(!this.desc_.isEmpty(), this.desc_, !other.desc_.isEmpty(), other.desc_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream)arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

                    // Reads tags until the end of input (tag 0) or an end-group tag, overwriting
                    // each field as it appears. A repeated tag therefore leaves the last value.
                    boolean done = false;
                    while(!done){
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type,
                                // so each maps directly onto one int field.
                                case 8:
                                    this.moduleId_ = input.readInt32();
                                    break;
                                case 16:
                                    this.matchType_ = input.readInt32();
                                    break;
                                case 24:
                                    this.type_ = input.readInt32();
                                    break;
                                case 32:
                                    this.code_ = input.readInt32();
                                    break;
                                case 42:
                                    // Fails with InvalidProtocolBufferException if the bytes are
                                    // not valid UTF-8.
                                    this.desc_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped and not stored, so they are lost
                                    // if the message is written out again.
                                    if (!input.skipField(tag)) done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the error is
                            // wrapped after the partly filled message is attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                // After the read loop, control falls through to this case and the method returns
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking on the volatile PARSER creates exactly one parser
                    // even when several threads ask at once.
                    if (PARSER == null) {
                        synchronized (MatchFailMessage.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }

            return DEFAULT_INSTANCE;
        }

        /**
         * Declared before the static block, so it already exists when that block makes it
         * immutable.
         */
        private static final MatchFailMessage DEFAULT_INSTANCE = new MatchFailMessage();

        public static MatchFailMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MatchFailMessage> PARSER;

        public static Parser<MatchFailMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Has no setters of its own. The base Builder holds the message being built, seeded from
         * DEFAULT_INSTANCE.
         */
        public static final class  MatchFailMessageBuilder extends GeneratedMessageLite.Builder<MatchFailMessage, MatchFailMessageBuilder>
                implements MatchFailMessageOrBuilder{
            private MatchFailMessageBuilder(){
                super(DEFAULT_INSTANCE);
            }
        }

        static {
            // Freezes the shared default instance once, so every parse and builder that uses it as
            // a template sees the same unchanged values.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Adds no accessors beyond those of MessageLiteOrBuilder. It is the common type for both the
     * message and its builder.
     */
    public interface MatchFailMessageOrBuilder extends MessageLiteOrBuilder {

    }
}
