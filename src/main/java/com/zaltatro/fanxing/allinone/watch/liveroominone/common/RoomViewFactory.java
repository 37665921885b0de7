/*
 * Static factory for the live room's view parts: title bar, gift presenter, chat view, viewer
 * panel, quick gift and toolbar, each built from the activity and a ViewerHelper or MediaManager.
 * Most factories ignore roomType, and only createToolbar picks a class by it, so callers must not
 * rely on the type to vary the other parts.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomChatView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomMenuView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomPanelListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomReadyView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomStatusView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.titlebar.holder.TitleBarViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FastGiftPlaceholder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomFastGiftDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MobileRoomToolbar;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomGiftPresenter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineFullViewHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ViewerPanel;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

public final class RoomViewFactory {
    public static HeadlineFullViewHolder createTitleBar(Activity mActivity, ViewerHelper viewerHelper) {
        return new TitleBarViewHolder(mActivity, viewerHelper);
    }

    /**
     * roomType is not consulted; every room gets a RoomGiftPresenter.
     */
    public static RoomPanelListener createRoomPresenter(LiveRoomType roomType, Activity activity, ViewerHelper viewerHelper) {
        return new RoomGiftPresenter(activity, viewerHelper);
    }

    /**
     * roomType is not consulted; every room gets a LiveRoomChatView.
     */
    public static LiveRoomChatView createChatView(LiveRoomType roomType, Activity activity, ViewerHelper viewerHelper) {
        return new LiveRoomChatView(activity, viewerHelper);
    }

    /**
     * roomType is not consulted; every room gets a ViewerPanel.
     */
    public static RoomStatusView createViewerPanel(LiveRoomType roomType, Activity activity, ViewerHelper viewerHelper) {
        return new ViewerPanel(activity, viewerHelper);
    }

    /**
     * Every room type gets LiveRoomFastGiftDelegate, the room's quick gift (a MOBILE room's
     * FastGiftPanel of the mobile viewer is another version of it).
     */
    public static RoomMenuView createPlayerControl(LiveRoomType roomType, Activity activity, MediaManager viewerHelper) {
        if (roomType == LiveRoomType.MOBILE) {
            return new LiveRoomFastGiftDelegate(activity, viewerHelper);
        }
        return new LiveRoomFastGiftDelegate(activity, viewerHelper);
    }

    /**
     * PC rooms get MobileRoomToolbar. MOBILE and every other type, including null, get
     * FastGiftPlaceholder.
     */
    public static RoomReadyView createToolbar(LiveRoomType roomType, Activity activity, ViewerHelper viewerHelper) {
        if (roomType == LiveRoomType.PC) {
            return new MobileRoomToolbar(activity, viewerHelper);
        }
        return new FastGiftPlaceholder(activity, viewerHelper);
    }
}
