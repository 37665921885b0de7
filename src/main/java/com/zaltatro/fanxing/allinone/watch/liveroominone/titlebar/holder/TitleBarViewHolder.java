/*
 * Fills the room's title bar from LiveRoomConfig when the room is entered, then updates it from
 * two requests: the star's card for the fan count and, for a logged-in viewer, a follow check.
 * bindView must run before onEnterRoom or onClick, since both use the views it looks up. Each
 * async answer is dropped once release has run, and a successful one also when the room's star has
 * changed, so a late reply for an earlier star does not change the bar. fansCount mirrors the
 * shown count so a successful follow can add one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.titlebar.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.StarCardProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarCard;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineFullViewHolder;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The room's title bar (RoomViewFactory.createTitleBar), over the headline bar of the room: once the
 * room is entered it shows the star of the enter answer (head and name), the viewers that the answer
 * counts, the star's fans (the star's card) and whether the viewer follows the star; its follow sends
 * the follow and turns to followed.
 */
public class TitleBarViewHolder extends HeadlineFullViewHolder implements View.OnClickListener {
    private View rootView;
    private ImageView starLogoView;
    private TextView starNameView;
    private TextView fansView;
    private TextView onlineView;
    private TextView followView;
    private int fansCount;
    private final Activity hostActivity;
    private final ViewerHelper roomHost;
    /**
     * Set by release and checked in every callback; nothing clears it, so a released holder
     * ignores all later replies.
     */
    private boolean released;

    public TitleBarViewHolder(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        hostActivity = activity;
        roomHost = viewerHelper;
    }

    public void bindView(View view) {
        rootView = view;
        starLogoView = (ImageView) view.findViewById(R.id.fa_liveroom_title_star_logo);
        starNameView = (TextView) view.findViewById(R.id.fa_liveroom_title_star_name);
        fansView = (TextView) view.findViewById(R.id.fa_liveroom_title_fans);
        onlineView = (TextView) view.findViewById(R.id.fa_liveroom_title_online);
        followView = (TextView) view.findViewById(R.id.fa_liveroom_title_follow);
        followView.setOnClickListener(this);
    }

    /** The room is entered: its star, the star's fans and the viewer's follow of the star. */
    public void onEnterRoom() {
        // Captured once so each callback can compare it with the current star and drop answers for
        // a star the room has since left.
        final long starKugouId = LiveRoomConfig.getStarKugouId();
        rootView.setVisibility(View.VISIBLE);
        String name = LiveRoomConfig.getStarNickName();
        String logo = LiveRoomConfig.getStarLogo();
        // A mobile room's answer names its star in the star's live.
        LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo mobileLive = LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo();
        // Falls back to the mobile room's name and logo only when the config has no name; the logo
        // is replaced along with the name even if a config logo existed.
        if (TextUtils.isEmpty(name) && mobileLive != null) {
            name = mobileLive.nickName;
            logo = mobileLive.userLogo;
        }
        starNameView.setText(name);
        // The viewers that a mobile room's answer counts (its popularity), unless the config hides online counts.
        int online = mobileLive != null && !AppConfig2.isHideOnlineCount() ? mobileLive.roomPopularity : 0;
        // A zero count (hidden by config, no mobile info, or zero popularity) hides the view,
        // though its text is still set.
        onlineView.setVisibility(online > 0 ? View.VISIBLE : View.GONE);
        onlineView.setText(hostActivity.getString(R.string.fa_liveroom_title_online, NumberFormatUtils.formatCount(online)));
        ImageLoader.with(hostActivity).load(logo).into(starLogoView);
        // Reset to 0 fans and not followed before the requests, so a previous star's values do not
        // linger while the requests run.
        setFans(0);
        setFollowed(false);
        // Without a positive star id neither request is sent, leaving the bar at 0 fans and not
        // followed.
        if (starKugouId <= 0) {
            return;
        }
        new StarCardProtocol(hostActivity).request(starKugouId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!released && starKugouId == LiveRoomConfig.getStarKugouId()) {
                    // The response is cast to StarCard and only its fansCount is used.
                    setFans(((StarCard) response).fansCount);
                }
            }
        });
        if (UserSession.isLoggedIn()) {
            new FollowCheckRequest().checkFollowing(starKugouId, new NetworkCallbacks.RequestCallback<FollowEntity>() {
                @Override
                public void onSuccess(FollowEntity data) {
                    if (!released && data != null && starKugouId == LiveRoomConfig.getStarKugouId()) {
                        // isFollow of 1 means followed; any other value leaves the follow button
                        // enabled.
                        setFollowed(data.isFollow == 1);
                    }
                }

                // Failures keep the not-followed state set before the request.
                @Override
                public void onFail(Integer code, String response) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /** The follow: a guest logs in first; the star followed, the bar turns to followed and counts the fan. */
    @Override
    public void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            roomHost.requestLogin();
            return;
        }
        // Read at click time, so the follow targets whichever star the room shows now.
        final long starKugouId = LiveRoomConfig.getStarKugouId();
        FollowHelper.followWithCallback(hostActivity, starKugouId, true, new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                if (!released && starKugouId == LiveRoomConfig.getStarKugouId()) {
                    setFollowed(true);
                    // Adds one to the shown count, e.g. 1203 becomes 1204; a star card answer
                    // arriving later would overwrite it.
                    setFans(fansCount + 1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Only a failure carrying a message is shown, and the bar keeps its follow state
                // either way.
                if (!released && msg != null) {
                    FxToast.show(hostActivity, msg);
                }
            }
        });
    }

    /**
     * Only marks the holder; pending requests are not cancelled, and their answers are ignored.
     */
    public void release() {
        released = true;
    }

    private void setFans(int count) {
        // Keeps the number behind the formatted text so a follow can increment it.
        fansCount = count;
        fansView.setText(hostActivity.getString(R.string.fa_liveroom_title_fans, NumberFormatUtils.formatCount(count)));
    }

    private void setFollowed(boolean followed) {
        followView.setText(followed ? R.string.fa_liveroom_title_followed : R.string.fa_liveroom_title_follow);
        // A followed bar disables the button, so it cannot send a second follow.
        followView.setEnabled(!followed);
    }
}
