/*
 * Defines the protobuf-lite messages for a prize result sent over a socket. The top-level
 * DragonServicePrizeSocket holds a game id, two int fields, a participation flag and optional
 * SlaughterSuccessData and SlaughterFailedData sub-messages. The success data carries a repeated
 * list of PrizeList entries, each typed by the PrizeType enum. Bytes come in through the static
 * parseFrom overloads, which pass the class's frozen DEFAULT_INSTANCE to GeneratedMessageLite;
 * that base class calls back into dynamicMethod to create a mutable instance and run its
 * tag-reading loop. Output goes through writeTo and getSerializedSize. Each message class keeps
 * one static default instance and one lazily built parser, both shared by every thread.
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
 * Declares no fields or methods of its own and serves only as the enclosing namespace for the
 * message, builder, interface and enum types below.
 */
public final class DragonServicePrize {

    /**
     * Empty marker interface implemented by both the socket message and its builder; the accessors
     * live on the classes themselves, so code holding only this interface type cannot read any
     * field without a cast.
     */
    public interface DragonServicePrizeOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Top-level payload message. Every setter, clear and merge method is private, so code outside
     * the class reads a message through the public getters only. Instances come from the parse
     * methods or from a builder, and the base class freezes them once parsing or building
     * finishes.
     */
    public static final class DragonServicePrizeSocket extends GeneratedMessageLite<DragonServicePrizeSocket, DragonServicePrizeSocket.DragonServicePrizeSocketBuilder> implements DragonServicePrizeOrBuilder {
        /**
         * Frozen prototype created in the static block. Parsers and builders start from it,
         * getSuccessData and getFailedData fall back to the sub-message defaults in the same way,
         * and clearGameId copies its game id.
         */
        private static final DragonServicePrizeSocket DEFAULT_INSTANCE;
        /**
         * The field-number constants must agree with the numbers passed to writeTo and
         * getSerializedSize and with the tags matched in MERGE_FROM_STREAM, where a tag is the
         * field number shifted left by three bits ORed with the wire type. Renumbering a field
         * means changing all four places together.
         */
        public static final int FAILEDDATA_FIELD_NUMBER = 5;
        public static final int GAMEID_FIELD_NUMBER = 1;
        public static final int GIFTID_FIELD_NUMBER = 3;
        public static final int ISSLAUGHTER_FIELD_NUMBER = 2;
        /**
         * Created on first demand in the GET_PARSER case with double-checked locking; volatile
         * makes a parser published by one thread fully visible to the others without taking the
         * lock on every read.
         */
        private static volatile Parser<DragonServicePrizeSocket> PARSER = null;
        public static final int PARTICIPATED_FIELD_NUMBER = 6;
        public static final int SUCCESSDATA_FIELD_NUMBER = 4;
        /**
         * A null sub-message field means the field is absent. hasFailedData and hasSuccessData
         * report that directly, while the getters substitute the sub-message's default instance so
         * callers never receive null.
         */
        private SlaughterFailedData failedData_;
        private int giftId_;
        private int isSlaughter_;
        private boolean participated_;
        private SlaughterSuccessData successData_;
        /**
         * Starts as the empty string, and writeTo treats empty as unset, so a message whose game
         * id was never assigned serializes with no field 1 at all.
         */
        private String gameId_ = "";

        private DragonServicePrizeSocket() {
        }

        public String getGameId() {
            return this.gameId_;
        }

        /**
         * Encodes the string into a new ByteString on every call, so the cost grows with the
         * string's length and repeated calls do not share a cached result.
         */
        public ByteString getGameIdBytes() {
            return ByteString.copyFromUtf8(this.gameId_);
        }

        /**
         * Rejecting null with a NullPointerException keeps the invariant that gameId_ is never
         * null, which writeTo, getSerializedSize and the VISIT case rely on when they call isEmpty
         * on it.
         */
        private void setGameId(String str) {
            Objects.requireNonNull(str);
            this.gameId_ = str;
        }

        /**
         * Restores the value held by the default instance. The default is frozen in the static
         * block and never modified afterwards, so this resets the field to its initial state and
         * writeTo then omits field 1.
         */
        private void clearGameId() {
            this.gameId_ = getDefaultInstance().getGameId();
        }

        /**
         * The UTF-8 check runs before decoding, so malformed bytes raise an exception and leave
         * gameId_ unchanged instead of storing a string with replacement characters.
         */
        private void setGameIdBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            checkByteStringIsUtf8(byteString);
            this.gameId_ = byteString.toStringUtf8();
        }

        public int getIsSlaughter() {
            return this.isSlaughter_;
        }

        /**
         * Any int is accepted; only 0 counts as unset when serializing. A negative value is
         * sign-extended by writeInt32, so -1 takes ten varint bytes on the wire plus one tag byte.
         */
        private void setIsSlaughter(int isSlaughter) {
            this.isSlaughter_ = isSlaughter;
        }

        private void clearIsSlaughter() {
            this.isSlaughter_ = 0;
        }

        public int getGiftId() {
            return this.giftId_;
        }

        private void setGiftId(int giftId) {
            this.giftId_ = giftId;
        }

        private void clearGiftId() {
            this.giftId_ = 0;
        }

        /**
         * Distinguishes an absent sub-message from a present but empty one. A stream containing
         * tag 34 followed by a zero length still sets successData_ to a non-null empty message, so
         * this returns true even though every field inside is at its default.
         */
        public boolean hasSuccessData() {
            return this.successData_ != null;
        }

        /**
         * Never returns null: when field 4 is absent, the shared frozen default instance comes
         * back instead, so reading fields on the result is always possible but modifying it is
         * not.
         */
        public SlaughterSuccessData getSuccessData() {
            SlaughterSuccessData slaughterSuccessData = this.successData_;
            return slaughterSuccessData == null ? SlaughterSuccessData.getDefaultInstance() : slaughterSuccessData;
        }

        private void setSuccessData(SlaughterSuccessData slaughterSuccessData) {
            Objects.requireNonNull(slaughterSuccessData);
            this.successData_ = slaughterSuccessData;
        }

        /**
         * Freezes the builder's current contents through build() and stores that snapshot; later
         * changes to the same builder do not reach this message.
         */
        private void setSuccessData(SlaughterSuccessData.SlaughterSuccessDataBuilder slaughterSuccessDataBuilder) {
            this.successData_ = slaughterSuccessDataBuilder.build();
        }

        /**
         * Merges field by field when a real sub-message is already present, and otherwise takes
         * the argument as is. Example: current isMvp 1 with damageRecord "a", incoming isMvp 0
         * with damageRecord "b" gives isMvp 1 and damageRecord "b", because zero scalars in the
         * incoming message do not overwrite, and prize lists are concatenated.
         */
        private void mergeSuccessData(SlaughterSuccessData slaughterSuccessData) {
            SlaughterSuccessData slaughterSuccessData2 = this.successData_;
            // Comparing against the default instance by reference keeps the frozen shared default
            // from being passed into a builder merge; in that case the incoming message simply
            // replaces it.
            if (slaughterSuccessData2 != null && slaughterSuccessData2 != SlaughterSuccessData.getDefaultInstance()) {
                this.successData_ = SlaughterSuccessData.newBuilder(this.successData_).mergeFrom(slaughterSuccessData).buildPartial();
            } else {
                this.successData_ = slaughterSuccessData;
            }
        }

        /**
         * Setting the field back to null makes hasSuccessData return false and makes writeTo and
         * getSerializedSize skip field 4 entirely.
         */
        private void clearSuccessData() {
            this.successData_ = null;
        }

        public boolean hasFailedData() {
            return this.failedData_ != null;
        }

        public SlaughterFailedData getFailedData() {
            SlaughterFailedData slaughterFailedData = this.failedData_;
            return slaughterFailedData == null ? SlaughterFailedData.getDefaultInstance() : slaughterFailedData;
        }

        private void setFailedData(SlaughterFailedData slaughterFailedData) {
            Objects.requireNonNull(slaughterFailedData);
            this.failedData_ = slaughterFailedData;
        }

        private void setFailedData(SlaughterFailedData.SlaughterFailedDataBuilder slaughterFailedDataBuilder) {
            this.failedData_ = slaughterFailedDataBuilder.build();
        }

        /**
         * Same merge rule as mergeSuccessData, applied to field 5. Example: an existing progress
         * 10 and goal 100 merged with incoming progress 40 and goal 0 yields progress 40 and goal
         * 100.
         */
        private void mergeFailedData(SlaughterFailedData slaughterFailedData) {
            SlaughterFailedData slaughterFailedData2 = this.failedData_;
            if (slaughterFailedData2 != null && slaughterFailedData2 != SlaughterFailedData.getDefaultInstance()) {
                this.failedData_ = SlaughterFailedData.newBuilder(this.failedData_).mergeFrom(slaughterFailedData).buildPartial();
            } else {
                this.failedData_ = slaughterFailedData;
            }
        }

        private void clearFailedData() {
            this.failedData_ = null;
        }

        /**
         * Only true is ever written to the wire, so a false value and an absent field both parse
         * back as false.
         */
        public boolean getParticipated() {
            return this.participated_;
        }

        private void setParticipated(boolean participated) {
            this.participated_ = participated;
        }

        private void clearParticipated() {
            this.participated_ = false;
        }

        /**
         * Writes the fields in ascending field-number order and skips zero ints, empty strings,
         * false and null sub-messages. The conditions here must match those in getSerializedSize
         * exactly, because an enclosing writer uses the computed size as a length prefix.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Example: game id "g1" is written as tag byte 10, a length byte of 2, then the two
            // UTF-8 bytes, for four bytes in all.
            if (!this.gameId_.isEmpty()) {
                codedOutputStream.writeString(1, getGameId());
            }
            int isSlaughter = this.isSlaughter_;
            if (isSlaughter != 0) {
                codedOutputStream.writeInt32(2, isSlaughter);
            }
            int giftId = this.giftId_;
            if (giftId != 0) {
                codedOutputStream.writeInt32(3, giftId);
            }
            // A present sub-message is written as tag 34, then its own serialized size as a
            // varint, then its body. An empty sub-message therefore still costs two bytes, tag 34
            // and length 0.
            if (this.successData_ != null) {
                codedOutputStream.writeMessage(4, getSuccessData());
            }
            if (this.failedData_ != null) {
                codedOutputStream.writeMessage(5, getFailedData());
            }
            // The value itself decides whether field 6 is written, so writeBool is only ever
            // called with true, giving tag byte 48 followed by byte 1.
            boolean participated = this.participated_;
            if (participated) {
                codedOutputStream.writeBool(6, participated);
            }
        }

        /**
         * Computes the byte count writeTo will produce and caches it. Nested writeMessage calls
         * use this value as the length prefix, so any difference from writeTo corrupts the
         * enclosing message.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // The base class keeps -1 in memoizedSerializedSize until the first computation. The
            // private setters do not reset the cache, so the size must be taken only after every
            // field has its final value.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // Example: game id "abc" costs 1 tag + 1 length + 3 bytes = 5; isSlaughter 1 adds 2;
            // giftId 300 adds 1 tag + 2 varint bytes = 3; participated true adds 2; the total is
            // 12 bytes.
            int computeStringSize = !this.gameId_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getGameId()) : 0;
            int isSlaughter = this.isSlaughter_;
            if (isSlaughter != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(2, isSlaughter);
            }
            int giftId = this.giftId_;
            if (giftId != 0) {
                computeStringSize += CodedOutputStream.computeInt32Size(3, giftId);
            }
            if (this.successData_ != null) {
                computeStringSize += CodedOutputStream.computeMessageSize(4, getSuccessData());
            }
            if (this.failedData_ != null) {
                computeStringSize += CodedOutputStream.computeMessageSize(5, getFailedData());
            }
            boolean participated = this.participated_;
            if (participated) {
                computeStringSize += CodedOutputStream.computeBoolSize(6, participated);
            }
            this.memoizedSerializedSize = computeStringSize;
            return computeStringSize;
        }

        public static DragonServicePrizeSocket parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        /**
         * The extension registry is passed down to the nested readMessage calls for fields 4 and
         * 5; this message's own tag loop does not consult it.
         */
        public static DragonServicePrizeSocket parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static DragonServicePrizeSocket parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static DragonServicePrizeSocket parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message, so the stream must not carry anything after
         * this message; use parseDelimitedFrom when several messages share a stream.
         */
        public static DragonServicePrizeSocket parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DragonServicePrizeSocket parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, which lets several
         * messages be read one after another from one stream. At a clean end of stream it returns
         * null instead of throwing.
         */
        public static DragonServicePrizeSocket parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DragonServicePrizeSocket parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Parses from an existing CodedInputStream, consuming tags until tag 0 or an end-group tag
         * stops the loop in MERGE_FROM_STREAM.
         */
        public static DragonServicePrizeSocket parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static DragonServicePrizeSocket parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * toBuilder goes through the NEW_BUILDER case, so the builder starts from a copy of the
         * default instance with every field unset.
         */
        public static DragonServicePrizeSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the argument into a fresh builder through the VISIT case. Since the starting copy
         * is all defaults, the result carries the same values as the argument.
         */
        public static DragonServicePrizeSocketBuilder newBuilder(DragonServicePrizeSocket dragonServicePrizeSocket) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(dragonServicePrizeSocket);
        }

        /**
         * Single dispatch point through which the base class performs every per-type operation:
         * creation, builder creation, initialization checks, field merging, stream parsing, parser
         * lookup and freezing. Cases that break out of the switch return DEFAULT_INSTANCE at the
         * end.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            boolean done = false;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonServicePrizeSocket();
                case NEW_BUILDER:
                    return new DragonServicePrizeSocketBuilder();
                // Any non-null result is read by the base class as initialized; the message
                // declares no required fields, so there is nothing to check.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                // Merges another message into this one field by field. Under the merge visitor a
                // scalar or string from the other side replaces this side's value only when the
                // other's is non-default. Example: this giftId 7 with other giftId 0 stays 7,
                // while other giftId 9 gives 9.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    DragonServicePrizeSocket dragonServicePrizeSocket = (DragonServicePrizeSocket) obj2;
                    this.gameId_ = visitor.visitString(!this.gameId_.isEmpty(), this.gameId_, !dragonServicePrizeSocket.gameId_.isEmpty(), dragonServicePrizeSocket.gameId_);
                    this.isSlaughter_ = visitor.visitInt(this.isSlaughter_ != 0, this.isSlaughter_, dragonServicePrizeSocket.isSlaughter_ != 0, dragonServicePrizeSocket.isSlaughter_);
                    int giftId = this.giftId_;
                    this.giftId_ = visitor.visitInt(giftId != 0, giftId, dragonServicePrizeSocket.giftId_ != 0, dragonServicePrizeSocket.giftId_);
                    // Under the merge visitor, a non-null sub-message on the other side is merged
                    // into this side's sub-message, or taken as is when this side is null; a null
                    // on the other side leaves this side unchanged.
                    this.successData_ = visitor.visitMessage(this.successData_, dragonServicePrizeSocket.successData_);
                    this.failedData_ = visitor.visitMessage(this.failedData_, dragonServicePrizeSocket.failedData_);
                    boolean participated = this.participated_;
                    boolean otherParticipated = dragonServicePrizeSocket.participated_;
                    // The boolean value doubles as its own presence flag, so merging a false never
                    // clears a true already here; only a true on the other side changes the
                    // result.
                    this.participated_ = visitor.visitBoolean(participated, participated, otherParticipated, otherParticipated);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                // Reads tag after tag until the input ends. Each tag is the field number shifted
                // left three bits ORed with the wire type, so 10 is field 1 length-delimited, 16
                // is field 2 varint, 24 is field 3 varint, 34 and 42 are fields 4 and 5
                // length-delimited, and 48 is field 6 varint.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                    while (!done) {
                        try {
                            try {
                                int readTag = codedInputStream.readTag();
                                // readTag returns 0 at the end of the input, which is the normal
                                // way the loop finishes.
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 10) {
                                    // Requires valid UTF-8 and throws
                                    // InvalidProtocolBufferException otherwise, which the catch
                                    // below attaches to the partly filled message.
                                    this.gameId_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 16) {
                                    // When the same scalar field appears several times, each read
                                    // overwrites the previous one, so the last occurrence in the
                                    // stream wins.
                                    this.isSlaughter_ = codedInputStream.readInt32();
                                } else if (readTag == 24) {
                                    this.giftId_ = codedInputStream.readInt32();
                                } else if (readTag == 34) {
                                    // The builder is captured before reading because a repeated
                                    // occurrence of field 4 must merge into the earlier one rather
                                    // than replace it. Example: a first occurrence with isMvp 1
                                    // and a second with only userLogo set yields both isMvp 1 and
                                    // that userLogo.
                                    SlaughterSuccessData.SlaughterSuccessDataBuilder slaughterSuccessDataBuilder = this.successData_ != null ? this.successData_.toBuilder() : null;
                                    SlaughterSuccessData slaughterSuccessData = codedInputStream.readMessage(SlaughterSuccessData.parser(), extensionRegistryLite);
                                    this.successData_ = slaughterSuccessData;
                                    if (slaughterSuccessDataBuilder != null) {
                                        slaughterSuccessDataBuilder.mergeFrom(slaughterSuccessData);
                                        this.successData_ = slaughterSuccessDataBuilder.buildPartial();
                                    }
                                } else if (readTag == 42) {
                                    // Same merge-on-repeat handling for field 5: a second
                                    // occurrence of the failure data is merged into the first, and
                                    // the first occurrence is taken as is.
                                    SlaughterFailedData.SlaughterFailedDataBuilder slaughterFailedDataBuilder = this.failedData_ != null ? this.failedData_.toBuilder() : null;
                                    SlaughterFailedData slaughterFailedData = codedInputStream.readMessage(SlaughterFailedData.parser(), extensionRegistryLite);
                                    this.failedData_ = slaughterFailedData;
                                    if (slaughterFailedDataBuilder != null) {
                                        slaughterFailedDataBuilder.mergeFrom(slaughterFailedData);
                                        this.failedData_ = slaughterFailedDataBuilder.buildPartial();
                                    }
                                } else if (readTag == 48) {
                                    this.participated_ = codedInputStream.readBool();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Plain I/O failures are converted to
                                // InvalidProtocolBufferException carrying the original text, so
                                // callers see a single exception type that also carries the
                                // partial message.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    break;
                // Breaks out of the switch to reach the final return of DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Double-checked creation: the unsynchronized read avoids locking once a parser
                // exists, and the second read inside the lock stops two threads from each
                // installing a different parser.
                case GET_PARSER:
                    Parser<DragonServicePrizeSocket> parser = PARSER;
                    if (parser == null) {
                        synchronized (DragonServicePrizeSocket.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                // No repeated fields to freeze here; the scalar and string fields are only changed
                // through the private setters.
                case MAKE_IMMUTABLE:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance is built and frozen when the class loads, before any parse,
            // builder or getDefaultInstance call can reach it.
            DragonServicePrizeSocket dragonServicePrizeSocket = new DragonServicePrizeSocket();
            DEFAULT_INSTANCE = dragonServicePrizeSocket;
            dragonServicePrizeSocket.makeImmutable();
        }

        public static DragonServicePrizeSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * getParserForType reaches the GET_PARSER case, so this returns the same shared parser
         * instance on every call after the first.
         */
        public static Parser<DragonServicePrizeSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Empty builder: every mutation method is inherited from GeneratedMessageLite.Builder,
         * which works on a copy made from the default instance passed to the super constructor.
         */
        public static final class DragonServicePrizeSocketBuilder extends GeneratedMessageLite.Builder<DragonServicePrizeSocket, DragonServicePrizeSocketBuilder> implements DragonServicePrizeOrBuilder {
            private DragonServicePrizeSocketBuilder() {
                super(DragonServicePrizeSocket.DEFAULT_INSTANCE);
            }
        }

        /**
         * Success details for the socket message: an int, three strings, a repeated list of
         * PrizeList entries and a boolean. The only mutable collection is prizeList_, which is
         * copied on first write and frozen in MAKE_IMMUTABLE.
         */
        public static final class SlaughterSuccessData extends GeneratedMessageLite<SlaughterSuccessData, SlaughterSuccessData.SlaughterSuccessDataBuilder> implements SlaughterSuccessDataOrBuilder {
            private static final SlaughterSuccessData DEFAULT_INSTANCE;
            public static final int DAMAGERECORD_FIELD_NUMBER = 2;
            public static final int HASPRIZE_FIELD_NUMBER = 6;
            public static final int ISMVP_FIELD_NUMBER = 1;
            private static volatile Parser<SlaughterSuccessData> PARSER = null;
            public static final int PRIZELIST_FIELD_NUMBER = 5;
            public static final int PRIZEPOOLRECORD_FIELD_NUMBER = 3;
            public static final int USERLOGO_FIELD_NUMBER = 4;
            private int bitField0_;
            private boolean hasPrize_;
            private int isMvp_;
            private String damageRecord_ = "";
            private String prizePoolRecord_ = "";
            private String userLogo_ = "";
            /**
             * Starts as the shared empty list returned by emptyProtobufList; any write must first
             * go through ensurePrizeListIsMutable, or the add or set would fail on a list that
             * rejects modification.
             */
            private Internal.ProtobufList<PrizeList> prizeList_ = emptyProtobufList();

            private SlaughterSuccessData() {
            }

            public int getIsMvp() {
                return this.isMvp_;
            }

            private void setIsMvp(int isMvp) {
                this.isMvp_ = isMvp;
            }

            private void clearIsMvp() {
                this.isMvp_ = 0;
            }

            public String getDamageRecord() {
                return this.damageRecord_;
            }

            /**
             * Encodes a new ByteString on every call; the stored value stays a String.
             */
            public ByteString getDamageRecordBytes() {
                return ByteString.copyFromUtf8(this.damageRecord_);
            }

            private void setDamageRecord(String str) {
                Objects.requireNonNull(str);
                this.damageRecord_ = str;
            }

            private void clearDamageRecord() {
                this.damageRecord_ = getDefaultInstance().getDamageRecord();
            }

            private void setDamageRecordBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.damageRecord_ = byteString.toStringUtf8();
            }

            public String getPrizePoolRecord() {
                return this.prizePoolRecord_;
            }

            public ByteString getPrizePoolRecordBytes() {
                return ByteString.copyFromUtf8(this.prizePoolRecord_);
            }

            private void setPrizePoolRecord(String str) {
                Objects.requireNonNull(str);
                this.prizePoolRecord_ = str;
            }

            private void clearPrizePoolRecord() {
                this.prizePoolRecord_ = getDefaultInstance().getPrizePoolRecord();
            }

            private void setPrizePoolRecordBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.prizePoolRecord_ = byteString.toStringUtf8();
            }

            public String getUserLogo() {
                return this.userLogo_;
            }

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

            private void setUserLogoBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.userLogo_ = byteString.toStringUtf8();
            }

            /**
             * Returns the internal list itself rather than a copy. Once MAKE_IMMUTABLE has run,
             * add or remove calls on it throw UnsupportedOperationException, so callers cannot
             * change a parsed or built message through it.
             */
            public List<PrizeList> getPrizeListList() {
                return this.prizeList_;
            }

            /**
             * Same list as getPrizeListList, typed as the read-only interface; both return the
             * same object.
             */
            public List<? extends PrizeListOrBuilder> getPrizeListOrBuilderList() {
                return this.prizeList_;
            }

            public int getPrizeListCount() {
                return this.prizeList_.size();
            }

            /**
             * Throws IndexOutOfBoundsException when index is negative or not below
             * getPrizeListCount.
             */
            public PrizeList getPrizeList(int index) {
                return this.prizeList_.get(index);
            }

            public PrizeListOrBuilder getPrizeListOrBuilder(int index) {
                return this.prizeList_.get(index);
            }

            /**
             * Copy-on-write: while the list is still the shared empty list or a frozen one, a new
             * modifiable copy replaces it, and later writes go to that copy. Example: two
             * addPrizeList calls on a fresh message copy once, then append twice.
             */
            private void ensurePrizeListIsMutable() {
                if (!this.prizeList_.isModifiable()) {
                    this.prizeList_ = GeneratedMessageLite.mutableCopy(this.prizeList_);
                }
            }

            private void setPrizeList(int index, PrizeList prizeList) {
                Objects.requireNonNull(prizeList);
                ensurePrizeListIsMutable();
                // Replaces an existing entry, so index must be below the current size; the list
                // does not grow.
                this.prizeList_.set(index, prizeList);
            }

            private void setPrizeList(int index, PrizeList.PrizeListBuilder prizeListBuilder) {
                ensurePrizeListIsMutable();
                this.prizeList_.set(index, prizeListBuilder.build());
            }

            private void addPrizeList(PrizeList prizeList) {
                Objects.requireNonNull(prizeList);
                ensurePrizeListIsMutable();
                this.prizeList_.add(prizeList);
            }

            /**
             * Inserts at index and shifts later entries right; index may equal the size to append
             * at the end.
             */
            private void addPrizeList(int index, PrizeList prizeList) {
                Objects.requireNonNull(prizeList);
                ensurePrizeListIsMutable();
                this.prizeList_.add(index, prizeList);
            }

            private void addPrizeList(PrizeList.PrizeListBuilder prizeListBuilder) {
                ensurePrizeListIsMutable();
                this.prizeList_.add(prizeListBuilder.build());
            }

            private void addPrizeList(int index, PrizeList.PrizeListBuilder prizeListBuilder) {
                ensurePrizeListIsMutable();
                this.prizeList_.add(index, prizeListBuilder.build());
            }

            /**
             * AbstractMessageLite.addAll rejects null elements with a NullPointerException and
             * appends the rest in iteration order.
             */
            private void addAllPrizeList(Iterable<? extends PrizeList> iterable) {
                ensurePrizeListIsMutable();
                AbstractMessageLite.addAll(iterable, this.prizeList_);
            }

            /**
             * Installs the shared empty list instead of clearing in place, so a list reference
             * obtained earlier from getPrizeListList keeps its entries.
             */
            private void clearPrizeList() {
                this.prizeList_ = emptyProtobufList();
            }

            /**
             * Removes one entry and shifts later entries left by one, so indexes of later entries
             * drop by one.
             */
            private void removePrizeList(int index) {
                ensurePrizeListIsMutable();
                this.prizeList_.remove(index);
            }

            public boolean getHasPrize() {
                return this.hasPrize_;
            }

            private void setHasPrize(boolean hasPrize) {
                this.hasPrize_ = hasPrize;
            }

            private void clearHasPrize() {
                this.hasPrize_ = false;
            }

            /**
             * Writes fields in ascending order. Each prize entry becomes its own field 5 record,
             * so the list order survives a round trip and an empty list writes nothing.
             */
            @Override // com.google.protobuf.MessageLite
            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                int isMvp = this.isMvp_;
                if (isMvp != 0) {
                    codedOutputStream.writeInt32(1, isMvp);
                }
                if (!this.damageRecord_.isEmpty()) {
                    codedOutputStream.writeString(2, getDamageRecord());
                }
                if (!this.prizePoolRecord_.isEmpty()) {
                    codedOutputStream.writeString(3, getPrizePoolRecord());
                }
                if (!this.userLogo_.isEmpty()) {
                    codedOutputStream.writeString(4, getUserLogo());
                }
                // Example: two prize entries produce two records, each starting with tag byte 42
                // followed by that entry's length and body.
                for (int i = 0; i < this.prizeList_.size(); i++) {
                    codedOutputStream.writeMessage(5, this.prizeList_.get(i));
                }
                boolean hasPrize = this.hasPrize_;
                if (hasPrize) {
                    codedOutputStream.writeBool(6, hasPrize);
                }
            }

            @Override // com.google.protobuf.MessageLite
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSerializedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                // Example: isMvp 1 costs 2 bytes and damageRecord "xy" costs 1 + 1 + 2 = 4, so
                // those two fields alone make 6 bytes.
                int computeInt32Size = this.isMvp_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.isMvp_) : 0;
                if (!this.damageRecord_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(2, getDamageRecord());
                }
                if (!this.prizePoolRecord_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(3, getPrizePoolRecord());
                }
                if (!this.userLogo_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(4, getUserLogo());
                }
                // Each entry adds a tag, a length prefix and its body; an entry whose body is 4
                // bytes adds 1 + 1 + 4 = 6 bytes, computed through that entry's own
                // getSerializedSize.
                for (int i = 0; i < this.prizeList_.size(); i++) {
                    computeInt32Size += CodedOutputStream.computeMessageSize(5, this.prizeList_.get(i));
                }
                boolean hasPrize = this.hasPrize_;
                if (hasPrize) {
                    computeInt32Size += CodedOutputStream.computeBoolSize(6, hasPrize);
                }
                this.memoizedSerializedSize = computeInt32Size;
                return computeInt32Size;
            }

            public static SlaughterSuccessData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            }

            public static SlaughterSuccessData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            }

            public static SlaughterSuccessData parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
            }

            public static SlaughterSuccessData parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
            }

            public static SlaughterSuccessData parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static SlaughterSuccessData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static SlaughterSuccessData parseDelimitedFrom(InputStream inputStream) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static SlaughterSuccessData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static SlaughterSuccessData parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            }

            public static SlaughterSuccessData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            }

            public static SlaughterSuccessDataBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static SlaughterSuccessDataBuilder newBuilder(SlaughterSuccessData slaughterSuccessData) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(slaughterSuccessData);
            }

            @Override // com.google.protobuf.GeneratedMessageLite
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
                boolean done = false;
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SlaughterSuccessData();
                    case NEW_BUILDER:
                        return new SlaughterSuccessDataBuilder();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    // Merges another success message into this one: non-default scalars and
                    // strings from the other side win, and booleans follow the true-wins rule.
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                        SlaughterSuccessData slaughterSuccessData = (SlaughterSuccessData) obj2;
                        int isMvp = this.isMvp_;
                        boolean hasIsMvp = isMvp != 0;
                        int otherIsMvp = slaughterSuccessData.isMvp_;
                        this.isMvp_ = visitor.visitInt(hasIsMvp, isMvp, otherIsMvp != 0, otherIsMvp);
                        this.damageRecord_ = visitor.visitString(!this.damageRecord_.isEmpty(), this.damageRecord_, !slaughterSuccessData.damageRecord_.isEmpty(), slaughterSuccessData.damageRecord_);
                        this.prizePoolRecord_ = visitor.visitString(!this.prizePoolRecord_.isEmpty(), this.prizePoolRecord_, !slaughterSuccessData.prizePoolRecord_.isEmpty(), slaughterSuccessData.prizePoolRecord_);
                        this.userLogo_ = visitor.visitString(!this.userLogo_.isEmpty(), this.userLogo_, !slaughterSuccessData.userLogo_.isEmpty(), slaughterSuccessData.userLogo_);
                        // Under the merge visitor the lists are concatenated, this side's entries
                        // first. Example: this [A] and other [B, C] give [A, B, C]; when this side
                        // is empty, the other's list is taken as is.
                        this.prizeList_ = visitor.visitList(this.prizeList_, slaughterSuccessData.prizeList_);
                        boolean hasPrize = this.hasPrize_;
                        boolean otherHasPrize = slaughterSuccessData.hasPrize_;
                        this.hasPrize_ = visitor.visitBoolean(hasPrize, hasPrize, otherHasPrize, otherHasPrize);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            this.bitField0_ |= slaughterSuccessData.bitField0_;
                        }
                        return this;
                    case MERGE_FROM_STREAM:
                        CodedInputStream codedInputStream = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                        while (!done) {
                            try {
                                try {
                                    // Tags 8, 18, 26, 34, 42 and 48 correspond to fields 1 through
                                    // 6, with field 1 and field 6 read as varints and the rest as
                                    // length-delimited data.
                                    int readTag = codedInputStream.readTag();
                                    if (readTag == 0) {
                                        done = true;
                                    } else if (readTag == 8) {
                                        this.isMvp_ = codedInputStream.readInt32();
                                    } else if (readTag == 18) {
                                        this.damageRecord_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 26) {
                                        this.prizePoolRecord_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 34) {
                                        this.userLogo_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 42) {
                                        // The list may still be the shared empty list or a frozen
                                        // one, so it is copied before the first append; each field
                                        // 5 record parses one PrizeList and adds it at the end.
                                        if (!this.prizeList_.isModifiable()) {
                                            this.prizeList_ = GeneratedMessageLite.mutableCopy(this.prizeList_);
                                        }
                                        this.prizeList_.add(codedInputStream.readMessage(PrizeList.parser(), extensionRegistryLite));
                                    } else if (readTag == 48) {
                                        this.hasPrize_ = codedInputStream.readBool();
                                    } else if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        break;
                    case GET_DEFAULT_INSTANCE:
                        break;
                    case GET_PARSER:
                        Parser<SlaughterSuccessData> parser = PARSER;
                        if (parser == null) {
                            synchronized (SlaughterSuccessData.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case MAKE_IMMUTABLE:
                        // Freezing the list here is what makes getPrizeListList return a list that
                        // rejects changes once a message has been parsed or built.
                        this.prizeList_.makeImmutable();
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            static {
                // Builds and freezes the default at class load; its prizeList_ is the shared empty
                // list, which makeImmutable leaves unchanged.
                SlaughterSuccessData slaughterSuccessData = new SlaughterSuccessData();
                DEFAULT_INSTANCE = slaughterSuccessData;
                slaughterSuccessData.makeImmutable();
            }

            public static SlaughterSuccessData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<SlaughterSuccessData> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Empty builder whose inherited methods work on a copy of the default instance given
             * to the super constructor.
             */
            public static final class SlaughterSuccessDataBuilder extends GeneratedMessageLite.Builder<SlaughterSuccessData, SlaughterSuccessDataBuilder> implements SlaughterSuccessDataOrBuilder {
                private SlaughterSuccessDataBuilder() {
                    super(SlaughterSuccessData.DEFAULT_INSTANCE);
                }
            }
        }

        public interface SlaughterSuccessDataOrBuilder extends MessageLiteOrBuilder {
        }

        /**
         * Failure details: four int fields and three string fields, with no sub-messages or lists,
         * so MAKE_IMMUTABLE has nothing to freeze.
         */
        public static final class SlaughterFailedData extends GeneratedMessageLite<SlaughterFailedData, SlaughterFailedData.SlaughterFailedDataBuilder> implements SlaughterFailedDataOrBuilder {
            public static final int GOAL_FIELD_NUMBER = 2;
            public static final int ISOVERLAY_FIELD_NUMBER = 5;
            public static final int OVERLAYBRIEF_FIELD_NUMBER = 6;
            public static final int OVERLAYCOUNTDOWN_FIELD_NUMBER = 3;
            public static final int OVERLAYDESC_FIELD_NUMBER = 7;
            public static final int PROGRESS_FIELD_NUMBER = 1;
            public static final int STATUS_FIELD_NUMBER = 4;
            private int goal_;
            private int isOverlay_;
            private int progress_;
            private int status_;
            private String overlayCountDown_ = "";
            private String overlayBrief_ = "";
            private String overlayDesc_ = "";
            /**
             * Created by this field initializer and frozen in the static block below; static
             * initializers run in textual order, so it exists before that block runs. PARSER has
             * no initializer and starts null.
             */
            private static final SlaughterFailedData DEFAULT_INSTANCE = new SlaughterFailedData();
            private static volatile Parser<SlaughterFailedData> PARSER;

            private void clearGoal() {
                this.goal_ = 0;
            }

            private void clearIsOverlay() {
                this.isOverlay_ = 0;
            }

            /**
             * Each string clear copies the default instance's value, and each int clear sets 0, so
             * writeTo omits the cleared field afterwards.
             */
            private void clearOverlayBrief() {
                this.overlayBrief_ = getDefaultInstance().getOverlayBrief();
            }

            private void clearOverlayCountDown() {
                this.overlayCountDown_ = getDefaultInstance().getOverlayCountDown();
            }

            private void clearOverlayDesc() {
                this.overlayDesc_ = getDefaultInstance().getOverlayDesc();
            }

            private void clearProgress() {
                this.progress_ = 0;
            }

            private void clearStatus() {
                this.status_ = 0;
            }

            private void setGoal(int goal) {
                this.goal_ = goal;
            }

            private void setIsOverlay(int isOverlay) {
                this.isOverlay_ = isOverlay;
            }

            /**
             * Null is rejected so the string fields never hold null, which the isEmpty checks in
             * writeTo, getSerializedSize and VISIT depend on.
             */
            private void setOverlayBrief(String str) {
                Objects.requireNonNull(str);
                this.overlayBrief_ = str;
            }

            /**
             * The UTF-8 check runs before the field changes, so malformed bytes throw and leave
             * the old value in place.
             */
            private void setOverlayBriefBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.overlayBrief_ = byteString.toStringUtf8();
            }

            private void setOverlayCountDown(String str) {
                Objects.requireNonNull(str);
                this.overlayCountDown_ = str;
            }

            private void setOverlayCountDownBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.overlayCountDown_ = byteString.toStringUtf8();
            }

            private void setOverlayDesc(String str) {
                Objects.requireNonNull(str);
                this.overlayDesc_ = str;
            }

            private void setOverlayDescBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.overlayDesc_ = byteString.toStringUtf8();
            }

            private void setProgress(int progress) {
                this.progress_ = progress;
            }

            private void setStatus(int status) {
                this.status_ = status;
            }

            private SlaughterFailedData() {
            }

            public int getProgress() {
                return this.progress_;
            }

            public int getGoal() {
                return this.goal_;
            }

            public String getOverlayCountDown() {
                return this.overlayCountDown_;
            }

            public ByteString getOverlayCountDownBytes() {
                return ByteString.copyFromUtf8(this.overlayCountDown_);
            }

            public int getStatus() {
                return this.status_;
            }

            public int getIsOverlay() {
                return this.isOverlay_;
            }

            public String getOverlayBrief() {
                return this.overlayBrief_;
            }

            public ByteString getOverlayBriefBytes() {
                return ByteString.copyFromUtf8(this.overlayBrief_);
            }

            public String getOverlayDesc() {
                return this.overlayDesc_;
            }

            public ByteString getOverlayDescBytes() {
                return ByteString.copyFromUtf8(this.overlayDesc_);
            }

            /**
             * Fields are written in field-number order, 1 through 7, which interleaves ints and
             * strings differently from the order the Java fields are declared in.
             */
            @Override // com.google.protobuf.MessageLite
            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                int progress = this.progress_;
                if (progress != 0) {
                    codedOutputStream.writeInt32(1, progress);
                }
                int goal = this.goal_;
                if (goal != 0) {
                    codedOutputStream.writeInt32(2, goal);
                }
                if (!this.overlayCountDown_.isEmpty()) {
                    codedOutputStream.writeString(3, getOverlayCountDown());
                }
                int status = this.status_;
                if (status != 0) {
                    codedOutputStream.writeInt32(4, status);
                }
                int isOverlay = this.isOverlay_;
                if (isOverlay != 0) {
                    codedOutputStream.writeInt32(5, isOverlay);
                }
                if (!this.overlayBrief_.isEmpty()) {
                    codedOutputStream.writeString(6, getOverlayBrief());
                }
                if (!this.overlayDesc_.isEmpty()) {
                    codedOutputStream.writeString(7, getOverlayDesc());
                }
            }

            @Override // com.google.protobuf.MessageLite
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSerializedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                // Example: progress 50 costs 2 bytes and goal 100 costs 2 more; status 1 adds
                // another 2, for 6 bytes before any string is counted.
                int computeInt32Size = this.progress_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.progress_) : 0;
                int goal = this.goal_;
                if (goal != 0) {
                    computeInt32Size += CodedOutputStream.computeInt32Size(2, goal);
                }
                if (!this.overlayCountDown_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(3, getOverlayCountDown());
                }
                int status = this.status_;
                if (status != 0) {
                    computeInt32Size += CodedOutputStream.computeInt32Size(4, status);
                }
                int isOverlay = this.isOverlay_;
                if (isOverlay != 0) {
                    computeInt32Size += CodedOutputStream.computeInt32Size(5, isOverlay);
                }
                if (!this.overlayBrief_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(6, getOverlayBrief());
                }
                if (!this.overlayDesc_.isEmpty()) {
                    computeInt32Size += CodedOutputStream.computeStringSize(7, getOverlayDesc());
                }
                this.memoizedSerializedSize = computeInt32Size;
                return computeInt32Size;
            }

            public static SlaughterFailedData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            }

            public static SlaughterFailedData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            }

            public static SlaughterFailedData parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
            }

            public static SlaughterFailedData parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
            }

            public static SlaughterFailedData parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static SlaughterFailedData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static SlaughterFailedData parseDelimitedFrom(InputStream inputStream) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static SlaughterFailedData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static SlaughterFailedData parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            }

            public static SlaughterFailedData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            }

            public static SlaughterFailedDataBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static SlaughterFailedDataBuilder newBuilder(SlaughterFailedData slaughterFailedData) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(slaughterFailedData);
            }

            @Override // com.google.protobuf.GeneratedMessageLite
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
                boolean done = false;
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new SlaughterFailedData();
                    case NEW_BUILDER:
                        return new SlaughterFailedDataBuilder();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                        SlaughterFailedData slaughterFailedData = (SlaughterFailedData) obj2;
                        int progress = this.progress_;
                        boolean hasProgress = progress != 0;
                        int otherProgress = slaughterFailedData.progress_;
                        // Example: merging progress 30 into a message holding progress 10 yields
                        // 30, while merging a progress of 0 leaves 10 in place, because 0 is
                        // treated as unset.
                        this.progress_ = visitor.visitInt(hasProgress, progress, otherProgress != 0, otherProgress);
                        int goal = this.goal_;
                        boolean hasGoal = goal != 0;
                        int otherGoal = slaughterFailedData.goal_;
                        this.goal_ = visitor.visitInt(hasGoal, goal, otherGoal != 0, otherGoal);
                        this.overlayCountDown_ = visitor.visitString(!this.overlayCountDown_.isEmpty(), this.overlayCountDown_, !slaughterFailedData.overlayCountDown_.isEmpty(), slaughterFailedData.overlayCountDown_);
                        int status = this.status_;
                        boolean hasStatus = status != 0;
                        int otherStatus = slaughterFailedData.status_;
                        this.status_ = visitor.visitInt(hasStatus, status, otherStatus != 0, otherStatus);
                        int isOverlay = this.isOverlay_;
                        this.isOverlay_ = visitor.visitInt(isOverlay != 0, isOverlay, slaughterFailedData.isOverlay_ != 0, slaughterFailedData.isOverlay_);
                        this.overlayBrief_ = visitor.visitString(!this.overlayBrief_.isEmpty(), this.overlayBrief_, !slaughterFailedData.overlayBrief_.isEmpty(), slaughterFailedData.overlayBrief_);
                        this.overlayDesc_ = visitor.visitString(!this.overlayDesc_.isEmpty(), this.overlayDesc_, !slaughterFailedData.overlayDesc_.isEmpty(), slaughterFailedData.overlayDesc_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    case MERGE_FROM_STREAM:
                        CodedInputStream codedInputStream = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                        while (!done) {
                            try {
                                try {
                                    // Tags 8, 16, 32 and 40 are the varint int fields 1, 2, 4 and
                                    // 5; tags 26, 50 and 58 are the length-delimited string fields
                                    // 3, 6 and 7.
                                    int readTag = codedInputStream.readTag();
                                    if (readTag == 0) {
                                        done = true;
                                    } else if (readTag == 8) {
                                        this.progress_ = codedInputStream.readInt32();
                                    } else if (readTag == 16) {
                                        this.goal_ = codedInputStream.readInt32();
                                    } else if (readTag == 26) {
                                        this.overlayCountDown_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 32) {
                                        this.status_ = codedInputStream.readInt32();
                                    } else if (readTag == 40) {
                                        this.isOverlay_ = codedInputStream.readInt32();
                                    } else if (readTag == 50) {
                                        this.overlayBrief_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 58) {
                                        this.overlayDesc_ = codedInputStream.readStringRequireUtf8();
                                    } else if (!codedInputStream.skipField(readTag)) {
                                        // Unknown tags are skipped without being kept, and an
                                        // end-group tag stops the loop.
                                        done = true;
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        break;
                    case GET_DEFAULT_INSTANCE:
                        break;
                    case GET_PARSER:
                        Parser<SlaughterFailedData> parser = PARSER;
                        if (parser == null) {
                            synchronized (SlaughterFailedData.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case MAKE_IMMUTABLE:
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            static {
                // Freezes the default created by the field initializer; after this, clear methods
                // can copy its strings without risk of them changing.
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static SlaughterFailedData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<SlaughterFailedData> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Empty builder; mutation goes through the inherited methods on a copy of the frozen
             * default.
             */
            public static final class SlaughterFailedDataBuilder extends GeneratedMessageLite.Builder<SlaughterFailedData, SlaughterFailedDataBuilder> implements SlaughterFailedDataOrBuilder {
                private SlaughterFailedDataBuilder() {
                    super(SlaughterFailedData.DEFAULT_INSTANCE);
                }
            }
        }

        public interface SlaughterFailedDataOrBuilder extends MessageLiteOrBuilder {
        }

        /**
         * One prize entry: an enum type stored as its raw number, a name, a picture string, a
         * count and a 64-bit price.
         */
        public static final class PrizeList extends GeneratedMessageLite<PrizeList, PrizeList.PrizeListBuilder> implements PrizeListOrBuilder {
            private static final PrizeList DEFAULT_INSTANCE;
            private static volatile Parser<PrizeList> PARSER = null;
            public static final int PRIZENAME_FIELD_NUMBER = 2;
            public static final int PRIZENUM_FIELD_NUMBER = 4;
            public static final int PRIZEPIC_FIELD_NUMBER = 3;
            public static final int PRIZEPRICE_FIELD_NUMBER = 5;
            public static final int PRIZETYPE_FIELD_NUMBER = 1;
            private int prizeNum_;
            /**
             * Stored as a long and written as an int64 varint, so values beyond the int range
             * round-trip intact.
             */
            private long prizePrice_;
            private int prizeType_;
            private String prizeName_ = "";
            private String prizePic_ = "";

            private PrizeList() {
            }

            /**
             * Returns the raw stored number, including numbers PrizeType does not define, so a
             * value received from the wire can be inspected even when getPrizeType cannot map it.
             */
            public int getPrizeTypeValue() {
                return this.prizeType_;
            }

            private void setPrizeTypeValue(int value) {
                this.prizeType_ = value;
            }

            /**
             * Stores the enum's number. Passing PLANE stores 1, and passing GIFT stores 0, which
             * writeTo then omits as the default.
             */
            private void setPrizeType(PrizeType prizeType) {
                Objects.requireNonNull(prizeType);
                this.prizeType_ = prizeType.getNumber();
            }

            private void clearPrizeType() {
                this.prizeType_ = 0;
            }

            /**
             * Maps the raw number back to the enum. Example: a stored 1 gives PLANE, while a
             * stored 7 makes forNumber return null and this method return UNRECOGNIZED, even
             * though getPrizeTypeValue still returns 7.
             */
            public PrizeType getPrizeType() {
                PrizeType forNumber = PrizeType.forNumber(this.prizeType_);
                return forNumber == null ? PrizeType.UNRECOGNIZED : forNumber;
            }

            public String getPrizeName() {
                return this.prizeName_;
            }

            public ByteString getPrizeNameBytes() {
                return ByteString.copyFromUtf8(this.prizeName_);
            }

            private void setPrizeName(String str) {
                Objects.requireNonNull(str);
                this.prizeName_ = str;
            }

            private void clearPrizeName() {
                this.prizeName_ = getDefaultInstance().getPrizeName();
            }

            private void setPrizeNameBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.prizeName_ = byteString.toStringUtf8();
            }

            public String getPrizePic() {
                return this.prizePic_;
            }

            public ByteString getPrizePicBytes() {
                return ByteString.copyFromUtf8(this.prizePic_);
            }

            private void setPrizePic(String str) {
                Objects.requireNonNull(str);
                this.prizePic_ = str;
            }

            private void clearPrizePic() {
                this.prizePic_ = getDefaultInstance().getPrizePic();
            }

            private void setPrizePicBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                checkByteStringIsUtf8(byteString);
                this.prizePic_ = byteString.toStringUtf8();
            }

            public int getPrizeNum() {
                return this.prizeNum_;
            }

            private void setPrizeNum(int prizeNum) {
                this.prizeNum_ = prizeNum;
            }

            private void clearPrizeNum() {
                this.prizeNum_ = 0;
            }

            /**
             * Full 64-bit value as read from field 5; 0 means unset and is not written.
             */
            public long getPrizePrice() {
                return this.prizePrice_;
            }

            private void setPrizePrice(long prizePrice) {
                this.prizePrice_ = prizePrice;
            }

            private void clearPrizePrice() {
                this.prizePrice_ = 0L;
            }

            @Override // com.google.protobuf.MessageLite
            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                // GIFT's number is 0, so a GIFT entry writes no field 1, and a reader that finds
                // field 1 absent gets 0, which maps back to GIFT.
                if (this.prizeType_ != PrizeType.GIFT.getNumber()) {
                    codedOutputStream.writeEnum(1, this.prizeType_);
                }
                if (!this.prizeName_.isEmpty()) {
                    codedOutputStream.writeString(2, getPrizeName());
                }
                if (!this.prizePic_.isEmpty()) {
                    codedOutputStream.writeString(3, getPrizePic());
                }
                int prizeNum = this.prizeNum_;
                if (prizeNum != 0) {
                    codedOutputStream.writeInt32(4, prizeNum);
                }
                // Written as a signed 64-bit varint. Example: 1000 needs two payload bytes after
                // tag byte 40, three bytes in all.
                long prizePrice = this.prizePrice_;
                if (prizePrice != 0) {
                    codedOutputStream.writeInt64(5, prizePrice);
                }
            }

            @Override // com.google.protobuf.MessageLite
            public int getSerializedSize() {
                int memoizedSize = this.memoizedSerializedSize;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                // Example: PLANE costs 2 bytes, name "ab" costs 1 + 1 + 2 = 4, count 3 costs 2 and
                // price 1000 costs 3, so the entry totals 11 bytes.
                int computeEnumSize = this.prizeType_ != PrizeType.GIFT.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, this.prizeType_) : 0;
                if (!this.prizeName_.isEmpty()) {
                    computeEnumSize += CodedOutputStream.computeStringSize(2, getPrizeName());
                }
                if (!this.prizePic_.isEmpty()) {
                    computeEnumSize += CodedOutputStream.computeStringSize(3, getPrizePic());
                }
                int prizeNum = this.prizeNum_;
                if (prizeNum != 0) {
                    computeEnumSize += CodedOutputStream.computeInt32Size(4, prizeNum);
                }
                long prizePrice = this.prizePrice_;
                if (prizePrice != 0) {
                    computeEnumSize += CodedOutputStream.computeInt64Size(5, prizePrice);
                }
                this.memoizedSerializedSize = computeEnumSize;
                return computeEnumSize;
            }

            public static PrizeList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            }

            public static PrizeList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            }

            public static PrizeList parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
            }

            public static PrizeList parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
            }

            public static PrizeList parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static PrizeList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static PrizeList parseDelimitedFrom(InputStream inputStream) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            }

            public static PrizeList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            }

            public static PrizeList parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            }

            public static PrizeList parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            }

            public static PrizeListBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static PrizeListBuilder newBuilder(PrizeList prizeList) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prizeList);
            }

            @Override // com.google.protobuf.GeneratedMessageLite
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
                boolean done = false;
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new PrizeList();
                    case NEW_BUILDER:
                        return new PrizeListBuilder();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                        PrizeList prizeList = (PrizeList) obj2;
                        int prizeType = this.prizeType_;
                        boolean hasPrizeType = prizeType != 0;
                        int otherPrizeType = prizeList.prizeType_;
                        // Presence is judged as nonzero, so merging an entry whose type is GIFT
                        // (0) never overwrites a PLANE already here, while merging PLANE over GIFT
                        // does.
                        this.prizeType_ = visitor.visitInt(hasPrizeType, prizeType, otherPrizeType != 0, otherPrizeType);
                        this.prizeName_ = visitor.visitString(!this.prizeName_.isEmpty(), this.prizeName_, !prizeList.prizeName_.isEmpty(), prizeList.prizeName_);
                        this.prizePic_ = visitor.visitString(!this.prizePic_.isEmpty(), this.prizePic_, !prizeList.prizePic_.isEmpty(), prizeList.prizePic_);
                        int prizeNum = this.prizeNum_;
                        this.prizeNum_ = visitor.visitInt(prizeNum != 0, prizeNum, prizeList.prizeNum_ != 0, prizeList.prizeNum_);
                        // The long is merged with the same rule as the ints: a zero price on the
                        // other side leaves this side's price unchanged.
                        this.prizePrice_ = visitor.visitLong(this.prizePrice_ != 0, this.prizePrice_, prizeList.prizePrice_ != 0, prizeList.prizePrice_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    case MERGE_FROM_STREAM:
                        CodedInputStream codedInputStream = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                        while (!done) {
                            try {
                                try {
                                    int readTag = codedInputStream.readTag();
                                    if (readTag == 0) {
                                        done = true;
                                    } else if (readTag == 8) {
                                        // readEnum stores the raw number without checking it
                                        // against PrizeType, so an unknown value survives parsing
                                        // and is written back unchanged by writeTo.
                                        this.prizeType_ = codedInputStream.readEnum();
                                    } else if (readTag == 18) {
                                        this.prizeName_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 26) {
                                        this.prizePic_ = codedInputStream.readStringRequireUtf8();
                                    } else if (readTag == 32) {
                                        this.prizeNum_ = codedInputStream.readInt32();
                                    } else if (readTag == 40) {
                                        // Reads a signed 64-bit varint, matching the writeInt64
                                        // call in writeTo.
                                        this.prizePrice_ = codedInputStream.readInt64();
                                    } else if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        break;
                    case GET_DEFAULT_INSTANCE:
                        break;
                    case GET_PARSER:
                        Parser<PrizeList> parser = PARSER;
                        if (parser == null) {
                            synchronized (PrizeList.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    case MAKE_IMMUTABLE:
                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            static {
                // Builds and freezes the default at class load, with prize type 0, empty strings
                // and zero count and price.
                PrizeList prizeList = new PrizeList();
                DEFAULT_INSTANCE = prizeList;
                prizeList.makeImmutable();
            }

            public static PrizeList getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<PrizeList> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Empty builder whose inherited methods work on a copy of the default instance.
             */
            public static final class PrizeListBuilder extends GeneratedMessageLite.Builder<PrizeList, PrizeListBuilder> implements PrizeListOrBuilder {
                private PrizeListBuilder() {
                    super(PrizeList.DEFAULT_INSTANCE);
                }
            }
        }

        public interface PrizeListOrBuilder extends MessageLiteOrBuilder {
        }

        /**
         * Wire enum for a prize entry's type. GIFT and PLANE have wire numbers; UNRECOGNIZED is
         * the value getPrizeType returns for any other stored number.
         */
        public enum PrizeType implements Internal.EnumLite {
            GIFT(0),
            PLANE(1),
            /**
             * Carries -1 as its number, but forNumber(-1) returns null rather than this constant;
             * it is reached only through the fallback in getPrizeType.
             */
            UNRECOGNIZED(-1);

            public static final int GIFT_VALUE = 0;
            public static final int PLANE_VALUE = 1;
            /**
             * Lookup object the protobuf runtime uses to turn wire numbers into constants; it
             * delegates to forNumber, so unknown numbers yield null here too.
             */
            private static final Internal.EnumLiteMap<PrizeType> internalValueMap = new Internal.EnumLiteMap<PrizeType>() {
                @Override
                public PrizeType findValueByNumber(int number) {
                    return PrizeType.forNumber(number);
                }
            };
            /**
             * Wire number of each constant, fixed at construction; getNumber returns it and
             * setPrizeType stores it.
             */
            private final int value;

            PrizeType(int value) {
                this.value = value;
            }

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            /**
             * Deprecated alias kept beside forNumber with the same result; it is unrelated to the
             * enum's built-in valueOf(String), which looks up constant names.
             */
            @Deprecated
            public static PrizeType valueOf(int number) {
                return forNumber(number);
            }

            /**
             * Maps wire numbers to constants: 0 gives GIFT, 1 gives PLANE, and any other number,
             * including -1, gives null. Callers such as getPrizeType must handle the null
             * themselves.
             */
            public static PrizeType forNumber(int number) {
                if (number == 0) {
                    return GIFT;
                }
                if (number != 1) {
                    return null;
                }
                return PLANE;
            }

            /**
             * Exposes the shared lookup object so runtime code can convert numbers without knowing
             * this enum's constants.
             */
            public static Internal.EnumLiteMap<PrizeType> internalGetValueMap() {
                return internalValueMap;
            }
        }
    }
}
