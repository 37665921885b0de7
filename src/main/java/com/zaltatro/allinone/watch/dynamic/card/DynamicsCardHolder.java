/*
 * Binds one dynamics feed item to a card (avatar, nickname, first tag, song row, rich title text
 * and follow button) and routes taps to a homepage, a live room, a short-video collection or a
 * follow request. onViewCreated runs initViews to look up views, and setItem then caches the item
 * in item2 and the star ids in userId and kugouId, which the clicks, the follow request and both
 * event handlers read later. The action bar and more button move between refreshActionVisibility
 * and hideActions as playback, visibility and deactivation change. A follow tap goes through
 * followStar to FollowProtocol, whose success path posts FollowChangeEvent and FollowStateEvent on
 * EventBus2. onEventMainThread(FollowChangeEvent) matches events to this card by user or kugou id
 * and animates the follow button.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.allinone.watch.dynamic.helper.SpanHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.allinone.base.facore.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiReporter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.widget.FollowAnimView;
import com.zaltatro.fanxing.allinone.common.widget.MarqueeTextView;
import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.List;

/**
 * 动态卡片，兼容只有封面（contentTitle为空）的动态
 */
public class DynamicsCardHolder extends BaseDynamicDelegate implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nickNameText;
    private FollowAnimView followButton;
    private View actionLayout;
    private View moreView;
    private TextView contentText;
    private TextView tagText;

    private View songLayout;
    private MarqueeTextView songText;

    private ImageView followHintImage;

    /**
     * Loaded in initViews and played on followHintImage when the follow button reports its
     * animation; its end hides the hint and finishes the button's animation.
     */
    private AnimationSet followAnimation;
    /**
     * Set in followStar before the request and cleared first thing in every callback, so a second
     * tap while a request is in flight does nothing.
     */
    private boolean following;
    /**
     * Set from starInfo in setItem and left unchanged when a new item has no starInfo; it opens
     * homepages and hides the follow button on the user's own card.
     */
    private long userId;// 被关注用户ID
    /**
     * Target of the follow request, and the second id that onEventMainThread(FollowChangeEvent)
     * can match on.
     */
    private long kugouId;
    //包装的的item，方便使用
    private DynamicsDetailEntity.DynamicsItem item2;

    public DynamicsCardHolder(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    public void onViewCreated(View parent) {
        super.onViewCreated(parent);
        initViews(parent);
    }

    /**
     * Deactivation brings the action bar back through the same rule used when the card becomes
     * visible.
     */
    @Override
    public void deactivate() {
        super.deactivate();
        refreshActionVisibility();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only a change to visible restores the actions; hiding the card leaves them as they are.
        super.onVisibilityChanged(visible);
        if (visible) {
            refreshActionVisibility();
        }
    }

    /**
     * 刷新展示状态
     */
    public void refreshActionVisibility() {
        // Before initViews has run the views are null, so both visibility methods return without
        // doing anything.
        if (!viewBound) {
            return;
        }
        actionLayout.setVisibility(View.VISIBLE);
        // publishStatus 2 hides the more button; any other status, or no item yet, shows it.
        if (item2 != null && item2.publishStatus == 2) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏操作栏及更多按钮
     */
    public void hideActions() {
        if (!viewBound) {
            return;
        }
        // Hides both views regardless of publishStatus; refreshActionVisibility brings them back.
        actionLayout.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
    }

    /** While the card's video is paused its actions show again. */
    public void onPlaybackPaused() {
        refreshActionVisibility();
    }

    /** While the card's video plays the action bar and more button step aside. */
    public void onPlaybackResumed() {
        hideActions();
    }

    /**
     * Set only in initViews; it guards refreshActionVisibility, hideActions and the op 2 branch of
     * the video-list event.
     */
    private boolean viewBound;

    public void initViews(View parent) {
        // Set before the lookups, so from here on the visibility methods assume findViewById found
        // every view.
        viewBound = true;
        actionLayout = parent.findViewById(R.id.dynamics_action_layout);
        moreView = parent.findViewById(R.id.dynamics_more);
        contentText = parent.findViewById(R.id.dynamics_content);
        // The content, nickname, star entry, follow button and song row all report to onClick,
        // which picks the action by view id.
        contentText.setOnClickListener(this);
        avatarView = parent.findViewById(R.id.dynamics_avatar);
        nickNameText = parent.findViewById(R.id.dynamics_nickname);
        nickNameText.setOnClickListener(this);
        parent.findViewById(R.id.dynamics_star_entry).setOnClickListener(this);
        followHintImage = parent.findViewById(R.id.dynamics_follow_hint);
        followButton = parent.findViewById(R.id.dynamics_follow);
        followButton.setOnClickListener(this);
        // A follow animation on the button shows the hint image and plays followAnimation; its end
        // listener below closes the cycle.
        followButton.setOnFollowAnimListener(new FollowAnimView.OnFollowAnimListener() {
            @Override
            public void onFollowAnim() {
                followHintImage.setVisibility(View.VISIBLE);
                followHintImage.startAnimation(followAnimation);
            }
        });
        // The cast requires R.anim.followAnim to have a set as its root element; any other root
        // would throw ClassCastException.
        followAnimation = (AnimationSet) AnimationUtils.loadAnimation(activity,
                R.anim.followAnim);
        followAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Hides the hint again and lets the button finish the animation it started in
            // updateFollowButton.
            public void onAnimationEnd(Animation animation) {
                followHintImage.setVisibility(View.GONE);
                followButton.finishFollowAnim();
            }
        });
        songLayout = parent.findViewById(R.id.dynamics_song_layout);
        songLayout.setOnClickListener(this);
        songText = parent.findViewById(R.id.dynamics_song_name);
        songText.setMarqueeEnabled(true);

        tagText = parent.findViewById(R.id.dynamics_tag);
    }

    @Override
    public void setItem(DynamicsDetailEntity.DynamicsItem item) {
        // The base class gets the item first; a null item then returns and leaves every view
        // showing the previous item.
        super.setItem(item);
        if (item == null) {
            return;
        }
        // This only ever hides moreView; showing it again is left to refreshActionVisibility.
        if (item.publishStatus == 2 && moreView != null) {
            moreView.setVisibility(View.GONE);
        }
        // Cached before updateTitle and refreshFollowState, which both read item2 rather than the
        // parameter.
        this.item2 = item;

        // 设置标签，只用第一个
        if (item.tags != null && item.tags.size() > 0) {
            // Only the first tag is shown; a null or empty name hides the tag view, as an empty
            // list does.
            final String tag1 = item.tags.get(0).getTagName();
            if (!StringUtils2.isEmpty(tag1)) {
                tagText.setText(tag1);
                tagText.setVisibility(View.VISIBLE);
            } else {
                tagText.setVisibility(View.GONE);
            }
        } else {
            tagText.setVisibility(View.GONE);
        }
        //设置歌曲信息
        if (item.contentType == 5 &&
                item.highDetail != null &&
                !StringUtils2.isEmpty(item.highDetail.songName)) {
            // Type 5 takes the song name from highDetail and type 3 from shortVideoEntity; any
            // other type, a missing entity or an empty name hides the whole song row.
            songText.setText(item.highDetail.songName);
            songLayout.setVisibility(View.VISIBLE);
        } else if (item.contentType == 3 &&
                item.shortVideoEntity != null &&
                !StringUtils2.isEmpty(item.shortVideoEntity.song)) {
            songText.setText(item.shortVideoEntity.song);
            songLayout.setVisibility(View.VISIBLE);
        } else {
            songLayout.setVisibility(View.GONE);
        }
        //更新标题
        updateTitle();

        //更新头像，昵称
        if (item.starInfo != null) {
            // These ids are what later clicks, the follow request and follow-change matching use
            // for this card.
            userId = item.starInfo.userId;
            kugouId = item.starInfo.kugouId;
            String url = item.starInfo.userLogo;
            if (!TextUtils.isEmpty(url)) {
                // The avatar loads at 200x200 as a circle with a 1.5dp main-color border; with an
                // empty logo URL the view is not touched and keeps its previous image.
                ImageLoader.with(getContext())
                        .load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.getFullUrl(url), "200x200"))
                        .circle().placeholder(R.drawable.dynamics_default_avatar)
                        .border(DisplayUtils.dip2px(getContext(), 1.5f), getResources().getColor(R.color.dynamics_main_color))
                        .into(avatarView);
            }
            //设置昵称
            if (!TextUtils.isEmpty(item.starInfo.nickName)) {
                // The nickname is shown with an "@" prefix; an empty nickname leaves the old text
                // in place.
                nickNameText.setText("@" + item.starInfo.nickName);
            }

        }

        //更新关注显示
        refreshFollowState();
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Returns silently if setItem has not cached an item or the content view was never found.
        if (item2 == null || contentText == null) {
            return;
        }
        //内容为空，停止
        if (TextUtils.isEmpty(item2.contentTitle)) {
            // An empty title hides the whole text view, so related-star mentions and the MV link
            // are not shown either.
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            // The text is built in order: related-star mentions first, then the parsed title, then
            // the optional MV icon and link.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            //首部显示关联主播的@
            if (item2.relateStarInfos != null && item2.relateStarInfos.size() > 0) {
                // The span id handed to onSpanClick is the related star's kugouId as a string; a
                // value that does not parse as a long is swallowed without effect.
                ChatMessageFilter chatMessageFilter = new ChatMessageFilter() {
                    @Override
                    public void onSpanClick(String id) {
                        try {
                            if (ClickThrottle.isSpanClickAllowed()) {
                                FanxingAppFacade.openUserHomepage(getActivity(), Long.parseLong(id), 2, false);
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                for (DynamicsDetailEntity.RelateStarInfo relateStarInfo : item2.relateStarInfos) {
                    try {
                        // Each related star adds "@nickname " in a fixed blue; an exception prints
                        // and skips only that star, so the others still appear.
                        SpanHelper.appendClickableText(spannableStringBuilder, "@" + relateStarInfo.relateNickName + " ", relateStarInfo.relateKugouId + "", Color.parseColor("#FF3C639F"), chatMessageFilter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 正文非空，追加话题及@
            if (!TextUtils.isEmpty(item2.contentTitle)) {
                // The config carries content type 15, this card's position, the item and both
                // colors for the topic and @ spans.
                DynamicsTextHelper.SpanConfig spanConfig = new DynamicsTextHelper.SpanConfig();
                spanConfig.contentType = 15;
                spanConfig.position = position;
                spanConfig.item = item2;
                spanConfig.highlightColor = ContextCompat.getColor(getContext(), R.color.dynamics_highlight);
                spanConfig.textColor = ContextCompat.getColor(getContext(), R.color.dynamics_main_color);
                // The emoji pass runs first, then topic spans and then @ spans, each working on
                // the previous step's result before it is appended.
                SpannableString s1 = EmojiHelper.parseEmoji(getContext(), true, contentText, item2.contentTitle);
                //话题及@功能已有
                SpannableString s3 = DynamicsTextHelper.addTopicSpans(getContext(), s1, item2.topics, spanConfig);
                SpannableString s4 = DynamicsTextHelper.applyAtSpans(getContext(), s3, item2.atInfo, spanConfig);
                spannableStringBuilder.append(s4);
                //高光动态追加显示“查看完整MV”
                if (item2.contentType == 5 &&
                        item2.highDetail != null &&
                        item2.highDetail.vlogEventType == 4) {
                    //查看完整的MV
                    ChatMessageFilter chatMessageFilter = new ChatMessageFilter() {
                        @Override
                        public void onSpanClick(String id) {
                            if (ClickThrottle.isSpanClickAllowed()) {
                                FanxingAppFacade.showSingleMvPlay(getContext(), item2.highDetail.mvOriginId,
                                        item2.starInfo != null ? item2.starInfo.userId : 0L);
                            }
                        }
                    };
                    // The MV icon goes in just before the clickable " 查看完整MV" text, which carries
                    // mvOriginId as its span id.
                    SpanHelper.appendImage(spannableStringBuilder, getContext().getResources().getDrawable(R.drawable.dynamics_mv_icon));
                    SpanHelper.appendClickableText(spannableStringBuilder, " 查看完整MV", item2.highDetail.mvOriginId + "", Color.parseColor("#FF3C639F"), chatMessageFilter);
                }
            }

            contentText.setText(spannableStringBuilder);
        }
    }

    /**
     * 高光视频列表发生变化
     */
    public void onEventMainThread(UserHLVideoListChangeEvent event) {
        // Events arriving after the host has become invalid are dropped before any view is
        // touched.
        if (isHostInvalid()) {
            return;
        }
        // For op 3, a succeeded event whose name equals this item's id rebuilds the title text.
        if (event.getOp() == 3) {
            if (event == null || !event.isSucceeded() || TextUtils.isEmpty(event.getName())) {
                return;
            }
            if (item2 != null && event.getName().equals(item2.id)) {
                updateTitle();
            }
        } else if (event.getOp() == 2) {
            // For op 2, if this item's id is in the list and the action bar is visible, the more
            // button is shown; the loop stops at the first match.
            List<String> list = event.getIds();
            if (item2 == null || StringUtils2.isEmpty(item2.id)) {
                return;
            }
            if (list != null && list.size() > 0) {
                for (String id : list) {
                    if (!StringUtils2.isEmpty(id) && id.equals(item2.id)) {
                        if (viewBound && actionLayout.getVisibility() == View.VISIBLE) {
                            moreView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
            }
        }
    }

    public void refreshFollowState() {
        if (item2 != null) {
            // Uses no animation, and a logged-out user always sees the not-followed state; for
            // example followed=true while logged out shows the button.
            updateFollowButton(false, UserSession.isLogin() && item2.followed);
        }
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are ignored before the view id is even read.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.dynamics_star_entry) {
            // The star entry always opens the homepage, unlike the nickname, which goes through
            // openStarRoomOrSpace.
            FanxingAppFacade.openUserHomepage(getActivity(), userId, 2, false);
            onClickEvent(3);
        } else if (id == R.id.dynamics_follow) {
            // Click event 9 is recorded before the network and login checks, so it is counted even
            // when no request is sent.
            onClickEvent(9);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, "无法连接网络");
                return;
            }
            if (!UserSession.isLogin()) {
                FanxingAppFacade.startLogin(getContext());
                return;
            }
            followStar();
        } else if (id == R.id.dynamics_song_layout) {
            //点击跳转短视频详情
            if (item2 != null &&
                    item2.contentType == 3 &&
                    item2.shortVideoEntity != null) {
                // The song row only acts for short-video items (type 3); for highlight songs a tap
                // does nothing.
                FanxingAppFacade.showSVAudioCollection(getActivity(), item2.shortVideoEntity,
                        2, 2);
            }
        } else if (id == R.id.dynamics_nickname) {
            openStarRoomOrSpace(false);
        } else if (id == R.id.dynamics_content) {
            // At position 8 a content tap enters the live room when the star is live; elsewhere
            // getPositionFor records action 7 and returns the current position, which is passed on
            // to setPosition.
            if (isLiveRoomPage()) {
                openStarRoomOrSpace(true);
            } else {
                setPosition(getPositionFor(7));
            }
        }
    }

    /** Records the click action and gives the position the card keeps after it. */
    private int getPositionFor(int action) {
        // The click is recorded before the position is read, so the action is counted even though
        // the position returned is unchanged.
        onClickEvent(action);
        return getPosition();
    }

    /**
     * 是否是直播间页面
     *
     * @return true 是直播间；false 不是直播间
     */
    private boolean isLiveRoomPage() {
        // Position 8 is also the case that getFollowSource maps to "hmbg_video_label".
        return getPosition() == 8;
    }

    /**
     * @param toLiveRoom 为true的时候，开播的时候，跳转开房；其余都跳转个人空间
     */
    private void openStarRoomOrSpace(boolean toLiveRoom) {
        // Without an item or starInfo the tap has no effect.
        if (item2 != null && item2.starInfo != null) {
            // The live room is entered only when toLiveRoom is set and liveStatus is above 0,
            // recorded as action 4; every other case opens the homepage and records action 3.
            if (toLiveRoom && item2.starInfo.liveStatus > 0) {
                // The live-room entry is built from the star's kugouId, roomId, an empty string
                // and the nickname.
                FALiveRoomRouter.obtain()
                        .setLiveRoomListEntity(LiveRoomEntityFactory.create(item2.starInfo.kugouId, item2.starInfo.roomId, "", item2.starInfo.nickName))
                        .enter(getActivity());
                onClickEvent(4);
            } else {
                FanxingAppFacade.openUserHomepage(getActivity(), userId, 2, false);
                onClickEvent(3);
            }
        }
    }

    /**
     * 关注主播
     */
    private void followStar() {
        // A request already in flight, or no bound item, makes the tap a no-op.
        if (following || item2 == null) {
            return;
        }
        following = true;
        // The star ids and the item are captured at click time, so the request, both posted events
        // and the BI use the star and item that were shown when the user tapped.
        final long starKugouId = kugouId;
        final DynamicsDetailEntity.DynamicsItem followItem = item2;
        final long starUserId = userId;
        final String source = getFollowSource();
        FollowProtocol followProtocol = new FollowProtocol(getActivity());
        FollowParamP3Extend extend = new FollowParamP3Extend();
        final FollowParam followParam = new FollowParam();
        // The source comes from the card's position, and autoFollow is false because this request
        // follows a user tap.
        followParam.setSource(source);
        followParam.setRoomRecomJson(FollowBiHelper.getRoomRecomJson());
        followParam.setBiP3(FollowBiHelper.buildFollowBiJson(extend));
        followParam.setAutoFollow(false);
        // Reads the userId field, which at this point equals the captured starUserId.
        followParam.setFxFollowBiP3Entity(new FxFollowBiP3Entity(userId));

        // The request targets the captured kugouId; the callbacks below run the same follow-up
        // whether the host is still valid or not only after clearing following.
        followProtocol.follow(starKugouId, 1, followParam, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                // Cleared before the host check, so a later tap can retry even if this result is
                // thrown away.
                following = false;
                if (isHostInvalid()) {
                    return;
                }
                onFollowSuccess(followParam);
                FxToast.show(getActivity(), "关注成功", 1);
            }

            @Override
            public void onNetworkError() {
                following = false;
                if (isHostInvalid()) {
                    return;
                }
                FxToast.show(getActivity(), "网络似乎不太好哦", 1);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                following = false;
                if (isHostInvalid()) {
                    return;
                }
                // Error code 1111015 runs the same success path as onSuccess, with 0 instead of 1
                // as the toast's last argument.
                if (errorCode != null && errorCode == 1111015) {
                    onFollowSuccess(followParam);
                    FxToast.show(getActivity(), "关注成功", 0);
                } else {
                    // Other failures show the message returned by FollowListHelper for the server
                    // text.
                    FxToast.show(getActivity(), FollowListHelper.getFollowFailMessage(true, msg), 1);
                }
            }

            /**
             * 关注成功后,更新数据并进行后续操作
             */
            private void onFollowSuccess(FollowParam followParam) {
                // This local shadows the field with the item captured at tap time, so a card
                // rebound during the request still reports the original item.
                final DynamicsDetailEntity.DynamicsItem item2 = followItem;
                //通知关注状态变化
                FollowChangeEvent event = new FollowChangeEvent(1, starUserId, source, item2.id, starKugouId);
                EventBus2.getInstance().post(event);
                // 通知该卡片关注状态变换
                EventBus2.getInstance().post(new FollowStateEvent(item2.id, starKugouId, true));
                //上报关注成功的BI
                if (followParam != null) {
                    // The BI entity gets the dynamics id, kugou id and content type, plus video
                    // type and id only when timeMachineVideo is present.
                    FxFollowBiP3Entity fxFollowBiP3Entity = followParam.getFxFollowBiP3Entity();
                    fxFollowBiP3Entity.setDynamics_id(item2.id);
                    fxFollowBiP3Entity.setKugou_id(item2.kugouId);
                    fxFollowBiP3Entity.setDynamics_type(item2.contentType);
                    if (item2.timeMachineVideo != null) {
                        fxFollowBiP3Entity.setVideo_type(item2.timeMachineVideo.videoType);
                        fxFollowBiP3Entity.setVideo_id(item2.timeMachineVideo.videoId);
                    }
                    FollowBiReporter.reportFollowSuccess(followParam.getSource(), followParam.isAutoFollow(), fxFollowBiP3Entity);
                }
            }
        });
    }

    /**
     * 根据跳转页面获取关注渠道标识
     *
     * @return 关注来源渠道
     */
    private String getFollowSource() {
        String source;
        // Position 8 gives "hmbg_video_label", 12 gives "topic", 21 gives "hmbg_search"; any
        // other, such as 0, gives "dynamics_bigcard".
        switch (getPosition()) {
            case 8:
                source = "hmbg_video_label";
                break;
            case 12://话题页
                source = "topic";
                break;
            case 21:
                source = "hmbg_search";
                break;
            default:
                source = "dynamics_bigcard";
        }
        return source;
    }

    public void onEventMainThread(FollowChangeEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null || item2 == null) {
            return;
        }
        // The event is kept if either its userId or its kugouId is positive and equals this
        // card's; for example userId 0 with kugouId 55 still matches a card whose kugouId is 55.
        if ((event.userId <= 0 || event.userId != userId) &&
                (event.kugouId <= 0 || event.kugouId != kugouId)) {
            return;
        }
        // Any action other than 1 marks the item as not followed.
        item2.followed = event.action == 1;
        // Changes arriving by event animate the button, unlike the static refresh done in setItem.
        updateFollowButton(true, item2.followed);
    }

    private void updateFollowButton(boolean anim, boolean followed) {
        // On the logged-in user's own card the follow button is always hidden.
        if (UserSession.isLogin() && UserSession.getUserId() == userId) {
            followButton.setVisibility(View.GONE);
        } else {
            // reset clears any earlier state; not followed leaves the button visible, followed
            // with anim starts the follow animation, and followed without anim hides it.
            followButton.reset();
            followButton.setVisibility(View.VISIBLE);
            if (followed) {
                if (anim) {
                    followButton.startFollowAnim();
                } else {
                    followButton.setVisibility(View.GONE);
                }
            }
        }
    }

}
