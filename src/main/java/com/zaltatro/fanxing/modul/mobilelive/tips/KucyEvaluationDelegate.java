/*
 * Requests the room's evaluation status over the network, caches the result in KucyDataCache and
 * turns it into messages for other room components. When the showEvalRed() flag and the evaluation
 * switch are both on, message 400020 is sent; a non-empty notice for a positive topic id is sent
 * as message 400021 at most once per topic, tracked in shared preferences. After entering a room
 * the delegate listens to that room's socket messages and sends 400020 again when command 304405
 * arrives with non-empty content.
 */
package com.zaltatro.fanxing.modul.mobilelive.tips;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.store.KucyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

public class KucyEvaluationDelegate extends LiveRoomMediaBase implements SocketMessageListener2 {
    public KucyEvaluationDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    public void fetchEvaluationStatus() {
        KucyRoomHelper.requestEvaluationStatus(MobileLiveStaticCache.getRoomId(), new RequestCallback() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSuccess(Object obj) {
                handleEvaluationStatus((KucyEvaluationStatusEntity) obj);
            }

            @Override
            public void onFail(Integer integer, String errMsg) {

            }
            
            // Runs inside the request's success callback, which may arrive after the room has
            // closed, so it returns early when the host is invalid. A null entity changes nothing,
            // and the cache is written before any message is sent.
            public void handleEvaluationStatus(KucyEvaluationStatusEntity entity) {
                if (isHostInvalid()) {
                    return;
                }
                if (entity != null) {
                    KucyDataCache.setEvaluationStatus(entity);
                    // Both conditions must hold: the entity's showEvalRed() flag and the global
                    // evaluation switch.
                    if (entity.showEvalRed() && AppConstants.isKucyEvaluationEnabled()) {
                        sendMessage(MessageFactory.obtainMessage(400020, true));
                    }
                    if (entity != null && !TextUtils.isEmpty(entity.notice) &&
                            entity.currTopicId > 0) {
                        // the notice is shown only once per topic
                        final String key = entity.currTopicId + "SP_KEY_SHOW_EVALUATION_TIP_VIEW_STAR";
                        // The key defaults to true, so a topic never seen before shows its notice;
                        // after sending, the key is set to false. Example: topic 42 reads
                        // "42SP_KEY_SHOW_EVALUATION_TIP_VIEW_STAR", gets true, sends the notice,
                        // then stores false.
                        boolean shouldShow = (boolean) SpHelper.get(getContext(),
                                key, true);
                        if (shouldShow && AppConstants.isKucyEvaluationEnabled()) {
                            sendMessage(MessageFactory.obtainMessage(400021, entity.notice));
                            SpHelper.put(getContext(), key, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onEnterRoom(long roomId) {
        // Registers this delegate as a socket listener for the room just entered; onSocketMessage
        // can be reached only after this call.
        SocketManager.register(roomId, true, this, new int[]{});
    }

    @Override
    public void onSocketMessage(SocketMessage socketMessage) {
        // A null message or one with empty content is dropped before the command is checked.
        if (socketMessage != null && !TextUtils.isEmpty(socketMessage.content)) {
            if (socketMessage.cmd == 304405) {
                sendMessage(obtainMessage(400020, true));
            }
        }
    }
}
