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

public final class MultiPkChangeRoundMsgProto {
   private static Descriptors.FileDescriptor fileDescriptor;
   private static final Descriptors.Descriptor messageDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

   static {
      String[] descriptorData = {"\n\u001bMultiPkChangeRoundMsg.proto\"\u00af\u0001\n\u0015MultiPkChangeRoundMsg\u0012\u0014\n\fcurrentRound\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006redKid\u0018\u0002 \u0001(\u0003\u0012\u0012\n\nredWinFlag\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007blueKid\u0018\u0004 \u0001(\u0003\u0012\u0013\n\u000bblueWinFlag\u0018\u0005 \u0001(\u0005\u0012\u0017\n\u000fwinTipsStayTime\u0018\u0006 \u0001(\u0005\u0012\u001d\n\u0015nextRoundTipsStayTime\u0018\u0007 \u0001(\u0005BV\n8com.kugou.fanxing.allinone.watch.common.socket.entity.pbB\u001aMultiPkChangeRoundMsgProtob\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            MultiPkChangeRoundMsgProto.fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      messageDescriptor = getFileDescriptor().getMessageTypes().get(0);
      String[] fieldNames = {"CurrentRound", "RedKid", "RedWinFlag", "BlueKid", "BlueWinFlag", "WinTipsStayTime",
            "NextRoundTipsStayTime"};
      fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, fieldNames);
   }

   public interface MultiPkChangeRoundMsgOrBuilder extends MessageOrBuilder {
   }

   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   public static final class MultiPkChangeRoundMsg extends GeneratedMessageV3 implements MultiPkChangeRoundMsgOrBuilder {
      public static final int CURRENTROUND_FIELD_NUMBER = 1;
      private int currentRound_;
      public static final int REDKID_FIELD_NUMBER = 2;
      private long redKid_;
      public static final int REDWINFLAG_FIELD_NUMBER = 3;
      private int redWinFlag_;
      public static final int BLUEKID_FIELD_NUMBER = 4;
      private long blueKid_;
      public static final int BLUEWINFLAG_FIELD_NUMBER = 5;
      private int blueWinFlag_;
      public static final int WINTIPSSTAYTIME_FIELD_NUMBER = 6;
      private int winTipsStayTime_;
      public static final int NEXTROUNDTIPSSTAYTIME_FIELD_NUMBER = 7;
      private int nextRoundTipsStayTime_;
      private byte memoizedIsInitialized;
      private static final long serialVersionUID = 0L;
      private static final MultiPkChangeRoundMsg DEFAULT_INSTANCE = new MultiPkChangeRoundMsg();
      private static final Parser<MultiPkChangeRoundMsg> PARSER = new AbstractParser<MultiPkChangeRoundMsg>() {
         public MultiPkChangeRoundMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new MultiPkChangeRoundMsg(input, extensionRegistry);
         }
      };

      private MultiPkChangeRoundMsg(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private MultiPkChangeRoundMsg() {
         this.memoizedIsInitialized = -1;
         this.currentRound_ = 0;
         this.redKid_ = 0L;
         this.redWinFlag_ = 0;
         this.blueKid_ = 0L;
         this.blueWinFlag_ = 0;
         this.winTipsStayTime_ = 0;
         this.nextRoundTipsStayTime_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private MultiPkChangeRoundMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(true) {
               while(!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        this.currentRound_ = input.readInt32();
                        break;
                     case 16:
                        this.redKid_ = input.readInt64();
                        break;
                     case 24:
                        this.redWinFlag_ = input.readInt32();
                        break;
                     case 32:
                        this.blueKid_ = input.readInt64();
                        break;
                     case 40:
                        this.blueWinFlag_ = input.readInt32();
                        break;
                     case 48:
                        this.winTipsStayTime_ = input.readInt32();
                        break;
                     case 56:
                        this.nextRoundTipsStayTime_ = input.readInt32();
                        break;
                     default:
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                  }
               }
               break;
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
         return MultiPkChangeRoundMsgProto.messageDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return MultiPkChangeRoundMsgProto.fieldAccessorTable.ensureFieldAccessorsInitialized(MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.class, MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder.class);
      }

      public int getCurrentRound() {
         return this.currentRound_;
      }

      public long getRedKid() {
         return this.redKid_;
      }

      public int getRedWinFlag() {
         return this.redWinFlag_;
      }

      public long getBlueKid() {
         return this.blueKid_;
      }

      public int getBlueWinFlag() {
         return this.blueWinFlag_;
      }

      public int getWinTipsStayTime() {
         return this.winTipsStayTime_;
      }

      public int getNextRoundTipsStayTime() {
         return this.nextRoundTipsStayTime_;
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
         if (this.currentRound_ != 0) {
            output.writeInt32(1, this.currentRound_);
         }

         if (this.redKid_ != 0L) {
            output.writeInt64(2, this.redKid_);
         }

         if (this.redWinFlag_ != 0) {
            output.writeInt32(3, this.redWinFlag_);
         }

         if (this.blueKid_ != 0L) {
            output.writeInt64(4, this.blueKid_);
         }

         if (this.blueWinFlag_ != 0) {
            output.writeInt32(5, this.blueWinFlag_);
         }

         if (this.winTipsStayTime_ != 0) {
            output.writeInt32(6, this.winTipsStayTime_);
         }

         if (this.nextRoundTipsStayTime_ != 0) {
            output.writeInt32(7, this.nextRoundTipsStayTime_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.currentRound_ != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.currentRound_);
            }

            if (this.redKid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(2, this.redKid_);
            }

            if (this.redWinFlag_ != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.redWinFlag_);
            }

            if (this.blueKid_ != 0L) {
               size += CodedOutputStream.computeInt64Size(4, this.blueKid_);
            }

            if (this.blueWinFlag_ != 0) {
               size += CodedOutputStream.computeInt32Size(5, this.blueWinFlag_);
            }

            if (this.winTipsStayTime_ != 0) {
               size += CodedOutputStream.computeInt32Size(6, this.winTipsStayTime_);
            }

            if (this.nextRoundTipsStayTime_ != 0) {
               size += CodedOutputStream.computeInt32Size(7, this.nextRoundTipsStayTime_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg)) {
            return super.equals(obj);
         } else {
            MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg other = (MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg)obj;
            boolean result = true;
            result = result && this.getCurrentRound() == other.getCurrentRound();
            result = result && this.getRedKid() == other.getRedKid();
            result = result && this.getRedWinFlag() == other.getRedWinFlag();
            result = result && this.getBlueKid() == other.getBlueKid();
            result = result && this.getBlueWinFlag() == other.getBlueWinFlag();
            result = result && this.getWinTipsStayTime() == other.getWinTipsStayTime();
            result = result && this.getNextRoundTipsStayTime() == other.getNextRoundTipsStayTime();
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getCurrentRound();
            hash = hash * 37 + 2;
            hash = hash * 53 + Internal.hashLong(this.getRedKid());
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getRedWinFlag();
            hash = hash * 37 + 4;
            hash = hash * 53 + Internal.hashLong(this.getBlueKid());
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getBlueWinFlag();
            hash = hash * 37 + 6;
            hash = hash * 53 + this.getWinTipsStayTime();
            hash = hash * 37 + 7;
            hash = hash * 53 + this.getNextRoundTipsStayTime();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder newBuilderForType() {
         return newBuilder();
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder newBuilder(MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeMsg(prototype);
      }

      public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder toBuilder() {
         return this == DEFAULT_INSTANCE ? new MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder() : (new MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder()).mergeMsg(this);
      }

      protected MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder builder = new MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder(parent);
         return builder;
      }

      public static MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg> parser() {
         return PARSER;
      }

      public Parser<MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg> getParserForType() {
         return PARSER;
      }

      public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class MultiPkChangeRoundMsgBuilder extends GeneratedMessageV3.Builder<MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder> implements MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsgOrBuilder {
         private int currentRound;
         private long redKid;
         private int redWinFlag;
         private long blueKid;
         private int blueWinFlag;
         private int winTipsStayTime;
         private int nextRoundTipsStayTime;

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MultiPkChangeRoundMsgProto.fieldAccessorTable.ensureFieldAccessorsInitialized(MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.class, MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder.class);
         }

         private MultiPkChangeRoundMsgBuilder() {
            this.maybeForceBuilderInitialization();
         }

         private MultiPkChangeRoundMsgBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.alwaysUseFieldBuilders) {
               ;
            }

         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder clear() {
            super.clear();
            this.currentRound = 0;
            this.redKid = 0L;
            this.redWinFlag = 0;
            this.blueKid = 0L;
            this.blueWinFlag = 0;
            this.winTipsStayTime = 0;
            this.nextRoundTipsStayTime = 0;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return MultiPkChangeRoundMsgProto.messageDescriptor;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg getDefaultInstanceForType() {
            return MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.getDefaultInstance();
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg build() {
            MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg buildPartial() {
            MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg result = new MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg(this);
            result.currentRound_ = this.currentRound;
            result.redKid_ = this.redKid;
            result.redWinFlag_ = this.redWinFlag;
            result.blueKid_ = this.blueKid;
            result.blueWinFlag_ = this.blueWinFlag;
            result.winTipsStayTime_ = this.winTipsStayTime;
            result.nextRoundTipsStayTime_ = this.nextRoundTipsStayTime;
            this.onBuilt();
            return result;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder clone() {
            return super.clone();
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder mergeFrom(Message other) {
            if (other instanceof MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg) {
               return this.mergeMsg((MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder mergeMsg(MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg other) {
            if (other == MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.getDefaultInstance()) {
               return this;
            } else {
               if (other.getCurrentRound() != 0) {
                  this.setCurrentRound(other.getCurrentRound());
               }

               if (other.getRedKid() != 0L) {
                  this.setRedKid(other.getRedKid());
               }

               if (other.getRedWinFlag() != 0) {
                  this.setRedWinFlag(other.getRedWinFlag());
               }

               if (other.getBlueKid() != 0L) {
                  this.setBlueKid(other.getBlueKid());
               }

               if (other.getBlueWinFlag() != 0) {
                  this.setBlueWinFlag(other.getBlueWinFlag());
               }

               if (other.getWinTipsStayTime() != 0) {
                  this.setWinTipsStayTime(other.getWinTipsStayTime());
               }

               if (other.getNextRoundTipsStayTime() != 0) {
                  this.setNextRoundTipsStayTime(other.getNextRoundTipsStayTime());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg parsedMessage = null;

            try {
               parsedMessage = MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeMsg(parsedMessage);
               }

            }

            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setCurrentRound(int value) {
            this.currentRound = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setRedKid(long value) {
            this.redKid = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setRedWinFlag(int value) {
            this.redWinFlag = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setBlueKid(long value) {
            this.blueKid = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setBlueWinFlag(int value) {
            this.blueWinFlag = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setWinTipsStayTime(int value) {
            this.winTipsStayTime = value;
            this.onChanged();
            return this;
         }

         public MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setNextRoundTipsStayTime(int value) {
            this.nextRoundTipsStayTime = value;
            this.onChanged();
            return this;
         }

         public final MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.MultiPkChangeRoundMsgBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}
