package com.zaltatro.fanxing.allinone.watch.miniprogram.play;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity.MPMatchGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPMatchPriceResultEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Requests of the mini-program reward / match play (悬赏、邀请、匹配对战).
 */
public class MpRewardApi {

    private static final String MATCH_URL = "https://service.live.example/fxservice/miniprogram/reward/match/check";

    private static final String SIDEBAR_URL = "https://service.live.example/fxservice/miniprogram/reward/sidebar/info";

    /**
     * The user's running reward and battle plays (MpPlayListEntity), in room roomId of star
     * starKugouId (0 outside a room). The answer is dropped once the page closes.
     */
    public void loadSidebarInfo(long roomId, long starKugouId, Class<? extends Activity> page,
                                final NetworkCallbacks.NetworkCallback callback) {
        HttpClientFactory.newRequest()
                .addParam("roomId", roomId)
                .addParam("starKugouId", starKugouId)
                .addParam("token", UserSession.getToken())
                .bindPage(page)
                .setUrl(SIDEBAR_URL)
                .get()
                .execute(new NetworkCallbacks.RequestCallback<MpPlayListEntity>() {
                    @Override
                    public void onSuccess(MpPlayListEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }

    private static final String ACCEPT_URL = "https://service.live.example/fxservice/miniprogram/reward/match/accept";

    /** Joins the match matchId in room roomId (0 outside a room); the server answers the game's start. */
    public void acceptMatch(Activity activity, int roomId, String matchId, NetworkCallbacks.RequestCallback2 callback) {
        HttpClientFactory.newRequest()
                .addParam("roomId", roomId)
                .addParam("matchId", matchId)
                .addParam("token", UserSession.getToken())
                .bindPage(activity == null ? null : activity.getClass())
                .setUrl(ACCEPT_URL)
                .post()
                .execute(callback);
    }

    /** cancelRewardOrder under the name the play dialogs call it by. */
    public void acceptMatch(Activity activity, int type, String id, ActionCallback callback) {
        cancelRewardOrder(activity, type, id, callback);
    }

    private static final String BETTING_CONFIG_URL = "https://service.live.example/fxservice/miniprogram/reward/betting/config";

    /** The gift that a match's stake is paid in (BattleConfig). */
    public void getBettingConfig(Context context, NetworkCallbacks.RequestCallback<BattleConfig> callback) {
        HttpClientFactory.newRequest()
                .addParam("token", UserSession.getToken())
                .bindPage(context instanceof Activity ? ((Activity) context).getClass() : null)
                .setUrl(BETTING_CONFIG_URL)
                .get()
                .execute(callback);
    }

    private static final String CREATE_ORDER_URL = "https://service.live.example/fxservice/miniprogram/reward/order/create";

    /** Raises the stake of the play orderId (type as in cancelRewardOrder) by amount star coins. */
    public void createRewardOrder(Activity activity, String orderId, String amount, int type,
                                  RequestCallback<MPMatchPriceResultEntity> callback) {
        HttpClientFactory.newRequest()
                .addParam("orderId", orderId)
                .addParam("amount", amount)
                .addParam("type", type)
                .addParam("token", UserSession.getToken())
                .bindPage(activity == null ? null : activity.getClass())
                .setUrl(CREATE_ORDER_URL)
                .post()
                .execute(callback);
    }

    private static final String CANCEL_URL = "https://service.live.example/fxservice/miniprogram/reward/order/cancel";

    /** The answer of a cancel: cancelled, or not with the server's message. */
    public interface ActionCallback {
        void onCancel();

        void onError(String errorMessage);
    }

    /**
     * Answers an invitation to the match matchId: the server gives the match's state
     * (MPMatchGameInfoEntity.status) and the caller decides whether the game can start.
     */
    public void cancelMatch(Activity activity, String matchId, final NetworkCallbacks.RequestCallback callback) {
        loadMatchInfo(activity, matchId, callback);
    }

    /** The state of the match matchId (MPMatchGameInfoEntity.status), for the page of context. */
    public void loadMatchInfo(Context context, String matchId,
                              final RequestCallback<MPMatchGameInfoEntity> callback) {
        HttpClientFactory.newRequest()
                .addParam("matchId", matchId)
                .addParam("token", UserSession.getToken())
                .bindPage(context instanceof Activity ? ((Activity) context).getClass() : null)
                .setUrl(MATCH_URL)
                .post()
                .execute(new NetworkCallbacks.RequestCallback<MPMatchGameInfoEntity>() {
                    @Override
                    public void onSuccess(MPMatchGameInfoEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }

    /**
     * Cancels the user's running play id of the given type (1 reward, 2 invite, 3 match): the
     * callback hears onCancel once the server has cancelled it, onError with its message otherwise.
     */
    public void cancelRewardOrder(Activity activity, int type, String id, final ActionCallback callback) {
        HttpClientFactory.newRequest()
                .addParam("type", type)
                .addParam("id", id)
                .addParam("token", UserSession.getToken())
                .bindPage(activity == null ? null : activity.getClass())
                .setUrl(CANCEL_URL)
                .post()
                .execute(new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onError("网络异常，请稍后重试");
                        }
                    }
                });
    }

    private static final String BADGE_URL = "https://service.live.example/fxservice/miniprogram/reward/sidebar/badge";

    /** The bubble of a bet game that the room's joy menu shows (MPGameBubble); callback gets it as its result. */
    public static void loadSidebarBadge(Context context, final RequestCallback callback) {
        HttpClientFactory.newRequest()
                .addParam("token", UserSession.getToken())
                .setUrl(BADGE_URL)
                .get()
                .execute(new RequestCallback<com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPGameBubble>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPGameBubble data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
