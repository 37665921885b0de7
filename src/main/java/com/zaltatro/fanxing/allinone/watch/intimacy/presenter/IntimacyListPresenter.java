/*
 * Loads a star's intimacy list and the rank-tips text, and passes the outcomes to a view held by
 * weak reference. The constructor registers itself as the view's presenter. loadIntimacyList picks
 * one of three request paths from the in-room flag and the star-side or live state, and all three
 * share one callback. That callback maps the outcomes to response types 1 success, 0 failure and 2
 * network error. loadRankTips reads a single field from the JSON reply and ignores failures.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyContract;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyListEntity;
import com.zaltatro.fanxing.allinone.watch.intimacy.protocol.IntimacyListProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class IntimacyListPresenter implements IntimacyContract.IntimacyPresenter {
    /**
     * Weak references keep the presenter from holding the screen alive, and each callback rereads
     * them and stops if they have been cleared.
     */
    private WeakReference<Context> contextRef;
    private boolean inLiveRoom;
    private WeakReference<IntimacyContract.IntimacyView> viewRef;

    public IntimacyListPresenter(Context context, IntimacyContract.IntimacyView view, boolean inLiveRoom) {
        this.contextRef = new WeakReference<>(context);
        view.setPresenter(this);
        this.viewRef = new WeakReference<>(view);
        this.inLiveRoom = inLiveRoom;
    }

    @Override
    public void loadIntimacyList(long starId) {
        // Returns without any callback to the view when the context is gone.
        if (this.contextRef.get() == null) {
            return;
        }
        NetworkCallback<IntimacyListEntity> listener = new NetworkCallback<IntimacyListEntity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The callback receives the base response type and forwards it, cast to the list
                // entity, to onEntityLoaded.
                onEntityLoaded((IntimacyListEntity) response);
            }

            public void onEntityLoaded(IntimacyListEntity data) {
                Logger.log("new_fans", "IntimacyListPresenter: onSuccess: ");
                if (IntimacyListPresenter.this.viewRef.get() == null) {
                    return;
                }
                // A null entity produces no callback at all, so the view hears neither success nor
                // failure.
                if (data != null) {
                    // Type 1 is success; -1 and the empty string stand for "no error".
                    IntimacyListPresenter.this.viewRef.get().onIntimacyListResult(1, data, -1, "");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.log("new_fans", "IntimacyListPresenter: onFail: ");
                if (IntimacyListPresenter.this.viewRef.get() == null) {
                    return;
                }
                // errorCode is unboxed here, so the network layer must pass a non-null code.
                IntimacyListPresenter.this.viewRef.get().onIntimacyListResult(0, null, errorCode.intValue(), errorMessage);
            }

            @Override
            public void onNetworkError() {
                Logger.log("new_fans", "IntimacyListPresenter: onNetworkError: ");
                if (IntimacyListPresenter.this.viewRef.get() == null) {
                    return;
                }
                IntimacyListPresenter.this.viewRef.get().onIntimacyListResult(2, null, -1, "");
            }
        };
        if (this.inLiveRoom) {
            // On the host side, or while this device is live, the star endpoint is queried with
            // starId. Viewers in a room instead go through NewFansProtocolManager using the room's
            // current user and room ids, and starId is not used on that path.
            if (LiveRoomConfig.isStarSide() || MobileLiveStaticCache.isLiving()) {
                new IntimacyListProtocol(this.contextRef.get()).requestStarIntimacyList(starId, listener);
            } else {
                NewFansProtocolManager.requestIntimacyList(RoomStateHelper.getUserId(), RoomStateHelper.getRoomId(), listener);
            }
        } else {
            // Outside a live room the list is always requested by starId.
            new IntimacyListProtocol(this.contextRef.get()).requestIntimacyList(starId, listener);
        }
    }

    @Override
    public void loadRankTips(long starId, int roomId) {
        RequestCallback2 listener = new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                // An empty reply or a cleared view does nothing, and the empty fail and
                // network-error handlers mean the view keeps whatever tips it already shows.
                if (IntimacyListPresenter.this.viewRef.get() != null && !TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // optString returns an empty string when the key is missing, so the view
                        // can receive "".
                        IntimacyListPresenter.this.viewRef.get().onRankTipsLoaded(object.optString("rankV3Tips"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        if (this.inLiveRoom) {
            // In a room the request goes through NewFansProtocolManager; otherwise a direct HTTP
            // call sends starId as kugouId together with roomId.
            NewFansProtocolManager.requestIntimacyIntro(starId, roomId, listener);
        } else {
            HttpClientFactory.create().url("https://api.liveapp.example/platform/star/intimacy/findConfig").apiPath(ApiPaths.INTIMACY_FIND_CONFIG).param("kugouId", Long.valueOf(starId)).param("roomId", Integer.valueOf(roomId)).build().enqueue(listener);
        }
    }
}
