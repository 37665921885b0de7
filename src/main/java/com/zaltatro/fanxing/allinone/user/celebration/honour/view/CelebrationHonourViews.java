package com.zaltatro.fanxing.allinone.user.celebration.honour.view;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.sdk.user.entity.CelebrationHonourEntity;
import com.zaltatro.fanxing.allinone.user.honour.HonourViews;

/**
 * The profile page's name for {@link HonourViews}: one honour's pill view.
 */
public final class CelebrationHonourViews {

    private CelebrationHonourViews() {
    }

    /** The honour's pill, or null when the context or the honour is missing. */
    public static View createView(Context context, CelebrationHonourEntity entity) {
        return HonourViews.createHonourView(context, entity);
    }
}
