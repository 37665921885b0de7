/*
 * Sends a like-style action for one dynamic item through DynamicActionProtocol and reports the
 * outcome as a LikeEvent on EventBus2. sendAction picks the request form from actionType. Each
 * request carries a callback from createCallback, which reads the helper's context and silent flag
 * when the response arrives.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicActionProtocol;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.dynamics.event.LikeEvent;

public class DynamicActionHelper {

    private Context context;
    /**
     * When true, failed or unreachable requests post no LikeEvent and show no toast; successful
     * requests still post theirs.
     */
    private boolean silent;

    public DynamicActionHelper(Context context) {
         this(context,false);
    }

    public DynamicActionHelper(Context context, boolean silent) {
        this.context = context;
        this.silent = silent;
    }

    /**
     * Only actionType 1 and 0 send anything; any other value returns without a request or an
     * event. Type 1 keeps source so a success can be reported to DynamicDetailStatHelper, while
     * type 0 drops it.
     */
    public void sendAction(long userId, String dynamicId, int actionType, String source, String positionId) {
        if (actionType == 1) {
            sendWithExtra(userId, dynamicId, actionType, source, positionId);
        } else if (actionType == 0) {
            sendSimple(userId, dynamicId, actionType, positionId);
        }
    }

    private void sendSimple(long userId, String dynamicId, int actionType, String positionId) {
        DynamicActionProtocol.send(0, dynamicId, userId, createCallback(dynamicId, actionType, null, positionId));
    }

    private void sendWithExtra(long userId, String dynamicId, int actionType, String source, String positionId) {
        DynamicActionProtocol.send(1, dynamicId, userId, createCallback(dynamicId, actionType, source, positionId));
    }

    /**
     * The callback captures the item id, type, source and position. The same dynamicId and
     * actionType go into every LikeEvent it posts, so listeners can match the event to the item
     * and the action.
     */
    private RequestCallback<String> createCallback(final String dynamicId, final int actionType, final String source, final String positionId) {
        return new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The stat report needs type 1 and a non-null source, and sendSimple never
                // supplies a source.
                if (actionType == 1 && source != null) {
                    DynamicDetailStatHelper.report(DynamicActionHelper.this.context, source, positionId);
                }
                EventBus2.getInstance().post(new LikeEvent(1, actionType, true, dynamicId));
            }

            public void onFail(Integer errorCode, String errorMsg) {
                if (!DynamicActionHelper.this.silent) {
                    EventBus2.getInstance().post(new LikeEvent(1, actionType, false, dynamicId));
                    // The server's message is toasted only for this one error code; any other
                    // failure is signalled through the event alone.
                    if (errorCode.intValue() == 100035009) {
                        FxToast.show(FanxingAppFacade.getContext(), errorMsg, 0, 1);
                    }
                }
            }

            public void onNetworkError() {
                if (!DynamicActionHelper.this.silent) {
                    EventBus2.getInstance().post(new LikeEvent(1, actionType, false, dynamicId));
                }
            }
        };
    }
}
