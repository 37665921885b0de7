/*
 * Fills the author row of a short-video page: avatar, nickname, follow button, live icon and ring,
 * play count, a title with emoji and topic spans, and the song name. setCurrentVideo fills all of
 * these from the entity and then fetches the follow state from the server. Follow requests,
 * FollowChangeEvent and UserStateEvent then update the same starInfo.followed value, which drives
 * the follow button and the "from follow" label. While the author is live, two looping animations
 * pulse the avatar and the ring, and the lifecycle callbacks start and stop them. bindViews must
 * run before setCurrentVideo, because every view field is set there.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicFollowProtocol;
import com.zaltatro.allinone.watch.dynamic.widget.ClickableSpanTextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.MarqueeTextView;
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
import com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity;

/**
 * 主页 头像、昵称等
 */
public class VideoUserDelegate extends AbstractVideoDelegate implements View.OnClickListener {
    protected ImageView avatarView;
    protected TextView nicknameView;
    protected TextView followButton;
    protected ImageView liveIconView;
    protected ImageView liveIconAnimView;
    protected TextView playNumView;
    protected TextView fromFollowView;
    /**
     * Keeps requestFollow from starting a call while this flag is true; each follow callback sets
     * it back to false.
     */
    private boolean isFollowRequesting;
    /**
     * Set while a follow-state fetch is in flight, so repeated binds or login events do not start
     * a second fetch.
     */
    private boolean isFollowInfoRequesting = false;
    private ClickableSpanTextView titleView;
    private LinearLayout songContainer;
    private MarqueeTextView songNameView;
    public VideoUserDelegate(BaseVideoPlayFragment fragment, Handler.Callback handlerCallback) {
        super(fragment, handlerCallback);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        avatarView = root.findViewById(R.id.fx_video_user_avatar_iv);
        /* 点击头像开播跳直播间，没有开播跳资料页 */
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle rejects are dropped, which limits the avatar action to
                // the throttle's one-second window.
                if (!ClickThrottle.tryAcquireEvery1000ms()) return;
                if (currentVideo != null && currentVideo.starInfo != null) {
                    // liveStatus 1 enters the author's live room, built from the room id alone.
                    // Any other value opens the author's profile page by kugouId.
                    if (currentVideo.starInfo.liveStatus == 1) {
                        FALiveRoomRouter
                                .obtain()
                                .setLiveRoomListEntity(RoomListEntityBuilder.build(0L, currentVideo.starInfo.roomId, "", ""))
                                .setRefer(2410)
                                .setFAKeySource(getSource())
                                .setIsNotShowFloatWindowExitRoom(true)
                                .enter(getContext());
                    } else {
                        AccountJumpHelper.startUserHomePage(getContext(), currentVideo.starInfo.kugouId, 1, 5);
                    }
                    // The statistics tab flag is "2" for tab index 1 and "1" for every other tab.
                    // The event is sent only when video data is present.
                    String tabFlag = getTabIndex() == 1 ? "2" : "1";
                    if (currentVideo.video != null) {
                        ShortVideoStats.onAvatarClick(getContext(), currentVideo.starInfo.liveStatus == 1 ? "1" : "0",
                                currentVideo.video.shortVideoId, currentVideo.starInfo.kugouId + "",
                                tabFlag);
                    }
                }
            }
        });
        nicknameView = root.findViewById(R.id.fx_video_user_name);
        nicknameView.setOnClickListener(this);
        followButton = root.findViewById(R.id.fx_video_user_follow);
        liveIconView = root.findViewById(R.id.fx_video_user_live_iv);
        liveIconAnimView = root.findViewById(R.id.fx_video_user_live_iv_anim);
        playNumView = root.findViewById(R.id.fx_video_play_num_tv);
        fromFollowView = root.findViewById(R.id.fx_video_from_follow_tv);
        titleView = root.findViewById(R.id.fx_mv_play_title_text);
        titleView.setOnClickListener(this);
        songContainer = root.findViewById(R.id.fx_video_song_name);
        songContainer.setOnClickListener(this);
        songNameView = root.findViewById(R.id.fx_video_tv_song_name);
        // With the marquee enabled, a song name longer than the view scrolls instead of sitting
        // still.
        songNameView.setMarqueeEnabled(true);
    }

    @Override
    public void setCurrentVideo(VideoEntity video) {
        super.setCurrentVideo(video);
        // Without an author there is nothing to show, so the views keep the values from the
        // previous bind.
        if (video == null || video.starInfo == null) return;
        // 头像
        String logo = ImageUrlHelper.formatUrl(video.starInfo.logo, "");
        // The avatar URL is normalised first, and a default user image shows while it loads.
        ImageLoader.with(hostContext)
                .load(logo)
                .withDefaultOptions().placeholder(R.drawable.fa_icon_user_image_default).into(avatarView);
        // 昵称
        nicknameView.setText(video.starInfo.nickName);
        // 关注
        if (UserSession.hasLoginInfo()) {
            // When the viewer is logged in, the button shows only when followed is 0. When logged
            // out it always shows, so a tap can lead to the login page.
            followButton.setVisibility(video.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        updateNameLayout();
        // Each bind replaces this listener with one that holds the video just bound. The login
        // check runs at tap time because the session can change after binding.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) return;
                // This re-check uses the captured video, but requestFollow reads currentVideo, so
                // the follow goes to whichever author is bound when the tap happens.
                if (video == null || video.starInfo == null) return;
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.startLogin(getContext());
                    return;
                }
                requestFollow();
            }
        });
        // 直播图标
        liveIconView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);
        // Builds the ring drawn behind the live icon as a shape with a 1 dp stroke. Its visibility
        // follows the same liveStatus == 1 test as the icon.
        ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
        builder.setStrokeWidth(DisplayUtils.dip2px(getContext(), 1.0F));
        builder.setStrokeColor(ColorUtils.parseColor("", R.color.transparent));
        builder.setShape(1);
        liveIconAnimView.setImageDrawable(builder.build());
        liveIconAnimView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);

        // 播放量
        if (playNumView != null) {
            playNumView.setText(NumberFormatUtils.formatCount(video.video.views));
        }
        //标题
        if (!StringUtils2.isEmpty(currentVideo.video.title)) {
            titleView.setVisibility(View.VISIBLE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Emoji are parsed first, and the topic spans are then added onto the emoji-rendered
            // text, with a highlight colour for topics and white for the rest.
            SpannableString spanString = EmojiHelper.parseEmoji(getContext(), true, titleView, currentVideo.video.title);
            DynamicsTextHelper.SpanConfig config = new DynamicsTextHelper.SpanConfig();
            config.contentType = 24;
            config.highlightColor = ContextCompat.getColor(getContext(), R.color.fx_c_CCE8F4);
            config.textColor = ContextCompat.getColor(getContext(), R.color.fa_white);
            stringBuilder.append(DynamicsTextHelper.addTopicSpans(getContext(), spanString, currentVideo.video.topics, config, 2, 9));
            titleView.setText(stringBuilder);
        } else {
            titleView.setVisibility(View.GONE);
        }
        //歌曲名称
        if (!StringUtils2.isEmpty(currentVideo.video.song)) {
            songContainer.setVisibility(View.VISIBLE);
            songNameView.setText(currentVideo.video.song);
        } else {
            // An empty song hides the whole container, click target included.
            songContainer.setVisibility(View.GONE);
        }
        // 拉取关注状态
        requestFollowStatus();
    }

    private void requestFollow() {
        if (isFollowRequesting) return;
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }
        // Both ids are captured as finals, so the event posted from the callbacks names this
        // author even if another video is bound before the response arrives.
        final long starKugouId = currentVideo.starInfo.kugouId;
        final long starUserId = currentVideo.starInfo.userId;
        // 关注
        final FollowParam followParam = new FollowParam();
        // The source tag follows the tab: index 1 reports "nearby_video" and every other tab
        // "jingxuan_video". The same tag is reused as the source of the posted FollowChangeEvent
        // and in the follow report.
        if (getTabIndex() == 1) {
            followParam.setSource("nearby_video");
        } else {
            followParam.setSource("jingxuan_video");
        }

        // The report entity always carries the author's kugouId, and carries the video id only
        // when video data exists.
        FxFollowBiP3Entity entity = new FxFollowBiP3Entity(currentVideo.starInfo.kugouId);
        if (currentVideo.video != null) {
            entity.setVideo_id(currentVideo.video.shortVideoId);
        }
        entity.setKugou_id(currentVideo.starInfo.kugouId);
        followParam.setFxFollowBiP3Entity(entity);

        // cancelWhenActivityDestroy returns the host activity's class, tying the request to that
        // activity's destruction. With no host it falls back to the protocol's default.
        DynamicFollowProtocol list = new DynamicFollowProtocol(getHostActivity()) {
            @Override
            public Class<? extends Activity> cancelWhenActivityDestroy() {
                return VideoUserDelegate.this.getHostActivity() != null
                        ? (Class<? extends Activity>) VideoUserDelegate.this.getHostActivity().getClass()
                        : super.cancelWhenActivityDestroy();
            }
        };
        list.follow(starKugouId, 1, followParam, new RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                // The flag is cleared before the host check, so a later tap can retry even if this
                // response arrived after the host was gone; only the UI work is skipped.
                isFollowRequesting = false;
                if (isHostInvalid()) return;
                onFollowSuccess(followParam);
                FxToast.show((Context) getHostActivity(), "", 1);
            }

            @Override
            public void onNetworkError() {
                isFollowRequesting = false;
                if (isHostInvalid()) return;
                FxToast.show((Context) getHostActivity(), "网络似乎不太好哦", 1);
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                isFollowRequesting = false;
                if (isHostInvalid()) return;
                // Error code 1111015 takes the success path: the change event and report are still
                // sent, and the toast uses type 0 instead of 1.
                if (errorCode != null && errorCode == 1111015) {
                    onFollowSuccess(followParam);
                    FxToast.show((Context) getHostActivity(), "", 0);
                } else {
                    FxToast.show((Context) getHostActivity(), (CharSequence) FollowListHelper.getFollowFailMessage(true, error), 1);
                }
            }

            private void onFollowSuccess(FollowParam followParam) {
                // The follow button is not hidden here directly; the view changes through the
                // FollowChangeEvent handler below, which matches on these ids.
                EventBus2.getInstance().post(new FollowChangeEvent(1, starUserId, followParam.getSource(), "", starKugouId));
                if (followParam != null) {
                    FxFollowBiP3Entity entity = followParam.getFxFollowBiP3Entity();
                    FollowBiHelper.reportFollow(followParam.getSource(), followParam.isAutoFollow(), entity);
                }
            }
        });

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
    }

    private void updateNameLayout() {
        // The "from follow" label shows only for a logged-in viewer when fromFollowed and followed
        // are both 1. In that case the nickname's bottom constraint is cleared; otherwise the
        // nickname is anchored to the avatar's bottom.
        if (currentVideo == null || currentVideo.starInfo == null)
            return;
        if (UserSession.hasLoginInfo() && currentVideo.starInfo.fromFollowed == 1 && currentVideo.starInfo.followed == 1) {
            fromFollowView.setVisibility(View.VISIBLE);
            // The layout params object is changed in place rather than replaced.
            ConstraintLayout.LayoutParams nicknameParams = (ConstraintLayout.LayoutParams) nicknameView.getLayoutParams();
            nicknameParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        } else {
            fromFollowView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams nicknameParams = (ConstraintLayout.LayoutParams) nicknameView.getLayoutParams();
            nicknameParams.bottomToBottom = R.id.fx_video_user_avatar_iv;
        }
    }

    public void onEventMainThread(FollowChangeEvent event) {
        if (event != null) {
            if (currentVideo == null || currentVideo.starInfo == null) return;
            // Matches on userId or on kugouId, each only when it is positive, so an event that
            // carries 0 for one id can still match on the other.
            if ((event.userId > 0 && event.userId == currentVideo.starInfo.userId) || (event.kugouId > 0 && event.kugouId == currentVideo.starInfo.kugouId)) {
                // Writing the status into the shared entity lets later refreshes see it. This line
                // hides the button only for status 1, while refreshFollowButton shows it only for
                // 0, and this path does not check the login state.
                currentVideo.starInfo.followed = event.followStatus;
                followButton.setVisibility(currentVideo.starInfo.followed == 1 ? View.GONE : View.VISIBLE);
                updateNameLayout();
            }
        }
    }

    public void setLiveState(int state) {
        // state 1 shows the icon and ring and animates them only while the fragment is visible.
        // Any other state hides both and resets their scale. Neither branch writes
        // starInfo.liveStatus, which toggleLiveAnimation still tests.
        if (currentVideo == null || currentVideo.starInfo == null) return;
        if (state == 1) {
            //开播状态
            liveIconAnimView.setVisibility(View.VISIBLE);
            liveIconView.setVisibility(View.VISIBLE);
            toggleLiveAnimation(isFragmentVisible());
        } else {
            liveIconAnimView.setVisibility(View.GONE);
            liveIconView.setVisibility(View.GONE);
            toggleLiveAnimation(false);
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (isHostInvalid()) return;
        if (event != null) {
            // Event type 260 only re-applies the stored followed flag. Type 257 refetches it from
            // the server, and only while the fragment is visible.
            if (event.type == 260) {
                refreshFollowButton();
            } else if (event.type == 257) {
                if (isFragmentVisible()) {
                    requestFollowStatus();
                }
            }
        }
    }

    private void refreshFollowButton() {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }
        if (UserSession.hasLoginInfo()) {
            // Applies the same login rule as setCurrentVideo, using whatever followed value is
            // stored at the time.
            followButton.setVisibility(currentVideo.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        updateNameLayout();
    }

    private void requestFollowStatus() {
        // Nothing is fetched when there is no author, the host is invalid, or a fetch is already
        // in flight.
        if (currentVideo == null || currentVideo.starInfo == null || isHostInvalid() || isFollowInfoRequesting)
            return;
        isFollowInfoRequesting = true;

        FollowRequest request = new FollowRequest(getHostActivity()) {
            @Override
            public Class<? extends Activity> cancelWhenActivityDestroy() {
                return VideoUserDelegate.this.getHostActivity() != null
                        ? (Class<? extends Activity>) VideoUserDelegate.this.getHostActivity().getClass()
                        : super.cancelWhenActivityDestroy();
            }
        };
        // The state is fetched by userId, while requestFollow sends the follow by kugouId.
        request.fetchFollowState(currentVideo.starInfo.userId, new NetworkCallback<FollowEntity>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to FollowEntity. Its isFollow value overwrites
                // starInfo.followed, and then the button and name layout are refreshed.
                onFollowState((FollowEntity) response);
            }

            public void onFollowState(FollowEntity response) {
                if (isHostInvalid()) return;
                isFollowInfoRequesting = false;
                currentVideo.starInfo.followed = response.isFollow;
                refreshFollowButton();
            }

            @Override
            public void onNetworkError() {
                // On failure only the flag is cleared, and the button keeps its last state.
                isFollowInfoRequesting = false;
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                isFollowInfoRequesting = false;
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and hide stop the animations, and resume and show restart them. A restart has an
        // effect only while the author's liveStatus is non-zero.
        toggleLiveAnimation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleLiveAnimation(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        toggleLiveAnimation(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        toggleLiveAnimation(false);
    }

    /**
     * Both sets are kept in fields so the next toggle can cancel them before it decides whether to
     * build new ones.
     */
    AnimatorSet avatarAnimator, liveIconAnimator;

    private void toggleLiveAnimation(final boolean start) {
        if (currentVideo == null || currentVideo.starInfo == null)
            return;
        // Both sets are cancelled before checking the start condition, so a false start always
        // ends the current loops.
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
        }
        if (liveIconAnimator != null) {
            liveIconAnimator.cancel();
        }
        // New loops are built only when liveStatus is non-zero and start is true. Otherwise the
        // scale and alpha go back to 1, so a stopped pulse does not leave the avatar shrunk or the
        // ring faded.
        if (currentVideo.starInfo.liveStatus != 0 && start) {
            avatarAnimator = new AnimatorSet();
            // The avatar pulse shrinks from 1.0 to 0.9 over 600 ms while accelerating, then grows
            // back over 900 ms while decelerating, for one cycle of 1.5 s. One listener applies
            // both animators' values to the avatar's X and Y scale.
            ValueAnimator scaleSmall = ValueAnimator.ofFloat(1.f, 0.9f);
            ValueAnimator.AnimatorUpdateListener cutoffScaleUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    if (avatarView != null) {
                        avatarView.setScaleX(scale);
                        avatarView.setScaleY(scale);
                    }
                }
            };
            scaleSmall.addUpdateListener(cutoffScaleUpdateListener);
            scaleSmall.setDuration(600);
            scaleSmall.setInterpolator(new AccelerateInterpolator());
            ValueAnimator scaleBig = ValueAnimator.ofFloat(0.9f, 1.f);
            scaleBig.setInterpolator(new DecelerateInterpolator());
            scaleBig.addUpdateListener(cutoffScaleUpdateListener);
            scaleBig.setDuration(900);
            avatarAnimator.playSequentially(scaleSmall, scaleBig);
            avatarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The set loops by restarting itself from onAnimationEnd while the fragment is
                    // visible and liveStatus is exactly 1. start is the value captured from the
                    // call that built this set.
                    if (start) {
                        if (isFragmentVisible() && currentVideo.starInfo.liveStatus == 1) {
                            avatarAnimator.start();
                        }
                    }
                }
            });
            avatarAnimator.start();

            liveIconAnimator = new AnimatorSet();
            // The ring grows to 1.25 times its size over 1000 ms. It fades from opaque to clear
            // between 250 ms and 1000 ms, so it vanishes as it reaches full size.
            ValueAnimator scaleX = ValueAnimator.ofFloat(1.f, 1.25f);
            scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    if (liveIconAnimView != null) {
                        liveIconAnimView.setScaleX(scale);
                        liveIconAnimView.setScaleY(scale);
                    }
                }
            });
            scaleX.setDuration(1000);
            ValueAnimator fadeOut = ObjectAnimator.ofFloat(liveIconAnimView, View.ALPHA, 1.f, 0.f);
            fadeOut.setStartDelay(250);
            fadeOut.setDuration(750);
            liveIconAnimator.playTogether(scaleX, fadeOut);
            liveIconAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (start) {
                        if (isFragmentVisible() && currentVideo.starInfo.liveStatus == 1) {
                            // A 500 ms start delay is set only from the second cycle on. The first
                            // cycle runs for 1000 ms, and each later one waits 500 ms and then
                            // runs for 1000 ms, leaving a gap between pulses.
                            liveIconAnimator.setStartDelay(500);
                            liveIconAnimator.start();
                        }
                    }
                }
            });
            liveIconAnimator.start();
        } else {
            avatarView.setScaleX(1.f);
            avatarView.setScaleY(1.f);
            liveIconAnimView.setAlpha(1.f);
            liveIconAnimView.setScaleX(1.f);
            liveIconAnimView.setScaleY(1.f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_video_user_name: //跳转到用户主页
                if (!ClickThrottle.tryAcquireEvery1000ms()) return;
                if (currentVideo != null && currentVideo.starInfo != null) {
                    AccountJumpHelper.startUserHomePage(getContext(), currentVideo.starInfo.kugouId, 1, 5);
                }
                // The nickname click event is recorded even when there is no author to open.
                StatisticsReporter.onEvent(AccountJumpHelper.getAppContext(), "fx_shortvideo_nickname_click");
                break;
            case R.id.fx_mv_play_title_text: //标题可以点击
                // Unlike the other cases, title taps skip the throttle and only send message 26
                // through the handler.
                sendMessage(obtainMessage(26));
                break;
            case R.id.fx_video_song_name: //跳转至歌曲详情页面
                if (!ClickThrottle.tryAcquireEvery1000ms()) return;
                if (currentVideo != null && currentVideo.video != null) {
                    com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity audioEntity = new com.zaltatro.fanxing.shortvideo.song.entity.AudioEntity();
                    // An empty audioId leaves audio_id at the entity's default, and a non-empty
                    // one is parsed as an int. user_audio_id is copied over as it is.
                    if (!TextUtils.isEmpty(currentVideo.video.audioId)) {
                        audioEntity.audio_id = Integer.parseInt(currentVideo.video.audioId);
                    }
                    audioEntity.user_audio_id = currentVideo.video.userAudioId;
                    AccountJumpHelper.startAudioDetail(getHostActivity(), audioEntity, 2, 2);
                    StatisticsReporter.onEvent(AccountJumpHelper.getAppContext(), "fx_shortvideo_music_click");
                }
                break;
            default:
                break;
        }

    }
}
