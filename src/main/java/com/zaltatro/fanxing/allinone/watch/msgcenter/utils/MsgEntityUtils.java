package com.zaltatro.fanxing.allinone.watch.msgcenter.utils;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.push.msg.convert.MsgExtParser;

import java.io.IOException;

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
            return MsgExtParser.parseMsgExt(msgExt, msgType, encrypted);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
