/*
 * Shows the follow guide as a bottom dialog. onEventMainThread accepts follow events whose origin
 * is 2, 3 or 4 while the live room is not busy, locked or occupied, keeps the event and loads
 * recommendations for that star. onDataLoaded keeps the result and, only when uiType is
 * "guideBottom", inflates the layout, binds it, builds the dialog and shows it. The list itself is
 * filled in onDialogShown, which also reports exposure of the first star. Dismissal and onDestroy
 * clear the reported state.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.FollowStarEvent;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;

/**
 * 主播引导式关注弹窗
 */
public class GuideDialogDelegate extends FollowGuideDelegate {

    protected Dialog dialog;
    /**
     * Kept from onDataLoaded so that onDialogShown can fill the list once the dialog is visible.
     */
    private HomeGuideEntity guideEntity;

    public GuideDialogDelegate(Activity activity) {
        super(activity);
    }

    protected Dialog createDialog(View view) {
        // The old dialog's listeners are removed before it is dismissed, so replacing it does not
        // run onDialogDismissed and clear reported exposures.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
        }
        dismissDialog();
        // A view can have only one parent, so the content is detached from any earlier dialog
        // before setContentView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(activity, ResIds.StyleRes.guideDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The window sits at the bottom at full width, with its height taken from the
        // followGuideDialogHeight dimension.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getContext().getResources().getDimensionPixelSize(ResIds.DimenRes.followGuideDialogHeight);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogShown();
            }
        });
        return dialog;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so createDialog always starts
        // with no dialog.
        dialog = null;
    }

    private void onDialogShown() {
        refreshList(guideEntity);

        //上报曝光数据
        GuideStarReporter.reportEventAt("fx_follow_recommend_show", getFirstStar(), getFrom());
    }

    private void onDialogDismissed() {
        GuideStarReporter.clearReported();
    }

    @Override
    protected void onDataLoaded(HomeGuideEntity entity) {
        // The entity is stored before any check, and unlike the base class this does not call
        // refreshList; filling the list waits for onDialogShown.
        guideEntity = entity;
        if (entity == null) {
            return;
        }

        Log.w("dev-test", "handleLogic. uiType = " + entity.uiType);
        if (!"guideBottom".equals(entity.uiType)) {
            return;
        }

        // Failures while inflating, binding or showing are only logged, and the guide is skipped.
        try {
            View contentView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.followGuideDialog, null);

            onViewCreated(contentView);

            dialog = createDialog(contentView);

            dialog.show();
        } catch (Exception e) {
            Log.w("dev-test", "handleLogic. uiType = " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        guideEntity = null;

        GuideStarReporter.clearReported();
    }

    /**
     * 响应关注成功事件
     *
     * @param followStarEvent 关注事件
     */
    public void onEventMainThread(FollowStarEvent followStarEvent) {
        if (followStarEvent == null) {
            return;
        }

        Log.w("dev-test", "FollowStarSuccessEvent： event.from = " + followStarEvent.from);
        // Any origin other than 2, 3 or 4 is ignored.
        if (followStarEvent.from != 2 &&
                followStarEvent.from != 4 &&
                followStarEvent.from != 3) {
            return;
        }

        //直播间处于这些状态时不弹引导
        if (LiveRoomConfig.isRoomBusy() || LiveRoomConfig.isRoomLocked() || LiveRoomConfig.isRoomOccupied()) {
            return;
        }

        // Storing the event before loading lets updateTitle and getFrom use its nickname and
        // origin.
        this.followEvent = followStarEvent;

        loadGuide(getContext(), followStarEvent.starId);
    }

    public void release() {
        onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The close button dismisses the dialog, and the dismiss listener still attached to it
        // then clears the reported exposures.
        if (v.getId() == ResIds.IdRes.followGuideClose) {
            dismissDialog();
        }
    }

    @Override
    protected int getEntrySource() {
        // 4 selects the room-dialog entry source in the base class's item click handler.
        return 4;
    }
}
