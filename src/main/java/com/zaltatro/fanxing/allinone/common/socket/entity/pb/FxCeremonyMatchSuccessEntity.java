/*
 * Holds one message of eleven fields and converts it to and from the protocol buffer wire format:
 * module, match and type codes, plus an id, room number, nickname and logo string for a master
 * side and for a competitor side. The static parseFrom and parseDelimitedFrom overloads hand the
 * shared DEFAULT_INSTANCE to GeneratedMessageLite, which calls dynamicMethod to make a mutable
 * instance and fill it from the stream tag by tag. writeTo and getSerializedSize walk the fields
 * in the same order and skip any that hold zero or an empty string, so a field at its default
 * costs no bytes. Parsing, builders and the string clear methods all read DEFAULT_INSTANCE, which
 * is set in the static block when the class loads.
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

import java.io.InputStream;

/**
 * Holder class with no members of its own; it only groups the message type and its read-only
 * interface under one outer name.
 */
public final class FxCeremonyMatchSuccessEntity {

    /**
     * Read-side type that the message and its Builder both implement; it declares no accessors of
     * its own beyond those of MessageLiteOrBuilder.
     */
    public interface MatchSuccessMessageOrBuilder
            extends MessageLiteOrBuilder {
    }

    /**
     * Each field is a plain Java primitive or String rather than a wrapper, so "unset" and "set to
     * 0 or empty" cannot be told apart; that is why every write, size and visit step tests for a
     * non-default value instead of a presence flag.
     */
    public static final class MatchSuccessMessage
            extends GeneratedMessageLite<MatchSuccessMessage, MatchSuccessMessage.Builder>
            implements MatchSuccessMessageOrBuilder {
        /**
         * Private so that new instances come only from the static block or the
         * NEW_MUTABLE_INSTANCE branch of dynamicMethod; field initializers give every number 0 and
         * every string "".
         */
        private MatchSuccessMessage() {

        }

        /**
         * Field numbers are the keys on the wire and must match those used by whoever produces or
         * consumes these bytes; the tag read in MERGE_FROM_STREAM is this number shifted left
         * three bits plus a wire type, e.g. 1 becomes tag 8.
         */
        public static final int MODULEID_FIELD_NUMBER = 1;
        private int moduleId_;

        public int getModuleId() {
            return moduleId_;
        }

        private void setModuleId(int value) {
            moduleId_ = value;
        }

        /**
         * Setters and clearers are private, so callers outside this class see the fields as
         * read-only once parsing has finished.
         */
        private void clearModuleId() {
            moduleId_ = 0;
        }

        public static final int MATCHTYPE_FIELD_NUMBER = 2;
        private int matchType_;

        public int getMatchType() {
            return matchType_;
        }

        private void setMatchType(int value) {
            matchType_ = value;
        }

        private void clearMatchType() {
            matchType_ = 0;
        }

        public static final int MASTERKUGOUID_FIELD_NUMBER = 3;
        /**
         * Stored as a 64-bit long and sent with writeInt64, so values above the int range survive
         * a round trip; the room id beside it is only 32 bits.
         */
        private long masterKugouId_;

        public long getMasterKugouId() {
            return masterKugouId_;
        }

        private void setMasterKugouId(long value) {
            masterKugouId_ = value;
        }

        private void clearMasterKugouId() {
            masterKugouId_ = 0L;
        }

        public static final int MASTERROOMID_FIELD_NUMBER = 4;
        private int masterRoomId_;

        public int getMasterRoomId() {
            return masterRoomId_;
        }

        private void setMasterRoomId(int value) {
            masterRoomId_ = value;
        }

        private void clearMasterRoomId() {
            masterRoomId_ = 0;
        }

        public static final int MASTERNICKNAME_FIELD_NUMBER = 5;
        /**
         * Initialized to "" rather than null so that isEmpty in writeTo and getSerializedSize
         * never meets a null; every setter below keeps this by rejecting null.
         */
        private String masterNickName_ = "";

        public String getMasterNickName() {
            return masterNickName_;
        }

        public ByteString getMasterNickNameBytes() {
            // Encodes the string to UTF-8 on each call and returns a new ByteString, so repeated
            // calls repeat the encoding work.
            return ByteString.copyFromUtf8 (masterNickName_);
        }

        private void setMasterNickName(
                String value) {
            java.util.Objects.requireNonNull (value);

            masterNickName_ = value;
        }

        private void clearMasterNickName() {

            // The default instance's nickname is always "", so this resets to the same value the
            // field initializer gives.
            masterNickName_ = getDefaultInstance ().getMasterNickName ();
        }

        private void setMasterNickNameBytes(
                ByteString value) {
            java.util.Objects.requireNonNull (value);
            // Rejects bytes that are not valid UTF-8 before decoding them, so the String field
            // never holds replacement characters from a bad decode.
            checkByteStringIsUtf8 (value);
            masterNickName_ = value.toStringUtf8 ();
        }

        public static final int MASTERUSERLOGO_FIELD_NUMBER = 6;
        private String masterUserLogo_ = "";

        public String getMasterUserLogo() {
            return masterUserLogo_;
        }

        public ByteString getMasterUserLogoBytes() {
            return ByteString.copyFromUtf8 (masterUserLogo_);
        }

        private void setMasterUserLogo(
                String value) {
            java.util.Objects.requireNonNull (value);

            masterUserLogo_ = value;
        }

        private void clearMasterUserLogo() {

            masterUserLogo_ = getDefaultInstance ().getMasterUserLogo ();
        }

        private void setMasterUserLogoBytes(
                ByteString value) {
            java.util.Objects.requireNonNull (value);
            checkByteStringIsUtf8 (value);
            masterUserLogo_ = value.toStringUtf8 ();
        }

        public static final int COMPETITORKUGOUID_FIELD_NUMBER = 7;
        /**
         * Same 64-bit encoding as the master id: tag 56 on read, writeInt64 on write, omitted when
         * 0.
         */
        private long competitorKugouId_;

        public long getCompetitorKugouId() {
            return competitorKugouId_;
        }

        private void setCompetitorKugouId(long value) {
            competitorKugouId_ = value;
        }

        private void clearCompetitorKugouId() {
            competitorKugouId_ = 0L;
        }

        public static final int COMPETITORROOMID_FIELD_NUMBER = 8;
        private int competitorRoomId_;

        public int getCompetitorRoomId() {
            return competitorRoomId_;
        }

        private void setCompetitorRoomId(int value) {
            competitorRoomId_ = value;
        }

        private void clearCompetitorRoomId() {
            competitorRoomId_ = 0;
        }

        public static final int COMPETITORNICKNAME_FIELD_NUMBER = 9;
        private String competitorNickName_ = "";

        public String getCompetitorNickName() {
            return competitorNickName_;
        }

        public ByteString getCompetitorNickNameBytes() {
            return ByteString.copyFromUtf8 (competitorNickName_);
        }

        private void setCompetitorNickName(
                String value) {
            java.util.Objects.requireNonNull (value);

            competitorNickName_ = value;
        }

        private void clearCompetitorNickName() {

            competitorNickName_ = getDefaultInstance ().getCompetitorNickName ();
        }

        private void setCompetitorNickNameBytes(
                ByteString value) {
            java.util.Objects.requireNonNull (value);
            checkByteStringIsUtf8 (value);
            competitorNickName_ = value.toStringUtf8 ();
        }

        public static final int COMPETITORUSERLOGO_FIELD_NUMBER = 10;
        /**
         * Like the other three string fields, this is read with readStringRequireUtf8, so a stream
         * with invalid UTF-8 here fails the whole parse instead of storing a damaged string.
         */
        private String competitorUserLogo_ = "";

        public String getCompetitorUserLogo() {
            return competitorUserLogo_;
        }

        public ByteString getCompetitorUserLogoBytes() {
            return ByteString.copyFromUtf8 (competitorUserLogo_);
        }

        private void setCompetitorUserLogo(
                String value) {
            java.util.Objects.requireNonNull (value);

            competitorUserLogo_ = value;
        }

        private void clearCompetitorUserLogo() {

            competitorUserLogo_ = getDefaultInstance ().getCompetitorUserLogo ();
        }

        private void setCompetitorUserLogoBytes(
                ByteString value) {
            java.util.Objects.requireNonNull (value);
            checkByteStringIsUtf8 (value);
            competitorUserLogo_ = value.toStringUtf8 ();
        }

        public static final int TYPE_FIELD_NUMBER = 11;
        /**
         * Last field on the wire, number 11, read as tag 88 (11 shifted left three bits, wire type
         * 0).
         */
        private int type_;

        public int getType() {
            return type_;
        }

        private void setType(int value) {
            type_ = value;
        }

        private void clearType() {
            type_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Fields are written in ascending field-number order; a value of 0 is left out
            // entirely, which a reader treats the same as 0 because its own field starts at 0.
            if (moduleId_ != 0) {
                // writeInt32 sign-extends negatives, so a negative id takes ten bytes after the
                // tag while 5 takes one.
                output.writeInt32 (1, moduleId_);
            }
            if (matchType_ != 0) {
                output.writeInt32 (2, matchType_);
            }
            if (masterKugouId_ != 0L) {
                output.writeInt64 (3, masterKugouId_);
            }
            if (masterRoomId_ != 0) {
                output.writeInt32 (4, masterRoomId_);
            }
            // An empty string is left out just as a zero number is, so "" and an absent field
            // produce identical bytes.
            if (!masterNickName_.isEmpty ()) {
                output.writeString (5, getMasterNickName ());
            }
            if (!masterUserLogo_.isEmpty ()) {
                output.writeString (6, getMasterUserLogo ());
            }
            if (competitorKugouId_ != 0L) {
                output.writeInt64 (7, competitorKugouId_);
            }
            if (competitorRoomId_ != 0) {
                output.writeInt32 (8, competitorRoomId_);
            }
            if (!competitorNickName_.isEmpty ()) {
                output.writeString (9, getCompetitorNickName ());
            }
            if (!competitorUserLogo_.isEmpty ()) {
                output.writeString (10, getCompetitorUserLogo ());
            }
            if (type_ != 0) {
                output.writeInt32 (11, type_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A value of -1 means the size has not yet been computed; once computed it is cached
            // in memoizedSerializedSize and returned without walking the fields again.
            if (size != -1) return size;

            size = 0;
            if (moduleId_ != 0) {
                // Each term is tag bytes plus value bytes: moduleId 5 gives 1 + 1 = 2, and a
                // field-11 value of 300 gives 1 + 2 = 3 because 300 needs two varint bytes.
                size += CodedOutputStream.computeInt32Size (1, moduleId_);
            }
            if (matchType_ != 0) {
                size += CodedOutputStream.computeInt32Size (2, matchType_);
            }
            if (masterKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size (3, masterKugouId_);
            }
            if (masterRoomId_ != 0) {
                size += CodedOutputStream.computeInt32Size (4, masterRoomId_);
            }
            if (!masterNickName_.isEmpty ()) {
                // A string costs tag, length prefix and UTF-8 bytes: masterNickName "abc" gives 1
                // + 1 + 3 = 5 bytes.
                size += CodedOutputStream.computeStringSize (5, getMasterNickName ());
            }
            if (!masterUserLogo_.isEmpty ()) {
                size += CodedOutputStream.computeStringSize (6, getMasterUserLogo ());
            }
            if (competitorKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size (7, competitorKugouId_);
            }
            if (competitorRoomId_ != 0) {
                size += CodedOutputStream.computeInt32Size (8, competitorRoomId_);
            }
            if (!competitorNickName_.isEmpty ()) {
                size += CodedOutputStream.computeStringSize (9, getCompetitorNickName ());
            }
            if (!competitorUserLogo_.isEmpty ()) {
                size += CodedOutputStream.computeStringSize (10, getCompetitorUserLogo ());
            }
            if (type_ != 0) {
                size += CodedOutputStream.computeInt32Size (11, type_);
            }
            // The cache is stored only after every field is counted, so the early return above
            // never sees a partial sum.
            memoizedSerializedSize = size;
            return size;
        }

        public static MatchSuccessMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // All overloads pass DEFAULT_INSTANCE so the library can ask it, through
            // dynamicMethod, for a fresh mutable instance to fill.
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, data);
        }

        public static MatchSuccessMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MatchSuccessMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, data);
        }

        public static MatchSuccessMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MatchSuccessMessage parseFrom(InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, input);
        }
        public static MatchSuccessMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MatchSuccessMessage parseDelimitedFrom(InputStream input)
                throws java.io.IOException {
            // Reads a varint length first and then exactly that many bytes as one message, so
            // several messages can share one stream back to back.
            return parseDelimitedFrom (DEFAULT_INSTANCE, input);
        }

        public static MatchSuccessMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom (DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MatchSuccessMessage parseFrom(CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, input);
        }

        public static MatchSuccessMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom (
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The builder starts from the all-default message; toBuilder reaches the Builder
            // through the NEW_BUILDER branch below.
            return DEFAULT_INSTANCE.toBuilder ();
        }

        public static Builder newBuilder(MatchSuccessMessage prototype) {
            // Copies the prototype's non-default fields into a builder that starts from defaults,
            // using the VISIT branch for the merge.
            return DEFAULT_INSTANCE.toBuilder ().mergeFrom (prototype);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Single entry point the GeneratedMessageLite base uses for instance creation,
            // merging, parsing and lookup; each branch returns a value of the type that operation
            // expects.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MatchSuccessMessage();
                }
                case NEW_BUILDER: {
                    return new Builder ();
                }
                case IS_INITIALIZED: {
                    // Returning a non-null object here reports the message as initialized; the
                    // message has no required fields for this branch to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case VISIT: {
                    // arg0 is the visitor that decides each field's result and arg1 is the message
                    // being visited against; the two booleans per call tell the visitor which side
                    // holds a non-default value.
                    Visitor visitor = (Visitor) arg0;
                    MatchSuccessMessage other = (MatchSuccessMessage) arg1;
                    moduleId_ = visitor.visitInt (moduleId_ != 0, moduleId_, other.moduleId_ != 0, other.moduleId_);
                    matchType_ = visitor.visitInt (matchType_ != 0, matchType_, other.matchType_ != 0, other.matchType_);
                    masterKugouId_ = visitor.visitLong (masterKugouId_ != 0L, masterKugouId_, other.masterKugouId_ != 0L, other.masterKugouId_);
                    masterRoomId_ = visitor.visitInt (masterRoomId_ != 0, masterRoomId_, other.masterRoomId_ != 0, other.masterRoomId_);
                    masterNickName_ = visitor.visitString (!masterNickName_.isEmpty (), masterNickName_, !other.masterNickName_.isEmpty (), other.masterNickName_);
                    masterUserLogo_ = visitor.visitString (!masterUserLogo_.isEmpty (), masterUserLogo_, !other.masterUserLogo_.isEmpty (), other.masterUserLogo_);
                    competitorKugouId_ = visitor.visitLong (competitorKugouId_ != 0L, competitorKugouId_, other.competitorKugouId_ != 0L, other.competitorKugouId_);
                    competitorRoomId_ = visitor.visitInt (competitorRoomId_ != 0, competitorRoomId_, other.competitorRoomId_ != 0, other.competitorRoomId_);
                    competitorNickName_ = visitor.visitString (!competitorNickName_.isEmpty (), competitorNickName_, !other.competitorNickName_.isEmpty (), other.competitorNickName_);
                    competitorUserLogo_ = visitor.visitString (!competitorUserLogo_.isEmpty (), competitorUserLogo_, !other.competitorUserLogo_.isEmpty (), other.competitorUserLogo_);
                    type_ = visitor.visitInt (type_ != 0, type_, other.type_ != 0, other.type_);
                    // Returns this so the caller receives the same instance it passed in, now
                    // holding the merged values.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        // Reads tags until the input ends or a field cannot be skipped; a field
                        // number seen twice simply overwrites the earlier value, so the last
                        // occurrence wins.
                        while (!done) {
                            int tag = input.readTag ();
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    moduleId_ = input.readInt32 ();
                                    break;
                                }
                                case 16: {

                                    matchType_ = input.readInt32 ();
                                    break;
                                }
                                case 24: {

                                    masterKugouId_ = input.readInt64 ();
                                    break;
                                }
                                case 32: {

                                    masterRoomId_ = input.readInt32 ();
                                    break;
                                }
                                // Tag 42 is field 5 with wire type 2, a length-prefixed value: 5
                                // shifted left three bits is 40, plus 2.
                                case 42: {
                                    String s = input.readStringRequireUtf8 ();

                                    masterNickName_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8 ();

                                    masterUserLogo_ = s;
                                    break;
                                }
                                case 56: {

                                    competitorKugouId_ = input.readInt64 ();
                                    break;
                                }
                                case 64: {

                                    competitorRoomId_ = input.readInt32 ();
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8 ();

                                    competitorNickName_ = s;
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8 ();

                                    competitorUserLogo_ = s;
                                    break;
                                }
                                case 88: {

                                    type_ = input.readInt32 ();
                                    break;
                                }
                                // Tags for field numbers this message does not know, or known
                                // numbers with an unexpected wire type, are skipped rather than
                                // rejected, so newer senders can add fields.
                                default: {
                                    // skipField returns false on an end-group tag, which is
                                    // treated as the end of this message.
                                    if (!input.skipField (tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled instance to the exception so the caller can
                        // inspect what was read before the failure.
                        throw new RuntimeException (e.setUnfinishedMessage (this));
                    } catch (java.io.IOException e) {
                        // Plain I/O errors are rewrapped as InvalidProtocolBufferException so
                        // every parse failure reaches the caller in the same form.
                        throw new RuntimeException (
                                new InvalidProtocolBufferException (
                                        e.getMessage ()).setUnfinishedMessage (this));
                    }
                    // falls through: a finished merge returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER field lets threads skip the lock
                    // once it is set, and the second check inside the lock stops two threads from
                    // each building a parser.
                    if (PARSER == null) {
                        synchronized (MatchSuccessMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<> (
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for a MethodToInvoke value with no case above.
            throw new UnsupportedOperationException ();
        }

        /**
         * Adds nothing to the base builder, so it can only start from defaults or copy a prototype
         * through newBuilder and build; it has no per-field setters.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MatchSuccessMessage, Builder> implements
                MatchSuccessMessageOrBuilder {

            private Builder() {
                // Passing DEFAULT_INSTANCE lets the base class create the mutable copy the builder
                // edits.
                super (DEFAULT_INSTANCE);
            }

        }

        private static final MatchSuccessMessage DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new MatchSuccessMessage();
            // Freezes the shared instance before anything can reach it; the string clear methods
            // and every parse depend on its fields staying at 0 and "".
            DEFAULT_INSTANCE.makeImmutable ();
        }

        public static MatchSuccessMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stays null until the first GET_PARSER request, then holds one parser shared by all
         * threads.
         */
        private static volatile Parser<MatchSuccessMessage> PARSER;

        public static Parser<MatchSuccessMessage> parser() {
            // Goes through the default instance so the lazy creation in the GET_PARSER branch is
            // the only place a parser is built.
            return DEFAULT_INSTANCE.getParserForType ();
        }
    }

}
