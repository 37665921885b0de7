/*
 * Lifecycle and trigger contract for a home guide: it takes an entity and data, receives resume,
 * pause, visibility and stop events, and reports readiness.
 */
package com.zaltatro.fanxing.modul.guide.home;

import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;

public interface GuideCallback<T>
{
    void setEntity(HomeGuideEntity paramHomeGuideEntity);

    void bindData(T paramT);

    void onResume();

    void onPause();

    void onVisibleCount(int paramInt, boolean paramBoolean);

    void onStop();

    void onShown();

    String getUiType();

    boolean isTriggered();
}
