/*
 * Lists hot topics as plain TextView chips in a BaseAdapter2. Each chip is built in code rather
 * than inflated and shows its content wrapped in '#' marks. Data goes in and out through setDatas
 * and getDatas. Taps reach the base adapter's listener with the chip's position at tap time.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;

import java.util.List;

/**
 * The hot topics above the dynamic editor, one "#topic#" chip each; a tap goes to the item click
 * listener with the chip's position.
 */
public class HotTopicAdapter extends BaseAdapter2<DynamicEditHotTopicEntity.HotTopicContentEntity, BaseAdapter2.BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity>> {

    /**
     * Returns the adapter's own items list, not a copy. Changing it changes what the adapter shows
     * once it is notified.
     */
    public List<DynamicEditHotTopicEntity.HotTopicContentEntity> getDatas() {
        return items;
    }

    public void setDatas(List<DynamicEditHotTopicEntity.HotTopicContentEntity> list) {
        setData(list);
    }

    @Override
    public BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The chip gets 12dp side padding and 5dp top and bottom padding on a single line, so long
        // topics do not wrap.
        TextView chip = new TextView(parent.getContext());
        int h = DisplayUtils.dip2px(parent.getContext(), 12f);
        int v = DisplayUtils.dip2px(parent.getContext(), 5f);
        chip.setPadding(h, v, h, v);
        chip.setSingleLine(true);
        chip.setTextColor(0xFF333333);
        chip.setBackgroundColor(0xFFF2F2F2);
        return new BaseViewHolder<>(chip);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<DynamicEditHotTopicEntity.HotTopicContentEntity> holder, int position) {
        DynamicEditHotTopicEntity.HotTopicContentEntity item = getItem(position);
        ((TextView) holder.itemView).setText(item == null ? "" : "#" + item.getContent() + "#");
        // The click listener is replaced on every bind. It reads the adapter position at click
        // time rather than the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
