/*
 * Protocol buffer lite message types, in Input and Output pairs for dragon detail, progress and
 * result, with route, fire-route and fire records nested under DragonDetailOutput and the
 * DragonState enum naming the state numbers. Static parseFrom and parseDelimitedFrom helpers hand
 * a fresh instance to the MERGE_FROM_STREAM case of dynamicMethod, which fills fields tag by tag
 * and skips unknown tags. On output, writeTo and getSerializedSize must agree field by field, and
 * both leave out zero numbers, empty strings and empty lists. Each type shares one immutable
 * DEFAULT_INSTANCE from its static block and a lazily built PARSER, and builders copy before they
 * write.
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
 * Serves only as a namespace. Every message type and the enum are static nested types, so callers
 * write DragonGameDtoDragon.DragonProgressOutput and so on, and no state lives on this outer
 * class.
 */
public final class DragonGameDtoDragon {

    /**
     * Gives names to the numbers kept in the int state_ fields of DragonProgressOutput (field 8)
     * and DragonResultOutput (field 4). Numbers 0 to 3 are real states. UNRECOGNIZED is what
     * getState reports for any stored number outside that range, so a state 7 read from the wire
     * still gives a usable constant instead of null.
     */
    public enum DragonState implements Internal.EnumLite {
        WAIT_FOR_START(0),
        IN_PROGRESS(1),
        END_DEATH(2),
        END_TIME_OUT(3),
        UNRECOGNIZED(-1);

        /**
         * These constants repeat the constructor arguments as compile-time constants, so they can
         * appear in switch labels, where a call to getNumber() is not allowed. If a state number
         * changes, the constant, the constructor argument and the case in forNumber must change
         * together.
         */
        public static final int WAIT_FOR_START_VALUE = 0;
        public static final int IN_PROGRESS_VALUE = 1;
        public static final int END_DEATH_VALUE = 2;
        public static final int END_TIME_OUT_VALUE = 3;

        /**
         * Returns the number given to the constructor. For UNRECOGNIZED that is -1, and
         * forNumber(-1) gives null rather than UNRECOGNIZED, so a round trip through the number
         * does not bring that constant back.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }


        /**
         * Kept for callers that use the int form of valueOf. It gives exactly what forNumber
         * gives, including null for unknown numbers. It does not clash with the enum's built-in
         * valueOf(String) because the parameter type differs.
         */
        @Deprecated
        public static DragonState valueOf(int value) {
            return forNumber(value);
        }


        /**
         * Maps a wire number to its constant by an exact switch. Any other number, including -1
         * and negatives, returns null, so callers must check for null. The getState methods in the
         * output messages do this by putting UNRECOGNIZED in place of null. Example: forNumber(2)
         * is END_DEATH and forNumber(4) is null.
         */
        public static DragonState forNumber(int value) {
            switch (value) {
                case 0:
                    return WAIT_FOR_START;
                case 1:
                    return IN_PROGRESS;
                case 2:
                    return END_DEATH;
                case 3:
                    return END_TIME_OUT;
                default:
                    return null;
            }
        }


        /**
         * Gives protobuf code a number-to-constant lookup through the Internal.EnumLiteMap
         * interface instead of the static method. The same single map object is returned on every
         * call.
         */
        public static Internal.EnumLiteMap<DragonState> internalGetValueMap() {
            return internalValueMap;
        }


        /**
         * Built once when the enum class loads. It only delegates to forNumber, so lookups through
         * the map and direct calls can never disagree, including the null for unknown numbers.
         */
        private static final Internal.EnumLiteMap<DragonState> internalValueMap =
                new Internal.EnumLiteMap<DragonState>() {
                    @Override
                    public DragonState findValueByNumber(int number) {
                        return DragonState.forNumber(number);
                    }
                };

        /**
         * The wire number of each constant. It is fixed at construction and read only through
         * getNumber.
         */
        private final int value;

        DragonState(int value) {
            this.value = value;
        }
    }

    /**
     * Declares no accessors of its own, so the only contract shared by the message and its builder
     * is MessageLiteOrBuilder. Code that needs the getters must hold a DragonDetailInput itself.
     */
    public interface DragonDetailInputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Two-field message: an int64 at field 1 and a UTF-8 string at field 2. Neither field has a
     * presence flag, so zero and the empty string are the same as absent on the wire. Instances
     * come only from the private constructor through dynamicMethod, the static block or parsing.
     */
    public static final class DragonDetailInput extends
            GeneratedMessageLite<
                    DragonDetailInput, DragonDetailInput.DragonDetailInputBuilder> implements DragonDetailInputOrBuilder {
        /**
         * Sets the string field to "" so getDragonId never returns null, even on a freshly made or
         * never-parsed instance. The long field starts at Java's default of 0.
         */
        private DragonDetailInput() {
            dragonId_ = "";
        }

        /**
         * Field 1 with the varint wire type gives tag (1 << 3) | 0 = 8. That is why
         * MERGE_FROM_STREAM tests for case 8 and writeTo passes 1. All three places must change
         * together.
         */
        public static final int CLIENTTIME_FIELD_NUMBER = 1;
        private long clienttime_;

        /**
         * Returns 0 both when the sender wrote 0 and when the field was missing, because writeTo
         * leaves out a zero value and the parser then leaves the default in place.
         */
        public long getClienttime() {
            return clienttime_;
        }

        private void setClienttime(long value) {

            clienttime_ = value;
        }

        private void clearClienttime() {

            clienttime_ = 0L;
        }

        /**
         * Field 2 holds a length-delimited string, so its tag is (2 << 3) | 2 = 18. This matches
         * case 18 in MERGE_FROM_STREAM.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        /**
         * Encodes the string as UTF-8 into a new ByteString on every call, with nothing cached.
         * For "ab" the result is two bytes. For "" it is an empty ByteString.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Emits fields in ascending field-number order and skips any field at its default, so an
         * all-default message writes no bytes at all. Example: clienttime_ = 5 and an empty
         * dragonId_ write only the tag 8 and the varint 5, which is two bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (clienttime_ != 0L) {
                output.writeInt64(1, clienttime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
        }

        /**
         * Caches its result in memoizedSerializedSize, where -1 means not yet computed, so later
         * calls return at once. The cache assumes the fields do not change after the first call.
         * The checks must mirror writeTo exactly. Example: clienttime_ = 300 costs 1 tag byte plus
         * 2 varint bytes = 3, and dragonId_ = "d1" costs 1 tag + 1 length + 2 = 4, for 7 in total.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (clienttime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, clienttime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Uses the static parseFrom helper of GeneratedMessageLite with DEFAULT_INSTANCE as the
         * prototype. The helper makes a fresh instance and runs MERGE_FROM_STREAM over the bytes.
         * Malformed bytes come out as InvalidProtocolBufferException, and an empty ByteString
         * gives an all-default message.
         */
        public static DragonDetailInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed down to MERGE_FROM_STREAM unchanged. No field of this message
         * reads it, so the result matches the overload without a registry.
         */
        public static DragonDetailInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Same parse path as the ByteString form, reading the whole array as one message with no
         * length prefix.
         */
        public static DragonDetailInput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonDetailInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end and treats everything read as a single message. To read
         * several messages from one stream, use parseDelimitedFrom. Stream failures surface as
         * IOException.
         */
        public static DragonDetailInput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint byte count first and then exactly that many bytes, so messages written
         * with a length prefix can sit back to back in one stream. If the stream is already at its
         * end, the protobuf helper returns null instead of throwing.
         */
        public static DragonDetailInput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailInput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from the current position of a CodedInputStream the caller already holds. Reading
         * stops at the end of the input or at an end-group tag, as set by the loop in
         * MERGE_FROM_STREAM.
         */
        public static DragonDetailInput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * toBuilder on the shared default instance yields a builder seeded with all-default
         * fields. The cast is needed because toBuilder is declared with the base builder type.
         */
        public static DragonDetailInput.DragonDetailInputBuilder newBuilder() {
            return (DragonDetailInput.DragonDetailInputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default content and merges the prototype in. Merging takes each
         * non-default field of the prototype, so the builder ends up with the same content as the
         * prototype.
         */
        public static DragonDetailInput.DragonDetailInputBuilder newBuilder(DragonDetailInput prototype) {
            return (DragonDetailInput.DragonDetailInputBuilder) ((DragonDetailInput.DragonDetailInputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Adds no setters to the base Builder, so content enters a builder only through mergeFrom
         * of a prototype or of parsed bytes, and build returns that content.
         */
        public static final class DragonDetailInputBuilder extends
                Builder<
                        DragonDetailInput, DragonDetailInput.DragonDetailInputBuilder> implements DragonDetailInputOrBuilder {

            /**
             * Passes DEFAULT_INSTANCE up so the base class can make a fresh mutable instance from
             * it when the builder first needs to write.
             */
            private DragonDetailInputBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        /**
         * The single dispatch point through which the GeneratedMessageLite base class asks this
         * type to create, freeze, merge, parse or describe itself. Each case returns an Object
         * that the caller casts to the type it expects.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Gives the empty target that parsing and copy-on-write fill in. Its fields are at
                // defaults, with the string set to "" by the constructor.
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonDetailInput();
                }
                // The base class counts any non-null answer as initialized. This message has no
                // required fields, so every instance counts as initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There are no list fields to freeze, and longs and Strings cannot be changed in
                // place, so there is nothing to do.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // Called through toBuilder, which both newBuilder methods use.
                case NEW_BUILDER: {
                    return new DragonDetailInputBuilder();
                }
                // Hands each field to the visitor together with flags saying whether this side and
                // the other side hold a non-default value. The same code serves merging and other
                // visitor-driven work. When merging, a non-default value in other replaces this
                // one. Example: this clienttime_ = 5 with other 0 stays 5, while other 9 gives 9.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonDetailInput other = (DragonDetailInput) arg1;
                    clienttime_ = visitor.visitLong(clienttime_ != 0L, clienttime_,
                            other.clienttime_ != 0L, other.clienttime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                // Reads tag after tag until the input ends. Each tag packs (fieldNumber << 3) |
                // wireType, so a repeated tag overwrites the earlier value of a scalar field and
                // the last one wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint, read as a 64-bit signed value.
                                case 8: {

                                    clienttime_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is field 2 as length-delimited bytes.
                                // readStringRequireUtf8 throws InvalidProtocolBufferException when
                                // the bytes are not valid UTF-8, and that goes to the catch below.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                // Any other tag is skipped with its payload, so a sender that adds
                                // new fields can still be read. skipField returns false on an
                                // end-group tag, which also stops the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled instance to the exception and wraps it
                            // in an unchecked exception, because dynamicMethod cannot throw
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so every parse failure carries the same exception type and
                            // the partial message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return after its loop and falls through into this case.
                // A finished parse therefore also returns DEFAULT_INSTANCE, while the parsed
                // values stay in the instance being filled.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking. The volatile PARSER lets threads that see a non-null
                // value skip the lock, and the second check inside the lock stops two threads that
                // both saw null from each creating a parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonDetailInput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any operation the switch does not list, so a new kind of request from
            // the base class fails loudly instead of returning null.
            throw new UnsupportedOperationException();
        }

        /**
         * One shared all-default instance. Builders, parsers, getDefaultInstance and the static
         * parse helpers all start from it, so it must never change after the static block.
         */
        private static final DragonDetailInput DEFAULT_INSTANCE;

        static {
            // Order matters: the field is assigned before makeImmutable runs, because freezing
            // goes through dynamicMethod, and anything reading DEFAULT_INSTANCE during that must
            // already see it set.
            DragonDetailInput defaultInstance = new DragonDetailInput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonDetailInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stays null until the first GET_PARSER request and is then reused for the life of the
         * class.
         */
        private static volatile Parser<DragonDetailInput> PARSER;

        /**
         * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so the parser is
         * built lazily on first use.
         */
        public static Parser<DragonDetailInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DragonDetailOutputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Ten-field message: four int64 and two int32 scalars, two strings, and two repeated nested
     * messages (route records at field 5, fire-route records at field 6). Its lists are the only
     * state that MAKE_IMMUTABLE has to freeze.
     */
    public static final class DragonDetailOutput extends
            GeneratedMessageLite<
                    DragonDetailOutput, DragonDetailOutput.DragonDetailOutputBuilder> implements DragonDetailOutputOrBuilder {
        /**
         * Sets both strings to "" and both lists to the shared empty list, so no getter returns
         * null. The shared empty list cannot be modified, so every mutation path copies it first.
         */
        private DragonDetailOutput() {
            dragonId_ = "";
            dragonRoutes_ = emptyProtobufList();
            fireRoutes_ = emptyProtobufList();
            gameId_ = "";
        }

        private int bitField0_;

        /**
         * Field 1 as a varint has tag 8 in MERGE_FROM_STREAM.
         */
        public static final int STARTMILLIS_FIELD_NUMBER = 1;
        private long startMillis_;

        public long getStartMillis() {
            return startMillis_;
        }

        private void setStartMillis(long value) {

            startMillis_ = value;
        }

        private void clearStartMillis() {

            startMillis_ = 0L;
        }

        /**
         * Field 2, length-delimited, has tag 18 and is read with the UTF-8 check.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        /**
         * Encodes afresh on every call. Callers that need the bytes many times should keep the
         * result.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Field 3 as a varint has tag (3 << 3) | 0 = 24.
         */
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;

        public long getStarKugouId() {
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        /**
         * Field 4 as a varint has tag 32. Like the other scalars, a value of 0 is never written.
         */
        public static final int CUTOFFMILLIS_FIELD_NUMBER = 4;
        private long cutOffMillis_;

        public long getCutOffMillis() {
            return cutOffMillis_;
        }

        private void setCutOffMillis(long value) {

            cutOffMillis_ = value;
        }

        private void clearCutOffMillis() {

            cutOffMillis_ = 0L;
        }

        /**
         * Field 5 with the length-delimited wire type has tag (5 << 3) | 2 = 42. Each element goes
         * out as its own tagged record rather than in one packed block.
         */
        public static final int DRAGONROUTES_FIELD_NUMBER = 5;

        /**
         * Holds the parsed or added route records in wire order. It starts as the shared immutable
         * empty list and is replaced by a modifiable copy before the first add.
         */
        private Internal.ProtobufList<DragonDetailRoute> dragonRoutes_;

        /**
         * Hands out the field itself, not a copy. Once MAKE_IMMUTABLE has frozen the list, any
         * attempt to change it through this view fails.
         */
        public List<DragonDetailRoute> getDragonRoutesList() {
            return dragonRoutes_;
        }

        /**
         * The same list object seen through the OrBuilder element type. No conversion or copy
         * takes place.
         */
        public List<? extends DragonDetailRouteOrBuilder>
        getDragonRoutesOrBuilderList() {
            return dragonRoutes_;
        }

        public int getDragonRoutesCount() {
            return dragonRoutes_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getDragonRoutesCount() - 1.
         * With an empty list, every index throws.
         */
        public DragonDetailRoute getDragonRoutes(int index) {
            return dragonRoutes_.get(index);
        }

        public DragonDetailRouteOrBuilder getDragonRoutesOrBuilder(
                int index) {
            return dragonRoutes_.get(index);
        }

        /**
         * Copy-on-write guard: the shared empty list and any frozen list report not modifiable, so
         * the first change swaps in a modifiable copy and leaves the original, perhaps shared,
         * list untouched.
         */
        private void ensureDragonRoutesIsMutable() {
            if (!dragonRoutes_.isModifiable()) {
                dragonRoutes_ =
                        mutableCopy(dragonRoutes_);
            }
        }

        private void setDragonRoutes(
                int index, DragonDetailRoute value) {
            Objects.requireNonNull(value);
            ensureDragonRoutesIsMutable();
            dragonRoutes_.set(index, value);
        }

        private void setDragonRoutes(
                int index, DragonDetailRoute.DragonDetailRouteBuilder builderForValue) {
            ensureDragonRoutesIsMutable();
            dragonRoutes_.set(index, builderForValue.build());
        }

        private void addDragonRoutes(DragonDetailRoute value) {
            Objects.requireNonNull(value);
            ensureDragonRoutesIsMutable();
            dragonRoutes_.add(value);
        }

        private void addDragonRoutes(
                int index, DragonDetailRoute value) {
            Objects.requireNonNull(value);
            ensureDragonRoutesIsMutable();
            dragonRoutes_.add(index, value);
        }

        private void addDragonRoutes(
                DragonDetailRoute.DragonDetailRouteBuilder builderForValue) {
            ensureDragonRoutesIsMutable();
            dragonRoutes_.add(builderForValue.build());
        }

        private void addDragonRoutes(
                int index, DragonDetailRoute.DragonDetailRouteBuilder builderForValue) {
            ensureDragonRoutesIsMutable();
            dragonRoutes_.add(index, builderForValue.build());
        }

        private void addAllDragonRoutes(
                Iterable<? extends DragonDetailRoute> values) {
            ensureDragonRoutesIsMutable();
            AbstractMessageLite.addAll(
                    values, dragonRoutes_);
        }

        private void clearDragonRoutes() {
            dragonRoutes_ = emptyProtobufList();
        }

        private void removeDragonRoutes(int index) {
            ensureDragonRoutesIsMutable();
            dragonRoutes_.remove(index);
        }

        /**
         * Field 6, length-delimited, has tag (6 << 3) | 2 = 50.
         */
        public static final int FIREROUTES_FIELD_NUMBER = 6;

        /**
         * Fire-route records in wire order. Like dragonRoutes_, it starts as the shared empty list
         * and is copied before the first change.
         */
        private Internal.ProtobufList<DragonDetailFireRoute> fireRoutes_;

        /**
         * Returns the backing list directly, so callers see later additions made on a mutable
         * instance, and changes through it fail once the list is frozen.
         */
        public List<DragonDetailFireRoute> getFireRoutesList() {
            return fireRoutes_;
        }

        public List<? extends DragonDetailFireRouteOrBuilder>
        getFireRoutesOrBuilderList() {
            return fireRoutes_;
        }

        public int getFireRoutesCount() {
            return fireRoutes_.size();
        }

        /**
         * Throws IndexOutOfBoundsException when index is not below getFireRoutesCount().
         */
        public DragonDetailFireRoute getFireRoutes(int index) {
            return fireRoutes_.get(index);
        }

        public DragonDetailFireRouteOrBuilder getFireRoutesOrBuilder(
                int index) {
            return fireRoutes_.get(index);
        }

        /**
         * Same copy-on-write guard as for the route list, applied to fireRoutes_.
         */
        private void ensureFireRoutesIsMutable() {
            if (!fireRoutes_.isModifiable()) {
                fireRoutes_ =
                        mutableCopy(fireRoutes_);
            }
        }

        private void setFireRoutes(
                int index, DragonDetailFireRoute value) {
            Objects.requireNonNull(value);
            ensureFireRoutesIsMutable();
            fireRoutes_.set(index, value);
        }

        private void setFireRoutes(
                int index, DragonDetailFireRoute.DragonDetailFireRouteBuilder builderForValue) {
            ensureFireRoutesIsMutable();
            fireRoutes_.set(index, builderForValue.build());
        }

        private void addFireRoutes(DragonDetailFireRoute value) {
            Objects.requireNonNull(value);
            ensureFireRoutesIsMutable();
            fireRoutes_.add(value);
        }

        private void addFireRoutes(
                int index, DragonDetailFireRoute value) {
            Objects.requireNonNull(value);
            ensureFireRoutesIsMutable();
            fireRoutes_.add(index, value);
        }

        private void addFireRoutes(
                DragonDetailFireRoute.DragonDetailFireRouteBuilder builderForValue) {
            ensureFireRoutesIsMutable();
            fireRoutes_.add(builderForValue.build());
        }

        private void addFireRoutes(
                int index, DragonDetailFireRoute.DragonDetailFireRouteBuilder builderForValue) {
            ensureFireRoutesIsMutable();
            fireRoutes_.add(index, builderForValue.build());
        }

        private void addAllFireRoutes(
                Iterable<? extends DragonDetailFireRoute> values) {
            ensureFireRoutesIsMutable();
            AbstractMessageLite.addAll(
                    values, fireRoutes_);
        }

        private void clearFireRoutes() {
            fireRoutes_ = emptyProtobufList();
        }

        private void removeFireRoutes(int index) {
            ensureFireRoutesIsMutable();
            fireRoutes_.remove(index);
        }

        /**
         * Field 7 as a varint has tag 56.
         */
        public static final int FIREDAMAGE_FIELD_NUMBER = 7;
        private long fireDamage_;

        public long getFireDamage() {
            return fireDamage_;
        }

        private void setFireDamage(long value) {

            fireDamage_ = value;
        }

        private void clearFireDamage() {

            fireDamage_ = 0L;
        }

        /**
         * Field 8, an int32 varint with tag 64. Being int32, a negative value still takes ten
         * bytes on the wire, because it is sign-extended to 64 bits before encoding.
         */
        public static final int FIREDAMAGETOTALREPORTRATE_FIELD_NUMBER = 8;
        private int fireDamageTotalReportRate_;

        public int getFireDamageTotalReportRate() {
            return fireDamageTotalReportRate_;
        }

        private void setFireDamageTotalReportRate(int value) {

            fireDamageTotalReportRate_ = value;
        }

        private void clearFireDamageTotalReportRate() {

            fireDamageTotalReportRate_ = 0;
        }

        /**
         * Field 9, an int32 varint with tag 72.
         */
        public static final int PLANEDAMAGEREPORTRATE_FIELD_NUMBER = 9;
        private int planeDamageReportRate_;

        public int getPlaneDamageReportRate() {
            return planeDamageReportRate_;
        }

        private void setPlaneDamageReportRate(int value) {

            planeDamageReportRate_ = value;
        }

        private void clearPlaneDamageReportRate() {

            planeDamageReportRate_ = 0;
        }

        /**
         * Field 10, length-delimited, has tag (10 << 3) | 2 = 82. It still needs only one tag
         * byte, since 82 is below 128.
         */
        public static final int GAMEID_FIELD_NUMBER = 10;
        private String gameId_;

        public String getGameId() {
            return gameId_;
        }

        public ByteString getGameIdBytes() {
            return ByteString.copyFromUtf8(gameId_);
        }

        private void setGameId(
                String value) {
            Objects.requireNonNull(value);

            gameId_ = value;
        }

        private void clearGameId() {

            gameId_ = getDefaultInstance().getGameId();
        }

        private void setGameIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            gameId_ = value.toStringUtf8();

        }

        /**
         * Writes scalars and strings only when they are non-default. Lists write one tagged,
         * length-prefixed record per element, in list order. An empty list writes nothing, and
         * field order follows field number, so the routes come before the fire routes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (startMillis_ != 0L) {
                output.writeInt64(1, startMillis_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (cutOffMillis_ != 0L) {
                output.writeInt64(4, cutOffMillis_);
            }
            // Each route becomes a separate field-5 record. writeMessage writes the tag, then the
            // element's serialized size, then its body, so each element's getSerializedSize must
            // match its writeTo.
            for (int i = 0; i < dragonRoutes_.size(); i++) {
                output.writeMessage(5, dragonRoutes_.get(i));
            }
            for (int i = 0; i < fireRoutes_.size(); i++) {
                output.writeMessage(6, fireRoutes_.get(i));
            }
            if (fireDamage_ != 0L) {
                output.writeInt64(7, fireDamage_);
            }
            if (fireDamageTotalReportRate_ != 0) {
                output.writeInt32(8, fireDamageTotalReportRate_);
            }
            if (planeDamageReportRate_ != 0) {
                output.writeInt32(9, planeDamageReportRate_);
            }
            if (!gameId_.isEmpty()) {
                output.writeString(10, getGameId());
            }
        }

        /**
         * Same memoized pattern as the other messages, with each list adding computeMessageSize
         * per element: tag, length varint and body. Example: one route with only timeAt_ = 1000
         * has a body of 1 + 2 = 3 bytes, so it adds 1 + 1 + 3 = 5.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (startMillis_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, startMillis_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (cutOffMillis_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(4, cutOffMillis_);
            }
            // Element sizes are themselves memoized inside each route, so computing the outer size
            // a second time costs little even for long lists.
            for (int i = 0; i < dragonRoutes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, dragonRoutes_.get(i));
            }
            for (int i = 0; i < fireRoutes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, fireRoutes_.get(i));
            }
            if (fireDamage_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(7, fireDamage_);
            }
            if (fireDamageTotalReportRate_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(8, fireDamageTotalReportRate_);
            }
            if (planeDamageReportRate_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(9, planeDamageReportRate_);
            }
            if (!gameId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getGameId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static DragonDetailOutput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonDetailOutput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonDetailOutput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonDetailOutput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonDetailOutput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailOutput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonDetailOutput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailOutput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonDetailOutput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonDetailOutput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Returns a builder over a copy of the default content, so both lists start empty.
         */
        public static DragonDetailOutput.DragonDetailOutputBuilder newBuilder() {
            return (DragonDetailOutput.DragonDetailOutputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging a prototype into a default-seeded builder appends the prototype's list elements
         * to the empty lists, so the result matches the prototype.
         */
        public static DragonDetailOutput.DragonDetailOutputBuilder newBuilder(DragonDetailOutput prototype) {
            return (DragonDetailOutput.DragonDetailOutputBuilder) ((DragonDetailOutput.DragonDetailOutputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Declares no setters beyond the base Builder. Content arrives through mergeFrom, which
         * goes through the VISIT and MERGE_FROM_STREAM cases below.
         */
        public static final class DragonDetailOutputBuilder extends
                Builder<
                        DragonDetailOutput, DragonDetailOutput.DragonDetailOutputBuilder> implements DragonDetailOutputOrBuilder {

            private DragonDetailOutputBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonDetailOutput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes both lists so that a built or default message cannot be changed
                    // through getDragonRoutesList or getFireRoutesList. The static block relies on
                    // this when it freezes DEFAULT_INSTANCE.
                    dragonRoutes_.makeImmutable();
                    fireRoutes_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new DragonDetailOutputBuilder();
                }
                // Scalars and strings follow the rule that a non-default value from other replaces
                // this one when merging. Lists go to visitList, which in a merge appends other's
                // elements after this one's. Example: this startMillis_ = 100 with other 0 stays
                // 100, and with other 250 becomes 250.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonDetailOutput other = (DragonDetailOutput) arg1;
                    startMillis_ = visitor.visitLong(startMillis_ != 0L, startMillis_,
                            other.startMillis_ != 0L, other.startMillis_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    cutOffMillis_ = visitor.visitLong(cutOffMillis_ != 0L, cutOffMillis_,
                            other.cutOffMillis_ != 0L, other.cutOffMillis_);
                    // Lists have no default-value flags. The visitor works on the lists
                    // themselves, copying the list first if it cannot be modified.
                    dragonRoutes_= visitor.visitList(dragonRoutes_, other.dragonRoutes_);
                    fireRoutes_= visitor.visitList(fireRoutes_, other.fireRoutes_);
                    fireDamage_ = visitor.visitLong(fireDamage_ != 0L, fireDamage_,
                            other.fireDamage_ != 0L, other.fireDamage_);
                    fireDamageTotalReportRate_ = visitor.visitInt(fireDamageTotalReportRate_ != 0, fireDamageTotalReportRate_,
                            other.fireDamageTotalReportRate_ != 0, other.fireDamageTotalReportRate_);
                    planeDamageReportRate_ = visitor.visitInt(planeDamageReportRate_ != 0, planeDamageReportRate_,
                            other.planeDamageReportRate_ != 0, other.planeDamageReportRate_);
                    gameId_ = visitor.visitString(!gameId_.isEmpty(), gameId_,
                            !other.gameId_.isEmpty(), other.gameId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // Same tag-driven loop as the other messages. Scalars keep the last value
                    // seen, while each record of field 5 or 6 adds one element.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint.
                                case 8: {

                                    startMillis_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                // Tag 24 is field 3 as a varint.
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // Tag 32 is field 4 as a varint.
                                case 32: {

                                    cutOffMillis_ = input.readInt64();
                                    break;
                                }
                                // Tag 42 is one route record. The list is copied first if it is
                                // still the shared empty list or frozen. readMessage reads the
                                // length prefix and then parses exactly that many bytes with
                                // DragonDetailRoute's parser, appending in arrival order.
                                case 42: {
                                    if (!dragonRoutes_.isModifiable()) {
                                        dragonRoutes_ =
                                                mutableCopy(dragonRoutes_);
                                    }
                                    dragonRoutes_.add(
                                            input.readMessage(DragonDetailRoute.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 50 is one fire-route record, handled like tag 42 but parsed
                                // with DragonDetailFireRoute's parser. A sub-message error
                                // surfaces through the catch below with this outer message
                                // attached.
                                case 50: {
                                    if (!fireRoutes_.isModifiable()) {
                                        fireRoutes_ =
                                                mutableCopy(fireRoutes_);
                                    }
                                    fireRoutes_.add(
                                            input.readMessage(DragonDetailFireRoute.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 56 is field 7 as a varint.
                                case 56: {

                                    fireDamage_ = input.readInt64();
                                    break;
                                }
                                // Tag 64 is field 8. readInt32 keeps the low 32 bits of the
                                // varint.
                                case 64: {

                                    fireDamageTotalReportRate_ = input.readInt32();
                                    break;
                                }
                                // Tag 72 is field 9, read the same way.
                                case 72: {

                                    planeDamageReportRate_ = input.readInt32();
                                    break;
                                }
                                // Tag 82 is field 10, a UTF-8 checked string.
                                case 82: {
                                    String s = input.readStringRequireUtf8();

                                    gameId_ = s;
                                    break;
                                }
                                // Unknown tags are skipped, so a reader of this type can parse
                                // records that carry extra fields.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also reached by fall-through from MERGE_FROM_STREAM once parsing ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Same lazy, lock-guarded creation of one parser per type as in the other
                // messages.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonDetailOutput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final DragonDetailOutput DEFAULT_INSTANCE;

        static {
            // Created with empty lists, then frozen below, so the shared default's lists stay
            // empty for good.
            DragonDetailOutput defaultInstance = new DragonDetailOutput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonDetailOutput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DragonDetailOutput> PARSER;

        public static Parser<DragonDetailOutput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        /**
         * No accessors are declared, so DragonDetailOutput's OrBuilder views of the route list
         * give only the MessageLiteOrBuilder contract.
         */
        public interface DragonDetailRouteOrBuilder extends
                MessageLiteOrBuilder {
        }


        /**
         * Route record held in DragonDetailOutput field 5: an int64 at field 1 and two int32
         * values at fields 2 and 3. All three default to 0 and are left off the wire at 0, so a
         * record with all zeros is sent as an empty, length-prefixed body.
         */
        public static final class DragonDetailRoute extends
                GeneratedMessageLite<
                        DragonDetailRoute, DragonDetailRoute.DragonDetailRouteBuilder> implements DragonDetailRouteOrBuilder {
            /**
             * Declares no initial values because every field is a primitive, and Java already
             * zeroes them.
             */
            private DragonDetailRoute() {
            }

            /**
             * Field 1 as a varint has tag 8.
             */
            public static final int TIMEAT_FIELD_NUMBER = 1;
            private long timeAt_;

            public long getTimeAt() {
                return timeAt_;
            }

            private void setTimeAt(long value) {

                timeAt_ = value;
            }

            private void clearTimeAt() {

                timeAt_ = 0L;
            }

            /**
             * Field 2 as a varint has tag 16.
             */
            public static final int X_FIELD_NUMBER = 2;
            private int x_;

            public int getX() {
                return x_;
            }

            private void setX(int value) {

                x_ = value;
            }

            private void clearX() {

                x_ = 0;
            }

            /**
             * Field 3 as a varint has tag 24.
             */
            public static final int Y_FIELD_NUMBER = 3;
            private int y_;

            public int getY() {
                return y_;
            }

            private void setY(int value) {

                y_ = value;
            }

            private void clearY() {

                y_ = 0;
            }

            /**
             * Writes at most three fields in number order. Negative x_ or y_ are written as
             * ten-byte varints, because int32 values are sign-extended.
             */
            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (timeAt_ != 0L) {
                    output.writeInt64(1, timeAt_);
                }
                if (x_ != 0) {
                    output.writeInt32(2, x_);
                }
                if (y_ != 0) {
                    output.writeInt32(3, y_);
                }
            }

            /**
             * Must agree with writeTo, because the enclosing message writes this size as the
             * length prefix before the body. Example: x_ = -1 alone costs 1 tag byte + 10 varint
             * bytes = 11, while x_ = 5 costs 2.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (timeAt_ != 0L) {
                    size += CodedOutputStream
                            .computeInt64Size(1, timeAt_);
                }
                if (x_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(2, x_);
                }
                if (y_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(3, y_);
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses a standalone route record. Inside DragonDetailOutput, records are read
             * through parser() and readMessage instead.
             */
            public static DragonDetailRoute parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DragonDetailRoute parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DragonDetailRoute parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DragonDetailRoute parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DragonDetailRoute parseFrom(InputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailRoute parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DragonDetailRoute parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailRoute parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DragonDetailRoute parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailRoute parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }


            /**
             * Seeds a builder with an all-zero record.
             */
            public static DragonDetailRoute.DragonDetailRouteBuilder newBuilder() {
                return (DragonDetailRoute.DragonDetailRouteBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            public static DragonDetailRoute.DragonDetailRouteBuilder newBuilder(DragonDetailRoute prototype) {
                return (DragonDetailRoute.DragonDetailRouteBuilder) ((DragonDetailRoute.DragonDetailRouteBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }


            /**
             * No setters are declared, so a route can only be built from merged or parsed content.
             */
            public static final class DragonDetailRouteBuilder extends
                    Builder<
                            DragonDetailRoute, DragonDetailRoute.DragonDetailRouteBuilder> implements DragonDetailRouteOrBuilder {

                private DragonDetailRouteBuilder() {
                    super(DEFAULT_INSTANCE);
                }


            }

            /**
             * Dispatch for the route record. With no lists, MAKE_IMMUTABLE does nothing and VISIT
             * handles only the three scalars.
             */
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new DragonDetailRoute();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new DragonDetailRouteBuilder();
                    }
                    // When merging, each coordinate takes other's value only if it is non-zero. A
                    // real 0 in other therefore cannot overwrite a non-zero value here.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        DragonDetailRoute other = (DragonDetailRoute) arg1;
                        timeAt_ = visitor.visitLong(timeAt_ != 0L, timeAt_,
                                other.timeAt_ != 0L, other.timeAt_);
                        x_ = visitor.visitInt(x_ != 0, x_,
                                other.x_ != 0, other.x_);
                        y_ = visitor.visitInt(y_ != 0, y_,
                                other.y_ != 0, other.y_);
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {

                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 8 is field 1, read as an int64.
                                    case 8: {

                                        timeAt_ = input.readInt64();
                                        break;
                                    }
                                    // Tag 16 is field 2.
                                    case 16: {

                                        x_ = input.readInt32();
                                        break;
                                    }
                                    // Tag 24 is field 3.
                                    case 24: {

                                        y_ = input.readInt32();
                                        break;
                                    }
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            } finally {
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    // This parser is the one that DragonDetailOutput's tag-42 branch passes to
                    // readMessage.
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (DragonDetailRoute.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Shared, frozen, all-zero route returned by getDefaultInstance and used to seed
             * builders.
             */
            private static final DragonDetailRoute DEFAULT_INSTANCE;

            static {
                DragonDetailRoute defaultInstance = new DragonDetailRoute();

                DEFAULT_INSTANCE = defaultInstance;

                DEFAULT_INSTANCE.makeImmutable();
            }

            public static DragonDetailRoute getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<DragonDetailRoute> PARSER;

            public static Parser<DragonDetailRoute> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }
        /**
         * Marker interface for the fire-route list's OrBuilder view, with no getters of its own.
         */
        public interface DragonDetailFireRouteOrBuilder extends
                MessageLiteOrBuilder {
        }


        /**
         * Fire-route record held in DragonDetailOutput field 6: an int64 at field 1, an int32 at
         * field 2, a repeated DragonDetailFires list at field 3 and an int32 at field 4. The
         * field-4 count and the list size are stored separately, and nothing in this class keeps
         * them equal.
         */
        public static final class DragonDetailFireRoute extends
                GeneratedMessageLite<
                        DragonDetailFireRoute, DragonDetailFireRoute.DragonDetailFireRouteBuilder> implements DragonDetailFireRouteOrBuilder {
            /**
             * Sets the list to the shared empty list, so getFiresList never returns null.
             */
            private DragonDetailFireRoute() {
                fires_ = emptyProtobufList();
            }

            private int bitField0_;

            /**
             * Field 1 as a varint has tag 8.
             */
            public static final int TIMEAT_FIELD_NUMBER = 1;
            private long timeAt_;

            public long getTimeAt() {
                return timeAt_;
            }

            private void setTimeAt(long value) {

                timeAt_ = value;
            }

            private void clearTimeAt() {

                timeAt_ = 0L;
            }

            /**
             * Field 2 as a varint has tag 16.
             */
            public static final int CRIT_FIELD_NUMBER = 2;
            private int crit_;

            public int getCrit() {
                return crit_;
            }

            private void setCrit(int value) {

                crit_ = value;
            }

            private void clearCrit() {

                crit_ = 0;
            }

            /**
             * Field 3, length-delimited and repeated, has tag (3 << 3) | 2 = 26.
             */
            public static final int FIRES_FIELD_NUMBER = 3;

            /**
             * Fire entries in the order they were read or added. Starts as the shared empty list,
             * and is frozen by MAKE_IMMUTABLE.
             */
            private Internal.ProtobufList<DragonDetailFires> fires_;

            /**
             * Returns the backing list, not a copy, so changes through it fail after freezing.
             */
            public List<DragonDetailFires> getFiresList() {
                return fires_;
            }

            public List<? extends DragonDetailFiresOrBuilder>
            getFiresOrBuilderList() {
                return fires_;
            }

            /**
             * Counts the elements actually held, which can differ from getFireNum().
             */
            public int getFiresCount() {
                return fires_.size();
            }

            /**
             * Throws IndexOutOfBoundsException for an index not below getFiresCount().
             */
            public DragonDetailFires getFires(int index) {
                return fires_.get(index);
            }

            public DragonDetailFiresOrBuilder getFiresOrBuilder(
                    int index) {
                return fires_.get(index);
            }

            /**
             * Replaces the list with a modifiable copy only when the current one is shared or
             * frozen, so repeated changes copy at most once.
             */
            private void ensureFiresIsMutable() {
                if (!fires_.isModifiable()) {
                    fires_ =
                            mutableCopy(fires_);
                }
            }

            private void setFires(
                    int index, DragonDetailFires value) {
                Objects.requireNonNull(value);
                ensureFiresIsMutable();
                fires_.set(index, value);
            }

            private void setFires(
                    int index, DragonDetailFires.DragonDetailFiresBuilder builderForValue) {
                ensureFiresIsMutable();
                fires_.set(index, builderForValue.build());
            }

            private void addFires(DragonDetailFires value) {
                Objects.requireNonNull(value);
                ensureFiresIsMutable();
                fires_.add(value);
            }

            private void addFires(
                    int index, DragonDetailFires value) {
                Objects.requireNonNull(value);
                ensureFiresIsMutable();
                fires_.add(index, value);
            }

            private void addFires(
                    DragonDetailFires.DragonDetailFiresBuilder builderForValue) {
                ensureFiresIsMutable();
                fires_.add(builderForValue.build());
            }

            private void addFires(
                    int index, DragonDetailFires.DragonDetailFiresBuilder builderForValue) {
                ensureFiresIsMutable();
                fires_.add(index, builderForValue.build());
            }

            private void addAllFires(
                    Iterable<? extends DragonDetailFires> values) {
                ensureFiresIsMutable();
                AbstractMessageLite.addAll(
                        values, fires_);
            }

            private void clearFires() {
                fires_ = emptyProtobufList();
            }

            private void removeFires(int index) {
                ensureFiresIsMutable();
                fires_.remove(index);
            }

            /**
             * Field 4 as a varint has tag 32.
             */
            public static final int FIRENUM_FIELD_NUMBER = 4;
            private int fireNum_;

            public int getFireNum() {
                return fireNum_;
            }

            private void setFireNum(int value) {

                fireNum_ = value;
            }

            private void clearFireNum() {

                fireNum_ = 0;
            }

            /**
             * Field order follows field number, so the fire entries come between crit_ and
             * fireNum_ on the wire. Each entry is a separate length-prefixed record.
             */
            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (timeAt_ != 0L) {
                    output.writeInt64(1, timeAt_);
                }
                if (crit_ != 0) {
                    output.writeInt32(2, crit_);
                }
                for (int i = 0; i < fires_.size(); i++) {
                    output.writeMessage(3, fires_.get(i));
                }
                if (fireNum_ != 0) {
                    output.writeInt32(4, fireNum_);
                }
            }

            /**
             * Adds computeMessageSize for each fire entry, which counts tag, length varint and
             * body. Example: an entry with only x_ = 3 has a 2-byte body, so it adds 1 + 1 + 2 =
             * 4.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) return size;

                size = 0;
                if (timeAt_ != 0L) {
                    size += CodedOutputStream
                            .computeInt64Size(1, timeAt_);
                }
                if (crit_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(2, crit_);
                }
                for (int i = 0; i < fires_.size(); i++) {
                    size += CodedOutputStream
                            .computeMessageSize(3, fires_.get(i));
                }
                if (fireNum_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(4, fireNum_);
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses a standalone fire-route record. Nested ones arrive through
             * DragonDetailOutput's tag-50 branch.
             */
            public static DragonDetailFireRoute parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DragonDetailFireRoute parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DragonDetailFireRoute parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DragonDetailFireRoute parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DragonDetailFireRoute parseFrom(InputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailFireRoute parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DragonDetailFireRoute parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailFireRoute parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DragonDetailFireRoute parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DragonDetailFireRoute parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }


            /**
             * Returns a builder over an all-zero record with an empty fire list.
             */
            public static DragonDetailFireRoute.DragonDetailFireRouteBuilder newBuilder() {
                return (DragonDetailFireRoute.DragonDetailFireRouteBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Merging the prototype appends its fire entries to the builder's empty list, giving
             * the same content.
             */
            public static DragonDetailFireRoute.DragonDetailFireRouteBuilder newBuilder(DragonDetailFireRoute prototype) {
                return (DragonDetailFireRoute.DragonDetailFireRouteBuilder) ((DragonDetailFireRoute.DragonDetailFireRouteBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }


            /**
             * Adds no setters, so content reaches this builder only by merging.
             */
            public static final class DragonDetailFireRouteBuilder extends
                    Builder<
                            DragonDetailFireRoute, DragonDetailFireRoute.DragonDetailFireRouteBuilder> implements DragonDetailFireRouteOrBuilder {

                private DragonDetailFireRouteBuilder() {
                    super(DEFAULT_INSTANCE);
                }


            }

            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new DragonDetailFireRoute();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // Freezes the fire list. Without this, a list shared by a built message could
                    // still be changed through getFiresList.
                    case MAKE_IMMUTABLE: {
                        fires_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new DragonDetailFireRouteBuilder();
                    }
                    // Scalars take other's non-zero values when merging. The fire list is combined
                    // by visitList, which in a merge appends other's entries after this one's.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        DragonDetailFireRoute other = (DragonDetailFireRoute) arg1;
                        timeAt_ = visitor.visitLong(timeAt_ != 0L, timeAt_,
                                other.timeAt_ != 0L, other.timeAt_);
                        crit_ = visitor.visitInt(crit_ != 0, crit_,
                                other.crit_ != 0, other.crit_);
                        fires_= visitor.visitList(fires_, other.fires_);
                        fireNum_ = visitor.visitInt(fireNum_ != 0, fireNum_,
                                other.fireNum_ != 0, other.fireNum_);
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // Scalars keep the last value read, while each tag-26 record adds one fire
                    // entry.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry =
                                (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 8 is field 1.
                                    case 8: {

                                        timeAt_ = input.readInt64();
                                        break;
                                    }
                                    // Tag 16 is field 2, read as an int32.
                                    case 16: {

                                        crit_ = input.readInt32();
                                        break;
                                    }
                                    // Tag 26 is one fire entry. The list is copied if it is not
                                    // modifiable, and then readMessage parses exactly the prefixed
                                    // number of bytes with DragonDetailFires' parser.
                                    case 26: {
                                        if (!fires_.isModifiable()) {
                                            fires_ =
                                                    mutableCopy(fires_);
                                        }
                                        fires_.add(
                                                input.readMessage(DragonDetailFires.parser(), extensionRegistry));
                                        break;
                                    }
                                    // Tag 32 is field 4. It is stored as sent and not checked
                                    // against the size of the fire list.
                                    case 32: {

                                        fireNum_ = input.readInt32();
                                        break;
                                    }
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            } finally {
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        if (PARSER == null) {
                            synchronized (DragonDetailFireRoute.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Frozen, all-zero fire route with an empty, frozen fire list.
             */
            private static final DragonDetailFireRoute DEFAULT_INSTANCE;

            static {
                DragonDetailFireRoute defaultInstance = new DragonDetailFireRoute();

                DEFAULT_INSTANCE = defaultInstance;

                DEFAULT_INSTANCE.makeImmutable();
            }

            public static DragonDetailFireRoute getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<DragonDetailFireRoute> PARSER;

            public static Parser<DragonDetailFireRoute> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
            /**
             * Marker interface for the fire entries' OrBuilder view.
             */
            public interface DragonDetailFiresOrBuilder extends
                    MessageLiteOrBuilder {
            }


            /**
             * Fire entry: two int32 values at fields 1 and 2 and a UTF-8 string at field 3. An
             * entry with zeros and an empty string is written as a zero-length body.
             */
            public static final class DragonDetailFires extends
                    GeneratedMessageLite<
                            DragonDetailFires, DragonDetailFires.DragonDetailFiresBuilder> implements DragonDetailFiresOrBuilder {
                /**
                 * Sets the string to "" so getFireId never returns null.
                 */
                private DragonDetailFires() {
                    fireId_ = "";
                }

                /**
                 * Field 1 as a varint has tag 8.
                 */
                public static final int X_FIELD_NUMBER = 1;
                private int x_;

                public int getX() {
                    return x_;
                }

                private void setX(int value) {

                    x_ = value;
                }

                private void clearX() {

                    x_ = 0;
                }

                /**
                 * Field 2 as a varint has tag 16.
                 */
                public static final int Y_FIELD_NUMBER = 2;
                private int y_;

                public int getY() {
                    return y_;
                }

                private void setY(int value) {

                    y_ = value;
                }

                private void clearY() {

                    y_ = 0;
                }

                /**
                 * Field 3, length-delimited, has tag 26, the same tag number that the enclosing
                 * fire route uses for its list, but read here as a string.
                 */
                public static final int FIREID_FIELD_NUMBER = 3;
                private String fireId_;

                public String getFireId() {
                    return fireId_;
                }

                /**
                 * Builds a new UTF-8 ByteString on every call, with no caching.
                 */
                public ByteString getFireIdBytes() {
                    return ByteString.copyFromUtf8(fireId_);
                }

                private void setFireId(
                        String value) {
                    Objects.requireNonNull(value);

                    fireId_ = value;
                }

                private void clearFireId() {

                    fireId_ = getDefaultInstance().getFireId();
                }

                private void setFireIdBytes(
                        ByteString value) {
                    Objects.requireNonNull(value);
                    checkByteStringIsUtf8(value);
                    fireId_ = value.toStringUtf8();

                }

                /**
                 * At most three fields are written, in number order. An empty fireId_ is left off,
                 * so readers cannot tell "" from a missing value.
                 */
                @Override
                public void writeTo(CodedOutputStream output)
                        throws IOException {
                    if (x_ != 0) {
                        output.writeInt32(1, x_);
                    }
                    if (y_ != 0) {
                        output.writeInt32(2, y_);
                    }
                    if (!fireId_.isEmpty()) {
                        output.writeString(3, getFireId());
                    }
                }

                /**
                 * Example: x_ = 10, y_ = -2, fireId_ = "f" gives 2 + 11 + 3 = 16 bytes. The
                 * negative y_ takes ten varint bytes, and the string costs tag + length + 1.
                 */
                @Override
                public int getSerializedSize() {
                    int size = memoizedSerializedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (x_ != 0) {
                        size += CodedOutputStream
                                .computeInt32Size(1, x_);
                    }
                    if (y_ != 0) {
                        size += CodedOutputStream
                                .computeInt32Size(2, y_);
                    }
                    if (!fireId_.isEmpty()) {
                        size += CodedOutputStream.computeStringSize(3, getFireId());
                    }
                    memoizedSerializedSize = size;
                    return size;
                }

                /**
                 * Parses a standalone fire entry. Nested entries come through
                 * DragonDetailFireRoute's tag-26 branch.
                 */
                public static DragonDetailFires parseFrom(
                        ByteString data)
                        throws InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data);
                }

                public static DragonDetailFires parseFrom(
                        ByteString data,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static DragonDetailFires parseFrom(byte[] data)
                        throws InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data);
                }

                public static DragonDetailFires parseFrom(
                        byte[] data,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static DragonDetailFires parseFrom(InputStream input)
                        throws IOException {
                    return parseFrom(DEFAULT_INSTANCE, input);
                }

                public static DragonDetailFires parseFrom(
                        InputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static DragonDetailFires parseDelimitedFrom(InputStream input)
                        throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static DragonDetailFires parseDelimitedFrom(
                        InputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static DragonDetailFires parseFrom(
                        CodedInputStream input)
                        throws IOException {
                    return parseFrom(DEFAULT_INSTANCE, input);
                }

                public static DragonDetailFires parseFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }


                /**
                 * Seeds a builder with zeros and an empty fire id.
                 */
                public static DragonDetailFires.DragonDetailFiresBuilder newBuilder() {
                    return (DragonDetailFires.DragonDetailFiresBuilder) DEFAULT_INSTANCE.toBuilder();
                }

                public static DragonDetailFires.DragonDetailFiresBuilder newBuilder(DragonDetailFires prototype) {
                    return (DragonDetailFires.DragonDetailFiresBuilder) ((DragonDetailFires.DragonDetailFiresBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
                }


                /**
                 * No setters, so entries are built only from merged or parsed content.
                 */
                public static final class DragonDetailFiresBuilder extends
                        Builder<
                                DragonDetailFires, DragonDetailFires.DragonDetailFiresBuilder> implements DragonDetailFiresOrBuilder {

                    private DragonDetailFiresBuilder() {
                        super(DEFAULT_INSTANCE);
                    }


                }

                @Override
                protected final Object dynamicMethod(
                        MethodToInvoke method,
                        Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE: {
                            return new DragonDetailFires();
                        }
                        case IS_INITIALIZED: {
                            return DEFAULT_INSTANCE;
                        }
                        case MAKE_IMMUTABLE: {
                            return null;
                        }
                        case NEW_BUILDER: {
                            return new DragonDetailFiresBuilder();
                        }
                        // When merging, a non-empty fireId_ from other replaces this one, and an
                        // empty one leaves this one as it is.
                        case VISIT: {
                            Visitor visitor = (Visitor) arg0;
                            DragonDetailFires other = (DragonDetailFires) arg1;
                            x_ = visitor.visitInt(x_ != 0, x_,
                                    other.x_ != 0, other.x_);
                            y_ = visitor.visitInt(y_ != 0, y_,
                                    other.y_ != 0, other.y_);
                            fireId_ = visitor.visitString(!fireId_.isEmpty(), fireId_,
                                    !other.fireId_.isEmpty(), other.fireId_);
                            if (visitor == MergeFromVisitor
                                    .INSTANCE) {

                            }
                            return this;
                        }
                        case MERGE_FROM_STREAM: {
                            CodedInputStream input = (CodedInputStream) arg0;
                            ExtensionRegistryLite extensionRegistry =
                                    (ExtensionRegistryLite) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = true;
                                            break;
                                        // Tag 8 is field 1.
                                        case 8: {

                                            x_ = input.readInt32();
                                            break;
                                        }
                                        // Tag 16 is field 2.
                                        case 16: {

                                            y_ = input.readInt32();
                                            break;
                                        }
                                        // Tag 26 is field 3. Invalid UTF-8 throws and is wrapped
                                        // by the catch below.
                                        case 26: {
                                            String s = input.readStringRequireUtf8();

                                            fireId_ = s;
                                            break;
                                        }
                                        default: {
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                            break;
                                        }
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(
                                            new InvalidProtocolBufferException(
                                                    e.getMessage()).setUnfinishedMessage(this));
                                } finally {
                                }
                            }
                        }
                        case GET_DEFAULT_INSTANCE: {
                            return DEFAULT_INSTANCE;
                        }
                        case GET_PARSER: {
                            if (PARSER == null) {
                                synchronized (DragonDetailFires.class) {
                                    if (PARSER == null) {
                                        PARSER = new DefaultInstanceBasedParser(
                                                DEFAULT_INSTANCE);
                                    }
                                }
                            }
                            return PARSER;
                        }
                    }
                    throw new UnsupportedOperationException();
                }

                /**
                 * Frozen default entry: zeros and an empty fire id.
                 */
                private static final DragonDetailFires DEFAULT_INSTANCE;

                static {
                    DragonDetailFires defaultInstance = new DragonDetailFires();

                    DEFAULT_INSTANCE = defaultInstance;

                    DEFAULT_INSTANCE.makeImmutable();
                }

                public static DragonDetailFires getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                private static volatile Parser<DragonDetailFires> PARSER;

                public static Parser<DragonDetailFires> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }
            }
        }
    }

    /**
     * Marker interface with no getters of its own.
     */
    public interface DragonProgressInputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Two-field message: an int64 at field 1 and a string at field 2. It has the same tags and
     * wire types as DragonDetailInput and DragonResultInput, so bytes meant for one of them parse
     * as another without any error.
     */
    public static final class DragonProgressInput extends
            GeneratedMessageLite<
                    DragonProgressInput, DragonProgressInput.DragonProgressInputBuilder> implements DragonProgressInputOrBuilder {
        /**
         * Sets dragonId_ to "" so the getter never returns null.
         */
        private DragonProgressInput() {
            dragonId_ = "";
        }

        /**
         * Field 1 as a varint has tag 8.
         */
        public static final int STARKUGOUID_FIELD_NUMBER = 1;
        private long starKugouId_;

        public long getStarKugouId() {
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        /**
         * Field 2, length-delimited, has tag 18.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Writes field 1 only when non-zero and field 2 only when non-empty, so the default
         * message serializes to nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (starKugouId_ != 0L) {
                output.writeInt64(1, starKugouId_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
        }

        /**
         * Memoized like the others. Example: starKugouId_ = 1 and dragonId_ = "abc" give 2 + 5 = 7
         * bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (starKugouId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, starKugouId_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses through the shared default instance and MERGE_FROM_STREAM. Unknown tags in the
         * data are skipped without error.
         */
        public static DragonProgressInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonProgressInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonProgressInput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonProgressInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonProgressInput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonProgressInput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressInput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonProgressInput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Builder seeded from the default: zero id and empty string.
         */
        public static DragonProgressInput.DragonProgressInputBuilder newBuilder() {
            return (DragonProgressInput.DragonProgressInputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonProgressInput.DragonProgressInputBuilder newBuilder(DragonProgressInput prototype) {
            return (DragonProgressInput.DragonProgressInputBuilder) ((DragonProgressInput.DragonProgressInputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Declares no setters, so only merging can change its content.
         */
        public static final class DragonProgressInputBuilder extends
                Builder<
                        DragonProgressInput, DragonProgressInput.DragonProgressInputBuilder> implements DragonProgressInputOrBuilder {

            private DragonProgressInputBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonProgressInput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new DragonProgressInputBuilder();
                }
                // When merging, other's non-zero id and non-empty string win, and defaults in
                // other leave this side unchanged.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonProgressInput other = (DragonProgressInput) arg1;
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1.
                                case 8: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is field 2, UTF-8 checked.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonProgressInput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen all-default instance shared by builders and parsers.
         */
        private static final DragonProgressInput DEFAULT_INSTANCE;

        static {
            DragonProgressInput defaultInstance = new DragonProgressInput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonProgressInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DragonProgressInput> PARSER;

        public static Parser<DragonProgressInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Marker interface with no getters of its own.
     */
    public interface DragonProgressOutputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Nine-field message: six int64 values, an int32 at field 4, an enum number at field 8 and two
     * strings. The state is kept as a raw int, so numbers that DragonState does not know survive a
     * read and a write without change.
     */
    public static final class DragonProgressOutput extends
            GeneratedMessageLite<
                    DragonProgressOutput, DragonProgressOutput.DragonProgressOutputBuilder> implements DragonProgressOutputOrBuilder {
        /**
         * Sets both strings to "". state_ starts at 0, which is WAIT_FOR_START.
         */
        private DragonProgressOutput() {
            dragonId_ = "";
            gameId_ = "";
        }

        /**
         * Field 1 as a varint has tag 8.
         */
        public static final int SYSTEMTIME_FIELD_NUMBER = 1;
        private long systemtime_;

        public long getSystemtime() {
            return systemtime_;
        }

        private void setSystemtime(long value) {

            systemtime_ = value;
        }

        private void clearSystemtime() {

            systemtime_ = 0L;
        }

        /**
         * Field 2, length-delimited, has tag 18.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Field 3 as a varint has tag 24.
         */
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;

        public long getStarKugouId() {
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        /**
         * Field 4, an int32 varint with tag 32. The type does not limit the range to 0 to 100, so
         * any int is accepted and kept.
         */
        public static final int HPPERCENT_FIELD_NUMBER = 4;
        private int hpPercent_;

        public int getHpPercent() {
            return hpPercent_;
        }

        private void setHpPercent(int value) {

            hpPercent_ = value;
        }

        private void clearHpPercent() {

            hpPercent_ = 0;
        }

        /**
         * Field 5 as a varint has tag 40.
         */
        public static final int CUTOFFMILLIS_FIELD_NUMBER = 5;
        private long cutOffMillis_;

        public long getCutOffMillis() {
            return cutOffMillis_;
        }

        private void setCutOffMillis(long value) {

            cutOffMillis_ = value;
        }

        private void clearCutOffMillis() {

            cutOffMillis_ = 0L;
        }

        /**
         * Field 6 as a varint has tag 48.
         */
        public static final int PROGRESS_FIELD_NUMBER = 6;
        private long progress_;

        public long getProgress() {
            return progress_;
        }

        private void setProgress(long value) {

            progress_ = value;
        }

        private void clearProgress() {

            progress_ = 0L;
        }

        /**
         * Field 7 as a varint has tag 56. Note that this field number differs from startMillis in
         * DragonDetailOutput, where it is field 1.
         */
        public static final int STARTMILLIS_FIELD_NUMBER = 7;
        private long startMillis_;

        public long getStartMillis() {
            return startMillis_;
        }

        private void setStartMillis(long value) {

            startMillis_ = value;
        }

        private void clearStartMillis() {

            startMillis_ = 0L;
        }

        /**
         * Field 8 with the varint wire type has tag 64. It holds a DragonState number.
         */
        public static final int STATE_FIELD_NUMBER = 8;
        private int state_;

        /**
         * Returns the stored number even when DragonState has no constant for it, for example 9.
         */
        public int getStateValue() {
            return state_;
        }

        /**
         * Maps through forNumber and puts UNRECOGNIZED in place of null, so it never returns null.
         * Example: state_ = 2 gives END_DEATH, and state_ = 9 gives UNRECOGNIZED.
         */
        public DragonState getState() {
            DragonState result = DragonState.forNumber(state_);
            return result == null ? DragonState.UNRECOGNIZED : result;
        }

        private void setStateValue(int value) {

            state_ = value;
        }

        private void setState(DragonState value) {
            Objects.requireNonNull(value);

            state_ = value.getNumber();
        }

        private void clearState() {

            state_ = 0;
        }

        /**
         * Field 9, length-delimited, has tag 74.
         */
        public static final int GAMEID_FIELD_NUMBER = 9;
        private String gameId_;

        public String getGameId() {
            return gameId_;
        }

        public ByteString getGameIdBytes() {
            return ByteString.copyFromUtf8(gameId_);
        }

        private void setGameId(
                String value) {
            Objects.requireNonNull(value);

            gameId_ = value;
        }

        private void clearGameId() {

            gameId_ = getDefaultInstance().getGameId();
        }

        private void setGameIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            gameId_ = value.toStringUtf8();

        }

        /**
         * The state counts as default when it equals WAIT_FOR_START's number 0 and is then left
         * off, so a reader sees the missing field as 0 and maps it back to WAIT_FOR_START.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (systemtime_ != 0L) {
                output.writeInt64(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (hpPercent_ != 0) {
                output.writeInt32(4, hpPercent_);
            }
            if (cutOffMillis_ != 0L) {
                output.writeInt64(5, cutOffMillis_);
            }
            if (progress_ != 0L) {
                output.writeInt64(6, progress_);
            }
            if (startMillis_ != 0L) {
                output.writeInt64(7, startMillis_);
            }
            // writeEnum encodes the number as a varint, so an unknown stored number such as 9 is
            // written back exactly as it was read.
            if (state_ != DragonState.WAIT_FOR_START.getNumber()) {
                output.writeEnum(8, state_);
            }
            if (!gameId_.isEmpty()) {
                output.writeString(9, getGameId());
            }
        }

        /**
         * Example: only hpPercent_ = 50 and state_ = 1 set gives 2 + 2 = 4 bytes, since each costs
         * one tag byte and one varint byte.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (systemtime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (hpPercent_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, hpPercent_);
            }
            if (cutOffMillis_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(5, cutOffMillis_);
            }
            if (progress_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(6, progress_);
            }
            if (startMillis_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(7, startMillis_);
            }
            // computeEnumSize sizes the number like an int32, so a negative state would take 11
            // bytes, tag included.
            if (state_ != DragonState.WAIT_FOR_START.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(8, state_);
            }
            if (!gameId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getGameId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a progress message. Unknown state numbers are kept, not rejected.
         */
        public static DragonProgressOutput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonProgressOutput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonProgressOutput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonProgressOutput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonProgressOutput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressOutput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonProgressOutput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressOutput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonProgressOutput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonProgressOutput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Builder seeded with all defaults, including state WAIT_FOR_START.
         */
        public static DragonProgressOutput.DragonProgressOutputBuilder newBuilder() {
            return (DragonProgressOutput.DragonProgressOutputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonProgressOutput.DragonProgressOutputBuilder newBuilder(DragonProgressOutput prototype) {
            return (DragonProgressOutput.DragonProgressOutputBuilder) ((DragonProgressOutput.DragonProgressOutputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Declares no setters. Content comes only from merging a prototype or parsed bytes.
         */
        public static final class DragonProgressOutputBuilder extends
                Builder<
                        DragonProgressOutput, DragonProgressOutput.DragonProgressOutputBuilder> implements DragonProgressOutputOrBuilder {

            private DragonProgressOutputBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonProgressOutput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new DragonProgressOutputBuilder();
                }
                // When merging, every scalar, the state number included, takes other's value only
                // when it is non-zero or non-empty. So merging a message whose state is
                // WAIT_FOR_START leaves the current state as it is.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonProgressOutput other = (DragonProgressOutput) arg1;
                    systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
                            other.systemtime_ != 0L, other.systemtime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    hpPercent_ = visitor.visitInt(hpPercent_ != 0, hpPercent_,
                            other.hpPercent_ != 0, other.hpPercent_);
                    cutOffMillis_ = visitor.visitLong(cutOffMillis_ != 0L, cutOffMillis_,
                            other.cutOffMillis_ != 0L, other.cutOffMillis_);
                    progress_ = visitor.visitLong(progress_ != 0L, progress_,
                            other.progress_ != 0L, other.progress_);
                    startMillis_ = visitor.visitLong(startMillis_ != 0L, startMillis_,
                            other.startMillis_ != 0L, other.startMillis_);
                    // The state is merged as a plain int, with 0 counting as not set.
                    state_ = visitor.visitInt(state_ != 0, state_,
                            other.state_ != 0, other.state_);
                    gameId_ = visitor.visitString(!gameId_.isEmpty(), gameId_,
                            !other.gameId_.isEmpty(), other.gameId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1.
                                case 8: {

                                    systemtime_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is field 2, UTF-8 checked.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                // Tag 24 is field 3.
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // Tag 32 is field 4, read as an int32.
                                case 32: {

                                    hpPercent_ = input.readInt32();
                                    break;
                                }
                                // Tag 40 is field 5.
                                case 40: {

                                    cutOffMillis_ = input.readInt64();
                                    break;
                                }
                                // Tag 48 is field 6.
                                case 48: {

                                    progress_ = input.readInt64();
                                    break;
                                }
                                // Tag 56 is field 7.
                                case 56: {

                                    startMillis_ = input.readInt64();
                                    break;
                                }
                                // Tag 64 is field 8. readEnum returns the raw number, which is
                                // stored without checking it against DragonState, so getStateValue
                                // keeps what was sent and getState turns unknown numbers into
                                // UNRECOGNIZED.
                                case 64: {
                                    int rawValue = input.readEnum();

                                    state_ = rawValue;
                                    break;
                                }
                                // Tag 74 is field 9, UTF-8 checked.
                                case 74: {
                                    String s = input.readStringRequireUtf8();

                                    gameId_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonProgressOutput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen default: all numbers 0, both strings empty, state WAIT_FOR_START.
         */
        private static final DragonProgressOutput DEFAULT_INSTANCE;

        static {
            DragonProgressOutput defaultInstance = new DragonProgressOutput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonProgressOutput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DragonProgressOutput> PARSER;

        public static Parser<DragonProgressOutput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Marker interface with no getters of its own.
     */
    public interface DragonResultInputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Two-field message: an int64 at field 1 and a string at field 2. Unlike the other messages
     * here, its builder exposes setters, so callers can fill it without parsing bytes.
     */
    public static final class DragonResultInput extends
            GeneratedMessageLite<
                    DragonResultInput, DragonResultInput.DragonResultInputBuilder> implements DragonResultInputOrBuilder {
        /**
         * Sets dragonId_ to "" so the builder's build yields a non-null string even when
         * setDragonId is never called.
         */
        private DragonResultInput() {
            dragonId_ = "";
        }

        /**
         * Field 1 as a varint has tag 8.
         */
        public static final int CLIENTTIME_FIELD_NUMBER = 1;
        private long clientTime_;

        public long getClientTime() {
            return clientTime_;
        }

        /**
         * Called by the builder's setClientTime after copyOnWrite, so it writes only to the
         * builder's private copy. Any long is accepted, and a value of 0 is left off the wire.
         */
        private void setClientTime(long value) {

            clientTime_ = value;
        }

        private void clearClientTime() {

            clientTime_ = 0L;
        }

        /**
         * Field 2, length-delimited, has tag 18.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        /**
         * Called by the builder's setDragonId. A null value throws NullPointerException before the
         * field changes, and an empty string is kept but not written.
         */
        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Writes field 1 if non-zero and field 2 if non-empty. Example: clientTime_ = 1 and
         * dragonId_ = "x" give the tag 8 with 1, then the tag 18, length 1 and the one byte, for 5
         * bytes in total.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (clientTime_ != 0L) {
                output.writeInt64(1, clientTime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
        }

        /**
         * Must match writeTo. For the example above, computeInt64Size gives 2 and
         * computeStringSize gives 3, for a total of 5.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (clientTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, clientTime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses bytes into a new instance through the shared default. Input written with
         * DragonDetailInput or DragonProgressInput is accepted too, since the tags are the same.
         */
        public static DragonResultInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonResultInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonResultInput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonResultInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonResultInput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonResultInput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultInput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonResultInput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Typical use: newBuilder().setClientTime(t).setDragonId(id).build(). Each setter returns
         * the builder, so calls chain.
         */
        public static DragonResultInput.DragonResultInputBuilder newBuilder() {
            return (DragonResultInput.DragonResultInputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonResultInput.DragonResultInputBuilder newBuilder(DragonResultInput prototype) {
            return (DragonResultInput.DragonResultInputBuilder) ((DragonResultInput.DragonResultInputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * The only builder here with setters. Each one first makes sure the builder owns a private
         * instance and then forwards to the message's private setter.
         */
        public static final class DragonResultInputBuilder extends
                Builder<
                        DragonResultInput, DragonResultInput.DragonResultInputBuilder> implements DragonResultInputOrBuilder {

            private DragonResultInputBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * copyOnWrite must run before the write. Without it, the change could land in an
             * instance that an earlier build already returned, or in the shared default.
             */
            public DragonResultInput.DragonResultInputBuilder setClientTime(long value) {
                copyOnWrite();
                ((DragonResultInput) instance).setClientTime(value);
                return this;
            }

            /**
             * The copy is made before the null check in the message setter, so a null value throws
             * NullPointerException and leaves the builder's content as it was.
             */
            public DragonResultInput.DragonResultInputBuilder setDragonId(String value) {
                copyOnWrite();
                ((DragonResultInput) instance).setDragonId(value);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonResultInput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new DragonResultInputBuilder();
                }
                // When merging, a non-zero clientTime_ and a non-empty dragonId_ in other replace
                // this side's values.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonResultInput other = (DragonResultInput) arg1;
                    clientTime_ = visitor.visitLong(clientTime_ != 0L, clientTime_,
                            other.clientTime_ != 0L, other.clientTime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1.
                                case 8: {

                                    clientTime_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is field 2, UTF-8 checked.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonResultInput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen default, which also seeds every builder, so the setters always work on a copy,
         * never on this object.
         */
        private static final DragonResultInput DEFAULT_INSTANCE;

        static {
            DragonResultInput defaultInstance = new DragonResultInput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonResultInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DragonResultInput> PARSER;

        public static Parser<DragonResultInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Marker interface with no getters of its own.
     */
    public interface DragonResultOutputOrBuilder extends
            MessageLiteOrBuilder {
    }


    /**
     * Five-field message: two int64 values, a string, an enum number at field 4 and a string at
     * field 5. The state sits at a different field number here than in DragonProgressOutput (8),
     * so the two types cannot be read in place of each other.
     */
    public static final class DragonResultOutput extends
            GeneratedMessageLite<
                    DragonResultOutput, DragonResultOutput.DragonResultOutputBuilder> implements DragonResultOutputOrBuilder {
        /**
         * Sets both strings to "". state_ starts at 0, which is WAIT_FOR_START.
         */
        private DragonResultOutput() {
            dragonId_ = "";
            gameId_ = "";
        }

        /**
         * Field 1 as a varint has tag 8.
         */
        public static final int SYSTEMTIME_FIELD_NUMBER = 1;
        private long systemtime_;

        public long getSystemtime() {
            return systemtime_;
        }

        private void setSystemtime(long value) {

            systemtime_ = value;
        }

        private void clearSystemtime() {

            systemtime_ = 0L;
        }

        /**
         * Field 2, length-delimited, has tag 18.
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        private String dragonId_;

        public String getDragonId() {
            return dragonId_;
        }

        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * Field 3 as a varint has tag 24.
         */
        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        private long starKugouId_;

        public long getStarKugouId() {
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        /**
         * Field 4 as a varint has tag (4 << 3) | 0 = 32. It holds a DragonState number.
         */
        public static final int STATE_FIELD_NUMBER = 4;
        private int state_;

        /**
         * Returns the raw stored number, including numbers without a DragonState constant.
         */
        public int getStateValue() {
            return state_;
        }

        /**
         * Never returns null. For example, state_ = 3 gives END_TIME_OUT and state_ = -5 gives
         * UNRECOGNIZED.
         */
        public DragonState getState() {
            DragonState result = DragonState.forNumber(state_);
            return result == null ? DragonState.UNRECOGNIZED : result;
        }

        private void setStateValue(int value) {

            state_ = value;
        }

        private void setState(DragonState value) {
            Objects.requireNonNull(value);

            state_ = value.getNumber();
        }

        private void clearState() {

            state_ = 0;
        }

        /**
         * Field 5, length-delimited, has tag 42.
         */
        public static final int GAMEID_FIELD_NUMBER = 5;
        private String gameId_;

        public String getGameId() {
            return gameId_;
        }

        public ByteString getGameIdBytes() {
            return ByteString.copyFromUtf8(gameId_);
        }

        private void setGameId(
                String value) {
            Objects.requireNonNull(value);

            gameId_ = value;
        }

        private void clearGameId() {

            gameId_ = getDefaultInstance().getGameId();
        }

        private void setGameIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            gameId_ = value.toStringUtf8();

        }

        /**
         * A state of WAIT_FOR_START (0) is left off the wire like any other default, and every
         * other number, unknown ones included, is written with writeEnum.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (systemtime_ != 0L) {
                output.writeInt64(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (state_ != DragonState.WAIT_FOR_START.getNumber()) {
                output.writeEnum(4, state_);
            }
            if (!gameId_.isEmpty()) {
                output.writeString(5, getGameId());
            }
        }

        /**
         * Example: state_ = END_DEATH (2) with gameId_ = "g" and everything else default gives 2 +
         * 3 = 5 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (systemtime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, starKugouId_);
            }
            if (state_ != DragonState.WAIT_FOR_START.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(4, state_);
            }
            if (!gameId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getGameId());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a result message. Unknown state numbers are kept as raw ints.
         */
        public static DragonResultOutput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonResultOutput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonResultOutput parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonResultOutput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonResultOutput parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultOutput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonResultOutput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultOutput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonResultOutput parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonResultOutput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Builder seeded with all defaults, including state WAIT_FOR_START.
         */
        public static DragonResultOutput.DragonResultOutputBuilder newBuilder() {
            return (DragonResultOutput.DragonResultOutputBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DragonResultOutput.DragonResultOutputBuilder newBuilder(DragonResultOutput prototype) {
            return (DragonResultOutput.DragonResultOutputBuilder) ((DragonResultOutput.DragonResultOutputBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }


        /**
         * Declares no setters, so results are built only by merging.
         */
        public static final class DragonResultOutputBuilder extends
                Builder<
                        DragonResultOutput, DragonResultOutput.DragonResultOutputBuilder> implements DragonResultOutputOrBuilder {

            private DragonResultOutputBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DragonResultOutput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new DragonResultOutputBuilder();
                }
                // When merging, a state of 0 in other counts as not set and leaves this side's
                // state unchanged, just like the zero numbers and empty strings.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DragonResultOutput other = (DragonResultOutput) arg1;
                    systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
                            other.systemtime_ != 0L, other.systemtime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    state_ = visitor.visitInt(state_ != 0, state_,
                            other.state_ != 0, other.state_);
                    gameId_ = visitor.visitString(!gameId_.isEmpty(), gameId_,
                            !other.gameId_.isEmpty(), other.gameId_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1.
                                case 8: {

                                    systemtime_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 is field 2, UTF-8 checked.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    dragonId_ = s;
                                    break;
                                }
                                // Tag 24 is field 3.
                                case 24: {

                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                // Tag 32 is field 4. The raw enum number is stored without any
                                // check.
                                case 32: {
                                    int rawValue = input.readEnum();

                                    state_ = rawValue;
                                    break;
                                }
                                // Tag 42 is field 5, UTF-8 checked.
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    gameId_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (DragonResultOutput.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Frozen default: zeros, empty strings and state WAIT_FOR_START.
         */
        private static final DragonResultOutput DEFAULT_INSTANCE;

        static {
            DragonResultOutput defaultInstance = new DragonResultOutput();

            DEFAULT_INSTANCE = defaultInstance;

            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonResultOutput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<DragonResultOutput> PARSER;

        public static Parser<DragonResultOutput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
