package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class CallRedPacketProtocol {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    // Builds the file descriptor from the serialized CallRedPacketProtocol.proto
    static {
        String[] descriptorData = {"\n\u001bCallRedPacketProtocol.proto\u00128com.kugou.fanxing.allinone.watch.common.socket.entity.pb\"\u008c\u0004\n\rCallRedPacket\u0012\u0013\n\u000bredPacketId\u0018\u0001 \u0001(\u0011\u0012\u000e\n\u0006callId\u0018\u0002 \u0001(\u0011\u0012\u0013\n\u000bbossGroupId\u0018\u0003 \u0001(\u0012\u0012\u0015\n\rbossGroupName\u0018\u0004 \u0001(\t\u0012\u0015\n\rmasterKugouId\u0018\u0005 \u0001(\u0012\u0012\u0014\n\fmasterUserId\u0018\u0006 \u0001(\u0012\u0012\u0016\n\u000emasterNickname\u0018\u0007 \u0001(\t\u0012\u0012\n\nmasterLogo\u0018\b \u0001(\t\u0012\u000e\n\u0006roomId\u0018\t \u0001(\u0011\u0012\u0013\n\u000bstarKugouId\u0018\n \u0001(\u0012\u0012\u0014\n\fstarNickname\u0018\u000b \u0001(\t\u0012\u0010\n\bstarLogo\u0018\f \u0001(\t\u0012\f\n\u0004coin\u0018\r \u0001(\u0011\u0012\u0014\n\fredPacketNum\u0018\u000e \u0001(\u0011\u0012\u0013\n\u000bcurrentT",
                "ime\u0018\u000f \u0001(\u0012\u0012\u000f\n\u0007endTime\u0018\u0010 \u0001(\u0012\u0012\u0010\n\bleftTime\u0018\u0011 \u0001(\u0012\u0012\u0012\n\npostscript\u0018\u0012 \u0001(\t\u0012\u0014\n\fmysticStatus\u0018\u0013 \u0001(\u0011\u0012\u0015\n\rsenderKugouId\u0018\u0014 \u0001(\u0012\u0012\u0014\n\fsenderUserId\u0018\u0015 \u0001(\u0012\u0012\u0016\n\u000esenderNickname\u0018\u0016 \u0001(\t\u0012\u0012\n\nsenderLogo\u0018\u0017 \u0001(\t\u0012\u0012\n\nsenderRole\u0018\u0018 \u0001(\u0011\u0012\u0011\n\tgroupLogo\u0018\u0019 \u0001(\tb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                CallRedPacketProtocol.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        descriptor = getFileDescriptor().getMessageTypes().get(0);
        String[] fieldNames = {"RedPacketId", "CallId", "BossGroupId", "BossGroupName", "MasterKugouId", "MasterUserId",
                "MasterNickname", "MasterLogo", "RoomId", "StarKugouId", "StarNickname", "StarLogo", "Coin",
                "RedPacketNum", "CurrentTime", "EndTime", "LeftTime", "Postscript", "MysticStatus", "SenderKugouId",
                "SenderUserId", "SenderNickname", "SenderLogo", "SenderRole", "GroupLogo"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, fieldNames);
    }

    public interface CallRedPacketOrBuilder extends MessageOrBuilder {
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public static final class CallRedPacket extends GeneratedMessageV3 implements CallRedPacketProtocol.CallRedPacketOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int REDPACKETID_FIELD_NUMBER = 1;
        private int redPacketId_;
        public static final int CALLID_FIELD_NUMBER = 2;
        private int callId_;
        public static final int BOSSGROUPID_FIELD_NUMBER = 3;
        private long bossGroupId_;
        public static final int BOSSGROUPNAME_FIELD_NUMBER = 4;
        private volatile Object bossGroupName_;
        public static final int MASTERKUGOUID_FIELD_NUMBER = 5;
        private long masterKugouId_;
        public static final int MASTERUSERID_FIELD_NUMBER = 6;
        private long masterUserId_;
        public static final int MASTERNICKNAME_FIELD_NUMBER = 7;
        private volatile Object masterNickname_;
        public static final int MASTERLOGO_FIELD_NUMBER = 8;
        private volatile Object masterLogo_;
        public static final int ROOMID_FIELD_NUMBER = 9;
        private int roomId_;
        public static final int STARKUGOUID_FIELD_NUMBER = 10;
        private long starKugouId_;
        public static final int STARNICKNAME_FIELD_NUMBER = 11;
        private volatile Object starNickname_;
        public static final int STARLOGO_FIELD_NUMBER = 12;
        private volatile Object starLogo_;
        public static final int COIN_FIELD_NUMBER = 13;
        private int coin_;
        public static final int REDPACKETNUM_FIELD_NUMBER = 14;
        private int redPacketNum_;
        public static final int CURRENTTIME_FIELD_NUMBER = 15;
        private long currentTime_;
        public static final int ENDTIME_FIELD_NUMBER = 16;
        private long endTime_;
        public static final int LEFTTIME_FIELD_NUMBER = 17;
        private long leftTime_;
        public static final int POSTSCRIPT_FIELD_NUMBER = 18;
        private volatile Object postscript_;
        public static final int MYSTICSTATUS_FIELD_NUMBER = 19;
        private int mysticStatus_;
        public static final int SENDERKUGOUID_FIELD_NUMBER = 20;
        private long senderKugouId_;
        public static final int SENDERUSERID_FIELD_NUMBER = 21;
        private long senderUserId_;
        public static final int SENDERNICKNAME_FIELD_NUMBER = 22;
        private volatile Object senderNickname_;
        public static final int SENDERLOGO_FIELD_NUMBER = 23;
        private volatile Object senderLogo_;
        public static final int SENDERROLE_FIELD_NUMBER = 24;
        private int senderRole_;
        public static final int GROUPLOGO_FIELD_NUMBER = 25;
        private volatile Object groupLogo_;
        private byte memoizedIsInitialized = -1;
        private static final CallRedPacketProtocol.CallRedPacket DEFAULT_INSTANCE = new CallRedPacketProtocol.CallRedPacket();
        private static final Parser<CallRedPacketProtocol.CallRedPacket> PARSER = new AbstractParser<com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.CallRedPacketProtocol.CallRedPacket>() {
            public CallRedPacketProtocol.CallRedPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CallRedPacketProtocol.CallRedPacket(input, extensionRegistry);
            }
        };

        private CallRedPacket(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private CallRedPacket() {
            this.redPacketId_ = 0;
            this.callId_ = 0;
            this.bossGroupId_ = 0L;
            this.bossGroupName_ = "";
            this.masterKugouId_ = 0L;
            this.masterUserId_ = 0L;
            this.masterNickname_ = "";
            this.masterLogo_ = "";
            this.roomId_ = 0;
            this.starKugouId_ = 0L;
            this.starNickname_ = "";
            this.starLogo_ = "";
            this.coin_ = 0;
            this.redPacketNum_ = 0;
            this.currentTime_ = 0L;
            this.endTime_ = 0L;
            this.leftTime_ = 0L;
            this.postscript_ = "";
            this.mysticStatus_ = 0;
            this.senderKugouId_ = 0L;
            this.senderUserId_ = 0L;
            this.senderNickname_ = "";
            this.senderLogo_ = "";
            this.senderRole_ = 0;
            this.groupLogo_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private CallRedPacket(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.redPacketId_ = input.readSInt32();
                                break;
                            case 16:
                                this.callId_ = input.readSInt32();
                                break;
                            case 24:
                                this.bossGroupId_ = input.readSInt64();
                                break;
                            case 34:
                                this.bossGroupName_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                this.masterKugouId_ = input.readSInt64();
                                break;
                            case 48:
                                this.masterUserId_ = input.readSInt64();
                                break;
                            case 58:
                                this.masterNickname_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.masterLogo_ = input.readStringRequireUtf8();
                                break;
                            case 72:
                                this.roomId_ = input.readSInt32();
                                break;
                            case 80:
                                this.starKugouId_ = input.readSInt64();
                                break;
                            case 90:
                                this.starNickname_ = input.readStringRequireUtf8();
                                break;
                            case 98:
                                this.starLogo_ = input.readStringRequireUtf8();
                                break;
                            case 104:
                                this.coin_ = input.readSInt32();
                                break;
                            case 112:
                                this.redPacketNum_ = input.readSInt32();
                                break;
                            case 120:
                                this.currentTime_ = input.readSInt64();
                                break;
                            case 128:
                                this.endTime_ = input.readSInt64();
                                break;
                            case 136:
                                this.leftTime_ = input.readSInt64();
                                break;
                            case 146:
                                this.postscript_ = input.readStringRequireUtf8();
                                break;
                            case 152:
                                this.mysticStatus_ = input.readSInt32();
                                break;
                            case 160:
                                this.senderKugouId_ = input.readSInt64();
                                break;
                            case 168:
                                this.senderUserId_ = input.readSInt64();
                                break;
                            case 178:
                                this.senderNickname_ = input.readStringRequireUtf8();
                                break;
                            case 186:
                                this.senderLogo_ = input.readStringRequireUtf8();
                                break;
                            case 192:
                                this.senderRole_ = input.readSInt32();
                                break;
                            case 202:
                                this.groupLogo_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException ipbe) {
                        throw ipbe.setUnfinishedMessage(this);
                    } catch (IOException ioe) {
                        throw (new InvalidProtocolBufferException(ioe)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return fieldAccessorTable.ensureFieldAccessorsInitialized(CallRedPacketProtocol.CallRedPacket.class, CallRedPacketProtocol.CallRedPacket.Builder.class);
        }

        public int getRedPacketId() {
            return this.redPacketId_;
        }

        public int getCallId() {
            return this.callId_;
        }

        public long getBossGroupId() {
            return this.bossGroupId_;
        }

        public String getBossGroupName() {
            Object ref = this.bossGroupName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.bossGroupName_ = s;
                return s;
            }
        }

        public ByteString getBossGroupNameBytes() {
            Object ref = this.bossGroupName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.bossGroupName_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getMasterKugouId() {
            return this.masterKugouId_;
        }

        public long getMasterUserId() {
            return this.masterUserId_;
        }

        public String getMasterNickname() {
            Object ref = this.masterNickname_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.masterNickname_ = s;
                return s;
            }
        }

        public ByteString getMasterNicknameBytes() {
            Object ref = this.masterNickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.masterNickname_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getMasterLogo() {
            Object ref = this.masterLogo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.masterLogo_ = s;
                return s;
            }
        }

        public ByteString getMasterLogoBytes() {
            Object ref = this.masterLogo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.masterLogo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getRoomId() {
            return this.roomId_;
        }

        public long getStarKugouId() {
            return this.starKugouId_;
        }

        public String getStarNickname() {
            Object ref = this.starNickname_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.starNickname_ = s;
                return s;
            }
        }

        public ByteString getStarNicknameBytes() {
            Object ref = this.starNickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.starNickname_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getStarLogo() {
            Object ref = this.starLogo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.starLogo_ = s;
                return s;
            }
        }

        public ByteString getStarLogoBytes() {
            Object ref = this.starLogo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.starLogo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getCoin() {
            return this.coin_;
        }

        public int getRedPacketNum() {
            return this.redPacketNum_;
        }

        public long getCurrentTime() {
            return this.currentTime_;
        }

        public long getEndTime() {
            return this.endTime_;
        }

        public long getLeftTime() {
            return this.leftTime_;
        }

        public String getPostscript() {
            Object ref = this.postscript_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.postscript_ = s;
                return s;
            }
        }

        public ByteString getPostscriptBytes() {
            Object ref = this.postscript_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.postscript_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getMysticStatus() {
            return this.mysticStatus_;
        }

        public long getSenderKugouId() {
            return this.senderKugouId_;
        }

        public long getSenderUserId() {
            return this.senderUserId_;
        }

        public String getSenderNickname() {
            Object ref = this.senderNickname_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.senderNickname_ = s;
                return s;
            }
        }

        public ByteString getSenderNicknameBytes() {
            Object ref = this.senderNickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.senderNickname_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getSenderLogo() {
            Object ref = this.senderLogo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.senderLogo_ = s;
                return s;
            }
        }

        public ByteString getSenderLogoBytes() {
            Object ref = this.senderLogo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.senderLogo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getSenderRole() {
            return this.senderRole_;
        }

        public String getGroupLogo() {
            Object ref = this.groupLogo_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.groupLogo_ = s;
                return s;
            }
        }

        public ByteString getGroupLogoBytes() {
            Object ref = this.groupLogo_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.groupLogo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.redPacketId_ != 0) {
                output.writeSInt32(1, this.redPacketId_);
            }

            if (this.callId_ != 0) {
                output.writeSInt32(2, this.callId_);
            }

            if (this.bossGroupId_ != 0L) {
                output.writeSInt64(3, this.bossGroupId_);
            }

            if (!this.getBossGroupNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.bossGroupName_);
            }

            if (this.masterKugouId_ != 0L) {
                output.writeSInt64(5, this.masterKugouId_);
            }

            if (this.masterUserId_ != 0L) {
                output.writeSInt64(6, this.masterUserId_);
            }

            if (!this.getMasterNicknameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.masterNickname_);
            }

            if (!this.getMasterLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.masterLogo_);
            }

            if (this.roomId_ != 0) {
                output.writeSInt32(9, this.roomId_);
            }

            if (this.starKugouId_ != 0L) {
                output.writeSInt64(10, this.starKugouId_);
            }

            if (!this.getStarNicknameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, this.starNickname_);
            }

            if (!this.getStarLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, this.starLogo_);
            }

            if (this.coin_ != 0) {
                output.writeSInt32(13, this.coin_);
            }

            if (this.redPacketNum_ != 0) {
                output.writeSInt32(14, this.redPacketNum_);
            }

            if (this.currentTime_ != 0L) {
                output.writeSInt64(15, this.currentTime_);
            }

            if (this.endTime_ != 0L) {
                output.writeSInt64(16, this.endTime_);
            }

            if (this.leftTime_ != 0L) {
                output.writeSInt64(17, this.leftTime_);
            }

            if (!this.getPostscriptBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, this.postscript_);
            }

            if (this.mysticStatus_ != 0) {
                output.writeSInt32(19, this.mysticStatus_);
            }

            if (this.senderKugouId_ != 0L) {
                output.writeSInt64(20, this.senderKugouId_);
            }

            if (this.senderUserId_ != 0L) {
                output.writeSInt64(21, this.senderUserId_);
            }

            if (!this.getSenderNicknameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 22, this.senderNickname_);
            }

            if (!this.getSenderLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 23, this.senderLogo_);
            }

            if (this.senderRole_ != 0) {
                output.writeSInt32(24, this.senderRole_);
            }

            if (!this.getGroupLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 25, this.groupLogo_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.redPacketId_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(1, this.redPacketId_);
                }

                if (this.callId_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(2, this.callId_);
                }

                if (this.bossGroupId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(3, this.bossGroupId_);
                }

                if (!this.getBossGroupNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.bossGroupName_);
                }

                if (this.masterKugouId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(5, this.masterKugouId_);
                }

                if (this.masterUserId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(6, this.masterUserId_);
                }

                if (!this.getMasterNicknameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(7, this.masterNickname_);
                }

                if (!this.getMasterLogoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(8, this.masterLogo_);
                }

                if (this.roomId_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(9, this.roomId_);
                }

                if (this.starKugouId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(10, this.starKugouId_);
                }

                if (!this.getStarNicknameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(11, this.starNickname_);
                }

                if (!this.getStarLogoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(12, this.starLogo_);
                }

                if (this.coin_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(13, this.coin_);
                }

                if (this.redPacketNum_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(14, this.redPacketNum_);
                }

                if (this.currentTime_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(15, this.currentTime_);
                }

                if (this.endTime_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(16, this.endTime_);
                }

                if (this.leftTime_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(17, this.leftTime_);
                }

                if (!this.getPostscriptBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(18, this.postscript_);
                }

                if (this.mysticStatus_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(19, this.mysticStatus_);
                }

                if (this.senderKugouId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(20, this.senderKugouId_);
                }

                if (this.senderUserId_ != 0L) {
                    size += CodedOutputStream.computeSInt64Size(21, this.senderUserId_);
                }

                if (!this.getSenderNicknameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(22, this.senderNickname_);
                }

                if (!this.getSenderLogoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(23, this.senderLogo_);
                }

                if (this.senderRole_ != 0) {
                    size += CodedOutputStream.computeSInt32Size(24, this.senderRole_);
                }

                if (!this.getGroupLogoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(25, this.groupLogo_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof CallRedPacketProtocol.CallRedPacket)) {
                return super.equals(obj);
            } else {
                boolean result = true;
                CallRedPacketProtocol.CallRedPacket other = (CallRedPacketProtocol.CallRedPacket)obj;
                result = result && this.getRedPacketId() == other.getRedPacketId();
                result = result && this.getCallId() == other.getCallId();
                result = result && this.getBossGroupId() == other.getBossGroupId();
                result = result && this.getBossGroupName().equals(other.getBossGroupName());
                result = result && this.getMasterKugouId() == other.getMasterKugouId();
                result = result && this.getMasterUserId() == other.getMasterUserId();
                result = result && this.getMasterNickname().equals(other.getMasterNickname());
                result = result && this.getMasterLogo().equals(other.getMasterLogo());
                result = result && this.getRoomId() == other.getRoomId();
                result = result && this.getStarKugouId() == other.getStarKugouId();
                result = result && this.getStarNickname().equals(other.getStarNickname());
                result = result && this.getStarLogo().equals(other.getStarLogo());
                result = result && this.getCoin() == other.getCoin();
                result = result && this.getRedPacketNum() == other.getRedPacketNum();
                result = result && this.getCurrentTime() == other.getCurrentTime();
                result = result && this.getEndTime() == other.getEndTime();
                result = result && this.getLeftTime() == other.getLeftTime();
                result = result && this.getPostscript().equals(other.getPostscript());
                result = result && this.getMysticStatus() == other.getMysticStatus();
                result = result && this.getSenderKugouId() == other.getSenderKugouId();
                result = result && this.getSenderUserId() == other.getSenderUserId();
                result = result && this.getSenderNickname().equals(other.getSenderNickname());
                result = result && this.getSenderLogo().equals(other.getSenderLogo());
                result = result && this.getSenderRole() == other.getSenderRole();
                result = result && this.getGroupLogo().equals(other.getGroupLogo());
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = 53 * (37 * hash + 1) + this.getRedPacketId();
                hash = 53 * (37 * hash + 2) + this.getCallId();
                hash = 53 * (37 * hash + 3) + Internal.hashLong(this.getBossGroupId());
                hash = 53 * (37 * hash + 4) + this.getBossGroupName().hashCode();
                hash = 53 * (37 * hash + 5) + Internal.hashLong(this.getMasterKugouId());
                hash = 53 * (37 * hash + 6) + Internal.hashLong(this.getMasterUserId());
                hash = 53 * (37 * hash + 7) + this.getMasterNickname().hashCode();
                hash = 53 * (37 * hash + 8) + this.getMasterLogo().hashCode();
                hash = 53 * (37 * hash + 9) + this.getRoomId();
                hash = 53 * (37 * hash + 10) + Internal.hashLong(this.getStarKugouId());
                hash = 53 * (37 * hash + 11) + this.getStarNickname().hashCode();
                hash = 53 * (37 * hash + 12) + this.getStarLogo().hashCode();
                hash = 53 * (37 * hash + 13) + this.getCoin();
                hash = 53 * (37 * hash + 14) + this.getRedPacketNum();
                hash = 53 * (37 * hash + 15) + Internal.hashLong(this.getCurrentTime());
                hash = 53 * (37 * hash + 16) + Internal.hashLong(this.getEndTime());
                hash = 53 * (37 * hash + 17) + Internal.hashLong(this.getLeftTime());
                hash = 53 * (37 * hash + 18) + this.getPostscript().hashCode();
                hash = 53 * (37 * hash + 19) + this.getMysticStatus();
                hash = 53 * (37 * hash + 20) + Internal.hashLong(this.getSenderKugouId());
                hash = 53 * (37 * hash + 21) + Internal.hashLong(this.getSenderUserId());
                hash = 53 * (37 * hash + 22) + this.getSenderNickname().hashCode();
                hash = 53 * (37 * hash + 23) + this.getSenderLogo().hashCode();
                hash = 53 * (37 * hash + 24) + this.getSenderRole();
                hash = 53 * (37 * hash + 25) + this.getGroupLogo().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (CallRedPacketProtocol.CallRedPacket)PARSER.parseFrom(data);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (CallRedPacketProtocol.CallRedPacket)PARSER.parseFrom(data, extensionRegistry);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (CallRedPacketProtocol.CallRedPacket)PARSER.parseFrom(data);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (CallRedPacketProtocol.CallRedPacket)PARSER.parseFrom(data, extensionRegistry);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(InputStream input) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static CallRedPacketProtocol.CallRedPacket parseDelimitedFrom(InputStream input) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static CallRedPacketProtocol.CallRedPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(CodedInputStream input) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CallRedPacketProtocol.CallRedPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CallRedPacketProtocol.CallRedPacket)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public CallRedPacketProtocol.CallRedPacket.Builder newBuilderForType() {
            return newBuilder();
        }

        public static CallRedPacketProtocol.CallRedPacket.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CallRedPacketProtocol.CallRedPacket.Builder newBuilder(CallRedPacketProtocol.CallRedPacket prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergePacket(prototype);
        }

        public CallRedPacketProtocol.CallRedPacket.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new CallRedPacketProtocol.CallRedPacket.Builder() : (new CallRedPacketProtocol.CallRedPacket.Builder()).mergePacket(this);
        }

        protected CallRedPacketProtocol.CallRedPacket.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            CallRedPacketProtocol.CallRedPacket.Builder builder = new CallRedPacketProtocol.CallRedPacket.Builder(parent);
            return builder;
        }

        public static CallRedPacketProtocol.CallRedPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CallRedPacketProtocol.CallRedPacket> parser() {
            return PARSER;
        }

        public Parser<CallRedPacketProtocol.CallRedPacket> getParserForType() {
            return PARSER;
        }

        public com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.CallRedPacketProtocol.CallRedPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<CallRedPacketProtocol.CallRedPacket.Builder> implements CallRedPacketProtocol.CallRedPacketOrBuilder {
            private int redPacketId;
            private int callId;
            private long bossGroupId;
            private Object bossGroupName;
            private long masterKugouId;
            private long masterUserId;
            private Object masterNickname;
            private Object masterLogo;
            private int roomId;
            private long starKugouId;
            private Object starNickname;
            private Object starLogo;
            private int coin;
            private int redPacketNum;
            private long currentTime;
            private long endTime;
            private long leftTime;
            private Object postscript;
            private int mysticStatus;
            private long senderKugouId;
            private long senderUserId;
            private Object senderNickname;
            private Object senderLogo;
            private int senderRole;
            private Object groupLogo;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return fieldAccessorTable.ensureFieldAccessorsInitialized(CallRedPacketProtocol.CallRedPacket.class, CallRedPacketProtocol.CallRedPacket.Builder.class);
            }

            private Builder() {
                this.bossGroupName = "";
                this.masterNickname = "";
                this.masterLogo = "";
                this.starNickname = "";
                this.starLogo = "";
                this.postscript = "";
                this.senderNickname = "";
                this.senderLogo = "";
                this.groupLogo = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.bossGroupName = "";
                this.masterNickname = "";
                this.masterLogo = "";
                this.starNickname = "";
                this.starLogo = "";
                this.postscript = "";
                this.senderNickname = "";
                this.senderLogo = "";
                this.groupLogo = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (CallRedPacket.alwaysUseFieldBuilders) {
                }

            }

            public CallRedPacketProtocol.CallRedPacket.Builder clear() {
                super.clear();
                this.redPacketId = 0;
                this.callId = 0;
                this.bossGroupId = 0L;
                this.bossGroupName = "";
                this.masterKugouId = 0L;
                this.masterUserId = 0L;
                this.masterNickname = "";
                this.masterLogo = "";
                this.roomId = 0;
                this.starKugouId = 0L;
                this.starNickname = "";
                this.starLogo = "";
                this.coin = 0;
                this.redPacketNum = 0;
                this.currentTime = 0L;
                this.endTime = 0L;
                this.leftTime = 0L;
                this.postscript = "";
                this.mysticStatus = 0;
                this.senderKugouId = 0L;
                this.senderUserId = 0L;
                this.senderNickname = "";
                this.senderLogo = "";
                this.senderRole = 0;
                this.groupLogo = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return descriptor;
            }

            public com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.CallRedPacketProtocol.CallRedPacket getDefaultInstanceForType() {
                return CallRedPacketProtocol.CallRedPacket.getDefaultInstance();
            }

            public CallRedPacketProtocol.CallRedPacket build() {
                CallRedPacketProtocol.CallRedPacket result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public CallRedPacketProtocol.CallRedPacket buildPartial() {
                CallRedPacketProtocol.CallRedPacket result = new CallRedPacketProtocol.CallRedPacket(this);
                result.redPacketId_ = this.redPacketId;
                result.callId_ = this.callId;
                result.bossGroupId_ = this.bossGroupId;
                result.bossGroupName_ = this.bossGroupName;
                result.masterKugouId_ = this.masterKugouId;
                result.masterUserId_ = this.masterUserId;
                result.masterNickname_ = this.masterNickname;
                result.masterLogo_ = this.masterLogo;
                result.roomId_ = this.roomId;
                result.starKugouId_ = this.starKugouId;
                result.starNickname_ = this.starNickname;
                result.starLogo_ = this.starLogo;
                result.coin_ = this.coin;
                result.redPacketNum_ = this.redPacketNum;
                result.currentTime_ = this.currentTime;
                result.endTime_ = this.endTime;
                result.leftTime_ = this.leftTime;
                result.postscript_ = this.postscript;
                result.mysticStatus_ = this.mysticStatus;
                result.senderKugouId_ = this.senderKugouId;
                result.senderUserId_ = this.senderUserId;
                result.senderNickname_ = this.senderNickname;
                result.senderLogo_ = this.senderLogo;
                result.senderRole_ = this.senderRole;
                result.groupLogo_ = this.groupLogo;
                this.onBuilt();
                return result;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder clone() {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.clone();
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.setField(field, value);
            }

            public CallRedPacketProtocol.CallRedPacket.Builder clearField(Descriptors.FieldDescriptor field) {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.clearField(field);
            }

            public CallRedPacketProtocol.CallRedPacket.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.clearOneof(oneof);
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.setRepeatedField(field, index, value);
            }

            public CallRedPacketProtocol.CallRedPacket.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (CallRedPacketProtocol.CallRedPacket.Builder)super.addRepeatedField(field, value);
            }

            public CallRedPacketProtocol.CallRedPacket.Builder mergeFrom(Message other) {
                if (other instanceof CallRedPacketProtocol.CallRedPacket) {
                    return this.mergePacket(((CallRedPacket)other));
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public CallRedPacketProtocol.CallRedPacket.Builder mergePacket(CallRedPacketProtocol.CallRedPacket other) {
                if (other == CallRedPacketProtocol.CallRedPacket.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getRedPacketId() != 0) {
                        this.setRedPacketId(other.getRedPacketId());
                    }

                    if (other.getCallId() != 0) {
                        this.setCallId(other.getCallId());
                    }

                    if (other.getBossGroupId() != 0L) {
                        this.setBossGroupId(other.getBossGroupId());
                    }

                    if (!other.getBossGroupName().isEmpty()) {
                        this.bossGroupName = other.bossGroupName_;
                        this.onChanged();
                    }

                    if (other.getMasterKugouId() != 0L) {
                        this.setMasterKugouId(other.getMasterKugouId());
                    }

                    if (other.getMasterUserId() != 0L) {
                        this.setMasterUserId(other.getMasterUserId());
                    }

                    if (!other.getMasterNickname().isEmpty()) {
                        this.masterNickname = other.masterNickname_;
                        this.onChanged();
                    }

                    if (!other.getMasterLogo().isEmpty()) {
                        this.masterLogo = other.masterLogo_;
                        this.onChanged();
                    }

                    if (other.getRoomId() != 0) {
                        this.setRoomId(other.getRoomId());
                    }

                    if (other.getStarKugouId() != 0L) {
                        this.setStarKugouId(other.getStarKugouId());
                    }

                    if (!other.getStarNickname().isEmpty()) {
                        this.starNickname = other.starNickname_;
                        this.onChanged();
                    }

                    if (!other.getStarLogo().isEmpty()) {
                        this.starLogo = other.starLogo_;
                        this.onChanged();
                    }

                    if (other.getCoin() != 0) {
                        this.setCoin(other.getCoin());
                    }

                    if (other.getRedPacketNum() != 0) {
                        this.setRedPacketNum(other.getRedPacketNum());
                    }

                    if (other.getCurrentTime() != 0L) {
                        this.setCurrentTime(other.getCurrentTime());
                    }

                    if (other.getEndTime() != 0L) {
                        this.setEndTime(other.getEndTime());
                    }

                    if (other.getLeftTime() != 0L) {
                        this.setLeftTime(other.getLeftTime());
                    }

                    if (!other.getPostscript().isEmpty()) {
                        this.postscript = other.postscript_;
                        this.onChanged();
                    }

                    if (other.getMysticStatus() != 0) {
                        this.setMysticStatus(other.getMysticStatus());
                    }

                    if (other.getSenderKugouId() != 0L) {
                        this.setSenderKugouId(other.getSenderKugouId());
                    }

                    if (other.getSenderUserId() != 0L) {
                        this.setSenderUserId(other.getSenderUserId());
                    }

                    if (!other.getSenderNickname().isEmpty()) {
                        this.senderNickname = other.senderNickname_;
                        this.onChanged();
                    }

                    if (!other.getSenderLogo().isEmpty()) {
                        this.senderLogo = other.senderLogo_;
                        this.onChanged();
                    }

                    if (other.getSenderRole() != 0) {
                        this.setSenderRole(other.getSenderRole());
                    }

                    if (!other.getGroupLogo().isEmpty()) {
                        this.groupLogo = other.groupLogo_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                CallRedPacketProtocol.CallRedPacket parsedMessage = null;

                try {
                    parsedMessage = (CallRedPacket)CallRedPacketProtocol.CallRedPacket.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (CallRedPacket)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergePacket(parsedMessage);
                    }

                }

                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setRedPacketId(int value) {
                this.redPacketId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setCallId(int value) {
                this.callId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setBossGroupId(long value) {
                this.bossGroupId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setMasterKugouId(long value) {
                this.masterKugouId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setMasterUserId(long value) {
                this.masterUserId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setRoomId(int value) {
                this.roomId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setStarKugouId(long value) {
                this.starKugouId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setCoin(int value) {
                this.coin = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setRedPacketNum(int value) {
                this.redPacketNum = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setCurrentTime(long value) {
                this.currentTime = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setEndTime(long value) {
                this.endTime = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setLeftTime(long value) {
                this.leftTime = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setMysticStatus(int value) {
                this.mysticStatus = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setSenderKugouId(long value) {
                this.senderKugouId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setSenderUserId(long value) {
                this.senderUserId = value;
                this.onChanged();
                return this;
            }

            public CallRedPacketProtocol.CallRedPacket.Builder setSenderRole(int value) {
                this.senderRole = value;
                this.onChanged();
                return this;
            }

            public final CallRedPacketProtocol.CallRedPacket.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final CallRedPacketProtocol.CallRedPacket.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
