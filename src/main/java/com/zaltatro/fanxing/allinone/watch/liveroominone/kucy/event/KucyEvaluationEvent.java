package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * 酷次元的评测状态更新了：底部栏显示评测提示。
 */
public class KucyEvaluationEvent {
}
