/*
 * Reports a play statistic for a video, fetching a view id from the server the first time and
 * reusing it for later reports from the same instance. Until an id is cached, each call requests
 * one. The report is sent only inside the success callback, and only when the returned view_id is
 * non-empty.
 */
package com.zaltatro.fanxing.shortvideo.player.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.entity.VideoViewId;
import com.zaltatro.fanxing.shortvideo.player.protocol.VideoViewIdProtocol;
import com.zaltatro.fanxing.shortvideo.player.protocol.ShortVideoPlayReporter;

public class OpusReporter {

    /**
     * Stays empty after a failed, erroring or empty-id response, so the next call requests the id
     * again.
     */
    private String cachedViewId = "";

    public void reportView(final OpusInfo opusInfo, final int statType) {
        if (opusInfo == null)
            return;

        if (TextUtils.isEmpty(cachedViewId)) {
            VideoViewIdProtocol protocol =
                new VideoViewIdProtocol(AppEnv.getContext());
            protocol.request(opusInfo.id, new ResponseCallback() {

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    onViewIdReceived((VideoViewId) baseEntity);
                }

                @Override
                public void onFail(Integer code, String message) {}

                @Override
                public void onNetworkError() {}

                public void onViewIdReceived(VideoViewId viewIdEntity) {
                    if (!TextUtils.isEmpty(viewIdEntity.view_id)) {
                        cachedViewId = viewIdEntity.view_id;
                        ShortVideoPlayReporter reporter =
                            new ShortVideoPlayReporter(AppEnv.getContext());
                        reporter.report(opusInfo.getId(), statType, viewIdEntity.view_id);
                    }
                }
            });
        } else {
            // Once an id is cached, each later call reports at once with no round trip for the id.
            ShortVideoPlayReporter reporter = new ShortVideoPlayReporter(AppEnv.getContext());
            reporter.report(opusInfo.getId(), statType, cachedViewId);
        }
    }
}
