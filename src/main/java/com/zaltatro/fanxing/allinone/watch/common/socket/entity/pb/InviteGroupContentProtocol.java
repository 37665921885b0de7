package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class InviteGroupContentProtocol {
   private static final Descriptor internal_static_InviteGroupContent_descriptor;
   private static final FieldAccessorTable internal_static_InviteGroupContent_fieldAccessorTable;
   private static FileDescriptor descriptor;

   public static FileDescriptor getDescriptor() {
      return descriptor;
   }

   // Builds the file descriptor from its serialized form, then the message descriptor and accessor table.
   static {
      String[] descriptorData = new String[]{"\n InviteGroupContentProtocol.proto\u00128com.kugou.fanxing.allinone.watch.common.socket.entity.pb\"÷\u0001\n\u0012InviteGroupContent\u0012\u0010\n\binviteId\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bbossGroupId\u0018\u0002 \u0001(\u0012\u0012\u0015\n\rbossGroupName\u0018\u0003 \u0001(\t\u0012\u0016\n\u000emanagerKugouId\u0018\u0004 \u0001(\u0012\u0012\u0015\n\rmanagerUserId\u0018\u0005 \u0001(\u0012\u0012\u0017\n\u000fmanagerNickname\u0018\u0006 \u0001(\t\u0012\u0018\n\u0010managerRichLevel\u0018\u0007 \u0001(\u0011\u0012\u0013\n\u000bmanagerRole\u0018\b \u0001(\u0011\u0012\u0013\n\u000bmemberCount\u0018\t \u0001(\u0011\u0012\u0017\n\u000farliveRichLevel\u0018\n \u0001(\u0011b\u0006proto3"};
      InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(FileDescriptor root) {
            InviteGroupContentProtocol.descriptor = root;
            return null;
         }
      };
      FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
      internal_static_InviteGroupContent_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_InviteGroupContent_fieldAccessorTable = new FieldAccessorTable(internal_static_InviteGroupContent_descriptor, new String[]{"InviteId", "BossGroupId", "BossGroupName", "ManagerKugouId", "ManagerUserId", "ManagerNickname", "ManagerRichLevel", "ManagerRole", "MemberCount", "ArliveRichLevel"});
   }

   public interface InviteGroupContentOrBuilder extends MessageOrBuilder {
   }

   public static final class InviteGroupContent extends GeneratedMessageV3 implements InviteGroupContentProtocol.InviteGroupContentOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int INVITEID_FIELD_NUMBER = 1;
      private volatile Object inviteId_;
      public static final int BOSSGROUPID_FIELD_NUMBER = 2;
      private long bossGroupId_;
      public static final int BOSSGROUPNAME_FIELD_NUMBER = 3;
      private volatile Object bossGroupName_;
      public static final int MANAGERKUGOUID_FIELD_NUMBER = 4;
      private long managerKugouId_;
      public static final int MANAGERUSERID_FIELD_NUMBER = 5;
      private long managerUserId_;
      public static final int MANAGERNICKNAME_FIELD_NUMBER = 6;
      private volatile Object managerNickname_;
      public static final int MANAGERRICHLEVEL_FIELD_NUMBER = 7;
      private int managerRichLevel_;
      public static final int MANAGERROLE_FIELD_NUMBER = 8;
      private int managerRole_;
      public static final int MEMBERCOUNT_FIELD_NUMBER = 9;
      private int memberCount_;
      public static final int ARLIVERICHLEVEL_FIELD_NUMBER = 10;
      private int arliveRichLevel_;
      private byte memoizedIsInitialized = -1;
      private static final InviteGroupContentProtocol.InviteGroupContent DEFAULT_INSTANCE = new InviteGroupContentProtocol.InviteGroupContent();
      private static final Parser<InviteGroupContentProtocol.InviteGroupContent> PARSER = new AbstractParser<InviteGroupContentProtocol.InviteGroupContent>() {
         public InviteGroupContentProtocol.InviteGroupContent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new InviteGroupContentProtocol.InviteGroupContent(input, extensionRegistry);
         }
      };

      private InviteGroupContent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private InviteGroupContent() {
         this.inviteId_ = "";
         this.bossGroupId_ = 0L;
         this.bossGroupName_ = "";
         this.managerKugouId_ = 0L;
         this.managerUserId_ = 0L;
         this.managerNickname_ = "";
         this.managerRichLevel_ = 0;
         this.managerRole_ = 0;
         this.memberCount_ = 0;
         this.arliveRichLevel_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private InviteGroupContent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         while(!done) {
            try {
               int tag;
               while(!done) {
                  tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.inviteId_ = input.readStringRequireUtf8();
                     break;
                  case 16:
                     this.bossGroupId_ = input.readSInt64();
                     break;
                  case 26:
                     this.bossGroupName_ = input.readStringRequireUtf8();
                     break;
                  case 32:
                     this.managerKugouId_ = input.readSInt64();
                     break;
                  case 40:
                     this.managerUserId_ = input.readSInt64();
                     break;
                  case 50:
                     this.managerNickname_ = input.readStringRequireUtf8();
                     break;
                  case 56:
                     this.managerRichLevel_ = input.readSInt32();
                     break;
                  case 64:
                     this.managerRole_ = input.readSInt32();
                     break;
                  case 72:
                     this.memberCount_ = input.readSInt32();
                     break;
                  case 80:
                     this.arliveRichLevel_ = input.readSInt32();
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
               this.makeExtensionsImmutable();
            }
         }

      }

      public static final Descriptor getDescriptor() {
         return InviteGroupContentProtocol.internal_static_InviteGroupContent_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return InviteGroupContentProtocol.internal_static_InviteGroupContent_fieldAccessorTable.ensureFieldAccessorsInitialized(InviteGroupContentProtocol.InviteGroupContent.class, InviteGroupContentProtocol.InviteGroupContent.Builder.class);
      }

      public String getInviteId() {
         Object ref = this.inviteId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.inviteId_ = s;
            return s;
         }
      }

      public ByteString getInviteIdBytes() {
         Object ref = this.inviteId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.inviteId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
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

      public long getManagerKugouId() {
         return this.managerKugouId_;
      }

      public long getManagerUserId() {
         return this.managerUserId_;
      }

      public String getManagerNickname() {
         Object ref = this.managerNickname_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.managerNickname_ = s;
            return s;
         }
      }

      public ByteString getManagerNicknameBytes() {
         Object ref = this.managerNickname_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.managerNickname_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getManagerRichLevel() {
         return this.managerRichLevel_;
      }

      public int getManagerRole() {
         return this.managerRole_;
      }

      public int getMemberCount() {
         return this.memberCount_;
      }

      public int getArliveRichLevel() {
         return this.arliveRichLevel_;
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
         if (!this.getInviteIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.inviteId_);
         }

         if (this.bossGroupId_ != 0L) {
            output.writeSInt64(2, this.bossGroupId_);
         }

         if (!this.getBossGroupNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.bossGroupName_);
         }

         if (this.managerKugouId_ != 0L) {
            output.writeSInt64(4, this.managerKugouId_);
         }

         if (this.managerUserId_ != 0L) {
            output.writeSInt64(5, this.managerUserId_);
         }

         if (!this.getManagerNicknameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, this.managerNickname_);
         }

         if (this.managerRichLevel_ != 0) {
            output.writeSInt32(7, this.managerRichLevel_);
         }

         if (this.managerRole_ != 0) {
            output.writeSInt32(8, this.managerRole_);
         }

         if (this.memberCount_ != 0) {
            output.writeSInt32(9, this.memberCount_);
         }

         if (this.arliveRichLevel_ != 0) {
            output.writeSInt32(10, this.arliveRichLevel_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getInviteIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(1, this.inviteId_);
            }

            if (this.bossGroupId_ != 0L) {
               size += CodedOutputStream.computeSInt64Size(2, this.bossGroupId_);
            }

            if (!this.getBossGroupNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.bossGroupName_);
            }

            if (this.managerKugouId_ != 0L) {
               size += CodedOutputStream.computeSInt64Size(4, this.managerKugouId_);
            }

            if (this.managerUserId_ != 0L) {
               size += CodedOutputStream.computeSInt64Size(5, this.managerUserId_);
            }

            if (!this.getManagerNicknameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(6, this.managerNickname_);
            }

            if (this.managerRichLevel_ != 0) {
               size += CodedOutputStream.computeSInt32Size(7, this.managerRichLevel_);
            }

            if (this.managerRole_ != 0) {
               size += CodedOutputStream.computeSInt32Size(8, this.managerRole_);
            }

            if (this.memberCount_ != 0) {
               size += CodedOutputStream.computeSInt32Size(9, this.memberCount_);
            }

            if (this.arliveRichLevel_ != 0) {
               size += CodedOutputStream.computeSInt32Size(10, this.arliveRichLevel_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof InviteGroupContentProtocol.InviteGroupContent)) {
            return super.equals(obj);
         } else {
            InviteGroupContentProtocol.InviteGroupContent other = (InviteGroupContentProtocol.InviteGroupContent)obj;
            return this.getInviteId().equals(other.getInviteId()) && this.getBossGroupId() == other.getBossGroupId() && this.getBossGroupName().equals(other.getBossGroupName()) && this.getManagerKugouId() == other.getManagerKugouId() && this.getManagerUserId() == other.getManagerUserId() && this.getManagerNickname().equals(other.getManagerNickname()) && this.getManagerRichLevel() == other.getManagerRichLevel() && this.getManagerRole() == other.getManagerRole() && this.getMemberCount() == other.getMemberCount() && this.getArliveRichLevel() == other.getArliveRichLevel();
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getInviteId().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getBossGroupId());
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getBossGroupName().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getManagerKugouId());
            hash = 37 * hash + 5;
            hash = 53 * hash + Internal.hashLong(this.getManagerUserId());
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getManagerNickname().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getManagerRichLevel();
            hash = 37 * hash + 8;
            hash = 53 * hash + this.getManagerRole();
            hash = 37 * hash + 9;
            hash = 53 * hash + this.getMemberCount();
            hash = 37 * hash + 10;
            hash = 53 * hash + this.getArliveRichLevel();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (InviteGroupContentProtocol.InviteGroupContent)PARSER.parseFrom(data);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (InviteGroupContentProtocol.InviteGroupContent)PARSER.parseFrom(data, extensionRegistry);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (InviteGroupContentProtocol.InviteGroupContent)PARSER.parseFrom(data);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (InviteGroupContentProtocol.InviteGroupContent)PARSER.parseFrom(data, extensionRegistry);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(InputStream input) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseDelimitedFrom(InputStream input) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(CodedInputStream input) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static InviteGroupContentProtocol.InviteGroupContent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (InviteGroupContentProtocol.InviteGroupContent)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public InviteGroupContentProtocol.InviteGroupContent.Builder newBuilderForType() {
         return newBuilder();
      }

      public static InviteGroupContentProtocol.InviteGroupContent.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static InviteGroupContentProtocol.InviteGroupContent.Builder newBuilder(InviteGroupContentProtocol.InviteGroupContent prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public InviteGroupContentProtocol.InviteGroupContent.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new InviteGroupContentProtocol.InviteGroupContent.Builder() : (new InviteGroupContentProtocol.InviteGroupContent.Builder()).mergeFrom(this);
      }

      protected InviteGroupContentProtocol.InviteGroupContent.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         InviteGroupContentProtocol.InviteGroupContent.Builder builder = new InviteGroupContentProtocol.InviteGroupContent.Builder(parent);
         return builder;
      }

      public static InviteGroupContentProtocol.InviteGroupContent getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<InviteGroupContentProtocol.InviteGroupContent> parser() {
         return PARSER;
      }

      public Parser<InviteGroupContentProtocol.InviteGroupContent> getParserForType() {
         return PARSER;
      }

      public InviteGroupContentProtocol.InviteGroupContent getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<InviteGroupContentProtocol.InviteGroupContent.Builder> implements InviteGroupContentProtocol.InviteGroupContentOrBuilder {
         private Object inviteId_;
         private long bossGroupId_;
         private Object bossGroupName_;
         private long managerKugouId_;
         private long managerUserId_;
         private Object managerNickname_;
         private int managerRichLevel_;
         private int managerRole_;
         private int memberCount_;
         private int arliveRichLevel_;

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return InviteGroupContentProtocol.internal_static_InviteGroupContent_fieldAccessorTable.ensureFieldAccessorsInitialized(InviteGroupContentProtocol.InviteGroupContent.class, InviteGroupContentProtocol.InviteGroupContent.Builder.class);
         }

         private Builder() {
            this.inviteId_ = "";
            this.bossGroupName_ = "";
            this.managerNickname_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.inviteId_ = "";
            this.bossGroupName_ = "";
            this.managerNickname_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (InviteGroupContentProtocol.InviteGroupContent.alwaysUseFieldBuilders) {
               ;
            }

         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder clear() {
            super.clear();
            this.inviteId_ = "";
            this.bossGroupId_ = 0L;
            this.bossGroupName_ = "";
            this.managerKugouId_ = 0L;
            this.managerUserId_ = 0L;
            this.managerNickname_ = "";
            this.managerRichLevel_ = 0;
            this.managerRole_ = 0;
            this.memberCount_ = 0;
            this.arliveRichLevel_ = 0;
            return this;
         }

         public Descriptor getDescriptorForType() {
            return InviteGroupContentProtocol.internal_static_InviteGroupContent_descriptor;
         }

         public InviteGroupContentProtocol.InviteGroupContent getDefaultInstanceForType() {
            return InviteGroupContentProtocol.InviteGroupContent.getDefaultInstance();
         }

         public InviteGroupContentProtocol.InviteGroupContent build() {
            InviteGroupContentProtocol.InviteGroupContent result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public InviteGroupContentProtocol.InviteGroupContent buildPartial() {
            InviteGroupContentProtocol.InviteGroupContent result = new InviteGroupContentProtocol.InviteGroupContent(this);
            result.inviteId_ = this.inviteId_;
            result.bossGroupId_ = this.bossGroupId_;
            result.bossGroupName_ = this.bossGroupName_;
            result.managerKugouId_ = this.managerKugouId_;
            result.managerUserId_ = this.managerUserId_;
            result.managerNickname_ = this.managerNickname_;
            result.managerRichLevel_ = this.managerRichLevel_;
            result.managerRole_ = this.managerRole_;
            result.memberCount_ = this.memberCount_;
            result.arliveRichLevel_ = this.arliveRichLevel_;
            this.onBuilt();
            return result;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder clone() {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.clone();
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setField(FieldDescriptor field, Object value) {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.setField(field, value);
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder clearField(FieldDescriptor field) {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.clearField(field);
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder clearOneof(OneofDescriptor oneof) {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.clearOneof(oneof);
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.setRepeatedField(field, index, value);
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder addRepeatedField(FieldDescriptor field, Object value) {
            return (InviteGroupContentProtocol.InviteGroupContent.Builder)super.addRepeatedField(field, value);
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder mergeFrom(Message other) {
            if (other instanceof InviteGroupContentProtocol.InviteGroupContent) {
               return this.mergeFrom((InviteGroupContentProtocol.InviteGroupContent)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder mergeFrom(InviteGroupContentProtocol.InviteGroupContent other) {
            if (other == InviteGroupContentProtocol.InviteGroupContent.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getInviteId().isEmpty()) {
                  this.inviteId_ = other.inviteId_;
                  this.onChanged();
               }

               if (other.getBossGroupId() != 0L) {
                  this.setBossGroupId(other.getBossGroupId());
               }

               if (!other.getBossGroupName().isEmpty()) {
                  this.bossGroupName_ = other.bossGroupName_;
                  this.onChanged();
               }

               if (other.getManagerKugouId() != 0L) {
                  this.setManagerKugouId(other.getManagerKugouId());
               }

               if (other.getManagerUserId() != 0L) {
                  this.setManagerUserId(other.getManagerUserId());
               }

               if (!other.getManagerNickname().isEmpty()) {
                  this.managerNickname_ = other.managerNickname_;
                  this.onChanged();
               }

               if (other.getManagerRichLevel() != 0) {
                  this.setManagerRichLevel(other.getManagerRichLevel());
               }

               if (other.getManagerRole() != 0) {
                  this.setManagerRole(other.getManagerRole());
               }

               if (other.getMemberCount() != 0) {
                  this.setMemberCount(other.getMemberCount());
               }

               if (other.getArliveRichLevel() != 0) {
                  this.setArliveRichLevel(other.getArliveRichLevel());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            InviteGroupContentProtocol.InviteGroupContent parsedMessage = null;

            try {
               parsedMessage = (InviteGroupContentProtocol.InviteGroupContent)InviteGroupContentProtocol.InviteGroupContent.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (InviteGroupContentProtocol.InviteGroupContent)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setBossGroupId(long value) {
            this.bossGroupId_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setManagerKugouId(long value) {
            this.managerKugouId_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setManagerUserId(long value) {
            this.managerUserId_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setManagerRichLevel(int value) {
            this.managerRichLevel_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setManagerRole(int value) {
            this.managerRole_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setMemberCount(int value) {
            this.memberCount_ = value;
            this.onChanged();
            return this;
         }

         public InviteGroupContentProtocol.InviteGroupContent.Builder setArliveRichLevel(int value) {
            this.arliveRichLevel_ = value;
            this.onChanged();
            return this;
         }

         public final InviteGroupContentProtocol.InviteGroupContent.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final InviteGroupContentProtocol.InviteGroupContent.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}
