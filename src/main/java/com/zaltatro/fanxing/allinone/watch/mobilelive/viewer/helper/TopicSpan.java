/*
 * A colour span that also carries a viewer entity, so code that reads the input text's spans can
 * get that entity back through getEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

/**
 * 输入框开头的“@某人 ”或话题：整段作为一个整体着色，删除时整段删除，entity 为被 @ 的用户
 */
public class TopicSpan extends ForegroundColorSpan {

    private final MobileViewerEntity entity;

    public TopicSpan(MobileViewerEntity entity) {
        // Every instance gets the same fixed colour; only the entity differs between spans.
        super(Color.parseColor("#FF1B66"));
        this.entity = entity;
    }

    public MobileViewerEntity getEntity() {
        return entity;
    }
}
