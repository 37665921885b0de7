/*
 * Keeps the gift-count label in a short video's right bar in step with the current video and opens
 * its gift panels. setCurrentVideo and setVideo store the video and redraw the count; a matching
 * KeyTimeEvent or the rank panel's loaded data may raise giftCnt but never lower it. showGiftRank
 * creates a GiftPanelDelegate once, whose rank click opens a GiftRankFetcher list whose back
 * action returns to the rank, and each panel is passed to the BaseContextHolder when first
 * created. onDestroy closes whichever panel is still open before the base teardown.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.card.DynamicGiftListDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.allinone.watch.dynamic.event.KeyTimeEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * 短视频礼物数及礼物榜
 */
public class GiftCountDelegate extends AbstractVideoDelegate {
    private VideoEntity video;
    /**
     * Receives each panel once, through attach, right after it is created.
     */
    private BaseContextHolder callback;
    private TextView giftCountText;
    private GiftRankFetcher giftListPanel;
    private GiftPanelDelegate giftRankPanel;

    public GiftCountDelegate(BaseVideoPlayFragment context, BaseContextHolder callback, Handler.Callback handlerCallback) {
        super(context, handlerCallback);
        this.callback = callback;
    }

    private void forwardEvent(MessageFactory event) {
        if (callback != null) {
            callback.attach(event);
        }
    }

    @Override
    public void bindViews(View container) {
        super.bindViews(container);
        if (container != null) {
            // Without a container the label stays null, and refreshGiftCount then updates only the
            // model value, not the text.
            giftCountText = container.findViewById(R.id.fa_right_bar_gift_num);
        }
    }

    @Override
    public void setCurrentVideo(VideoEntity video) {
        if (video != null) {
            // setVideo already refreshes the count, so this second call redraws the same value.
            setVideo(video);
            refreshGiftCount();
        }
    }

    public void setVideo(VideoEntity video) {
        if (video != null) {
            this.video = video;
            refreshGiftCount();
        }
    }

    public void onEventMainThread(KeyTimeEvent event) {
        if (isDestroyed()) {
            return;
        }
        // Events cannot be matched without a short video id, so they are ignored.
        if (video == null || video.video == null || TextUtils.isEmpty(video.video.shortVideoId)) {
            return;
        }
        // The event's time field is used as the gift count: stored 12 and event 15 gives 15, while
        // an event of 10 is ignored, so a late event cannot lower the count.
        if (event != null && video.video.shortVideoId.equals(event.key) && event.time >= video.video.giftCnt) {
            video.video.giftCnt = event.time;
            refreshGiftCount();
        }
    }

    private void refreshGiftCount() {
        if (video == null || video.video == null) {
            return;
        }
        // A negative count is clamped to 0 in the model as well, so -3 is displayed as "0" and
        // later comparisons start from 0.
        if (video.video.giftCnt < 0) {
            video.video.giftCnt = 0;
        }
        if (giftCountText != null) {
            giftCountText.setText(NumberFormatUtils.formatCount(Math.max(video.video.giftCnt, 0)));
        }
    }

    public void showGiftRank() {
        if (isDestroyed()) {
            return;
        }
        if (video == null || video.starInfo == null || video.video == null || TextUtils.isEmpty(video.video.shortVideoId)) {
            return;
        }
        // Created only once; the listener reads the video field when it fires, so it works with
        // whatever video is current then.
        if (giftRankPanel == null) {
            giftRankPanel = new GiftPanelDelegate(getActivity(), getTabIndex());
            giftRankPanel.setRankListener(new GiftPanelDelegate.GiftRankListener() {
                @Override
                public void onRankLoaded(DynamicGiftRankSimpleEntity data) {
                    if (isDestroyed()) {
                        return;
                    }
                    // Applies the same never-lower rule as the KeyTimeEvent handler.
                    if (data != null && video != null && video.video != null && data.giftNum >= video.video.giftCnt) {
                        video.video.giftCnt = data.giftNum;
                        refreshGiftCount();
                    }
                }

                @Override
                public void onRankClick() {
                    showGiftListPanel();
                }
            });
            forwardEvent(giftRankPanel);
        }
        // Avoids re-showing a panel that is already visible.
        if (!giftRankPanel.isShowing()) {
            giftRankPanel.showGiftPanel(video);
        }
    }

    private void showGiftListPanel() {
        if (video == null || video.video == null || TextUtils.isEmpty(video.video.shortVideoId)) {
            return;
        }
        if (giftListPanel == null) {
            giftListPanel = new GiftRankFetcher(getActivity());
            giftListPanel.setTipListener(new DynamicGiftListDelegate.TipListener() {
                @Override
                public void onBack() {
                    showGiftRank();
                }
            });
            forwardEvent(giftListPanel);
        }
        // Fetches with the current video's id on every call, even when the panel object is reused.
        giftListPanel.fetch(video.video.shortVideoId);
    }

    @Override
    public void onDestroy() {
        if (giftRankPanel != null && giftRankPanel.isShowing()) {
            giftRankPanel.dismiss();
        }
        if (giftListPanel != null && giftListPanel.isRunning()) {
            giftListPanel.cancel();
        }
        super.onDestroy();
    }
}
