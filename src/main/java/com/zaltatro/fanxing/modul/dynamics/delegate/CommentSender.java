/*
 * Sends a like or a reply for a dynamic and reports the outcome on the greenrobot EventBus as a
 * ListQuery. send picks the protocol by type, and both paths share one callback built by
 * createCallback, which reads the context and silent fields. A result posts a ListQuery marked
 * true. onError and onStart post one marked false only when silent is false.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.DynamicLikeProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.DynamicReplyProtocol;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;

import de.greenrobot.event.EventBus;

/**
 * 提交动态操作请求，并通过EventBus广播结果
 */
public class CommentSender {
    private Context context;
    /**
     * Set only by the two-argument constructor. When it is true, onError and onStart post nothing,
     * so listeners hear of the request only through a result.
     */
    private boolean silent;

    public CommentSender(Context context) {
        this.context = context;
    }

    public CommentSender(Context context, boolean silent) {
        this.context = context;
        this.silent = silent;
    }

    /**
     * Type 1 sends a reply and type 0 a like. Any other type sends nothing and posts no event.
     */
    public void send(long objectId, String dynamicId, int type, String originId) {
        if (type == 1) {
            sendReply(objectId, dynamicId, type, originId);
        } else if (type == 0) {
            sendLike(objectId, dynamicId, type);
        }

    }

    private void sendLike(long objectId, final String dynamicId, final int type) {
        DynamicLikeProtocol beanFanStateRequest = new DynamicLikeProtocol(context);
        beanFanStateRequest.request(dynamicId, objectId, createCallback(dynamicId, type, null));
    }

    private void sendReply(long objectId, final String dynamicId, final int type, final String originId) {
        DynamicReplyProtocol beanFanStateRequest = new DynamicReplyProtocol(context);
        beanFanStateRequest.request(dynamicId, objectId, createCallback(dynamicId, type, originId));
    }

    private BeanFanCallback createCallback(final String dynamicId, final int type, final String originId) {
        return new BeanFanCallback() {
            @Override
            public void onResult(String responseMsg, long currentTime) {
                // Only reply results that carry an originId are tracked. Likes are created with a
                // null originId, so they never reach the tracker.
                if ((type == 1) && (originId != null)) {
                    DynamicEventTracker.onLikeEvent(context, originId);
                }
                // This is tagged 1.
                EventBus.getDefault().post(new ListQuery(1, type, true, dynamicId));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!(silent)) {
                    EventBus.getDefault().post(new ListQuery(1, type, false, dynamicId));
                }
            }

            @Override
            public void onStart() {
                if (!(silent)) {
                    EventBus.getDefault().post(new ListQuery(1, type, false, dynamicId));
                }
            }
        };
    }
}
