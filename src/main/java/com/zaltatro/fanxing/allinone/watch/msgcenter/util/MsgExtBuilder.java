package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.BaseMsg;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatMessageBase;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Edits the message JSON of a stored message (the "ext" object and the local send tip), and makes
 * the request ids that match a sent message to the server's echo of it.
 */
public class MsgExtBuilder {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private MsgExtBuilder() {
    }

    /**
     * The "msgExt" of an outgoing message: its IM message type and chat type in a MessageExtension,
     * as MsgExtParser reads them back. The flag encrypts the bytes, like MsgExtEncoder's.
     */
    public static String build(ChatMessageBase msg, int msgType, boolean encrypt) throws IOException {
        return encodeTypes(msgType, msg.getChatType(), encrypt);
    }

    public static String build(BaseMsg msg, int msgType, boolean encrypt) throws IOException {
        return encodeTypes(msgType, msg.getChatType(), encrypt);
    }

    private static String encodeTypes(int msgType, int chatType, boolean encrypt) throws IOException {
        byte[] bytes = FxImMessageProtocol.MessageExtension.newBuilder()
                .setMsgTypeValue(msgType).setChatTypeValue(chatType).build().toByteArray();
        return encrypt ? new String(CryptoUtil.encrypt(bytes)) : UrlSafeBase64Utils.encode(bytes);
    }

    /**
     * The folder (ending in a separator) that holds the downloaded media of one conversation of
     * one user, under the app's files.
     */
    public static String build(long myuid, String tag) {
        File dir = new File(BaseContextHolder.getContext().getFilesDir(), "fxmsg" + File.separator + myuid
                + File.separator + (TextUtils.isEmpty(tag) ? "0" : tag.replaceAll("[^0-9A-Za-z_-]", "_")));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The folder that the voice messages recorded in myuid's chat with targetUid are kept in. */
    public static String buildExt(long myuid, long targetUid) {
        return build(myuid, String.valueOf(targetUid));
    }

    /** Unique per sender, receiver, time and call. */
    public static String buildRequestId(long myuid, long toUid) {
        return myuid + "_" + toUid + "_" + System.currentTimeMillis() + "_" + SEQ.incrementAndGet();
    }

    public static void putExtInt(MsgEntity entity, String key, int value) {
        putExt(entity, key, value);
    }

    public static void putExtString(MsgEntity entity, String key, String value) {
        putExt(entity, key, value == null ? "" : value);
    }

    /** The tip shown under a sent message, kept as "localSendTips" like MsgManager's own. */
    public static void putSendTips(MsgEntity entity, String tips) {
        if (entity == null) {
            return;
        }
        JSONObject json = parse(entity.message);
        if (json == null) {
            return;
        }
        try {
            json.put("localSendTips", tips == null ? "" : tips);
            entity.message = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A message body that is not a JSON object is left unchanged. */
    private static void putExt(MsgEntity entity, String key, Object value) {
        if (entity == null || TextUtils.isEmpty(key)) {
            return;
        }
        JSONObject json = parse(entity.message);
        if (json == null) {
            return;
        }
        try {
            JSONObject ext = json.optJSONObject("ext");
            if (ext == null) {
                ext = new JSONObject();
            }
            ext.put(key, value);
            json.put("ext", ext);
            entity.message = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject parse(String message) {
        if (TextUtils.isEmpty(message)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            return null;
        }
    }
}
