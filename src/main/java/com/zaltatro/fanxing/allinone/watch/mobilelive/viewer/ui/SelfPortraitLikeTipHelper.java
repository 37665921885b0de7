/*
 * Turns like-count events for a user's portrait work into a tip message posted on EventBus as a
 * JoyMenuTipsEvent of type 2. Events arrive through onEventMainThread, the greenrobot EventBus
 * method name for delivery on the main thread. The last shown entity is kept so that repeats for
 * the same portrait id are ignored. A new portrait first runs hideTipTask, which dismisses any
 * showing popup.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuTipsEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitLikeCountEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SelfPortraitLikeCountEvent;

import de.greenrobot.event.EventBus;

public class SelfPortraitLikeTipHelper extends MessageFactory {
    private View view;
    private EasyPopupWindow popup;
    private SelfPortraitLikeCountEntity likeCountEntity;
    /**
     * Does nothing once the host is invalid or when no popup is showing; otherwise it dismisses
     * the popup and clears the field.
     */
    private Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            if (isHostInvalid()) {
                return;
            }
            if (popup == null || !popup.isShowing()) return;
            popup.dismiss();
            popup = null;
        }
    };

    public SelfPortraitLikeTipHelper(Activity activity) {
        super(activity);
    }

    public void attach(View v) {
        view = v;
    }

    /**
     * Pending hide tasks are posted on the view, so they are removed before teardown. This only
     * happens if attach was called.
     */
    @Override
    public void onDestroyView() {
        if (view != null) {
            view.removeCallbacks(hideTipTask);
        }
        super.onDestroyView();
    }

    public void onEventMainThread(SelfPortraitLikeCountEvent event) {
        if (event != null) {
            if (isHostInvalid()) {
                return;
            }
            Object obj = event.getData();
            if (obj instanceof SelfPortraitLikeCountEntity) {
                showLikeMessage((SelfPortraitLikeCountEntity) obj);
            }
        }
    }

    private void showLikeMessage(SelfPortraitLikeCountEntity entity) {
        if (entity == null || entity.getContent() == null) {
            return;
        }
        // Only a different portrait id gets past this block; it runs the hide task synchronously
        // before the new message replaces the stored entity.
        if (likeCountEntity != null && likeCountEntity.getContent() != null) {
            // Same portrait as the one already shown: nothing to do
            if (likeCountEntity.getContent().getPortraitId() == entity.getContent().getPortraitId()) {
                return;
            }
            if (hideTipTask != null) {
                hideTipTask.run();
            }
        }
        likeCountEntity = entity;

        SelfPortraitLikeCountEntity.Content content = entity.getContent();
        // likeNum 5 gives the count message; 0 or less gives the thank-you message; isStarLike 1
        // overrides both.
        String message = content.getLikeNum() > 0 ? "你的作品共获得" + content.getLikeNum() + "个赞,期待你的更多新作" : "感谢你的作品,期待你的更多新作";
        if (content.getIsStarLike() == 1) {
            message = "你的作品获得主播特别赞赏,期待更多新作";
        }
        EventBus.getDefault().post(new JoyMenuTipsEvent(2, message));
    }
}
