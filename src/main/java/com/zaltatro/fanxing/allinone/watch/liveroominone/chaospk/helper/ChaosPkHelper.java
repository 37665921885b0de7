/*
 * Static, stateless helpers for the chaos PK bar: stage-name checks, countdown text and label
 * truncation.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper;

import java.util.Locale;

/**
 * 乱斗PK血条的文字：倒计时和截断的提示。
 */
public class ChaosPkHelper {

    private ChaosPkHelper() {
    }

    /** 倒计时文字 mm:ss，按整秒向下取；负数显示 00:00。 */
    public static String formatCountdown(long millis) {
        // Integer division drops the fraction before the clamp. For example, 61999 ms gives 61 s,
        // and -500 ms gives 0.
        long seconds = Math.max(0L, millis / 1000L);
        // Locale.US keeps ASCII digits. Minutes are not capped, so 6000 s shows as 100:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** PK已分出胜负：惩罚（"punish"）或结束（"end"）阶段。 */
    public static boolean isResultStage(String stage) {
        return "punish".equals(stage) || "end".equals(stage);
    }

    /** 双方正在对战、可以投票（送礼）的阶段（""）。 */
    public static boolean isVoteStage(String stage) {
        return "".equals(stage);
    }

    /** PK还在进行：对战（""）或惩罚（"punish"）阶段。 */
    public static boolean isValidStage(String stage) {
        // The empty stage counts as in progress, and a null stage matches none of these checks.
        return isVoteStage(stage) || "punish".equals(stage);
    }

    /** 血条加高的 MVP 阶段：树里没有哪个阶段名是它，按代码的默认不加高。 */
    public static boolean isMvpStage(String stage) {
        return false;
    }

    /**
     * 重连同步计时记下的时间：此后时间不晚于它的消息不再同步。消息带的是服务器的时间，
     * 树里没有别的时钟校正，原样记下。
     */
    public static long adjustSyncTime(long serverTime) {
        return serverTime;
    }

    /** 超过 maxLength 个字符时截断并加 "…"；null 当作空串。 */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        // maxLength must not be negative. For example, "abcdef" with 3 gives "abc…".
        return text.substring(0, maxLength) + "…";
    }
}
