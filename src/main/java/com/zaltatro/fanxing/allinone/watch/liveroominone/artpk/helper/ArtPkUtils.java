/*
 * Stateless helpers for the art PK UI. They decide the PK display style, convert seconds to
 * milliseconds and build the guess result label from either side's point of view. They also format
 * countdown and elapsed times and cut a name to a display width with an ellipsis.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.entity.ArtPkGuessEntity;

public class ArtPkUtils {

    public static boolean isArtPkStyle(ArtPkInfo info) {
        // The global display switch wins over every per-PK field, even when info is null.
        if (ArtPkDisplayHelper.isPkDisplayAllowed()) {
            return true;
        }
        // A null info or matchType 4 rules the style out; otherwise only style 1 counts.
        if (info == null || info.matchType == 4) {
            return false;
        }
        return info.style == 1;
    }

    /**
     * 转换为毫秒
     */
    public static long toMillis(long second) {
        // Judges the unit by digit count: any value with fewer than 13 characters is taken as
        // seconds. So 90 becomes 90000, while a 13-digit value is returned unchanged.
        return String.valueOf(second).length() < 13 ? second * 1000 : second;
    }

    /**
     * 竞猜状态描述
     */
    public static String getGuessStatusText(ArtPkGuessEntity guess, boolean isMasterRoom) {
        // A null entity, an empty stage or any stage other than the three handled ones yields the
        // empty string.
        String status = "";
        if (guess == null || TextUtils.isEmpty(guess.curStage)) {
            return status;
        }
        switch (guess.curStage) {
            case "ready": {// 准备阶段 - 等待双方主播选择
                status = "等待双方主播选择";
            }
            break;
            case "guessing": {// 竞猜阶段 - 等待双方主播选择
                status = "等待双方主播选择";
            }
            break;
            // In the end stage the text is worded from the viewer's side. When isMasterRoom is
            // false, the master and competitor results swap places in the label, except when both
            // are correct or both are wrong.
            case "end": {// 结束阶段
                String masterChoose = guess.masterChoose;
                String competitorChoose = guess.competitorChoose;
                String answer = guess.correctAnswer;
                // A missing correct answer overrides both choices.
                if (TextUtils.isEmpty(answer)) {
                    status = "答案异常";
                } else if (TextUtils.isEmpty(masterChoose) && TextUtils.isEmpty(competitorChoose)) {
                    status = "本方未选，对方未选";
                } else if (TextUtils.isEmpty(masterChoose)) {
                    // Only the competitor chose, so correctness depends on the competitor's choice
                    // alone.
                    if (TextUtils.equals(competitorChoose, answer)) {
                        status = isMasterRoom ? "本方未选，对方正确" : "本方正确，对方未选";
                    } else {
                        status = isMasterRoom ? "本方未选，对方错误" : "本方错误，对方未选";
                    }
                } else if (TextUtils.isEmpty(competitorChoose)) {
                    // Only the master chose; this mirrors the branch above with the sides' labels
                    // swapped.
                    if (TextUtils.equals(masterChoose, answer)) {
                        status = isMasterRoom ? "本方正确，对方未选" : "本方未选，对方正确";
                    } else {
                        status = isMasterRoom ? "本方错误，对方未选" : "本方未选，对方错误";
                    }
                } else {
                    // Both chose; each choice is compared to the answer on its own.
                    if (TextUtils.equals(masterChoose, answer) && TextUtils.equals(competitorChoose, answer)) {
                        status = "本方正确，对方正确";
                    } else if (TextUtils.equals(masterChoose, answer)) {
                        status = isMasterRoom ? "本方正确，对方错误" : "本方错误，对方正确";
                    } else if (TextUtils.equals(competitorChoose, answer)) {
                        status = isMasterRoom ? "本方错误，对方正确" : "本方正确，对方错误";
                    } else {
                        status = "本方错误，对方错误";
                    }
                }
            }
            break;
        }
        return status;
    }

    /**
     * 格式化倒计时时长
     */
    public static String formatCountdown(long totalTime) {
        // Input is milliseconds, cut down to whole seconds. Traces: 9500 gives "9", 45000 gives
        // "00:45", 125000 gives "02:05" and 3725000 gives "01:02:05".
        totalTime = totalTime / 1000;
        // Ten seconds or less shows a bare number; 11 to 59 seconds gets a "00:" prefix.
        if (totalTime <= 10) {
            return String.format("%d", totalTime);
        } else if (totalTime < 60) {
            return String.format("00:%02d", totalTime);
        } else if (totalTime < 60 * 60) {
            int minute = (int) Math.floor(totalTime / 60);
            int second = (int) (totalTime % 60);
            return String.format("%02d:%02d", minute, second);
        } else {
            int hour = (int) Math.floor(totalTime / (60 * 60));
            totalTime = totalTime % (60 * 60);
            int minute = (int) Math.floor(totalTime / 60);
            int second = (int) (totalTime % 60);
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    }

    /**
     * 格式化已进行时长
     */
    public static String formatElapsed(long totalTime) {
        // Unlike formatCountdown, anything under a minute is a bare number, so 45000 ms gives
        // "45", not "00:45".
        totalTime = totalTime / 1000;
        if (totalTime < 60) {
            return String.format("%d", totalTime);
        } else if (totalTime < 60 * 60) {
            int minute = (int) Math.floor(totalTime / 60);
            int second = (int) (totalTime % 60);
            return String.format("%02d:%02d", minute, second);
        } else {
            int hour = (int) Math.floor(totalTime / (60 * 60));
            totalTime = totalTime % (60 * 60);
            int minute = (int) Math.floor(totalTime / 60);
            int second = (int) (totalTime % 60);
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    }

    /**
     * 按maxWidth截断字符串
     */
    public static String truncateByWidth(String source, int maxWidth) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        final String suffix = "...";
        final int sourceWidth = (int) StringUtils2.getDisplayWidth(source);
        if (sourceWidth > maxWidth) {
            int width = 0;
            int index = 0;
            StringBuilder sb = new StringBuilder();
            // A character that would push the width past maxWidth is left out, and the loop then
            // ends because the width has reached maxWidth. With maxWidth 5, "abc中文字" keeps a, b, c
            // and 中 (width 5) and gives "abc中...".
            while (width < maxWidth && index < source.length()) {
                String word = source.substring(index, index + 1);
                if (word.matches("[\u4E00-\u9FA5]")) {
                    width += 2;
                } else {
                    width += 1;
                }
                if (width <= maxWidth) {
                    sb.append(word);
                }
                index++;
            }
            // The "..." suffix is added after the width budget, so the result can be up to three
            // units wider than maxWidth.
            sb.append(suffix);
            source = sb.toString();
        }
        return source;
    }
}
