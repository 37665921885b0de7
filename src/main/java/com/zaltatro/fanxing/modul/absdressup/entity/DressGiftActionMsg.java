package com.zaltatro.fanxing.modul.absdressup.entity;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DressGiftActionMsg {

   private static Descriptors.FileDescriptor fileDescriptor;
   private static final Descriptors.Descriptor contentDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable contentFieldAccessorTable;
   private static final Descriptors.Descriptor extEntryDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable extEntryFieldAccessorTable;
   private static final Descriptors.Descriptor dressInfoDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable dressInfoFieldAccessorTable;
   private static final Descriptors.Descriptor clothesDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable clothesFieldAccessorTable;
   private static final Descriptors.Descriptor faPBAvatarDataDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fapbAvatarDataFieldAccessorTable;
   private static final Descriptors.Descriptor fapbAvatarExtEntryDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fapbAvatarExtEntryFieldAccessorTable;
   private static final Descriptors.Descriptor fapbBoneTransformDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fapbBoneTransformFieldAccessorTable;

   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   static {
      // Serialized definition of fx1.proto, split into parts
      String[] descriptorData = new String[]{"\n\tfx1.proto\u0012\u0015kugou.fanxing.revenue\"\u00ef\u0006\n\u0007Content\u0012\u0015\n\rsenderKugouId\u0018\u0001 \u0001(\t\u0012\u0017\n\u000freceiverKugouId\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006giftId\u0018\u0003 \u0001(\t\u0012\u0011\n\tconsumeId\u0018\u0004 \u0001(\t\u0012\u0012\n\nactionType\u0018\u0005 \u0001(\t\u0012=\n\u000bsenderDress\u0018\u0006 \u0001(\u000b2(.kugou.fanxing.revenue.Content.DressInfo\u0012?\n\rreceiverDress\u0018\u0007 \u0001(\u000b2(.kugou.fanxing.revenue.Content.DressInfo\u00124\n\u0003ext\u0018\b \u0003(\u000b2'.kugou.fanxing.revenue.Content.ExtEntry\u001a*\n\bExtEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\f:\u00028\u0001\u001a\u008e\u0001\n\tDressInfo\u00127\n\u0007clothes", "\u0018\u0001 \u0003(\u000b2&.kugou.fanxing.revenue.Content.Clothes\u0012;\n\u0004face\u0018\u0002 \u0001(\u000b2-.kugou.fanxing.revenue.Content.FAPBAvatarData\u0012\u000b\n\u0003sex\u0018\u0003 \u0001(\u0005\u001aC\n\u0007Clothes\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007subType\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005color\u0018\u0004 \u0001(\t\u001a\u00ec\u0001\n\u000eFAPBAvatarData\u0012\f\n\u0004sign\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nblendshape\u0018\u0002 \u0003(\u0002\u0012G\n\rboneTransform\u0018\u0003 \u0003(\u000b20.kugou.fanxing.revenue.Content.FAPBBoneTransform\u0012C\n\u0003ext\u0018\u0004 \u0003(\u000b26.kugou.fanxing.revenue.Content.FAPBAvatarData.ExtEntry\u001a*\n\bExtEntry\u0012\u000b\n\u0003", "key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\f:\u00028\u0001\u001aV\n\u0011FAPBBoneTransform\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0010\n\bposition\u0018\u0002 \u0003(\u0002\u0012\u0012\n\neulerAngle\u0018\u0003 \u0003(\u0002\u0012\r\n\u0005scale\u0018\u0004 \u0003(\u0002B?\n)com.kugou.fanxing.modul.absdressup.entityB\u0012DressGiftActionMsgb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      contentDescriptor = (Descriptors.Descriptor)getFileDescriptor().getMessageTypes().get(0);
      String[] contentFieldNames = new String[]{"SenderKugouId", "ReceiverKugouId", "GiftId", "ConsumeId", "ActionType", "SenderDress", "ReceiverDress", "Ext"};
      contentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(contentDescriptor, contentFieldNames);
      extEntryDescriptor = (Descriptors.Descriptor)contentDescriptor.getNestedTypes().get(0);
      String[] extEntryFieldNames = new String[]{"Key", "Value"};
      extEntryFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(extEntryDescriptor, extEntryFieldNames);
      dressInfoDescriptor = (Descriptors.Descriptor)contentDescriptor.getNestedTypes().get(1);
      String[] dressInfoFieldNames = new String[]{"Clothes", "Face", "Sex"};
      dressInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(dressInfoDescriptor, dressInfoFieldNames);
      clothesDescriptor = (Descriptors.Descriptor)contentDescriptor.getNestedTypes().get(2);
      String[] clothesFieldNames = new String[]{"Id", "Type", "SubType", "Color"};
      clothesFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(clothesDescriptor, clothesFieldNames);
      faPBAvatarDataDescriptor = (Descriptors.Descriptor)contentDescriptor.getNestedTypes().get(3);
      String[] fapbAvatarDataFieldNames = new String[]{"Sign", "Blendshape", "BoneTransform", "Ext"};
      fapbAvatarDataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(faPBAvatarDataDescriptor, fapbAvatarDataFieldNames);
      fapbAvatarExtEntryDescriptor = (Descriptors.Descriptor)faPBAvatarDataDescriptor.getNestedTypes().get(0);
      String[] fapbAvatarExtEntryFieldNames = new String[]{"Key", "Value"};
      fapbAvatarExtEntryFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(fapbAvatarExtEntryDescriptor, fapbAvatarExtEntryFieldNames);
      fapbBoneTransformDescriptor = (Descriptors.Descriptor)contentDescriptor.getNestedTypes().get(4);
      String[] fapbBoneTransformFieldNames = new String[]{"Name", "Position", "EulerAngle", "Scale"};
      fapbBoneTransformFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(fapbBoneTransformDescriptor, fapbBoneTransformFieldNames);
   }

   public static final class Content extends GeneratedMessageV3 implements DressGiftActionMsg.ContentOrBuilder {
      private int bitField0_;
      public static final int SENDERKUGOUID_FIELD_NUMBER = 1;
      private volatile Object senderKugouId_;
      public static final int RECEIVERKUGOUID_FIELD_NUMBER = 2;
      private volatile Object receiverKugouId_;
      public static final int GIFTID_FIELD_NUMBER = 3;
      private volatile Object giftId_;
      public static final int CONSUMEID_FIELD_NUMBER = 4;
      private volatile Object consumeId_;
      public static final int ACTIONTYPE_FIELD_NUMBER = 5;
      private volatile Object actionType_;
      public static final int SENDERDRESS_FIELD_NUMBER = 6;
      private DressGiftActionMsg.Content.DressInfo senderDress_;
      public static final int RECEIVERDRESS_FIELD_NUMBER = 7;
      private DressGiftActionMsg.Content.DressInfo receiverDress_;
      public static final int EXT_FIELD_NUMBER = 8;
      private MapField<String, ByteString> ext_;
      private byte memoizedIsInitialized = -1;
      private static final long serialVersionUID = 0L;
      private static final DressGiftActionMsg.Content DEFAULT_INSTANCE = new DressGiftActionMsg.Content();
      private static final Parser<DressGiftActionMsg.Content> PARSER = new AbstractParser<DressGiftActionMsg.Content>() {
         public DressGiftActionMsg.Content parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new DressGiftActionMsg.Content(input, extensionRegistry);
         }
      };

      private Content(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private Content() {
         this.senderKugouId_ = "";
         this.receiverKugouId_ = "";
         this.giftId_ = "";
         this.consumeId_ = "";
         this.actionType_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private Content(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         int mutable_bitField0_ = 0;

         try {
            boolean done = false;

            // Tag 0 marks the end of the input
            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.senderKugouId_ = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.receiverKugouId_ = input.readStringRequireUtf8();
                  break;
               case 26:
                  this.giftId_ = input.readStringRequireUtf8();
                  break;
               case 34:
                  this.consumeId_ = input.readStringRequireUtf8();
                  break;
               case 42:
                  this.actionType_ = input.readStringRequireUtf8();
                  break;
               case 50: {
                  DressGiftActionMsg.Content.DressInfo.DressInfoBuilder subBuilder = null;
                  if (this.senderDress_ != null) {
                     subBuilder = this.senderDress_.toBuilder();
                  }

                  this.senderDress_ = (DressGiftActionMsg.Content.DressInfo)input.readMessage(DressGiftActionMsg.Content.DressInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeDressInfo(this.senderDress_);
                     this.senderDress_ = subBuilder.buildPartial();
                  }
                  break;
               }
               case 58: {
                  DressGiftActionMsg.Content.DressInfo.DressInfoBuilder subBuilder = null;
                  if (this.receiverDress_ != null) {
                     subBuilder = this.receiverDress_.toBuilder();
                  }

                  this.receiverDress_ = (DressGiftActionMsg.Content.DressInfo)input.readMessage(DressGiftActionMsg.Content.DressInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeDressInfo(this.receiverDress_);
                     this.receiverDress_ = subBuilder.buildPartial();
                  }
                  break;
               }
               case 66:
                  if ((mutable_bitField0_ & 128) != 128) {
                     this.ext_ = MapField.newMapField(DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry);
                     mutable_bitField0_ |= 128;
                  }

                  MapEntry<String, ByteString> ext__ = (MapEntry)input.readMessage(DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry.getParserForType(), extensionRegistry);
                  this.ext_.getMutableMap().put(ext__.getKey(), ext__.getValue());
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

      public static final Descriptors.Descriptor getDescriptor() {
         return DressGiftActionMsg.contentDescriptor;
      }

      protected MapField internalGetMapField(int number) {
         switch(number) {
         case 8:
            return this.internalGetExt();
         default:
            throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return DressGiftActionMsg.contentFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.class, DressGiftActionMsg.Content.ContentBuilder.class);
      }

      public String getSenderKugouId() {
         Object ref = this.senderKugouId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.senderKugouId_ = s;
            return s;
         }
      }

      public ByteString getSenderKugouIdBytes() {
         Object ref = this.senderKugouId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.senderKugouId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getReceiverKugouId() {
         Object ref = this.receiverKugouId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.receiverKugouId_ = s;
            return s;
         }
      }

      public ByteString getReceiverKugouIdBytes() {
         Object ref = this.receiverKugouId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.receiverKugouId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getGiftId() {
         Object ref = this.giftId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.giftId_ = s;
            return s;
         }
      }

      public ByteString getGiftIdBytes() {
         Object ref = this.giftId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.giftId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getConsumeId() {
         Object ref = this.consumeId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.consumeId_ = s;
            return s;
         }
      }

      public ByteString getConsumeIdBytes() {
         Object ref = this.consumeId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.consumeId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getActionType() {
         Object ref = this.actionType_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.actionType_ = s;
            return s;
         }
      }

      public ByteString getActionTypeBytes() {
         Object ref = this.actionType_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.actionType_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSenderDress() {
         return this.senderDress_ != null;
      }

      public DressGiftActionMsg.Content.DressInfo getSenderDress() {
         return this.senderDress_ == null ? DressGiftActionMsg.Content.DressInfo.getDefaultInstance() : this.senderDress_;
      }

      public DressGiftActionMsg.Content.DressInfoOrBuilder getSenderDressOrBuilder() {
         return this.getSenderDress();
      }

      public boolean hasReceiverDress() {
         return this.receiverDress_ != null;
      }

      public DressGiftActionMsg.Content.DressInfo getReceiverDress() {
         return this.receiverDress_ == null ? DressGiftActionMsg.Content.DressInfo.getDefaultInstance() : this.receiverDress_;
      }

      public DressGiftActionMsg.Content.DressInfoOrBuilder getReceiverDressOrBuilder() {
         return this.getReceiverDress();
      }

      private MapField<String, ByteString> internalGetExt() {
         return this.ext_ == null ? MapField.emptyMapField(DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry) : this.ext_;
      }

      public int getExtCount() {
         return this.internalGetExt().getMap().size();
      }

      public boolean containsExt(String key) {
         if (key == null) {
            throw new NullPointerException();
         } else {
            return this.internalGetExt().getMap().containsKey(key);
         }
      }

      /** @deprecated use {@link #getExtMap()} */
      @Deprecated
      public Map<String, ByteString> getExt() {
         return this.getExtMap();
      }

      public Map<String, ByteString> getExtMap() {
         return this.internalGetExt().getMap();
      }

      public ByteString getExtOrDefault(String key, ByteString defaultValue) {
         if (key == null) {
            throw new NullPointerException();
         } else {
            Map<String, ByteString> map = this.internalGetExt().getMap();
            return map.containsKey(key) ? (ByteString)map.get(key) : defaultValue;
         }
      }

      public ByteString getExtOrThrow(String key) {
         if (key == null) {
            throw new NullPointerException();
         } else {
            Map<String, ByteString> map = this.internalGetExt().getMap();
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            } else {
               return (ByteString)map.get(key);
            }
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
         if (!this.getSenderKugouIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.senderKugouId_);
         }

         if (!this.getReceiverKugouIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.receiverKugouId_);
         }

         if (!this.getGiftIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.giftId_);
         }

         if (!this.getConsumeIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, this.consumeId_);
         }

         if (!this.getActionTypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.actionType_);
         }

         if (this.senderDress_ != null) {
            output.writeMessage(6, this.getSenderDress());
         }

         if (this.receiverDress_ != null) {
            output.writeMessage(7, this.getReceiverDress());
         }

         GeneratedMessageV3.serializeStringMapTo(output, this.internalGetExt(), DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry, 8);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getSenderKugouIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(1, this.senderKugouId_);
            }

            if (!this.getReceiverKugouIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(2, this.receiverKugouId_);
            }

            if (!this.getGiftIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.giftId_);
            }

            if (!this.getConsumeIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(4, this.consumeId_);
            }

            if (!this.getActionTypeBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(5, this.actionType_);
            }

            if (this.senderDress_ != null) {
               size += CodedOutputStream.computeMessageSize(6, this.getSenderDress());
            }

            if (this.receiverDress_ != null) {
               size += CodedOutputStream.computeMessageSize(7, this.getReceiverDress());
            }

            for (Map.Entry<String, ByteString> entry : this.internalGetExt().getMap().entrySet()) {
               size += CodedOutputStream.computeMessageSize(8, ((MapEntry.Builder)((MapEntry.Builder)DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry.newBuilderForType()).setKey(entry.getKey())).setValue(entry.getValue()).build());
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof DressGiftActionMsg.Content)) {
            return super.equals(obj);
         } else {
            DressGiftActionMsg.Content other = (DressGiftActionMsg.Content)obj;
            boolean result = this.getSenderKugouId().equals(other.getSenderKugouId());
            result = result && this.getReceiverKugouId().equals(other.getReceiverKugouId());
            result = result && this.getGiftId().equals(other.getGiftId());
            result = result && this.getConsumeId().equals(other.getConsumeId());
            result = result && this.getActionType().equals(other.getActionType());
            result = result && this.hasSenderDress() == other.hasSenderDress();
            if (this.hasSenderDress()) {
               result = result && this.getSenderDress().equals(other.getSenderDress());
            }

            result = result && this.hasReceiverDress() == other.hasReceiverDress();
            if (this.hasReceiverDress()) {
               result = result && this.getReceiverDress().equals(other.getReceiverDress());
            }

            result = result && this.internalGetExt().equals(other.internalGetExt());
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getSenderKugouId().hashCode();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getReceiverKugouId().hashCode();
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getGiftId().hashCode();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getConsumeId().hashCode();
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getActionType().hashCode();
            if (this.hasSenderDress()) {
               hash = hash * 37 + 6;
               hash = hash * 53 + this.getSenderDress().hashCode();
            }

            if (this.hasReceiverDress()) {
               hash = hash * 37 + 7;
               hash = hash * 53 + this.getReceiverDress().hashCode();
            }

            if (!this.internalGetExt().getMap().isEmpty()) {
               hash = hash * 37 + 8;
               hash = hash * 53 + this.internalGetExt().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static DressGiftActionMsg.Content parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (DressGiftActionMsg.Content)PARSER.parseFrom(data);
      }

      public static DressGiftActionMsg.Content parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (DressGiftActionMsg.Content)PARSER.parseFrom(data, extensionRegistry);
      }

      public static DressGiftActionMsg.Content parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (DressGiftActionMsg.Content)PARSER.parseFrom(data);
      }

      public static DressGiftActionMsg.Content parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (DressGiftActionMsg.Content)PARSER.parseFrom(data, extensionRegistry);
      }

      public static DressGiftActionMsg.Content parseFrom(InputStream input) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static DressGiftActionMsg.Content parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static DressGiftActionMsg.Content parseDelimitedFrom(InputStream input) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static DressGiftActionMsg.Content parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static DressGiftActionMsg.Content parseFrom(CodedInputStream input) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static DressGiftActionMsg.Content parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (DressGiftActionMsg.Content)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public DressGiftActionMsg.Content.ContentBuilder newBuilderForType() {
         return newBuilder();
      }

      public static DressGiftActionMsg.Content.ContentBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static DressGiftActionMsg.Content.ContentBuilder newBuilder(DressGiftActionMsg.Content prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeContent(prototype);
      }

      public DressGiftActionMsg.Content.ContentBuilder toBuilder() {
         return this == DEFAULT_INSTANCE ? new DressGiftActionMsg.Content.ContentBuilder() : (new DressGiftActionMsg.Content.ContentBuilder()).mergeContent(this);
      }

      protected DressGiftActionMsg.Content.ContentBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         DressGiftActionMsg.Content.ContentBuilder builder = new DressGiftActionMsg.Content.ContentBuilder(parent);
         return builder;
      }

      public static DressGiftActionMsg.Content getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<DressGiftActionMsg.Content> parser() {
         return PARSER;
      }

      public Parser<DressGiftActionMsg.Content> getParserForType() {
         return PARSER;
      }

      public DressGiftActionMsg.Content getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class ContentBuilder extends GeneratedMessageV3.Builder<DressGiftActionMsg.Content.ContentBuilder> implements DressGiftActionMsg.ContentOrBuilder {
         private int bitField0;
         private Object senderKugouId_;
         private Object receiverKugouId_;
         private Object giftId_;
         private Object consumeId_;
         private Object actionType_;
         private DressGiftActionMsg.Content.DressInfo senderDress_;
         private SingleFieldBuilderV3<DressGiftActionMsg.Content.DressInfo, DressGiftActionMsg.Content.DressInfo.DressInfoBuilder, DressGiftActionMsg.Content.DressInfoOrBuilder> senderDressBuilder_;
         private DressGiftActionMsg.Content.DressInfo receiverDress_;
         private SingleFieldBuilderV3<DressGiftActionMsg.Content.DressInfo, DressGiftActionMsg.Content.DressInfo.DressInfoBuilder, DressGiftActionMsg.Content.DressInfoOrBuilder> receiverDressBuilder_;
         private MapField<String, ByteString> ext_;

         protected MapField internalGetMapField(int number) {
            switch(number) {
            case 8:
               return this.internalGetExt();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
            }
         }

         protected MapField internalGetMutableMapField(int number) {
            switch(number) {
            case 8:
               return this.internalGetMutableExt();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
            }
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressGiftActionMsg.contentFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.class, DressGiftActionMsg.Content.ContentBuilder.class);
         }

         private ContentBuilder() {
            this.senderKugouId_ = "";
            this.receiverKugouId_ = "";
            this.giftId_ = "";
            this.consumeId_ = "";
            this.actionType_ = "";
            this.senderDress_ = null;
            this.receiverDress_ = null;
            this.maybeForceBuilderInitialization();
         }

         private ContentBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.senderKugouId_ = "";
            this.receiverKugouId_ = "";
            this.giftId_ = "";
            this.consumeId_ = "";
            this.actionType_ = "";
            this.senderDress_ = null;
            this.receiverDress_ = null;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (DressGiftActionMsg.Content.alwaysUseFieldBuilders) {
            }

         }

         public DressGiftActionMsg.Content.ContentBuilder clear() {
            super.clear();
            this.senderKugouId_ = "";
            this.receiverKugouId_ = "";
            this.giftId_ = "";
            this.consumeId_ = "";
            this.actionType_ = "";
            if (this.senderDressBuilder_ == null) {
               this.senderDress_ = null;
            } else {
               this.senderDress_ = null;
               this.senderDressBuilder_ = null;
            }

            if (this.receiverDressBuilder_ == null) {
               this.receiverDress_ = null;
            } else {
               this.receiverDress_ = null;
               this.receiverDressBuilder_ = null;
            }

            this.internalGetMutableExt().clear();
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return DressGiftActionMsg.contentDescriptor;
         }

         public DressGiftActionMsg.Content getDefaultInstanceForType() {
            return DressGiftActionMsg.Content.getDefaultInstance();
         }

         public DressGiftActionMsg.Content build() {
            DressGiftActionMsg.Content result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public DressGiftActionMsg.Content buildPartial() {
            DressGiftActionMsg.Content result = new DressGiftActionMsg.Content(this);
            int to_bitField0_ = 0;
            result.senderKugouId_ = this.senderKugouId_;
            result.receiverKugouId_ = this.receiverKugouId_;
            result.giftId_ = this.giftId_;
            result.consumeId_ = this.consumeId_;
            result.actionType_ = this.actionType_;
            if (this.senderDressBuilder_ == null) {
               result.senderDress_ = this.senderDress_;
            } else {
               result.senderDress_ = (DressGiftActionMsg.Content.DressInfo)this.senderDressBuilder_.build();
            }

            if (this.receiverDressBuilder_ == null) {
               result.receiverDress_ = this.receiverDress_;
            } else {
               result.receiverDress_ = (DressGiftActionMsg.Content.DressInfo)this.receiverDressBuilder_.build();
            }

            result.ext_ = this.internalGetExt();
            result.ext_.makeImmutable();
            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public DressGiftActionMsg.Content.ContentBuilder clone() {
            return (DressGiftActionMsg.Content.ContentBuilder)super.clone();
         }

         public DressGiftActionMsg.Content.ContentBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return (DressGiftActionMsg.Content.ContentBuilder)super.setField(field, value);
         }

         public DressGiftActionMsg.Content.ContentBuilder clearField(Descriptors.FieldDescriptor field) {
            return (DressGiftActionMsg.Content.ContentBuilder)super.clearField(field);
         }

         public DressGiftActionMsg.Content.ContentBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (DressGiftActionMsg.Content.ContentBuilder)super.clearOneof(oneof);
         }

         public DressGiftActionMsg.Content.ContentBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (DressGiftActionMsg.Content.ContentBuilder)super.setRepeatedField(field, index, value);
         }

         public DressGiftActionMsg.Content.ContentBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (DressGiftActionMsg.Content.ContentBuilder)super.addRepeatedField(field, value);
         }

         public DressGiftActionMsg.Content.ContentBuilder mergeFrom(Message other) {
            if (other instanceof DressGiftActionMsg.Content) {
               return this.mergeContent((DressGiftActionMsg.Content)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public DressGiftActionMsg.Content.ContentBuilder mergeContent(DressGiftActionMsg.Content other) {
            if (other == DressGiftActionMsg.Content.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getSenderKugouId().isEmpty()) {
                  this.senderKugouId_ = other.senderKugouId_;
                  this.onChanged();
               }

               if (!other.getReceiverKugouId().isEmpty()) {
                  this.receiverKugouId_ = other.receiverKugouId_;
                  this.onChanged();
               }

               if (!other.getGiftId().isEmpty()) {
                  this.giftId_ = other.giftId_;
                  this.onChanged();
               }

               if (!other.getConsumeId().isEmpty()) {
                  this.consumeId_ = other.consumeId_;
                  this.onChanged();
               }

               if (!other.getActionType().isEmpty()) {
                  this.actionType_ = other.actionType_;
                  this.onChanged();
               }

               if (other.hasSenderDress()) {
                  this.mergeSenderDress(other.getSenderDress());
               }

               if (other.hasReceiverDress()) {
                  this.mergeReceiverDress(other.getReceiverDress());
               }

               this.internalGetMutableExt().mergeFrom(other.internalGetExt());
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public DressGiftActionMsg.Content.ContentBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            DressGiftActionMsg.Content parsedMessage = null;

            try {
               parsedMessage = (DressGiftActionMsg.Content)DressGiftActionMsg.Content.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (DressGiftActionMsg.Content)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeContent(parsedMessage);
               }

            }

            return this;
         }

         public DressGiftActionMsg.Content.ContentBuilder mergeSenderDress(DressGiftActionMsg.Content.DressInfo value) {
            if (this.senderDressBuilder_ == null) {
               if (this.senderDress_ != null) {
                  this.senderDress_ = ((DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)DressGiftActionMsg.Content.DressInfo.newBuilder(this.senderDress_).mergeDressInfo(value)).buildPartial();
               } else {
                  this.senderDress_ = value;
               }

               this.onChanged();
            } else {
               this.senderDressBuilder_.mergeFrom(value);
            }

            return this;
         }

         public DressGiftActionMsg.Content.ContentBuilder mergeReceiverDress(DressGiftActionMsg.Content.DressInfo value) {
            if (this.receiverDressBuilder_ == null) {
               if (this.receiverDress_ != null) {
                  this.receiverDress_ = ((DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)DressGiftActionMsg.Content.DressInfo.newBuilder(this.receiverDress_).mergeDressInfo(value)).buildPartial();
               } else {
                  this.receiverDress_ = value;
               }

               this.onChanged();
            } else {
               this.receiverDressBuilder_.mergeFrom(value);
            }

            return this;
         }

         private MapField<String, ByteString> internalGetExt() {
            return this.ext_ == null ? MapField.emptyMapField(DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry) : this.ext_;
         }

         private MapField<String, ByteString> internalGetMutableExt() {
            this.onChanged();
            if (this.ext_ == null) {
               this.ext_ = MapField.newMapField(DressGiftActionMsg.Content.DefaultExtEntry.defaultEntry);
            }

            if (!this.ext_.isMutable()) {
               this.ext_ = this.ext_.copy();
            }

            return this.ext_;
         }

         public final DressGiftActionMsg.Content.ContentBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final DressGiftActionMsg.Content.ContentBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }

      private static final class DefaultExtEntry {
         static final MapEntry<String, ByteString> defaultEntry;

         static {
            defaultEntry = MapEntry.newDefaultInstance(DressGiftActionMsg.extEntryDescriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
         }
      }

      public static final class FAPBBoneTransform extends GeneratedMessageV3 implements DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder {
         private int bitField0_;
         public static final int NAME_FIELD_NUMBER = 1;
         private volatile Object name_;
         public static final int POSITION_FIELD_NUMBER = 2;
         private List<Float> position_;
         private int positionMemoizedSerializedSize;
         public static final int EULERANGLE_FIELD_NUMBER = 3;
         private List<Float> eulerAngle_;
         private int eulerAngleMemoizedSerializedSize;
         public static final int SCALE_FIELD_NUMBER = 4;
         private List<Float> scale_;
         private int scaleMemoizedSerializedSize;
         private byte memoizedIsInitialized;
         private static final long serialVersionUID = 0L;
         private static final DressGiftActionMsg.Content.FAPBBoneTransform DEFAULT_INSTANCE = new DressGiftActionMsg.Content.FAPBBoneTransform();
         private static final Parser<DressGiftActionMsg.Content.FAPBBoneTransform> PARSER = new AbstractParser<DressGiftActionMsg.Content.FAPBBoneTransform>() {
            public DressGiftActionMsg.Content.FAPBBoneTransform parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new DressGiftActionMsg.Content.FAPBBoneTransform(input, extensionRegistry);
            }
         };

         private FAPBBoneTransform(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.positionMemoizedSerializedSize = -1;
            this.eulerAngleMemoizedSerializedSize = -1;
            this.scaleMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
         }

         private FAPBBoneTransform() {
            this.positionMemoizedSerializedSize = -1;
            this.eulerAngleMemoizedSerializedSize = -1;
            this.scaleMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.position_ = Collections.emptyList();
            this.eulerAngle_ = Collections.emptyList();
            this.scale_ = Collections.emptyList();
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         private FAPBBoneTransform(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.name_ = input.readStringRequireUtf8();
                     break;
                  case 18: {
                     // Packed encoding
                     int length = input.pushLimit(input.readRawVarint32());
                     if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                        this.position_ = new ArrayList();
                        mutable_bitField0_ |= 2;
                     }

                     while(input.getBytesUntilLimit() > 0) {
                        this.position_.add(input.readFloat());
                     }

                     input.popLimit(length);
                     break;
                  }
                  case 21:
                     if ((mutable_bitField0_ & 2) != 2) {
                        this.position_ = new ArrayList();
                        mutable_bitField0_ |= 2;
                     }

                     this.position_.add(input.readFloat());
                     break;
                  case 26: {
                     int length = input.pushLimit(input.readRawVarint32());
                     if ((mutable_bitField0_ & 4) != 4 && input.getBytesUntilLimit() > 0) {
                        this.eulerAngle_ = new ArrayList();
                        mutable_bitField0_ |= 4;
                     }

                     while(input.getBytesUntilLimit() > 0) {
                        this.eulerAngle_.add(input.readFloat());
                     }

                     input.popLimit(length);
                     break;
                  }
                  case 29:
                     if ((mutable_bitField0_ & 4) != 4) {
                        this.eulerAngle_ = new ArrayList();
                        mutable_bitField0_ |= 4;
                     }

                     this.eulerAngle_.add(input.readFloat());
                     break;
                  case 34: {
                     int length = input.pushLimit(input.readRawVarint32());
                     if ((mutable_bitField0_ & 8) != 8 && input.getBytesUntilLimit() > 0) {
                        this.scale_ = new ArrayList();
                        mutable_bitField0_ |= 8;
                     }

                     while(input.getBytesUntilLimit() > 0) {
                        this.scale_.add(input.readFloat());
                     }

                     input.popLimit(length);
                     break;
                  }
                  case 37:
                     if ((mutable_bitField0_ & 8) != 8) {
                        this.scale_ = new ArrayList();
                        mutable_bitField0_ |= 8;
                     }

                     this.scale_.add(input.readFloat());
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
               if ((mutable_bitField0_ & 2) == 2) {
                  this.position_ = Collections.unmodifiableList(this.position_);
               }

               if ((mutable_bitField0_ & 4) == 4) {
                  this.eulerAngle_ = Collections.unmodifiableList(this.eulerAngle_);
               }

               if ((mutable_bitField0_ & 8) == 8) {
                  this.scale_ = Collections.unmodifiableList(this.scale_);
               }

               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DressGiftActionMsg.fapbBoneTransformDescriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressGiftActionMsg.fapbBoneTransformFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.FAPBBoneTransform.class, DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder.class);
         }

         public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.name_ = s;
               return s;
            }
         }

         public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.name_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public List<Float> getPositionList() {
            return this.position_;
         }

         public int getPositionCount() {
            return this.position_.size();
         }

         public float getPosition(int index) {
            return (Float)this.position_.get(index);
         }

         public List<Float> getEulerAngleList() {
            return this.eulerAngle_;
         }

         public int getEulerAngleCount() {
            return this.eulerAngle_.size();
         }

         public float getEulerAngle(int index) {
            return (Float)this.eulerAngle_.get(index);
         }

         public List<Float> getScaleList() {
            return this.scale_;
         }

         public int getScaleCount() {
            return this.scale_.size();
         }

         public float getScale(int index) {
            return (Float)this.scale_.get(index);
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
            // Computes the packed list sizes written below
            this.getSerializedSize();
            if (!this.getNameBytes().isEmpty()) {
               GeneratedMessageV3.writeString(output, 1, this.name_);
            }

            if (this.getPositionList().size() > 0) {
               output.writeUInt32NoTag(18);
               output.writeUInt32NoTag(this.positionMemoizedSerializedSize);
            }

            int i;
            for(i = 0; i < this.position_.size(); ++i) {
               output.writeFloatNoTag((Float)this.position_.get(i));
            }

            if (this.getEulerAngleList().size() > 0) {
               output.writeUInt32NoTag(26);
               output.writeUInt32NoTag(this.eulerAngleMemoizedSerializedSize);
            }

            for(i = 0; i < this.eulerAngle_.size(); ++i) {
               output.writeFloatNoTag((Float)this.eulerAngle_.get(i));
            }

            if (this.getScaleList().size() > 0) {
               output.writeUInt32NoTag(34);
               output.writeUInt32NoTag(this.scaleMemoizedSerializedSize);
            }

            for(i = 0; i < this.scale_.size(); ++i) {
               output.writeFloatNoTag((Float)this.scale_.get(i));
            }

         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            } else {
               size = 0;
               if (!this.getNameBytes().isEmpty()) {
                  size += GeneratedMessageV3.computeStringSize(1, this.name_);
               }

               int dataSize = 0;
               dataSize = 4 * this.getPositionList().size();
               size += dataSize;
               if (!this.getPositionList().isEmpty()) {
                  size += 1;
                  size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
               }

               this.positionMemoizedSerializedSize = dataSize;
               dataSize = 0;
               dataSize = 4 * this.getEulerAngleList().size();
               size += dataSize;
               if (!this.getEulerAngleList().isEmpty()) {
                  size += 1;
                  size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
               }

               this.eulerAngleMemoizedSerializedSize = dataSize;
               dataSize = 0;
               dataSize = 4 * this.getScaleList().size();
               size += dataSize;
               if (!this.getScaleList().isEmpty()) {
                  size += 1;
                  size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
               }

               this.scaleMemoizedSerializedSize = dataSize;
               this.memoizedSize = size;
               return size;
            }
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof DressGiftActionMsg.Content.FAPBBoneTransform)) {
               return super.equals(obj);
            } else {
               DressGiftActionMsg.Content.FAPBBoneTransform other = (DressGiftActionMsg.Content.FAPBBoneTransform)obj;
               boolean result = this.getName().equals(other.getName());
               result = result && this.getPositionList().equals(other.getPositionList());
               result = result && this.getEulerAngleList().equals(other.getEulerAngleList());
               result = result && this.getScaleList().equals(other.getScaleList());
               return result;
            }
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            } else {
               int hash = 779 + getDescriptor().hashCode();
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getName().hashCode();
               if (this.getPositionCount() > 0) {
                  hash = hash * 37 + 2;
                  hash = hash * 53 + this.getPositionList().hashCode();
               }

               if (this.getEulerAngleCount() > 0) {
                  hash = hash * 37 + 3;
                  hash = hash * 53 + this.getEulerAngleList().hashCode();
               }

               if (this.getScaleCount() > 0) {
                  hash = hash * 37 + 4;
                  hash = hash * 53 + this.getScaleList().hashCode();
               }

               hash = hash * 29 + this.unknownFields.hashCode();
               this.memoizedHashCode = hash;
               return hash;
            }
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseDelimitedFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(CodedInputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder newBuilderForType() {
            return newBuilder();
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder newBuilder(DressGiftActionMsg.Content.FAPBBoneTransform prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeTransform(prototype);
         }

         public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder() : (new DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder()).mergeTransform(this);
         }

         protected DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder builder = new DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder(parent);
            return builder;
         }

         public static DressGiftActionMsg.Content.FAPBBoneTransform getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         public static Parser<DressGiftActionMsg.Content.FAPBBoneTransform> parser() {
            return PARSER;
         }

         public Parser<DressGiftActionMsg.Content.FAPBBoneTransform> getParserForType() {
            return PARSER;
         }

         public DressGiftActionMsg.Content.FAPBBoneTransform getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
         }

         public static final class FAPBBoneTransformBuilder extends GeneratedMessageV3.Builder<DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder> implements DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder {
            private int bitField0;
            private Object name_;
            private List<Float> position_;
            private List<Float> eulerAngle_;
            private List<Float> scale_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
               return DressGiftActionMsg.fapbBoneTransformFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.FAPBBoneTransform.class, DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder.class);
            }

            private FAPBBoneTransformBuilder() {
               this.name_ = "";
               this.position_ = Collections.emptyList();
               this.eulerAngle_ = Collections.emptyList();
               this.scale_ = Collections.emptyList();
               this.maybeForceBuilderInitialization();
            }

            private FAPBBoneTransformBuilder(GeneratedMessageV3.BuilderParent parent) {
               super(parent);
               this.name_ = "";
               this.position_ = Collections.emptyList();
               this.eulerAngle_ = Collections.emptyList();
               this.scale_ = Collections.emptyList();
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if (DressGiftActionMsg.Content.FAPBBoneTransform.alwaysUseFieldBuilders) {
               }

            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder clear() {
               super.clear();
               this.name_ = "";
               this.position_ = Collections.emptyList();
               this.bitField0 &= -3;
               this.eulerAngle_ = Collections.emptyList();
               this.bitField0 &= -5;
               this.scale_ = Collections.emptyList();
               this.bitField0 &= -9;
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DressGiftActionMsg.fapbBoneTransformDescriptor;
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform getDefaultInstanceForType() {
               return DressGiftActionMsg.Content.FAPBBoneTransform.getDefaultInstance();
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform build() {
               DressGiftActionMsg.Content.FAPBBoneTransform result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform buildPartial() {
               DressGiftActionMsg.Content.FAPBBoneTransform result = new DressGiftActionMsg.Content.FAPBBoneTransform(this);
               int to_bitField0_ = 0;
               result.name_ = this.name_;
               if ((this.bitField0 & 2) == 2) {
                  this.position_ = Collections.unmodifiableList(this.position_);
                  this.bitField0 &= -3;
               }

               result.position_ = this.position_;
               if ((this.bitField0 & 4) == 4) {
                  this.eulerAngle_ = Collections.unmodifiableList(this.eulerAngle_);
                  this.bitField0 &= -5;
               }

               result.eulerAngle_ = this.eulerAngle_;
               if ((this.bitField0 & 8) == 8) {
                  this.scale_ = Collections.unmodifiableList(this.scale_);
                  this.bitField0 &= -9;
               }

               result.scale_ = this.scale_;
               result.bitField0_ = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder clone() {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.clone();
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder setField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.setField(field, value);
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder clearField(Descriptors.FieldDescriptor field) {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.clearField(field);
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.clearOneof(oneof);
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.setRepeatedField(field, index, value);
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder)super.addRepeatedField(field, value);
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder mergeFrom(Message other) {
               if (other instanceof DressGiftActionMsg.Content.FAPBBoneTransform) {
                  return this.mergeTransform((DressGiftActionMsg.Content.FAPBBoneTransform)other);
               } else {
                  super.mergeFrom(other);
                  return this;
               }
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder mergeTransform(DressGiftActionMsg.Content.FAPBBoneTransform other) {
               if (other == DressGiftActionMsg.Content.FAPBBoneTransform.getDefaultInstance()) {
                  return this;
               } else {
                  if (!other.getName().isEmpty()) {
                     this.name_ = other.name_;
                     this.onChanged();
                  }

                  if (!other.position_.isEmpty()) {
                     if (this.position_.isEmpty()) {
                        this.position_ = other.position_;
                        this.bitField0 &= -3;
                     } else {
                        this.ensurePositionIsMutable();
                        this.position_.addAll(other.position_);
                     }

                     this.onChanged();
                  }

                  if (!other.eulerAngle_.isEmpty()) {
                     if (this.eulerAngle_.isEmpty()) {
                        this.eulerAngle_ = other.eulerAngle_;
                        this.bitField0 &= -5;
                     } else {
                        this.ensureEulerAngleIsMutable();
                        this.eulerAngle_.addAll(other.eulerAngle_);
                     }

                     this.onChanged();
                  }

                  if (!other.scale_.isEmpty()) {
                     if (this.scale_.isEmpty()) {
                        this.scale_ = other.scale_;
                        this.bitField0 &= -9;
                     } else {
                        this.ensureScaleIsMutable();
                        this.scale_.addAll(other.scale_);
                     }

                     this.onChanged();
                  }

                  this.onChanged();
                  return this;
               }
            }

            public final boolean isInitialized() {
               return true;
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               DressGiftActionMsg.Content.FAPBBoneTransform parsedMessage = null;

               try {
                  parsedMessage = (DressGiftActionMsg.Content.FAPBBoneTransform)DressGiftActionMsg.Content.FAPBBoneTransform.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (DressGiftActionMsg.Content.FAPBBoneTransform)e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergeTransform(parsedMessage);
                  }

               }

               return this;
            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder setName(String value) {
               if (value == null) {
                  throw new NullPointerException();
               } else {
                  this.name_ = value;
                  this.onChanged();
                  return this;
               }
            }

            private void ensurePositionIsMutable() {
               if ((this.bitField0 & 2) != 2) {
                  this.position_ = new ArrayList(this.position_);
                  this.bitField0 |= 2;
               }

            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder addAllPosition(Iterable<? extends Float> values) {
               this.ensurePositionIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.position_);
               this.onChanged();
               return this;
            }

            private void ensureEulerAngleIsMutable() {
               if ((this.bitField0 & 4) != 4) {
                  this.eulerAngle_ = new ArrayList(this.eulerAngle_);
                  this.bitField0 |= 4;
               }

            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder addAllEulerAngle(Iterable<? extends Float> values) {
               this.ensureEulerAngleIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.eulerAngle_);
               this.onChanged();
               return this;
            }

            private void ensureScaleIsMutable() {
               if ((this.bitField0 & 8) != 8) {
                  this.scale_ = new ArrayList(this.scale_);
                  this.bitField0 |= 8;
               }

            }

            public DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder addAllScale(Iterable<? extends Float> values) {
               this.ensureScaleIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.scale_);
               this.onChanged();
               return this;
            }

            public final DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }

      public interface FAPBBoneTransformOrBuilder extends MessageOrBuilder {
      }

      public static final class FAPBAvatarData extends GeneratedMessageV3 implements DressGiftActionMsg.Content.FAPBAvatarDataOrBuilder {
         private int bitField0_;
         public static final int SIGN_FIELD_NUMBER = 1;
         private int sign_;
         public static final int BLENDSHAPE_FIELD_NUMBER = 2;
         private List<Float> blendshape_;
         private int blendshapeMemoizedSerializedSize;
         public static final int BONETRANSFORM_FIELD_NUMBER = 3;
         private List<DressGiftActionMsg.Content.FAPBBoneTransform> boneTransform_;
         public static final int EXT_FIELD_NUMBER = 4;
         private MapField<String, ByteString> ext_;
         private byte memoizedIsInitialized;
         private static final long serialVersionUID = 0L;
         private static final DressGiftActionMsg.Content.FAPBAvatarData DEFAULT_INSTANCE = new DressGiftActionMsg.Content.FAPBAvatarData();
         private static final Parser<DressGiftActionMsg.Content.FAPBAvatarData> PARSER = new AbstractParser<DressGiftActionMsg.Content.FAPBAvatarData>() {
            public DressGiftActionMsg.Content.FAPBAvatarData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new DressGiftActionMsg.Content.FAPBAvatarData(input, extensionRegistry);
            }
         };

         private FAPBAvatarData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.blendshapeMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
         }

         private FAPBAvatarData() {
            this.blendshapeMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.sign_ = 0;
            this.blendshape_ = Collections.emptyList();
            this.boneTransform_ = Collections.emptyList();
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         private FAPBAvatarData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.sign_ = input.readInt32();
                     break;
                  case 18:
                     int length = input.pushLimit(input.readRawVarint32());
                     if ((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
                        this.blendshape_ = new ArrayList();
                        mutable_bitField0_ |= 2;
                     }

                     while(input.getBytesUntilLimit() > 0) {
                        this.blendshape_.add(input.readFloat());
                     }

                     input.popLimit(length);
                     break;
                  case 21:
                     if ((mutable_bitField0_ & 2) != 2) {
                        this.blendshape_ = new ArrayList();
                        mutable_bitField0_ |= 2;
                     }

                     this.blendshape_.add(input.readFloat());
                     break;
                  case 26:
                     if ((mutable_bitField0_ & 4) != 4) {
                        this.boneTransform_ = new ArrayList();
                        mutable_bitField0_ |= 4;
                     }

                     this.boneTransform_.add((DressGiftActionMsg.Content.FAPBBoneTransform)input.readMessage(DressGiftActionMsg.Content.FAPBBoneTransform.parser(), extensionRegistry));
                     break;
                  case 34:
                     if ((mutable_bitField0_ & 8) != 8) {
                        this.ext_ = MapField.newMapField(DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry);
                        mutable_bitField0_ |= 8;
                     }

                     MapEntry<String, ByteString> ext__ = (MapEntry)input.readMessage(DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry.getParserForType(), extensionRegistry);
                     this.ext_.getMutableMap().put(ext__.getKey(), ext__.getValue());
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
               if ((mutable_bitField0_ & 2) == 2) {
                  this.blendshape_ = Collections.unmodifiableList(this.blendshape_);
               }

               if ((mutable_bitField0_ & 4) == 4) {
                  this.boneTransform_ = Collections.unmodifiableList(this.boneTransform_);
               }

               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DressGiftActionMsg.faPBAvatarDataDescriptor;
         }

         protected MapField internalGetMapField(int number) {
            switch(number) {
            case 4:
               return this.internalGetExt();
            default:
               throw new RuntimeException("Invalid map field number: " + number);
            }
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressGiftActionMsg.fapbAvatarDataFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.FAPBAvatarData.class, DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder.class);
         }

         public int getSign() {
            return this.sign_;
         }

         public List<Float> getBlendshapeList() {
            return this.blendshape_;
         }

         public int getBlendshapeCount() {
            return this.blendshape_.size();
         }

         public float getBlendshape(int index) {
            return (Float)this.blendshape_.get(index);
         }

         public List<DressGiftActionMsg.Content.FAPBBoneTransform> getBoneTransformList() {
            return this.boneTransform_;
         }

         public List<? extends DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder> getBoneTransformOrBuilderList() {
            return this.boneTransform_;
         }

         public int getBoneTransformCount() {
            return this.boneTransform_.size();
         }

         public DressGiftActionMsg.Content.FAPBBoneTransform getBoneTransform(int index) {
            return (DressGiftActionMsg.Content.FAPBBoneTransform)this.boneTransform_.get(index);
         }

         public DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder getBoneTransformOrBuilder(int index) {
            return (DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder)this.boneTransform_.get(index);
         }

         private MapField<String, ByteString> internalGetExt() {
            return this.ext_ == null ? MapField.emptyMapField(DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry) : this.ext_;
         }

         public int getExtCount() {
            return this.internalGetExt().getMap().size();
         }

         public boolean containsExt(String key) {
            if (key == null) {
               throw new NullPointerException();
            } else {
               return this.internalGetExt().getMap().containsKey(key);
            }
         }

         /** @deprecated use {@link #getExtMap()} */
         @Deprecated
         public Map<String, ByteString> getExt() {
            return this.getExtMap();
         }

         public Map<String, ByteString> getExtMap() {
            return this.internalGetExt().getMap();
         }

         public ByteString getExtOrDefault(String key, ByteString defaultValue) {
            if (key == null) {
               throw new NullPointerException();
            } else {
               Map<String, ByteString> map = this.internalGetExt().getMap();
               return map.containsKey(key) ? (ByteString)map.get(key) : defaultValue;
            }
         }

         public ByteString getExtOrThrow(String key) {
            if (key == null) {
               throw new NullPointerException();
            } else {
               Map<String, ByteString> map = this.internalGetExt().getMap();
               if (!map.containsKey(key)) {
                  throw new IllegalArgumentException();
               } else {
                  return (ByteString)map.get(key);
               }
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
            // Computes the packed list size written below
            this.getSerializedSize();
            if (this.sign_ != 0) {
               output.writeInt32(1, this.sign_);
            }

            int i;
            if (this.getBlendshapeList().size() > 0) {
               output.writeUInt32NoTag(18);
               output.writeUInt32NoTag(this.blendshapeMemoizedSerializedSize);
            }

            for(i = 0; i < this.blendshape_.size(); ++i) {
               output.writeFloatNoTag((Float)this.blendshape_.get(i));
            }

            for(i = 0; i < this.boneTransform_.size(); ++i) {
               output.writeMessage(3, this.boneTransform_.get(i));
            }

            GeneratedMessageV3.serializeStringMapTo(output, this.internalGetExt(), DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry, 4);
         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            } else {
               size = 0;
               if (this.sign_ != 0) {
                  size += CodedOutputStream.computeInt32Size(1, this.sign_);
               }

               int dataSize = 0;
               dataSize = 4 * this.getBlendshapeList().size();
               size += dataSize;
               if (!this.getBlendshapeList().isEmpty()) {
                  size += 1;
                  size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
               }

               this.blendshapeMemoizedSerializedSize = dataSize;

               int i;
               for(i = 0; i < this.boneTransform_.size(); ++i) {
                  size += CodedOutputStream.computeMessageSize(3, this.boneTransform_.get(i));
               }

               for (Map.Entry<String, ByteString> entry : this.internalGetExt().getMap().entrySet()) {
                  size += CodedOutputStream.computeMessageSize(4, ((MapEntry.Builder)((MapEntry.Builder)DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry.newBuilderForType()).setKey(entry.getKey())).setValue(entry.getValue()).build());
               }

               this.memoizedSize = size;
               return size;
            }
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof DressGiftActionMsg.Content.FAPBAvatarData)) {
               return super.equals(obj);
            } else {
               DressGiftActionMsg.Content.FAPBAvatarData other = (DressGiftActionMsg.Content.FAPBAvatarData)obj;
               boolean result = this.getSign() == other.getSign();
               result = result && this.getBlendshapeList().equals(other.getBlendshapeList());
               result = result && this.getBoneTransformList().equals(other.getBoneTransformList());
               result = result && this.internalGetExt().equals(other.internalGetExt());
               return result;
            }
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            } else {
               int hash = 779 + getDescriptor().hashCode();
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getSign();
               if (this.getBlendshapeCount() > 0) {
                  hash = hash * 37 + 2;
                  hash = hash * 53 + this.getBlendshapeList().hashCode();
               }

               if (this.getBoneTransformCount() > 0) {
                  hash = hash * 37 + 3;
                  hash = hash * 53 + this.getBoneTransformList().hashCode();
               }

               if (!this.internalGetExt().getMap().isEmpty()) {
                  hash = hash * 37 + 4;
                  hash = hash * 53 + this.internalGetExt().hashCode();
               }

               hash = hash * 29 + this.unknownFields.hashCode();
               this.memoizedHashCode = hash;
               return hash;
            }
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseDelimitedFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(CodedInputStream input) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.FAPBAvatarData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder newBuilderForType() {
            return newBuilder();
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder newBuilder(DressGiftActionMsg.Content.FAPBAvatarData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeAvatarData(prototype);
         }

         public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder() : (new DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder()).mergeAvatarData(this);
         }

         protected DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder builder = new DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder(parent);
            return builder;
         }

         public static DressGiftActionMsg.Content.FAPBAvatarData getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         public static Parser<DressGiftActionMsg.Content.FAPBAvatarData> parser() {
            return PARSER;
         }

         public Parser<DressGiftActionMsg.Content.FAPBAvatarData> getParserForType() {
            return PARSER;
         }

         public DressGiftActionMsg.Content.FAPBAvatarData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
         }

         public static final class FAPBAvatarDataBuilder extends GeneratedMessageV3.Builder<DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder> implements DressGiftActionMsg.Content.FAPBAvatarDataOrBuilder {
            private int bitField0;
            private int sign_;
            private List<Float> blendshape_;
            private List<DressGiftActionMsg.Content.FAPBBoneTransform> boneTransform_;
            private RepeatedFieldBuilderV3<DressGiftActionMsg.Content.FAPBBoneTransform, DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder, DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder> boneTransformBuilder_;
            private MapField<String, ByteString> ext_;

            protected MapField internalGetMapField(int number) {
               switch(number) {
               case 4:
                  return this.internalGetExt();
               default:
                  throw new RuntimeException("Invalid map field number: " + number);
               }
            }

            protected MapField internalGetMutableMapField(int number) {
               switch(number) {
               case 4:
                  return this.internalGetMutableExt();
               default:
                  throw new RuntimeException("Invalid map field number: " + number);
               }
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
               return DressGiftActionMsg.fapbAvatarDataFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.FAPBAvatarData.class, DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder.class);
            }

            private FAPBAvatarDataBuilder() {
               this.blendshape_ = Collections.emptyList();
               this.boneTransform_ = Collections.emptyList();
               this.maybeForceBuilderInitialization();
            }

            private FAPBAvatarDataBuilder(GeneratedMessageV3.BuilderParent parent) {
               super(parent);
               this.blendshape_ = Collections.emptyList();
               this.boneTransform_ = Collections.emptyList();
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if (DressGiftActionMsg.Content.FAPBAvatarData.alwaysUseFieldBuilders) {
                  this.getBoneTransformFieldBuilder();
               }

            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder clear() {
               super.clear();
               this.sign_ = 0;
               this.blendshape_ = Collections.emptyList();
               this.bitField0 &= -3;
               if (this.boneTransformBuilder_ == null) {
                  this.boneTransform_ = Collections.emptyList();
                  this.bitField0 &= -5;
               } else {
                  this.boneTransformBuilder_.clear();
               }

               this.internalGetMutableExt().clear();
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DressGiftActionMsg.faPBAvatarDataDescriptor;
            }

            public DressGiftActionMsg.Content.FAPBAvatarData getDefaultInstanceForType() {
               return DressGiftActionMsg.Content.FAPBAvatarData.getDefaultInstance();
            }

            public DressGiftActionMsg.Content.FAPBAvatarData build() {
               DressGiftActionMsg.Content.FAPBAvatarData result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public DressGiftActionMsg.Content.FAPBAvatarData buildPartial() {
               DressGiftActionMsg.Content.FAPBAvatarData result = new DressGiftActionMsg.Content.FAPBAvatarData(this);
               int to_bitField0_ = 0;
               result.sign_ = this.sign_;
               if ((this.bitField0 & 2) == 2) {
                  this.blendshape_ = Collections.unmodifiableList(this.blendshape_);
                  this.bitField0 &= -3;
               }

               result.blendshape_ = this.blendshape_;
               if (this.boneTransformBuilder_ == null) {
                  if ((this.bitField0 & 4) == 4) {
                     this.boneTransform_ = Collections.unmodifiableList(this.boneTransform_);
                     this.bitField0 &= -5;
                  }

                  result.boneTransform_ = this.boneTransform_;
               } else {
                  result.boneTransform_ = this.boneTransformBuilder_.build();
               }

               result.ext_ = this.internalGetExt();
               result.ext_.makeImmutable();
               result.bitField0_ = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder clone() {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.clone();
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder setField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.setField(field, value);
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder clearField(Descriptors.FieldDescriptor field) {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.clearField(field);
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.clearOneof(oneof);
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.setRepeatedField(field, index, value);
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)super.addRepeatedField(field, value);
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder mergeFrom(Message other) {
               if (other instanceof DressGiftActionMsg.Content.FAPBAvatarData) {
                  return this.mergeAvatarData((DressGiftActionMsg.Content.FAPBAvatarData)other);
               } else {
                  super.mergeFrom(other);
                  return this;
               }
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder mergeAvatarData(DressGiftActionMsg.Content.FAPBAvatarData other) {
               if (other == DressGiftActionMsg.Content.FAPBAvatarData.getDefaultInstance()) {
                  return this;
               } else {
                  if (other.getSign() != 0) {
                     this.setSign(other.getSign());
                  }

                  if (!other.blendshape_.isEmpty()) {
                     if (this.blendshape_.isEmpty()) {
                        this.blendshape_ = other.blendshape_;
                        this.bitField0 &= -3;
                     } else {
                        this.ensureBlendshapeIsMutable();
                        this.blendshape_.addAll(other.blendshape_);
                     }

                     this.onChanged();
                  }

                  if (this.boneTransformBuilder_ == null) {
                     if (!other.boneTransform_.isEmpty()) {
                        if (this.boneTransform_.isEmpty()) {
                           this.boneTransform_ = other.boneTransform_;
                           this.bitField0 &= -5;
                        } else {
                           this.ensureBoneTransformIsMutable();
                           this.boneTransform_.addAll(other.boneTransform_);
                        }

                        this.onChanged();
                     }
                  } else if (!other.boneTransform_.isEmpty()) {
                     if (this.boneTransformBuilder_.isEmpty()) {
                        this.boneTransformBuilder_.dispose();
                        this.boneTransformBuilder_ = null;
                        this.boneTransform_ = other.boneTransform_;
                        this.bitField0 &= -5;
                        this.boneTransformBuilder_ = DressGiftActionMsg.Content.FAPBAvatarData.alwaysUseFieldBuilders ? this.getBoneTransformFieldBuilder() : null;
                     } else {
                        this.boneTransformBuilder_.addAllMessages(other.boneTransform_);
                     }
                  }

                  this.internalGetMutableExt().mergeFrom(other.internalGetExt());
                  this.onChanged();
                  return this;
               }
            }

            public final boolean isInitialized() {
               return true;
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               DressGiftActionMsg.Content.FAPBAvatarData parsedMessage = null;

               try {
                  parsedMessage = (DressGiftActionMsg.Content.FAPBAvatarData)DressGiftActionMsg.Content.FAPBAvatarData.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (DressGiftActionMsg.Content.FAPBAvatarData)e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergeAvatarData(parsedMessage);
                  }

               }

               return this;
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder setSign(int value) {
               this.sign_ = value;
               this.onChanged();
               return this;
            }

            private void ensureBlendshapeIsMutable() {
               if ((this.bitField0 & 2) != 2) {
                  this.blendshape_ = new ArrayList(this.blendshape_);
                  this.bitField0 |= 2;
               }

            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder addAllBlendshape(Iterable<? extends Float> values) {
               this.ensureBlendshapeIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.blendshape_);
               this.onChanged();
               return this;
            }

            private void ensureBoneTransformIsMutable() {
               if ((this.bitField0 & 4) != 4) {
                  this.boneTransform_ = new ArrayList(this.boneTransform_);
                  this.bitField0 |= 4;
               }

            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder addBoneTransform(DressGiftActionMsg.Content.FAPBBoneTransform value) {
               if (this.boneTransformBuilder_ == null) {
                  if (value == null) {
                     throw new NullPointerException();
                  }

                  this.ensureBoneTransformIsMutable();
                  this.boneTransform_.add(value);
                  this.onChanged();
               } else {
                  this.boneTransformBuilder_.addMessage(value);
               }

               return this;
            }

            private RepeatedFieldBuilderV3<DressGiftActionMsg.Content.FAPBBoneTransform, DressGiftActionMsg.Content.FAPBBoneTransform.FAPBBoneTransformBuilder, DressGiftActionMsg.Content.FAPBBoneTransformOrBuilder> getBoneTransformFieldBuilder() {
               if (this.boneTransformBuilder_ == null) {
                  this.boneTransformBuilder_ = new RepeatedFieldBuilderV3(this.boneTransform_, (this.bitField0 & 4) == 4, this.getParentForChildren(), this.isClean());
                  this.boneTransform_ = null;
               }

               return this.boneTransformBuilder_;
            }

            private MapField<String, ByteString> internalGetExt() {
               return this.ext_ == null ? MapField.emptyMapField(DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry) : this.ext_;
            }

            private MapField<String, ByteString> internalGetMutableExt() {
               this.onChanged();
               if (this.ext_ == null) {
                  this.ext_ = MapField.newMapField(DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataExtHolder.defaultEntry);
               }

               if (!this.ext_.isMutable()) {
                  this.ext_ = this.ext_.copy();
               }

               return this.ext_;
            }

            public DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder putAllExt(Map<String, ByteString> values) {
               this.internalGetMutableExt().getMutableMap().putAll(values);
               return this;
            }

            public final DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }

         private static final class FAPBAvatarDataExtHolder {
            static final MapEntry<String, ByteString> defaultEntry;

            static {
               defaultEntry = MapEntry.newDefaultInstance(DressGiftActionMsg.fapbAvatarExtEntryDescriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
            }
         }
      }

      public interface FAPBAvatarDataOrBuilder extends MessageOrBuilder {
      }

      public static final class Clothes extends GeneratedMessageV3 implements DressGiftActionMsg.Content.ClothesOrBuilder {
         public static final int ID_FIELD_NUMBER = 1;
         private volatile Object id_;
         public static final int TYPE_FIELD_NUMBER = 2;
         private int type_;
         public static final int SUBTYPE_FIELD_NUMBER = 3;
         private int subType_;
         public static final int COLOR_FIELD_NUMBER = 4;
         private volatile Object color_;
         private byte memoizedIsInitialized;
         private static final long serialVersionUID = 0L;
         private static final DressGiftActionMsg.Content.Clothes DEFAULT_INSTANCE = new DressGiftActionMsg.Content.Clothes();
         private static final Parser<DressGiftActionMsg.Content.Clothes> PARSER = new AbstractParser<DressGiftActionMsg.Content.Clothes>() {
            public DressGiftActionMsg.Content.Clothes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new DressGiftActionMsg.Content.Clothes(input, extensionRegistry);
            }
         };

         private Clothes(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         private Clothes() {
            this.memoizedIsInitialized = -1;
            this.id_ = "";
            this.type_ = 0;
            this.subType_ = 0;
            this.color_ = "";
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         private Clothes(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.id_ = input.readStringRequireUtf8();
                     break;
                  case 16:
                     this.type_ = input.readInt32();
                     break;
                  case 24:
                     this.subType_ = input.readInt32();
                     break;
                  case 34:
                     this.color_ = input.readStringRequireUtf8();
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

         public static final Descriptors.Descriptor getDescriptor() {
            return DressGiftActionMsg.clothesDescriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressGiftActionMsg.clothesFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.Clothes.class, DressGiftActionMsg.Content.Clothes.ClothesBuilder.class);
         }

         public String getId() {
            Object ref = this.id_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.id_ = s;
               return s;
            }
         }

         public ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.id_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public int getType() {
            return this.type_;
         }

         public int getSubType() {
            return this.subType_;
         }

         public String getColor() {
            Object ref = this.color_;
            if (ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.color_ = s;
               return s;
            }
         }

         public ByteString getColorBytes() {
            Object ref = this.color_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.color_ = b;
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
            if (!this.getIdBytes().isEmpty()) {
               GeneratedMessageV3.writeString(output, 1, this.id_);
            }

            if (this.type_ != 0) {
               output.writeInt32(2, this.type_);
            }

            if (this.subType_ != 0) {
               output.writeInt32(3, this.subType_);
            }

            if (!this.getColorBytes().isEmpty()) {
               GeneratedMessageV3.writeString(output, 4, this.color_);
            }

         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            } else {
               size = 0;
               if (!this.getIdBytes().isEmpty()) {
                  size += GeneratedMessageV3.computeStringSize(1, this.id_);
               }

               if (this.type_ != 0) {
                  size += CodedOutputStream.computeInt32Size(2, this.type_);
               }

               if (this.subType_ != 0) {
                  size += CodedOutputStream.computeInt32Size(3, this.subType_);
               }

               if (!this.getColorBytes().isEmpty()) {
                  size += GeneratedMessageV3.computeStringSize(4, this.color_);
               }

               this.memoizedSize = size;
               return size;
            }
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof DressGiftActionMsg.Content.Clothes)) {
               return super.equals(obj);
            } else {
               DressGiftActionMsg.Content.Clothes other = (DressGiftActionMsg.Content.Clothes)obj;
               boolean result = this.getId().equals(other.getId());
               result = result && this.getType() == other.getType();
               result = result && this.getSubType() == other.getSubType();
               result = result && this.getColor().equals(other.getColor());
               return result;
            }
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            } else {
               int hash = 779 + getDescriptor().hashCode();
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getId().hashCode();
               hash = hash * 37 + 2;
               hash = hash * 53 + this.getType();
               hash = hash * 37 + 3;
               hash = hash * 53 + this.getSubType();
               hash = hash * 37 + 4;
               hash = hash * 53 + this.getColor().hashCode();
               hash = hash * 29 + this.unknownFields.hashCode();
               this.memoizedHashCode = hash;
               return hash;
            }
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.Clothes)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.Clothes)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.Clothes)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.Clothes)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.Clothes parseDelimitedFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.Clothes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(CodedInputStream input) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.Clothes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.Clothes)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public DressGiftActionMsg.Content.Clothes.ClothesBuilder newBuilderForType() {
            return newBuilder();
         }

         public static DressGiftActionMsg.Content.Clothes.ClothesBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         public static DressGiftActionMsg.Content.Clothes.ClothesBuilder newBuilder(DressGiftActionMsg.Content.Clothes prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeClothes(prototype);
         }

         public DressGiftActionMsg.Content.Clothes.ClothesBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DressGiftActionMsg.Content.Clothes.ClothesBuilder() : (new DressGiftActionMsg.Content.Clothes.ClothesBuilder()).mergeClothes(this);
         }

         protected DressGiftActionMsg.Content.Clothes.ClothesBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DressGiftActionMsg.Content.Clothes.ClothesBuilder builder = new DressGiftActionMsg.Content.Clothes.ClothesBuilder(parent);
            return builder;
         }

         public static DressGiftActionMsg.Content.Clothes getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         public static Parser<DressGiftActionMsg.Content.Clothes> parser() {
            return PARSER;
         }

         public Parser<DressGiftActionMsg.Content.Clothes> getParserForType() {
            return PARSER;
         }

         public DressGiftActionMsg.Content.Clothes getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
         }

         public static final class ClothesBuilder extends GeneratedMessageV3.Builder<DressGiftActionMsg.Content.Clothes.ClothesBuilder> implements DressGiftActionMsg.Content.ClothesOrBuilder {
            private Object id_;
            private int type_;
            private int subType_;
            private Object color_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
               return DressGiftActionMsg.clothesFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.Clothes.class, DressGiftActionMsg.Content.Clothes.ClothesBuilder.class);
            }

            private ClothesBuilder() {
               this.id_ = "";
               this.color_ = "";
               this.maybeForceBuilderInitialization();
            }

            private ClothesBuilder(GeneratedMessageV3.BuilderParent parent) {
               super(parent);
               this.id_ = "";
               this.color_ = "";
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if (DressGiftActionMsg.Content.Clothes.alwaysUseFieldBuilders) {
               }

            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder clear() {
               super.clear();
               this.id_ = "";
               this.type_ = 0;
               this.subType_ = 0;
               this.color_ = "";
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DressGiftActionMsg.clothesDescriptor;
            }

            public DressGiftActionMsg.Content.Clothes getDefaultInstanceForType() {
               return DressGiftActionMsg.Content.Clothes.getDefaultInstance();
            }

            public DressGiftActionMsg.Content.Clothes build() {
               DressGiftActionMsg.Content.Clothes result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public DressGiftActionMsg.Content.Clothes buildPartial() {
               DressGiftActionMsg.Content.Clothes result = new DressGiftActionMsg.Content.Clothes(this);
               result.id_ = this.id_;
               result.type_ = this.type_;
               result.subType_ = this.subType_;
               result.color_ = this.color_;
               this.onBuilt();
               return result;
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder clone() {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.clone();
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder setField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.setField(field, value);
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder clearField(Descriptors.FieldDescriptor field) {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.clearField(field);
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.clearOneof(oneof);
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.setRepeatedField(field, index, value);
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.Clothes.ClothesBuilder)super.addRepeatedField(field, value);
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder mergeFrom(Message other) {
               if (other instanceof DressGiftActionMsg.Content.Clothes) {
                  return this.mergeClothes((DressGiftActionMsg.Content.Clothes)other);
               } else {
                  super.mergeFrom(other);
                  return this;
               }
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder mergeClothes(DressGiftActionMsg.Content.Clothes other) {
               if (other == DressGiftActionMsg.Content.Clothes.getDefaultInstance()) {
                  return this;
               } else {
                  if (!other.getId().isEmpty()) {
                     this.id_ = other.id_;
                     this.onChanged();
                  }

                  if (other.getType() != 0) {
                     this.setType(other.getType());
                  }

                  if (other.getSubType() != 0) {
                     this.setSubType(other.getSubType());
                  }

                  if (!other.getColor().isEmpty()) {
                     this.color_ = other.color_;
                     this.onChanged();
                  }

                  this.onChanged();
                  return this;
               }
            }

            public final boolean isInitialized() {
               return true;
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               DressGiftActionMsg.Content.Clothes parsedMessage = null;

               try {
                  parsedMessage = (DressGiftActionMsg.Content.Clothes)DressGiftActionMsg.Content.Clothes.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (DressGiftActionMsg.Content.Clothes)e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergeClothes(parsedMessage);
                  }

               }

               return this;
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder setType(int value) {
               this.type_ = value;
               this.onChanged();
               return this;
            }

            public DressGiftActionMsg.Content.Clothes.ClothesBuilder setSubType(int value) {
               this.subType_ = value;
               this.onChanged();
               return this;
            }

            public final DressGiftActionMsg.Content.Clothes.ClothesBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final DressGiftActionMsg.Content.Clothes.ClothesBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }

      public interface ClothesOrBuilder extends MessageOrBuilder {
      }

      public static final class DressInfo extends GeneratedMessageV3 implements DressGiftActionMsg.Content.DressInfoOrBuilder {
         private int bitField0_;
         public static final int CLOTHES_FIELD_NUMBER = 1;
         private List<DressGiftActionMsg.Content.Clothes> clothes_;
         public static final int FACE_FIELD_NUMBER = 2;
         private DressGiftActionMsg.Content.FAPBAvatarData face_;
         public static final int SEX_FIELD_NUMBER = 3;
         private int sex_;
         private byte memoizedIsInitialized;
         private static final long serialVersionUID = 0L;
         private static final DressGiftActionMsg.Content.DressInfo DEFAULT_INSTANCE = new DressGiftActionMsg.Content.DressInfo();
         private static final Parser<DressGiftActionMsg.Content.DressInfo> PARSER = new AbstractParser<DressGiftActionMsg.Content.DressInfo>() {
            public DressGiftActionMsg.Content.DressInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new DressGiftActionMsg.Content.DressInfo(input, extensionRegistry);
            }
         };

         private DressInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
         }

         private DressInfo() {
            this.memoizedIsInitialized = -1;
            this.clothes_ = Collections.emptyList();
            this.sex_ = 0;
         }

         public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
         }

         private DressInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     if ((mutable_bitField0_ & 1) != 1) {
                        this.clothes_ = new ArrayList();
                        mutable_bitField0_ |= 1;
                     }

                     this.clothes_.add((DressGiftActionMsg.Content.Clothes)input.readMessage(DressGiftActionMsg.Content.Clothes.parser(), extensionRegistry));
                     break;
                  case 18:
                     DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder subBuilder = null;
                     if (this.face_ != null) {
                        subBuilder = this.face_.toBuilder();
                     }

                     this.face_ = (DressGiftActionMsg.Content.FAPBAvatarData)input.readMessage(DressGiftActionMsg.Content.FAPBAvatarData.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeAvatarData(this.face_);
                        this.face_ = subBuilder.buildPartial();
                     }
                     break;
                  case 24:
                     this.sex_ = input.readInt32();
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
               if ((mutable_bitField0_ & 1) == 1) {
                  this.clothes_ = Collections.unmodifiableList(this.clothes_);
               }

               this.makeExtensionsImmutable();
            }
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return DressGiftActionMsg.dressInfoDescriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DressGiftActionMsg.dressInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.DressInfo.class, DressGiftActionMsg.Content.DressInfo.DressInfoBuilder.class);
         }

         public List<DressGiftActionMsg.Content.Clothes> getClothesList() {
            return this.clothes_;
         }

         public List<? extends DressGiftActionMsg.Content.ClothesOrBuilder> getClothesOrBuilderList() {
            return this.clothes_;
         }

         public int getClothesCount() {
            return this.clothes_.size();
         }

         public DressGiftActionMsg.Content.Clothes getClothes(int index) {
            return (DressGiftActionMsg.Content.Clothes)this.clothes_.get(index);
         }

         public DressGiftActionMsg.Content.ClothesOrBuilder getClothesOrBuilder(int index) {
            return (DressGiftActionMsg.Content.ClothesOrBuilder)this.clothes_.get(index);
         }

         public boolean hasFace() {
            return this.face_ != null;
         }

         public DressGiftActionMsg.Content.FAPBAvatarData getFace() {
            return this.face_ == null ? DressGiftActionMsg.Content.FAPBAvatarData.getDefaultInstance() : this.face_;
         }

         public DressGiftActionMsg.Content.FAPBAvatarDataOrBuilder getFaceOrBuilder() {
            return this.getFace();
         }

         public int getSex() {
            return this.sex_;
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
            for(int i = 0; i < this.clothes_.size(); ++i) {
               output.writeMessage(1, this.clothes_.get(i));
            }

            if (this.face_ != null) {
               output.writeMessage(2, this.getFace());
            }

            if (this.sex_ != 0) {
               output.writeInt32(3, this.sex_);
            }

         }

         public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
               return size;
            } else {
               size = 0;

               for(int i = 0; i < this.clothes_.size(); ++i) {
                  size += CodedOutputStream.computeMessageSize(1, this.clothes_.get(i));
               }

               if (this.face_ != null) {
                  size += CodedOutputStream.computeMessageSize(2, this.getFace());
               }

               if (this.sex_ != 0) {
                  size += CodedOutputStream.computeInt32Size(3, this.sex_);
               }

               this.memoizedSize = size;
               return size;
            }
         }

         public boolean equals(Object obj) {
            if (obj == this) {
               return true;
            } else if (!(obj instanceof DressGiftActionMsg.Content.DressInfo)) {
               return super.equals(obj);
            } else {
               DressGiftActionMsg.Content.DressInfo other = (DressGiftActionMsg.Content.DressInfo)obj;
               boolean result = this.getClothesList().equals(other.getClothesList());
               result = result && this.hasFace() == other.hasFace();
               if (this.hasFace()) {
                  result = result && this.getFace().equals(other.getFace());
               }

               result = result && this.getSex() == other.getSex();
               return result;
            }
         }

         public int hashCode() {
            if (this.memoizedHashCode != 0) {
               return this.memoizedHashCode;
            } else {
               int hash = 779 + getDescriptor().hashCode();
               if (this.getClothesCount() > 0) {
                  hash = hash * 37 + 1;
                  hash = hash * 53 + this.getClothesList().hashCode();
               }

               if (this.hasFace()) {
                  hash = hash * 37 + 2;
                  hash = hash * 53 + this.getFace().hashCode();
               }

               hash = hash * 37 + 3;
               hash = hash * 53 + this.getSex();
               hash = hash * 29 + this.unknownFields.hashCode();
               this.memoizedHashCode = hash;
               return hash;
            }
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.DressInfo)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.DressInfo)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.DressInfo)PARSER.parseFrom(data);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DressGiftActionMsg.Content.DressInfo)PARSER.parseFrom(data, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.DressInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.DressInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(CodedInputStream input) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
         }

         public static DressGiftActionMsg.Content.DressInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DressGiftActionMsg.Content.DressInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
         }

         public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder newBuilderForType() {
            return newBuilder();
         }

         public static DressGiftActionMsg.Content.DressInfo.DressInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
         }

         public static DressGiftActionMsg.Content.DressInfo.DressInfoBuilder newBuilder(DressGiftActionMsg.Content.DressInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeDressInfo(prototype);
         }

         public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DressGiftActionMsg.Content.DressInfo.DressInfoBuilder() : (new DressGiftActionMsg.Content.DressInfo.DressInfoBuilder()).mergeDressInfo(this);
         }

         protected DressGiftActionMsg.Content.DressInfo.DressInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DressGiftActionMsg.Content.DressInfo.DressInfoBuilder builder = new DressGiftActionMsg.Content.DressInfo.DressInfoBuilder(parent);
            return builder;
         }

         public static DressGiftActionMsg.Content.DressInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
         }

         public static Parser<DressGiftActionMsg.Content.DressInfo> parser() {
            return PARSER;
         }

         public Parser<DressGiftActionMsg.Content.DressInfo> getParserForType() {
            return PARSER;
         }

         public DressGiftActionMsg.Content.DressInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
         }

         public static final class DressInfoBuilder extends GeneratedMessageV3.Builder<DressGiftActionMsg.Content.DressInfo.DressInfoBuilder> implements DressGiftActionMsg.Content.DressInfoOrBuilder {
            private int bitField0;
            private List<DressGiftActionMsg.Content.Clothes> clothes_;
            private RepeatedFieldBuilderV3<DressGiftActionMsg.Content.Clothes, DressGiftActionMsg.Content.Clothes.ClothesBuilder, DressGiftActionMsg.Content.ClothesOrBuilder> clothesBuilder_;
            private DressGiftActionMsg.Content.FAPBAvatarData face_;
            private SingleFieldBuilderV3<DressGiftActionMsg.Content.FAPBAvatarData, DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder, DressGiftActionMsg.Content.FAPBAvatarDataOrBuilder> faceBuilder_;
            private int sex_;

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
               return DressGiftActionMsg.dressInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DressGiftActionMsg.Content.DressInfo.class, DressGiftActionMsg.Content.DressInfo.DressInfoBuilder.class);
            }

            private DressInfoBuilder() {
               this.clothes_ = Collections.emptyList();
               this.face_ = null;
               this.maybeForceBuilderInitialization();
            }

            private DressInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
               super(parent);
               this.clothes_ = Collections.emptyList();
               this.face_ = null;
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if (DressGiftActionMsg.Content.DressInfo.alwaysUseFieldBuilders) {
                  this.getClothesFieldBuilder();
               }

            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder clear() {
               super.clear();
               if (this.clothesBuilder_ == null) {
                  this.clothes_ = Collections.emptyList();
                  this.bitField0 &= -2;
               } else {
                  this.clothesBuilder_.clear();
               }

               if (this.faceBuilder_ == null) {
                  this.face_ = null;
               } else {
                  this.face_ = null;
                  this.faceBuilder_ = null;
               }

               this.sex_ = 0;
               return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
               return DressGiftActionMsg.dressInfoDescriptor;
            }

            public DressGiftActionMsg.Content.DressInfo getDefaultInstanceForType() {
               return DressGiftActionMsg.Content.DressInfo.getDefaultInstance();
            }

            public DressGiftActionMsg.Content.DressInfo build() {
               DressGiftActionMsg.Content.DressInfo result = this.buildPartial();
               if (!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public DressGiftActionMsg.Content.DressInfo buildPartial() {
               DressGiftActionMsg.Content.DressInfo result = new DressGiftActionMsg.Content.DressInfo(this);
               int to_bitField0_ = 0;
               if (this.clothesBuilder_ == null) {
                  if ((this.bitField0 & 1) == 1) {
                     this.clothes_ = Collections.unmodifiableList(this.clothes_);
                     this.bitField0 &= -2;
                  }

                  result.clothes_ = this.clothes_;
               } else {
                  result.clothes_ = this.clothesBuilder_.build();
               }

               if (this.faceBuilder_ == null) {
                  result.face_ = this.face_;
               } else {
                  result.face_ = (DressGiftActionMsg.Content.FAPBAvatarData)this.faceBuilder_.build();
               }

               result.sex_ = this.sex_;
               result.bitField0_ = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder clone() {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.clone();
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.setField(field, value);
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder clearField(Descriptors.FieldDescriptor field) {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.clearField(field);
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.clearOneof(oneof);
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.setRepeatedField(field, index, value);
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
               return (DressGiftActionMsg.Content.DressInfo.DressInfoBuilder)super.addRepeatedField(field, value);
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder mergeFrom(Message other) {
               if (other instanceof DressGiftActionMsg.Content.DressInfo) {
                  return this.mergeDressInfo((DressGiftActionMsg.Content.DressInfo)other);
               } else {
                  super.mergeFrom(other);
                  return this;
               }
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder mergeDressInfo(DressGiftActionMsg.Content.DressInfo other) {
               if (other == DressGiftActionMsg.Content.DressInfo.getDefaultInstance()) {
                  return this;
               } else {
                  if (this.clothesBuilder_ == null) {
                     if (!other.clothes_.isEmpty()) {
                        if (this.clothes_.isEmpty()) {
                           this.clothes_ = other.clothes_;
                           this.bitField0 &= -2;
                        } else {
                           this.ensureClothesIsMutable();
                           this.clothes_.addAll(other.clothes_);
                        }

                        this.onChanged();
                     }
                  } else if (!other.clothes_.isEmpty()) {
                     if (this.clothesBuilder_.isEmpty()) {
                        this.clothesBuilder_.dispose();
                        this.clothesBuilder_ = null;
                        this.clothes_ = other.clothes_;
                        this.bitField0 &= -2;
                        this.clothesBuilder_ = DressGiftActionMsg.Content.DressInfo.alwaysUseFieldBuilders ? this.getClothesFieldBuilder() : null;
                     } else {
                        this.clothesBuilder_.addAllMessages(other.clothes_);
                     }
                  }

                  if (other.hasFace()) {
                     this.mergeFace(other.getFace());
                  }

                  if (other.getSex() != 0) {
                     this.setSex(other.getSex());
                  }

                  this.onChanged();
                  return this;
               }
            }

            public final boolean isInitialized() {
               return true;
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               DressGiftActionMsg.Content.DressInfo parsedMessage = null;

               try {
                  parsedMessage = (DressGiftActionMsg.Content.DressInfo)DressGiftActionMsg.Content.DressInfo.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (DressGiftActionMsg.Content.DressInfo)e.getUnfinishedMessage();
                  throw e.unwrapIOException();
               } finally {
                  if (parsedMessage != null) {
                     this.mergeDressInfo(parsedMessage);
                  }

               }

               return this;
            }

            private void ensureClothesIsMutable() {
               if ((this.bitField0 & 1) != 1) {
                  this.clothes_ = new ArrayList(this.clothes_);
                  this.bitField0 |= 1;
               }

            }

            private RepeatedFieldBuilderV3<DressGiftActionMsg.Content.Clothes, DressGiftActionMsg.Content.Clothes.ClothesBuilder, DressGiftActionMsg.Content.ClothesOrBuilder> getClothesFieldBuilder() {
               if (this.clothesBuilder_ == null) {
                  this.clothesBuilder_ = new RepeatedFieldBuilderV3(this.clothes_, (this.bitField0 & 1) == 1, this.getParentForChildren(), this.isClean());
                  this.clothes_ = null;
               }

               return this.clothesBuilder_;
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder mergeFace(DressGiftActionMsg.Content.FAPBAvatarData value) {
               if (this.faceBuilder_ == null) {
                  if (this.face_ != null) {
                     this.face_ = ((DressGiftActionMsg.Content.FAPBAvatarData.FAPBAvatarDataBuilder)DressGiftActionMsg.Content.FAPBAvatarData.newBuilder(this.face_).mergeAvatarData(value)).buildPartial();
                  } else {
                     this.face_ = value;
                  }

                  this.onChanged();
               } else {
                  this.faceBuilder_.mergeFrom(value);
               }

               return this;
            }

            public DressGiftActionMsg.Content.DressInfo.DressInfoBuilder setSex(int value) {
               this.sex_ = value;
               this.onChanged();
               return this;
            }

            public final DressGiftActionMsg.Content.DressInfo.DressInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }

            public final DressGiftActionMsg.Content.DressInfo.DressInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
               return this;
            }
         }
      }

      public interface DressInfoOrBuilder extends MessageOrBuilder {
      }
   }

   public interface ContentOrBuilder extends MessageOrBuilder {
   }
}
