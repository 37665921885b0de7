/*
 * Fetches the anchor's evaluation status for a mobile live room and turns it into presenter
 * messages. requestEvaluationStatus queries StudioApi with the cached star id. On success the
 * result updates MyLevelCache, and it may send message 400020 with true and message 400021 with
 * the notice text. The notice goes out at most once per topic, and only while evaluation is
 * enabled in AppConfig2. On entering a room the delegate registers itself with SocketSender; a
 * socket error with command 304405 also sends 400020. Failures and network errors are ignored.
 */
package com.zaltatro.fanxing.modul.mobilelive.viewer.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.cache.MyLevelCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

public class MobileLiveEvaluationDelegate extends LiveRoomMediaBase implements ErrorListener {
    public MobileLiveEvaluationDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    public void onReset() {
    }

    // 请求评测状态、通知
    public void requestEvaluationStatus() {
        StudioApi.queryExamStatus(MobileLiveStaticCache.getStarId(), new RequestCallback<KucyEvaluationStatusEntity>() {
            @Override
            public void onSuccess(KucyEvaluationStatusEntity o) {
                onStatusLoaded(o);
            }

            public void onStatusLoaded(KucyEvaluationStatusEntity evaluationStatusEntity) {
                // Skips all work if the host became invalid while the request was in flight.
                if (isHostInvalid()) {
                    return;
                }
                if (evaluationStatusEntity != null) {
                    MyLevelCache.update(evaluationStatusEntity);
                    if (evaluationStatusEntity.showEvalRed() && AppConfig2.isEvaluationEnabled()) {
                        sendMessage(BaseActivityPresenter.obtainMessage(400020, true));
                    }
                    if (evaluationStatusEntity != null && !TextUtils.isEmpty(evaluationStatusEntity.notice) && evaluationStatusEntity.currTopicId > 0) {
                        // The key joins the topic id and a fixed suffix, so each topic has its own
                        // flag. It defaults to true, so the first status with a given topic sends
                        // the notice and stores false, and later statuses for that topic send
                        // nothing.
                        String key = evaluationStatusEntity.currTopicId + "SP_KEY_SHOW_EVALUATION_TIP_VIEW_STAR";
                        if (SpUtils.get(getActivity(), key, true) && AppConfig2.isEvaluationEnabled()) {
                            sendMessage(BaseActivityPresenter.obtainMessage(400021, evaluationStatusEntity.notice));
                            SpUtils.put(getActivity(), key, false);
                        }
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String s1) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void onError(SocketMessageEvent event) {
        // Errors with an empty message are ignored even when the command matches.
        if (event == null || TextUtils.isEmpty(event.msg)) {
            return;
        }
        if (event.cmd == 304405) {
            sendMessage(obtainMessage(400020, true));
        }
    }

    @Override
    public void onEnterRoom(long roomId) {
        // Registers this delegate, an ErrorListener, with SocketSender for the room being entered,
        // passing an empty command array.
        SocketSender.register(roomId, true, this, new int[]{});
    }
}
