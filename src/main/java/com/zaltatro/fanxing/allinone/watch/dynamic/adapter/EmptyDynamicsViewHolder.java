/*
 * Reuses FooterViewHolder for the empty-list notice, so the notice's text is set through the
 * footer's tip text rather than a view of its own.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.adapter;

import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.FooterViewHolder;

/**
 * 动态列表为空时占满一屏的提示
 */
public class EmptyDynamicsViewHolder extends FooterViewHolder {

    public EmptyDynamicsViewHolder(ViewGroup parent) {
        super(parent);
    }

    public void setEmptyText(CharSequence text) {
        setTipText(text);
    }
}
