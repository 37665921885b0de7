/*
 * Protobuf-lite message with five string fields, which MsgExtParser reads from type-13
 * business-extension bytes. Serialization writes only non-empty fields and caches the computed
 * size. Each static parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE,
 * whose dynamicMethod hook creates blank instances, merges wire data into them and hands out a
 * shared, lazily built parser. The setters are private and Builder adds none, so field values come
 * in through parsing or merging.
 */
package com.zaltatro.fanxing.push.msg.pb;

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

public final class FxImCowExtProtocol {
    /**
     * Declares no accessors; CowImExt and its Builder both implement it.
     */
    public interface CowImExtOrBuilder extends MessageLiteOrBuilder {}

    public static final class CowImExt extends GeneratedMessageLite<CowImExt, CowImExt.Builder>
            implements CowImExtOrBuilder {
        /**
         * Created on first use in GET_PARSER; volatile makes the published parser visible to other
         * threads.
         */
        private static volatile Parser<CowImExt> PARSER;

        /**
         * Field numbers 1 to 5 match the tag cases in MERGE_FROM_STREAM and the numbers written in
         * writeTo; each value defaults to the empty string, which this class treats as unset.
         */
        public static final int TITLE_FIELD_NUMBER = 1;
        private String title_ = "";
        public static final int USERLOGO_FIELD_NUMBER = 2;
        private String userLogo_ = "";
        public static final int NAME_FIELD_NUMBER = 3;
        private String name_ = "";

        public static final int LINKURL_FIELD_NUMBER = 4;
        private String linkUrl_ = "";
        public static final int BIZMSGTYPE_FIELD_NUMBER = 5;
        private String bizMsgType_ = "";

        /**
         * Instances come from the static initializer, NEW_MUTABLE_INSTANCE or parsing, never from
         * outside callers.
         */
        private CowImExt() {}

        /**
         * Writes fields in ascending number order and skips empty strings, so a message whose
         * fields are all empty serializes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!title_.isEmpty()) {
                output.writeString(1, getTitle());
            }
            if (!userLogo_.isEmpty()) {
                output.writeString(2, getUserLogo());
            }
            if (!name_.isEmpty()) {
                output.writeString(3, getName());
            }
            if (!linkUrl_.isEmpty()) {
                output.writeString(4, getLinkUrl());
            }
            if (!bizMsgType_.isEmpty()) {
                output.writeString(5, getBizMsgType());
            }
        }

        /**
         * Returns the cached size unless it is -1; otherwise sums the same non-empty fields
         * writeTo writes and caches the total. Example: a title of "ab" alone costs one tag byte,
         * one length byte and two data bytes, giving 4.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!title_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getTitle());
            }
            if (!userLogo_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getUserLogo());
            }
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getName());
            }
            if (!linkUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getLinkUrl());
            }
            if (!bizMsgType_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getBizMsgType());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parse overload forwards to the GeneratedMessageLite static of the same name with
         * DEFAULT_INSTANCE, which reaches MERGE_FROM_STREAM below. The ByteString and byte[] forms
         * declare only InvalidProtocolBufferException.
         */
        public static CowImExt parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CowImExt parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CowImExt parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CowImExt parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CowImExt parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CowImExt parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Delimited forms first read a varint length prefix, so several messages can follow each
         * other in one stream.
         */
        public static CowImExt parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CowImExt parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CowImExt parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CowImExt parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Both start from the default instance's builder; the second then merges the prototype
         * into it.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(CowImExt prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public String getTitle() {
            return title_;
        }

        /**
         * Each ...Bytes getter re-encodes the stored String as UTF-8 on every call, giving a new
         * ByteString.
         */
        public ByteString
        getTitleBytes() {
            return ByteString.copyFromUtf8(title_);
        }

        /**
         * Setters reject null with a NullPointerException; the ...Bytes variants also reject
         * invalid UTF-8 through checkByteStringIsUtf8 before storing the decoded text.
         */
        private void setTitle(
                String value) {
            Objects.requireNonNull(value);
            title_ = value;
        }

        /**
         * Clearing restores the default instance's empty string, so writeTo omits the field
         * afterwards.
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }

        private void setTitleBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            title_ = value.toStringUtf8();
        }

        public String getUserLogo() {
            return userLogo_;
        }

        public ByteString
        getUserLogoBytes() {
            return ByteString.copyFromUtf8(userLogo_);
        }

        private void setUserLogo(
                String value) {
            Objects.requireNonNull(value);
            userLogo_ = value;
        }

        private void clearUserLogo() {

            userLogo_ = getDefaultInstance().getUserLogo();
        }

        private void setUserLogoBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            userLogo_ = value.toStringUtf8();
        }

        public String getName() {
            return name_;
        }

        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            Objects.requireNonNull(value);
            name_ = value;
        }

        private void clearName() {

            name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public String getLinkUrl() {
            return linkUrl_;
        }

        public ByteString
        getLinkUrlBytes() {
            return ByteString.copyFromUtf8(linkUrl_);
        }

        private void setLinkUrl(
                String value) {
            Objects.requireNonNull(value);
            linkUrl_ = value;
        }

        private void clearLinkUrl() {

            linkUrl_ = getDefaultInstance().getLinkUrl();
        }

        private void setLinkUrlBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            linkUrl_ = value.toStringUtf8();
        }

        public String getBizMsgType() {
            return bizMsgType_;
        }

        public ByteString
        getBizMsgTypeBytes() {
            return ByteString.copyFromUtf8(bizMsgType_);
        }

        private void setBizMsgType(
                String value) {
            Objects.requireNonNull(value);
            bizMsgType_ = value;
        }

        private void clearBizMsgType() {

            bizMsgType_ = getDefaultInstance().getBizMsgType();
        }

        private void setBizMsgTypeBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            bizMsgType_ = value.toStringUtf8();
        }


        /**
         * Single hook through which GeneratedMessageLite asks for type-specific behaviour; each
         * case returns what the base class expects for that operation, and any operation not
         * listed throws UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Blank instance that parsing and merging fill.
                case NEW_MUTABLE_INSTANCE: {
                    return new CowImExt();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Every field is an immutable String, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // For each field the visitor chooses between this value and other's, and the
                // booleans say which sides are non-empty; when merging, a non-empty value from
                // other replaces this one.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CowImExt other = (CowImExt) arg1;
                    title_ = visitor.visitString(
                            !title_.isEmpty(), title_,
                            !other.title_.isEmpty(), other.title_);
                    userLogo_ = visitor.visitString(
                            !userLogo_.isEmpty(), userLogo_,
                            !other.userLogo_.isEmpty(), other.userLogo_);
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    linkUrl_ = visitor.visitString(
                            !linkUrl_.isEmpty(), linkUrl_,
                            !other.linkUrl_.isEmpty(), other.linkUrl_);
                    bizMsgType_ = visitor.visitString(
                            !bizMsgType_.isEmpty(), bizMsgType_,
                            !other.bizMsgType_.isEmpty(), other.bizMsgType_);
                    MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        // Loops until readTag returns 0, which marks the end of input.
                        while (!done) {
                            // tag = (field number << 3) | wire type 2 (length-delimited)
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // readStringRequireUtf8 throws on invalid UTF-8, and the catch
                                    // below wraps that; if a field number repeats, the last value
                                    // read wins.
                                    title_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    userLogo_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    name_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    linkUrl_ = input.readStringRequireUtf8();
                                    break;
                                // Example: field 5 gives 5 << 3 = 40, and 40 | 2 = 42.
                                case 42:
                                    bizMsgType_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped and discarded; skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error carries the partly filled message and leaves as a
                        // RuntimeException, and GeneratedMessageLite's parse path unwraps the
                        // cause again.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException with the
                        // same message before being wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // A completed stream merge falls into this case, so MERGE_FROM_STREAM returns
                    // DEFAULT_INSTANCE; the filled message is the instance the base class created.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The outer unsynchronized test skips the lock once the parser exists; the
                    // inner test keeps two threads from both creating one.
                    if (PARSER == null) {    synchronized (CowImExt.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<CowImExt>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Adds no setters of its own, and its private constructor starts from DEFAULT_INSTANCE, so
         * builders come from newBuilder or toBuilder.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        CowImExt, Builder> implements
                CowImExtOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * The clear methods take their reset values from this instance.
         */
        public static CowImExt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared template behind every parse, newBuilder and parser call; the static block sets it
         * when the class loads, before any of those calls can run.
         */
        private static final CowImExt DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CowImExt();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the parser that GET_PARSER creates lazily, reached through getParserForType.
         */
        public static Parser<CowImExt> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
