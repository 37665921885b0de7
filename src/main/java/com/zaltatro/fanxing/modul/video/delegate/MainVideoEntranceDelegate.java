/*
 * Manages the entrance button over a short-video item: its text, icons and style by recommendType
 * and videoType, a pulse and heart animation around it, an optional product entrance, and rotating
 * live titles fetched for the streamer. On resume, requestNewYearStatus decides on the product
 * entrance and then chains to requestLiveInfo. Titles rotate every 2000 ms before showEntranceAnim
 * reveals the button and updatePlayState starts the pulse. Pause and destroy stop animations, and
 * resetEntrance clears title and product state. Clicks go through onEntranceClick, which opens a
 * room, playback, web page or pick-up flow and reports the interaction.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.SvgaDrawable;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSizeSpan;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendIntimacyGiftAndMsgEntity;
import com.zaltatro.fanxing.allinone.watch.nft.NewYearCollectionManager;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImPromoteConfigEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;
import com.zaltatro.fanxing.modul.msgcenter.helper.FxHeartFloatLayout;
import com.zaltatro.fanxing.modul.msgcenter.helper.ImGiftHelper;
import com.zaltatro.fanxing.modul.msgcenter.helper.ImPromoteHelper;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.api.VideoRequest;
import com.zaltatro.fanxing.modul.video.entity.LiveInfo;
import com.zaltatro.fanxing.modul.video.entity.ShowTitle;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.modul.video.ui.ViewEntranceCircleAnimView;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.List;

/**
 * 小视频主播直播状态和入口按钮相关的处理
 */
public class MainVideoEntranceDelegate extends AbstractVideoDelegate implements View.OnClickListener {
    /**
     * Main-thread handler for titleRunnable; each reschedule and resetEntrance remove pending
     * posts first, so only one rotation is queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected View entranceView;
    protected FASVGAImageView leftIcon;
    protected ImageView rightIcon;
    protected TextView contentText;
    protected TextView descText;
    protected ViewEntranceCircleAnimView circleAnimView;
    protected FxHeartFloatLayout heartLayout;
    private View entranceContainer;
    /**
     * Pulse around the entrance button; updatePlayState builds a new one whenever none is running,
     * and EntranceAnimListener and HeartLayoutCallback restart it.
     */
    protected ValueAnimator pulseAnimator;

    /**
     * Package-private so EntranceAnimListener can hold back the pulse while titles are on screen.
     */
    ViewFlipper infoFlipper;
    /**
     * The flipper's two child views alternate: text is written into the one not on screen, then
     * showNext slides it in.
     */
    private View currentMoment, momentOne, momentTwo;
    private TextView titleOne, titleTwo;
    private TextView currentTitle;
    private ImageView liveInfoIcon;

    /**
     * Set while a live-info request is in flight; success, failure and network-error callbacks all
     * clear it.
     */
    private boolean requestingLiveInfo;
    /**
     * Titles from the latest live-info response; titleIndex is the index of the next title to
     * display, so after n titles have been shown it equals n.
     */
    private List<ShowTitle> showTitles;
    private int titleIndex;
    /**
     * Runs every 2000 ms while titles remain. Example with three titles: the first is shown when
     * the response arrives (titleIndex 1), this runnable shows the second at 2 s and the third at
     * 4 s (titleIndex 3). At 6 s titleIndex equals the size, so the flipper fades out and the
     * entrance button animates in.
     */
    private Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            if (showTitles == null) {
                return;
            }
            if (showTitles.isEmpty()) {
                return;
            }
            if (titleIndex >= showTitles.size()) {
                hideLiveInfo();
                showEntranceAnim();
                return;
            }
            // Must come before showNextTitle so the text goes into the hidden moment view rather
            // than the one currently shown.
            switchInfoMoment();
            showNextTitle();

            infoFlipper.showNext();

            handler.removeCallbacks(titleRunnable);
            handler.postDelayed(titleRunnable, 2000);
        }
    };

    private PickUpDelegate pickUpHelper;

    //按钮类型
    int buttonType;
    //剩余免费礼物数量
    private int freeGiftNum;

    /**
     * Set once titles were shown for this item; onEntranceClick uses it to choose the reported
     * scene code.
     */
    private boolean playbackShown;

    private boolean newYearEnabled;
    /**
     * True when the product status response carried a product id. It switches refreshEntrance to
     * the product style, skips titles in handleLiveInfo and blocks pulse restarts. resetEntrance
     * clears it.
     */
    boolean showProduct;
    private ImageView productIcon;
    protected AnimationDrawable productAnimation;
    /**
     * Guards against overlapping product status requests; every callback clears it.
     */
    private boolean requestingNewYear;
    private boolean liveInfoEnabled;
    /**
     * Time the titles arrived. getCurrentShowTitle ignores titles older than 60 s, and
     * resetEntrance sets it to 0, which makes any titles stale.
     */
    private long titleTime;


    /**
     * Both config flags are read once here, so a delegate keeps the values it was created with.
     */
    public MainVideoEntranceDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback) {
        super(fragment, callback);

        newYearEnabled = FxConfig.isVideoTabShowProductEnabled();
        liveInfoEnabled = FxConfig.isShortVideoTabShowRoomDetail();
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);

        entranceView = itemView.findViewById(R.id.fx_main_video_entrance_views);
        entranceView.setOnClickListener(this);

        entranceContainer = itemView.findViewById(R.id.fx_main_video_entrance_container);
        leftIcon = (FASVGAImageView) itemView.findViewById(R.id.fx_main_video_entrance_left_icon);
        // Stops SVGA playback that starts while the fragment is not visible.
        leftIcon.setPlayListener(new FASVGAImageView.OnPlayListener() {
            @Override
            public void onPlay() {
                if (!isFragmentVisible()) {
                    leftIcon.stop();
                }
            }
        });
        leftIcon.setOnClickListener(this);
        rightIcon = (ImageView) itemView.findViewById(R.id.fx_main_video_entrance_right_icon);
        contentText = (TextView) itemView.findViewById(R.id.fx_main_video_entrance_content_text);
        circleAnimView = (ViewEntranceCircleAnimView) itemView.findViewById(R.id.fx_main_video_entrance_anim_view);
        circleAnimView.attachView(entranceView);
        descText = (TextView) itemView.findViewById(R.id.fx_main_video_entrance_desc_view);
        heartLayout = (FxHeartFloatLayout) itemView.findViewById(R.id.fx_main_video_heart_layout);
        heartLayout.setInterval(2000);

        productIcon = (ImageView) itemView.findViewById(R.id.fx_main_video_product_iv);
        productIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Product icon clicks go through the same 1000 ms throttle as onClick before
                // routing to onEntranceClick.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                onEntranceClick(view);
            }
        });

        contentText.setOnClickListener(this);

        initLiveInfoViews();
    }

    @Override
    public void setCurrentVideo(VideoEntity video) {
        super.setCurrentVideo(video);

        // Items other than recommendType 1 with videoType 0 and star info only redraw the button
        // and request gift data; requestImGift itself acts only on videoType 1.
        if (video == null || video.starInfo == null || video.recommendType != 1 || video.videoType != 0) {
            refreshEntrance();
            requestImGift();
            return;
        }

        // For live-room items the container is shown only while liveStatus is 1; otherwise it is
        // hidden and the button is not redrawn.
        if (video.starInfo.liveStatus == 1) {
            entranceContainer.setVisibility(View.VISIBLE);

            refreshEntrance();
        } else {
            entranceContainer.setVisibility(View.GONE);
        }
    }

    public String getSourceType() {
        // Tab index 1 reports "2", any other tab "1".
        return getTabIndex() == 1 ? "2" : "1";
    }

    /**
     * Routes a click by recommendType. Type 2 with a party room enters that room, and type 3 with
     * an h5Url opens the page. Type 1 with videoType 1 starts the pick-up flow, and type 1 with
     * videoType 0 enters the live room or its playback. Any other combination returns without
     * reporting; each handled branch ends in one ShortVideoStats call with the action and scene
     * codes it set.
     */
    protected void onEntranceClick(View view) {
        if (currentVideo == null || currentVideo.starInfo == null) {
            return;
        }

        String shortvideoid = "";
        String realscencetype = "3";
        String action = "";
        if (currentVideo.recommendType == 2 && currentVideo.partyRoom != null) {
            action = "3";
            realscencetype = "0";
            MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(0, currentVideo.starInfo.roomId, "", "");
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setIsPartyRoom(true)
                    .setIsNotShowFloatWindowExitRoom(true)
                    .setRefer(2410).setFAKeySource(getSource()).enter(getContext());
            BiReporter.onEvent("fx_shortvideo_partyroom_follow_click", getSourceType(), "" + currentVideo.starInfo.roomId);
        } else if (this.currentVideo.recommendType == 3 && !TextUtils.isEmpty(this.currentVideo.h5Url)) {
            AccountJumpHelper.openUrl(getContext(), currentVideo.h5Url);
            BiReporter.onEvent(getContext(), "fx_shortvideo_ai_changeface_button_click");
            action = "0";
            realscencetype = "0";
        } else if (this.currentVideo.recommendType == 1) {
            if (this.currentVideo.videoType == 1) {
                openNearbyPickUp();
                realscencetype = "0";
                action = "4";
                if (this.currentVideo.video != null) {
                    shortvideoid = this.currentVideo.video.shortVideoId;
                }

            } else if (this.currentVideo.videoType == 0) {
                //跳到直播间
                MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(0, currentVideo.starInfo.roomId, "", "");
                if (this.showProduct) {
                    entity.setShowProduct(1);
                }

                // The title displayed, or last displayed within 60 s, is copied into the room
                // entity along with the room id.
                ShowTitle title = getCurrentShowTitle();
                if (title != null) {
                    entity.setLivingTitleType(title.getTitleType());
                    entity.setLivingTitleId(title.getTitleId());
                    entity.setLivingTitle(title.getTitle());

                    try {
                        entity.setEnterRoomId((int) currentVideo.starInfo.roomId);
                    } catch (Exception e) {
                    }
                }

                FALiveRoomRouter router = FALiveRoomRouter.obtain()
                        .setLiveRoomListEntity(entity)
                        .setRefer(2410)
                        .setFAKeySource(getSource())
                        .setIsNotShowFloatWindowExitRoom(true);
                // Playback is chosen only on the first click for a given playbackId, because the
                // id is stored on the video. Example: playbackId 42 with last id 0 enters playback
                // and stores 42; the next click sees 42 equal to the last id and enters the live
                // room.
                if (title != null
                        && title.getPlaybackId() > 0
                        && title.getPlaybackId() != currentVideo.getLastPlaybackId()) {
                    router.setIsTitleTimeMachine(true);
                    currentVideo.setLastPlaybackId(title.getPlaybackId());

                    if (currentVideo != null && currentVideo.starInfo != null && currentVideo.starInfo.kugouId > 0) {
                        router.setKugouId(currentVideo.starInfo.kugouId);
                    }
                    router.setIsPlayBack(0, "", String.valueOf(title.getPlaybackId()), "", 0, false);
                }
                router.enter(getContext());

                if (currentVideo.video != null) {
                    shortvideoid = currentVideo.video.shortVideoId;
                }
                // Product mode reports scene "2", an item with no titles shown reports "1", and
                // titles without product keep "3".
                if (showProduct) {
                    realscencetype = "2";
                } else if (!playbackShown) {
                    realscencetype = "1";
                }
                action = "1";
            } else {
                return;
            }
        } else {
            return;
        }

        ShortVideoStats.onKeyInteractClick(getContext(), getSourceType(), shortvideoid,
                String.valueOf(currentVideo.starInfo.kugouId), action, realscencetype);
    }

    /**
     * Builds a ping-pong frame animation from indices 1 to 9 and back from 9 to 1, 100 ms per
     * frame, 1.8 s per cycle. A missing frame or any exception yields null, and
     * showProductEntrance treats null as no animation and falls back to the plain style.
     */
    private AnimationDrawable createFrameAnimation() {
        AnimationDrawable animationDrawable = null;
        try {
            AnimationDrawable frames = new AnimationDrawable();
            DrawableCache cache = DrawableCache.getInstance(getContext());

            for (int i = 1; i < 10; i++) {
                Drawable drawable = cache.getDrawable(String.format("", i));
                if (drawable == null) {
                    Logger.error("morgan", "");
                    frames = null;
                    break;
                }
                frames.addFrame(drawable, 100);
            }

            for (int i = 9; i > 0; i--) {
                Drawable drawable = cache.getDrawable(String.format("", i));
                if (drawable == null) {
                    Logger.error("morgan", "");
                    return animationDrawable;
                }
                frames.addFrame(drawable, 100);

            }
            return frames;
        } catch (Exception e) {
        }
        return animationDrawable;
    }

    private void startProductAnimation() {
        Logger.debug("MainVideoEntranceDG", "startProductAnimation");
        if (productAnimation == null) {
            return;
        }
        if (productAnimation.isRunning()) {
            return;
        }
        productAnimation.start();
        Logger.debug("MainVideoEntranceDG", "startProductAnimation start end");
    }

    private void stopProductAnimation() {
        Logger.debug("MainVideoEntranceDG", "stopProductAnimation");
        if (productAnimation == null) {
            return;
        }
        if (productAnimation.isRunning()) {
            // Rewinds to the first frame before stopping so the next start begins from the start
            // of the cycle.
            productAnimation.selectDrawable(0);
            productAnimation.stop();
            Logger.debug("MainVideoEntranceDG", "stopProductAnimation stop end ");
        }
    }

    /**
     * Live titles apply when the config flag is on and the item is recommendType 1 with star info;
     * callers add the videoType 0 check themselves.
     */
    private boolean isLiveInfoActive() {
        return liveInfoEnabled
                && currentVideo != null
                && this.currentVideo.recommendType == 1
                && currentVideo.starInfo != null;
    }

    /**
     * Product status is fetched only on tab 0, for a recommendType 1, videoType 0 item whose
     * liveStatus is 1, with the flag on.
     */
    private boolean isNewYearActive() {
        return newYearEnabled
                && currentVideo != null
                && currentVideo.recommendType == 1
                && getTabIndex() == 0
                && currentVideo.starInfo != null
                && currentVideo.starInfo.liveStatus == 1
                && currentVideo.videoType == 0;
    }

    /**
     * Reports an exposure only for live-room items. Callers pass "1" for the plain button, "2" for
     * the product entrance and "3" when titles are shown.
     */
    private void reportEntranceEvent(String action) {
        if (currentVideo == null) {
            return;
        }

        if (this.currentVideo.starInfo != null
                && this.currentVideo.video != null
                && this.currentVideo.recommendType == 1
                && this.currentVideo.videoType == 0) {
            ShortVideoStats.onEnterRoomShow(getContext(), getSourceType(), currentVideo.video.shortVideoId,
                    String.valueOf(currentVideo.starInfo.kugouId), action);
        }
    }

    /**
     * Switches the button to the product style with bold text. With a frame animation, the left
     * icon is hidden behind the animated product icon and the text gets a vertical gradient one
     * text-size tall. Without one, the regular background and left icon stay.
     */
    protected void showProductEntrance() {
        reportEntranceEvent("2");
        if (productAnimation == null) {
            productAnimation = createFrameAnimation();
        }

        contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentText.setText("");
        circleAnimView.setVisibility(View.GONE);
        entranceView.setVisibility(View.VISIBLE);
        if (productAnimation == null) {
            leftIcon.setVisibility(View.VISIBLE);

            entranceView.setBackgroundResource(R.drawable.fx_solid_12_stroke_white_40_raduis_35_shape);

            contentText.setTextColor(ColorUtils.parseColor("", 0));
        } else {
            leftIcon.setVisibility(View.INVISIBLE);

            entranceView.setBackgroundResource(R.drawable.fx_product_raduis_35_shape);

            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0,
                    contentText.getPaint().getTextSize(), ColorUtils.parseColor("", 0),
                    ColorUtils.parseColor("", 0), Shader.TileMode.CLAMP);
            contentText.getPaint().setShader(linearGradient);
            contentText.invalidate();

            productIcon.setVisibility(View.VISIBLE);
            productIcon.setImageDrawable(productAnimation);
        }
    }

    /**
     * Rebuilds the button for the current item, and product mode short-circuits. Otherwise it
     * first undoes the product styling (product icon, gradient shader, bold). It then applies the
     * text, icons and description built from recommendType, videoType, buttonType and freeGiftNum.
     */
    protected void refreshEntrance() {
        if (showProduct) {
            showProductEntrance();
            return;
        }
        stopProductAnimation();

        productIcon.setVisibility(View.GONE);
        circleAnimView.setVisibility(View.VISIBLE);
        leftIcon.setVisibility(View.VISIBLE);

        entranceView.setBackgroundResource(R.drawable.fx_solid_12_stroke_white_40_raduis_35_shape);

        // With live titles enabled for a live-room item, the button stays hidden until the titles
        // finish or the request fails, when showEntranceAnim reveals it.
        if (isLiveInfoActive() && currentVideo.videoType == 0) {
            entranceView.setVisibility(View.GONE);
            circleAnimView.setVisibility(View.GONE);
        }

        contentText.getPaint().setShader(null);
        contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        contentText.setTextColor(ColorUtils.parseColor("", 0));

        if (currentVideo == null) {
            return;
        }

        //文案
        CharSequence titleSpan = buildTitleText();
        // Empty text leaves the previous text in place.
        if (!TextUtils.isEmpty(titleSpan)) {
            contentText.setText(titleSpan);
        }

        //左边图标
        Drawable drawable = buildLeftIcon();
        // With no specific icon, a view that already holds a drawable is switched to the default
        // playing animation by name; an empty view is left as it is.
        if (drawable == null) {
            if (leftIcon.getDrawable() != null) {

                leftIcon.setImageResName("fx_video_playing");
            }
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageDrawable(drawable);
        }

        //右边图标
        drawable = buildRightIcon();
        if (drawable == null) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageDrawable(drawable);
        }

        //最下面对应的解释性文字
        CharSequence text = buildDescText();
        if (!TextUtils.isEmpty(text)) {
            descText.setText(text);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Floating hearts use the same icon as the left icon for videoType 1, chosen by
        // buttonType.
        if (this.currentVideo != null
                && this.currentVideo.recommendType == 1
                && this.currentVideo.videoType == 1) {
            if (this.heartLayout != null) {
                //配置浮动的小图标
                this.heartLayout.setIcons(new int[]{(buttonType == 1
                        ? R.drawable.fx_video_near_icon_hi
                        : R.drawable.fx_im_icon_talk)});
            }
        }
    }

    /**
     * Builds 16 dp text with 12 dp trailing parts. Type 2 shows the party room's online user
     * count, and type 3 a fixed face-swap label. Type 1 with videoType 1 shows the configured
     * accost or chat text, chosen by buttonType, followed by the star's distance when present. Any
     * other case yields empty text.
     */
    protected CharSequence buildTitleText() {
        CharSequence titleSpan = "";
        if (currentVideo == null) {
            return titleSpan;
        }

        if (this.currentVideo.recommendType == 2) {
            TextSpanBuilder.SpanBuilder builder = TextSpanBuilder.of(this.currentVideo.partyRoom.onlineUserNum + "")
                    .size(DisplayUtils.dp2px(getContext(), 16))//文字大小
                    .append("");
            builder.span(new TextSizeSpan(DisplayUtils.dp2px(getContext(), 12)));
            titleSpan = builder.build();
        } else if (this.currentVideo.recommendType == 3) {
            TextSpanBuilder.SpanBuilder builder = TextSpanBuilder.of("")
                    .size(DisplayUtils.dp2px(getContext(), 16));
            builder.append(" " + "制作换脸视频");
            builder.span(new TextSizeSpan(DisplayUtils.dp2px(getContext(), 12)));
            titleSpan = builder.build();
        } else if (this.currentVideo.recommendType == 1) {
            if (this.currentVideo.videoType == 1) {
                String text = "";
                ImPromoteConfigEntity configEntity = ImPromoteHelper.getInstance().getConfig();
                if (buttonType == 1) {
                    if (configEntity != null && !TextUtils.isEmpty(configEntity.accostButton)) {
                        text = configEntity.accostButton;
                    } else {
                        text = "";
                    }
                } else {
                    if (configEntity != null && !TextUtils.isEmpty(configEntity.chatButton)) {
                        text = configEntity.chatButton;
                    } else {
                        text = "";
                    }
                }

                TextSpanBuilder.SpanBuilder builder = TextSpanBuilder.of(text)
                        .size(DisplayUtils.dp2px(getContext(), 16));//文字大小
                if (!TextUtils.isEmpty(currentVideo.starInfo.distance)) {
                    builder.append("  " + currentVideo.starInfo.distance);
                    builder.span(new TextSizeSpan(DisplayUtils.dp2px(getContext(), 12)));
                }
                titleSpan = builder.build();
            }
        }
        return titleSpan;
    }

    /**
     * Gives the hi or talk icon for type 1 with videoType 1, chosen by buttonType, and the AI
     * entry icon for type 3; otherwise null.
     */
    protected Drawable buildLeftIcon() {
        if (currentVideo == null) {
            return null;
        }

        Drawable drawable = null;
        if (currentVideo.recommendType == 1) {
            if (currentVideo.videoType == 1) {
                drawable = getResources().getDrawable((buttonType == 1
                        ? R.drawable.fx_video_near_icon_hi
                        : R.drawable.fx_im_icon_talk));
            }
        } else if (currentVideo.recommendType == 3) {
            drawable = getResources().getDrawable(R.drawable.fx_video_square_icon_ai_enter);
        }

        return drawable;
    }

    /**
     * Only party-room items (type 2) get the right arrow; null hides the right icon.
     */
    protected Drawable buildRightIcon() {
        if (currentVideo == null) {
            return null;
        }

        Drawable drawable = null;
        if (currentVideo.recommendType == 2) {
            drawable = getResources().getDrawable(R.drawable.fx_splash_arrow);
        }
        return drawable;
    }

    /**
     * Non-empty only for type 1, videoType 1, buttonType 1 with a positive freeGiftNum, showing
     * that count; otherwise refreshEntrance hides the description view.
     */
    protected CharSequence buildDescText() {
        if (currentVideo == null) {
            return "";
        }

        CharSequence text = "";
        if (currentVideo.recommendType == 1
                && currentVideo.videoType == 1) {
            if (this.freeGiftNum > 0 && this.buttonType == 1) {
                TextSpanBuilder.SpanBuilder builder = TextSpanBuilder.of("").append("" + this.freeGiftNum);
                int color = getResources().getColor(R.color.fa_white);
                builder.color(color).append("");
                text = builder.build();
            }
        }
        return text;
    }

    @Override
    public void onPause() {
        // Stops the animations before resetEntrance hides the views, so the pulse and hearts do
        // not keep running on a hidden button.
        super.onPause();
        updatePlayState(false);
        resetEntrance();
    }

    @Override
    public void onResume() {
        // Restarts animations, refreshes gift state and starts the product-status then live-info
        // request chain.
        super.onResume();
        updatePlayState(true);
        requestImGift();
        requestNewYearStatus();
    }

    @Override
    public void onResumed() {
        super.onResumed();

        updatePlayState(true);
        requestImGift();
        requestNewYearStatus();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        updatePlayState(false);
        resetEntrance();
    }

    @Override
    public void onDestroy() {
        // Besides resetEntrance, it clears flags, detaches the SVGA play listener and releases the
        // pick-up helper. It also stops the pulse and frame animation.
        super.onDestroy();

        resetEntrance();
        playbackShown = false;
        showProduct = false;
        requestingLiveInfo = false;

        if (leftIcon != null) {
            leftIcon.setPlayListener(null);
            leftIcon.setClearOnDetach(true);
        }

        if (pickUpHelper != null) {
            pickUpHelper.onDestroy();
        }

        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.end();
        }

        stopProductAnimation();
    }

    /**
     * Starts or stops every entrance animation for the current item, and does nothing unless the
     * container is visible. In product mode with a frame animation, only that animation is
     * toggled. Otherwise the left icon's frame or SVGA animation follows play. The pulse is then
     * either torn down or, once the circle is laid out, started unless one is already running.
     */
    protected void updatePlayState(boolean play) {
        if (isReleased()) {
            return;
        }
        if (isDetached()) {
            return;
        }

        if (this.currentVideo == null
                || this.currentVideo.starInfo == null
                || this.circleAnimView == null
                || this.entranceContainer == null
                || this.entranceContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        if (this.showProduct && productAnimation != null) {
            //产品跳转
            if (play) {
                startProductAnimation();
            } else {
                stopProductAnimation();
            }
            return;
        }

        if (leftIcon != null) {
            Drawable drawable = leftIcon.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                if (play) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                }
            } else if (drawable instanceof SvgaDrawable) {
                if (play) {
                    leftIcon.start();
                } else {
                    leftIcon.stop();
                }
            }
        }

        // The circle returns to its resting geometry: button size, 0.4 alpha and half the button
        // width as radius, so the next pulse starts at the button edge. The heart callback is
        // cleared before stopping so it cannot restart the pulse.
        if (!play || entranceView.getVisibility() != View.VISIBLE) {
            if (pulseAnimator != null && pulseAnimator.isRunning()) {
                pulseAnimator.cancel();
                pulseAnimator.end();
            }
            circleAnimView.setRectWidth(entranceView.getWidth());
            circleAnimView.setRectHeight(entranceView.getHeight());
            circleAnimView.setPaintAlpha(0.4f);
            circleAnimView.setRadius(entranceView.getWidth() / 2);

            if (heartLayout != null && heartLayout.isAnimating()) {
                heartLayout.setCallback(null);
                heartLayout.stop();
            }
            return;
        }

        // Zero size means the circle is not laid out yet; retry on the next animation frame with
        // the fragment's current visibility.
        if (circleAnimView.getWidth() == 0 || circleAnimView.getHeight() == 0) {
            circleAnimView.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    updatePlayState(isFragmentVisible());
                }
            });
            return;
        }

        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }

        Logger.debug("MainVideoEntranceDG", "isVisible : " + (circleAnimView.getVisibility() == View.VISIBLE));

        // Each pulse grows width, height and radius by 21 dp while alpha fades from 0.4 to 0 over
        // 1000 ms. Example: a 100×40 px button at 3× density grows to 163×103 px.
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("rectWidth", entranceView.getWidth(), entranceView.getWidth() + DisplayUtils.dp2px(getContext(), 21));
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("rectHeight", entranceView.getHeight(), entranceView.getHeight() + DisplayUtils.dp2px(getContext(), 21));
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("paintAlpha", 0.4f, 0f);
        PropertyValuesHolder radiusHolder = PropertyValuesHolder.ofInt("radius", entranceView.getWidth() / 2, entranceView.getWidth() / 2 + DisplayUtils.dp2px(getContext(), 21));

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(circleAnimView,
                widthHolder,
                heightHolder,
                alphaHolder,
                radiusHolder)
                .setDuration(1000);

        // play is always true here because the false case returned above, so the listener may
        // restart the pulse.
        pulseAnimator.addListener(new EntranceAnimListener(this, play));

        pulseAnimator.start();
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (event == null) {
            return;
        }
        // Type 257 refetches gift data; type 260 resets to buttonType 1 with no free gifts and
        // redraws.
        if (event.type == 257) {
            requestImGift();
        } else if (event.type == 260) {
            buttonType = 1;
            freeGiftNum = 0;
            refreshEntrance();
        }
    }

    /**
     * 初始化直播标题信息相关View
     */
    private void initLiveInfoViews() {
        infoFlipper = rootView.findViewById(R.id.fx_live_info_flipper);
        momentOne = rootView.findViewById(R.id.fx_live_info_moment_1);
        momentTwo = rootView.findViewById(R.id.fx_live_info_moment_2);
        titleOne = momentOne.findViewById(R.id.fx_live_info_content_tv);
        titleTwo = momentTwo.findViewById(R.id.fx_live_info_content_tv);

        liveInfoIcon = rootView.findViewById(R.id.fx_liveinfo_left_icon);
        //上下进入退出动画
        Animation animIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        // Incoming titles slide up from one view height below and outgoing ones slide up out of
        // view, 600 ms each, which fits inside the 2000 ms rotation.
        animIn.setDuration(600);
        Animation animOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animOut.setDuration(600);

        infoFlipper.setInAnimation(animIn);
        infoFlipper.setOutAnimation(animOut);

        // Binds currentTitle to the displayed moment view so the first title, written before any
        // flip, is visible.
        currentMoment = infoFlipper.getCurrentView();

        if (currentMoment == momentTwo) {
            currentTitle = titleTwo;
        } else {
            currentTitle = titleOne;
        }

        liveInfoIcon.setOnClickListener(this);
    }

    /**
     * 入场动画
     */
    private void showEntranceAnim() {
        // Plays only while the button is hidden, so resetEntrance must hide it for the animation
        // to replay. The button scales and fades in from zero over 500 ms. Setting it visible
        // right after start makes repeat calls return early, and on end the circle is shown and
        // the pulse started.
        if (entranceView == null) {
            return;
        }
        if (entranceView.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(entranceView, "scaleX", new float[]{0.f, 1f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(entranceView, "alpha", new float[]{0.f, 1f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.play(scaleAnimator).with(alphaAnimator);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                circleAnimView.setVisibility(View.VISIBLE);
                updatePlayState(isFragmentVisible());
            }
        });
        entranceView.setVisibility(View.VISIBLE);

    }

    /**
     * 切换显示时刻
     */
    private void switchInfoMoment() {
        // Picks the title view of the moment not on screen, so text is written there before the
        // flip shows it.
        currentMoment = infoFlipper.getCurrentView();
        if (currentMoment == momentTwo) {
            currentTitle = titleOne;
        } else {
            currentTitle = titleTwo;
        }
    }

    /**
     * 显示下一句直播标题
     */
    private void showNextTitle() {
        //显示具体的标题消息，动画效果
        infoFlipper.setVisibility(View.VISIBLE);
        // Callers keep titleIndex below the size: titleRunnable checks it, and handleLiveInfo
        // resets it to 0 with a non-empty list. A null entry is skipped but still uses up an
        // index.
        ShowTitle showTitle = showTitles.get(titleIndex);
        if (showTitle != null) {
            currentTitle.setText(showTitle.getTitle());
        }

        titleIndex++;

    }

    /**
     * Returns the title last displayed, clamped to the list. titleIndex 0 gives index 0, and after
     * rotation ends (titleIndex equals the size) it gives the last title. Returns null with no
     * titles or when they arrived more than 60 s ago.
     */
    private ShowTitle getCurrentShowTitle() {
        if (showTitles == null || showTitles.isEmpty()) {
            return null;
        }

        if (System.currentTimeMillis() - titleTime > 60 * 1000) {
            Logger.debug("MainVideoEntranceDG", "超过1分钟，不处理");
            return null;
        }

        int index = titleIndex - 1;

        if (index < 0) {
            index = 0;
        }

        if (index > showTitles.size() - 1) {
            index = showTitles.size() - 1;
        }

        return showTitles.get(index);
    }

    /**
     * 隐藏直播标题
     */
    private void hideLiveInfo() {
        // Fades the flipper out, then hides it and restores alpha 1 so the next rotation appears
        // at full opacity.
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoFlipper, "alpha", new float[]{1f, 0.f});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                infoFlipper.setVisibility(View.GONE);
                infoFlipper.setAlpha(1.0f);
            }
        });
        animator.start();
    }

    /**
     * 重置直播入口相关状态
     */
    private void resetEntrance() {

        // For live-room items with titles enabled, it stops the rotation, empties the titles and
        // hides the flipper, circle and icon. Unless the product entrance is up, it also hides the
        // button so showEntranceAnim can replay. For every item it zeroes titleTime, which makes
        // getCurrentShowTitle return null.
        if (isLiveInfoActive()) {
            if (currentVideo.videoType == 0) {
                if (showTitles != null) {
                    showTitles.clear();
                }
                handler.removeCallbacks(titleRunnable);
                titleIndex = 0;
                if (circleAnimView != null) {
                    circleAnimView.setVisibility(View.GONE);
                }

                infoFlipper.setVisibility(View.GONE);
                liveInfoIcon.setVisibility(View.GONE);
                if (!showProduct) {
                    leftIcon.setVisibility(View.VISIBLE);
                    if (entranceView != null) {
                        entranceView.setVisibility(View.GONE);
                    }
                }
            }
        }


        titleTime = 0;
        playbackShown = false;
        showProduct = false;
    }


    private int getRoomType() {
        // Tab 1 maps to room type 1, others to 0.
        return getTabIndex() == 1 ? 1 : 0;
    }

    /**
     * 请求直播信息
     */
    private void requestLiveInfo() {
        // Fetches live info for the current streamer. When titles are not enabled for the item it
        // only reports a plain exposure. While the fragment is hidden or a request is in flight it
        // does nothing.
        Logger.debug("MainVideoEntranceDG", "requsetLiveInfo");

        if (!isLiveInfoActive()) {
            reportEntranceEvent("1");
            return;
        }

        if (!isFragmentVisible() || requestingLiveInfo) {
            return;
        }

        Logger.debug("MainVideoEntranceDG", "requsetLiveInfo start ");

        this.requestingLiveInfo = true;
        titleIndex = 0;
        Activity activity = getHostActivity();
        // The host activity's class goes with the request, or null when there is no host activity.
        Class<?> clsMvInfos = activity != null ? activity.getClass() : null;
        new VideoRequest(clsMvInfos).fetchMvInfos(String.valueOf(currentVideo.starInfo.kugouId),
                getRoomType(), new RequestCallback<List<LiveInfo>>() {
                    @Override
                    public void onSuccess(List<LiveInfo> data) {
                        handleLiveInfo(data);
                    }

                    public void handleLiveInfo(List<LiveInfo> data) {
                        // Clears the in-flight flag first so each exit allows a new request. Early
                        // exits for videoType 0 items fall back to showEntranceAnim so the button
                        // still appears without titles.
                        titleIndex = 0;
                        requestingLiveInfo = false;
                        if (isReleased() || isDetached()) {
                            if (currentVideo.videoType == 0) {
                                showEntranceAnim();
                            }
                            return;
                        }

                        if (data == null || data.isEmpty()) {
                            if (currentVideo.videoType == 0) {
                                showEntranceAnim();
                            }
                            return;
                        }

                        LiveInfo info = data.get(0);

                        // A response whose first entry belongs to a different streamer than the
                        // current item is discarded.
                        if (info == null || info.getKugouId() != currentVideo.starInfo.kugouId) {
                            reportEntranceEvent("1");
                            if (currentVideo.videoType == 0) {
                                showEntranceAnim();
                            }
                            return;
                        }

                        // A changed live status is written back to the item and sent as message
                        // 27. Live-room items are then redrawn, dropping the product entrance when
                        // the status became 0.
                        if (currentVideo.starInfo.liveStatus != info.getLiveStatus()) {
                            currentVideo.starInfo.liveStatus = info.getLiveStatus();

                            onMessage(MessageFactory.create(27, currentVideo.starInfo.liveStatus));

                            if (currentVideo.videoType == 0) {
                                if (currentVideo.starInfo.liveStatus == 0) {
                                    showProduct = false;
                                }
                                refreshEntrance();
                            }
                        }

                        if (currentVideo.videoType != 0) {
                            return;
                        }

                        // Status 0 hides the whole container; product mode keeps its own entrance
                        // and skips titles.
                        if (currentVideo.starInfo.liveStatus == 0) {
                            entranceContainer.setVisibility(View.GONE);
                            return;
                        }

                        if (showProduct) {
                            return;
                        }

                        entranceContainer.setVisibility(View.VISIBLE);

                        if (isFragmentVisible()) {
                            //显示入口
                            if (info.getShowLeftIcon() != null && !StringUtils2.isEmpty(info.getShowLeftIcon().getUrl())) {
                                // A server-provided icon URL replaces the left icon with
                                // liveInfoIcon; INVISIBLE keeps the left icon's layout space.
                                leftIcon.setVisibility(View.INVISIBLE);
                                liveInfoIcon.setVisibility(View.VISIBLE);
                                ImageLoader.with(getContext())
                                        .load(info.getShowLeftIcon().getUrl())
                                        .into(liveInfoIcon);
                            }

                            // Titles start the rotation: the first is shown at once and the rest
                            // every 2000 ms by titleRunnable. The button stays hidden until the
                            // rotation ends, so showEntranceAnim is not called here.
                            if (info.getShowTitles() != null && !info.getShowTitles().isEmpty()) {
                                titleTime = System.currentTimeMillis();
                                showTitles = info.getShowTitles();

                                showNextTitle();

                                handler.removeCallbacks(titleRunnable);
                                handler.postDelayed(titleRunnable, 2000);

                                playbackShown = true;
                                reportEntranceEvent("3");
                                return;
                            }
                        }

                        // With no titles or a hidden fragment, report a plain exposure and reveal
                        // the button.
                        reportEntranceEvent("1");
                        if (currentVideo.videoType == 0) {
                            showEntranceAnim();
                        }
                    }

                    @Override
                    public void onFail(Integer errCode, String errMsg) {
                        // A failed request still reveals the button and reports a plain exposure.
                        requestingLiveInfo = false;
                        showEntranceAnim();
                        reportEntranceEvent("1");
                    }

                    @Override
                    public void onNetworkError() {
                        requestingLiveInfo = false;
                        showEntranceAnim();

                        reportEntranceEvent("1");
                    }
                });

    }

    /**
     * First stage of the resume chain. With the product entrance disabled or not applicable it
     * goes straight to requestLiveInfo. Otherwise it fetches product status, and failure, network
     * error and success continue with requestLiveInfo, except success after release or detach. A
     * call made while a status request is in flight is dropped, live info included.
     */
    private void requestNewYearStatus() {
        if (!newYearEnabled) {
            //检查是否有直播信息
            requestLiveInfo();
            return;
        }

        if (requestingNewYear) {
            //之前的请求还没完成
            return;
        }

        if (!isNewYearActive()) {
            //检查是否有直播信息
            requestLiveInfo();
            return;
        }


        this.requestingNewYear = true;
        NewYearCollectionManager.INSTANCE.fetchActivityInfo(currentVideo.starInfo.kugouId, new NetworkCallbacks.NetworkCallback<NewYearCollectionManager.StatusRespEntity>() {
            @Override
            public void onSuccess(NewYearCollectionManager.StatusRespEntity result) {
                handleStatus(result);
            }

            public void handleStatus(NewYearCollectionManager.StatusRespEntity result) {
                requestingNewYear = false;

                if (isReleased()) {
                    return;
                }

                if (isDetached()) {
                    return;
                }


                NewYearCollectionManager.StatusRespEntity data = result;
                if (data != null && !StringUtils2.isEmpty(data.getProductId())) {
                    showProduct = true;
                } else {
                    showProduct = false;
                }

                // Redraws only when product mode and the product icon's visibility disagree. It
                // then re-runs updatePlayState on the next main-loop turn so the matching
                // animation runs.
                if ((showProduct && productIcon.getVisibility() != View.VISIBLE) || (!showProduct && productIcon.getVisibility() == View.VISIBLE)) {
                    refreshEntrance();
                    //可见调用一下暂停恢复卡片动画
                    entranceView.post(new Runnable() {
                        @Override
                        public void run() {
                            updatePlayState(isFragmentVisible());
                        }
                    });
                }

                //检查是否有直播信息
                requestLiveInfo();
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                requestingNewYear = false;

                //检查是否有直播信息
                requestLiveInfo();
            }

            @Override
            public void onNetworkError() {
                requestingNewYear = false;
                //检查是否有直播信息
                requestLiveInfo();
            }
        }, -1);
    }

    /**
     * Acts only on type 1 with videoType 1. The response sets buttonType and freeGiftNum and the
     * button is redrawn; a null response redraws with the old values, and failures change nothing.
     */
    private void requestImGift() {
        if (currentVideo == null) {
            return;
        }

        if (currentVideo.recommendType == 1
                && currentVideo.videoType == 1) {
            ImGiftHelper.fetchGift(getHostActivity().getClass(), UserSession.getKugouId(), currentVideo.starInfo.kugouId, new NetworkCallback<ImSquareChatGiftEntity>() {
                @Override
                public void onSuccess(ImSquareChatGiftEntity result) {
                    handleGift(result);
                }

                public void handleGift(ImSquareChatGiftEntity result) {
                    if (isReleased()) {
                        return;
                    }
                    ImSquareChatGiftEntity data = result;
                    if (data != null) {
                        buttonType = data.buttonType;
                        freeGiftNum = data.freeGiftNum;
                    }

                    refreshEntrance();
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                    if (isReleased()) {
                        return;
                    }
                }

                @Override
                public void onNetworkError() {
                    if (isReleased()) {
                        return;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (isReleased()) {
                        return;
                    }
                }
            });
        }
    }

    private void openNearbyPickUp() {
        // Lazily creates the pick-up helper, whose validator allows pick-ups only while the
        // fragment is visible. A successful result switches to buttonType 2 and stores the
        // remaining free gifts, which is -1 when the result type is neither known entity.
        if (pickUpHelper == null) {
            pickUpHelper = new PickUpDelegate(getHostActivity(), 4,
                    new PickUpDelegate.PickUpValidator() {
                        @Override
                        public boolean isValid() {
                            return isFragmentVisible();
                        }

                        @Override
                        public void onPickUpResult(PickUpTargetParams params, Object data, boolean result, Integer code, String msg) {
                            if (data != null && result) {
                                int freeGiftNum = -1;
                                int giftType = 0;
                                if (data instanceof SendIntimacyGiftAndMsgEntity) {
                                    SendIntimacyGiftAndMsgEntity giftData = (SendIntimacyGiftAndMsgEntity) data;
                                    freeGiftNum = giftData.freeGiftNum;
                                    giftType = giftData.giftType;
                                } else if (data instanceof ImSquareChatGiftEntity) {
                                    ImSquareChatGiftEntity giftData = (ImSquareChatGiftEntity) data;
                                    freeGiftNum = giftData.freeGiftNum;
                                    giftType = giftData.giftType;
                                }
                                buttonType = 2;
                                MainVideoEntranceDelegate.this.freeGiftNum = freeGiftNum;

                                refreshEntrance();

                                String targetId = "" + currentVideo.starInfo.kugouId;
                                // Reported size is "0" for giftType 1 and "1" for anything else.
                                String szie = (giftType == 1) ? "0" : "1";
                                BiReporter.onEvent(getContext(), "fx_shortvideo_nearby_message_success", targetId, szie);
                            }
                        }
                    });
        }
        if (pickUpHelper == null || currentVideo == null) {
            return;
        }
        PickUpTargetParams params = new PickUpTargetParams(currentVideo.starInfo.kugouId,
                currentVideo.starInfo.nickName,
                currentVideo.starInfo.logo);
        if (currentVideo.video != null && !TextUtils.isEmpty(currentVideo.video.imgUrl)) {
            params.videoFirstFrameUrl = currentVideo.video.imgUrl;
        }

        // buttonType 1 uses pickUp and 2 uses pickUpById; any other value starts nothing.
        if (buttonType == 1) {
            pickUpHelper.pickUp(getContext(), params);
        } else if (buttonType == 2) {
            pickUpHelper.pickUpById(getContext(), params);
        }

    }

    @Override
    public void onClick(View v) {
        // All four entrance views share one 1000 ms click throttle before routing to
        // onEntranceClick.
        switch (v.getId()) {
            case R.id.fx_main_video_entrance_left_icon:
            case R.id.fx_main_video_entrance_views:
            case R.id.fx_main_video_entrance_content_text:
            case R.id.fx_liveinfo_left_icon:
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }

                onEntranceClick(v);
                break;
        }
    }

}
