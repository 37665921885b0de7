package com.zaltatro.fanxing.allinone.watch.msgcenter.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.push.msg.convert.MsgExtParser;

import java.io.File;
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

    /**
     * 消息中心的缓存目录：应用缓存下的 msgcenter/[kugouId/]dirName/，不存在时创建；以分隔符结尾，
     * 调用方直接拼文件名。kugouId 为 0 时是各用户共用的目录。
     */
    public static String getCacheDir(long kugouId, String dirName) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "msgcenter");
        if (kugouId > 0) {
            dir = new File(dir, String.valueOf(kugouId));
        }
        dir = new File(dir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
