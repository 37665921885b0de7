package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.Set;

/**
 * One way of drawing a running mini program in the room's floating widget: it is attached to a
 * page of the widget, bound to the mini program shown, and its taps open that mini program.
 */
public abstract class MPSuspendDelegate extends LiveRoomMediaBase {

    protected final MPSuspendWidgetHost widgetHost;
    /** The container that the widget attached this delegate to; null while detached. */
    protected View boundView;
    protected MPRunningEntity currentEntity;

    public MPSuspendDelegate(Activity context, MediaManager mediaManager, MPSuspendWidgetHost widgetHost,
                             LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager);
        this.widgetHost = widgetHost;
    }

    @Override
    public void attachView(View container) {
        super.attachView(container);
        boundView = container;
    }

    @Override
    public void detachView() {
        super.detachView();
        boundView = null;
    }

    public MPRunningEntity getEntity() {
        return currentEntity;
    }

    public abstract void onDataChanged(MPRunningEntity runningEntity);

    /** The ids of all running mini programs, the one shown among them; a kind that shows them overrides this. */
    public void updateRunningIds(Set<String> ids) {
    }

    protected void onContentClick(MPRunningEntity entity) {
        if (entity != null && widgetHost != null) {
            widgetHost.onMiniProgramOpen(entity);
        }
    }

    protected void onImageClick(MPRunningEntity entity) {
        onContentClick(entity);
    }
}
