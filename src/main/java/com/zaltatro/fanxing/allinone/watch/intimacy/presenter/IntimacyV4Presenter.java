/*
 * Requests the viewer list for a star's current room, parses the JSON reply with Gson, and reports
 * the result to a weakly held view. The codes match the list presenter: 1 success, 0 failure and 2
 * network error. The request carries the signed-in user, the current room and the star. An empty
 * or unparsable reply becomes a failure with a fixed code.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyV4Contract;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.ref.WeakReference;

public class IntimacyV4Presenter implements IntimacyV4Contract.ViewerPresenter {
    private WeakReference<Context> contextRef;
    private WeakReference<IntimacyV4Contract.ViewerView> viewRef;

    public IntimacyV4Presenter(Context context, IntimacyV4Contract.ViewerView view) {
        this.contextRef = new WeakReference<>(context);
        // Registers itself with the view before keeping only a weak reference to it.
        view.setPresenter(this);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadViewerList(long starId) {
        // With no context, no request is sent and the view gets no callback.
        if (this.contextRef.get() == null) {
            return;
        }
        RequestCallback2 listener = new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                // If the view has been cleared, the result is dropped.
                if (IntimacyV4Presenter.this.viewRef.get() == null) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // On successful parsing, the return skips the data-error report below; an
                        // empty body or a Gson exception reaches it instead.
                        IntimacyViewerEntity viewer = new Gson().fromJson(response, IntimacyViewerEntity.class);
                        IntimacyV4Presenter.this.viewRef.get().onViewerResult(1, viewer, -1, "");
                        return;
                    }
                } catch (Exception e) {
                }
                // Empty or unparsable response is reported as a data error
                IntimacyV4Presenter.this.viewRef.get().onViewerResult(0, null, 200001, "数据异常");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.log("new_fans", "IntimacyListPresenter: onFail: ");
                if (IntimacyV4Presenter.this.viewRef.get() == null) {
                    return;
                }
                // Passes the server's own code and message through unchanged; errorCode is
                // unboxed, so it must not be null.
                IntimacyV4Presenter.this.viewRef.get().onViewerResult(0, null, errorCode.intValue(), errorMessage);
            }

            @Override
            public void onNetworkError() {
                Logger.log("new_fans", "IntimacyListPresenter: onNetworkError: ");
                if (IntimacyV4Presenter.this.viewRef.get() == null) {
                    return;
                }
                IntimacyV4Presenter.this.viewRef.get().onViewerResult(2, null, -1, "");
            }
        };
        // A signed-out user is sent as kugouId 0, and a signed-in user sends their own id.
        long curKugouId = UserSession.isLoggedIn() ? UserSession.getKugouId() : 0L;
        // roomId comes from RoomStateHelper rather than the caller; only starId comes from the
        // argument.
        HttpClientFactory.create().url("https://api.liveapp.example/room/aggregation/viewer_list_new").apiPath(ApiPaths.VIEWER_LIST_NEW).param("kugouId", Long.valueOf(curKugouId)).param("roomId", Integer.valueOf(RoomStateHelper.getRoomId())).param("starId", Long.valueOf(starId)).build().enqueue(listener);
    }
}
