/*
 * Drives a recommended-anchor card in a chat. bind reads the room id from the message's business
 * extension, sizes and loads the cover to its stated aspect ratio, and asks whether the anchor is
 * dancing, loading the room's current song when they are not. It also starts a looping light sweep
 * across the title while the card is attached, and opens the live room on tap. Asynchronous
 * results are matched against boundRoomId, which each bind overwrites, so replies for an earlier
 * room are dropped. The sweep is started by the attach listener and stopped on detach or by
 * release.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundLinearLayout;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomDataLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgSongViewHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAnchorHolder {

    private static final String TAG = RecommendAnchorHolder.class.getSimpleName();

    private Context context;
    private View rootView;
    private ImageView coverView;
    private TextView titleText;
    private ImageView lightView;
    /**
     * The current sweep; checked before starting so that only one runs at a time, and replaced
     * when a new one is built.
     */
    private AnimatorSet lightAnimator;
    private RelativeLayout contentLayout;
    /**
     * Room id of the latest bind. It is volatile because the load callbacks read it to drop
     * results that belong to an earlier bind.
     */
    private volatile int boundRoomId;

    public RecommendAnchorHolder(Context context, View itemView) {
        this.context = context;
        this.rootView = itemView;
    }

    public void bind(ChatMsgEntityForUI entity) {

        if (rootView == null) return;

        long suid = entity.uid;
        int roomId = getRoomId(entity);
        // Recorded before the validity check, so binding a message with no room also invalidates
        // replies still pending for the previous room.
        boundRoomId = roomId;
        // A room id of 0 or less leaves the card as it was, with no views looked up and no
        // listeners set.
        if (roomId <= 0) return;

        if (rootView instanceof RoundLinearLayout) {
            ((RoundLinearLayout) rootView).setCornerRadius(DisplayUtils.dip2px(AppContext.getContext(), 10.0f));
        }

        // Views are looked up on every bind, so the fields always match the current rootView.
        this.coverView = (ImageView) rootView.findViewById(R.id.recommend_anchor_cover);
        this.titleText = (TextView) rootView.findViewById(R.id.recommend_anchor_title);
        this.lightView = (ImageView) rootView.findViewById(R.id.recommend_anchor_light);
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.recommend_anchor_song_layout);

        // Order: cover first, then the status request, then the attach listener that starts the
        // light sweep.
        bindCover(entity);
        loadDanceStatus(suid, roomId);
        bindAttachListener();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterLiveRoom(entity);
            }
        });
    }

    private void bindAttachListener() {
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startLightAnimator();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopLightAnimator();
                // The listener removes itself on detach, so a later reattach does not restart the
                // sweep until the card is bound again.
                if (rootView != null) {
                    rootView.removeOnAttachStateChangeListener(this);
                }
            }
        });
    }

    private void loadDanceStatus(long suid, int kugouId) {
        requestDanceStatus(suid, kugouId);
    }

    private void bindCover(ChatMsgEntityForUI entity) {
        if (coverView == null) return;

        Pair<Integer, Integer> coverScaleArray = getCoverScale(entity);

        // With no valid scale the cover is square.
        int widthScale = coverScaleArray != null ? coverScaleArray.first : 1;
        int heightScale = coverScaleArray != null ? coverScaleArray.second : 1;
        int imageWidth = DisplayUtils.dip2px(context, 167.0f);
        // Example: if imageWidth is 500px and the scale is 3:4, the height is 500 * 4 / 3 = 666
        // after integer division.
        int imageHeight = imageWidth * heightScale / widthScale;

        //按封面宽高比设置尺寸
        if (coverView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            coverView.setLayoutParams(lp);
        }

        final String coverUrl = getCoverUrl(entity);
        if (coverView == null || TextUtils.isEmpty(coverUrl)) {
            return;
        }

        final String thumbUrl = ImageUrlHelper.getSizedUrl(coverUrl, imageWidth, imageHeight);
        // The image is requested only when the view's tag differs from coverUrl; a successful load
        // sets the tag to the sized thumbUrl.
        if (coverView.getTag() == null || !coverUrl.equals(coverView.getTag())) {
            ImageLoader.with(context)
                    .load(thumbUrl)
                    .placeholder(R.color.recommend_anchor_cover_placeholder)
                    .listener(new ImageLoadCallback2() {
                        @Override
                        public void onResult(Object result) {
                            onDrawableLoaded((Drawable) result);
                        }

                        public void onDrawableLoaded(Drawable result) {
                            if (coverView != null) {
                                coverView.setTag(thumbUrl);
                            }
                        }
                    }).into(coverView);
        }
    }

    public void startLightAnimator() {

        // Returns when views are missing, when a sweep is already running, or when the card is not
        // attached.
        if (titleText == null || lightView == null || rootView == null) return;
        if (lightAnimator != null && lightAnimator.isRunning()) return;

        if (!rootView.isAttachedToWindow()) {
            Logger.debug(TAG, "startLightAnimator:view not attachedToWindow");
            return;
        }

        // Posted so the widths are read after layout. The checks repeat inside because the card
        // may detach, or another start may run, before the runnable executes.
        lightView.post(new Runnable() {
            @Override
            public void run() {
                if (!rootView.isAttachedToWindow()) return;
                if (lightAnimator != null && lightAnimator.isRunning()) return;

                // The light travels from one light-width left of its start to the far edge of the
                // title; a 40px light and a 300px title give a sweep from -40 to 300.
                int start = -lightView.getWidth();
                int end = titleText.getWidth();

                ObjectAnimator transX = ObjectAnimator.ofFloat(lightView, "translationX", start, end);
                transX.setRepeatCount(ValueAnimator.INFINITE);

                ObjectAnimator alpha = ObjectAnimator.ofFloat(lightView, "alpha", 0f, 1f, 0f);
                alpha.setRepeatCount(ValueAnimator.INFINITE);

                lightAnimator = new AnimatorSet();
                lightAnimator.playTogether(alpha, transX);
                // Both animations share a 1000 ms cycle and repeat without end, so the light fades
                // in and out once per pass until it is canceled.
                lightAnimator.setDuration(1000);
                lightAnimator.start();

                Logger.debug(TAG, "startLightAnimator");
                lightAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Logger.debug(TAG, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Logger.debug(TAG, "onAnimationEnd");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Logger.debug(TAG, "onAnimationCancel");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Logger.debug(TAG, "onAnimationRepeat");
                    }
                });
            }
        });
    }

    public void stopLightAnimator() {
        // Only a running sweep is canceled; the field keeps the old set, and a later start builds
        // a new one.
        if (lightAnimator != null && lightAnimator.isRunning()) {
            lightAnimator.cancel();
            Logger.debug(TAG, "stopLightAnimator");
        }
    }

    /**
     * 进入直播间
     */
    private void enterLiveRoom(ChatMsgEntityForUI msg) {

        // The click event is logged before the same-room check, so taps on the current room are
        // counted too.
        StatisticsTracker.onEvent("fx_msgcenter_recommend_anchor_click");

        final long suid = msg.uid;
        final int roomId = getRoomId(msg);

        //如果是当前的直播间，则不跳转
        if (LiveRoomConfig.getCurrentRoomId() == roomId) {
            // Shown when the tapped room is the one already open, and navigation is skipped.
            FxToast.show(context, "已经在房间了");
            return;
        }

        MobileLiveRoomListEntity liveRoomListEntity;
        // The entry is built from just the uid and room id, with the two text fields empty.
        liveRoomListEntity = LiveRoomEntityFactory.create(suid, roomId, "", "");
        FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity);
        router.setRefer(2295);
        router.setFAKeySource(Source.FX_IM_MSG_CENTER_ENTER);
        router.enter(context);
    }

    private void updateSongState(final boolean isSinging, final ISong song) {
        if (contentLayout == null) return;
        // Posted to the layout, so the helper runs on the UI thread whichever thread delivers the
        // loader callback.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                MsgSongViewHelper.showSongStatus(contentLayout, isSinging, song);
            }
        });
    }

    /**
     * 请求跳舞状态，未在跳舞时再加载歌曲
     */
    private void requestDanceStatus(long suid, final int kugouId) {
        List<Long> uids = new ArrayList<>();
        uids.add(suid);
        // Only the first returned state is read. A dancing anchor gets the singing state with no
        // song, while not dancing or an empty reply falls through to loadSong.
        MsgSongViewHelper.inviteUsers(context, uids, new RoomDataLoader.LoadListener<List<ListRedStateEntity>>() {
            @Override
            public void onSuccess(List<ListRedStateEntity> states) {
                if (kugouId != boundRoomId) return;
                boolean isGone = true;
                if (states != null && !states.isEmpty()) {
                    ListRedStateEntity item = states.get(0);
                    if (item != null && item.isDanceStatus()) {
                        isGone = false;
                    }
                }
                if (isGone) {
                    loadSong(kugouId);
                } else {
                    updateSongState(true, null);
                }
            }

            // An error also falls through to loadSong without checking boundRoomId; loadSong's own
            // success check drops a stale result.
            @Override
            public void onError(Integer errorCode, String errorMsg) {
                loadSong(kugouId);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载房间歌曲
     */
    private void loadSong(final int kugouId) {
        List<Integer> uids = new ArrayList<>();

        uids.add(kugouId);
        // Sends the room id in a one-item list and shows the first song returned, or none, in the
        // non-singing state. Errors leave the layout unchanged.
        MsgSongViewHelper.inviteUsersById(context, uids, new RoomDataLoader.LoadListener<List<ISong>>() {
            @Override
            public void onSuccess(List<ISong> songs) {
                if (kugouId != boundRoomId) return;
                ISong song = null;
                if (songs != null && !songs.isEmpty()) {
                    song = songs.get(0);
                }
                updateSongState(false, song);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only stops the sweep; the attach and click listeners stay on the view.
     */
    public void release() {
        stopLightAnimator();
    }

    public static boolean isRecommendMsg(ChatMsgEntityForUI msg) {
        // All three must hold: message type 7, shown on the left side, and a positive room id.
        return msg.getFxMsgType() == 7 && msg.isLeftView() && getRoomId(msg) > 0;
    }

    /**
     * Returns 0 when the message, its ext info or its business extension is missing; otherwise the
     * room id is cast to int.
     */
    private static int getRoomId(ChatMsgEntityForUI msg) {
        if (msg == null) return 0;
        MsgExtInfo info = msg.msgExtInfo;
        if (info == null) return 0;
        MsgExtInfo.BusinessExtension extension = info.businessExtension;
        if (extension == null) return 0;
        return extension != null ? (int) extension.roomId : 0;
    }

    /**
     * 获取直播封面长宽比
     */
    private Pair<Integer, Integer> getCoverScale(ChatMsgEntityForUI entity) {
        Pair<Integer, Integer> scale = null;
        if (entity != null && entity.msgExtInfo != null && entity.msgExtInfo.businessExtension != null) {
            MsgExtInfo.BusinessExtension extension = entity.msgExtInfo.businessExtension;
            // Both sides must be between 1 and 25, or no scale is returned; for example 9:16 is
            // kept and 30:40 is dropped.
            if (extension.coverScaleHeight > 0 && extension.coverScaleWidth > 0) {
                if (extension.coverScaleHeight <= 25 && extension.coverScaleWidth <= 25) {
                    scale = new Pair<>(extension.coverScaleWidth, extension.coverScaleHeight);
                }
            }
        }
        return scale;
    }

    /**
     * 获取直播封面图url
     */
    private String getCoverUrl(ChatMsgEntityForUI entity) {
        // Uses the first URL in msgData, or an empty string, which makes bindCover skip loading.
        if (entity != null && entity.msgExtInfo != null && entity.msgExtInfo.msgData != null) {
            List<String> urls = entity.msgExtInfo.msgData.urls;
            if (urls != null && !urls.isEmpty()) {
                return urls.get(0);
            }
        }
        return "";
    }

}
