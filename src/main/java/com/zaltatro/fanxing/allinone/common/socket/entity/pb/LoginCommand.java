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
import java.util.Objects;

public final class LoginCommand {
	private static Descriptors.FileDescriptor fileDescriptor;
	private static final Descriptors.Descriptor loginRequestDescriptor;
	private static final GeneratedMessageV3.FieldAccessorTable loginRequestFieldAccessorTable;
	private static final Descriptors.Descriptor loginWelcomeDescriptor;
	private static final GeneratedMessageV3.FieldAccessorTable loginWelcomeFieldAccessorTable;

	static {
		String[] ss = { "\n\u000bLogin.proto\u00122com.kugou.fanxing.allinone.common.socket.entity.pb\"\u00c8\u0003\n\fLoginRequest\u0012\u000b\n\u0003cmd\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006roomid\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007kugouid\u0018\u0003 \u0001(\u0003\u0012\r\n\u0005token\u0018\u0004 \u0001(\t\u0012\u000b\n\u0003key\u0018\u0005 \u0001(\t\u0012\r\n\u0005appid\u0018\u0006 \u0001(\u0005\u0012\u000e\n\u0006platid\u0018\u0007 \u0001(\u0005\u0012\u0011\n\tsubplatid\u0018\b \u0001(\u0005\u0012\u000f\n\u0007version\u0018\t \u0001(\t\u0012\u0010\n\bdeviceNo\u0018\n \u0001(\t\u0012\f\n\u0004imei\u0018\u000b \u0001(\t\u0012\t\n\u0001v\u0018\f \u0001(\u0005\u0012\u000f\n\u0007referer\u0018\r \u0001(\u0005\u0012\u0010\n\bclientid\u0018\u000e \u0001(\u0005\u0012\u0010\n\bsoctoken\u0018\u000f \u0001(\t\u0012\u000e\n\u0006offset\u0018\u0010 \u0001(\t\u0012\u0012\n\nappChannel\u0018\u0011 \u0001(\u0005\u0012\u000b\n\u0003sid\u0018\u0012 \u0001(\t\u0012\u000e\n\u0006source\u0018\u0013 \u0001(\u0005\u0012\f\n\u0004uuid\u0018\u0014 \u0001(\t\u0012\u0015",
				"\n\rsystemVersion\u0018\u0015 \u0001(\t\u0012\u000f\n\u0007entryid\u0018\u0016 \u0001(\t\u0012\u000e\n\u0006socsid\u0018\u0017 \u0001(\t\u0012\u0010\n\bdeviceid\u0018\u0018 \u0001(\t\u0012\u000f\n\u0007recomid\u0018\u0019 \u0001(\u0003\u0012\f\n\u0004adid\u0018\u001a \u0001(\u0003\u0012\u0013\n\u000bentrysource\u0018\u001b \u0001(\t\"\u00a2\u0001\n\fLoginWelcome\u0012\u0010\n\bnickname\u0018\u0001 \u0001(\t\u0012\u0011\n\trichlevel\u0018\u0002 \u0001(\u0005\u0012\u000e\n\u0006userid\u0018\u0003 \u0001(\u0003\u0012\u000f\n\u0007kugouid\u0018\u0004 \u0001(\u0003\u0012\u0010\n\bfanstags\u0018\u0005 \u0001(\u0005\u0012\t\n\u0001v\u0018\u0006 \u0001(\u0005\u0012\u000f\n\u0007referer\u0018\u0007 \u0001(\u0005\u0012\u0011\n\twellcomes\u0018\b \u0001(\t\u0012\u000b\n\u0003img\u0018\t \u0001(\tBD\n2com.kugou.fanxing.allinone.common.socket.entity.pbB\fLoginCommandP\0b\u0006proto3" };
		Descriptors.FileDescriptor.InternalDescriptorAssigner et = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				LoginCommand.fileDescriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(ss, new Descriptors.FileDescriptor[0], et);
		loginRequestDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
		String[] ss2 = { "Cmd", "Roomid", "Kugouid", "Token", "Key", "Appid", "Platid", "Subplatid", "Version", "DeviceNo", "Imei", "V", "Referer", "Clientid", "Soctoken", "Offset", "AppChannel", "Sid", "Source", "Uuid", "SystemVersion", "Entryid", "Socsid", "Deviceid", "Recomid", "Adid", "Entrysource" };
		loginRequestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginRequestDescriptor, ss2);
		loginWelcomeDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(1);
		String[] ss3 = { "Nickname", "Richlevel", "Userid", "Kugouid", "Fanstags", "V", "Referer", "Wellcomes", "Img" };
		loginWelcomeFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginWelcomeDescriptor, ss3);
	}

    public interface LoginRequestOrBuilder extends MessageOrBuilder {
    }

	public interface LoginWelcomeOrBuilder extends MessageOrBuilder {
	}

	public static Descriptors.FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	public static final class LoginRequest extends GeneratedMessageV3 implements LoginRequestOrBuilder {
		public static final int ADID_FIELD_NUMBER = 26;

		public static final int APPCHANNEL_FIELD_NUMBER = 17;

		public static final int APPID_FIELD_NUMBER = 6;

		public static final int CLIENTID_FIELD_NUMBER = 14;

		public static final int CMD_FIELD_NUMBER = 1;

		public static final int DEVICEID_FIELD_NUMBER = 24;

		public static final int DEVICENO_FIELD_NUMBER = 10;

		public static final int ENTRYID_FIELD_NUMBER = 22;

		public static final int ENTRYSOURCE_FIELD_NUMBER = 27;

		public static final int IMEI_FIELD_NUMBER = 11;

		public static final int KEY_FIELD_NUMBER = 5;

		public static final int KUGOUID_FIELD_NUMBER = 3;

		public static final int OFFSET_FIELD_NUMBER = 16;

		public static final int PLATID_FIELD_NUMBER = 7;

		public static final int RECOMID_FIELD_NUMBER = 25;

		public static final int REFERER_FIELD_NUMBER = 13;

		public static final int ROOMID_FIELD_NUMBER = 2;

		public static final int SID_FIELD_NUMBER = 18;

		public static final int SOCSID_FIELD_NUMBER = 23;

		public static final int SOCTOKEN_FIELD_NUMBER = 15;

		public static final int SOURCE_FIELD_NUMBER = 19;

		public static final int SUBPLATID_FIELD_NUMBER = 8;

		public static final int SYSTEMVERSION_FIELD_NUMBER = 21;

		public static final int TOKEN_FIELD_NUMBER = 4;

		public static final int UUID_FIELD_NUMBER = 20;

		public static final int VERSION_FIELD_NUMBER = 9;

		public static final int V_FIELD_NUMBER = 12;

		private static final long serialVersionUID = 0;

		private static final LoginRequest DEFAULT_INSTANCE = new LoginRequest();

		private static final Parser<LoginRequest> PARSER = new AbstractParser<LoginRequest>() {

			@Override
			public LoginRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
				return new LoginRequest(codedInputStream, extensionRegistryLite);
			}
		};

		private long adid_;

		private int appChannel_;

		private int appid_;

		private int clientid_;

		private int cmd_;

		private volatile Object deviceid_;

		private volatile Object deviceNo_;

		private volatile Object entryid_;

		private volatile Object entrysource_;

		private volatile Object imei_;

		private volatile Object key_;

		private long kugouid_;

		private byte memoizedIsInitialized = -1;

		private volatile Object offset_;

		private int platid_;

		private long recomid_;

		private int referer_;

		private int roomid_;

		private volatile Object sid_;

		private volatile Object socsid_;

		private volatile Object soctoken_;

		private int source_;

		private int subplatid_;

		private volatile Object systemVersion_;

		private volatile Object token_;

		private volatile Object uuid_;

		private int v_;

		private volatile Object version_;

		private LoginRequest(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private LoginRequest() {
			this.cmd_ = 0;
			this.roomid_ = 0;
			this.kugouid_ = 0;
			String str = "";
			this.token_ = str;
			this.key_ = str;
			this.appid_ = 0;
			this.platid_ = 0;
			this.subplatid_ = 0;
			this.version_ = str;
			this.deviceNo_ = str;
			this.imei_ = str;
			this.v_ = 0;
			this.referer_ = 0;
			this.clientid_ = 0;
			this.soctoken_ = str;
			this.offset_ = str;
			this.appChannel_ = 0;
			this.sid_ = str;
			this.source_ = 0;
			this.uuid_ = str;
			this.systemVersion_ = str;
			this.entryid_ = str;
			this.socsid_ = str;
			this.deviceid_ = str;
			this.recomid_ = 0;
			this.adid_ = 0;
			this.entrysource_ = str;
		}

		// Unknown fields are not kept.
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		private LoginRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int readTag = codedInputStream.readTag();
						switch (readTag) {
							case 0:
								done = true;
								break;
							case 8:
								this.cmd_ = codedInputStream.readInt32();
								break;
							case 16:
								this.roomid_ = codedInputStream.readInt32();
								break;
							case 24:
								this.kugouid_ = codedInputStream.readInt64();
								break;
							case 34:
								this.token_ = codedInputStream.readStringRequireUtf8();
								break;
							case 42:
								this.key_ = codedInputStream.readStringRequireUtf8();
								break;
							case 48:
								this.appid_ = codedInputStream.readInt32();
								break;
							case 56:
								this.platid_ = codedInputStream.readInt32();
								break;
							case 64:
								this.subplatid_ = codedInputStream.readInt32();
								break;
							case 74:
								this.version_ = codedInputStream.readStringRequireUtf8();
								break;
							case 82:
								this.deviceNo_ = codedInputStream.readStringRequireUtf8();
								break;
							case 90:
								this.imei_ = codedInputStream.readStringRequireUtf8();
								break;
							case 96:
								this.v_ = codedInputStream.readInt32();
								break;
							case 104:
								this.referer_ = codedInputStream.readInt32();
								break;
							case 112:
								this.clientid_ = codedInputStream.readInt32();
								break;
							case 122:
								this.soctoken_ = codedInputStream.readStringRequireUtf8();
								break;
							case 130:
								this.offset_ = codedInputStream.readStringRequireUtf8();
								break;
							case 136:
								this.appChannel_ = codedInputStream.readInt32();
								break;
							case 146:
								this.sid_ = codedInputStream.readStringRequireUtf8();
								break;
							case 152:
								this.source_ = codedInputStream.readInt32();
								break;
							case 162:
								this.uuid_ = codedInputStream.readStringRequireUtf8();
								break;
							case 170:
								this.systemVersion_ = codedInputStream.readStringRequireUtf8();
								break;
							case 178:
								this.entryid_ = codedInputStream.readStringRequireUtf8();
								break;
							case 186:
								this.socsid_ = codedInputStream.readStringRequireUtf8();
								break;
							case 194:
								this.deviceid_ = codedInputStream.readStringRequireUtf8();
								break;
							case 200:
								this.recomid_ = codedInputStream.readInt64();
								break;
							case 208:
								this.adid_ = codedInputStream.readInt64();
								break;
							case 218:
								this.entrysource_ = codedInputStream.readStringRequireUtf8();
								break;
							default:
								if (!codedInputStream.skipField(readTag)) {
									done = true;
								}
								break;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return LoginCommand.loginRequestDescriptor;
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return LoginCommand.loginRequestFieldAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, Builder.class);
		}

		public static LoginRequest getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(LoginRequest loginRequest) {
			return DEFAULT_INSTANCE.toBuilder().mergeRequest(loginRequest);
		}

		public static LoginRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
		}

		public static LoginRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
		}

		public static LoginRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(byteString);
		}

		public static LoginRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(byteString, extensionRegistryLite);
		}

		public static LoginRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(bArr);
		}

		public static LoginRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(bArr, extensionRegistryLite);
		}

		public static LoginRequest parseFrom(InputStream inputStream) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
		}

		public static LoginRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
		}

		public static LoginRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
		}

		public static LoginRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
		}

		public static Parser<LoginRequest> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof LoginRequest)) {
				return super.equals(obj);
			}
			LoginRequest loginRequest = (LoginRequest) obj;
			if (getCmd() == loginRequest.getCmd() && getRoomid() == loginRequest.getRoomid() && getKugouid() == loginRequest.getKugouid() && getToken().equals(loginRequest.getToken()) && getKey().equals(loginRequest.getKey()) && getAppid() == loginRequest.getAppid() && getPlatid() == loginRequest.getPlatid() && getSubplatid() == loginRequest.getSubplatid() && getVersion().equals(loginRequest.getVersion()) && getDeviceNo().equals(loginRequest.getDeviceNo()) && getImei().equals(loginRequest.getImei()) && getV() == loginRequest.getV() && getReferer() == loginRequest.getReferer() && getClientid() == loginRequest.getClientid() && getSoctoken().equals(loginRequest.getSoctoken()) && getOffset().equals(loginRequest.getOffset()) && getAppChannel() == loginRequest.getAppChannel() && getSid().equals(loginRequest.getSid()) && getSource() == loginRequest.getSource() && getUuid().equals(loginRequest.getUuid()) && getSystemVersion().equals(loginRequest.getSystemVersion()) && getEntryid().equals(loginRequest.getEntryid()) && getSocsid().equals(loginRequest.getSocsid()) && getDeviceid().equals(loginRequest.getDeviceid()) && getRecomid() == loginRequest.getRecomid() && getAdid() == loginRequest.getAdid() && getEntrysource().equals(loginRequest.getEntrysource())) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 779 + getDescriptor().hashCode();
			hash = (hash * 37 + 1) * 53 + getCmd();
			hash = (hash * 37 + 2) * 53 + getRoomid();
			hash = (hash * 37 + 3) * 53 + Internal.hashLong(getKugouid());
			hash = (hash * 37 + 4) * 53 + getToken().hashCode();
			hash = (hash * 37 + 5) * 53 + getKey().hashCode();
			hash = (hash * 37 + 6) * 53 + getAppid();
			hash = (hash * 37 + 7) * 53 + getPlatid();
			hash = (hash * 37 + 8) * 53 + getSubplatid();
			hash = (hash * 37 + 9) * 53 + getVersion().hashCode();
			hash = (hash * 37 + 10) * 53 + getDeviceNo().hashCode();
			hash = (hash * 37 + 11) * 53 + getImei().hashCode();
			hash = (hash * 37 + 12) * 53 + getV();
			hash = (hash * 37 + 13) * 53 + getReferer();
			hash = (hash * 37 + 14) * 53 + getClientid();
			hash = (hash * 37 + 15) * 53 + getSoctoken().hashCode();
			hash = (hash * 37 + 16) * 53 + getOffset().hashCode();
			hash = (hash * 37 + 17) * 53 + getAppChannel();
			hash = (hash * 37 + 18) * 53 + getSid().hashCode();
			hash = (hash * 37 + 19) * 53 + getSource();
			hash = (hash * 37 + 20) * 53 + getUuid().hashCode();
			hash = (hash * 37 + 21) * 53 + getSystemVersion().hashCode();
			hash = (hash * 37 + 22) * 53 + getEntryid().hashCode();
			hash = (hash * 37 + 23) * 53 + getSocsid().hashCode();
			hash = (hash * 37 + 24) * 53 + getDeviceid().hashCode();
			hash = (hash * 37 + 25) * 53 + Internal.hashLong(getRecomid());
			hash = (hash * 37 + 26) * 53 + Internal.hashLong(getAdid());
			hash = (hash * 37 + 27) * 53 + getEntrysource().hashCode();
			hash = hash * 29 + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		public long getAdid() {
			return this.adid_;
		}

		public int getAppChannel() {
			return this.appChannel_;
		}

		public int getAppid() {
			return this.appid_;
		}

		public int getClientid() {
			return this.clientid_;
		}

		public int getCmd() {
			return this.cmd_;
		}

		@Override
		public LoginRequest getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public String getDeviceNo() {
			Object deviceNo = this.deviceNo_;
			if (deviceNo instanceof String) {
				return (String) deviceNo;
			}
			String stringUtf8 = ((ByteString) deviceNo).toStringUtf8();
			this.deviceNo_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getDeviceNoBytes() {
			Object obj = this.deviceNo_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.deviceNo_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getDeviceid() {
			Object deviceid = this.deviceid_;
			if (deviceid instanceof String) {
				return (String) deviceid;
			}
			String stringUtf8 = ((ByteString) deviceid).toStringUtf8();
			this.deviceid_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getDeviceidBytes() {
			Object obj = this.deviceid_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.deviceid_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getEntryid() {
			Object entryid = this.entryid_;
			if (entryid instanceof String) {
				return (String) entryid;
			}
			String stringUtf8 = ((ByteString) entryid).toStringUtf8();
			this.entryid_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getEntryidBytes() {
			Object obj = this.entryid_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.entryid_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getEntrysource() {
			Object entrysource = this.entrysource_;
			if (entrysource instanceof String) {
				return (String) entrysource;
			}
			String stringUtf8 = ((ByteString) entrysource).toStringUtf8();
			this.entrysource_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getEntrysourceBytes() {
			Object obj = this.entrysource_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.entrysource_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getImei() {
			Object imei = this.imei_;
			if (imei instanceof String) {
				return (String) imei;
			}
			String stringUtf8 = ((ByteString) imei).toStringUtf8();
			this.imei_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getImeiBytes() {
			Object obj = this.imei_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.imei_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getKey() {
			Object key = this.key_;
			if (key instanceof String) {
				return (String) key;
			}
			String stringUtf8 = ((ByteString) key).toStringUtf8();
			this.key_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getKeyBytes() {
			Object obj = this.key_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.key_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public long getKugouid() {
			return this.kugouid_;
		}

		public String getOffset() {
			Object offset = this.offset_;
			if (offset instanceof String) {
				return (String) offset;
			}
			String stringUtf8 = ((ByteString) offset).toStringUtf8();
			this.offset_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getOffsetBytes() {
			Object obj = this.offset_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.offset_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		@Override
		public Parser<LoginRequest> getParserForType() {
			return PARSER;
		}

		public int getPlatid() {
			return this.platid_;
		}

		public long getRecomid() {
			return this.recomid_;
		}

		public int getReferer() {
			return this.referer_;
		}

		public int getRoomid() {
			return this.roomid_;
		}

		public String getSid() {
			Object sid = this.sid_;
			if (sid instanceof String) {
				return (String) sid;
			}
			String stringUtf8 = ((ByteString) sid).toStringUtf8();
			this.sid_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getSidBytes() {
			Object obj = this.sid_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.sid_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getSocsid() {
			Object socsid = this.socsid_;
			if (socsid instanceof String) {
				return (String) socsid;
			}
			String stringUtf8 = ((ByteString) socsid).toStringUtf8();
			this.socsid_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getSocsidBytes() {
			Object obj = this.socsid_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.socsid_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getSoctoken() {
			Object soctoken = this.soctoken_;
			if (soctoken instanceof String) {
				return (String) soctoken;
			}
			String stringUtf8 = ((ByteString) soctoken).toStringUtf8();
			this.soctoken_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getSoctokenBytes() {
			Object obj = this.soctoken_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.soctoken_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public int getSource() {
			return this.source_;
		}

		@Override
		public int getSerializedSize() {
			int i = this.memoizedSize;
			if (i != -1) {
				return i;
			}
			int i2 = this.cmd_;
			int i3 = 0;
			if (i2 != 0) {
				i3 = 0 + CodedOutputStream.computeInt32Size(1, i2);
			}
			int i4 = this.roomid_;
			if (i4 != 0) {
				i3 += CodedOutputStream.computeInt32Size(2, i4);
			}
			long i5 = this.kugouid_;
			if (i5 != 0) {
				i3 += CodedOutputStream.computeInt64Size(3, i5);
			}
			if (!getTokenBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(4, this.token_);
			}
			if (!getKeyBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(5, this.key_);
			}
			int i6 = this.appid_;
			if (i6 != 0) {
				i3 += CodedOutputStream.computeInt32Size(6, i6);
			}
			int i7 = this.platid_;
			if (i7 != 0) {
				i3 += CodedOutputStream.computeInt32Size(7, i7);
			}
			int i8 = this.subplatid_;
			if (i8 != 0) {
				i3 += CodedOutputStream.computeInt32Size(8, i8);
			}
			if (!getVersionBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(9, this.version_);
			}
			if (!getDeviceNoBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(10, this.deviceNo_);
			}
			if (!getImeiBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(11, this.imei_);
			}
			int i9 = this.v_;
			if (i9 != 0) {
				i3 += CodedOutputStream.computeInt32Size(12, i9);
			}
			int i10 = this.referer_;
			if (i10 != 0) {
				i3 += CodedOutputStream.computeInt32Size(13, i10);
			}
			int i11 = this.clientid_;
			if (i11 != 0) {
				i3 += CodedOutputStream.computeInt32Size(14, i11);
			}
			if (!getSoctokenBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(15, this.soctoken_);
			}
			if (!getOffsetBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(16, this.offset_);
			}
			int i12 = this.appChannel_;
			if (i12 != 0) {
				i3 += CodedOutputStream.computeInt32Size(17, i12);
			}
			if (!getSidBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(18, this.sid_);
			}
			int i13 = this.source_;
			if (i13 != 0) {
				i3 += CodedOutputStream.computeInt32Size(19, i13);
			}
			if (!getUuidBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(20, this.uuid_);
			}
			if (!getSystemVersionBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(21, this.systemVersion_);
			}
			if (!getEntryidBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(22, this.entryid_);
			}
			if (!getSocsidBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(23, this.socsid_);
			}
			if (!getDeviceidBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(24, this.deviceid_);
			}
			long i14 = this.recomid_;
			if (i14 != 0) {
				i3 += CodedOutputStream.computeInt64Size(25, i14);
			}
			long i15 = this.adid_;
			if (i15 != 0) {
				i3 += CodedOutputStream.computeInt64Size(26, i15);
			}
			if (!getEntrysourceBytes().isEmpty()) {
				i3 += GeneratedMessageV3.computeStringSize(27, this.entrysource_);
			}
			this.memoizedSize = i3;
			return i3;
		}

		public int getSubplatid() {
			return this.subplatid_;
		}

		public String getSystemVersion() {
			Object systemVersion = this.systemVersion_;
			if (systemVersion instanceof String) {
				return (String) systemVersion;
			}
			String stringUtf8 = ((ByteString) systemVersion).toStringUtf8();
			this.systemVersion_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getSystemVersionBytes() {
			Object obj = this.systemVersion_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.systemVersion_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getToken() {
			Object token = this.token_;
			if (token instanceof String) {
				return (String) token;
			}
			String stringUtf8 = ((ByteString) token).toStringUtf8();
			this.token_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getTokenBytes() {
			Object obj = this.token_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.token_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public String getUuid() {
			Object uuid = this.uuid_;
			if (uuid instanceof String) {
				return (String) uuid;
			}
			String stringUtf8 = ((ByteString) uuid).toStringUtf8();
			this.uuid_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getUuidBytes() {
			Object obj = this.uuid_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.uuid_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public int getV() {
			return this.v_;
		}

		public String getVersion() {
			Object version = this.version_;
			if (version instanceof String) {
				return (String) version;
			}
			String stringUtf8 = ((ByteString) version).toStringUtf8();
			this.version_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getVersionBytes() {
			Object obj = this.version_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.version_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		@Override
		public final boolean isInitialized() {
			byte b = this.memoizedIsInitialized;
			if (b == 1) {
				return true;
			}
			if (b == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
			return new Builder(builderParent);
		}

		@Override
		public Builder toBuilder() {
			if (this != DEFAULT_INSTANCE) {
				return new Builder().mergeRequest(this);
			}
			return new Builder();
		}

		@Override
		public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
			int i = this.cmd_;
			if (i != 0) {
				codedOutputStream.writeInt32(1, i);
			}
			int i2 = this.roomid_;
			if (i2 != 0) {
				codedOutputStream.writeInt32(2, i2);
			}
			long i3 = this.kugouid_;
			if (i3 != 0) {
				codedOutputStream.writeInt64(3, i3);
			}
			if (!getTokenBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 4, this.token_);
			}
			if (!getKeyBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 5, this.key_);
			}
			int i4 = this.appid_;
			if (i4 != 0) {
				codedOutputStream.writeInt32(6, i4);
			}
			int i5 = this.platid_;
			if (i5 != 0) {
				codedOutputStream.writeInt32(7, i5);
			}
			int i6 = this.subplatid_;
			if (i6 != 0) {
				codedOutputStream.writeInt32(8, i6);
			}
			if (!getVersionBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 9, this.version_);
			}
			if (!getDeviceNoBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 10, this.deviceNo_);
			}
			if (!getImeiBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 11, this.imei_);
			}
			int i7 = this.v_;
			if (i7 != 0) {
				codedOutputStream.writeInt32(12, i7);
			}
			int i8 = this.referer_;
			if (i8 != 0) {
				codedOutputStream.writeInt32(13, i8);
			}
			int i9 = this.clientid_;
			if (i9 != 0) {
				codedOutputStream.writeInt32(14, i9);
			}
			if (!getSoctokenBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 15, this.soctoken_);
			}
			if (!getOffsetBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 16, this.offset_);
			}
			int i10 = this.appChannel_;
			if (i10 != 0) {
				codedOutputStream.writeInt32(17, i10);
			}
			if (!getSidBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 18, this.sid_);
			}
			int i11 = this.source_;
			if (i11 != 0) {
				codedOutputStream.writeInt32(19, i11);
			}
			if (!getUuidBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 20, this.uuid_);
			}
			if (!getSystemVersionBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 21, this.systemVersion_);
			}
			if (!getEntryidBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 22, this.entryid_);
			}
			if (!getSocsidBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 23, this.socsid_);
			}
			if (!getDeviceidBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 24, this.deviceid_);
			}
			long i12 = this.recomid_;
			if (i12 != 0) {
				codedOutputStream.writeInt64(25, i12);
			}
			long i13 = this.adid_;
			if (i13 != 0) {
				codedOutputStream.writeInt64(26, i13);
			}
			if (!getEntrysourceBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 27, this.entrysource_);
			}
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LoginCommand.LoginRequestOrBuilder {

			private long adid;

			private int appChannel;

			private int appid;

			private int clientid;

			private int cmd;

			private Object deviceid;

			private Object deviceNo;

			private Object entryid;

			private Object entrysource;

			private Object imei;

			private Object key;

			private long kugouid;

			private Object offset;

			private int platid;

			private long recomid;

			private int referer;

			private int roomid;

			private Object sid;

			private Object socsid;

			private Object soctoken;

			private int source;

			private int subplatid;

			private Object systemVersion;

			private Object token;

			private Object uuid;

			private int v;

			private Object version;

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return LoginCommand.loginRequestFieldAccessorTable.ensureFieldAccessorsInitialized(LoginRequest.class, Builder.class);
			}

			private Builder() {
				this.token = "";
				this.key = "";
				this.version = "";
				this.deviceNo = "";
				this.imei = "";
				this.soctoken = "";
				this.offset = "";
				this.sid = "";
				this.uuid = "";
				this.systemVersion = "";
				this.entryid = "";
				this.socsid = "";
				this.deviceid = "";
				this.entrysource = "";
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent builderParent) {
				super(builderParent);
				this.token = "";
				this.key = "";
				this.version = "";
				this.deviceNo = "";
				this.imei = "";
				this.soctoken = "";
				this.offset = "";
				this.sid = "";
				this.uuid = "";
				this.systemVersion = "";
				this.entryid = "";
				this.socsid = "";
				this.deviceid = "";
				this.entrysource = "";
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
			}

			@Override
			public Builder clear() {
				super.clear();
				this.cmd = 0;
				this.roomid = 0;
				this.kugouid = 0;
				String str = "";
				this.token = str;
				this.key = str;
				this.appid = 0;
				this.platid = 0;
				this.subplatid = 0;
				this.version = str;
				this.deviceNo = str;
				this.imei = str;
				this.v = 0;
				this.referer = 0;
				this.clientid = 0;
				this.soctoken = str;
				this.offset = str;
				this.appChannel = 0;
				this.sid = str;
				this.source = 0;
				this.uuid = str;
				this.systemVersion = str;
				this.entryid = str;
				this.socsid = str;
				this.deviceid = str;
				this.recomid = 0;
				this.adid = 0;
				this.entrysource = str;
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
				return super.clearField(fieldDescriptor);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
				return super.clearOneof(oneofDescriptor);
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return LoginCommand.loginRequestDescriptor;
			}

			@Override
			public LoginRequest getDefaultInstanceForType() {
				return LoginRequest.getDefaultInstance();
			}

			@Override
			public LoginRequest build() {
				LoginRequest buildPartial = buildPartial();
				if (buildPartial.isInitialized()) {
					return buildPartial;
				}
				throw newUninitializedMessageException(buildPartial);
			}

			@Override
			public LoginRequest buildPartial() {
				LoginRequest loginRequest = new LoginRequest(this);
				loginRequest.cmd_ = this.cmd;
				loginRequest.roomid_ = this.roomid;
				loginRequest.kugouid_ = this.kugouid;
				loginRequest.token_ = this.token;
				loginRequest.key_ = this.key;
				loginRequest.appid_ = this.appid;
				loginRequest.platid_ = this.platid;
				loginRequest.subplatid_ = this.subplatid;
				loginRequest.version_ = this.version;
				loginRequest.deviceNo_ = this.deviceNo;
				loginRequest.imei_ = this.imei;
				loginRequest.v_ = this.v;
				loginRequest.referer_ = this.referer;
				loginRequest.clientid_ = this.clientid;
				loginRequest.soctoken_ = this.soctoken;
				loginRequest.offset_ = this.offset;
				loginRequest.appChannel_ = this.appChannel;
				loginRequest.sid_ = this.sid;
				loginRequest.source_ = this.source;
				loginRequest.uuid_ = this.uuid;
				loginRequest.systemVersion_ = this.systemVersion;
				loginRequest.entryid_ = this.entryid;
				loginRequest.socsid_ = this.socsid;
				loginRequest.deviceid_ = this.deviceid;
				loginRequest.recomid_ = this.recomid;
				loginRequest.adid_ = this.adid;
				loginRequest.entrysource_ = this.entrysource;
				onBuilt();
				return loginRequest;
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
				return super.setField(fieldDescriptor, obj);
			}

			@Override
			public Builder mergeFrom(Message message) {
				if (message instanceof LoginRequest) {
					return mergeRequest((LoginRequest) message);
				}
				super.mergeFrom(message);
				return this;
			}

			@Override
			public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
				LoginRequest parsePartialFrom = null;
				try {
					parsePartialFrom = LoginRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
				} catch (InvalidProtocolBufferException e) {
					// Keep whatever was read before the failure.
					parsePartialFrom = (LoginRequest) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsePartialFrom != null) {
						mergeRequest(parsePartialFrom);
					}
				}
				return this;
			}

			public Builder mergeRequest(LoginRequest loginRequest) {
				if (loginRequest == LoginRequest.getDefaultInstance()) {
					return this;
				}
				if (loginRequest.getCmd() != 0) {
					setCmd(loginRequest.getCmd());
				}
				if (loginRequest.getRoomid() != 0) {
					setRoomid(loginRequest.getRoomid());
				}
				if (loginRequest.getKugouid() != 0) {
					setKugouid(loginRequest.getKugouid());
				}
				if (!loginRequest.getToken().isEmpty()) {
					this.token = loginRequest.token_;
					onChanged();
				}
				if (!loginRequest.getKey().isEmpty()) {
					this.key = loginRequest.key_;
					onChanged();
				}
				if (loginRequest.getAppid() != 0) {
					setAppid(loginRequest.getAppid());
				}
				if (loginRequest.getPlatid() != 0) {
					setPlatid(loginRequest.getPlatid());
				}
				if (loginRequest.getSubplatid() != 0) {
					setSubplatid(loginRequest.getSubplatid());
				}
				if (!loginRequest.getVersion().isEmpty()) {
					this.version = loginRequest.version_;
					onChanged();
				}
				if (!loginRequest.getDeviceNo().isEmpty()) {
					this.deviceNo = loginRequest.deviceNo_;
					onChanged();
				}
				if (!loginRequest.getImei().isEmpty()) {
					this.imei = loginRequest.imei_;
					onChanged();
				}
				if (loginRequest.getV() != 0) {
					setV(loginRequest.getV());
				}
				if (loginRequest.getReferer() != 0) {
					setReferer(loginRequest.getReferer());
				}
				if (loginRequest.getClientid() != 0) {
					setClientid(loginRequest.getClientid());
				}
				if (!loginRequest.getSoctoken().isEmpty()) {
					this.soctoken = loginRequest.soctoken_;
					onChanged();
				}
				if (!loginRequest.getOffset().isEmpty()) {
					this.offset = loginRequest.offset_;
					onChanged();
				}
				if (loginRequest.getAppChannel() != 0) {
					setAppChannel(loginRequest.getAppChannel());
				}
				if (!loginRequest.getSid().isEmpty()) {
					this.sid = loginRequest.sid_;
					onChanged();
				}
				if (loginRequest.getSource() != 0) {
					setSource(loginRequest.getSource());
				}
				if (!loginRequest.getUuid().isEmpty()) {
					this.uuid = loginRequest.uuid_;
					onChanged();
				}
				if (!loginRequest.getSystemVersion().isEmpty()) {
					this.systemVersion = loginRequest.systemVersion_;
					onChanged();
				}
				if (!loginRequest.getEntryid().isEmpty()) {
					this.entryid = loginRequest.entryid_;
					onChanged();
				}
				if (!loginRequest.getSocsid().isEmpty()) {
					this.socsid = loginRequest.socsid_;
					onChanged();
				}
				if (!loginRequest.getDeviceid().isEmpty()) {
					this.deviceid = loginRequest.deviceid_;
					onChanged();
				}
				if (loginRequest.getRecomid() != 0) {
					setRecomid(loginRequest.getRecomid());
				}
				if (loginRequest.getAdid() != 0) {
					setAdid(loginRequest.getAdid());
				}
				if (!loginRequest.getEntrysource().isEmpty()) {
					this.entrysource = loginRequest.entrysource_;
					onChanged();
				}
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
				return this;
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
				return super.setRepeatedField(fieldDescriptor, i, obj);
			}

			public Builder setAdid(long i) {
				this.adid = i;
				onChanged();
				return this;
			}

			public Builder setAppChannel(int i) {
				this.appChannel = i;
				onChanged();
				return this;
			}

			public Builder setAppid(int i) {
				this.appid = i;
				onChanged();
				return this;
			}

			public Builder setClientid(int i) {
				this.clientid = i;
				onChanged();
				return this;
			}

			public Builder setCmd(int i) {
				this.cmd = i;
				onChanged();
				return this;
			}

			public Builder setKugouid(long i) {
				this.kugouid = i;
				onChanged();
				return this;
			}

			public Builder setPlatid(int i) {
				this.platid = i;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
				return this;
			}

			public Builder setRecomid(long i) {
				this.recomid = i;
				onChanged();
				return this;
			}

			public Builder setReferer(int i) {
				this.referer = i;
				onChanged();
				return this;
			}

			public Builder setRoomid(int i) {
				this.roomid = i;
				onChanged();
				return this;
			}

			public Builder setSource(int i) {
				this.source = i;
				onChanged();
				return this;
			}

			public Builder setV(int i) {
				this.v = i;
				onChanged();
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
				return super.addRepeatedField(fieldDescriptor, obj);
			}

			public Builder setSubplatid(int i) {
				this.subplatid = i;
				onChanged();
				return this;
			}

			public Builder setToken(String str) {
				Objects.requireNonNull(str);
				this.token = str;
				onChanged();
				return this;
			}

			public Builder setVersion(String str) {
				Objects.requireNonNull(str);
				this.version = str;
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			public Builder setDeviceNo(String str) {
				Objects.requireNonNull(str);
				this.deviceNo = str;
				onChanged();
				return this;
			}

			public Builder setEntryid(String str) {
				Objects.requireNonNull(str);
				this.entryid = str;
				onChanged();
				return this;
			}

			public Builder setImei(String str) {
				Objects.requireNonNull(str);
				this.imei = str;
				onChanged();
				return this;
			}

			public Builder setOffset(String str) {
				Objects.requireNonNull(str);
				this.offset = str;
				onChanged();
				return this;
			}

			public Builder setSid(String str) {
				Objects.requireNonNull(str);
				this.sid = str;
				onChanged();
				return this;
			}

			public Builder setSocsid(String str) {
				Objects.requireNonNull(str);
				this.socsid = str;
				onChanged();
				return this;
			}

			public Builder setSoctoken(String str) {
				Objects.requireNonNull(str);
				this.soctoken = str;
				onChanged();
				return this;
			}

			public Builder setSystemVersion(String str) {
				Objects.requireNonNull(str);
				this.systemVersion = str;
				onChanged();
				return this;
			}

			public Builder setUuid(String str) {
				Objects.requireNonNull(str);
				this.uuid = str;
				onChanged();
				return this;
			}

			public Builder setEntrysource(String str) {
				Objects.requireNonNull(str);
				this.entrysource = str;
				onChanged();
				return this;
			}
		}
	}

	public static final class LoginWelcome extends GeneratedMessageV3 implements LoginWelcomeOrBuilder {
		public static final int FANSTAGS_FIELD_NUMBER = 5;

		public static final int IMG_FIELD_NUMBER = 9;

		public static final int KUGOUID_FIELD_NUMBER = 4;

		public static final int NICKNAME_FIELD_NUMBER = 1;

		public static final int REFERER_FIELD_NUMBER = 7;

		public static final int RICHLEVEL_FIELD_NUMBER = 2;

		public static final int USERID_FIELD_NUMBER = 3;

		public static final int V_FIELD_NUMBER = 6;

		public static final int WELLCOMES_FIELD_NUMBER = 8;

		private static final long serialVersionUID = 0;

		private static final LoginWelcome DEFAULT_INSTANCE = new LoginWelcome();

		private static final Parser<LoginWelcome> PARSER = new AbstractParser<LoginWelcome>() {

			@Override
			public LoginWelcome parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
				return new LoginWelcome(codedInputStream, extensionRegistryLite);
			}
		};

		private int fanstags_;

		private volatile Object img_;

		private long kugouid_;

		private byte memoizedIsInitialized = -1;

		private volatile Object nickname_;

		private int referer_;

		private int richlevel_;

		private long userid_;

		private int v_;

		private volatile Object wellcomes_;

		private LoginWelcome(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private LoginWelcome() {
			this.nickname_ = "";
			this.richlevel_ = 0;
			this.userid_ = 0;
			this.kugouid_ = 0;
			this.fanstags_ = 0;
			this.v_ = 0;
			this.referer_ = 0;
			this.wellcomes_ = "";
			this.img_ = "";
		}

		// Unknown fields are not kept.
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		private LoginWelcome(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int readTag = codedInputStream.readTag();
						if (readTag == 0) {
							done = true;
						} else if (readTag == 10) {
							this.nickname_ = codedInputStream.readStringRequireUtf8();
						} else if (readTag == 16) {
							this.richlevel_ = codedInputStream.readInt32();
						} else if (readTag == 24) {
							this.userid_ = codedInputStream.readInt64();
						} else if (readTag == 32) {
							this.kugouid_ = codedInputStream.readInt64();
						} else if (readTag == 40) {
							this.fanstags_ = codedInputStream.readInt32();
						} else if (readTag == 48) {
							this.v_ = codedInputStream.readInt32();
						} else if (readTag == 56) {
							this.referer_ = codedInputStream.readInt32();
						} else if (readTag == 66) {
							this.wellcomes_ = codedInputStream.readStringRequireUtf8();
						} else if (readTag == 74) {
							this.img_ = codedInputStream.readStringRequireUtf8();
						} else if (!codedInputStream.skipField(readTag)) {
							done = true;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return LoginCommand.loginWelcomeDescriptor;
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return LoginCommand.loginWelcomeFieldAccessorTable.ensureFieldAccessorsInitialized(LoginWelcome.class, Builder.class);
		}

		public static LoginWelcome getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(LoginWelcome loginWelcome) {
			return DEFAULT_INSTANCE.toBuilder().mergeWelcome(loginWelcome);
		}

		public static LoginWelcome parseDelimitedFrom(InputStream inputStream) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
		}

		public static LoginWelcome parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
		}

		public static LoginWelcome parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(byteString);
		}

		public static LoginWelcome parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(byteString, extensionRegistryLite);
		}

		public static LoginWelcome parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(bArr);
		}

		public static LoginWelcome parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(bArr, extensionRegistryLite);
		}

		public static LoginWelcome parseFrom(InputStream inputStream) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
		}

		public static LoginWelcome parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
		}

		public static LoginWelcome parseFrom(CodedInputStream codedInputStream) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
		}

		public static LoginWelcome parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
		}

		public static Parser<LoginWelcome> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof LoginWelcome)) {
				return super.equals(obj);
			}
			LoginWelcome loginWelcome = (LoginWelcome) obj;
			if (getNickname().equals(loginWelcome.getNickname()) && getRichlevel() == loginWelcome.getRichlevel() && getUserid() == loginWelcome.getUserid() && getKugouid() == loginWelcome.getKugouid() && getFanstags() == loginWelcome.getFanstags() && getV() == loginWelcome.getV() && getReferer() == loginWelcome.getReferer() && getWellcomes().equals(loginWelcome.getWellcomes()) && getImg().equals(loginWelcome.getImg())) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			}
			int hash = 779 + getDescriptor().hashCode();
			hash = (hash * 37 + 1) * 53 + getNickname().hashCode();
			hash = (hash * 37 + 2) * 53 + getRichlevel();
			hash = (hash * 37 + 3) * 53 + Internal.hashLong(getUserid());
			hash = (hash * 37 + 4) * 53 + Internal.hashLong(getKugouid());
			hash = (hash * 37 + 5) * 53 + getFanstags();
			hash = (hash * 37 + 6) * 53 + getV();
			hash = (hash * 37 + 7) * 53 + getReferer();
			hash = (hash * 37 + 8) * 53 + getWellcomes().hashCode();
			hash = (hash * 37 + 9) * 53 + getImg().hashCode();
			hash = hash * 29 + this.unknownFields.hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		public int getFanstags() {
			return this.fanstags_;
		}

		@Override
		public LoginWelcome getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public String getImg() {
			Object img = this.img_;
			if (img instanceof String) {
				return (String) img;
			}
			String stringUtf8 = ((ByteString) img).toStringUtf8();
			this.img_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getImgBytes() {
			Object obj = this.img_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.img_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		public long getKugouid() {
			return this.kugouid_;
		}

		public String getNickname() {
			Object nickname = this.nickname_;
			if (nickname instanceof String) {
				return (String) nickname;
			}
			String stringUtf8 = ((ByteString) nickname).toStringUtf8();
			this.nickname_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getNicknameBytes() {
			Object obj = this.nickname_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.nickname_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		@Override
		public Parser<LoginWelcome> getParserForType() {
			return PARSER;
		}

		public int getReferer() {
			return this.referer_;
		}

		public int getRichlevel() {
			return this.richlevel_;
		}

		@Override
		public int getSerializedSize() {
			int i = this.memoizedSize;
			if (i != -1) {
				return i;
			}
			int i2 = 0;
			if (!getNicknameBytes().isEmpty()) {
				i2 = 0 + GeneratedMessageV3.computeStringSize(1, this.nickname_);
			}
			int i3 = this.richlevel_;
			if (i3 != 0) {
				i2 += CodedOutputStream.computeInt32Size(2, i3);
			}
			long j = this.userid_;
			if (j != 0) {
				i2 += CodedOutputStream.computeInt64Size(3, j);
			}
			long j2 = this.kugouid_;
			if (j2 != 0) {
				i2 += CodedOutputStream.computeInt64Size(4, j2);
			}
			int i4 = this.fanstags_;
			if (i4 != 0) {
				i2 += CodedOutputStream.computeInt32Size(5, i4);
			}
			int i5 = this.v_;
			if (i5 != 0) {
				i2 += CodedOutputStream.computeInt32Size(6, i5);
			}
			int i6 = this.referer_;
			if (i6 != 0) {
				i2 += CodedOutputStream.computeInt32Size(7, i6);
			}
			if (!getWellcomesBytes().isEmpty()) {
				i2 += GeneratedMessageV3.computeStringSize(8, this.wellcomes_);
			}
			if (!getImgBytes().isEmpty()) {
				i2 += GeneratedMessageV3.computeStringSize(9, this.img_);
			}
			this.memoizedSize = i2;
			return i2;
		}

		public long getUserid() {
			return this.userid_;
		}

		public int getV() {
			return this.v_;
		}

		public String getWellcomes() {
			Object wellcomes = this.wellcomes_;
			if (wellcomes instanceof String) {
				return (String) wellcomes;
			}
			String stringUtf8 = ((ByteString) wellcomes).toStringUtf8();
			this.wellcomes_ = stringUtf8;
			return stringUtf8;
		}

		public ByteString getWellcomesBytes() {
			Object obj = this.wellcomes_;
			if (obj instanceof String) {
				ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
				this.wellcomes_ = copyFromUtf8;
				return copyFromUtf8;
			}
			return (ByteString) obj;
		}

		@Override
		public final boolean isInitialized() {
			byte b = this.memoizedIsInitialized;
			if (b == 1) {
				return true;
			}
			if (b == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
			return new Builder(builderParent);
		}

		@Override
		public Builder toBuilder() {
			if (this != DEFAULT_INSTANCE) {
				return new Builder().mergeWelcome(this);
			}
			return new Builder();
		}

		@Override
		public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
			if (!getNicknameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 1, this.nickname_);
			}
			int i = this.richlevel_;
			if (i != 0) {
				codedOutputStream.writeInt32(2, i);
			}
			long j = this.userid_;
			if (j != 0) {
				codedOutputStream.writeInt64(3, j);
			}
			long j2 = this.kugouid_;
			if (j2 != 0) {
				codedOutputStream.writeInt64(4, j2);
			}
			int i2 = this.fanstags_;
			if (i2 != 0) {
				codedOutputStream.writeInt32(5, i2);
			}
			int i3 = this.v_;
			if (i3 != 0) {
				codedOutputStream.writeInt32(6, i3);
			}
			int i4 = this.referer_;
			if (i4 != 0) {
				codedOutputStream.writeInt32(7, i4);
			}
			if (!getWellcomesBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 8, this.wellcomes_);
			}
			if (!getImgBytes().isEmpty()) {
				GeneratedMessageV3.writeString(codedOutputStream, 9, this.img_);
			}
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LoginCommand.LoginWelcomeOrBuilder {

			private int fanstags;

			private Object img;

			private long kugouid;

			private Object nickname;

			private int referer;

			private int richlevel;

			private long userid;

			private int v;

			private Object wellcomes;

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return LoginCommand.loginWelcomeFieldAccessorTable.ensureFieldAccessorsInitialized(LoginWelcome.class, Builder.class);
			}

			private Builder() {
				this.nickname = "";
				this.wellcomes = "";
				this.img = "";
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent builderParent) {
				super(builderParent);
				this.nickname = "";
				this.wellcomes = "";
				this.img = "";
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
			}

			@Override
			public Builder clear() {
				super.clear();
				String str = "";
				this.nickname = str;
				this.richlevel = 0;
				this.userid = 0L;
				this.kugouid = 0L;
				this.fanstags = 0;
				this.v = 0;
				this.referer = 0;
				this.wellcomes = str;
				this.img = str;
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
				return super.clearField(fieldDescriptor);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
				return super.clearOneof(oneofDescriptor);
			}

			@Override
			public Builder clone() {
				return super.clone();
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return LoginCommand.loginWelcomeDescriptor;
			}

			@Override
			public LoginWelcome getDefaultInstanceForType() {
				return LoginWelcome.getDefaultInstance();
			}

			@Override
			public LoginWelcome build() {
				LoginWelcome buildPartial = buildPartial();
				if (buildPartial.isInitialized()) {
					return buildPartial;
				}
				throw newUninitializedMessageException(buildPartial);
			}

			@Override
			public LoginWelcome buildPartial() {
				LoginWelcome loginWelcome = new LoginWelcome(this);
				loginWelcome.nickname_ = this.nickname;
				loginWelcome.richlevel_ = this.richlevel;
				loginWelcome.userid_ = this.userid;
				loginWelcome.kugouid_ = this.kugouid;
				loginWelcome.fanstags_ = this.fanstags;
				loginWelcome.v_ = this.v;
				loginWelcome.referer_ = this.referer;
				loginWelcome.wellcomes_ = this.wellcomes;
				loginWelcome.img_ = this.img;
				onBuilt();
				return loginWelcome;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
				return this;
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
				return super.setField(fieldDescriptor, obj);
			}

			@Override
			public Builder mergeFrom(Message message) {
				if (message instanceof LoginWelcome) {
					return mergeWelcome((LoginWelcome) message);
				}
				super.mergeFrom(message);
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
				return this;
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
				return super.setRepeatedField(fieldDescriptor, i, obj);
			}

			@Override
			public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
				LoginWelcome parsePartialFrom = null;
				try {
					parsePartialFrom = LoginWelcome.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
				} catch (InvalidProtocolBufferException e) {
					// Keep whatever was read before the failure.
					parsePartialFrom = (LoginWelcome) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsePartialFrom != null) {
						mergeWelcome(parsePartialFrom);
					}
				}
				return this;
			}

			public Builder mergeWelcome(LoginWelcome loginWelcome) {
				if (loginWelcome == LoginWelcome.getDefaultInstance()) {
					return this;
				}
				if (!loginWelcome.getNickname().isEmpty()) {
					this.nickname = loginWelcome.nickname_;
					onChanged();
				}
				if (loginWelcome.getRichlevel() != 0) {
					setRichlevel(loginWelcome.getRichlevel());
				}
				if (loginWelcome.getUserid() != 0) {
					setUserid(loginWelcome.getUserid());
				}
				if (loginWelcome.getKugouid() != 0) {
					setKugouid(loginWelcome.getKugouid());
				}
				if (loginWelcome.getFanstags() != 0) {
					setFanstags(loginWelcome.getFanstags());
				}
				if (loginWelcome.getV() != 0) {
					setV(loginWelcome.getV());
				}
				if (loginWelcome.getReferer() != 0) {
					setReferer(loginWelcome.getReferer());
				}
				if (!loginWelcome.getWellcomes().isEmpty()) {
					this.wellcomes = loginWelcome.wellcomes_;
					onChanged();
				}
				if (!loginWelcome.getImg().isEmpty()) {
					this.img = loginWelcome.img_;
					onChanged();
				}
				onChanged();
				return this;
			}

			public Builder setFanstags(int i) {
				this.fanstags = i;
				onChanged();
				return this;
			}

			public Builder setKugouid(long j) {
				this.kugouid = j;
				onChanged();
				return this;
			}

			public Builder setReferer(int i) {
				this.referer = i;
				onChanged();
				return this;
			}

			public Builder setRichlevel(int i) {
				this.richlevel = i;
				onChanged();
				return this;
			}

			public Builder setUserid(long j) {
				this.userid = j;
				onChanged();
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
				return super.addRepeatedField(fieldDescriptor, obj);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			public Builder setV(int i) {
				this.v = i;
				onChanged();
				return this;
			}
		}
	}

}
