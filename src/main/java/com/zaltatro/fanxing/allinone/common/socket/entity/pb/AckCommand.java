package com.zaltatro.fanxing.allinone.common.socket.entity.pb;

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

public final class AckCommand {
   private static final Descriptors.Descriptor requestDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

   public static interface AckRequestOrBuilder extends MessageOrBuilder {}

   public static Descriptors.FileDescriptor getFileDescriptor() {
      return fileDescriptor;
   }

   private static Descriptors.FileDescriptor fileDescriptor;

   static {
      // Serialized descriptor of Ack.proto
      String[] descriptorData = new String[]{"\n\tAck.proto\u00122com.kugou.fanxing.allinone.common.socket.entity.pb\"f\n\nAckRequest\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006roomId\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007kugouId\u0018\u0003 \u0001(\u0003\u0012\u000e\n\u0006offset\u0018\u0004 \u0001(\t\u0012\r\n\u0005msgId\u0018\u0005 \u0001(\t\u0012\u000b\n\u0003rpt\u0018\u0006 \u0001(\u0005BB\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\nAckCommandP\u0000b\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            AckCommand.fileDescriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[0],
            assigner);
      requestDescriptor = getFileDescriptor().getMessageTypes().get(0);
      String[] fieldNames = new String[]{"Cmd", "RoomId", "KugouId", "Offset", "MsgId", "Rpt"};
      fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
              requestDescriptor,
              fieldNames);
   }

   public static final class AckRequest extends GeneratedMessageV3 implements AckRequestOrBuilder {
      private static final long serialVersionUID = 0L;

      private AckRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private AckRequest() {
         cmd_ = 0;
         roomId_ = 0;
         kugouId_ = 0L;
         offset_ = "";
         msgId_ = "";
         rpt_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private AckRequest(CodedInputStream input,
                         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;
         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  default: {
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                     break;
                  }
                  case 8: {
                     this.cmd_ = input.readInt32();
                     break;
                  }
                  case 16: {
                     this.roomId_ = input.readInt32();
                     break;
                  }
                  case 24: {
                     this.kugouId_ = input.readInt64();
                     break;
                  }
                  case 34: {
                     String s = input.readStringRequireUtf8();

                     this.offset_ = s;
                     break;
                  }
                  case 42: {
                     String s = input.readStringRequireUtf8();

                     this.msgId_ = s;
                     break;
                  }
                  case 48: {
                     this.rpt_ = input.readInt32();
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return AckCommand.requestDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return AckCommand.fieldAccessorTable.ensureFieldAccessorsInitialized(
                 AckRequest.class, AckRequestBuilder.class);
      }

      public static final int CMD_FIELD_NUMBER = 1;
      private int cmd_;

      public int getCmd() {
         return this.cmd_;
      }

      public static final int ROOMID_FIELD_NUMBER = 2;
      private int roomId_;

      public int getRoomId() {
         return this.roomId_;
      }

      public static final int KUGOUID_FIELD_NUMBER = 3;
      private long kugouId_;

      public long getKugouId() {
         return this.kugouId_;
      }

      public static final int OFFSET_FIELD_NUMBER = 4;
      private volatile Object offset_;

      public String getOffset() {
         Object ref = this.offset_;
         if (ref instanceof String) {
            return (String) ref;
         } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.offset_ = s;
            return s;
         }
      }

      public ByteString getOffsetBytes() {
         Object ref = this.offset_;
         if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            this.offset_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public static final int MSGID_FIELD_NUMBER = 5;
      private volatile Object msgId_;

      public String getMsgId() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            return (String) ref;
         } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.msgId_ = s;
            return s;
         }
      }

      public ByteString getMsgIdBytes() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            this.msgId_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public static final int RPT_FIELD_NUMBER = 6;
      private int rpt_;

      public int getRpt() {
         return this.rpt_;
      }

      private byte memoizedIsInitialized = -1;

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) return true;
         if (isInitialized == 0) return false;

         this.memoizedIsInitialized = 1;
         return true;
      }

      public void writeTo(CodedOutputStream output)
              throws IOException {
         if (this.cmd_ != 0) {
            output.writeInt32(1, this.cmd_);
         }
         if (this.roomId_ != 0) {
            output.writeInt32(2, this.roomId_);
         }
         if (this.kugouId_ != 0L) {
            output.writeInt64(3, this.kugouId_);
         }
         if (!getOffsetBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, this.offset_);
         }
         if (!getMsgIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.msgId_);
         }
         if (this.rpt_ != 0) {
            output.writeInt32(6, this.rpt_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) return size;

         size = 0;
         if (this.cmd_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.cmd_);
         }
         if (this.roomId_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.roomId_);
         }
         if (this.kugouId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, this.kugouId_);
         }
         if (!getOffsetBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, this.offset_);
         }
         if (!getMsgIdBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, this.msgId_);
         }
         if (this.rpt_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.rpt_);
         }
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof AckRequest)) {
            return super.equals(obj);
         }
         AckRequest other = (AckRequest) obj;

         boolean result = true;
         result = result && (getCmd()
                 == other.getCmd());
         result = result && (getRoomId()
                 == other.getRoomId());
         result = result && (getKugouId()
                 == other.getKugouId());
         result = result && getOffset()
                 .equals(other.getOffset());
         result = result && getMsgId()
                 .equals(other.getMsgId());
         result = result && (getRpt()
                 == other.getRpt());
         return result;
      }

      @Override
      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         hash = (37 * hash) + 1;
         hash = (53 * hash) + getCmd();
         hash = (37 * hash) + 2;
         hash = (53 * hash) + getRoomId();
         hash = (37 * hash) + 3;
         hash = (53 * hash) + Internal.hashLong(
                 getKugouId());
         hash = (37 * hash) + 4;
         hash = (53 * hash) + getOffset().hashCode();
         hash = (37 * hash) + 5;
         hash = (53 * hash) + getMsgId().hashCode();
         hash = (37 * hash) + 6;
         hash = (53 * hash) + getRpt();
         hash = (29 * hash) + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }

      public static AckRequest parseFrom(
              ByteString data)
              throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static AckRequest parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static AckRequest parseFrom(byte[] data)
              throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static AckRequest parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static AckRequest parseFrom(InputStream input)
              throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static AckRequest parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static AckRequest parseDelimitedFrom(InputStream input)
              throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static AckRequest parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static AckRequest parseFrom(
              CodedInputStream input)
              throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static AckRequest parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static AckRequestBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public AckRequestBuilder newBuilderForType() {
         return newBuilder();
      }

      public static AckRequestBuilder newBuilder(AckRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeRequest(prototype);
      }

      public AckRequestBuilder toBuilder() {
         return this == DEFAULT_INSTANCE ? new AckRequestBuilder() : new AckRequestBuilder().mergeRequest(this);
      }

      protected AckRequestBuilder newBuilderForType(
              BuilderParent parent) {
         return new AckRequestBuilder(parent);
      }

      public static final class AckRequestBuilder extends GeneratedMessageV3.Builder<AckRequestBuilder>
              implements AckRequestOrBuilder {
         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return AckCommand.fieldAccessorTable.ensureFieldAccessorsInitialized(
                    AckRequest.class, AckRequestBuilder.class);
         }

         private AckRequestBuilder() {
            this.maybeForceBuilderInitialization();
         }

         private AckRequestBuilder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) ;
         }

         public AckRequestBuilder clear() {
            super.clear();
            this.cmd_ = 0;

            this.roomId_ = 0;

            this.kugouId_ = 0L;

            this.offset_ = "";

            this.msgId_ = "";

            this.rpt_ = 0;

            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return AckCommand.requestDescriptor;
         }

         public AckRequest getDefaultInstanceForType() {
            return AckRequest.getDefaultInstance();
         }

         public AckRequest build() {
            AckRequest result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         public AckRequest buildPartial() {
            AckRequest result = new AckRequest(this);
            result.cmd_ = this.cmd_;
            result.roomId_ = this.roomId_;
            result.kugouId_ = this.kugouId_;
            result.offset_ = this.offset_;
            result.msgId_ = this.msgId_;
            result.rpt_ = this.rpt_;
            onBuilt();
            return result;
         }

         public AckRequestBuilder clone() {
            return (AckRequestBuilder)super.clone();
         }

         public AckRequestBuilder setField(
                 Descriptors.FieldDescriptor field,
                 Object value) {
            return (AckRequestBuilder)super.setField(field, value);
         }

         public AckRequestBuilder clearField(
                 Descriptors.FieldDescriptor field) {
            return (AckRequestBuilder)super.clearField(field);
         }

         public AckRequestBuilder clearOneof(
                 Descriptors.OneofDescriptor oneof) {
            return (AckRequestBuilder)super.clearOneof(oneof);
         }

         public AckRequestBuilder setRepeatedField(
                 Descriptors.FieldDescriptor field,
                 int index, Object value) {
            return (AckRequestBuilder)super.setRepeatedField(field, index, value);
         }

         public AckRequestBuilder addRepeatedField(
                 Descriptors.FieldDescriptor field,
                 Object value) {
            return (AckRequestBuilder)super.addRepeatedField(field, value);
         }

         public AckRequestBuilder mergeFrom(Message other) {
            if (other instanceof AckRequest) {
               return mergeRequest((AckRequest)other);
            }
            super.mergeFrom(other);
            return this;
         }

         public AckRequestBuilder mergeRequest(AckRequest other) {
            if (other == AckRequest.getDefaultInstance()) {
               return this;
            }
            if (other.getCmd() != 0) {
               setCmd(other.getCmd());
            }
            if (other.getRoomId() != 0) {
               setRoomId(other.getRoomId());
            }
            if (other.getKugouId() != 0L) {
               setKugouId(other.getKugouId());
            }
            if (!other.getOffset().isEmpty()) {
               this.offset_ = other.offset_;
               onChanged();
            }
            if (!other.getMsgId().isEmpty()) {
               this.msgId_ = other.msgId_;
               onChanged();
            }
            if (other.getRpt() != 0) {
               setRpt(other.getRpt());
            }
            onChanged();
            return this;
         }

         public final boolean isInitialized() {
            return true;
         }

         public AckRequestBuilder mergeFrom(
                 CodedInputStream input,
                 ExtensionRegistryLite extensionRegistry)
                 throws IOException {
            AckRequest parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (AckRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  mergeRequest(parsedMessage);
               }
            }
            return this;
         }

         private int cmd_;

         public AckRequestBuilder setCmd(int value) {
            this.cmd_ = value;
            onChanged();
            return this;
         }

         private int roomId_;

         public AckRequestBuilder setRoomId(int value) {
            this.roomId_ = value;
            onChanged();
            return this;
         }

         private long kugouId_;

         public AckRequestBuilder setKugouId(long value) {
            this.kugouId_ = value;
            onChanged();
            return this;
         }

         private Object offset_ = "";

         public AckRequestBuilder setOffset(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.offset_ = value;
            onChanged();
            return this;
         }

         private Object msgId_ = "";

         public AckRequestBuilder setMsgId(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.msgId_ = value;
            onChanged();
            return this;
         }

         private int rpt_;

         public AckRequestBuilder setRpt(int value) {
            this.rpt_ = value;
            onChanged();
            return this;
         }

         public int getCmd() {
            return this.cmd_;
         }

         public AckRequestBuilder clearCmd() {
            this.cmd_ = 0;
            onChanged();
            return this;
         }

         public int getRoomId() {
            return this.roomId_;
         }

         public AckRequestBuilder clearRoomId() {
            this.roomId_ = 0;
            onChanged();
            return this;
         }

         public long getKugouId() {
            return this.kugouId_;
         }

         public AckRequestBuilder clearKugouId() {
            this.kugouId_ = 0L;
            onChanged();
            return this;
         }

         public String getOffset() {
            Object ref = this.offset_;
            if (ref instanceof String) {
               return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.offset_ = s;
            return s;
         }

         public ByteString getOffsetBytes() {
            Object ref = this.offset_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String) ref);
               this.offset_ = b;
               return b;
            }
            return (ByteString) ref;
         }

         public AckRequestBuilder setOffsetBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.offset_ = value;
            onChanged();
            return this;
         }

         public AckRequestBuilder clearOffset() {
            this.offset_ = "";
            onChanged();
            return this;
         }

         public String getMsgId() {
            Object ref = this.msgId_;
            if (ref instanceof String) {
               return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.msgId_ = s;
            return s;
         }

         public ByteString getMsgIdBytes() {
            Object ref = this.msgId_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String) ref);
               this.msgId_ = b;
               return b;
            }
            return (ByteString) ref;
         }

         public AckRequestBuilder setMsgIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            }
            this.msgId_ = value;
            onChanged();
            return this;
         }

         public AckRequestBuilder clearMsgId() {
            this.msgId_ = "";
            onChanged();
            return this;
         }

         public int getRpt() {
            return this.rpt_;
         }

         public AckRequestBuilder clearRpt() {
            this.rpt_ = 0;
            onChanged();
            return this;
         }

         public final AckRequestBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return this;
         }

         public final AckRequestBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return this;
         }

      }

      private static final AckRequest DEFAULT_INSTANCE = new AckRequest();

      public static AckRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final Parser<AckRequest>
              PARSER = new AbstractParser<AckRequest>() {
         public AckRequest parsePartialFrom(
                 CodedInputStream input,
                 ExtensionRegistryLite extensionRegistry)
                 throws InvalidProtocolBufferException {
            return new AckRequest(input, extensionRegistry);
         }
      };

      public static Parser<AckRequest> parser() {
         return PARSER;
      }

      public Parser<AckRequest> getParserForType() {
         return PARSER;
      }

      public AckRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

   }

}
