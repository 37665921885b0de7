/*
 * Carries the tip text and the day's record string together, so the receiver can show one and
 * store the other.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 亲密度下降的提示：tipContent 是提示文字，record 是“日期:房间号,”形式的当天已提示记录，
 * 提示展示后由接收方保存。
 */
public class IntimacyDownTipEvent {
    public final String tipContent;
    public final String record;

    public IntimacyDownTipEvent(String tipContent, String record) {
        this.tipContent = tipContent;
        this.record = record;
    }
}
