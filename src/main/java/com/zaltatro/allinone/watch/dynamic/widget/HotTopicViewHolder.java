/*
 * Fills the item view, which must be a ViewGroup, with one clickable "#topic#" TextView per topic
 * of the entity, rebuilding it on each bind. Old views are removed first, so a recycled holder
 * shows no stale topics, and a null entity leaves the row empty.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态列表里的"热门话题"一行：每个话题一个 "#话题#"，点了打开话题页
 */
public class HotTopicViewHolder extends RecyclerView.ViewHolder {

    public HotTopicViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(HotTopicEntity entity) {
        ViewGroup container = (ViewGroup) itemView;
        container.removeAllViews();
        if (entity == null) {
            return;
        }
        // 8dp in pixels, rounded: at density 2.75 this is 22px.
        int padding = Math.round(8 * itemView.getResources().getDisplayMetrics().density);
        for (final DynamicsDetailEntity.DynamicsTopic topic : entity.getList()) {
            // Null topics and topics without text are skipped rather than shown as "#null#".
            if (topic == null || topic.content == null) {
                continue;
            }
            TextView topicView = new TextView(itemView.getContext());
            topicView.setText("#" + topic.content + "#");
            topicView.setTextColor(Color.parseColor("#FF3C639F"));
            topicView.setPadding(padding, padding, padding, padding);
            topicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap the throttle refuses opens nothing, so quick repeated taps don't stack
                    // topic pages.
                    if (ClickThrottle.tryAcquireEvery800ms()) {
                        FanxingAppFacade.startDynamicTopicDetailActivity(v.getContext(), topic.content, 1, 0);
                    }
                }
            });
            container.addView(topicView);
        }
    }
}
