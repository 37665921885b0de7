/*
 * Parses a user-extension blob and its nested sub-messages. The constructor each class inherits
 * from Msg decodes every top-level field of its bytes into a map keyed by field number, and the
 * typed getters look values up there by fixed numbers. A nested message stays as raw bytes until
 * its getter runs, and that getter parses it into a new object on every call. Absent values and
 * values of the wrong kind fall back to 0, "" or an all-default message instead of failing.
 * Malformed bytes are the only failure, raised as InvalidProtocolBufferException by a constructor
 * or a nested getter.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The protobuf form of a room message's user extension ("ext"). Each message is read from the wire
 * into its fields by number; the getters give proto3 defaults (0, "") for a field that is absent,
 * and has*() tells whether a nested message came. Field numbers follow the order below, starting
 * at 1 in each message.
 */
public final class KugouExtension {

    /**
     * Private, so KugouExtension only groups the message classes.
     */
    private KugouExtension() {
    }

    /** A message read from the wire: varints as Long, length-delimited fields as ByteString. */
    abstract static class Msg {
        /**
         * Holds the last value seen for each field number, because put replaces an earlier entry
         * of the same number. Fixed-width values are stored as Long too, so every number is read
         * through one path.
         */
        private final Map<Integer, Object> fields = new HashMap<>();

        /**
         * Decodes all of data during construction. An object therefore holds every field at once,
         * or its constructor throws and no instance exists.
         */
        Msg(ByteString data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = data.newCodedInput();
                int tag;
                // readTag returns 0 at the end of data. Empty data leaves the map empty, so every
                // getter returns its default.
                while ((tag = in.readTag()) != 0) {
                    int number = WireFormat.getTagFieldNumber(tag);
                    switch (WireFormat.getTagWireType(tag)) {
                        case WireFormat.WIRETYPE_VARINT:
                            // Reading as int64 keeps the full 64 bits, so int32 and int64 fields
                            // share this branch. A negative int32 is sent as a ten-byte varint and
                            // reads back as the same negative long, for example -1.
                            fields.put(number, in.readInt64());
                            break;
                        case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                            fields.put(number, in.readBytes());
                            break;
                        case WireFormat.WIRETYPE_FIXED32:
                            // readFixed32 returns a signed int, and widening it stores a Long, so
                            // longAt and intAt read it like a varint.
                            fields.put(number, (long) in.readFixed32());
                            break;
                        case WireFormat.WIRETYPE_FIXED64:
                            fields.put(number, in.readFixed64());
                            break;
                        default:
                            // Group wire types are passed over and leave no entry in the map.
                            in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown as is, since it is an IOException and the next handler would otherwise
                // wrap it.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Only Long entries count. A missing field, or one that came length-delimited, gives 0.
         */
        long longAt(int number) {
            Object value = fields.get(number);
            return value instanceof Long ? (Long) value : 0L;
        }

        int intAt(int number) {
            // Keeps the low 32 bits. A stored 4294967297 (2^32 + 1) becomes 1, and -1 stays -1.
            return (int) longAt(number);
        }

        String stringAt(int number) {
            Object value = fields.get(number);
            // Decodes UTF-8 on each call. A field that arrived as a varint gives "" rather than
            // its digits.
            return value instanceof ByteString ? ((ByteString) value).toStringUtf8() : "";
        }

        boolean has(int number) {
            // True only for a length-delimited entry. A nested message sent with zero length still
            // counts as present, while a varint under that number does not.
            return fields.get(number) instanceof ByteString;
        }

        ByteString bytesAt(int number) {
            Object value = fields.get(number);
            // Missing bytes give ByteString.EMPTY, which the nested constructors parse into a
            // message of all defaults. A nested getter called without checking has() therefore
            // returns defaults, not null.
            return value instanceof ByteString ? (ByteString) value : ByteString.EMPTY;
        }
    }

    public static final class Extension extends Msg {
        private Extension(ByteString data) throws InvalidProtocolBufferException {
            super(data);
        }

        /**
         * The only public entry point. It parses data fully before returning, so getters never
         * fail on the top-level fields.
         */
        public static Extension parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return new Extension(data);
        }

        public long getUi() { return longAt(1); }
        public int getIsSpRoom() { return intAt(2); }
        public boolean hasStli() { return has(3); }
        /**
         * Parses bytesAt(3) into a new StliVo on each call. Callers that read it several times can
         * keep the returned object. If field 3 is absent, all three values are 0.
         */
        public StliVo getStli() throws InvalidProtocolBufferException { return new StliVo(bytesAt(3)); }
        public boolean hasVipData() { return has(4); }
        public VipDataVo getVipData() throws InvalidProtocolBufferException { return new VipDataVo(bytesAt(4)); }
        public boolean hasAcgVo() { return has(5); }
        public ACGVo getAcgVo() throws InvalidProtocolBufferException { return new ACGVo(bytesAt(5)); }
        public boolean hasUsingMount() { return has(6); }
        public UsingMountVo getUsingMount() throws InvalidProtocolBufferException { return new UsingMountVo(bytesAt(6)); }
        public boolean hasUsingMedal() { return has(7); }
        public UsingMedalVo getUsingMedal() throws InvalidProtocolBufferException { return new UsingMedalVo(bytesAt(7)); }
        public boolean hasHonorMedal() { return has(8); }
        public HonorMedalVo getHonorMedal() throws InvalidProtocolBufferException { return new HonorMedalVo(bytesAt(8)); }
        public boolean hasUserGuard() { return has(9); }
        public UserGuardVo getUserGuard() throws InvalidProtocolBufferException { return new UserGuardVo(bytesAt(9)); }
        public boolean hasLittleGuard() { return has(10); }
        public LittleGuardVo getLittleGuard() throws InvalidProtocolBufferException { return new LittleGuardVo(bytesAt(10)); }
        public boolean hasDefaultPlate() { return has(11); }
        public WoreUserPlateVo getDefaultPlate() throws InvalidProtocolBufferException { return new WoreUserPlateVo(bytesAt(11)); }
        public String getPlateName() { return stringAt(12); }
        public int getStarCard() { return intAt(13); }
        public int getExternal() { return intAt(14); }
        public String getExMemo() { return stringAt(15); }
        public String getP() { return stringAt(16); }
        public int getWorship() { return intAt(17); }
        public boolean hasBubble() { return has(18); }
        public BubbleVo getBubble() throws InvalidProtocolBufferException { return new BubbleVo(bytesAt(18)); }
        public int getZ() { return intAt(19); }
        public int getIsGoldFans() { return intAt(20); }
        public String getToken() { return stringAt(21); }
        /**
         * Uses longAt, so an id beyond int range is kept whole. Getters built on intAt would cut
         * it to 32 bits.
         */
        public long getKugouId() { return longAt(22); }
        public boolean hasStarFollower() { return has(23); }
        public StarFollowerVo getStarFollower() throws InvalidProtocolBufferException { return new StarFollowerVo(bytesAt(23)); }
        public int getVTme() { return intAt(24); }
        public int getVKg() { return intAt(25); }
        public int getAr() { return intAt(26); }
        public int getIsAndroid() { return intAt(27); }
        public int getClientPlat() { return intAt(28); }
        public int getBlackCard() { return intAt(29); }
        public int getVL() { return intAt(30); }
        public boolean hasCeremony() { return has(31); }
        public CeremonyVo getCeremony() throws InvalidProtocolBufferException { return new CeremonyVo(bytesAt(31)); }
        public boolean hasCommonPlate() { return has(32); }
        public CommonPlateVo getCommonPlate() throws InvalidProtocolBufferException { return new CommonPlateVo(bytesAt(32)); }
        public boolean hasPlateVo() { return has(33); }
        public PlateVo getPlateVo() throws InvalidProtocolBufferException { return new PlateVo(bytesAt(33)); }
        public boolean hasBossGroup() { return has(34); }
        public BossGroupVo getBossGroup() throws InvalidProtocolBufferException { return new BossGroupVo(bytesAt(34)); }
        public String getReferer() { return stringAt(35); }
        public int getIsNew() { return intAt(36); }
        public int getIntimacy() { return intAt(37); }
        public boolean hasIntimacyVo() { return has(38); }
        public IntimacyVo getIntimacyVo() throws InvalidProtocolBufferException { return new IntimacyVo(bytesAt(38)); }
    }

    public static final class StliVo extends Msg {
        /**
         * Package-private: nested objects come only from the parent's getters, each handing over
         * the bytes stored under its own field number.
         */
        StliVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getSt() { return intAt(1); }
        public int getSl() { return intAt(2); }
        public int getIsAdmin() { return intAt(3); }
    }

    public static final class VipDataVo extends Msg {
        VipDataVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getV() { return intAt(1); }
        public int getC() { return intAt(2); }
        public int getVl() { return intAt(3); }
    }

    public static final class ACGVo extends Msg {
        ACGVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getVigourLevel() { return intAt(1); }
        public int getTitleId() { return intAt(2); }
    }

    public static final class UsingMountVo extends Msg {
        UsingMountVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        /**
         * Each string here is decoded from its own field number, 1 to 6. Numbers 7 to 9 are read
         * as ints.
         */
        public String getId() { return stringAt(1); }
        public String getN() { return stringAt(2); }
        public String getSwf() { return stringAt(3); }
        public String getBi() { return stringAt(4); }
        public String getSi() { return stringAt(5); }
        public String getP() { return stringAt(6); }
        public int getS() { return intAt(7); }
        public int getV() { return intAt(8); }
        public int getG() { return intAt(9); }
    }

    public static final class UsingMedalVo extends Msg {
        UsingMedalVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public String getMedalList() { return stringAt(1); }
    }

    public static final class HonorMedalVo extends Msg {
        HonorMedalVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public String getHonorList() { return stringAt(1); }
    }

    public static final class UserGuardVo extends Msg {
        UserGuardVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getG() { return intAt(1); }
        public int getI() { return intAt(2); }
    }

    public static final class LittleGuardVo extends Msg {
        LittleGuardVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getL() { return intAt(1); }
        public int getG() { return intAt(2); }
    }

    public static final class WoreUserPlateVo extends Msg {
        WoreUserPlateVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        /**
         * longAt keeps all 64 bits of kid, unlike the int fields of this plate.
         */
        public long getKid() { return longAt(1); }
        public String getPlateName() { return stringAt(2); }
        public int getType() { return intAt(3); }
        public int getL() { return intAt(4); }
        public int getI() { return intAt(5); }
    }

    public static final class BubbleVo extends Msg {
        BubbleVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getId() { return intAt(1); }
        public String getBg() { return stringAt(2); }
    }

    public static final class StarFollowerVo extends Msg {
        StarFollowerVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getL() { return intAt(1); }
    }

    public static final class CeremonyVo extends Msg {
        CeremonyVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getPl() { return intAt(1); }
    }

    public static final class CommonPlateVo extends Msg {
        CommonPlateVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        /**
         * CommonPlateVo and PlateVo read the same numbers 1 and 2, but they are filled from fields
         * 32 and 33 of Extension respectively.
         */
        public int getId() { return intAt(1); }
        public String getShowTitle() { return stringAt(2); }
    }

    public static final class PlateVo extends Msg {
        PlateVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        public int getId() { return intAt(1); }
        public String getShowTitle() { return stringAt(2); }
        /**
         * Field 3 exists only in PlateVo and is read as a string.
         */
        public String getExtendId() { return stringAt(3); }
    }

    public static final class BossGroupVo extends Msg {
        BossGroupVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        /**
         * Read with longAt, so a group id wider than 32 bits is not truncated.
         */
        public long getGid() { return longAt(1); }
        public String getGn() { return stringAt(2); }
        public int getGr() { return intAt(3); }
    }

    public static final class IntimacyVo extends Msg {
        IntimacyVo(ByteString data) throws InvalidProtocolBufferException { super(data); }
        /**
         * Filled from field 38 of Extension. The plain number in field 37 is read separately by
         * Extension.getIntimacy.
         */
        public int getLevel() { return intAt(1); }
        public String getNameplate() { return stringAt(2); }
        public int getType() { return intAt(3); }
    }
}
