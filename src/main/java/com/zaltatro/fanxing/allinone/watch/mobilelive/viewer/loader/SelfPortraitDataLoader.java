package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.loader;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitShowListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Asks the server for the self portraits shown in a star's room; the callback hears whether there
 * are any (the pendant then loads its page).
 */
public class SelfPortraitDataLoader {

    public interface DataCallback {
        void onResult(boolean hasData);
    }

    /**
     * starUserId: whose room; userId: the viewer (0 logged out, or the star in preview);
     * isFirstEnter: 1 while the viewer has not entered a room with the pendant before.
     */
    public void load(long starUserId, long userId, int isFirstEnter, final DataCallback callback) {
        RequestAgent agent = HttpClientFactory.get().path("/mfx/selfportrait/showList").setGetMethod()
                .param("starUserId", starUserId)
                .param("userId", userId)
                .param("isFirstEnter", isFirstEnter);
        agent.execute(new ResponseCallback<SelfPortraitShowListEntity>() {
            @Override
            public void onSuccess(SelfPortraitShowListEntity entity) {
                if (callback != null) {
                    callback.onResult(entity != null && entity.getContent() != null
                            && entity.getContent().getList() != null && !entity.getContent().getList().isEmpty());
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
