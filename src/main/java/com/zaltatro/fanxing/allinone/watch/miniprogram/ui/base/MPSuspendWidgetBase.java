package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The room's floating widget of running mini programs: keeps them by miniAppId in the order they
 * came, shows them on the room's widget stack (roomUi) and hands taps to the host.
 */
public abstract class MPSuspendWidgetBase extends LiveRoomMediaBase {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final LinkedHashMap<String, MPRunningEntity> runningEntities = new LinkedHashMap<>();
    protected final MediaManager mediaManager;
    protected final MPSuspendWidgetHost widgetHost;
    protected LiveRoomUi roomUi;
    protected final boolean filterEnabled;
    protected MPRunningEntity currentEntity;

    public MPSuspendWidgetBase(Activity context, MediaManager mediaManager, MPSuspendWidgetHost host,
                               LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager);
        this.mediaManager = mediaManager;
        this.widgetHost = host;
        this.roomUi = roomUi;
        this.filterEnabled = filterEnabled;
    }

    public abstract void onDataChanged(MPRunningEntity entity);

    public abstract void clearAll();

    /** The user closed the widget: all its mini programs leave it. */
    protected void close() {
        clearAll();
    }

    /** The widget came on screen with these running ids, currentId the one shown. */
    protected void onShown(Set<String> runningIds, String currentId) {
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        roomUi = null;
        super.onDestroy();
    }
}
