/*
 * Defines two protobuf-lite messages: an outer record with a timestamp, a dragon id, an int
 * percentage, a repeated list of nested hit records and a room id, and a nested hit record with a
 * nickname, a photo string and two int64 values. Each message keeps one immutable default
 * instance, which serves as the template for parsing, for builders and for cleared string fields.
 * The static parseFrom overloads feed bytes into the MERGE_FROM_STREAM case of dynamicMethod, and
 * the outer loop reads each nested hit with PlaneHit's parser. writeTo emits the bytes, and
 * getSerializedSize must count exactly the same bytes and caches the total.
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
 * Holder only: it is never instantiated and serves as the namespace for the message classes and
 * their read-only interfaces.
 */
public final class DragonGameDragonHp {

    /**
     * Outer message. Instances are read-only to outside code because every mutator is private, and
     * the shared default instance is frozen in the static block below.
     */
    public static final class DragonGameDragonHpSocket extends GeneratedMessageLite<DragonGameDragonHpSocket, DragonGameDragonHpSocket.DragonGameDragonHpSocketBuilder> implements DragonGameDragonHpSocketOrBuilder {
        /**
         * Field numbers form the wire tags as number times 8 plus wire type. For example,
         * dragonHpPercent is field 3 with varint type 0, giving tag 24, and hits is field 4 with
         * length-delimited type 2, giving tag 34.
         */
        public static final int DRAGONHPPERCENT_FIELD_NUMBER = 3;
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Must be declared before the static block, because static initializers run in text order
         * and the block calls makeImmutable on this instance.
         */
        private static final DragonGameDragonHpSocket DEFAULT_INSTANCE = new DragonGameDragonHpSocket();
        public static final int HITS_FIELD_NUMBER = 4;
        /**
         * Created lazily in the GET_PARSER case. The field is volatile so that the double-checked
         * locking there publishes a fully built parser to other threads.
         */
        private static volatile Parser<DragonGameDragonHpSocket> PARSER = null;
        public static final int ROOMID_FIELD_NUMBER = 5;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        /**
         * Only read or written in the VISIT case, where a merge ORs in the other message's bits.
         */
        private int bitField0_;
        /**
         * Plain int32 with no range check. Any value passes through, including negatives, and 0 is
         * treated as unset on the wire.
         */
        private int dragonHpPercent_;
        /**
         * Starts as the shared empty list. It is replaced by a private mutable copy before the
         * first change, so neither the empty list nor a frozen list is ever altered.
         */
        private Internal.ProtobufList<PlaneHit> hits_ = emptyProtobufList();
        private long roomId_;
        private long systime_;
        private String dragonId_ = "";

        static {
            // Freezes the hits list of the shared default. Builders and parsers that start from
            // this instance must then copy the list before adding to it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private DragonGameDragonHpSocket() {
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the inherited static helper as the
         * type template. The helper then reaches this class's dynamicMethod to create and fill a
         * fresh instance.
         */
        public static DragonGameDragonHpSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameDragonHpSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameDragonHpSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGameDragonHpSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGameDragonHpSocket parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameDragonHpSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The delimited variants first read a varint length prefix. This lets several messages be
         * read one after another from the same stream.
         */
        public static DragonGameDragonHpSocket parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameDragonHpSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameDragonHpSocket parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGameDragonHpSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGameDragonHpSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonGameDragonHpSocketBuilder newBuilder(DragonGameDragonHpSocket prototype) {
            // Starts from a builder over the empty default and merges the prototype into it. The
            // prototype's non-zero scalars and non-empty strings are copied, and its hits are
            // appended to the empty list.
            return (DragonGameDragonHpSocketBuilder) ((DragonGameDragonHpSocketBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public long getSystime() {
            return this.systime_;
        }

        public String getDragonId() {
            return this.dragonId_;
        }

        /**
         * Encodes the string to UTF-8 again on every call and returns a new ByteString each time.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        public int getDragonHpPercent() {
            return this.dragonHpPercent_;
        }

        /**
         * Returns the backing list itself, not a copy. Whether callers can modify it depends on
         * whether the list has been made immutable.
         */
        public List<PlaneHit> getHitsList() {
            return this.hits_;
        }

        public List<? extends PlaneHitOrBuilder> getHitsOrBuilderList() {
            return this.hits_;
        }

        public int getHitsCount() {
            return this.hits_.size();
        }

        /**
         * Indexes straight into the backing list, so an out-of-range index throws the list's
         * IndexOutOfBoundsException.
         */
        public PlaneHit getHits(int index) {
            return this.hits_.get(index);
        }

        public PlaneHitOrBuilder getHitsOrBuilder(int index) {
            return this.hits_.get(index);
        }

        public long getRoomId() {
            return this.roomId_;
        }

        private void setSystime(long value) {
            this.systime_ = value;
        }

        private void clearSystime() {
            this.systime_ = 0;
        }

        private void setDragonId(String value) {
            // Null is rejected with NullPointerException. An empty string is stored as is and is
            // then left out of the serialized output.
            if (value != null) {
                this.dragonId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDragonId() {
            // Resets to the default instance's value, so a cleared id and a never-set id compare
            // and serialize the same way.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            if (value != null) {
                // Rejects bytes that are not valid UTF-8 before decoding. The MERGE_FROM_STREAM
                // case applies the same rule through readStringRequireUtf8.
                checkByteStringIsUtf8(value);
                this.dragonId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void setDragonHpPercent(int value) {
            this.dragonHpPercent_ = value;
        }

        private void clearDragonHpPercent() {
            this.dragonHpPercent_ = 0;
        }

        /**
         * Copy-on-write guard that all list mutators call first. If the current list is frozen or
         * the shared empty list, a mutable copy takes its place, and later changes go to that
         * copy.
         */
        private void ensureHitsIsMutable() {
            if (!this.hits_.isModifiable()) {
                this.hits_ = GeneratedMessageLite.mutableCopy(this.hits_);
            }
        }

        private void setHits(int index, PlaneHit value) {
            if (value != null) {
                ensureHitsIsMutable();
                this.hits_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        /**
         * No explicit null check here. A null builder fails with NullPointerException when build()
         * is called, and that happens after the list may already have been copied.
         */
        private void setHits(int index, PlaneHit.PlaneHitBuilder builderForValue) {
            ensureHitsIsMutable();
            this.hits_.set(index, builderForValue.build());
        }

        private void addHits(PlaneHit value) {
            if (value != null) {
                ensureHitsIsMutable();
                this.hits_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addHits(int index, PlaneHit value) {
            if (value != null) {
                ensureHitsIsMutable();
                this.hits_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addHits(PlaneHit.PlaneHitBuilder builderForValue) {
            ensureHitsIsMutable();
            this.hits_.add(builderForValue.build());
        }

        private void addHits(int index, PlaneHit.PlaneHitBuilder builderForValue) {
            ensureHitsIsMutable();
            this.hits_.add(index, builderForValue.build());
        }

        /**
         * Makes the list mutable, then appends the elements of the iterable in iteration order
         * after any existing hits.
         */
        private void addAllHits(Iterable<? extends PlaneHit> values) {
            ensureHitsIsMutable();
            AbstractMessageLite.addAll(values, this.hits_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place. A list returned earlier by
         * getHitsList therefore keeps its contents.
         */
        private void clearHits() {
            this.hits_ = emptyProtobufList();
        }

        private void removeHits(int index) {
            ensureHitsIsMutable();
            this.hits_.remove(index);
        }

        private void setRoomId(long value) {
            this.roomId_ = value;
        }

        private void clearRoomId() {
            this.roomId_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number order, and zero or empty scalars are skipped.
            // A message with every field at its default therefore serializes to zero bytes.
            long systime = this.systime_;
            if (systime != 0) {
                output.writeInt64(1, systime);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            int dragonHpPercent = this.dragonHpPercent_;
            if (dragonHpPercent != 0) {
                output.writeInt32(3, dragonHpPercent);
            }
            // Each hit is written as its own length-delimited record with tag 34, in list order.
            // An empty list writes nothing.
            for (int i = 0; i < this.hits_.size(); i++) {
                output.writeMessage(4, this.hits_.get(i));
            }
            long roomId = this.roomId_;
            if (roomId != 0) {
                output.writeInt64(5, roomId);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Any other value is returned at once, so
            // the fields must not change after the first call or the cached size becomes stale.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            long systime = this.systime_;
            if (systime != 0) {
                // Adding to the starting 0 is the same as a plain assignment. Example: systime 5
                // costs 1 tag byte plus 1 varint byte, which is 2. A negative int64 always takes a
                // 10-byte varint.
                size = 0 + CodedOutputStream.computeInt64Size(1, systime);
            }
            if (!this.dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            int dragonHpPercent = this.dragonHpPercent_;
            if (dragonHpPercent != 0) {
                // A negative int32 is sign-extended to 64 bits on the wire, so it costs 10 varint
                // bytes plus the tag byte.
                size += CodedOutputStream.computeInt32Size(3, dragonHpPercent);
            }
            for (int i = 0; i < this.hits_.size(); i++) {
                // Each hit costs its tag byte, a varint length prefix, and the nested message's
                // own getSerializedSize.
                size += CodedOutputStream.computeMessageSize(4, this.hits_.get(i));
            }
            long roomId = this.roomId_;
            if (roomId != 0) {
                size += CodedOutputStream.computeInt64Size(5, roomId);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGameDragonHpSocket();
                case IS_INITIALIZED:
                    // Returning a non-null value signals that the message is initialized. No
                    // fields are required, so this case never reports a missing field.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Only the hits list needs freezing. The scalars and Strings cannot change
                    // except through the private setters.
                    this.hits_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new DragonGameDragonHpSocketBuilder();
                case VISIT:
                    // With the merge visitor, each scalar or string from other replaces this one
                    // only when other's value is non-zero or non-empty. visitList appends other's
                    // hits to this list.
                    Visitor visitor = (Visitor) arg0;
                    DragonGameDragonHpSocket other = (DragonGameDragonHpSocket) arg1;
                    this.systime_ = visitor.visitLong(this.systime_ != 0, this.systime_, other.systime_ != 0, other.systime_);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !other.dragonId_.isEmpty(), other.dragonId_);
                    this.dragonHpPercent_ = visitor.visitInt(this.dragonHpPercent_ != 0, this.dragonHpPercent_, other.dragonHpPercent_ != 0, other.dragonHpPercent_);
                    this.hits_ = visitor.visitList(this.hits_, other.hits_);
                    this.roomId_ = visitor.visitLong(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                    // The bit field is combined only during a merge, which is detected by
                    // comparing the visitor against the merge visitor singleton.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop. A scalar
                            // that appears twice keeps the last value read.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.systime_ = input.readInt64();
                            } else if (tag == 18) {
                                this.dragonId_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.dragonHpPercent_ = input.readInt32();
                            } else if (tag == 34) {
                                // Same copy-on-write step as ensureHitsIsMutable. Parsing appends
                                // to any hits already present, so merging a stream adds to the
                                // list rather than replacing it.
                                if (!this.hits_.isModifiable()) {
                                    this.hits_ = GeneratedMessageLite.mutableCopy(this.hits_);
                                }
                                // Reads a length prefix and then parses exactly that many bytes as
                                // one PlaneHit, using the nested type's own parser.
                                this.hits_.add(input.readMessage(PlaneHit.parser(), extensionRegistryLite));
                            } else if (tag == 40) {
                                this.roomId_ = input.readInt64();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in a RuntimeException. The partially filled message is
                            // attached to the error first.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted into an
                            // InvalidProtocolBufferException with the same message, so callers see
                            // one exception type either way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. The first check avoids locking once the parser
                    // exists, and the second check inside the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        synchronized (DragonGameDragonHpSocket.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only after MERGE_FROM_STREAM finishes. Every other case has already returned
            // or thrown.
            return DEFAULT_INSTANCE;
        }

        public static DragonGameDragonHpSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily created parser as the GET_PARSER case, which is built on top of
         * DEFAULT_INSTANCE.
         */
        public static Parser<DragonGameDragonHpSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Starts from the shared default instance and uses the inherited
         * GeneratedMessageLite.Builder operations, such as the mergeFrom called by
         * newBuilder(prototype).
         */
        public static final class DragonGameDragonHpSocketBuilder extends GeneratedMessageLite.Builder<DragonGameDragonHpSocket, DragonGameDragonHpSocketBuilder> implements DragonGameDragonHpSocketOrBuilder {
            private DragonGameDragonHpSocketBuilder() {
                super(DragonGameDragonHpSocket.DEFAULT_INSTANCE);
            }
        }

        /**
         * Nested message for one hit entry in the outer list. It has only scalar and string
         * fields, so making it immutable has no list to freeze.
         */
        public static final class PlaneHit extends GeneratedMessageLite<PlaneHit, PlaneHit.PlaneHitBuilder> implements PlaneHitOrBuilder {
            private static final PlaneHit DEFAULT_INSTANCE = new PlaneHit();
            /**
             * Wire tags follow the same rule of number times 8 plus wire type. Nickname is 1 times
             * 8 plus 2, which is 10, and playerKugouId is 4 times 8 plus 0, which is 32.
             */
            public static final int NICKNAME_FIELD_NUMBER = 1;
            private static volatile Parser<PlaneHit> PARSER = null;
            public static final int PHOTO_FIELD_NUMBER = 2;
            public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
            public static final int TAKEDRAGONHP_FIELD_NUMBER = 3;
            private long playerKugouId_;
            private long takeDragonHp_;
            private String nickname_ = "";
            private String photo_ = "";

            static {
                // The default instance is frozen like the outer one. With no list fields, the
                // MAKE_IMMUTABLE case has nothing to do.
                DEFAULT_INSTANCE.makeImmutable();
            }

            private PlaneHit() {
            }

            public static PlaneHit parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PlaneHit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PlaneHit parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PlaneHit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static PlaneHit parseFrom(InputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PlaneHit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PlaneHit parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static PlaneHit parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PlaneHit parseFrom(CodedInputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static PlaneHit parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static PlaneHitBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static PlaneHitBuilder newBuilder(PlaneHit prototype) {
                // Merges the prototype into a builder over the empty default, so only its
                // non-empty strings and non-zero longs are carried over.
                return (PlaneHitBuilder) ((PlaneHitBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            public String getNickname() {
                return this.nickname_;
            }

            /**
             * Re-encodes the nickname to UTF-8 into a new ByteString on every call. getPhotoBytes
             * works the same way.
             */
            public ByteString getNicknameBytes() {
                return ByteString.copyFromUtf8(this.nickname_);
            }

            public String getPhoto() {
                return this.photo_;
            }

            public ByteString getPhotoBytes() {
                return ByteString.copyFromUtf8(this.photo_);
            }

            public long getTakeDragonHp() {
                return this.takeDragonHp_;
            }

            public long getPlayerKugouId() {
                return this.playerKugouId_;
            }

            private void setNickname(String value) {
                // Null is rejected. An empty string is stored but is never written to the wire.
                if (value != null) {
                    this.nickname_ = value;
                    return;
                }
                throw new NullPointerException();
            }

            private void clearNickname() {
                this.nickname_ = getDefaultInstance().getNickname();
            }

            private void setNicknameBytes(ByteString value) {
                if (value != null) {
                    // Invalid UTF-8 is rejected before the bytes are decoded into the stored
                    // String.
                    checkByteStringIsUtf8(value);
                    this.nickname_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }

            private void setPhoto(String value) {
                if (value != null) {
                    this.photo_ = value;
                    return;
                }
                throw new NullPointerException();
            }

            private void clearPhoto() {
                this.photo_ = getDefaultInstance().getPhoto();
            }

            private void setPhotoBytes(ByteString value) {
                if (value != null) {
                    checkByteStringIsUtf8(value);
                    this.photo_ = value.toStringUtf8();
                    return;
                }
                throw new NullPointerException();
            }

            /**
             * No range check. Zero counts as unset and is dropped from the output, and negatives
             * serialize as 10-byte varints.
             */
            private void setTakeDragonHp(long value) {
                this.takeDragonHp_ = value;
            }

            private void clearTakeDragonHp() {
                this.takeDragonHp_ = 0;
            }

            private void setPlayerKugouId(long value) {
                this.playerKugouId_ = value;
            }

            private void clearPlayerKugouId() {
                this.playerKugouId_ = 0;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Writes fields 1 to 4 in order and skips empty strings and zero longs, so a
                // default PlaneHit adds no bytes of its own inside the outer message.
                if (!this.nickname_.isEmpty()) {
                    output.writeString(1, getNickname());
                }
                if (!this.photo_.isEmpty()) {
                    output.writeString(2, getPhoto());
                }
                long takeDragonHp = this.takeDragonHp_;
                if (takeDragonHp != 0) {
                    output.writeInt64(3, takeDragonHp);
                }
                long playerKugouId = this.playerKugouId_;
                if (playerKugouId != 0) {
                    output.writeInt64(4, playerKugouId);
                }
            }

            @Override
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSerializedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                int size = 0;
                if (!this.nickname_.isEmpty()) {
                    // Example: a nickname of two ASCII characters costs 1 tag byte, 1 length byte
                    // and 2 data bytes, which is 4. This count must stay in step with writeTo.
                    size = 0 + CodedOutputStream.computeStringSize(1, getNickname());
                }
                if (!this.photo_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, getPhoto());
                }
                long takeDragonHp = this.takeDragonHp_;
                if (takeDragonHp != 0) {
                    size += CodedOutputStream.computeInt64Size(3, takeDragonHp);
                }
                long playerKugouId = this.playerKugouId_;
                if (playerKugouId != 0) {
                    size += CodedOutputStream.computeInt64Size(4, playerKugouId);
                }
                this.memoizedSerializedSize = size;
                return size;
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new PlaneHit();
                    case IS_INITIALIZED:
                        // A non-null result means initialized. There are no required fields to
                        // check.
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new PlaneHitBuilder();
                    case VISIT:
                        Visitor visitor = (Visitor) arg0;
                        PlaneHit other = (PlaneHit) arg1;
                        this.nickname_ = visitor.visitString(!this.nickname_.isEmpty(), this.nickname_, !other.nickname_.isEmpty(), other.nickname_);
                        this.photo_ = visitor.visitString(!this.photo_.isEmpty(), this.photo_, !other.photo_.isEmpty(), other.photo_);
                        this.takeDragonHp_ = visitor.visitLong(this.takeDragonHp_ != 0, this.takeDragonHp_, other.takeDragonHp_ != 0, other.takeDragonHp_);
                        this.playerKugouId_ = visitor.visitLong(this.playerKugouId_ != 0, this.playerKugouId_, other.playerKugouId_ != 0, other.playerKugouId_);
                        MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                        return this;
                    case MERGE_FROM_STREAM:
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // Tags 10 and 18 are the two length-delimited strings, and 24 and
                                // 32 are the two int64 varints. Any other tag is skipped, and tag
                                // 0 marks the end of input.
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    this.nickname_ = input.readStringRequireUtf8();
                                } else if (tag == 18) {
                                    this.photo_ = input.readStringRequireUtf8();
                                } else if (tag == 24) {
                                    this.takeDragonHp_ = input.readInt64();
                                } else if (tag == 32) {
                                    this.playerKugouId_ = input.readInt64();
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Parse errors are wrapped in an unchecked exception because
                                // dynamicMethod cannot throw checked ones. The partially read hit
                                // is attached to the error.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                        break;
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        // Lazy parser creation using double-checked locking, guarded by PlaneHit's
                        // own class lock and volatile field.
                        if (PARSER == null) {
                            synchronized (PlaneHit.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                // Reached only after stream parsing ends. Every other case returns or throws
                // earlier.
                return DEFAULT_INSTANCE;
            }

            public static PlaneHit getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<PlaneHit> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Builder over PlaneHit's default instance. Calling build() on it produces the
             * immutable PlaneHit values that the outer builder-taking addHits and setHits methods
             * insert.
             */
            public static final class PlaneHitBuilder extends GeneratedMessageLite.Builder<PlaneHit, PlaneHitBuilder> implements PlaneHitOrBuilder {
                private PlaneHitBuilder() {
                    super(PlaneHit.DEFAULT_INSTANCE);
                }
            }
        }

        /**
         * Read-only view type for hits, used as the element type of getHitsOrBuilderList and the
         * return type of getHitsOrBuilder.
         */
        public interface PlaneHitOrBuilder extends MessageLiteOrBuilder {
        }
    }

    /**
     * Read-only view type shared by the outer message and its builder.
     */
    public interface DragonGameDragonHpSocketOrBuilder extends MessageLiteOrBuilder {
    }
}
