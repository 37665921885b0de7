/*
 * Binds the author strip of a short-video play page (avatar, nickname, follow button, live
 * indicator, tag row, play count and a more-videos entry) and keeps it in step with the current
 * VideoEntity. setCurrentVideo fills the views from starInfo, wires the follow click and starts a
 * follow-state fetch. Follow changes come back through the FollowChangeEvent and UserStateEvent
 * handlers, which rewrite starInfo.followed and the follow button's visibility. The flags
 * followInProgress and feedRequesting allow at most one follow request and one follow-state fetch
 * in flight at a time. Lifecycle callbacks start or stop a looping pulse on the avatar and the
 * live ring.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowReporter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowRequest;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * bindViews must run before setCurrentVideo, setLiveState or any animation call, because those use
 * the view fields directly; only playNumView and tagContainer are null-checked where they are
 * used.
 */
public class VideoUserDelegate2 extends AbstractVideoDelegate {
    protected ImageView avatarView;
    protected TextView nicknameView;
    protected TextView followView;
    protected ImageView liveIconView;
    protected ImageView liveIconAnimView;
    protected LinearLayout tagContainer;
    protected View moreVideoView;
    protected TextView playNumView;
    private TextView moreTextView;
    private ImageView moreIconView;
    /**
     * Set just before the follow request is sent and cleared first thing in each of its callbacks,
     * so followStar ignores taps while a request is pending.
     */
    private boolean followInProgress;
    /**
     * Guards requestFollowState the same way; every callback of the fetch clears it, so a failed
     * fetch does not block later fetches.
     */
    private boolean feedRequesting = false;

    public VideoUserDelegate2(BaseVideoPlayFragment baseVideoPlayFragment, Handler.Callback callback) {
        super(baseVideoPlayFragment, callback);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        this.moreVideoView = root.findViewById(R.id.fx_video_user_more_video);
        this.moreIconView = (ImageView) root.findViewById(R.id.fx_video_user_more_iv);
        this.moreTextView = (TextView) root.findViewById(R.id.fx_video_user_more_video_text);
        // Opens the star's home page. On the nearby tab it also sends an extra BI event.
        this.moreVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler in this class returns without acting when the throttle
                // refuses the tap, so rapid repeated taps do not open several pages.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (currentVideo != null && VideoUserDelegate2.this.currentVideo.starInfo != null) {
                    AccountJumpHelper.startUserHomePage(getContext(), currentVideo.starInfo.kugouId, 1, 5);
                    // Tab index 1 is the nearby tab, as the inline note says; getTabIndex is
                    // compared with 1 the same way in the avatar click and in followStar.
                    if (getTabIndex() == 1) { // 附近
                        BiReporter.onEvent(getContext(), "fx_shortvideo_nearby_videofile_tag_click");
                    }
                }
            }
        });
        this.avatarView = (ImageView) root.findViewById(R.id.fx_video_user_avatar_iv);
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (currentVideo != null && VideoUserDelegate2.this.currentVideo.starInfo != null) {
                    // A liveStatus of 1 takes the user into the star's live room, built from
                    // roomId with refer 2410 and the page's source. Any other status opens the
                    // home page instead.
                    if (VideoUserDelegate2.this.currentVideo.starInfo.liveStatus == 1) {
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(RoomListEntityBuilder.build(0L, VideoUserDelegate2.this.currentVideo.starInfo.roomId, "", ""))
                                .setRefer(2410)
                                .setFAKeySource(getSource())
                                .setIsNotShowFloatWindowExitRoom(true)
                                .enter(getContext());
                    } else {
                        AccountJumpHelper.startUserHomePage(getContext(), currentVideo.starInfo.kugouId, 1, 5);
                    }

                    // 打点：头像点击
                    String isLive = "1";
                    if (getTabIndex() == 1) { // 附近
                        isLive = "2";// 附近视频流头像点击
                    }
                    // The avatar statistic needs the short video id, so it is skipped when the
                    // entity has no video part.
                    if (currentVideo.video != null) {
                        ShortVideoStats.onAvatarClick(getContext(), currentVideo.starInfo.liveStatus == 1 ? "1" : "0", currentVideo.video.shortVideoId, "" + currentVideo.starInfo.kugouId, isLive);
                    }
                }
            }
        });
        this.nicknameView = (TextView) root.findViewById(R.id.fx_video_user_name);
        this.nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (currentVideo != null && VideoUserDelegate2.this.currentVideo.starInfo != null) {
                    AccountJumpHelper.startUserHomePage(getContext(), currentVideo.starInfo.kugouId, 1, 5);
                    StatisticsReporter.onEvent(AccountJumpHelper.getAppContext(), "fx_shortvideo_nickname_click");
                }
            }
        });
        this.followView = (TextView) root.findViewById(R.id.fx_video_user_follow);
        this.liveIconView = (ImageView) root.findViewById(R.id.fx_video_user_live_iv);
        this.liveIconAnimView = (ImageView) root.findViewById(R.id.fx_video_user_live_iv_anim);
        this.tagContainer = (LinearLayout) root.findViewById(R.id.fx_video_user_tag_container);
        this.playNumView = (TextView) root.findViewById(R.id.fx_video_play_num_tv);
    }

    @Override
    public void setCurrentVideo(final VideoEntity video) {
        super.setCurrentVideo(video);
        // A null video or starInfo leaves every view as it was, so the strip keeps showing the
        // previous star's data.
        if (video != null && video.starInfo != null) {
            String url = ImageUrlHelper.buildUrl(video.starInfo.logo, "");
            ImageLoader.with(hostContext).load(url).circle().placeholder(R.drawable.fa_icon_user_image_default)
                    .into(avatarView);
            nicknameView.setText(video.starInfo.nickName);
            // When logged in, the button shows only while followed is 0. When logged out it always
            // shows, so a tap can lead to the login page.
            if (UserSession.hasLoginInfo()) {
                followView.setVisibility(video.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind. It checks the captured video parameter, but
            // followStar reads currentVideo.
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    if (video == null || video.starInfo == null) {
                        return;
                    }

                    if (!UserSession.hasLoginInfo()) {
                        AccountJumpHelper.openLogin(getContext());
                        return;
                    }

                    followStar();
                }
            });
            // liveIconView and liveIconAnimView use the same rule: visible only when liveStatus is
            // 1.
            liveIconView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);

            // Builds a 1dp-stroked oval for liveIconAnimView; playLiveAnimation later scales and
            // fades this ring.
            ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
            shapeDrawableBuilder.setStrokeWidth(DisplayUtils.dip2px(getContext(), 1));
            shapeDrawableBuilder.setStrokeColor(ColorUtils.parseColor("", R.color.transparent));
            shapeDrawableBuilder.setShape(GradientDrawable.OVAL);
            liveIconAnimView.setImageDrawable(shapeDrawableBuilder.build());
            liveIconAnimView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);
            showStarTags(video);

            if (playNumView != null) {
                // The play count comes from video.video.views, formatted by NumberFormatUtils.
                playNumView.setText(NumberFormatUtils.formatCount(video.video.views));
            }

            // A videoType of 1 turns on the more-videos entry. showStarTags picks the online tag
            // layout for the same type.
            if (currentVideo.videoType == 1) {
                showMoreVideoEntry();
            }

            // The starInfo.followed value already applied above is only provisional; the server
            // answer later rewrites it through refreshFollowState.
            requestFollowState();
        }
    }

    /**
     * Sends a follow request for the current star with source and BI data, then turns the result
     * into a FollowChangeEvent and a report on success. Error code 1111015 is handled like
     * success.
     */
    private void followStar() {
        if (followInProgress) {
            return;
        }
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }

        // Both star ids are captured as finals because onFollowSuccess runs later and puts both of
        // them into the FollowChangeEvent.
        final long kugouId = currentVideo.starInfo.kugouId;
        final long userId = currentVideo.starInfo.userId;
        followInProgress = true;
        FollowParam followParam = new FollowParam();
        // The source string is "nearby_video" on the nearby tab and "jingxuan_video" elsewhere; it
        // travels on to both FollowChangeEvent and FollowReporter.
        if (getTabIndex() == 1) //nearby
        {
            followParam.setSource("nearby_video");
        } else {
            followParam.setSource("jingxuan_video");
        }

        // The BI payload carries the star id and, only when the entity has a video part, the short
        // video id.
        FxFollowBiP3Entity p3Data = new FxFollowBiP3Entity(currentVideo.starInfo.kugouId);
        if (currentVideo.video != null) {
            p3Data.setVideo_id(currentVideo.video.shortVideoId);
        }
        p3Data.setKugou_id(currentVideo.starInfo.kugouId);
        followParam.setFxFollowBiP3Entity(p3Data);

        FollowProtocol t = new FollowProtocol(getHostActivity());
        t.follow(kugouId, 1, followParam, new RequestCallback2() {
            @Override
            public void onSuccess(String success) {
                // The flag is cleared before the isActive check, so it is reset even when the rest
                // of the callback is skipped.
                followInProgress = false;
                // When isActive() returns true, the callback stops after clearing the flag: no
                // event, no report and no toast.
                if (isActive()) {
                    return;
                }

                onFollowSuccess(followParam);
                FxToast.show((Context) getHostActivity(), "", 1);
            }

            @Override
            public void onNetworkError() {
                followInProgress = false;
                if (isActive()) {
                    return;
                }
                FxToast.show((Context) getHostActivity(), "网络似乎不太好哦", 1);

            }

            @Override
            public void onFail(Integer errorCode, String eMsg) {
                followInProgress = false;
                if (isActive()) {
                    return;
                }

                // Error code 1111015 follows the success path (event plus report) but passes a
                // different last argument to FxToast.
                if (errorCode != null && errorCode == 1111015) {
                    onFollowSuccess(followParam);
                    FxToast.show((Context) getHostActivity(), "", 0);
                    return;
                }

                // Any other failure shows the message FollowListHelper builds from eMsg.
                FxToast.show((Context) getHostActivity(), FollowListHelper.getFollowFailMessage(true, eMsg), 1);
            }

            // Posts a FollowChangeEvent with status 1. This delegate also receives it in
            // onEventMainThread(FollowChangeEvent), which sets followed to 1 and hides the button.
            private void onFollowSuccess(FollowParam followParam) {
                EventBus2.getInstance().post(new FollowChangeEvent(1, userId, followParam.getSource(), "", kugouId));
                if (followParam != null) {
                    FxFollowBiP3Entity fxFollowBiP3Entity = followParam.getFxFollowBiP3Entity();
                    FollowReporter.reportFollow(followParam.getSource(), followParam.isAutoFollow(), fxFollowBiP3Entity);
                }
            }
        });
    }

    /**
     * Shows the entry with the video icon and a small white arrow to the right of the text, with
     * 5dp between them.
     */
    private void showMoreVideoEntry() {
        moreVideoView.setVisibility(View.VISIBLE);
        moreIconView.setImageResource(R.drawable.fx_im_icon_video);
        moreTextView.setText("");
        moreTextView.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 5));
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_small, 0);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    /**
     * A videoType of 1 (nearby) gets the online layout with dot and distance; every other type
     * gets the age, city and free-tag layout.
     */
    protected void showStarTags(VideoEntity video) {
        VideoEntity.StarInfo star = video.starInfo;
        if (video == null || star == null) {
            return;
        }

        if (video.videoType == 1) { // 附近
            showOnlineTags(star);
        } else { // 其他
            showTags(star);
        }
    }

    /**
     * Rebuilds the tag row as age, city, then each named tag, with a separator between any two
     * items.
     */
    private void showTags(VideoEntity.StarInfo star) {
        if (star == null || tagContainer == null) {
            return;
        }

        // The row is cleared first because views are rebound for every video; without this, the
        // tags would pile up.
        tagContainer.removeAllViews();

        // 年龄、性别标签
        if (star.age > 0) {
            addAgeTag(star);
        }

        // 城市
        if (!TextUtils.isEmpty(star.cityName)) {
            // addTagSeparator adds nothing while the row is empty, so separators only ever fall
            // between items. For example, age 0 with a city gives just the city, while age 25 with
            // a city gives age, separator, city.
            addTagSeparator();
            addCityTag(star);
        }

        // 其他标签
        if (!CollectionUtils.isEmpty(star.tags)) {
            for (VideoEntity.Tag tag : star.tags) {
                // Null tags and tags with empty names are skipped before their separator is added,
                // so they leave no stray divider.
                if (tag == null || StringUtils2.isEmpty((CharSequence) tag.tagName)) {
                    continue;
                }
                addTagSeparator();

                TextView tagView = createTagView(tag.tagName, null);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
                tagParams.gravity = Gravity.CENTER;
                tagContainer.addView(tagView, tagParams);
            }
        }
    }

    /**
     * Rebuilds the tag row for the nearby layout in this order: online dot, age, city, distance.
     */
    private void showOnlineTags(VideoEntity.StarInfo star) {
        if (star == null || tagContainer == null) {
            return;
        }

        tagContainer.removeAllViews();

        // 绿色在线点标识
        if (star.onlineStatus == 1) {
            // The online marker is a TextView with empty text and only the dot drawable, plus 3dp
            // of right padding. It is added only when onlineStatus is 1.
            TextView onlineIconView = createTagView("", getResources().getDrawable(R.drawable.fx_color_77f8da_point));
            onlineIconView.setPadding(0, 0, DisplayUtils.dip2px(getContext(), 3), 0);
            LinearLayout.LayoutParams newPicParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newPicParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
            newPicParams.gravity = Gravity.CENTER;
            tagContainer.addView(onlineIconView, newPicParams);
        }

        // 年龄、性别标签
        if (star.age > 0) {
            // This separator comes before age; with no online dot it adds nothing, because the row
            // is still empty.
            addTagSeparator();
            addAgeTag(star);
        }

        // 城市
        if (!TextUtils.isEmpty(star.cityName)) {
            addTagSeparator();
            addCityTag(star);
        }

        // 距离标签
        if (!TextUtils.isEmpty(star.distance)) {
            // The distance string is shown as given, with the distance icon on its left.
            addTagSeparator();
            TextView tagTv = createTagView(star.distance, getContext().getResources().getDrawable(R.drawable.fx_msg_icon_distance));

            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
            tagParams.gravity = Gravity.CENTER;
            tagContainer.addView(tagTv, tagParams);
        }
    }

    /**
     * Adds a 0.5dp by 7dp vertical divider in fa_white_40, centred, with a 6dp right margin. The
     * empty-row check stops a divider from ever leading the row.
     */
    private void addTagSeparator() {
        if (tagContainer == null) {
            return;
        }
        if (tagContainer.getChildCount() <= 0) {
            return;
        }

        View v = new View(getContext());
        v.setBackgroundColor(getResources().getColor(R.color.fa_white_40));
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        separatorParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
        separatorParams.height = DisplayUtils.dip2px(getContext(), 7);
        separatorParams.width = DisplayUtils.dip2px(getContext(), 0.5f);
        separatorParams.gravity = Gravity.CENTER;
        tagContainer.addView(v, separatorParams);
    }

    /**
     * Shows the age as text with a sex icon: male for sex 1, female for sex 2, and none for any
     * other value. For example, age 25 with sex 2 shows "25" after the female icon.
     */
    private void addAgeTag(VideoEntity.StarInfo star) {
        Drawable sexDrawable = null;
        if (star.sex == 1) {
            sexDrawable = getContext().getResources().getDrawable(R.drawable.fx_msg_icon_male);
        } else if (star.sex == 2) {
            sexDrawable = getContext().getResources().getDrawable(R.drawable.fx_msg_icon_female);
        }
        TextView ageTv = createTagView(star.age + "", sexDrawable);
        LinearLayout.LayoutParams ageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ageParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
        ageParams.gravity = Gravity.CENTER;
        tagContainer.addView(ageTv, ageParams);
    }

    /**
     * Does nothing for an empty city name. Callers check the name as well, so the inner check only
     * matters for other callers.
     */
    private void addCityTag(VideoEntity.StarInfo star) {
        if (!TextUtils.isEmpty(star.cityName)) {
            TextView cityTv = createTagView(star.cityName, getContext().getResources().getDrawable(R.drawable.fx_msg_icon_place));
            LinearLayout.LayoutParams cityParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cityParams.rightMargin = DisplayUtils.dip2px(getContext(), 6);
            cityParams.gravity = Gravity.CENTER;
            tagContainer.addView(cityTv, cityParams);
        }
    }

    /**
     * Every tag shares this style: 10sp single-line white text with 2dp of right padding. The
     * optional drawable sits on the left with a 2dp gap.
     */
    protected TextView createTagView(String text, Drawable contentDrawable) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(10);
        textView.setMaxLines(1);
        if (contentDrawable != null) {
            textView.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 2));
            textView.setCompoundDrawablesWithIntrinsicBounds(contentDrawable, null, null, null);
        }
		textView.setPadding(0, 0, DisplayUtils.dip2px(getContext(), 2), 0);
        textView.setTextColor(getResources().getColor(R.color.fa_white));
        return textView;
    }

    /**
     * An event matches when either id is positive and equal to the star's. For example, an event
     * with userId 0 and a matching second id still applies. On a match, followed is stored and the
     * button is hidden only when the new status is 1.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (event != null && currentVideo != null && currentVideo.starInfo != null) {
            if ((event.userId > 0 && event.userId == currentVideo.starInfo.userId)
                    || (event.kugouId > 0 && event.kugouId == currentVideo.starInfo.kugouId)) {
                currentVideo.starInfo.followed = event.followStatus;
                followView.setVisibility(currentVideo.starInfo.followed == 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides both live icons and starts or stops the pulse; the pulse only runs while the
     * fragment is visible. starInfo.liveStatus is not updated here, so playLiveAnimation still
     * stops early when that field is 0.
     */
    public void setLiveState(int liveState) {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }
        if (liveState == 1) {
            liveIconAnimView.setVisibility(View.VISIBLE);
            liveIconView.setVisibility(View.VISIBLE);
            playLiveAnimation(isFragmentVisible());
        } else {
            liveIconAnimView.setVisibility(View.GONE);
            liveIconView.setVisibility(View.GONE);
            playLiveAnimation(false);
        }
    }

    /**
     * Returns when isActive() is true. Event type 260 re-applies the cached follow flag, and type
     * 257 refetches it from the server, but only while the fragment is visible.
     */
    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (isActive()) {
            return;
        }

        if (event != null) {
            if (event.eventType == 260) {
                refreshFollowState();
            } else if (event.eventType == 257 && isFragmentVisible()) {
                requestFollowState();
            }
        }
    }

    /**
     * Uses the same visibility rule as setCurrentVideo: logged out always shows the button, and
     * logged in shows it only while followed is 0.
     */
    private void refreshFollowState() {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }

        if (UserSession.hasLoginInfo()) {
            followView.setVisibility(currentVideo.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the follow state for the star's userId and stores isFollow in starInfo.followed
     * before refreshing the button. Returns early with no star, when isActive() is true, or while
     * a fetch is pending.
     */
    private void requestFollowState() {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }
        if (isActive() || feedRequesting) {
            return;
        }
        feedRequesting = true;
        FollowRequest fRequest = new FollowRequest(getHostActivity());
        fRequest.fetchFollowState(currentVideo.starInfo.userId, new NetworkCallback<FollowEntity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to FollowEntity, and its isFollow value goes into
                // currentVideo.starInfo as it stands when the reply arrives.
                handleFollowResult((FollowEntity) response);
            }

            public void handleFollowResult(FollowEntity followEntity) {
                feedRequesting = false;
                currentVideo.starInfo.followed = followEntity.isFollow;
                refreshFollowState();
            }

            @Override
            public void onNetworkError() {
                // Network errors and failures only clear the flag, so the button keeps whatever
                // state it had.
                feedRequesting = false;
            }

            @Override
            public void onFail(Integer errorCode, String eMsg) {
                feedRequesting = false;
            }
        });
    }

    /**
     * Both sets are kept in fields so that each playLiveAnimation call can cancel the previous
     * loops, and so that the end listeners can restart the set.
     */
    AnimatorSet avatarAnimSet;
    AnimatorSet liveAnimSet;

    @Override
    public void onPause() {
        super.onPause();
        // Pause and hide stop the pulse and reset the scales; resume and show start it again,
        // subject to the checks inside playLiveAnimation.
        playLiveAnimation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        playLiveAnimation(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        playLiveAnimation(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        playLiveAnimation(false);
    }

    /**
     * The start itself does not check fragment visibility; only the loop restarts in the end
     * listeners do. So show=true runs at least one cycle whenever the star's liveStatus is not 0.
     */
    private void playLiveAnimation(final boolean show) {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }

        // Both running sets are cancelled first so that a new start never overlaps an older loop.
        if (avatarAnimSet != null) {
            avatarAnimSet.cancel();
        }
        if (liveAnimSet != null) {
            liveAnimSet.cancel();
        }

        // Stopping, or a star with liveStatus 0, resets the avatar scale and the ring's scale and
        // alpha to 1, so no half-run frame stays on screen.
        if (currentVideo.starInfo.liveStatus == 0 || !show) {
            avatarView.setScaleX(1f);
            avatarView.setScaleY(1f);

            liveIconAnimView.setAlpha(1f);
            liveIconAnimView.setScaleX(1f);
            liveIconAnimView.setScaleY(1f);
            return;
        }

        // 头像动效，直播间关联的播放动效
        avatarAnimSet = new AnimatorSet();
        // One avatar cycle shrinks from 1 to 0.9 over 600ms, accelerating, then grows back over
        // 900ms, decelerating: 1500ms in all. Both animators share one update listener.
        ValueAnimator va_scale_toSmall = ValueAnimator.ofFloat(1f, 0.9f);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                if (avatarView != null) {
                    avatarView.setScaleX(value);
                    avatarView.setScaleY(value);
                }
            }
        };
        va_scale_toSmall.addUpdateListener(updateListener);
        va_scale_toSmall.setDuration(600);
        va_scale_toSmall.setInterpolator(new AccelerateInterpolator());

        ValueAnimator va_scale_toSmallRev = ValueAnimator.ofFloat(0.9f, 1f);
        va_scale_toSmallRev.setInterpolator(new DecelerateInterpolator());
        va_scale_toSmallRev.addUpdateListener(updateListener);
        va_scale_toSmallRev.setDuration(900);

        avatarAnimSet.playSequentially(va_scale_toSmall, va_scale_toSmallRev);
        avatarAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The loop restarts only while show is true, the fragment is visible and
                // liveStatus is exactly 1. It restarts the set held in avatarAnimSet.
                if (show && isFragmentVisible() && currentVideo.starInfo.liveStatus == 1) {
                    avatarAnimSet.start();
                }
            }
        });
        avatarAnimSet.start();


        // 直播图标动效
        liveAnimSet = new AnimatorSet();
        // The ring grows from 1 to 1.25 over 1000ms. Its fade from alpha 1 to 0 starts 250ms in
        // and lasts 750ms, so both end together at 1000ms.
        ValueAnimator va_scale = ValueAnimator.ofFloat(1f, 1.25f);
        va_scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                if (liveIconAnimView != null) {
                    liveIconAnimView.setScaleX(value);
                    liveIconAnimView.setScaleY(value);
                }
            }
        });
        va_scale.setDuration(1000);

        ValueAnimator va_alpha = ObjectAnimator.ofFloat(liveIconAnimView, View.ALPHA, 1f, 0f);
        va_alpha.setStartDelay(250);
        va_alpha.setDuration(750);
        liveAnimSet.playTogether(va_scale, va_alpha);
        liveAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show && isFragmentVisible() && currentVideo.starInfo.liveStatus == 1) {
                    // Repeats get a 500ms start delay, so each ring cycle takes 500 + 1000 =
                    // 1500ms, the same length as the avatar's 600 + 900ms cycle.
                    liveAnimSet.setStartDelay(500);
                    liveAnimSet.start();
                }
            }
        });
        liveAnimSet.start();
    }
}
