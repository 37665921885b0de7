/*
 * Opens short videos found in a dynamics feed and sends like or unlike requests for them.
 * requestLike calls the like protocol and, on success, network error and failure alike, posts a
 * ListQuery event on EventBus2 carrying the status and a success flag. The like controls
 * subscribed to ListQuery use that event to keep or roll back their state. openShortVideo and
 * openShortVideoWithReply both turn the feed's short-video entries into an OpusInfo list through
 * buildOpusList and find the tapped entry's index in it. The first starts SVPlayerActivity with
 * that list and a Bundle of start options; the second builds a CommentAction, with any pending
 * reply attached, and passes it to the host as message 21.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.protocol.ShortVideoLikeProtocol;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;
import com.zaltatro.fanxing.shortvideo.statistics.PlayStatistics;

import java.util.ArrayList;

/**
 * 动态列表中的短视频 open
 *
 */
public class DynamicsShortVideoDelegate extends DynamicsBaseDelegate {
    public DynamicsShortVideoDelegate(DynamicsFragment fragment) {
        super(fragment);
    }

    public DynamicsShortVideoDelegate(Activity activity) {
        super(activity);
    }

    /**
     * status goes unchanged into the request and into each posted event; status 1 picks the
     * like-failure toast, any other value the unlike one. Network errors and failures post the
     * same event as success but with the flag false.
     */
    public void requestLike(final String shortVideoId, final int status, final String dynamicsId) {
        new ShortVideoLikeProtocol(getHostActivity()).request(shortVideoId, status, new NetworkCallbacks.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Only a successful request is recorded by the tracker.
                DynamicEventTracker.onLikeEvent(getHostActivity(), dynamicsId);
                EventBus2.getDefault().post(new ListQuery(3, status, true, shortVideoId));
            }

            @Override
            public void onNetworkError() {
                EventBus2.getDefault().post(new ListQuery(3, status, false, shortVideoId));
            }

            @Override
            public void onFail(Integer errorCode, String errMsg) {
                // Only these two error codes produce a toast. Every code posts a failure event, so
                // listeners can roll back the state they already show.
                if (errorCode.intValue() == 1100011 || errorCode.intValue() == 1100012) {
                    // The toast is skipped once the host is gone, but the event below is still
                    // posted.
                    if (isHostAvailable()) {
                        if (status == 1) {
                            FxToast.show(getHostActivity(), "点赞失败", 0);
                        } else {
                            FxToast.show(getHostActivity(), "取消点赞失败", 0);
                        }
                    }
                }
                EventBus2.getDefault().post(new ListQuery(3, status, false, shortVideoId));
            }
        });
    }

    /**
     * 短视频item回调后进行open短视频动作
     *
     * @param item    点击的动态model
     */
    public void openShortVideo(DynamicsDetailEntity.DynamicsItem item, boolean isOwner,
                               DynamicsDetailEntity.StarInfo star, DynamicsDetailEntity o, int scene) {
        // Nothing opens without a short video id and star info; item itself must not be null.
        if (item.shortVideoEntity == null || TextUtils.isEmpty(item.shortVideoEntity.id) || star == null) {
            return;
        }
        Statistics.onEvent(context, "fx_dynamics_short_video_enter");
        int clickPosition = 0;
        // Passing null means no entry is marked to show comments.
        ArrayList<OpusInfo> opusInfos = buildOpusList(null, o);

        // If the feed has no short videos nothing opens, though the enter statistic above was
        // already sent.
        if (opusInfos != null && opusInfos.size() > 0) {
            //找到当前点击item的位置
            for (int i = 0; i < opusInfos.size(); i++) {
                OpusInfo opusInfo = opusInfos.get(i);
                if (!TextUtils.isEmpty(item.shortVideoEntity.id) &&
                        item.shortVideoEntity.id.equals(opusInfo.id)) {
                    clickPosition = i;
                    break;
                }
            }

            Bundle bundle = new Bundle();
            // When the signed-in user's id equals the star's, from is 102, otherwise 103. Both
            // branches store the same id value, since the two are equal in the first case.
            if (UserSession.getKugouId() == star.kugouId) {
                bundle.putInt("key.from", 102);
                bundle.putLong("key.kugou.id", UserSession.getKugouId());//明星ID
            } else {
                bundle.putInt("key.from", 103);
                bundle.putLong("key.kugou.id", star.kugouId);//明星ID
            }
            bundle.putInt("key.position", clickPosition);
            // Integer division by 30: 45 entries give 1, 30 give 1, 29 give 0.
            bundle.putInt("key.page.index", opusInfos.size() / 30);
            // scene 1 maps to 2, scene 3 to 9, and any other scene to 10.
            bundle.putInt("key.from.list.source", scene == 1 ? 2 : (scene == 3 ? 9 : 10));

            SVPlayerActivity.start(getHostActivity(), bundle, opusInfos);

            // The click statistic reports the entry the player starts on, which is the first one
            // when no id matched.
            OpusInfo e = opusInfos.get(clickPosition);
            Statistics.onEvent(this.context, "fx3_short_video_list_click", e.getId(), "", PlayStatistics.buildExtra(e));
        }
    }

    /**
     * Returns null for a missing or empty feed, and an empty list when the feed has entries but
     * none of content type 3 with a short video. Entries keep feed order, so an index found by id
     * lines up with the list passed to the player.
     */
    private ArrayList<OpusInfo> buildOpusList(DynamicsDetailEntity.DynamicsItem currItem, DynamicsDetailEntity o) {

        if (o != null && o.list != null && o.list.size() > 0) {
            ArrayList<OpusInfo> opusInfos = new ArrayList<>();

            for (DynamicsDetailEntity.DynamicsItem mDynamicsItem : o.list) {
                if (mDynamicsItem.contentType == 3 && mDynamicsItem.shortVideoEntity != null) {
                    OpusInfo opusInfo = new OpusInfo();
                    // Marked by object identity, not by id, so only the exact item passed in gets
                    // isShowComment.
                    if (currItem != null && mDynamicsItem == currItem) {
                        opusInfo.isShowComment = true;
                    }
                    opusInfo.id = mDynamicsItem.shortVideoEntity.id;
                    opusInfo.song = mDynamicsItem.shortVideoEntity.song;
                    opusInfo.likes = mDynamicsItem.shortVideoEntity.likes;
                    // The play count is cast to int to fit views.
                    opusInfo.views = (int) mDynamicsItem.shortVideoEntity.playCnt;
                    opusInfo.img = mDynamicsItem.shortVideoEntity.img;
                    opusInfo.user_id = mDynamicsItem.shortVideoEntity.user_id;
                    opusInfo.nick_name = mDynamicsItem.shortVideoEntity.nick_name;
                    opusInfo.gif = mDynamicsItem.shortVideoEntity.gif;
                    opusInfo.setListCover(mDynamicsItem.shortVideoEntity.list_cover);
                    opusInfo.gif_cover = mDynamicsItem.shortVideoEntity.gifCover;
                    opusInfo.title = mDynamicsItem.shortVideoEntity.title;
                    opusInfo.filename = mDynamicsItem.shortVideoEntity.filename;
                    opusInfo.topic_id = mDynamicsItem.shortVideoEntity.topic_id;
                    opusInfo.topic_title = mDynamicsItem.shortVideoEntity.topic_title;
                    opusInfo.topic_mark = mDynamicsItem.shortVideoEntity.topic_mark;
                    opusInfo.kugou_id = mDynamicsItem.shortVideoEntity.kugou_id;
                    opusInfo.fans = mDynamicsItem.shortVideoEntity.fans;
                    opusInfo.song_cover = mDynamicsItem.shortVideoEntity.song_cover;
                    opusInfo.status = mDynamicsItem.shortVideoEntity.status;
                    opusInfo.audio_id = mDynamicsItem.shortVideoEntity.audio_id;
                    opusInfo.hash = mDynamicsItem.shortVideoEntity.hash;
                    opusInfo.star_status = mDynamicsItem.shortVideoEntity.star_status;

                    opusInfo.user_audio_id = mDynamicsItem.shortVideoEntity.user_audio_id;
                    opusInfo.allow_heyan = mDynamicsItem.shortVideoEntity.allow_heyan;
                    opusInfo.heyan_count = mDynamicsItem.shortVideoEntity.heyan_count;
                    opusInfo.is_heyan = mDynamicsItem.shortVideoEntity.is_heyan;

                    opusInfos.add(opusInfo);
                }
            }
            return opusInfos;
        }
        return null;
    }

    /**
     * open短视频，包含评论
     *
     * @param item    点击的动态model
     */
    public void openShortVideoWithReply(DynamicsDetailEntity.DynamicsItem item, boolean isOwner,
                                        DynamicsDetailEntity.StarInfo star, DynamicsDetailEntity o, int scene) {
        // Same guards as openShortVideo; item must not be null.
        if (item.shortVideoEntity == null || TextUtils.isEmpty(item.shortVideoEntity.id) || star == null) {
            return;
        }
        Statistics.onEvent(context, "fx_dynamics_short_video_enter");
        int clickPosition = 0;
        // Here the tapped item is passed in, so its entry gets isShowComment.
        ArrayList<OpusInfo> opusInfos = buildOpusList(item, o);
        if (opusInfos != null && opusInfos.size() > 0) {
            //找到当前点击item的位置
            for (int i = 0; i < opusInfos.size(); i++) {
                OpusInfo opusInfo = opusInfos.get(i);
                if (!TextUtils.isEmpty(item.shortVideoEntity.id) &&
                        item.shortVideoEntity.id.equals(opusInfo.id)) {
                    clickPosition = i;
                    break;
                }
            }

            // Stays null unless the item carries a reply, and isFromAtComment becomes true only
            // together with it.
            DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity = null;
            boolean isFromAtComment = false;
            if (item.replyDynamicsComments != null) {
                dynamicsCommentEntity = new DynamicsCommentListEntity.DynamicsCommentEntity();
                dynamicsCommentEntity.addTime = item.replyDynamicsComments.addTime;
                dynamicsCommentEntity.nickName = item.replyDynamicsComments.nickName;
                // Each id is parsed on its own. An id that is null or not numeric keeps its default
                // value, and the entity is still used.
                try {
                    dynamicsCommentEntity.id = Long.parseLong(item.replyDynamicsComments.id);
                } catch (Exception e) {

                }
                try {
                    dynamicsCommentEntity.atId = Long.parseLong(item.replyDynamicsComments.atId);
                } catch (Exception e) {

                }
                try {
                    dynamicsCommentEntity.dynamicId = Long.parseLong(item.id);
                } catch (Exception e) {

                }
                dynamicsCommentEntity.content = item.replyDynamicsComments.content;
                dynamicsCommentEntity.kugouId = item.replyDynamicsComments.kugouId;
                dynamicsCommentEntity.followKugouId = item.replyDynamicsComments.followKugouId;
                dynamicsCommentEntity.followNickName = item.replyDynamicsComments.followNickName;
                dynamicsCommentEntity.followContent = item.replyDynamicsComments.followContent;
                // special_child_id takes the short video id, the same id passed to CommentAction
                // below.
                dynamicsCommentEntity.special_child_id = item.shortVideoEntity.id;
                isFromAtComment = true;
            }

            // The fourth argument is true when the item has no comments, and otherwise true only
            // when a reply entity was built. Example: commentCnt 3 with no reply gives false,
            // while commentCnt 0 gives true either way. The fifth argument is true for any
            // positive count.
            CommentAction action = new CommentAction(
                    item.id,
                    //明星id
                    item.kugouId,
                    //评论数
                    item.commentCnt,
                    //isFromAtComment == true ？isMaster = true：　isMaster = false
                    item.commentCnt == 0 ? true : (dynamicsCommentEntity == null ? false : isFromAtComment),
                    //是否有评论
                    item.commentCnt > 0,
                    dynamicsCommentEntity,
                    item.shortVideoEntity.id,
                    DynamicCommentType.TYPE_SHORT_VIDEO
            );

            // The reply is consumed here, so opening the same item again carries no reply unless a
            // new one is set.
            item.replyDynamicsComments = null;

            // Unlike openShortVideo, this method does not start SVPlayerActivity itself; the
            // action goes to the host with code 21 and the scene.
            sendHostMessage(21, action, scene, 0);

            // Records the same click statistic as openShortVideo for the entry found above.
            OpusInfo e = opusInfos.get(clickPosition);
            Statistics.onEvent(this.context, "fx3_short_video_list_click", e.getId(), "", PlayStatistics.buildExtra(e));
        }
    }
}
