/*
 * Defines four protobuf-lite message types and two number-backed enums that carry plane data for
 * the dragon game over a socket. Each message keeps its fields in private members and exposes
 * public getters. writeTo encodes the message once getSerializedSize has summed and cached its
 * byte count. Decoding goes through the static parseFrom overloads into the library, which calls
 * back into dynamicMethod to create a blank instance and fill it tag by tag. Each message type
 * keeps one frozen default instance, built in a static block, that seeds its builders and parsers
 * and supplies the empty string its clear methods restore. The repeated wingman position fields
 * hold raw enum numbers in an int list that must be copied before its first change once frozen.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Groups the message and enum types as static nested members, so callers reach them as
 * DragonGameDtoPlane.PlaneTakeOffInput and so on; the outer class holds no state or methods of its
 * own.
 */
public final class DragonGameDtoPlane {

    /**
     * Fourteen-field message numbered 1 to 14: seven int64 values, three int32 values, three
     * strings and one repeated WingManPosition list. Every field setter is private and its Builder
     * declares none, so outside code fills an instance by parsing bytes or by merging another
     * instance through newBuilder(prototype).
     */
    public static final class PlaneListMyPlaneOutput extends GeneratedMessageLite<PlaneListMyPlaneOutput, PlaneListMyPlaneOutput.Builder> implements PlaneListMyPlaneOutputOrBuilder {
        private int bitField0_;

        /**
         * <code>int64 systemtime = 1;</code>
         */
        public static final int SYSTEMTIME_FIELD_NUMBER = 1;
        /**
         * Zero means unset. writeTo and getSerializedSize both skip a 0 here, so a message
         * carrying 0 and one with no field 1 at all decode to the same object.
         */
        private long systemtime_;

        /**
         * <code>string dragonId = 2;</code>
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor starts it as the empty string and both setters reject null,
         * which lets writeTo test isEmpty without a null check.
         */
        private String dragonId_;

        /**
         * <code>int64 takeOffMillis = 3;</code>
         */
        public static final int TAKEOFFMILLIS_FIELD_NUMBER = 3;
        private long takeOffMillis_;

        public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
        /**
         * Field 4 has no doc comment but follows the same int64 rules as its neighbours; the
         * parser reads it from tag 32, which is 4 << 3 with varint wire type 0.
         */
        private long playerKugouId_;

        /**
         * <code>string planeId = 5;</code>
         */
        public static final int PLANEID_FIELD_NUMBER = 5;
        /**
         * Read from tag 42 (5 << 3 | 2, length-delimited). An empty value is left off the wire,
         * just as a zero number is.
         */
        private String planeId_;

        /**
         * <code>int32 bulletDelay = 6;</code>
         */
        public static final int BULLETDELAY_FIELD_NUMBER = 6;
        /**
         * int32 on the wire: 0 costs nothing, a small positive value costs one or two bytes, and a
         * negative value costs ten bytes because the varint is sign-extended to 64 bits.
         */
        private int bulletDelay_;

        /**
         * <code>int64 hpTotal = 7;</code>
         */
        public static final int HPTOTAL_FIELD_NUMBER = 7;
        /**
         * Sent only when non-zero. A plane whose hpTotal is 0 therefore arrives with the field
         * absent, and getHpTotal returns 0 either way.
         */
        private long hpTotal_;

        /**
         * <code>string planeModel = 8;</code>
         */
        public static final int PLANEMODEL_FIELD_NUMBER = 8;
        private String planeModel_;

        /**
         * <code>int64 gotDamageTotal = 9;</code>
         */
        public static final int GOTDAMAGETOTAL_FIELD_NUMBER = 9;
        private long gotDamageTotal_;

        /**
         * <code>int64 bulletDamageMin = 10;</code>
         */
        public static final int BULLETDAMAGEMIN_FIELD_NUMBER = 10;
        /**
         * Stored separately from bulletDamageMax_, and this class performs no ordering check
         * between the two, so a decoded pair can hold any two values.
         */
        private long bulletDamageMin_;

        /**
         * <code>int64 bulletDamageMax = 11;</code>
         */
        public static final int BULLETDAMAGEMAX_FIELD_NUMBER = 11;
        private long bulletDamageMax_;

        /**
         * <code>int32 wingManNum = 12;</code>
         */
        public static final int WINGMANNUM_FIELD_NUMBER = 12;
        /**
         * A separate int32 count, not derived from wingManPositions_. A sender may set one without
         * the other, so getWingManNum need not equal getWingManPositionsCount.
         */
        private int wingManNum_;

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         */
        public static final int WINGMANPOSITIONS_FIELD_NUMBER = 13;
        /**
         * Holds raw enum numbers, not constants, so a number this code does not name survives a
         * parse and re-encode unchanged. It starts as the shared immutable empty list and is
         * replaced by a modifiable copy before the first write.
         */
        private Internal.IntList wingManPositions_;
        /**
         * Turns a stored number into a constant for the list view and the single-index getter.
         * Numbers outside 0 to 3 become UNRECOGNIZED instead of null: a stored 7 reads back as
         * UNRECOGNIZED, while getWingManPositionsValue still returns 7.
         */
        private static final Internal.ListAdapter.Converter<
            Integer, WingManPosition> wingManPositions_converter_ =
                new Internal.ListAdapter.Converter<
                    Integer, WingManPosition>() {
                  public WingManPosition convert(Integer from) {
                    // forNumber returns null for any number other than 0 to 3, including the -1
                    // that UNRECOGNIZED itself carries.
                    WingManPosition result = WingManPosition.forNumber(from);
                    // The null check makes the list view safe to iterate and compare without null
                    // handling, whatever numbers arrived on the wire.
                    return result == null ? WingManPosition.UNRECOGNIZED : result;
                  }
                };

        /**
         * <code>int32 wingManBulletDelay = 14;</code>
         */
        public static final int WINGMANBULLETDELAY_FIELD_NUMBER = 14;
        private int wingManBulletDelay_;

        /**
         * Private, so outside code obtains instances through parseFrom, newBuilder or
         * getDefaultInstance. It sets the three strings to empty and the list to the shared empty
         * list; the numeric fields keep Java's zero default.
         */
        private PlaneListMyPlaneOutput() {
            this.dragonId_ = "";
            this.planeId_ = "";
            this.planeModel_ = "";
            this.wingManPositions_ = emptyIntList();
        }

        /**
         * <code>int64 systemtime = 1;</code>
         * @return The systemtime.
         */
        public long getSystemtime() {
            // Returns 0 both when the sender wrote 0 and when field 1 was missing, because zero is
            // never put on the wire.
            return systemtime_;
        }

        private void setSystemtime(long value) {

            // Setting 0L has the same effect on the encoding as clearSystemtime: the field is then
            // left out by writeTo.
            systemtime_ = value;
        }

        private void clearSystemtime() {

            systemtime_ = 0L;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The dragonId.
         */
        public String getDragonId() {
            return dragonId_;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The bytes for dragonId.
         */
        public ByteString
                getDragonIdBytes() {
            // Encodes the string to UTF-8 afresh on each call, so every call allocates a new
            // ByteString holding the bytes writeTo would send for field 2.
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            // Throws NullPointerException before the field changes, keeping the never-null rule
            // that writeTo and getSerializedSize rely on when they call isEmpty.
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            // Restores the default instance's value, the empty string set in the constructor,
            // which writeTo then omits.
            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Throws IllegalArgumentException on malformed UTF-8 before the assignment, so the old
            // value stays. This matches the parse path, where readStringRequireUtf8 refuses the
            // same bytes.
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        /**
         * <code>int64 takeOffMillis = 3;</code>
         * @return The takeOffMillis.
         */
        public long getTakeOffMillis() {
            return takeOffMillis_;
        }

        private void setTakeOffMillis(long value) {

            takeOffMillis_ = value;
        }

        private void clearTakeOffMillis() {

            takeOffMillis_ = 0L;
        }

        public long getPlayerKugouId() {
            // Field 4, with no doc comment; 0 stands for both "not sent" and an explicit zero.
            return playerKugouId_;
        }

        private void setPlayerKugouId(long value) {

            playerKugouId_ = value;
        }

        private void clearPlayerKugouId() {

            playerKugouId_ = 0L;
        }

        /**
         * <code>string planeId = 5;</code>
         * @return The planeId.
         */
        public String getPlaneId() {
            return planeId_;
        }

        /**
         * <code>string planeId = 5;</code>
         * @return The bytes for planeId.
         */
        public ByteString
                getPlaneIdBytes() {
            return ByteString.copyFromUtf8(planeId_);
        }

        private void setPlaneId(
                String value) {
            Objects.requireNonNull(value);

            // Accepts any non-null string, including one that is not valid UTF-8 when encoded;
            // only the ByteString setter below validates its input.
            planeId_ = value;
        }

        private void clearPlaneId() {

            planeId_ = getDefaultInstance().getPlaneId();
        }

        private void setPlaneIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            // The bytes were already checked, so toStringUtf8 yields an exact decoding that
            // encodes back to the same bytes when written.
            planeId_ = value.toStringUtf8();

        }

        /**
         * <code>int32 bulletDelay = 6;</code>
         * @return The bulletDelay.
         */
        public int getBulletDelay() {
            // Zero when absent; there is no way to tell a sent 0 from a missing field.
            return bulletDelay_;
        }

        private void setBulletDelay(int value) {

            // A negative delay is stored as given; it encodes as a ten-byte varint.
            bulletDelay_ = value;
        }

        private void clearBulletDelay() {

            bulletDelay_ = 0;
        }

        /**
         * <code>int64 hpTotal = 7;</code>
         * @return The hpTotal.
         */
        public long getHpTotal() {
            // int64, so values beyond the int range survive; 0 is never written.
            return hpTotal_;
        }

        private void setHpTotal(long value) {

            hpTotal_ = value;
        }

        private void clearHpTotal() {

            hpTotal_ = 0L;
        }

        /**
         * <code>string planeModel = 8;</code>
         * @return The planeModel.
         */
        public String getPlaneModel() {
            // Plain text, not a PlaneModelEnum number; the string is stored exactly as received.
            return planeModel_;
        }

        /**
         * <code>string planeModel = 8;</code>
         * @return The bytes for planeModel.
         */
        public ByteString
                getPlaneModelBytes() {
            return ByteString.copyFromUtf8(planeModel_);
        }

        private void setPlaneModel(
                String value) {
            Objects.requireNonNull(value);

            planeModel_ = value;
        }

        private void clearPlaneModel() {

            // Resets to the empty string held by the default instance, which drops field 8 from
            // the encoding.
            planeModel_ = getDefaultInstance().getPlaneModel();
        }

        private void setPlaneModelBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            planeModel_ = value.toStringUtf8();

        }

        /**
         * <code>int64 gotDamageTotal = 9;</code>
         * @return The gotDamageTotal.
         */
        public long getGotDamageTotal() {
            // Read from tag 72 (9 << 3); zero means none was sent.
            return gotDamageTotal_;
        }

        private void setGotDamageTotal(long value) {

            gotDamageTotal_ = value;
        }

        private void clearGotDamageTotal() {

            gotDamageTotal_ = 0L;
        }

        /**
         * <code>int64 bulletDamageMin = 10;</code>
         * @return The bulletDamageMin.
         */
        public long getBulletDamageMin() {
            // int64 sent as a varint, so small positive values stay short: 100 costs one byte,
            // while any negative value costs ten.
            return bulletDamageMin_;
        }

        private void setBulletDamageMin(long value) {

            bulletDamageMin_ = value;
        }

        private void clearBulletDamageMin() {

            bulletDamageMin_ = 0L;
        }

        /**
         * <code>int64 bulletDamageMax = 11;</code>
         * @return The bulletDamageMax.
         */
        public long getBulletDamageMax() {
            // Compare with getBulletDamageMin; this class does not keep the pair ordered.
            return bulletDamageMax_;
        }

        private void setBulletDamageMax(long value) {

            bulletDamageMax_ = value;
        }

        private void clearBulletDamageMax() {

            bulletDamageMax_ = 0L;
        }

        /**
         * <code>int32 wingManNum = 12;</code>
         * @return The wingManNum.
         */
        public int getWingManNum() {
            // Returns the sent count and is not recomputed from the position list.
            return wingManNum_;
        }

        private void setWingManNum(int value) {

            wingManNum_ = value;
        }

        private void clearWingManNum() {

            wingManNum_ = 0;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @return A list containing the wingManPositions.
         */
        public List<WingManPosition> getWingManPositionsList() {
            // Wraps the int list held at the time of the call in a read-only view that converts
            // each element on access, so no copy is made. If a later write swaps in a fresh list,
            // a view taken earlier keeps showing the old one.
            return new Internal.ListAdapter<Integer, WingManPosition>(wingManPositions_, wingManPositions_converter_);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @return The count of wingManPositions.
         */
        public int getWingManPositionsCount() {
            // Counts stored numbers, including ones that read back as UNRECOGNIZED.
            return wingManPositions_.size();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @param index The index of the element to return.
         * @return The wingManPositions at the given index.
         */
        public WingManPosition getWingManPositions(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to count-1, as getInt does,
            // and maps an unknown number to UNRECOGNIZED.
            return wingManPositions_converter_.convert(wingManPositions_.getInt(index));

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @return A list containing the enum numeric values on the wire for wingManPositions.
         */
        public List<Integer>
                getWingManPositionsValueList() {
            // Exposes the stored list itself rather than a copy. On a frozen message that list is
            // immutable, so any attempt to change it through this reference throws.
            return wingManPositions_;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @param index The index of the element to return.
         * @return The enum numeric value on the wire for wingManPositions at the given index.
         */
        public int getWingManPositionsValue(int index) {
            // Gives the raw number with no mapping, so unknown values such as 7 stay visible here.
            return wingManPositions_.getInt(index);

        }

        /**
         * Copy-on-first-write guard: the shared empty list and any list frozen by MAKE_IMMUTABLE
         * report isModifiable false. The first change therefore swaps in a private copy and leaves
         * the shared list untouched. Every add and set method below calls this before touching the
         * list.
         */
        private void ensureWingManPositionsIsMutable() {

            if (!wingManPositions_.isModifiable()) {
                wingManPositions_ =
                        GeneratedMessageLite.mutableCopy(wingManPositions_);
            }

        }

        private void setWingManPositions(
                int index, WingManPosition value) {
            // Null is rejected before the copy is made, so a failed call leaves the list as it
            // was.
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Stores value.getNumber(). For UNRECOGNIZED that is -1, which a later read maps back
            // to UNRECOGNIZED through the converter.
            wingManPositions_.setInt(index, value.getNumber());

        }

        private void addWingManPositions(WingManPosition value) {
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Appends at the end, so insertion order is the order in which elements are written
            // and read back.
            wingManPositions_.addInt(value.getNumber());

        }

        private void addAllWingManPositions(
                Iterable<? extends WingManPosition> values) {

            // The copy happens once, before the loop. A null element throws at getNumber after the
            // earlier elements have been appended: [LEFT_TOP, null] leaves LEFT_TOP added.
            ensureWingManPositionsIsMutable();
            for (WingManPosition value : values) {
                wingManPositions_.addInt(value.getNumber());
            }

        }

        private void clearWingManPositions() {
            // Points back at the shared empty list instead of clearing in place, so a list that
            // another instance still references is never emptied.
            wingManPositions_ = emptyIntList();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @param index The index to set the value at.
         * @param value The enum numeric value on the wire for wingManPositions to set.
         */
        private void setWingManPositionsValue(
                int index, int value) {
            ensureWingManPositionsIsMutable();
            // Stores the number with no range check. An unknown number such as 9 is kept and reads
            // back as UNRECOGNIZED.
            wingManPositions_.setInt(index, value);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @param value The enum numeric value on the wire for wingManPositions to add.
         */
        private void addWingManPositionsValue(int value) {
            ensureWingManPositionsIsMutable();
            // Raw numbers bypass the enum entirely, so any int, including negative ones, can be
            // appended.
            wingManPositions_.addInt(value);
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 13;</code>
         * @param values The enum numeric values on the wire for wingManPositions to add.
         */
        private void addAllWingManPositionsValue(
                Iterable<Integer> values) {
            ensureWingManPositionsIsMutable();
            // Unboxing each Integer throws NullPointerException on a null element, after the
            // values before it are already in the list.
            for (int value : values) {
                wingManPositions_.addInt(value);
            }

        }

        /**
         * <code>int32 wingManBulletDelay = 14;</code>
         * @return The wingManBulletDelay.
         */
        public int getWingManBulletDelay() {
            // Zero when absent; read from tag 112 (14 << 3).
            return wingManBulletDelay_;
        }

        private void setWingManBulletDelay(int value) {

            // Like the other int32 fields, a negative value encodes as ten bytes.
            wingManBulletDelay_ = value;
        }

        private void clearWingManBulletDelay() {

            wingManBulletDelay_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills memoizedSerializedSize before any byte is written, so size queries made during
            // or after writing reuse the cached total.
            getSerializedSize();
            // Fields go out in ascending field-number order, each only when non-zero or non-empty,
            // matching getSerializedSize term for term. Changing one method without the other
            // makes the declared size disagree with the bytes written.
            if (systemtime_ != 0L) {
                output.writeInt64(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                // Writes tag 18, the UTF-8 length as a varint, then the bytes: "ab" becomes four
                // bytes.
                output.writeString(2, getDragonId());
            }
            if (takeOffMillis_ != 0L) {
                output.writeInt64(3, takeOffMillis_);
            }
            if (playerKugouId_ != 0L) {
                output.writeInt64(4, playerKugouId_);
            }
            if (!planeId_.isEmpty()) {
                output.writeString(5, getPlaneId());
            }
            if (bulletDelay_ != 0) {
                output.writeInt32(6, bulletDelay_);
            }
            if (hpTotal_ != 0L) {
                output.writeInt64(7, hpTotal_);
            }
            if (!planeModel_.isEmpty()) {
                output.writeString(8, getPlaneModel());
            }
            if (gotDamageTotal_ != 0L) {
                output.writeInt64(9, gotDamageTotal_);
            }
            if (bulletDamageMin_ != 0L) {
                output.writeInt64(10, bulletDamageMin_);
            }
            if (bulletDamageMax_ != 0L) {
                output.writeInt64(11, bulletDamageMax_);
            }
            if (wingManNum_ != 0) {
                output.writeInt32(12, wingManNum_);
            }
            // Written unpacked, as one tag 104 (13 << 3) plus one varint per element. The parser
            // accepts the packed form as well, so bytes from either kind of sender decode the same
            // way.
            for (int i = 0; i < wingManPositions_.size(); i++) {
                output.writeEnum(13, wingManPositions_.getInt(i));
            }
            if (wingManBulletDelay_ != 0) {
                output.writeInt32(14, wingManBulletDelay_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize starts at -1 in the base class, and any other value is a
            // cached total. Fields must not change after the first size call, or the cached figure
            // goes stale.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: with systemtime_ = 1 and planeId_ = "ab" and everything else at its
            // default, field 1 costs 2 bytes (tag 8 and value 1) and field 5 costs 4 (tag 42,
            // length 2, two bytes), for a total of 6.
            if (systemtime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (takeOffMillis_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, takeOffMillis_);
            }
            if (playerKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, playerKugouId_);
            }
            if (!planeId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getPlaneId());
            }
            if (bulletDelay_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, bulletDelay_);
            }
            if (hpTotal_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, hpTotal_);
            }
            if (!planeModel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getPlaneModel());
            }
            if (gotDamageTotal_ != 0L) {
                size += CodedOutputStream.computeInt64Size(9, gotDamageTotal_);
            }
            if (bulletDamageMin_ != 0L) {
                size += CodedOutputStream.computeInt64Size(10, bulletDamageMin_);
            }
            if (bulletDamageMax_ != 0L) {
                size += CodedOutputStream.computeInt64Size(11, bulletDamageMax_);
            }
            if (wingManNum_ != 0) {
                size += CodedOutputStream.computeInt32Size(12, wingManNum_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < wingManPositions_.size(); i++) {
                    // Each known position 0 to 3 encodes as a one-byte varint. A negative number
                    // such as the -1 of UNRECOGNIZED takes ten bytes.
                    dataSize += CodedOutputStream.computeEnumSizeNoTag(wingManPositions_.getInt(i));
                }
                // For [LEFT_TOP, RIGHT_BOTTOM], dataSize is 2 and the one-byte tags add 2 more, so
                // the field contributes 4 bytes; an empty list contributes 0.
                size += dataSize;
                // one tag byte per element
                size += 1 * wingManPositions_.size();
            }
            if (wingManBulletDelay_ != 0) {
                size += CodedOutputStream.computeInt32Size(14, wingManBulletDelay_);
            }
            // Stored only after the full sum, so a partial total is never mistaken for a cached
            // one.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the library, which creates a fresh instance through NEW_MUTABLE_INSTANCE,
         * fills it through MERGE_FROM_STREAM and freezes it. Malformed or truncated input raises
         * InvalidProtocolBufferException.
         */
        public static PlaneListMyPlaneOutput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed through, but this message type declares no extensions, so it does
         * not change which fields are read.
         */
        public static PlaneListMyPlaneOutput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Same path as the ByteString overload; the array is read as one complete message.
         */
        public static PlaneListMyPlaneOutput parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneListMyPlaneOutput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message. Use parseDelimitedFrom when several
         * messages share one stream.
         */
        public static PlaneListMyPlaneOutput parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneListMyPlaneOutput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so messages written with
         * writeDelimitedTo can be read back one at a time. At end of stream it returns null rather
         * than throwing.
         */
        public static PlaneListMyPlaneOutput parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Delimited read with a registry; the length prefix is handled exactly as in the
         * one-argument form.
         */
        public static PlaneListMyPlaneOutput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the stream's current position up to its limit or end, leaving the stream
         * positioned after the consumed bytes.
         */
        public static PlaneListMyPlaneOutput parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneListMyPlaneOutput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the frozen default. The builder copies it on its first change, so the
         * default itself is never altered.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merges prototype into a fresh builder through the VISIT branch. Non-zero numbers and
         * non-empty strings are taken from prototype, and its positions are appended after the
         * default's empty list.
         */
        public static Builder newBuilder(PlaneListMyPlaneOutput prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Declares no field setters of its own, so it offers only what the base lite builder
         * provides, such as merging, building and copying.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PlaneListMyPlaneOutput, Builder> implements
                PlaneListMyPlaneOutputOrBuilder {
            /**
             * Passing DEFAULT_INSTANCE makes the frozen default the starting point; the
             * constructor is private, so builders come from newBuilder or toBuilder.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


        }
        /**
         * Single dispatch point that the protobuf-lite base class calls for instance creation,
         * freezing, builders, merging, stream parsing and parser lookup. Any MethodToInvoke
         * without a case here ends in UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Gives the library a blank instance to parse into or to use as a builder's
                    // private copy.
                    return new PlaneListMyPlaneOutput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The list is the only mutable container here; strings and numbers need no
                    // freezing, and later mutators copy the list first through
                    // ensureWingManPositionsIsMutable.
                    wingManPositions_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // A new builder bound to the default instance, handed out through toBuilder
                    // and newBuilder.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PlaneListMyPlaneOutput other = (PlaneListMyPlaneOutput) arg1;
                    // Each visit call gets a presence flag per side, based on zero or emptiness.
                    // With the merge visitor, a non-zero value in other replaces this one and a
                    // zero leaves it alone: a systemtime_ of 100 merged with 0 stays 100, and
                    // merged with 250 becomes 250.
                    systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
                            other.systemtime_ != 0L, other.systemtime_);
                    // Strings follow the same rule: this "a" merged with other "b" becomes "b",
                    // while merged with "" it stays "a".
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    takeOffMillis_ = visitor.visitLong(takeOffMillis_ != 0L, takeOffMillis_,
                            other.takeOffMillis_ != 0L, other.takeOffMillis_);
                    playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
                            other.playerKugouId_ != 0L, other.playerKugouId_);
                    planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
                            !other.planeId_.isEmpty(), other.planeId_);
                    bulletDelay_ = visitor.visitInt(bulletDelay_ != 0, bulletDelay_,
                            other.bulletDelay_ != 0, other.bulletDelay_);
                    hpTotal_ = visitor.visitLong(hpTotal_ != 0L, hpTotal_,
                            other.hpTotal_ != 0L, other.hpTotal_);
                    planeModel_ = visitor.visitString(!planeModel_.isEmpty(), planeModel_,
                            !other.planeModel_.isEmpty(), other.planeModel_);
                    gotDamageTotal_ = visitor.visitLong(gotDamageTotal_ != 0L, gotDamageTotal_,
                            other.gotDamageTotal_ != 0L, other.gotDamageTotal_);
                    bulletDamageMin_ = visitor.visitLong(bulletDamageMin_ != 0L, bulletDamageMin_,
                            other.bulletDamageMin_ != 0L, other.bulletDamageMin_);
                    bulletDamageMax_ = visitor.visitLong(bulletDamageMax_ != 0L, bulletDamageMax_,
                            other.bulletDamageMax_ != 0L, other.bulletDamageMax_);
                    wingManNum_ = visitor.visitInt(wingManNum_ != 0, wingManNum_,
                            other.wingManNum_ != 0, other.wingManNum_);
                    // With the merge visitor, other's entries are appended after this list's
                    // entries, so [LEFT_TOP] merged with [RIGHT_TOP] gives [LEFT_TOP, RIGHT_TOP];
                    // duplicates are kept.
                    wingManPositions_ = visitor.visitIntList(wingManPositions_, other.wingManPositions_);
                    wingManBulletDelay_ = visitor.visitInt(wingManBulletDelay_ != 0, wingManBulletDelay_,
                            other.wingManBulletDelay_ != 0, other.wingManBulletDelay_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    // Loops until readTag returns 0 at end of input, or until skipField reports an
                    // end-group tag. Fields may arrive in any order, and a repeated scalar tag
                    // overwrites the earlier value, so the last one wins.
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is (field number << 3) | wire type: 8 is field 1 with
                            // varint type 0, and 18 is field 2 with length-delimited type 2.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    systemtime_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    // Rejects malformed UTF-8 with InvalidProtocolBufferException,
                                    // which the catch below wraps.
                                    dragonId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    takeOffMillis_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    // Field 4, tag 32; the value replaces whatever an earlier tag
                                    // 32 set.
                                    playerKugouId_ = input.readInt64();
                                    break;
                                }
                                case 42: {
                                    planeId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 48: {
                                    bulletDelay_ = input.readInt32();
                                    break;
                                }
                                case 56: {
                                    hpTotal_ = input.readInt64();
                                    break;
                                }
                                case 66: {
                                    planeModel_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 72: {
                                    gotDamageTotal_ = input.readInt64();
                                    break;
                                }
                                case 80: {
                                    bulletDamageMin_ = input.readInt64();
                                    break;
                                }
                                case 88: {
                                    bulletDamageMax_ = input.readInt64();
                                    break;
                                }
                                case 96: {
                                    wingManNum_ = input.readInt32();
                                    break;
                                }
                                case 104: {
                                    // Unpacked element, tag 104 (13 << 3 | 0): one varint per tag,
                                    // appended after any elements already read, so entries split
                                    // across several tags join in order.
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    wingManPositions_.addInt(input.readEnum());
                                    break;
                                }
                                case 106: {
                                    // packed encoding
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    // Packed form, tag 106 (13 << 3 | 2). The length prefix
                                    // becomes a stream limit, so the loop stops exactly at the end
                                    // of the run: length 3 with bytes 0, 1, 3 appends LEFT_TOP,
                                    // RIGHT_TOP, RIGHT_BOTTOM.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        wingManPositions_.addInt(input.readEnum());
                                    }
                                    // Restores the outer limit. Without it, the rest of the
                                    // message would appear to end where the packed run ended.
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                case 112: {
                                    // Field 14, tag 112; the last known tag for this message.
                                    wingManBulletDelay_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Tags this class does not declare are skipped, not stored, so
                                    // a re-encode drops them. skipField returns false on an
                                    // end-group tag, which ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the exception and wraps it in
                            // RuntimeException; the library's parse entry points unwrap it back
                            // into InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures become an InvalidProtocolBufferException with the
                            // same message, so callers see one exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by falling through once parsing ends. The parsed data stays in
                    // this instance, and the shared default is what the call returns.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy init: the volatile PARSER is read again inside the class
                    // lock, so two threads racing here end up sharing one parser.
                    Parser<PlaneListMyPlaneOutput> parser = PARSER;
                    if (parser == null) {
                        synchronized (PlaneListMyPlaneOutput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PlaneListMyPlaneOutput>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached by any MethodToInvoke value that none of the cases above handles.
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen instance with every field at zero or empty. It backs getDefaultInstance, the
         * parse methods and newBuilder, and the string clear methods copy their defaults from it.
         */
        private static final PlaneListMyPlaneOutput DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PlaneListMyPlaneOutput();
            // makeImmutable runs the MAKE_IMMUTABLE branch, freezing the empty list so that any
            // later change must copy it first.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PlaneListMyPlaneOutput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER request and volatile, so a parser published by one
         * thread is seen fully built by the others.
         */
        private static volatile Parser<PlaneListMyPlaneOutput> PARSER;

        /**
         * Routes through getParserForType to the GET_PARSER branch and returns the same lazily
         * built parser on every call.
         */
        public static Parser<PlaneListMyPlaneOutput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Empty interface extended by both the message and its Builder. It declares no getters, so
     * code holding this type sees only the base MessageLiteOrBuilder methods.
     */
    public interface PlaneListMyPlaneOutputOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Ten-field message numbered 1 to 10. It is the one message in this file whose Builder has
     * public setters, covering each field: nine set a single value, and the list field can only be
     * appended to, through addAllWingManPositions.
     */
    public static final class PlaneTakeOffInput extends GeneratedMessageLite<PlaneTakeOffInput, PlaneTakeOffInput.Builder> implements PlaneTakeOffInputOrBuilder {
        private int bitField0_;

        public static final int STARKUGOUID_FIELD_NUMBER = 1;
        /**
         * Field 1, tag 8; like every number in this message, 0 is not sent.
         */
        private long starKugouId_;

        public static final int PLAYERKUGOUID_FIELD_NUMBER = 2;
        /**
         * Field 2, tag 16, with no doc comment; an int64 carried as a varint.
         */
        private long playerKugouId_;

        /**
         * <code>string idempotentId = 3;</code>
         */
        public static final int IDEMPOTENTID_FIELD_NUMBER = 3;
        /**
         * Field 3, tag 26 (3 << 3 | 2). An empty value is treated as absent, so a request without
         * one and a request with "" look the same to the receiver.
         */
        private String idempotentId_;

        /**
         * <code>string dragonId = 4;</code>
         */
        public static final int DRAGONID_FIELD_NUMBER = 4;
        /**
         * Numbered 4 here but 2 in the output messages, so bytes from one type cannot be parsed as
         * another without fields landing in the wrong members.
         */
        private String dragonId_;

        /**
         * <code>string planeModel = 5;</code>
         */
        public static final int PLANEMODEL_FIELD_NUMBER = 5;
        private String planeModel_;

        /**
         * <code>string playerNickname = 6;</code>
         */
        public static final int PLAYERNICKNAME_FIELD_NUMBER = 6;
        /**
         * Stored as given from the String setter; only the ByteString setter and the parser
         * validate UTF-8.
         */
        private String playerNickname_;

        /**
         * <code>string latestDeadPlaneId = 7;</code>
         */
        public static final int LATESTDEADPLANEID_FIELD_NUMBER = 7;
        /**
         * Field 7, tag 58; empty means none was sent.
         */
        private String latestDeadPlaneId_;

        /**
         * <code>int64 latestDeadMillis = 8;</code>
         */
        public static final int LATESTDEADMILLIS_FIELD_NUMBER = 8;
        /**
         * int64 field 8, tag 64, kept as a plain number; this class does not check its unit or
         * range.
         */
        private long latestDeadMillis_;

        /**
         * <code>int32 wingManNum = 9;</code>
         */
        public static final int WINGMANNUM_FIELD_NUMBER = 9;
        /**
         * Independent of the list size: a request with wingManNum 2 and an empty list encodes
         * field 9 and nothing for field 10.
         */
        private int wingManNum_;

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         */
        public static final int WINGMANPOSITIONS_FIELD_NUMBER = 10;
        /**
         * Raw numbers for field 10. Its tag 80 fits in one varint byte, which getSerializedSize
         * relies on when it adds one byte per element.
         */
        private Internal.IntList wingManPositions_;
        /**
         * Same mapping as in the other messages: unknown numbers read back as UNRECOGNIZED, never
         * null.
         */
        private static final Internal.ListAdapter.Converter<
            Integer, WingManPosition> wingManPositions_converter_ =
                new Internal.ListAdapter.Converter<
                    Integer, WingManPosition>() {
                  public WingManPosition convert(Integer from) {
                    WingManPosition result = WingManPosition.forNumber(from);
                    return result == null ? WingManPosition.UNRECOGNIZED : result;
                  }
                };

        /**
         * Initialises the five strings to empty so none is ever null; the numbers keep Java's zero
         * default.
         */
        private PlaneTakeOffInput() {
            this.idempotentId_ = "";
            this.dragonId_ = "";
            this.planeModel_ = "";
            this.playerNickname_ = "";
            this.latestDeadPlaneId_ = "";
            this.wingManPositions_ = emptyIntList();
        }

        public long getStarKugouId() {
            // Returns 0 whether field 1 was sent as 0 or not sent at all.
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            // Private; outside code reaches it through Builder.setStarKugouId, which copies the
            // instance first.
            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public long getPlayerKugouId() {
            return playerKugouId_;
        }

        private void setPlayerKugouId(long value) {

            playerKugouId_ = value;
        }

        private void clearPlayerKugouId() {

            playerKugouId_ = 0L;
        }

        /**
         * <code>string idempotentId = 3;</code>
         * @return The idempotentId.
         */
        public String getIdempotentId() {
            // Never null, as the constructor, setters and parser all guarantee.
            return idempotentId_;
        }

        /**
         * <code>string idempotentId = 3;</code>
         * @return The bytes for idempotentId.
         */
        public ByteString
                getIdempotentIdBytes() {
            // New ByteString on each call, encoded from the current string.
            return ByteString.copyFromUtf8(idempotentId_);
        }

        private void setIdempotentId(
                String value) {
            // Throws NullPointerException before any change, so the field keeps its old value.
            Objects.requireNonNull(value);

            idempotentId_ = value;
        }

        private void clearIdempotentId() {

            // Back to the default's empty string, so field 3 is dropped from the encoding.
            idempotentId_ = getDefaultInstance().getIdempotentId();
        }

        private void setIdempotentIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Validates UTF-8 first and throws IllegalArgumentException on bad bytes, so a
            // rejected value never reaches the field.
            checkByteStringIsUtf8(value);
            idempotentId_ = value.toStringUtf8();

        }

        /**
         * <code>string dragonId = 4;</code>
         * @return The dragonId.
         */
        public String getDragonId() {
            // Field 4 in this message; compare the output messages, which use field 2.
            return dragonId_;
        }

        /**
         * <code>string dragonId = 4;</code>
         * @return The bytes for dragonId.
         */
        public ByteString
                getDragonIdBytes() {
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            // Null is rejected here; through the Builder, that happens after copyOnWrite has
            // already run.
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
         * <code>string planeModel = 5;</code>
         * @return The planeModel.
         */
        public String getPlaneModel() {
            // Plain text field 5, not a PlaneModelEnum number.
            return planeModel_;
        }

        /**
         * <code>string planeModel = 5;</code>
         * @return The bytes for planeModel.
         */
        public ByteString
                getPlaneModelBytes() {
            return ByteString.copyFromUtf8(planeModel_);
        }

        private void setPlaneModel(
                String value) {
            Objects.requireNonNull(value);

            planeModel_ = value;
        }

        private void clearPlaneModel() {

            planeModel_ = getDefaultInstance().getPlaneModel();
        }

        private void setPlaneModelBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            planeModel_ = value.toStringUtf8();

        }

        /**
         * <code>string playerNickname = 6;</code>
         * @return The playerNickname.
         */
        public String getPlayerNickname() {
            // Returns whatever the sender put in field 6, or "" when it was absent.
            return playerNickname_;
        }

        /**
         * <code>string playerNickname = 6;</code>
         * @return The bytes for playerNickname.
         */
        public ByteString
                getPlayerNicknameBytes() {
            // Each call re-encodes the nickname, so callers that need the bytes repeatedly can
            // keep one result.
            return ByteString.copyFromUtf8(playerNickname_);
        }

        private void setPlayerNickname(
                String value) {
            Objects.requireNonNull(value);

            playerNickname_ = value;
        }

        private void clearPlayerNickname() {

            playerNickname_ = getDefaultInstance().getPlayerNickname();
        }

        private void setPlayerNicknameBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            // Only reached with checked bytes, so the decoded string matches them exactly.
            playerNickname_ = value.toStringUtf8();

        }

        /**
         * <code>string latestDeadPlaneId = 7;</code>
         * @return The latestDeadPlaneId.
         */
        public String getLatestDeadPlaneId() {
            // Empty when the sender left field 7 out.
            return latestDeadPlaneId_;
        }

        /**
         * <code>string latestDeadPlaneId = 7;</code>
         * @return The bytes for latestDeadPlaneId.
         */
        public ByteString
                getLatestDeadPlaneIdBytes() {
            return ByteString.copyFromUtf8(latestDeadPlaneId_);
        }

        private void setLatestDeadPlaneId(
                String value) {
            Objects.requireNonNull(value);

            latestDeadPlaneId_ = value;
        }

        private void clearLatestDeadPlaneId() {

            latestDeadPlaneId_ = getDefaultInstance().getLatestDeadPlaneId();
        }

        private void setLatestDeadPlaneIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            latestDeadPlaneId_ = value.toStringUtf8();

        }

        /**
         * <code>int64 latestDeadMillis = 8;</code>
         * @return The latestDeadMillis.
         */
        public long getLatestDeadMillis() {
            // Returns 0 when absent; there is no separate presence flag.
            return latestDeadMillis_;
        }

        private void setLatestDeadMillis(long value) {

            latestDeadMillis_ = value;
        }

        private void clearLatestDeadMillis() {

            latestDeadMillis_ = 0L;
        }

        /**
         * <code>int32 wingManNum = 9;</code>
         * @return The wingManNum.
         */
        public int getWingManNum() {
            // A count kept apart from getWingManPositionsCount.
            return wingManNum_;
        }

        private void setWingManNum(int value) {

            wingManNum_ = value;
        }

        private void clearWingManNum() {

            wingManNum_ = 0;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @return A list containing the wingManPositions.
         */
        public List<WingManPosition> getWingManPositionsList() {
            // Read-only view over the current int list that converts on access; adding through it
            // throws.
            return new Internal.ListAdapter<Integer, WingManPosition>(wingManPositions_, wingManPositions_converter_);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @return The count of wingManPositions.
         */
        public int getWingManPositionsCount() {
            // Counts raw numbers, including those shown as UNRECOGNIZED.
            return wingManPositions_.size();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @param index The index of the element to return.
         * @return The wingManPositions at the given index.
         */
        public WingManPosition getWingManPositions(int index) {
            // Out-of-range indexes throw IndexOutOfBoundsException from getInt.
            return wingManPositions_converter_.convert(wingManPositions_.getInt(index));

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @return A list containing the enum numeric values on the wire for wingManPositions.
         */
        public List<Integer>
                getWingManPositionsValueList() {
            // The list itself, not a copy; on a frozen message it rejects changes.
            return wingManPositions_;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @param index The index of the element to return.
         * @return The enum numeric value on the wire for wingManPositions at the given index.
         */
        public int getWingManPositionsValue(int index) {
            // Raw number at the index, with no mapping to a constant.
            return wingManPositions_.getInt(index);

        }

        /**
         * Swaps a frozen or shared list for a private modifiable copy; every add and set method
         * below calls it first.
         */
        private void ensureWingManPositionsIsMutable() {

            if (!wingManPositions_.isModifiable()) {
                wingManPositions_ =
                        GeneratedMessageLite.mutableCopy(wingManPositions_);
            }

        }

        private void setWingManPositions(
                int index, WingManPosition value) {
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Overwrites in place after the copy guard; the index must already exist, or setInt
            // throws.
            wingManPositions_.setInt(index, value.getNumber());

        }

        private void addWingManPositions(WingManPosition value) {
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Stores value.getNumber(), so adding UNRECOGNIZED stores -1.
            wingManPositions_.addInt(value.getNumber());

        }

        private void addAllWingManPositions(
                Iterable<? extends WingManPosition> values) {

            // Copies once, then appends in iteration order; the Builder reaches this through
            // addAllWingManPositions.
            ensureWingManPositionsIsMutable();
            for (WingManPosition value : values) {
                wingManPositions_.addInt(value.getNumber());
            }

        }

        private void clearWingManPositions() {
            // Replaces the reference with the shared empty list instead of emptying the current
            // list.
            wingManPositions_ = emptyIntList();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @param index The index to set the value at.
         * @param value The enum numeric value on the wire for wingManPositions to set.
         */
        private void setWingManPositionsValue(
                int index, int value) {
            ensureWingManPositionsIsMutable();
            // No range check: any int is stored and later read back as a constant or as
            // UNRECOGNIZED.
            wingManPositions_.setInt(index, value);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @param value The enum numeric value on the wire for wingManPositions to add.
         */
        private void addWingManPositionsValue(int value) {
            ensureWingManPositionsIsMutable();
            // Appends a raw number, bypassing the enum.
            wingManPositions_.addInt(value);
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 10;</code>
         * @param values The enum numeric values on the wire for wingManPositions to add.
         */
        private void addAllWingManPositionsValue(
                Iterable<Integer> values) {
            ensureWingManPositionsIsMutable();
            for (int value : values) {
                // A null Integer throws while unboxing, after earlier values have been appended.
                wingManPositions_.addInt(value);
            }

        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the total size before writing, as the other messages do.
            getSerializedSize();
            // Fields 1 to 10 go out in order, each skipped when zero or empty, exactly mirroring
            // getSerializedSize.
            if (starKugouId_ != 0L) {
                output.writeInt64(1, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                output.writeInt64(2, playerKugouId_);
            }
            if (!idempotentId_.isEmpty()) {
                output.writeString(3, getIdempotentId());
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(4, getDragonId());
            }
            if (!planeModel_.isEmpty()) {
                output.writeString(5, getPlaneModel());
            }
            if (!playerNickname_.isEmpty()) {
                output.writeString(6, getPlayerNickname());
            }
            if (!latestDeadPlaneId_.isEmpty()) {
                output.writeString(7, getLatestDeadPlaneId());
            }
            if (latestDeadMillis_ != 0L) {
                output.writeInt64(8, latestDeadMillis_);
            }
            if (wingManNum_ != 0) {
                output.writeInt32(9, wingManNum_);
            }
            // Field 10 is the last field, so the positions close the encoding. Each element is tag
            // 80 plus its varint, and an empty list writes nothing.
            for (int i = 0; i < wingManPositions_.size(); i++) {
                output.writeEnum(10, wingManPositions_.getInt(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached total is reused, so fields must not change after the first call.
            if (size != -1) return size;

            size = 0;
            // Example: with starKugouId_ = 300 and everything else at its default, tag 8 takes 1
            // byte and 300 takes a two-byte varint, for a total of 3.
            if (starKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, playerKugouId_);
            }
            // A string field costs tag + length varint + UTF-8 bytes: idempotentId_ "abc" adds 1 +
            // 1 + 3 = 5.
            if (!idempotentId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getIdempotentId());
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getDragonId());
            }
            if (!planeModel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getPlaneModel());
            }
            if (!playerNickname_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getPlayerNickname());
            }
            if (!latestDeadPlaneId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getLatestDeadPlaneId());
            }
            if (latestDeadMillis_ != 0L) {
                size += CodedOutputStream.computeInt64Size(8, latestDeadMillis_);
            }
            if (wingManNum_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, wingManNum_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < wingManPositions_.size(); i++) {
                    // For [RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM], the loop sums 3 bytes and the
                    // one-byte tags add 3, so the field costs 6 bytes.
                    dataSize += CodedOutputStream.computeEnumSizeNoTag(wingManPositions_.getInt(i));
                }
                size += dataSize;
                // one tag byte per element
                size += 1 * wingManPositions_.size();
            }
            // Saved for later calls, including the one writeTo makes.
            memoizedSerializedSize = size;
            return size;
        }

        public static PlaneTakeOffInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses into a fresh instance and freezes it; bad bytes raise
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneTakeOffInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed along; no extensions are declared here.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneTakeOffInput parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // Treats the whole array as one message.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneTakeOffInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneTakeOffInput parseFrom(InputStream input)
                throws IOException {
            // Consumes the stream to its end.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneTakeOffInput parseDelimitedFrom(InputStream input)
                throws IOException {
            // Length-prefixed read; returns null when the stream is already at its end.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffInput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Same as the two-argument form of the ByteString path, but with a length prefix.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneTakeOffInput parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from the coded stream's position up to its limit.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Typical use is newBuilder(), then the setters below, then build(), which freezes the
            // result through MAKE_IMMUTABLE.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PlaneTakeOffInput prototype) {
            // Starts a builder pre-filled by merging prototype; the setters then overwrite single
            // fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each setter calls copyOnWrite before touching the instance, so a message that has
         * already been built, or the shared default, is never changed by later builder calls.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PlaneTakeOffInput, Builder> implements
                PlaneTakeOffInputOrBuilder {
            private Builder() {
                // The builder starts from the frozen default and copies it on the first setter
                // call.
                super(DEFAULT_INSTANCE);
            }


            /**
             * @param value The starKugouId to set.
             * @return This builder for chaining.
             */
            public Builder setStarKugouId(long value) {
                // copyOnWrite first gives the builder its own mutable instance, then the
                // instance's private setter applies the value.
                copyOnWrite();
                instance.setStarKugouId(value);
                return this;
            }

            /**
             * @param value The playerKugouId to set.
             * @return This builder for chaining.
             */
            public Builder setPlayerKugouId(long value) {
                // Same copy-then-set order; 0 is accepted and simply leaves field 2 off the wire.
                copyOnWrite();
                instance.setPlayerKugouId(value);
                return this;
            }

            /**
             * <code>string idempotentId = 3;</code>
             * @param value The idempotentId to set.
             * @return This builder for chaining.
             */
            public Builder setIdempotentId(
                    String value) {
                // A null value throws NullPointerException from the instance setter after
                // copyOnWrite has run; other fields keep their values.
                copyOnWrite();
                instance.setIdempotentId(value);
                return this;
            }

            /**
             * <code>string dragonId = 4;</code>
             * @param value The dragonId to set.
             * @return This builder for chaining.
             */
            public Builder setDragonId(
                    String value) {
                copyOnWrite();
                // Non-null strings are accepted as given; no UTF-8 check is made on this path.
                instance.setDragonId(value);
                return this;
            }

            /**
             * <code>string planeModel = 5;</code>
             * @param value The planeModel to set.
             * @return This builder for chaining.
             */
            public Builder setPlaneModel(
                    String value) {
                copyOnWrite();
                // Text only; nothing here ties the value to PlaneModelEnum.
                instance.setPlaneModel(value);
                return this;
            }

            /**
             * <code>string playerNickname = 6;</code>
             * @param value The playerNickname to set.
             * @return This builder for chaining.
             */
            public Builder setPlayerNickname(
                    String value) {
                copyOnWrite();
                // Replaces any nickname set earlier on this builder.
                instance.setPlayerNickname(value);
                return this;
            }

            /**
             * <code>string latestDeadPlaneId = 7;</code>
             * @param value The latestDeadPlaneId to set.
             * @return This builder for chaining.
             */
            public Builder setLatestDeadPlaneId(
                    String value) {
                copyOnWrite();
                // An empty string is accepted and means the field is omitted.
                instance.setLatestDeadPlaneId(value);
                return this;
            }

            /**
             * <code>int64 latestDeadMillis = 8;</code>
             * @param value The latestDeadMillis to set.
             * @return This builder for chaining.
             */
            public Builder setLatestDeadMillis(long value) {
                copyOnWrite();
                // Any long is accepted; 0 is omitted on the wire.
                instance.setLatestDeadMillis(value);
                return this;
            }

            /**
             * <code>int32 wingManNum = 9;</code>
             * @param value The wingManNum to set.
             * @return This builder for chaining.
             */
            public Builder setWingManNum(int value) {
                copyOnWrite();
                // Not checked against the number of positions added.
                instance.setWingManNum(value);
                return this;
            }

            /**
             * <code>repeated WingManPosition wingManPositions = 10;</code>
             * @param values The wingManPositions to add.
             * @return This builder for chaining.
             */
            public Builder addAllWingManPositions(
                    Iterable<? extends WingManPosition> values) {
                // copyOnWrite runs first, then elements are appended after any already present, so
                // calling it twice with [LEFT_TOP] yields [LEFT_TOP, LEFT_TOP].
                copyOnWrite();
                instance.addAllWingManPositions(values);
                return this;
            }
        }
        /**
         * Dispatch for the library callbacks, structured like the other messages' but with tags
         * for fields 1 to 10.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank instance used as a parse target and as a builder's private copy.
                    return new PlaneTakeOffInput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list; strings and numbers need no step.
                    wingManPositions_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // Fresh builder bound to the default instance.
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PlaneTakeOffInput other = (PlaneTakeOffInput) arg1;
                    // Merge keeps this side's value unless other's is non-zero or non-empty:
                    // latestDeadPlaneId_ "p1" merged with "p2" becomes "p2", and merged with ""
                    // stays "p1".
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
                            other.playerKugouId_ != 0L, other.playerKugouId_);
                    idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
                            !other.idempotentId_.isEmpty(), other.idempotentId_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    planeModel_ = visitor.visitString(!planeModel_.isEmpty(), planeModel_,
                            !other.planeModel_.isEmpty(), other.planeModel_);
                    playerNickname_ = visitor.visitString(!playerNickname_.isEmpty(), playerNickname_,
                            !other.playerNickname_.isEmpty(), other.playerNickname_);
                    latestDeadPlaneId_ = visitor.visitString(!latestDeadPlaneId_.isEmpty(), latestDeadPlaneId_,
                            !other.latestDeadPlaneId_.isEmpty(), other.latestDeadPlaneId_);
                    latestDeadMillis_ = visitor.visitLong(latestDeadMillis_ != 0L, latestDeadMillis_,
                            other.latestDeadMillis_ != 0L, other.latestDeadMillis_);
                    wingManNum_ = visitor.visitInt(wingManNum_ != 0, wingManNum_,
                            other.wingManNum_ != 0, other.wingManNum_);
                    // Appends other's positions after this list's, keeping duplicates.
                    wingManPositions_ = visitor.visitIntList(wingManPositions_, other.wingManPositions_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags run 8, 16, 26, 34, 42, 50, 58, 64 and 72 for fields 1 to 9.
                            // Strings carry wire type 2 (26 = 3 << 3 | 2) and numbers wire type 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                case 16: {
                                    playerKugouId_ = input.readInt64();
                                    break;
                                }
                                case 26: {
                                    // Malformed UTF-8 throws here and is wrapped by the catch
                                    // below.
                                    idempotentId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 34: {
                                    dragonId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 42: {
                                    planeModel_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 50: {
                                    playerNickname_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 58: {
                                    latestDeadPlaneId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 64: {
                                    latestDeadMillis_ = input.readInt64();
                                    break;
                                }
                                case 72: {
                                    wingManNum_ = input.readInt32();
                                    break;
                                }
                                case 80: {
                                    // Unpacked element, tag 80 (10 << 3): copies a frozen list
                                    // first, then appends one number.
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    wingManPositions_.addInt(input.readEnum());
                                    break;
                                }
                                case 82: {
                                    // packed encoding
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    // Packed run, tag 82 (10 << 3 | 2): the length prefix bounds
                                    // the inner loop, which appends one enum number per varint
                                    // until the limit is reached.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        wingManPositions_.addInt(input.readEnum());
                                    }
                                    // Restores the enclosing limit so the remaining fields are
                                    // read.
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                default: {
                                    // Undeclared fields are skipped and not kept; an end-group tag
                                    // stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Keeps the partial message on the exception for the caller to
                            // inspect.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Converts plain I/O errors into InvalidProtocolBufferException before
                            // wrapping.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached after parsing by falling through; the parsed data stays in this
                    // instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser creation with a second check under the class lock.
                    Parser<PlaneTakeOffInput> parser = PARSER;
                    if (parser == null) {
                        synchronized (PlaneTakeOffInput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PlaneTakeOffInput>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen, all-default instance shared by builders, parsers and the clear methods.
         */
        private static final PlaneTakeOffInput DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PlaneTakeOffInput();
            // Freezes the empty list through the MAKE_IMMUTABLE branch.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PlaneTakeOffInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile, so a parser set by one thread is seen fully built by the others.
         */
        private static volatile Parser<PlaneTakeOffInput> PARSER;

        public static Parser<PlaneTakeOffInput> parser() {
            // Returns the cached parser, creating it on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Empty interface shared by the message and its Builder, with no getters of its own.
     */
    public interface PlaneTakeOffInputOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Seventeen-field message numbered 1 to 17: seven int64 values, five strings, four int32
     * values and one repeated position list. Fields 16 and 17 need two-byte tags, which changes
     * the per-element size arithmetic for the list. As with the listing message, its Builder adds
     * no setters.
     */
    public static final class PlaneTakeOffOutput extends GeneratedMessageLite<PlaneTakeOffOutput, PlaneTakeOffOutput.Builder> implements PlaneTakeOffOutputOrBuilder {
        private int bitField0_;

        /**
         * <code>int64 systemtime = 1;</code>
         */
        public static final int SYSTEMTIME_FIELD_NUMBER = 1;
        /**
         * Zero is left off the wire and reads back as 0.
         */
        private long systemtime_;

        /**
         * <code>string dragonId = 2;</code>
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Field 2, tag 18, as in PlaneListMyPlaneOutput.
         */
        private String dragonId_;

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        /**
         * Field 3 here (tag 24), but field 1 in PlaneTakeOffInput, so the numbering differs
         * between the request and this reply.
         */
        private long starKugouId_;

        public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
        /**
         * Field 4, tag 32, with no doc comment.
         */
        private long playerKugouId_;

        /**
         * <code>string idempotentId = 5;</code>
         */
        public static final int IDEMPOTENTID_FIELD_NUMBER = 5;
        /**
         * The same name as the request's field but numbered 5 here (tag 42), which is the
         * request's planeModel tag; request bytes parsed as this type would put the plane model
         * into idempotentId_.
         */
        private String idempotentId_;

        /**
         * <code>string planeId = 6;</code>
         */
        public static final int PLANEID_FIELD_NUMBER = 6;
        /**
         * Field 6, tag 50; empty when the sender left it out.
         */
        private String planeId_;

        /**
         * <code>string desc = 7;</code>
         */
        public static final int DESC_FIELD_NUMBER = 7;
        /**
         * Free-text field 7 (tag 58); no other message in this file has it.
         */
        private String desc_;

        /**
         * <code>int32 bulletDelay = 8;</code>
         */
        public static final int BULLETDELAY_FIELD_NUMBER = 8;
        /**
         * int32 field 8, tag 64; negative values take ten bytes.
         */
        private int bulletDelay_;

        /**
         * <code>int64 hpTotal = 9;</code>
         */
        public static final int HPTOTAL_FIELD_NUMBER = 9;
        private long hpTotal_;

        /**
         * <code>string planeModel = 10;</code>
         */
        public static final int PLANEMODEL_FIELD_NUMBER = 10;
        private String planeModel_;

        /**
         * <code>int64 bulletDamageMin = 11;</code>
         */
        public static final int BULLETDAMAGEMIN_FIELD_NUMBER = 11;
        /**
         * Field 11 here but field 10 in the listing message; the two replies number their shared
         * fields differently.
         */
        private long bulletDamageMin_;

        /**
         * <code>int64 bulletDamageMax = 12;</code>
         */
        public static final int BULLETDAMAGEMAX_FIELD_NUMBER = 12;
        private long bulletDamageMax_;

        /**
         * <code>int64 gotDamageTotal = 13;</code>
         */
        public static final int GOTDAMAGETOTAL_FIELD_NUMBER = 13;
        /**
         * Field 13, tag 104. In this message 104 is a plain int64 tag, not the position tag it is
         * in the listing message.
         */
        private long gotDamageTotal_;

        /**
         * <code>int32 deduction = 14;</code>
         */
        public static final int DEDUCTION_FIELD_NUMBER = 14;
        /**
         * int32 field 14, tag 112, found only in this reply; a negative value costs ten bytes.
         */
        private int deduction_;

        /**
         * <code>int32 wingManNum = 15;</code>
         */
        public static final int WINGMANNUM_FIELD_NUMBER = 15;
        /**
         * Field 15, tag 120, the last single-byte tag in this message.
         */
        private int wingManNum_;

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         */
        public static final int WINGMANPOSITIONS_FIELD_NUMBER = 16;
        /**
         * Field 16 crosses the one-byte tag boundary: 16 << 3 = 128 needs two varint bytes, so
         * each element costs two tag bytes here against one in the other messages.
         */
        private Internal.IntList wingManPositions_;
        /**
         * Unknown numbers map to UNRECOGNIZED, never null.
         */
        private static final Internal.ListAdapter.Converter<
            Integer, WingManPosition> wingManPositions_converter_ =
                new Internal.ListAdapter.Converter<
                    Integer, WingManPosition>() {
                  public WingManPosition convert(Integer from) {
                    WingManPosition result = WingManPosition.forNumber(from);
                    return result == null ? WingManPosition.UNRECOGNIZED : result;
                  }
                };

        /**
         * <code>int32 wingManBulletDelay = 17;</code>
         */
        public static final int WINGMANBULLETDELAY_FIELD_NUMBER = 17;
        /**
         * Field 17, tag 136, which also needs two bytes; computeInt32Size counts both.
         */
        private int wingManBulletDelay_;

        /**
         * Sets the five strings to empty so none is ever null.
         */
        private PlaneTakeOffOutput() {
            this.dragonId_ = "";
            this.idempotentId_ = "";
            this.planeId_ = "";
            this.desc_ = "";
            this.planeModel_ = "";
            this.wingManPositions_ = emptyIntList();
        }

        /**
         * <code>int64 systemtime = 1;</code>
         * @return The systemtime.
         */
        public long getSystemtime() {
            // Returns 0 when field 1 is absent.
            return systemtime_;
        }

        private void setSystemtime(long value) {

            systemtime_ = value;
        }

        private void clearSystemtime() {

            systemtime_ = 0L;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The dragonId.
         */
        public String getDragonId() {
            return dragonId_;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The bytes for dragonId.
         */
        public ByteString
                getDragonIdBytes() {
            // Re-encoded on every call.
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            // Rejects null before changing anything.
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            // Resets to "", which removes field 2 from the encoding.
            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Bad UTF-8 throws IllegalArgumentException, and the field keeps its old value.
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        public long getStarKugouId() {
            // Zero when absent.
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public long getPlayerKugouId() {
            // Zero when absent; int64, so the full long range is kept.
            return playerKugouId_;
        }

        private void setPlayerKugouId(long value) {

            playerKugouId_ = value;
        }

        private void clearPlayerKugouId() {

            playerKugouId_ = 0L;
        }

        /**
         * <code>string idempotentId = 5;</code>
         * @return The idempotentId.
         */
        public String getIdempotentId() {
            // Echoes whatever the sender put in field 5.
            return idempotentId_;
        }

        /**
         * <code>string idempotentId = 5;</code>
         * @return The bytes for idempotentId.
         */
        public ByteString
                getIdempotentIdBytes() {
            return ByteString.copyFromUtf8(idempotentId_);
        }

        private void setIdempotentId(
                String value) {
            // Null is rejected so that isEmpty checks stay safe.
            Objects.requireNonNull(value);

            idempotentId_ = value;
        }

        private void clearIdempotentId() {

            idempotentId_ = getDefaultInstance().getIdempotentId();
        }

        private void setIdempotentIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            idempotentId_ = value.toStringUtf8();

        }

        /**
         * <code>string planeId = 6;</code>
         * @return The planeId.
         */
        public String getPlaneId() {
            // Field 6 value, or "" when absent.
            return planeId_;
        }

        /**
         * <code>string planeId = 6;</code>
         * @return The bytes for planeId.
         */
        public ByteString
                getPlaneIdBytes() {
            return ByteString.copyFromUtf8(planeId_);
        }

        private void setPlaneId(
                String value) {
            Objects.requireNonNull(value);

            planeId_ = value;
        }

        private void clearPlaneId() {

            planeId_ = getDefaultInstance().getPlaneId();
        }

        private void setPlaneIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            planeId_ = value.toStringUtf8();

        }

        /**
         * <code>string desc = 7;</code>
         * @return The desc.
         */
        public String getDesc() {
            // Empty when no text was sent.
            return desc_;
        }

        /**
         * <code>string desc = 7;</code>
         * @return The bytes for desc.
         */
        public ByteString
                getDescBytes() {
            // Encodes desc_ to UTF-8 on each call; multi-byte characters make the byte length
            // larger than the string length.
            return ByteString.copyFromUtf8(desc_);
        }

        private void setDesc(
                String value) {
            // Throws before assignment, so desc_ is never null.
            Objects.requireNonNull(value);

            desc_ = value;
        }

        private void clearDesc() {

            // Back to "", so field 7 is not written.
            desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Validates the bytes before decoding them into desc_.
            checkByteStringIsUtf8(value);
            desc_ = value.toStringUtf8();

        }

        /**
         * <code>int32 bulletDelay = 8;</code>
         * @return The bulletDelay.
         */
        public int getBulletDelay() {
            // Zero when absent.
            return bulletDelay_;
        }

        private void setBulletDelay(int value) {

            bulletDelay_ = value;
        }

        private void clearBulletDelay() {

            bulletDelay_ = 0;
        }

        /**
         * <code>int64 hpTotal = 9;</code>
         * @return The hpTotal.
         */
        public long getHpTotal() {
            // Zero when absent.
            return hpTotal_;
        }

        private void setHpTotal(long value) {

            hpTotal_ = value;
        }

        private void clearHpTotal() {

            hpTotal_ = 0L;
        }

        /**
         * <code>string planeModel = 10;</code>
         * @return The planeModel.
         */
        public String getPlaneModel() {
            // Plain text, stored as received.
            return planeModel_;
        }

        /**
         * <code>string planeModel = 10;</code>
         * @return The bytes for planeModel.
         */
        public ByteString
                getPlaneModelBytes() {
            return ByteString.copyFromUtf8(planeModel_);
        }

        private void setPlaneModel(
                String value) {
            Objects.requireNonNull(value);

            planeModel_ = value;
        }

        private void clearPlaneModel() {

            planeModel_ = getDefaultInstance().getPlaneModel();
        }

        private void setPlaneModelBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            planeModel_ = value.toStringUtf8();

        }

        /**
         * <code>int64 bulletDamageMin = 11;</code>
         * @return The bulletDamageMin.
         */
        public long getBulletDamageMin() {
            // Kept apart from bulletDamageMax_ with no ordering check.
            return bulletDamageMin_;
        }

        private void setBulletDamageMin(long value) {

            bulletDamageMin_ = value;
        }

        private void clearBulletDamageMin() {

            bulletDamageMin_ = 0L;
        }

        /**
         * <code>int64 bulletDamageMax = 12;</code>
         * @return The bulletDamageMax.
         */
        public long getBulletDamageMax() {
            return bulletDamageMax_;
        }

        private void setBulletDamageMax(long value) {

            bulletDamageMax_ = value;
        }

        private void clearBulletDamageMax() {

            bulletDamageMax_ = 0L;
        }

        /**
         * <code>int64 gotDamageTotal = 13;</code>
         * @return The gotDamageTotal.
         */
        public long getGotDamageTotal() {
            // Zero when absent.
            return gotDamageTotal_;
        }

        private void setGotDamageTotal(long value) {

            gotDamageTotal_ = value;
        }

        private void clearGotDamageTotal() {

            gotDamageTotal_ = 0L;
        }

        /**
         * <code>int32 deduction = 14;</code>
         * @return The deduction.
         */
        public int getDeduction() {
            // Returns 0 for both "not sent" and "sent as 0".
            return deduction_;
        }

        private void setDeduction(int value) {

            // Any int is stored; negatives cost ten bytes when written.
            deduction_ = value;
        }

        private void clearDeduction() {

            deduction_ = 0;
        }

        /**
         * <code>int32 wingManNum = 15;</code>
         * @return The wingManNum.
         */
        public int getWingManNum() {
            // Not derived from the list size.
            return wingManNum_;
        }

        private void setWingManNum(int value) {

            wingManNum_ = value;
        }

        private void clearWingManNum() {

            wingManNum_ = 0;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @return A list containing the wingManPositions.
         */
        public List<WingManPosition> getWingManPositionsList() {
            // Read-only converting view over the int list held at the time of the call.
            return new Internal.ListAdapter<Integer, WingManPosition>(wingManPositions_, wingManPositions_converter_);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @return The count of wingManPositions.
         */
        public int getWingManPositionsCount() {
            // Counts raw numbers, including unknown ones.
            return wingManPositions_.size();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @param index The index of the element to return.
         * @return The wingManPositions at the given index.
         */
        public WingManPosition getWingManPositions(int index) {
            // Bounds are checked by getInt; unknown numbers map to UNRECOGNIZED.
            return wingManPositions_converter_.convert(wingManPositions_.getInt(index));

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @return A list containing the enum numeric values on the wire for wingManPositions.
         */
        public List<Integer>
                getWingManPositionsValueList() {
            // The stored list itself; when frozen, it rejects changes.
            return wingManPositions_;
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @param index The index of the element to return.
         * @return The enum numeric value on the wire for wingManPositions at the given index.
         */
        public int getWingManPositionsValue(int index) {
            // Raw number, with no mapping.
            return wingManPositions_.getInt(index);

        }

        /**
         * Copies a frozen or shared list before the first change.
         */
        private void ensureWingManPositionsIsMutable() {

            if (!wingManPositions_.isModifiable()) {
                wingManPositions_ =
                        GeneratedMessageLite.mutableCopy(wingManPositions_);
            }

        }

        private void setWingManPositions(
                int index, WingManPosition value) {
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Stores the constant's number; UNRECOGNIZED stores -1.
            wingManPositions_.setInt(index, value.getNumber());

        }

        private void addWingManPositions(WingManPosition value) {
            Objects.requireNonNull(value);

            ensureWingManPositionsIsMutable();
            // Appends after any existing entries.
            wingManPositions_.addInt(value.getNumber());

        }

        private void addAllWingManPositions(
                Iterable<? extends WingManPosition> values) {

            ensureWingManPositionsIsMutable();
            // One copy, then appends; a null element throws partway through, leaving the earlier
            // elements added.
            for (WingManPosition value : values) {
                wingManPositions_.addInt(value.getNumber());
            }

        }

        private void clearWingManPositions() {
            // Points at the shared empty list instead of clearing in place.
            wingManPositions_ = emptyIntList();
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @param index The index to set the value at.
         * @param value The enum numeric value on the wire for wingManPositions to set.
         */
        private void setWingManPositionsValue(
                int index, int value) {
            ensureWingManPositionsIsMutable();
            // Any int is accepted at an existing index.
            wingManPositions_.setInt(index, value);

        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @param value The enum numeric value on the wire for wingManPositions to add.
         */
        private void addWingManPositionsValue(int value) {
            ensureWingManPositionsIsMutable();
            // Raw append with no range check.
            wingManPositions_.addInt(value);
        }

        /**
         * <code>repeated WingManPosition wingManPositions = 16;</code>
         * @param values The enum numeric values on the wire for wingManPositions to add.
         */
        private void addAllWingManPositionsValue(
                Iterable<Integer> values) {
            ensureWingManPositionsIsMutable();
            for (int value : values) {
                // Unboxing throws on a null element after earlier values are in.
                wingManPositions_.addInt(value);
            }

        }

        /**
         * <code>int32 wingManBulletDelay = 17;</code>
         * @return The wingManBulletDelay.
         */
        public int getWingManBulletDelay() {
            // Zero when absent.
            return wingManBulletDelay_;
        }

        private void setWingManBulletDelay(int value) {

            wingManBulletDelay_ = value;
        }

        private void clearWingManBulletDelay() {

            wingManBulletDelay_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the total size before any bytes go out.
            getSerializedSize();
            // Seventeen fields in ascending order, each gated exactly as in getSerializedSize.
            if (systemtime_ != 0L) {
                output.writeInt64(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                output.writeInt64(4, playerKugouId_);
            }
            if (!idempotentId_.isEmpty()) {
                output.writeString(5, getIdempotentId());
            }
            if (!planeId_.isEmpty()) {
                output.writeString(6, getPlaneId());
            }
            if (!desc_.isEmpty()) {
                output.writeString(7, getDesc());
            }
            if (bulletDelay_ != 0) {
                output.writeInt32(8, bulletDelay_);
            }
            if (hpTotal_ != 0L) {
                output.writeInt64(9, hpTotal_);
            }
            if (!planeModel_.isEmpty()) {
                output.writeString(10, getPlaneModel());
            }
            if (bulletDamageMin_ != 0L) {
                output.writeInt64(11, bulletDamageMin_);
            }
            if (bulletDamageMax_ != 0L) {
                output.writeInt64(12, bulletDamageMax_);
            }
            if (gotDamageTotal_ != 0L) {
                output.writeInt64(13, gotDamageTotal_);
            }
            if (deduction_ != 0) {
                output.writeInt32(14, deduction_);
            }
            if (wingManNum_ != 0) {
                output.writeInt32(15, wingManNum_);
            }
            // Each element writes the two-byte tag 128 (bytes 0x80 0x01) before its value,
            // matching the factor of two in getSerializedSize.
            for (int i = 0; i < wingManPositions_.size(); i++) {
                output.writeEnum(16, wingManPositions_.getInt(i));
            }
            if (wingManBulletDelay_ != 0) {
                // Tag 136 also takes two bytes, so value 5 costs 3 bytes in all.
                output.writeInt32(17, wingManBulletDelay_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached total is returned as is; fields must stay unchanged after the first call.
            if (size != -1) return size;

            size = 0;
            // Example: with desc_ = "ok" and everything else at its default, the message is tag 58
            // (1 byte) + length 1 + 2 bytes = 4.
            if (systemtime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, playerKugouId_);
            }
            if (!idempotentId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getIdempotentId());
            }
            if (!planeId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getPlaneId());
            }
            if (!desc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getDesc());
            }
            if (bulletDelay_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, bulletDelay_);
            }
            if (hpTotal_ != 0L) {
                size += CodedOutputStream.computeInt64Size(9, hpTotal_);
            }
            if (!planeModel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getPlaneModel());
            }
            if (bulletDamageMin_ != 0L) {
                size += CodedOutputStream.computeInt64Size(11, bulletDamageMin_);
            }
            if (bulletDamageMax_ != 0L) {
                size += CodedOutputStream.computeInt64Size(12, bulletDamageMax_);
            }
            if (gotDamageTotal_ != 0L) {
                size += CodedOutputStream.computeInt64Size(13, gotDamageTotal_);
            }
            if (deduction_ != 0) {
                size += CodedOutputStream.computeInt32Size(14, deduction_);
            }
            if (wingManNum_ != 0) {
                size += CodedOutputStream.computeInt32Size(15, wingManNum_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < wingManPositions_.size(); i++) {
                    // For two known positions, the data adds 2 and the tags add 4, so the field
                    // costs 6 bytes; a single stored -1 costs 10 + 2 = 12.
                    dataSize += CodedOutputStream.computeEnumSizeNoTag(wingManPositions_.getInt(i));
                }
                size += dataSize;
                // field 16 needs a two-byte tag per element
                size += 2 * wingManPositions_.size();
            }
            if (wingManBulletDelay_ != 0) {
                // computeInt32Size includes the two-byte tag for field 17.
                size += CodedOutputStream.computeInt32Size(17, wingManBulletDelay_);
            }
            // Saved so that writeTo and later callers reuse it.
            memoizedSerializedSize = size;
            return size;
        }

        public static PlaneTakeOffOutput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneTakeOffOutput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry has no effect, since no extensions are declared.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneTakeOffOutput parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // Reads the array as one message.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneTakeOffOutput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneTakeOffOutput parseFrom(InputStream input)
                throws IOException {
            // Reads the stream to its end.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffOutput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneTakeOffOutput parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads one length-prefixed message, or returns null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffOutput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Delimited read that also passes a registry.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneTakeOffOutput parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from the coded stream's current position.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneTakeOffOutput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder over the frozen default; with no setters declared, it offers only the base
            // builder's operations.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PlaneTakeOffOutput prototype) {
            // Copies prototype's non-default fields and positions into a new builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Has no field setters of its own.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PlaneTakeOffOutput, Builder> implements
                PlaneTakeOffOutputOrBuilder {
            private Builder() {
                // Starts from the default and copies it on first change.
                super(DEFAULT_INSTANCE);
            }


        }
        /**
         * Library dispatch for this reply, with tags for fields 1 to 17.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank instance for parsing or builder copies.
                    return new PlaneTakeOffOutput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The list is the only part that needs freezing.
                    wingManPositions_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PlaneTakeOffOutput other = (PlaneTakeOffOutput) arg1;
                    // Merge takes other's value when it is non-zero: deduction_ 0 merged with 20
                    // becomes 20, while 20 merged with 0 stays 20.
                    systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
                            other.systemtime_ != 0L, other.systemtime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
                            other.playerKugouId_ != 0L, other.playerKugouId_);
                    idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
                            !other.idempotentId_.isEmpty(), other.idempotentId_);
                    planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
                            !other.planeId_.isEmpty(), other.planeId_);
                    desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                            !other.desc_.isEmpty(), other.desc_);
                    bulletDelay_ = visitor.visitInt(bulletDelay_ != 0, bulletDelay_,
                            other.bulletDelay_ != 0, other.bulletDelay_);
                    hpTotal_ = visitor.visitLong(hpTotal_ != 0L, hpTotal_,
                            other.hpTotal_ != 0L, other.hpTotal_);
                    planeModel_ = visitor.visitString(!planeModel_.isEmpty(), planeModel_,
                            !other.planeModel_.isEmpty(), other.planeModel_);
                    bulletDamageMin_ = visitor.visitLong(bulletDamageMin_ != 0L, bulletDamageMin_,
                            other.bulletDamageMin_ != 0L, other.bulletDamageMin_);
                    bulletDamageMax_ = visitor.visitLong(bulletDamageMax_ != 0L, bulletDamageMax_,
                            other.bulletDamageMax_ != 0L, other.bulletDamageMax_);
                    gotDamageTotal_ = visitor.visitLong(gotDamageTotal_ != 0L, gotDamageTotal_,
                            other.gotDamageTotal_ != 0L, other.gotDamageTotal_);
                    deduction_ = visitor.visitInt(deduction_ != 0, deduction_,
                            other.deduction_ != 0, other.deduction_);
                    wingManNum_ = visitor.visitInt(wingManNum_ != 0, wingManNum_,
                            other.wingManNum_ != 0, other.wingManNum_);
                    // Appends other's positions after this list's.
                    wingManPositions_ = visitor.visitIntList(wingManPositions_, other.wingManPositions_);
                    wingManBulletDelay_ = visitor.visitInt(wingManBulletDelay_ != 0, wingManBulletDelay_,
                            other.wingManBulletDelay_ != 0, other.wingManBulletDelay_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // From field 16 on, tags take two bytes on the wire, but readTag
                            // returns the decoded int, so 128, 130 and 136 still compare as plain
                            // numbers.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    systemtime_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    dragonId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    playerKugouId_ = input.readInt64();
                                    break;
                                }
                                case 42: {
                                    idempotentId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 50: {
                                    planeId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 58: {
                                    // Field 7, tag 58 (7 << 3 | 2); bad UTF-8 throws and is
                                    // wrapped below.
                                    desc_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 64: {
                                    bulletDelay_ = input.readInt32();
                                    break;
                                }
                                case 72: {
                                    hpTotal_ = input.readInt64();
                                    break;
                                }
                                case 82: {
                                    planeModel_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 88: {
                                    bulletDamageMin_ = input.readInt64();
                                    break;
                                }
                                case 96: {
                                    bulletDamageMax_ = input.readInt64();
                                    break;
                                }
                                case 104: {
                                    // Tag 104 here is gotDamageTotal (13 << 3), unlike the listing
                                    // message, where 104 carries positions.
                                    gotDamageTotal_ = input.readInt64();
                                    break;
                                }
                                case 112: {
                                    deduction_ = input.readInt32();
                                    break;
                                }
                                case 120: {
                                    wingManNum_ = input.readInt32();
                                    break;
                                }
                                case 128: {
                                    // Unpacked element, tag 128 (16 << 3): copies a frozen list,
                                    // then appends.
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    wingManPositions_.addInt(input.readEnum());
                                    break;
                                }
                                case 130: {
                                    // packed encoding
                                    if (!wingManPositions_.isModifiable()) {
                                        wingManPositions_ =
                                                GeneratedMessageLite.mutableCopy(wingManPositions_);
                                    }
                                    // Packed run, tag 130 (16 << 3 | 2): the length prefix limits
                                    // the stream so the loop reads exactly that many bytes of enum
                                    // varints.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        wingManPositions_.addInt(input.readEnum());
                                    }
                                    // Restores the outer limit so tag 136 and later fields are
                                    // still read.
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                case 136: {
                                    // Field 17, tag 136.
                                    wingManBulletDelay_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Skips undeclared fields without keeping them; an end-group
                                    // tag ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial message before wrapping.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Turns other I/O errors into InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by fall-through after parsing finishes.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the shared parser.
                    Parser<PlaneTakeOffOutput> parser = PARSER;
                    if (parser == null) {
                        synchronized (PlaneTakeOffOutput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PlaneTakeOffOutput>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen all-default instance for this reply.
         */
        private static final PlaneTakeOffOutput DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PlaneTakeOffOutput();
            // Freezes the empty list at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PlaneTakeOffOutput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile, so publication is safe across threads.
         */
        private static volatile Parser<PlaneTakeOffOutput> PARSER;

        /**
         * Returns the cached parser, creating it on first use.
         */
        public static Parser<PlaneTakeOffOutput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Empty interface shared by the message and its Builder.
     */
    public interface PlaneTakeOffOutputOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Seven-field message: four int64 values and three strings, with no repeated field and no
     * bitField0_. MAKE_IMMUTABLE therefore has nothing to freeze, and a merge is plain
     * field-by-field replacement. Its Builder adds no setters.
     */
    public static final class PlaneOnlineInput extends GeneratedMessageLite<PlaneOnlineInput, PlaneOnlineInput.Builder> implements PlaneOnlineInputOrBuilder {
        /**
         * <code>int64 systemtime = 1;</code>
         */
        public static final int SYSTEMTIME_FIELD_NUMBER = 1;
        /**
         * Field 1, tag 8; zero is omitted.
         */
        private long systemtime_;

        /**
         * <code>string dragonId = 2;</code>
         */
        public static final int DRAGONID_FIELD_NUMBER = 2;
        /**
         * Field 2, tag 18; never null.
         */
        private String dragonId_;

        public static final int STARKUGOUID_FIELD_NUMBER = 3;
        /**
         * Field 3, tag 24, with no doc comment.
         */
        private long starKugouId_;

        public static final int PLAYERKUGOUID_FIELD_NUMBER = 4;
        /**
         * Field 4, tag 32, with no doc comment.
         */
        private long playerKugouId_;

        /**
         * <code>string idempotentId = 5;</code>
         */
        public static final int IDEMPOTENTID_FIELD_NUMBER = 5;
        /**
         * Field 5, tag 42; empty means absent.
         */
        private String idempotentId_;

        /**
         * <code>string planeId = 6;</code>
         */
        public static final int PLANEID_FIELD_NUMBER = 6;
        /**
         * Field 6, tag 50.
         */
        private String planeId_;

        /**
         * <code>int64 gotDamageTotal = 7;</code>
         */
        public static final int GOTDAMAGETOTAL_FIELD_NUMBER = 7;
        /**
         * Field 7, tag 56 (7 << 3), the last field in this message.
         */
        private long gotDamageTotal_;

        /**
         * Only the three strings need initialising; numbers default to zero.
         */
        private PlaneOnlineInput() {
            this.dragonId_ = "";
            this.idempotentId_ = "";
            this.planeId_ = "";
        }

        /**
         * <code>int64 systemtime = 1;</code>
         * @return The systemtime.
         */
        public long getSystemtime() {
            // Zero when absent.
            return systemtime_;
        }

        private void setSystemtime(long value) {

            systemtime_ = value;
        }

        private void clearSystemtime() {

            systemtime_ = 0L;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The dragonId.
         */
        public String getDragonId() {
            // Empty when absent, never null.
            return dragonId_;
        }

        /**
         * <code>string dragonId = 2;</code>
         * @return The bytes for dragonId.
         */
        public ByteString
                getDragonIdBytes() {
            // Encodes dragonId_ to UTF-8 on each call.
            return ByteString.copyFromUtf8(dragonId_);
        }

        private void setDragonId(
                String value) {
            // Null is rejected before any change.
            Objects.requireNonNull(value);

            dragonId_ = value;
        }

        private void clearDragonId() {

            // Resets to "", which drops field 2.
            dragonId_ = getDefaultInstance().getDragonId();
        }

        private void setDragonIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Bad UTF-8 throws IllegalArgumentException and leaves the field unchanged.
            checkByteStringIsUtf8(value);
            dragonId_ = value.toStringUtf8();

        }

        public long getStarKugouId() {
            // Zero when absent.
            return starKugouId_;
        }

        private void setStarKugouId(long value) {

            starKugouId_ = value;
        }

        private void clearStarKugouId() {

            starKugouId_ = 0L;
        }

        public long getPlayerKugouId() {
            // Zero when absent.
            return playerKugouId_;
        }

        private void setPlayerKugouId(long value) {

            playerKugouId_ = value;
        }

        private void clearPlayerKugouId() {

            playerKugouId_ = 0L;
        }

        /**
         * <code>string idempotentId = 5;</code>
         * @return The idempotentId.
         */
        public String getIdempotentId() {
            // Empty when absent.
            return idempotentId_;
        }

        /**
         * <code>string idempotentId = 5;</code>
         * @return The bytes for idempotentId.
         */
        public ByteString
                getIdempotentIdBytes() {
            return ByteString.copyFromUtf8(idempotentId_);
        }

        private void setIdempotentId(
                String value) {
            // Throws NullPointerException and keeps the old value.
            Objects.requireNonNull(value);

            idempotentId_ = value;
        }

        private void clearIdempotentId() {

            idempotentId_ = getDefaultInstance().getIdempotentId();
        }

        private void setIdempotentIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Validates the bytes before decoding them.
            checkByteStringIsUtf8(value);
            idempotentId_ = value.toStringUtf8();

        }

        /**
         * <code>string planeId = 6;</code>
         * @return The planeId.
         */
        public String getPlaneId() {
            // Empty when absent.
            return planeId_;
        }

        /**
         * <code>string planeId = 6;</code>
         * @return The bytes for planeId.
         */
        public ByteString
                getPlaneIdBytes() {
            return ByteString.copyFromUtf8(planeId_);
        }

        private void setPlaneId(
                String value) {
            Objects.requireNonNull(value);

            planeId_ = value;
        }

        private void clearPlaneId() {

            planeId_ = getDefaultInstance().getPlaneId();
        }

        private void setPlaneIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Rejects malformed UTF-8 before assignment.
            checkByteStringIsUtf8(value);
            planeId_ = value.toStringUtf8();

        }

        /**
         * <code>int64 gotDamageTotal = 7;</code>
         * @return The gotDamageTotal.
         */
        public long getGotDamageTotal() {
            // Zero when absent; a full int64.
            return gotDamageTotal_;
        }

        private void setGotDamageTotal(long value) {

            gotDamageTotal_ = value;
        }

        private void clearGotDamageTotal() {

            gotDamageTotal_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Unlike the other messages, writeTo here does not call getSerializedSize first. The
            // bytes written are the same, and the size is still computed and cached whenever a
            // caller asks for it.
            if (systemtime_ != 0L) {
                // Fields 1 to 7 go out in order, each skipped when zero or empty, mirroring
                // getSerializedSize.
                output.writeInt64(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                output.writeString(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                output.writeInt64(3, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                output.writeInt64(4, playerKugouId_);
            }
            if (!idempotentId_.isEmpty()) {
                output.writeString(5, getIdempotentId());
            }
            if (!planeId_.isEmpty()) {
                output.writeString(6, getPlaneId());
            }
            if (gotDamageTotal_ != 0L) {
                output.writeInt64(7, gotDamageTotal_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Reuses a cached total; fields must not change after the first call.
            if (size != -1) return size;

            size = 0;
            // Example: with gotDamageTotal_ = 128 and everything else at its default, the message
            // is tag 56 (1 byte) plus a two-byte varint, 3 bytes in all.
            if (systemtime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, systemtime_);
            }
            if (!dragonId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getDragonId());
            }
            if (starKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, starKugouId_);
            }
            if (playerKugouId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, playerKugouId_);
            }
            if (!idempotentId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getIdempotentId());
            }
            if (!planeId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getPlaneId());
            }
            if (gotDamageTotal_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, gotDamageTotal_);
            }
            // Saved for later calls.
            memoizedSerializedSize = size;
            return size;
        }

        public static PlaneOnlineInput parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses and freezes a fresh instance; malformed input raises
            // InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneOnlineInput parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed along but has no declared extensions to match.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneOnlineInput parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // Whole array, one message.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PlaneOnlineInput parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PlaneOnlineInput parseFrom(InputStream input)
                throws IOException {
            // Reads the stream to its end.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneOnlineInput parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneOnlineInput parseDelimitedFrom(InputStream input)
                throws IOException {
            // Length-prefixed read; null at end of stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PlaneOnlineInput parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Delimited read with a registry.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PlaneOnlineInput parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from the coded stream's position.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PlaneOnlineInput parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builder over the frozen default, with no field setters.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PlaneOnlineInput prototype) {
            // Merges prototype's non-zero and non-empty fields into a new builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Declares no setters, so only base builder operations apply.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PlaneOnlineInput, Builder> implements
                PlaneOnlineInputOrBuilder {
            private Builder() {
                // Starts from the default and copies it on first change.
                super(DEFAULT_INSTANCE);
            }


        }
        /**
         * Library dispatch for this message, with tags for fields 1 to 7.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank instance for parsing and builder copies.
                    return new PlaneOnlineInput();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: strings are immutable and there is no list, so the call
                    // returns at once.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PlaneOnlineInput other = (PlaneOnlineInput) arg1;
                    // Merge replaces each field only when other's value is non-zero or non-empty;
                    // with no bitField0_ and no list, it ends after the seventh field.
                    systemtime_ = visitor.visitLong(systemtime_ != 0L, systemtime_,
                            other.systemtime_ != 0L, other.systemtime_);
                    dragonId_ = visitor.visitString(!dragonId_.isEmpty(), dragonId_,
                            !other.dragonId_.isEmpty(), other.dragonId_);
                    starKugouId_ = visitor.visitLong(starKugouId_ != 0L, starKugouId_,
                            other.starKugouId_ != 0L, other.starKugouId_);
                    playerKugouId_ = visitor.visitLong(playerKugouId_ != 0L, playerKugouId_,
                            other.playerKugouId_ != 0L, other.playerKugouId_);
                    idempotentId_ = visitor.visitString(!idempotentId_.isEmpty(), idempotentId_,
                            !other.idempotentId_.isEmpty(), other.idempotentId_);
                    planeId_ = visitor.visitString(!planeId_.isEmpty(), planeId_,
                            !other.planeId_.isEmpty(), other.planeId_);
                    gotDamageTotal_ = visitor.visitLong(gotDamageTotal_ != 0L, gotDamageTotal_,
                            other.gotDamageTotal_ != 0L, other.gotDamageTotal_);
                    // Returns this instance with the merged or compared values.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Expected tags are 8, 18, 24, 32, 42, 50 and 56 for fields 1 to 7;
                            // any other tag is skipped.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    systemtime_ = input.readInt64();
                                    break;
                                }
                                case 18: {
                                    // Malformed UTF-8 throws here and is wrapped below.
                                    dragonId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    starKugouId_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    playerKugouId_ = input.readInt64();
                                    break;
                                }
                                case 42: {
                                    idempotentId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 50: {
                                    planeId_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 56: {
                                    gotDamageTotal_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    // Skips undeclared fields; an end-group tag ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Keeps the partly parsed message on the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Wraps plain I/O errors as InvalidProtocolBufferException.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by fall-through once parsing ends.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily builds one shared parser under the class lock.
                    Parser<PlaneOnlineInput> parser = PARSER;
                    if (parser == null) {
                        synchronized (PlaneOnlineInput.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PlaneOnlineInput>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Frozen instance with all seven fields at their defaults.
         */
        private static final PlaneOnlineInput DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new PlaneOnlineInput();
            // Marks the default frozen; there is no list to lock.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PlaneOnlineInput getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile, so the parser is safely published across threads.
         */
        private static volatile Parser<PlaneOnlineInput> PARSER;

        /**
         * Returns the shared parser.
         */
        public static Parser<PlaneOnlineInput> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Empty interface shared by the message and its Builder.
     */
    public interface PlaneOnlineInputOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Maps the numbers 0 to 3 to the constants S, A, B and C, with UNRECOGNIZED for any number
     * that a lookup cannot place.
     */
    public enum PlaneModelEnum implements Internal.EnumLite {
        /**
         * <code>S = 0;</code>
         */
        S(0),
        /**
         * <code>A = 1;</code>
         */
        A(1),
        /**
         * <code>B = 2;</code>
         */
        B(2),
        /**
         * <code>C = 3;</code>
         */
        C(3),
        /**
         * Carries -1, so getNumber on it returns -1 rather than failing; forNumber(-1) gives null,
         * not this constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>S = 0;</code>
         */
        public static final int S_VALUE = 0;
        /**
         * <code>A = 1;</code>
         */
        public static final int A_VALUE = 1;
        /**
         * <code>B = 2;</code>
         */
        public static final int B_VALUE = 2;
        /**
         * <code>C = 3;</code>
         */
        public static final int C_VALUE = 3;


        @Override
        public final int getNumber() {
            // Returns the number given to the constructor, such as 2 for B.
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PlaneModelEnum valueOf(int value) {
            // Same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        public static PlaneModelEnum forNumber(int value) {
            // Returns null, not UNRECOGNIZED, for numbers outside 0 to 3, so callers must handle
            // null themselves.
            switch (value) {
                case 0: return S;
                case 1: return A;
                case 2: return B;
                case 3: return C;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<PlaneModelEnum>
        internalGetValueMap() {
            // Hands out the shared map the protobuf runtime uses for lookups by number.
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                PlaneModelEnum> internalValueMap =
                new Internal.EnumLiteMap<PlaneModelEnum>() {
                    // Forwards to forNumber, so unknown numbers give null here too.
                    public PlaneModelEnum findValueByNumber(int number) {
                        return PlaneModelEnum.forNumber(number);
                    }
                };


        /**
         * Wire number for the constant, fixed at construction.
         */
        private final int value;

        PlaneModelEnum(int value) {
            this.value = value;
        }

    }

    /**
     * Names four positions, LEFT_TOP through RIGHT_BOTTOM, numbered 0 to 3. Message fields store
     * these numbers in int lists and turn them back into constants through forNumber and their
     * converters.
     */
    public enum WingManPosition implements Internal.EnumLite {
        /**
         * <code>LEFT_TOP = 0;</code>
         */
        LEFT_TOP(0),
        /**
         * <code>RIGHT_TOP = 1;</code>
         */
        RIGHT_TOP(1),
        /**
         * <code>LEFT_BOTTOM = 2;</code>
         */
        LEFT_BOTTOM(2),
        /**
         * <code>RIGHT_BOTTOM = 3;</code>
         */
        RIGHT_BOTTOM(3),
        /**
         * Carries -1, so addWingManPositions(UNRECOGNIZED) stores -1, which costs ten bytes on the
         * wire and reads back as UNRECOGNIZED.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>LEFT_TOP = 0;</code>
         */
        public static final int LEFT_TOP_VALUE = 0;
        /**
         * <code>RIGHT_TOP = 1;</code>
         */
        public static final int RIGHT_TOP_VALUE = 1;
        /**
         * <code>LEFT_BOTTOM = 2;</code>
         */
        public static final int LEFT_BOTTOM_VALUE = 2;
        /**
         * <code>RIGHT_BOTTOM = 3;</code>
         */
        public static final int RIGHT_BOTTOM_VALUE = 3;


        @Override
        public final int getNumber() {
            // Returns the stored number, such as 3 for RIGHT_BOTTOM, and -1 for UNRECOGNIZED.
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static WingManPosition valueOf(int value) {
            // Delegates to forNumber and keeps its null result for unknown numbers.
            return forNumber(value);
        }

        public static WingManPosition forNumber(int value) {
            // Returns null for any number but 0 to 3; the message converters turn that null into
            // UNRECOGNIZED.
            switch (value) {
                case 0: return LEFT_TOP;
                case 1: return RIGHT_TOP;
                case 2: return LEFT_BOTTOM;
                case 3: return RIGHT_BOTTOM;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<WingManPosition>
        internalGetValueMap() {
            // Exposes the lookup map for library code.
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                WingManPosition> internalValueMap =
                new Internal.EnumLiteMap<WingManPosition>() {
                    public WingManPosition findValueByNumber(int number) {
                        // Delegates to forNumber, so an unknown number yields null.
                        return WingManPosition.forNumber(number);
                    }
                };


        /**
         * The wire number passed in by each constant declaration.
         */
        private final int value;

        WingManPosition(int value) {
            // Assigned once, per constant, when the enum class loads.
            this.value = value;
        }
    }


}
