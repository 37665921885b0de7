/*
 * Holds a wire message with a 64-bit time value, a UTF-8 id string, a 32-bit count and a repeated
 * list of nested entries, each entry holding a UTF-8 string and a 64-bit number. Bytes come in
 * through the static parseFrom methods, which pass the class's default instance to the library.
 * The library then calls dynamicMethod to create a fresh instance and fill it from the stream, and
 * nested entries are read through Element.parser(). writeTo and getSerializedSize turn the same
 * fields back into bytes in field-number order, and both must agree byte for byte. Each class
 * keeps one frozen default instance and a parser that is created lazily and shared by all threads.
 * The mutators are private, so outside code only reads the fields.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Only a namespace class: it has no state and serves as the container for the message class and
 * its marker interface.
 */
public final class DragonGameRankDamageByPlayer {

    /**
     * Empty marker interface implemented by both the outer message and its builder, so either one
     * can be passed where only read access is expected.
     */
    public interface DragonGameRankDamageByPlayerOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * The outer message. Scalar fields use the proto3 rule that a zero or empty value counts as
     * unset, so such a value is neither written nor lets a merge overwrite a set value.
     */
    public static final class DragonGameRankDamageByPlayerSocket extends GeneratedMessageLite<DragonGameRankDamageByPlayerSocket, DragonGameRankDamageByPlayerSocket.DragonGameRankDamageByPlayerSocketBuilder> implements DragonGameRankDamageByPlayerOrBuilder {
        /**
         * Field numbers must match those tested in MERGE_FROM_STREAM and used in writeTo: 1, 2, 4
         * and 5. Number 3 is not used by this message.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Shared template and empty value for the class. The static block at the end of the class
         * freezes it, so it must never be changed in place.
         */
        private static final DragonGameRankDamageByPlayerSocket DEFAULT_INSTANCE = new DragonGameRankDamageByPlayerSocket();
        public static final int PARTICIPATENUM_FIELD_NUMBER = 4;
        /**
         * Volatile so that the double-checked creation in GET_PARSER publishes a fully built
         * parser to every thread.
         */
        private static volatile Parser<DragonGameRankDamageByPlayerSocket> PARSER = null;
        public static final int RANKLIST_FIELD_NUMBER = 5;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Only touched by the merge visitor, which ORs in the other message's bits. No accessor in
         * this class reads or sets it.
         */
        private int bitField0_;
        private String dragonId_ = "";
        private int participateNum_;
        /**
         * Starts as the library's shared empty list, which cannot be modified. Every mutating path
         * therefore swaps in a modifiable copy first.
         */
        private Internal.ProtobufList<Element> rankList_ = emptyProtobufList();
        private long systime_;

        /**
         * Single dispatch point the protobuf-lite base class calls for creating, freezing,
         * merging, parsing and parser lookup. The meaning of obj and obj2 depends on the case: a
         * visitor and another message for VISIT, a stream and an extension registry for
         * MERGE_FROM_STREAM.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGameRankDamageByPlayerSocket();
                // No field is required, so any non-null return stands for "initialized" and
                // nothing is actually checked.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the repeated list so that a built or default message can be shared.
                // Scalar fields need no freezing because only private methods change them.
                case MAKE_IMMUTABLE:
                    this.rankList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new DragonGameRankDamageByPlayerSocketBuilder();
                // Merges or compares field by field against obj2. Each visit call receives "is
                // set" flags computed as nonzero or non-empty, so the visitor can tell an explicit
                // value from the default.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    DragonGameRankDamageByPlayerSocket dragonGameRankDamageByPlayerSocket = (DragonGameRankDamageByPlayerSocket) obj2;
                    // With the merge visitor, a set value in the other message wins over this one.
                    // For example, this systime 5 and other 0 keeps 5, while this 5 and other 9
                    // gives 9.
                    this.systime_ = visitor.visitLong(this.systime_ != 0, this.systime_, dragonGameRankDamageByPlayerSocket.systime_ != 0, dragonGameRankDamageByPlayerSocket.systime_);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !dragonGameRankDamageByPlayerSocket.dragonId_.isEmpty(), dragonGameRankDamageByPlayerSocket.dragonId_);
                    this.participateNum_ = visitor.visitInt(this.participateNum_ != 0, this.participateNum_, dragonGameRankDamageByPlayerSocket.participateNum_ != 0, dragonGameRankDamageByPlayerSocket.participateNum_);
                    // For a merge, the lists are concatenated rather than replaced: two entries
                    // here plus three in the other message give five, in that order.
                    this.rankList_ = visitor.visitList(this.rankList_, dragonGameRankDamageByPlayerSocket.rankList_);
                    // The bits are only combined when the visitor is actually merging. Any other
                    // visitor, such as an equality check, leaves this message's state alone.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= dragonGameRankDamageByPlayerSocket.bitField0_;
                    }
                    return this;
                // Reads tags until the end of input (tag 0) or until a field cannot be skipped.
                // Each tag is field number times 8 plus the wire type. Fields that appear again
                // overwrite earlier scalars and append to the list.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                    boolean z = false;
                    while (!z) {
                        try {
                            int tag = codedInputStream.readTag();
                            if (tag == 0) {
                                z = true;
                            } else if (tag == 8) {
                                // Tag 8 is field 1 with varint wire type 0, read as a signed
                                // 64-bit value.
                                this.systime_ = codedInputStream.readInt64();
                            } else if (tag == 18) {
                                // Tag 18 is field 2 with length-delimited wire type 2 (2*8+2).
                                // Invalid UTF-8 makes the read throw
                                // InvalidProtocolBufferException, which is caught below.
                                this.dragonId_ = codedInputStream.readStringRequireUtf8();
                            } else if (tag != 32) {
                                // Tag 32 (field 4, varint) is handled in the final else branch.
                                // Tag 42 is field 5 as a length-delimited nested message (5*8+2).
                                if (tag == 42) {
                                    // The list may still be the frozen empty list or a list frozen
                                    // earlier, so it is copied before the first append.
                                    if (!this.rankList_.isModifiable()) {
                                        this.rankList_ = GeneratedMessageLite.mutableCopy(this.rankList_);
                                    }
                                    // readMessage reads a length prefix, then parses exactly that
                                    // many bytes as one Element. Each occurrence of tag 42 adds
                                    // one entry, in wire order.
                                    this.rankList_.add(codedInputStream.readMessage(Element.parser(), extensionRegistryLite));
                                } else if (!codedInputStream.skipField(tag)) {
                                    // an unknown field that cannot be skipped ends the message
                                    z = true;
                                }
                            } else {
                                // Tag 32 is read as a signed 32-bit varint. Negative counts arrive
                                // as 10-byte varints and come back as the same negative value.
                                this.participateNum_ = codedInputStream.readInt32();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped. setUnfinishedMessage keeps this partly filled message
                            // inside the cause.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Any other I/O failure is turned into an
                            // InvalidProtocolBufferException that carries only the original
                            // message text.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The loop has filled this instance in place. The break falls through to the
                    // shared return below, and the caller keeps the instance it passed in.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked creation. The lock is only taken while the parser does not
                    // yet exist, and the second test stops two threads from each building one.
                    if (PARSER == null) {
                        synchronized (DragonGameRankDamageByPlayerSocket.class) {
                            if (PARSER == null) {
                                // The parser parses by asking the default instance for new mutable
                                // instances, which leads back into NEW_MUTABLE_INSTANCE and
                                // MERGE_FROM_STREAM above.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE. Every other case returns or
            // throws inside the switch.
            return DEFAULT_INSTANCE;
        }

        public long getSystime() {
            return this.systime_;
        }

        private void setSystime(long j) {
            this.systime_ = j;
        }

        private void clearSystime() {
            this.systime_ = 0L;
        }

        public String getDragonId() {
            return this.dragonId_;
        }

        /**
         * Encodes the string into a new ByteString on each call, so callers that need the bytes
         * repeatedly should keep the result.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        private void setDragonId(String str) {
            Objects.requireNonNull(str);
            this.dragonId_ = str;
        }

        private void clearDragonId() {
            // Resets to whatever the frozen default instance holds, which is the same value a
            // newly constructed message starts with.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            // Rejects bytes that are not valid UTF-8 before they are stored, so the string written
            // later by writeTo is always one this method accepted.
            checkByteStringIsUtf8(byteString);
            this.dragonId_ = byteString.toStringUtf8();
        }

        public int getParticipateNum() {
            return this.participateNum_;
        }

        private void setParticipateNum(int i) {
            this.participateNum_ = i;
        }

        private void clearParticipateNum() {
            this.participateNum_ = 0;
        }

        /**
         * Returns the live internal list, not a copy. Once the message has been made immutable,
         * changing it through this reference throws.
         */
        public List<Element> getRankListList() {
            return this.rankList_;
        }

        public List<? extends DragonGameRankDamageByPlayerSocketElementOrBuilder> getRankListOrBuilderList() {
            return this.rankList_;
        }

        public int getRankListCount() {
            return this.rankList_.size();
        }

        public Element getRankList(int i) {
            return this.rankList_.get(i);
        }

        public DragonGameRankDamageByPlayerSocketElementOrBuilder getRankListOrBuilder(int i) {
            return this.rankList_.get(i);
        }

        /**
         * Copy-on-write helper. Every private list mutator calls it before changing the list, so a
         * shared or frozen list is never changed in place.
         */
        private void ensureRankListIsMutable() {
            Internal.ProtobufList<Element> protobufList = this.rankList_;
            if (protobufList.isModifiable()) {
                return;
            }
            this.rankList_ = GeneratedMessageLite.mutableCopy(protobufList);
        }

        private void setRankList(int i, Element element) {
            Objects.requireNonNull(element);
            ensureRankListIsMutable();
            this.rankList_.set(i, element);
        }

        /**
         * Builds the entry from the builder at the moment of the call, so later changes to that
         * builder do not reach this list.
         */
        private void setRankList(int i, Element.ElementBuilder elementBuilder) {
            ensureRankListIsMutable();
            this.rankList_.set(i, elementBuilder.build());
        }

        private void addRankList(Element element) {
            Objects.requireNonNull(element);
            ensureRankListIsMutable();
            this.rankList_.add(element);
        }

        private void addRankList(int i, Element element) {
            Objects.requireNonNull(element);
            ensureRankListIsMutable();
            this.rankList_.add(i, element);
        }

        private void addRankList(Element.ElementBuilder elementBuilder) {
            ensureRankListIsMutable();
            this.rankList_.add(elementBuilder.build());
        }

        private void addRankList(int i, Element.ElementBuilder elementBuilder) {
            ensureRankListIsMutable();
            this.rankList_.add(i, elementBuilder.build());
        }

        /**
         * The library's addAll appends every element of the iterable to the now-modifiable list.
         */
        private void addAllRankList(Iterable<? extends Element> iterable) {
            ensureRankListIsMutable();
            AbstractMessageLite.addAll(iterable, this.rankList_);
        }

        /**
         * Replaces the list with the shared empty list instead of clearing it. The next add copies
         * it again through ensureRankListIsMutable.
         */
        private void clearRankList() {
            this.rankList_ = emptyProtobufList();
        }

        private void removeRankList(int i) {
            ensureRankListIsMutable();
            this.rankList_.remove(i);
        }

        /**
         * Writes fields in ascending number order and skips zero or empty scalars. Each list entry
         * is written as tag 42, a length prefix and the entry's bytes, so a list of three gives
         * three field-5 records.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            long j = this.systime_;
            if (j != 0) {
                codedOutputStream.writeInt64(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                codedOutputStream.writeString(2, getDragonId());
            }
            int i = this.participateNum_;
            if (i != 0) {
                codedOutputStream.writeInt32(4, i);
            }
            // List entries are written in list order, the same order MERGE_FROM_STREAM appends
            // them in when reading.
            for (int i2 = 0; i2 < this.rankList_.size(); i2++) {
                codedOutputStream.writeMessage(5, this.rankList_.get(i2));
            }
        }

        /**
         * Byte count of exactly what writeTo emits. For example, systime 1 takes 2 bytes (tag plus
         * one varint byte) and dragonId "abc" takes 5 (tag, length, 3 bytes), so the total is 7
         * when the other fields are unset.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int size;
            // A value of -1 means "not yet computed". Any other value is a cached result and is
            // returned without recounting.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            long j = this.systime_;
            if (j != 0) {
                size = CodedOutputStream.computeInt64Size(1, j) + 0;
            } else {
                size = 0;
            }
            if (!this.dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            int i3 = this.participateNum_;
            if (i3 != 0) {
                size += CodedOutputStream.computeInt32Size(4, i3);
            }
            // Adds computeMessageSize(5, entry) for each entry: 1 tag byte, the length varint and
            // the entry's own size. An entry of 7 bytes therefore adds 9.
            while (true) {
                int i4 = size;
                if (i2 < this.rankList_.size()) {
                    size = i4 + CodedOutputStream.computeMessageSize(5, this.rankList_.get(i2));
                    i2++;
                } else {
                    // Caches the total so that writeTo, which asks for nested sizes through
                    // writeMessage, does not recount the whole tree again.
                    this.memoizedSerializedSize = i4;
                    return i4;
                }
            }
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message, so
         * several messages can be read one after another from a single stream.
         */
        public static DragonGameRankDamageByPlayerSocket parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DragonGameRankDamageByPlayerSocket parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static DragonGameRankDamageByPlayerSocket parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static DragonGameRankDamageByPlayerSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges every set field of the given message into it,
         * producing an editable copy.
         */
        public static DragonGameRankDamageByPlayerSocketBuilder newBuilder(DragonGameRankDamageByPlayerSocket dragonGameRankDamageByPlayerSocket) {
            return ((DragonGameRankDamageByPlayerSocketBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(dragonGameRankDamageByPlayerSocket);
        }

        public static DragonGameRankDamageByPlayerSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Reaches the same lazily created parser through GET_PARSER, shared by all threads.
         */
        public static Parser<DragonGameRankDamageByPlayerSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private DragonGameRankDamageByPlayerSocket() {
        }

        /**
         * Marker interface for read access to a list entry, implemented by Element and
         * ElementBuilder.
         */
        public interface DragonGameRankDamageByPlayerSocketElementOrBuilder extends MessageLiteOrBuilder {
        }

        static {
            // Runs after DEFAULT_INSTANCE exists and freezes its empty list, so the shared default
            // can never gain entries.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Holds a mutable copy that starts from the default instance. Field changes would go
         * through the message's private mutators.
         */
        public static final class DragonGameRankDamageByPlayerSocketBuilder extends GeneratedMessageLite.Builder<DragonGameRankDamageByPlayerSocket, DragonGameRankDamageByPlayerSocketBuilder> implements DragonGameRankDamageByPlayerOrBuilder {
            private DragonGameRankDamageByPlayerSocketBuilder() {
                super(DragonGameRankDamageByPlayerSocket.DEFAULT_INSTANCE);
            }
        }

        /**
         * One list entry, with field 1 a UTF-8 string and field 2 a signed 64-bit number. It
         * follows the same zero-means-unset rule as the outer message.
         */
        public static final class Element extends GeneratedMessageLite<Element, Element.ElementBuilder> implements DragonGameRankDamageByPlayerSocketElementOrBuilder {
            public static final int DAMAGENUM_FIELD_NUMBER = 2;
            private static final Element DEFAULT_INSTANCE = new Element();
            private static volatile Parser<Element> PARSER = null;
            public static final int USERLOGO_FIELD_NUMBER = 1;
            private long damageNum_;
            private String userLogo_ = "";

            /**
             * Same dispatch contract as the outer message. MAKE_IMMUTABLE does nothing here
             * because Element has no list to freeze.
             */
            @Override // com.google.protobuf.GeneratedMessageLite
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Element();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new ElementBuilder();
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                        Element element = (Element) obj2;
                        // With the merge visitor, a non-empty string or a nonzero number from the
                        // other entry replaces this one, and unset values leave this entry
                        // unchanged.
                        this.userLogo_ = visitor.visitString(!this.userLogo_.isEmpty(), this.userLogo_, !element.userLogo_.isEmpty(), element.userLogo_);
                        this.damageNum_ = visitor.visitLong(this.damageNum_ != 0, this.damageNum_, element.damageNum_ != 0, element.damageNum_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    // Tag 10 is field 1 as a length-delimited string (1*8+2). Tag 16 is field 2 as
                    // a varint (2*8+0).
                    case MERGE_FROM_STREAM:
                        CodedInputStream codedInputStream = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                        boolean z = false;
                        while (!z) {
                            try {
                                int tag = codedInputStream.readTag();
                                if (tag == 0) {
                                    z = true;
                                } else if (tag == 10) {
                                    this.userLogo_ = codedInputStream.readStringRequireUtf8();
                                } else if (tag != 16) {
                                    // Unknown tags, including fields this entry does not define,
                                    // are skipped. The loop only stops early when skipping fails.
                                    if (!codedInputStream.skipField(tag)) {
                                        // an unknown field that cannot be skipped ends the message
                                        z = true;
                                    }
                                } else {
                                    // Read as a signed 64-bit varint, so negative values arrive as
                                    // 10-byte varints.
                                    this.damageNum_ = codedInputStream.readInt64();
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                        break;
                    case GET_DEFAULT_INSTANCE:
                        break;
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (Element.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE, just as in the outer
                // message.
                return DEFAULT_INSTANCE;
            }

            public String getUserLogo() {
                return this.userLogo_;
            }

            /**
             * Builds a new ByteString on each call, exactly as the outer message does for its id.
             */
            public ByteString getUserLogoBytes() {
                return ByteString.copyFromUtf8(this.userLogo_);
            }

            private void setUserLogo(String str) {
                Objects.requireNonNull(str);
                this.userLogo_ = str;
            }

            private void clearUserLogo() {
                this.userLogo_ = getDefaultInstance().getUserLogo();
            }

            /**
             * Validates that the bytes are UTF-8 before decoding, so invalid bytes are rejected
             * rather than stored.
             */
            private void setUserLogoBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.userLogo_ = byteString.toStringUtf8();
            }

            public long getDamageNum() {
                return this.damageNum_;
            }

            private void setDamageNum(long j) {
                this.damageNum_ = j;
            }

            private void clearDamageNum() {
                this.damageNum_ = 0L;
            }

            /**
             * Writes field 1 and then field 2, leaving out an empty string and a zero number. An
             * all-default entry writes no bytes at all.
             */
            @Override // com.google.protobuf.MessageLite
            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                if (!this.userLogo_.isEmpty()) {
                    codedOutputStream.writeString(1, getUserLogo());
                }
                long j = this.damageNum_;
                if (j != 0) {
                    codedOutputStream.writeInt64(2, j);
                }
            }

            /**
             * For example, userLogo "ab" and damageNum 300 give 4 bytes for the string (tag,
             * length, 2 bytes) plus 3 for the number (tag, two varint bytes), for a total of 7.
             */
            @Override // com.google.protobuf.MessageLite
            public int getSerializedSize() {
                int i = this.memoizedSerializedSize;
                if (i != -1) {
                    return i;
                }
                int i2 = 0;
                if (!this.userLogo_.isEmpty()) {
                    i2 = 0 + CodedOutputStream.computeStringSize(1, getUserLogo());
                }
                long j = this.damageNum_;
                if (j != 0) {
                    i2 += CodedOutputStream.computeInt64Size(2, j);
                }
                // The cached value lets the parent's computeMessageSize and writeMessage reuse
                // this count instead of walking the entry again.
                this.memoizedSerializedSize = i2;
                return i2;
            }

            public static Element parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            }

            public static Element parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            }

            public static Element parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
            }

            public static Element parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
            }

            public static Element parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Element parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            /**
             * Expects a varint length before the entry bytes, unlike parseFrom, which takes the
             * whole input as one entry.
             */
            public static Element parseDelimitedFrom(InputStream inputStream) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static Element parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static Element parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            }

            public static Element parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            }

            public static ElementBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Copies each set field of the given entry into a fresh builder by merging.
             */
            public static ElementBuilder newBuilder(Element element) {
                return ((ElementBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(element);
            }

            public static Element getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Element> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private Element() {
            }

            /**
             * Mutable copy of an Element that starts from the default instance, with the same
             * private-mutator access as the outer builder.
             */
            public static final class ElementBuilder extends GeneratedMessageLite.Builder<Element, ElementBuilder> implements DragonGameRankDamageByPlayerSocketElementOrBuilder {
                private ElementBuilder() {
                    super(Element.DEFAULT_INSTANCE);
                }
            }

            static {
                // Freezes the shared default entry once it has been constructed.
                DEFAULT_INSTANCE.makeImmutable();
            }
        }
    }
}
