/*
 * Sends each entry to the debug logger and appends it, with a millisecond timestamp and the tag,
 * as one line of call.log in a cache directory; when no directory is returned, only the debug
 * logger gets it.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgEntityUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 语音通话的过程日志：每条带时间追加到消息缓存目录下的 call.log，通话出问题时据此追查。
 */
public class CallLogHelper {

    private static final String LOG_DIR_NAME = "IM_VOICE_CALL_LOG";
    private static final String LOG_FILE_NAME = "call.log";

    private CallLogHelper() {
    }

    /**
     * synchronized so concurrent callers never interleave lines in the file; a failed write only
     * prints the stack trace and is not reported to the caller.
     */
    public static synchronized void log(String tag, String content) {
        Logger.debug(tag, content);
        String dir = MsgEntityUtils.getCacheDir(0L, LOG_DIR_NAME);
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(dir + LOG_FILE_NAME, true)) {
            writer.write(time + " " + tag + ": " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
