/*
 * Handles MV dynamics in three ways. submitMvAction sends an action for a dynamic and posts the
 * outcome on EventBus2 as a ListQuery. enterMv opens a playlist of MV ids, and sendMvComment turns
 * an item into a CommentAction that it passes on through the inherited sendMessage. The methods
 * keep no fields of their own and reach the host through the base class.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing2.allinone.watch.mv.protocol.MvDynamicActionProtocol;

import java.util.List;

/**
 * mv模块的通信代理
 */
public class MvDynamicsDelegate extends DynamicsBaseDelegate {
    public MvDynamicsDelegate(DynamicsFragment fragment) {
        super(fragment);
    }

    public MvDynamicsDelegate(Activity activity) {
        super(activity);
    }

    public void submitMvAction(final String dynamicId, final int type, final String followDynamicId) {
        // Type 0 sends nothing and posts no event. Any other type is sent, and the type is echoed
        // back in the ListQuery.
        if ((type == 0)) {
            return;
        }

        // A dynamicId that is not a number is sent as -1. CommentSender posts ListQuery with 1 on
        // the greenrobot EventBus, whereas results here use 2 on EventBus2, and both network
        // errors and failures post false.
        new MvDynamicActionProtocol(getActivity()).request(ParamUtils.parseLong(dynamicId, -1), new NetworkCallback() {
            @Override
            public void onSuccess(String json) {
                // Every success is tracked with followDynamicId exactly as it was passed in.
                DynamicEventTracker.onLikeEvent(getActivity(), followDynamicId);
                EventBus2.getDefault().post(new ListQuery(2, type, true, dynamicId));
            }

            @Override
            public void onNetworkError() {
                EventBus2.getDefault().post(new ListQuery(2, type, false, dynamicId));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                EventBus2.getDefault().post(new ListQuery(2, type, false, dynamicId));
            }
        });
    }

    public void enterMv(List<Long> mvIds, int pageType, long followKugouId) {
        // A null or empty list opens nothing and records no statistics event.
        if ((mvIds == null) || (mvIds.isEmpty())) {
            return;
        }

        Statistics.onEvent(context, "fx_dynamics_mv_enter");
        // Playback starts at index 0 of mvIds.
        FanxingAppFacade.showMvPlayList(getActivity(), mvIds, 0, pageType, followKugouId);

    }

    public void sendMvComment(DynamicsDetailEntity.DynamicsItem item, int position) {
        if ((item == null)) {
            return;
        }

        CommentAction action = null;
        if ((item.replyDynamicsComments == null)) {
            // The MV comment targets the item's own kugouId and carries its mvId, or an empty
            // string when the item has no mv. The flags follow commentCnt; for example, 0 gives
            // true, false.
            action = new CommentAction(item.id, item.kugouId, item.commentCnt, item.commentCnt == 0L, item.commentCnt > 0L, (item.mv == null) ? "" : item.mv.mvId, DynamicCommentType.TYPE_MV);

        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity replyDymicsCommentEntity = new DynamicsCommentListEntity.DynamicsCommentEntity();
            replyDymicsCommentEntity.addTime = item.replyDynamicsComments.addTime;
            replyDymicsCommentEntity.nickName = item.replyDynamicsComments.nickName;
            // A failed parse skips the rest of this block. For example, a non-numeric atId leaves
            // dynamicId at its default.
            try {
                replyDymicsCommentEntity.id = Long.parseLong(item.replyDynamicsComments.id);
                replyDymicsCommentEntity.atId = Long.parseLong(item.replyDynamicsComments.atId);
                replyDymicsCommentEntity.dynamicId = Long.parseLong(item.id);
            } catch (Exception ignored) {

            }
            replyDymicsCommentEntity.content = item.replyDynamicsComments.content;
            replyDymicsCommentEntity.kugouId = item.replyDynamicsComments.kugouId;

            replyDymicsCommentEntity.followKugouId = item.replyDynamicsComments.followKugouId;
            replyDymicsCommentEntity.followNickName = item.replyDynamicsComments.followNickName;
            replyDymicsCommentEntity.followContent = item.replyDynamicsComments.followContent;

            action = new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, replyDymicsCommentEntity
                    , (item.mv == null) ? "" : item.mv.mvId, DynamicCommentType.TYPE_MV);

            // Consumed so that a later call on the same item builds a plain MV comment action.
            item.replyDynamicsComments = null;
        }

        // DynamicsDetailDelegate.replyComment sends the same message code for ordinary dynamics.
        sendMessage(21, action, position, 0);
    }

}
