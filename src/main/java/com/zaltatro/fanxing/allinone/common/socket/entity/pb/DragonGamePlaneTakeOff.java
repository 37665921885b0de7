/*
 * Defines one protobuf-lite message that carries a plane's take-off data: a time value, dragon and
 * plane ids, the player's nickname and id, the plane model, its total HP, a wingman count, a
 * repeated list of wingman positions, and two bullet delays. The message class holds its fields
 * directly and exposes public getters, while its setters and clearers are private. Bytes go in
 * through the static parseFrom methods or a parser, which all start from the immutable
 * DEFAULT_INSTANCE and fill a fresh instance through dynamicMethod's MERGE_FROM_STREAM case. Bytes
 * come out through writeTo, which reuses the size cached by getSerializedSize.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoPlane.WingManPosition;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Holds only the nested read interface and the message type and keeps no state of its own.
 */
public final class DragonGamePlaneTakeOff {
    /**
     * Adds no accessors to MessageLiteOrBuilder and is implemented by both the message and its
     * builder.
     */
    public interface DragonGamePlaneTakeOffOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Fields with a zero or empty value are never written, so a value left at its default and one
     * never set look the same on the wire.
     */
    public static final class DragonGamePlaneTakeOffSocket extends GeneratedMessageLite<DragonGamePlaneTakeOffSocket, DragonGamePlaneTakeOffSocket.DragonGamePlaneTakeOffSocketBuilder> implements DragonGamePlaneTakeOffOrBuilder {
        /**
         * A wire tag is the field number shifted left three bits OR the wire type, so field 1 with
         * varint type 0 gives tag 8 and field 9 with length-delimited type 2 gives tag 74, the
         * values matched in MERGE_FROM_STREAM.
         */
        public static final int BULLETDELAY_FIELD_NUMBER = 11;
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Built and frozen in the static block; every parse and newBuilder call starts from it,
         * and the clear methods read their default strings from it.
         */
        private static final DragonGamePlaneTakeOffSocket DEFAULT_INSTANCE;
        /**
         * Created lazily in GET_PARSER; volatile so a parser published by one thread is seen by
         * the others' first unlocked null check.
         */
        private static volatile Parser<DragonGamePlaneTakeOffSocket> PARSER = null;
        public static final int PLANEID_FIELD_NUMBER = 3;
        public static final int PLANEMODEL_FIELD_NUMBER = 5;
        public static final int PLANETOTALHP_FIELD_NUMBER = 6;
        public static final int PLAYERKUGOUID_FIELD_NUMBER = 7;
        public static final int PLAYERNICKNAME_FIELD_NUMBER = 4;
        public static final int SYSTIME_FIELD_NUMBER = 1;
        public static final int WINGMANBULLETDELAY_FIELD_NUMBER = 10;
        public static final int WINGMANNUM_FIELD_NUMBER = 8;
        public static final int WINGMANPOSITIONS_FIELD_NUMBER = 9;
        /**
         * Turns the raw ints stored in wingManPositions_ into enum constants for the typed
         * getters.
         */
        private static final Internal.ListAdapter.Converter<Integer, WingManPosition> wingManPositions_converter_ = new Internal.ListAdapter.Converter<Integer, WingManPosition>() {
            @Override // com.google.protobuf.Internal.ListAdapter.Converter
            public WingManPosition convert(Integer from) {
                WingManPosition result = WingManPosition.forNumber(from);
                // A number with no matching constant, such as one sent by a peer with a newer
                // enum, maps to UNRECOGNIZED instead of null, so typed reads never return null;
                // the raw number stays readable through the Value getters.
                return result == null ? WingManPosition.UNRECOGNIZED : result;
            }
        };
        /**
         * Only touched in the VISIT case, where a merge ORs in the other message's bits.
         */
        private int bitField0_;
        private int bulletDelay_;
        private long playerKugouId_;
        private long systime_;
        private int wingManBulletDelay_;
        private int wingManNum_;
        private long planeTotalHp_;
        private String dragonId_ = "";
        private String planeId_ = "";
        private String playerNickname_ = "";
        private String planeModel_ = "";
        /**
         * Starts as the library's shared empty list, which cannot be modified, so every mutator
         * copies it first through ensureWingManPositionsIsMutable.
         */
        private Internal.IntList wingManPositions_ = emptyIntList();

        private DragonGamePlaneTakeOffSocket() {
        }

        public long getSystime() {
            return this.systime_;
        }

        private void setSystime(long value) {
            this.systime_ = value;
        }

        private void clearSystime() {
            this.systime_ = 0;
        }

        public String getDragonId() {
            return this.dragonId_;
        }

        /**
         * Encodes the string again on each call, so the returned ByteString is a new one every
         * time.
         */
        public ByteString getDragonIdBytes() {
            return ByteString.copyFromUtf8(this.dragonId_);
        }

        /**
         * Rejects null with a NullPointerException before the field changes, so the string fields
         * are never null and writeTo can call isEmpty on them without a check.
         */
        private void setDragonId(String value) {
            Objects.requireNonNull(value);
            this.dragonId_ = value;
        }

        private void clearDragonId() {
            // Reads the empty default from DEFAULT_INSTANCE, which makes the field count as unset
            // and leaves it out of writeTo.
            this.dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            // Throws IllegalArgumentException on bytes that are not valid UTF-8, matching the
            // readStringRequireUtf8 check used when parsing.
            checkByteStringIsUtf8(value);
            this.dragonId_ = value.toStringUtf8();
        }

        public String getPlaneId() {
            return this.planeId_;
        }

        public ByteString getPlaneIdBytes() {
            return ByteString.copyFromUtf8(this.planeId_);
        }

        private void setPlaneId(String value) {
            Objects.requireNonNull(value);
            this.planeId_ = value;
        }

        private void clearPlaneId() {
            this.planeId_ = getDefaultInstance().getPlaneId();
        }

        private void setPlaneIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.planeId_ = value.toStringUtf8();
        }

        public String getPlayerNickname() {
            return this.playerNickname_;
        }

        public ByteString getPlayerNicknameBytes() {
            return ByteString.copyFromUtf8(this.playerNickname_);
        }

        private void setPlayerNickname(String value) {
            Objects.requireNonNull(value);
            this.playerNickname_ = value;
        }

        private void clearPlayerNickname() {
            this.playerNickname_ = getDefaultInstance().getPlayerNickname();
        }

        private void setPlayerNicknameBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.playerNickname_ = value.toStringUtf8();
        }

        public String getPlaneModel() {
            return this.planeModel_;
        }

        public ByteString getPlaneModelBytes() {
            return ByteString.copyFromUtf8(this.planeModel_);
        }

        private void setPlaneModel(String value) {
            Objects.requireNonNull(value);
            this.planeModel_ = value;
        }

        private void clearPlaneModel() {
            this.planeModel_ = getDefaultInstance().getPlaneModel();
        }

        private void setPlaneModelBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.planeModel_ = value.toStringUtf8();
        }

        public long getPlaneTotalHp() {
            return this.planeTotalHp_;
        }

        private void setPlaneTotalHp(long value) {
            this.planeTotalHp_ = value;
        }

        private void clearPlaneTotalHp() {
            this.planeTotalHp_ = 0;
        }

        public long getPlayerKugouId() {
            return this.playerKugouId_;
        }

        private void setPlayerKugouId(long value) {
            this.playerKugouId_ = value;
        }

        private void clearPlayerKugouId() {
            this.playerKugouId_ = 0;
        }

        public int getWingManNum() {
            return this.wingManNum_;
        }

        private void setWingManNum(int value) {
            this.wingManNum_ = value;
        }

        private void clearWingManNum() {
            this.wingManNum_ = 0;
        }

        /**
         * Returns a read-only view over the same int list, converting each element on access, so
         * later changes to the list show through the view.
         */
        public List<WingManPosition> getWingManPositionsList() {
            return new Internal.ListAdapter<>(this.wingManPositions_, wingManPositions_converter_);
        }

        public int getWingManPositionsCount() {
            return this.wingManPositions_.size();
        }

        /**
         * Index must be in 0 to count minus one; the raw int goes through the same converter, so
         * an unknown number gives UNRECOGNIZED.
         */
        public WingManPosition getWingManPositions(int index) {
            return wingManPositions_converter_.convert(this.wingManPositions_.getInt(index));
        }

        /**
         * Returns the backing list itself, holding raw enum numbers including unrecognized ones.
         */
        public List<Integer> getWingManPositionsValueList() {
            return this.wingManPositions_;
        }

        public int getWingManPositionsValue(int index) {
            return this.wingManPositions_.getInt(index);
        }

        /**
         * Replaces a frozen list with a mutable copy before the first write; without it, setInt or
         * addInt on the shared empty list or a frozen parsed list would throw.
         */
        private void ensureWingManPositionsIsMutable() {
            if (!this.wingManPositions_.isModifiable()) {
                this.wingManPositions_ = GeneratedMessageLite.mutableCopy(this.wingManPositions_);
            }
        }

        /**
         * Stores the constant's number, not the constant; the index must already exist because
         * setInt does not grow the list.
         */
        private void setWingManPositions(int index, WingManPosition value) {
            Objects.requireNonNull(value);
            ensureWingManPositionsIsMutable();
            this.wingManPositions_.setInt(index, value.getNumber());
        }

        private void addWingManPositions(WingManPosition value) {
            Objects.requireNonNull(value);
            ensureWingManPositionsIsMutable();
            this.wingManPositions_.addInt(value.getNumber());
        }

        /**
         * Elements are appended one at a time, so a null element throws partway through and leaves
         * the earlier elements already added.
         */
        private void addAllWingManPositions(Iterable<? extends WingManPosition> values) {
            ensureWingManPositionsIsMutable();
            for (WingManPosition value : values) {
                this.wingManPositions_.addInt(value.getNumber());
            }
        }

        private void clearWingManPositions() {
            // Drops the list back to the shared empty one instead of clearing it in place, so no
            // copy is made.
            this.wingManPositions_ = emptyIntList();
        }

        private void setWingManPositionsValue(int index, int value) {
            ensureWingManPositionsIsMutable();
            this.wingManPositions_.setInt(index, value);
        }

        private void addWingManPositionsValue(int value) {
            ensureWingManPositionsIsMutable();
            this.wingManPositions_.addInt(value);
        }

        /**
         * Unboxing a null Integer throws a NullPointerException at that element.
         */
        private void addAllWingManPositionsValue(Iterable<Integer> values) {
            ensureWingManPositionsIsMutable();
            for (Integer value : values) {
                int intValue = value;
                this.wingManPositions_.addInt(intValue);
            }
        }

        public int getWingManBulletDelay() {
            return this.wingManBulletDelay_;
        }

        private void setWingManBulletDelay(int value) {
            this.wingManBulletDelay_ = value;
        }

        private void clearWingManBulletDelay() {
            this.wingManBulletDelay_ = 0;
        }

        public int getBulletDelay() {
            return this.bulletDelay_;
        }

        private void setBulletDelay(int value) {
            this.bulletDelay_ = value;
        }

        private void clearBulletDelay() {
            this.bulletDelay_ = 0;
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // The result is dropped; the call only fills memoizedSerializedSize before any bytes
            // are written.
            getSerializedSize();
            long j = this.systime_;
            // A zero value is skipped; for example, a systime of 0 writes nothing, and a reader
            // then sees 0 anyway.
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!this.dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (!this.planeId_.isEmpty()) {
                output.writeString(3, getPlaneId());
            }
            if (!this.playerNickname_.isEmpty()) {
                output.writeString(4, getPlayerNickname());
            }
            if (!this.planeModel_.isEmpty()) {
                output.writeString(5, getPlaneModel());
            }
            long j2 = this.planeTotalHp_;
            if (j2 != 0) {
                output.writeInt64(6, j2);
            }
            long j3 = this.playerKugouId_;
            if (j3 != 0) {
                output.writeInt64(7, j3);
            }
            int i2 = this.wingManNum_;
            if (i2 != 0) {
                output.writeInt32(8, i2);
            }
            int i3 = 0;
            // Writes each position as its own tag-72 varint rather than one packed block; the
            // parser accepts both forms.
            while (true) {
                if (i3 >= this.wingManPositions_.size()) {
                    break;
                }
                output.writeEnum(9, this.wingManPositions_.getInt(i3));
                i3++;
            }
            int i4 = this.wingManBulletDelay_;
            if (i4 != 0) {
                output.writeInt32(10, i4);
            }
            int i5 = this.bulletDelay_;
            if (i5 != 0) {
                output.writeInt32(11, i5);
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // A cached value of -1 means not computed yet; any other value is returned at once.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            long j2 = this.systime_;
            int i = 0;
            if (j2 != 0) {
                i = 0 + CodedOutputStream.computeInt64Size(1, j2);
            }
            if (!this.dragonId_.isEmpty()) {
                i += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (!this.planeId_.isEmpty()) {
                i += CodedOutputStream.computeStringSize(3, getPlaneId());
            }
            if (!this.playerNickname_.isEmpty()) {
                i += CodedOutputStream.computeStringSize(4, getPlayerNickname());
            }
            if (!this.planeModel_.isEmpty()) {
                i += CodedOutputStream.computeStringSize(5, getPlaneModel());
            }
            long j3 = this.planeTotalHp_;
            if (j3 != 0) {
                i += CodedOutputStream.computeInt64Size(6, j3);
            }
            long j4 = this.playerKugouId_;
            if (j4 != 0) {
                i += CodedOutputStream.computeInt64Size(7, j4);
            }
            int i2 = this.wingManNum_;
            if (i2 != 0) {
                i += CodedOutputStream.computeInt32Size(8, i2);
            }
            int dataSize = 0;
            // Adds up the varint length of each raw enum value; for example, positions 1 and 2
            // give a dataSize of 2.
            for (int i3 = 0; i3 < this.wingManPositions_.size(); i3++) {
                dataSize += CodedOutputStream.computeEnumSizeNoTag(this.wingManPositions_.getInt(i3));
            }
            // Adds one byte per element for tag 72, which fits in a single varint byte; with two
            // positions that is 2 plus 2, or 4 bytes for field 9.
            int size2 = i + dataSize + (this.wingManPositions_.size() * 1);
            int i4 = this.wingManBulletDelay_;
            if (i4 != 0) {
                size2 += CodedOutputStream.computeInt32Size(10, i4);
            }
            int i5 = this.bulletDelay_;
            if (i5 != 0) {
                size2 += CodedOutputStream.computeInt32Size(11, i5);
            }
            // Stored so that writeTo and later calls skip this work.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Every parseFrom form hands DEFAULT_INSTANCE to the library as the template, which then
         * drives MERGE_FROM_STREAM on a new instance.
         */
        public static DragonGamePlaneTakeOffSocket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(InputStream input) throws IOException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and parses only that many bytes, so several messages
         * can share one stream.
         */
        public static DragonGamePlaneTakeOffSocket parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneTakeOffSocket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(CodedInputStream input) throws IOException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DragonGamePlaneTakeOffSocket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DragonGamePlaneTakeOffSocket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default, so the builder begins with every field at zero or empty.
         */
        public static DragonGamePlaneTakeOffSocketBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields and appends its positions onto the empty
         * start.
         */
        public static DragonGamePlaneTakeOffSocketBuilder newBuilder(DragonGamePlaneTakeOffSocket prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class DragonGamePlaneTakeOffSocketBuilder extends GeneratedMessageLite.Builder<DragonGamePlaneTakeOffSocket, DragonGamePlaneTakeOffSocketBuilder> implements DragonGamePlaneTakeOffOrBuilder {
            /**
             * Wraps DEFAULT_INSTANCE as the library's starting message for the builder.
             */
            private DragonGamePlaneTakeOffSocketBuilder() {
                super(DragonGamePlaneTakeOffSocket.DEFAULT_INSTANCE);
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Serves as the stop flag of the stream loop in MERGE_FROM_STREAM and is set once the
            // input ends or a field cannot be skipped.
            boolean isInitialized = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DragonGamePlaneTakeOffSocket();
                case IS_INITIALIZED:
                    // The message has no required fields, so this case returns the non-null
                    // default without checking any field.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the only mutable member; the scalar and string fields need no step
                    // because they are only changed through this class.
                    this.wingManPositions_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new DragonGamePlaneTakeOffSocketBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DragonGamePlaneTakeOffSocket other = (DragonGamePlaneTakeOffSocket) arg1;
                    // With the merge visitor, each scalar takes the other message's value only
                    // when that value is non-default; for example, this systime 5 and other 0
                    // keeps 5, while other 7 gives 7.
                    this.systime_ = visitor.visitLong(this.systime_ != 0, this.systime_, other.systime_ != 0, other.systime_);
                    this.dragonId_ = visitor.visitString(!this.dragonId_.isEmpty(), this.dragonId_, !other.dragonId_.isEmpty(), other.dragonId_);
                    this.planeId_ = visitor.visitString(!this.planeId_.isEmpty(), this.planeId_, !other.planeId_.isEmpty(), other.planeId_);
                    this.playerNickname_ = visitor.visitString(!this.playerNickname_.isEmpty(), this.playerNickname_, !other.playerNickname_.isEmpty(), other.playerNickname_);
                    this.planeModel_ = visitor.visitString(!this.planeModel_.isEmpty(), this.planeModel_, !other.planeModel_.isEmpty(), other.planeModel_);
                    this.planeTotalHp_ = visitor.visitLong(this.planeTotalHp_ != 0, this.planeTotalHp_, other.planeTotalHp_ != 0, other.planeTotalHp_);
                    this.playerKugouId_ = visitor.visitLong(this.playerKugouId_ != 0, this.playerKugouId_, other.playerKugouId_ != 0, other.playerKugouId_);
                    this.wingManNum_ = visitor.visitInt(this.wingManNum_ != 0, this.wingManNum_, other.wingManNum_ != 0, other.wingManNum_);
                    // With the merge visitor, the other message's positions are appended after
                    // this one's instead of replacing them.
                    this.wingManPositions_ = visitor.visitIntList(this.wingManPositions_, other.wingManPositions_);
                    this.wingManBulletDelay_ = visitor.visitInt(this.wingManBulletDelay_ != 0, this.wingManBulletDelay_, other.wingManBulletDelay_ != 0, other.wingManBulletDelay_);
                    this.bulletDelay_ = visitor.visitInt(this.bulletDelay_ != 0, this.bulletDelay_, other.bulletDelay_ != 0, other.bulletDelay_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    // Reads tags until tag 0, which readTag returns at end of input, or until
                    // skipField reports an end-group tag.
                    while (!isInitialized) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Each tag is matched against its field number and wire type: 8 is
                                // field 1 varint, 18 is field 2 length-delimited, and so on up to
                                // 88 for field 11.
                                if (tag == 8) {
                                    this.systime_ = input.readInt64();
                                } else if (tag == 18) {
                                    this.dragonId_ = input.readStringRequireUtf8();
                                } else if (tag == 26) {
                                    this.planeId_ = input.readStringRequireUtf8();
                                } else if (tag == 34) {
                                    this.playerNickname_ = input.readStringRequireUtf8();
                                } else if (tag == 42) {
                                    this.planeModel_ = input.readStringRequireUtf8();
                                } else if (tag == 48) {
                                    this.planeTotalHp_ = input.readInt64();
                                } else if (tag == 56) {
                                    this.playerKugouId_ = input.readInt64();
                                } else if (tag == 64) {
                                    this.wingManNum_ = input.readInt32();
                                } else if (tag == 72) {
                                    // Tag 72 carries one unpacked position, and the list is copied
                                    // to a mutable one before the first append.
                                    if (!this.wingManPositions_.isModifiable()) {
                                        this.wingManPositions_ = GeneratedMessageLite.mutableCopy(this.wingManPositions_);
                                    }
                                    this.wingManPositions_.addInt(input.readEnum());
                                } else if (tag == 74) {
                                    // packed encoding of the repeated enum field
                                    if (!this.wingManPositions_.isModifiable()) {
                                        this.wingManPositions_ = GeneratedMessageLite.mutableCopy(this.wingManPositions_);
                                    }
                                    // Reads the byte length of the packed block and limits the
                                    // stream to it, so the inner loop stops exactly at the block's
                                    // end.
                                    int length = input.readRawVarint32();
                                    int oldLimit = input.pushLimit(length);
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.wingManPositions_.addInt(input.readEnum());
                                    }
                                    // Restores the outer limit so that the reading of later fields
                                    // carries on past the block.
                                    input.popLimit(oldLimit);
                                } else if (tag == 80) {
                                    this.wingManBulletDelay_ = input.readInt32();
                                } else if (tag != 88) {
                                    if (!input.skipField(tag)) {
                                        isInitialized = true;
                                    }
                                } else {
                                    this.bulletDelay_ = input.readInt32();
                                }
                            } else {
                                // Tag 0 marks the end of the input and ends the loop normally.
                                isInitialized = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped, with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O errors are turned into InvalidProtocolBufferException
                            // first, so callers see one exception type with the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Falls through to the shared return below, which gives DEFAULT_INSTANCE.
                    break;
                case GET_PARSER:
                    // Double-checked creation: the second check inside the lock stops two threads
                    // that both saw null from building two parsers.
                    if (PARSER == null) {
                        synchronized (DragonGamePlaneTakeOffSocket.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached from MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; for a merge, the caller
            // keeps its own reference to the filled instance.
            return DEFAULT_INSTANCE;
        }

        static {
            // Must run before any parse or newBuilder call, since all of them read
            // DEFAULT_INSTANCE.
            DEFAULT_INSTANCE = new DragonGamePlaneTakeOffSocket();
            // Freezes the default's position list, so nothing can change the shared default
            // through it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DragonGamePlaneTakeOffSocket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily built parser that GET_PARSER stores, by way of the library's
         * getParserForType.
         */
        public static Parser<DragonGamePlaneTakeOffSocket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
