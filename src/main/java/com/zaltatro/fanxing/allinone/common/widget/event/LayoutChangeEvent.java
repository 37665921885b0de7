package com.zaltatro.fanxing.allinone.common.widget.event;

/**
 * 页面布局发生变化，接收方按当前尺寸重新计算
 */
public class LayoutChangeEvent {
}
