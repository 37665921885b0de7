/*
 * Shows the live room's more-menu as a dialog filled from BottomMenuManager's filtered items, and
 * closes it when its host becomes hidden. showMenu copies the item list for the adapter and builds
 * the window on the first show. It then refreshes the background, user info and level before
 * logging show events.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuDialog extends BottomMoreMenu {
    public MoreMenuDialog(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    public void showMenu() {
        // getItems filters the shared list in place. If the result is empty, no dialog is shown at
        // all.
        List<BottomMenuItemEntity> entities = BottomMenuManager.getInstance().getItems();
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // The adapter gets its own list object, so later clearing of the manager's list cannot
        // empty it.
        List<BottomMenuItemEntity> data = new ArrayList<>(entities);

        if (dialog == null) {
            // Using the shorter screen side keeps the width the same in portrait and landscape.
            // The window is 50dp narrower than that side.
            int screenWidth = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()));

            showWindow(screenWidth - DisplayUtils.dip2px(getContext(), 50.0F), -1, 5, true, true, ResourceIds.ResStyleHolder.moreMenuStyle);
        }

        if (contentView != null) {
            contentView.setBackgroundColor(FASkinResource.getInstance().getBackgroundColor());
        }

        refreshUserInfo();

        refreshKucyLevel();

        adapter.setData(data);

        SlideBarStatisticsUtil.onEvent("fx_room_more_page_show", "", LiveRoomConfig.isVirtualRoom() ? "1" : "");
        // The two virtual-room entry events fire only for entries that survived filtering.
        if (LiveRoomConfig.isVirtualRoom()) {
            if (containsKey(data, "arliveTitle")) {
                LiveRoomEventLogger.logLiveRoomEvent(getHostActivity(), "fx_virtualroom_titleentry_show", "1", "");
            }
            if (containsKey(data, "arliveLevel")) {
                LiveRoomEventLogger.logLiveRoomEvent(getHostActivity(), "fx_virtualroom_levelntry_show", "1", "");
            }
        }

        dialog.show();
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);
        // Only hiding dismisses the dialog; showing it again is left to showMenu.
        if (!show && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
