/*
 * Like and unlike requests for dynamics, plus opening a dynamic's short video page. toggleLike
 * sends a DynamicLikeRequest. On success it reports the stat key and value, then posts a
 * DynamicsOperationEvent with type 3 and success true. A network error posts the same event with
 * false. A failure posts it only for two specific error codes. The showTip flag only affects
 * openDetail, which passes it to the dynamics module.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicLikeRequest;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.allinone.common.event.AppEventBus;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.DynamicsOperationEvent;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.DynamicsModule;

public class DynamicLikeDelegate extends DynamicLifecycleListener {

    /**
     * Defaults to true; only the activity constructor overrides it, while the fragment constructor
     * keeps true.
     */
    private boolean showTip = true;
    private DynamicsModule dynamicsApi;

    public DynamicLikeDelegate(Activity activity, boolean showTip) {
        super(activity);
        this.showTip = showTip;
        dynamicsApi = (DynamicsModule) LiveDelegateHolder.getDelegate().getDynamicsOperator();
    }

    public DynamicLikeDelegate(DynamicsFragment fragment) {
        super(fragment);
        dynamicsApi = (DynamicsModule) LiveDelegateHolder.getDelegate().getDynamicsOperator();
    }

    /**
     * The result comes back only through the app event bus: listeners match dynamicId and
     * actionType in the posted event to learn the outcome.
     */
    public void toggleLike(String id, final int action, final String key, final String value) {
        final String dynamicId = id;
        final int actionType = action;
        new DynamicLikeRequest(getActivity()).request(id, action, new RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                // The stat report runs before the event is posted, so it happens even if nobody is
                // listening.
                DynamicDetailStatHelper.report(DynamicLikeDelegate.this.getActivity(), key, value);
                AppEventBus.getInstance().post(new DynamicsOperationEvent(3, actionType, true, dynamicId));
            }

            @Override
            public void onNetworkError() {
                AppEventBus.getInstance().post(new DynamicsOperationEvent(3, actionType, false, dynamicId));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Error codes 1100011 and 1100012 show a toast and post a failed event. Any other
                // code posts nothing, so listeners get no outcome for it.
                if (errorCode == 1100011 || errorCode == 1100012) {
                    // Skips the toast when the delegate is no longer alive, but the failure event
                    // is still posted below.
                    if (DynamicLikeDelegate.this.isAlive()) {
                        // Action 1 shows the like-failed text; any other action value shows the
                        // unlike-failed text.
                        if (actionType == 1)
                            FxToast.show(DynamicLikeDelegate.this.getActivity(), "点赞失败", Toast.LENGTH_SHORT);
                        else
                            FxToast.show(DynamicLikeDelegate.this.getActivity(), "取消点赞失败", Toast.LENGTH_SHORT);
                    }
                    AppEventBus.getInstance().post(new DynamicsOperationEvent(3, actionType, false, dynamicId));
                }
            }
        });
    }

    /** Likes (1) or unlikes a short video of the feed. */
    public void likeVideo(String id, int action, String key, String value) {
        toggleLike(id, action, key, value);
    }

    /** The feed row's more button: the row's short video page. */
    public void showMoreMenu(DynamicsDetailEntity.DynamicsItem dynamicsItem, boolean isPraise, DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity entity, int position) {
        openDetail(dynamicsItem, isPraise, starInfo, entity, position);
    }

    public void openDetail(DynamicsDetailEntity.DynamicsItem dynamicsItem, boolean isPraise, DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity entity, int position) {
        // The showTip value fixed at construction goes along with every call.
        dynamicsApi.openShortVideo(getActivity(), dynamicsItem, isPraise, starInfo, entity, position, showTip);
    }
}
