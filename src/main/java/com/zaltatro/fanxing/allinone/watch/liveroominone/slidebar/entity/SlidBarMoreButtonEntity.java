/*
 * A single public flag carries the more button's selected state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

/**
 * 侧边栏-活动的“更多”按钮：selected 表示已在最后一页，再点回到第一页
 */
public class SlidBarMoreButtonEntity {
    public boolean isSelected;
}
