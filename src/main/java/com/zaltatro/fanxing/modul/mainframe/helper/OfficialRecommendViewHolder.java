/*
 * Draws an official recommend entity as a vertical list of TextViews, one for each non-null
 * collection, and reports one show event per collection. onShow uses the entity last set, so it
 * reports nothing before setData is called or after setData received null.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The live hall's official recommend card: one line per collection of the recommend entity; each
 * time the card comes into view it reports the collections it shows.
 */
public class OfficialRecommendViewHolder extends CategoryListAdapter.ItemHolder {
    private final Activity activity;
    private final LinearLayout container;
    private LiveHallOfficialRecommendListEntity data;

    public OfficialRecommendViewHolder(Activity activity, View itemView, int viewType) {
        super(itemView, viewType);
        this.activity = activity;
        this.container = (LinearLayout) itemView;
    }

    public void setData(LiveHallOfficialRecommendListEntity entity) {
        // This is an identity check: passing the same object again keeps the built rows, even if
        // its fields have changed since.
        if (entity == data) {
            return;
        }
        data = entity;
        // Old rows are cleared before the null check, so a null entity or list leaves the card
        // empty.
        container.removeAllViews();
        if (entity == null || entity.list == null) {
            return;
        }
        for (LiveHallOfficialRecommendListEntity.CollectionEntity item : entity.list) {
            if (item == null) {
                continue;
            }
            TextView line = new TextView(activity);
            // With title A and subTitle B the line reads "A  B"; when subTitle is empty the line
            // is just A.
            line.setText(TextUtils.isEmpty(item.subTitle) ? item.title : item.title + "  " + item.subTitle);
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void onShow() {
        if (data == null || data.list == null) {
            return;
        }
        for (LiveHallOfficialRecommendListEntity.CollectionEntity item : data.list) {
            if (item != null) {
                // A fresh map is built for each collection, with p1 the entity id and p2 that
                // collection's arId, so three collections send three events.
                Map<String, String> map = new HashMap<>();
                map.put("p1", data.entityId);
                map.put("p2", String.valueOf(item.arId));
                StatisticsReporter.onEvent(activity, "fx_official_recommend_show", map);
            }
        }
    }
}
