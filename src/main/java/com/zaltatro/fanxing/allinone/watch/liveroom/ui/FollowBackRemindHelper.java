/*
 * Shows a follow-back reminder card when the logged-in user receives a star-follow notification in
 * the current room. onStarFollowReceived builds a FollowRemindMsg, and loadRemindTarget picks a
 * profile request: the star card when the target matches the room's current star, guest info
 * otherwise. A successful response fills in the logo, nickname and level, then showRemindView
 * inflates a card and posts it to the more-tab tips area over the event bus. Once the card is
 * attached it schedules dismissTask. The card is also dismissed on a close click, on a matching
 * follow event, and on reset or release.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.StarCardProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarCard;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarFollowUserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.FollowRemindStateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MoreTabTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.FollowRemindViewHolder;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 关注回赠helper
 */
public class FollowBackRemindHelper extends LiveRoomMediaBase {
    /**
     * Created lazily. An id is added when a request starts and removed on failure or when a
     * response is handled, so a second request for the same user is skipped while one is in
     * flight.
     */
    private Set<Long> pendingUserIds;// 正在请求用户信息的用户ID

    /**
     * Replaced on each accepted follow notification, then filled with profile data before being
     * bound to the card. The network callbacks read it too, so it may already belong to a newer
     * notification when they run.
     */
    private FollowRemindMsg remindMsg;

    /**
     * Replaced on each show and never set back to null, so code checks the card's parent and
     * visibility rather than testing this for null.
     */
    private FollowRemindViewHolder remindHolder;
    /**
     * Runs when the configured show time has passed since the card was attached. In an official
     * channel room it copies the logo and nickname from the official channel manager; otherwise it
     * uses the stored logo and the room config's star nickname. The stored level, sex, nickname,
     * button text and content are carried over as they are.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissRemindView();
            // The host tells this message apart by its what code; the rebuilt payload travels in
            // obj.
            Message msg = MessageFactory.obtainMessage(997);
            FollowRemindMsg newRemindMsg = new FollowRemindMsg(LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarLogo() : remindMsg.logo, LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarNickName() : LiveRoomConfig.getStarNickName(),
                    remindMsg.richLevel, remindMsg.sex, remindMsg.nickName, remindMsg.buttonText, remindMsg.conTent);
            msg.obj = newRemindMsg;
            sendHostMessage(msg);
        }
    };

    public FollowBackRemindHelper(Activity activity, MediaContext ctx) {
        super(activity, ctx);
    }

    /**
     * 加载视图目标数据
     */
    private void loadRemindTarget() {
        // The reminder always targets the room's star. In official channel rooms that star comes
        // from the official channel manager.
        long remindTargetUserId = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarUserId() : LiveRoomConfig.getStarUserId();
        // No reminder when the logged-in user is the star.
        if (remindTargetUserId == UserSession.getUserId()) {
            return;
        }
        if(remindMsg == null)
            return;
        remindMsg.userId = remindTargetUserId;
        // Takes the star-card path only when the target still equals the room's current star id.
        // In a non-official room whose star info is unavailable, that id is 0, so the guest-info
        // path is used instead.
        if (isRemindUserCurrent()) {
            fetchStarCard();
        } else {
            fetchGuestInfo();
        }
    }

    private void fetchStarCard() {
        if(remindMsg == null) {
            return;
        }
        // Captured at request time so the callbacks compare against these values even if remindMsg
        // is replaced meanwhile.
        final long targetUserId = remindMsg.userId;
        final long targetKugouId = remindMsg.kugouId;
        // The star card is requested by kugou id, so no request is made without a positive one.
        if (targetKugouId <= 0) {
            return;
        }
        if(pendingUserIds == null)
            pendingUserIds = new HashSet<>(3);
        if (pendingUserIds.contains(targetUserId))
            return;
        pendingUserIds.add(targetUserId);
        new StarCardProtocol(hostActivity).request(targetKugouId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                //处理回调
                handleStarCard((StarCard) response);
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Clears the pending id before the host check, so a later notification can retry
                // even if this host is gone.
                pendingUserIds.remove(targetUserId);
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(hostActivity, ResourceIds.StringRes.follow_remind_load_failed, Toast.LENGTH_SHORT);
                dismissRemindView();
            }

            // Drops the response if the room's star kugou id changed after the request, for
            // example after a room switch. Unlike the guest path, it copies no sex field.
            void handleStarCard(StarCard starCard){
                long cuurentKugouId = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarKugouId() : LiveRoomConfig.getStarKugouId();
                if (targetKugouId != cuurentKugouId)
                    return;
                pendingUserIds.remove(targetUserId);
                // Shows the card only if remindMsg still targets the current star and the host is
                // still usable.
                if ((isRemindUserCurrent())
                        && !isHostInvalid()) {
                    remindMsg.logo = starCard.userLogo;
                    remindMsg.nickName = starCard.nickName;
                    remindMsg.richLevel = starCard.richLevel;
                    showRemindView();
                }
            }

            @Override
            public void onFinish() {
                if(remindMsg!=null && targetUserId!=remindMsg.userId){
                }
            }
        });
    }

    private void fetchGuestInfo(){
        if(remindMsg == null)
            return;
        final long targetUserId = remindMsg.userId;
        if(pendingUserIds == null)
            pendingUserIds = new HashSet<>(3);
        if(pendingUserIds.contains(targetUserId))
            return;
        pendingUserIds.add(targetUserId);
        new GuestUserInfoProtocol(hostActivity).request(targetUserId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleGuestInfo((GuestUserInfo)response);
            }

            void handleGuestInfo(GuestUserInfo userInfo){
                // Ignores a response whose id was already cleared, for example by an earlier
                // failure callback.
                if(!pendingUserIds.contains(targetUserId))
                    return;
                pendingUserIds.remove(targetUserId);
                // A profile for a different user is discarded, so the card never shows a wrong
                // name.
                if(targetUserId != userInfo.getUserId())
                    return;
                if(isHostInvalid())
                    return;
                remindMsg.logo = userInfo.getUserLogo();
                remindMsg.nickName = userInfo.getNickName();
                remindMsg.richLevel = userInfo.getRichLevel();
                remindMsg.sex = userInfo.getSex();
                showRemindView();
            }

            @Override
            public void onNetworkError() {
                onFail(null, null);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                pendingUserIds.remove(targetUserId);
                if(isHostInvalid())
                    return;
                FxToast.show(hostActivity, ResourceIds.StringRes.follow_remind_load_failed, Toast.LENGTH_SHORT);
                dismissRemindView();
            }

            @Override
            public void onFinish() {
                if(remindMsg!=null && targetUserId!=remindMsg.userId){
                }
            }
        });
    }

    /**
     * 数据目标用户与回顾目标是否为同一人
     */
    private boolean isRemindUserCurrent(){
        // Example: in an official channel room with star id 123 and remindMsg.userId 123, this
        // returns true. A currentId of 0 always yields false.
        long currentId = 0;
        if(LiveRoomConfig.isOfficialChannelRoom())
            currentId = OfficialChannelManager.getStarUserId();
        else if(!LiveRoomConfig.isStarInfoUnavailable())
            currentId = LiveRoomConfig.getStarUserId();
        return (currentId != 0) && (remindMsg!=null) && (currentId == remindMsg.userId);
    }

    private void showRemindView() {
        // Returns early while a card is already attached and visible, so a second response cannot
        // stack another card.
        if (isRemindViewShowing())
            return;
        // Inflated without a parent; whoever handles the tips event adds it and supplies its
        // layout params.
        remindHolder = new FollowRemindViewHolder(LayoutInflater.from(hostActivity).inflate(ResourceIds.LayoutIds.follow_remind_layout, null));
        if (remindHolder.itemView instanceof RoundRelativeLayout) {
            ((RoundRelativeLayout) remindHolder.itemView).setCornerRadius(DisplayUtils.dip2px(getContext(), 10f));
        }
        remindHolder.bind(remindMsg);
        final ImageView closeButton = (ImageView) remindHolder.itemView.findViewById(ResourceIds.IdRes.follow_remind_close);
        // The close button is forced visible because this card is dismissable.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a card that is still showing is dismissed and reported; the report carries
                // the star kugou id.
                if (isRemindViewShowing()){
                    dismissRemindView();
                    StatisticsReporter.onEvent(hostActivity,"fx_followback_dialogs_close",""+LiveRoomConfig.getStarKugouId(),"1");
                }
            }
        });
        // Timing, width and shown-state work are done on attach rather than here, because the card
        // is only placed later by the tips receiver.
        remindHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Ignores callbacks from an older card once remindHolder has been replaced.
                if (remindHolder == null
                        || remindHolder.itemView == null
                        || v != remindHolder.itemView)
                    return;
                // The config value is in seconds; for example 5 gives a 5000 ms delay before
                // dismissTask runs.
                remindHolder.itemView.postDelayed(dismissTask, FxConfig.getFollowAlertShowTime() * 1000);
                postRemindShownEvent();
                // Layout params exist only after a parent adds the view, so the 256 dp width is
                // applied here.
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp != null) {
                    lp.width = DisplayUtils.dip2px(getContext(), 256f);
                    v.setLayoutParams(lp);
                }
                FollowRemindStateHelper.setShown(true);
                StatisticsReporter.onEvent(hostActivity,"fx_followback_dialogs_show",""+LiveRoomConfig.getStarKugouId(),"1");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (remindHolder == null
                        || remindHolder.itemView == null
                        || v != remindHolder.itemView)
                    return;
                // On detach the listener removes itself and the click handler, so a re-attach does
                // not schedule the timer or report again.
                closeButton.setOnClickListener(null);
                remindHolder.itemView.removeOnAttachStateChangeListener(this);
            }
        });
        // Tips type 28 carries the payload and the card view; the card appears only once a
        // subscriber attaches it.
        MoreTabTipsDelegate.TipsInfo tipsInfo = new MoreTabTipsDelegate.TipsInfo();
        tipsInfo.type = 28;
        tipsInfo.payload = remindMsg;
        tipsInfo.contentView = remindHolder.itemView;
        EventBus2.getInstance().post(new MoreTabTipsEvent(tipsInfo));
    }

    private boolean isRemindViewShowing(){
        // True only if all four conditions hold: a holder exists, it has a view, the view has a
        // parent, and the view is visible.
        return remindHolder != null
                && remindHolder.itemView != null
                && remindHolder.itemView.getParent() != null
                && remindHolder.itemView.getVisibility() == View.VISIBLE;
    }

    private void postRemindShownEvent(){
        com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowRemindShownEvent event = new com.zaltatro.fanxing.allinone.watch.liveroom.event.FollowRemindShownEvent(null);
        event.remindMsg = remindMsg;
        EventBus2.getInstance().post(event);
    }

    /**
     * Accepts a notification only when it names this room's star, names the logged-in user's kugou
     * id, and the user is not the star. Any earlier payload is replaced.
     */
    public void onStarFollowReceived(StarFollowUserEntity followUserEntity) {
        if(isHostInvalid())
            return;
        if(followUserEntity == null)
            return;
        long currentRoomId = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarKugouId() : LiveRoomConfig.getStarKugouId();
        long currentUserId = LiveRoomConfig.isOfficialChannelRoom() ? OfficialChannelManager.getStarUserId() : LiveRoomConfig.getStarUserId();
        if(currentRoomId != followUserEntity.starKugouId)
            return;
        if(UserSession.getKugouId() != followUserEntity.kugouId)
            return;
        if(currentUserId == UserSession.getUserId())
            return;
        remindMsg = new FollowRemindMsg(currentUserId, currentRoomId);
        remindMsg.buttonText = followUserEntity.buttonText;
        remindMsg.conTent = followUserEntity.content;
        loadRemindTarget();
    }

    /**
     * Does nothing unless the card is currently showing.
     */
    private void dismissRemindView() {
        if (remindHolder == null
                || !isRemindViewShowing())
            return;
        // Cancels the pending dismissTask first, so a manual close does not later send the timeout
        // message.
        remindHolder.itemView.removeCallbacks(dismissTask);
        if (remindHolder.itemView.getParent() != null) {
            // If removal throws, the view is hidden instead. GONE also makes isRemindViewShowing
            // return false.
            try {
                ((ViewGroup) remindHolder.itemView.getParent()).removeView(remindHolder.itemView);
            } catch (Exception e) {
                if (remindHolder.itemView != null)
                    remindHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(FollowChangeEvent event){
        if(event == null)
            return;
        if(remindMsg == null)
            return;
        if(!isRemindViewShowing())
            return;
        // Only action 1 is handled. It dismisses the card when the event's kugou id or user id
        // matches the payload.
        if(event.action != 1)
            return;
        if(event.kugouId == remindMsg.kugouId)
            dismissRemindView();
        else if(event.userId == remindMsg.userId)
            dismissRemindView();
    }

    @Override
    public void reset() {
        // Both reset and release only hide the card; release lets the base class clean up first.
        dismissRemindView();
    }

    @Override
    public void release() {
        super.release();
        dismissRemindView();
    }
}
