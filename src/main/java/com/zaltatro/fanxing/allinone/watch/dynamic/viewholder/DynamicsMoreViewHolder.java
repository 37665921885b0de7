/*
 * A footer row that shows the "see more" title; setTitle only forwards to FooterViewHolder's
 * setTipText.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder;

import android.view.ViewGroup;

/**
 * 视频网格末尾的"查看更多"一行
 */
public class DynamicsMoreViewHolder extends FooterViewHolder {

    public DynamicsMoreViewHolder(ViewGroup parent) {
        super(parent);
    }

    public void setTitle(CharSequence title) {
        setTipText(title);
    }
}
