/*
 * Builds and caches the wire bytes for a command request. Message types 5 and 6 take the protobuf
 * path: encodeBody's bytes are wrapped in an envelope carrying the ack flag, then framed with the
 * command id and protocol version, and type 6 uses the alternate codec. Other types send toJson's
 * text in getCharset. Data and buffer are each built once, so setMessageType and setFlag only
 * count before the first getData or getBuffer.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.request;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.AlternateCodec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.codec.DefaultCodec;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.entity.PBMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouMessage;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 基础请求，提供请求信息编码
 *
 */
public abstract class BaseCommandRequest extends Request<Object> {

    protected int messageType;

    private int flag;

    public BaseCommandRequest() {
        // The default type 2 selects the JSON path.
        messageType = 2;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * The envelope's ack flag; like the message type, set it before the first getBuffer.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    private ByteBuffer encodedBuffer;

    @Override
    public ByteBuffer getBuffer() {
        // A buffer that is built once is reused. A failed text encoding leaves it null, so the
        // next call tries again.
        if (encodedBuffer == null) {
            if (getData() != null) {
                Object obj = getData();
                // getData yields a byte array only for types 5 and 6, so this branch follows the
                // same choice.
                if (obj instanceof byte[]) {
                    // Protobuf bodies are wrapped in a Message envelope with the request's flag
                    // and no compression.
                    KugouMessage.Message msg = KugouMessage.Message.newBuilder()
                            .setAck(flag)
                            .setCodec(KugouMessage.MCodec.M_PROTOBUF)
                            .setCompression(KugouMessage.MCompression.M_NONE)
                            .setContent(ByteString.copyFrom((byte[]) obj)).build();

                    PBMessage pbMessage = new PBMessage(getCmdId(), msg.toByteArray());
                    pbMessage.setProtocolVersion(getProtocolVersion());
                    pbMessage.setCodec(messageType == 6
                            ? new AlternateCodec()
                            : new DefaultCodec());
                    encodedBuffer = pbMessage.toByteBuffer();
                } else {
                    try {
                        // Encodes toString of the JSON object. Any failure is swallowed and the
                        // method returns null.
                        encodedBuffer = ByteBuffer.wrap(obj.toString().getBytes(getCharset()));
                    } catch (Throwable e) {
                    }
                }
            }
        }

        return encodedBuffer;
    }


    /**
     * 返回请求内容
     *
     * @return 实际数据 {@link #encodeBody}/{@link #toJson()}
     */
    @Override
    public Object getData() {
        if (super.getData() == null) {
            // For example, type 5 or 6 stores encodeBody's bytes, while type 2 stores toJson's
            // object. Data already set is kept as it is.
            boolean isProto = messageType == 5
                    || messageType == 6;
            setData(isProto ? encodeBody() : toJson());
        }

        return super.getData();
    }

    /**
     * 编码请求内容
     */
    protected abstract byte[] encodeBody();

    protected abstract JSONObject toJson();

    protected abstract int getCmdId();

    public String getCharset() {
        return "UTF-8";
    }

    protected int getProtocolVersion() {
        return 1;
    }
}
