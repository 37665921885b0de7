package com.zaltatro.fanxing.allinone.common.apm;

/** 播放错误码转 APM 错误码："E" 加播放器错误号，如 what=3 为 "E3"；网络断开由调用方记为 "E6"。 */
public final class ApmErrorCodes {
    public static final String NO_NETWORK = "E6";

    private ApmErrorCodes() {
    }

    public static String getErrorCode(int what) {
        return "E" + what;
    }
}
