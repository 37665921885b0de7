/*
 * Acknowledgement for command 211 that carries the user id, offset, room id, message id and rpt,
 * in JSON or protobuf form. The ack flag is set to 1 in the constructor when config enables it,
 * which comes before any getBuffer call as the flag requires.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.request;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.AckCommand;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间 ACK 消息请求
 *
 */
public class RoomAckRequest extends BaseCommandRequest {

    private long offset;
    private long roomId;
    private int rpt;
    private String msgId;

    public RoomAckRequest(int roomId, long offset, String msgId, int rpt) {
        super();
        this.offset = offset;
        // The room id arrives as an int and is stored widened, so the int cast in encodeBody
        // restores it exactly.
        this.roomId = roomId;
        this.msgId = msgId;
        this.rpt = rpt;
        if (AppConfig2.isAckFlagEnabled()) {
            setFlag(1);
        }

    }


    private JSONObject buildJson() {
        JSONObject object = new JSONObject();

        try {
            // putOpt skips null values, so a null msgId is left out of the JSON, while the
            // protobuf form sends "" instead.
            object.putOpt("cmd", 211);
            // The user id is read when the body is encoded, not when the request is built.
            object.putOpt("kugouId", LoginUser.getUserId());
            object.putOpt("offset", offset);
            object.putOpt("roomid", roomId);
            object.putOpt("msgId", msgId);
            object.putOpt("rpt", rpt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }


    public String getMsgId() {
        return msgId;
    }

    @Override
    protected byte[] encodeBody() {
        AckCommand.AckRequest.AckRequestBuilder builder = AckCommand.AckRequest.newBuilder();
        builder.setCmd(211);
        builder.setKugouId(LoginUser.getUserId());
        builder.setOffset(String.valueOf(offset));
        builder.setRoomId((int) roomId);
        builder.setMsgId(msgId == null ? "" : msgId);
        builder.setRpt(rpt);
        return builder.build().toByteArray();
    }

    @Override
    protected JSONObject toJson() {
        return buildJson();
    }

    @Override
    protected int getCmdId() {
        return 211;
    }
}
