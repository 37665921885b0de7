package com.zaltatro.fanxing.modul.information.protocol;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.CoverInfoCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.information.request.AssistantEntranceProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;

/**
 * The star's live cover info (the cover, its audit state and the live helper's entrance): the
 * request of AssistantEntranceProtocol.fetchLiveCoverInfo, its answer handed on as the entity.
 */
public class StarCoverInfoProtocol {

    public static void requestCoverInfo(final RequestCallback<StarLiveCoverInfoRobotEntrance> callback) {
        AssistantEntranceProtocol.fetchLiveCoverInfo(new CoverInfoCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.onSuccess((StarLiveCoverInfoRobotEntrance) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
