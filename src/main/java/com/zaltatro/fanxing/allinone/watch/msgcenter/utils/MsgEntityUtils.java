/*
 * Helpers for message entities. parseMsgExtInfo parses msgExt through MsgExtParser and turns an
 * IOException into null. getCacheDir builds and creates a per-user folder path under the app
 * cache. updateExtValue sets one int in a message's "ext" JSON and stores the message again
 * through MsgManager.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.convert.MsgExtParser;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体的工具方法
 */
public class MsgEntityUtils {

    private MsgEntityUtils() {
    }

    /**
     * 解析消息里的 msgExt（encrypted 时先解密）；为空或解析失败时返回 null。
     */
    public static MsgExtInfo parseMsgExtInfo(String msgExt, int msgType, boolean encrypted) {
        try {
            // Only IOException is caught; runtime exceptions from the parser reach the caller.
            return MsgExtParser.parseMsgExt(msgExt, msgType, encrypted);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 消息中心的缓存目录：应用缓存下的 msgcenter/[kugouId/]dirName/，不存在时创建；以分隔符结尾，
     * 调用方直接拼文件名。kugouId 为 0 时是各用户共用的目录。
     */
    public static String getCacheDir(long kugouId, String dirName) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            // Without a context the result is "", so a caller that appends a file name gets a bare
            // relative name.
            return "";
        }
        File dir = new File(context.getCacheDir(), "msgcenter");
        // A kugouId of 0 or below uses the shared folder. For example, 123 with "voice" gives
        // <cache>/msgcenter/123/voice/, and 0 with "voice" gives <cache>/msgcenter/voice/.
        if (kugouId > 0) {
            dir = new File(dir, String.valueOf(kugouId));
        }
        dir = new File(dir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Sets key to value in the "ext" object of the message's JSON and stores the message again
     * (the stored row is replaced), so that the value holds when the chat is opened next time.
     */
    public static void updateExtValue(MsgEntityBaseForUI entity, String key, int value) {
        if (entity == null) {
            return;
        }
        try {
            // A null or empty message starts from an empty object. A message that is not a JSON
            // object throws, is caught below, and returns without storing.
            JSONObject json = entity.message == null || entity.message.isEmpty() ? new JSONObject() : new JSONObject(entity.message);
            JSONObject ext = json.optJSONObject("ext");
            if (ext == null) {
                ext = new JSONObject();
                // The new ext object is put into json first. json holds the same object, so the
                // key set next still ends up in the message.
                json.put("ext", ext);
            }
            ext.put(key, value);
            entity.message = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the JSON edit succeeded. The message is stored under the entity's own
        // myuid.
        MsgManager.getInstance().storeMessage(entity, entity.myuid);
    }
}
