package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;
import com.zaltatro.fanxing.modul.video.delegate.GiftPanelDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

/**
 * The gift panel of a dynamic: the short-video gift dialog keyed by the dynamic's id instead of a
 * video's. Its rank strip shows the dynamic's top senders (rank type 0); the loaded rank and a tap
 * on the strip go to the GiftRankListener.
 */
public class GiftPanel extends GiftPanelDelegate {

    /** Each host takes the callbacks it needs. */
    public interface GiftRankListener {
        default void onGiftRankLoaded(DynamicGiftRankSimpleEntity rankEntity) {
        }

        /** The rank strip was tapped: the host opens the list of the dynamic's senders. */
        default void onRankClick() {
            onSendGiftClick();
        }

        default void onSendGiftClick() {
        }

        default void onRankItemClick(DynamicGiftRankSimpleEntity rankEntity) {
        }
    }

    private GiftRankListener listener;
    private String dynamicId;
    private DynamicGiftRankSimpleEntity rankEntity;
    private final GiftCallback rankCallback = new GiftCallback(this);

    public GiftPanel(Activity activity) {
        super(activity, 0);
        setRankListener(new GiftPanelDelegate.GiftRankListener() {
            @Override
            public void onRankLoaded(DynamicGiftRankSimpleEntity entity) {
                rankEntity = entity;
                if (listener != null) {
                    listener.onGiftRankLoaded(entity);
                }
            }

            @Override
            public void onRankClick() {
                if (listener != null) {
                    listener.onRankItemClick(rankEntity);
                    listener.onRankClick();
                }
            }
        });
    }

    public void setListener(GiftRankListener listener) {
        this.listener = listener;
    }

    public void setGiftRankListener(GiftRankListener listener) {
        setListener(listener);
    }

    /** The dynamic the panel sends to; its rank is fetched at once. */
    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        loadRank();
    }

    /**
     * Opens the panel for the dynamic id; reason is the entry that opened it. The star gets the
     * gift, in the star's room or else the sender's own.
     */
    public void show(int reason, String id, long giftCnt, DynamicsDetailEntity.StarInfo starInfo,
                     DynamicsDetailEntity.DynamicsItem item) {
        dynamicId = id;
        VideoEntity entity = new VideoEntity();
        entity.video.shortVideoId = id;
        entity.video.giftCnt = giftCnt;
        if (starInfo != null) {
            entity.starInfo.kugouId = starInfo.kugouId;
            entity.starInfo.userId = starInfo.userId;
            entity.starInfo.roomId = starInfo.roomId;
            entity.starInfo.nickName = starInfo.nickName;
            entity.starInfo.logo = starInfo.userLogo;
        }
        showGiftPanel(entity);
    }

    public void sendGift(int reason, String id, long giftCnt, DynamicsDetailEntity.StarInfo starInfo,
                         DynamicsDetailEntity.DynamicsItem item) {
        show(reason, id, giftCnt, starInfo, item);
    }

    /** The dynamic's top senders (type 0, as the full sender list asks). */
    @Override
    public void loadRank() {
        if (TextUtils.isEmpty(dynamicId) || isHostInvalid()) {
            return;
        }
        HttpClientFactory.create()
                .url("https://service.example/fxservice/offline_content/gift/giftRankSimple")
                .addParam("dynamicId", dynamicId)
                .addParam("type", "0")
                .withCommonParams()
                .tag(getActivity().getClass())
                .apiPath(ApiPaths.GIFT_RANK_SIMPLE)
                .execute(new RequestCallback<DynamicGiftRankSimpleEntity>() {
                    @Override
                    public void onSuccess(DynamicGiftRankSimpleEntity data) {
                        rankCallback.onGiftRankLoaded(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        rankCallback.onGiftRankFailed(false, errorCode == null ? 0 : errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        rankCallback.onGiftRankFailed(true, -999, "网络异常");
                    }
                });
    }
}
