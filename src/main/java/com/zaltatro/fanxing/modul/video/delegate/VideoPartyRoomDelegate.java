/*
 * Drives the header of a short-video page that shows a party room: it fills the avatar, name,
 * notice, tag strip and live badge from the current VideoEntity, and pulses the avatar and a ring
 * while the star is live and the fragment is visible. It also runs a follow button.
 * setCurrentVideo calls bindContent, which binds the views, starts the animation and asks the
 * server for the follow state, so bindViews must run first. Follow state lives in
 * currentVideo.starInfo.followed. The check request and FollowChangeEvent messages write it, and
 * refreshFollowState reads it back. Lifecycle hooks re-run updateLiveAnimation so scales reset
 * when the page is hidden.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowReporter;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.FollowCheckRequest;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class VideoPartyRoomDelegate extends AbstractVideoDelegate {
    protected ImageView avatarView;
    protected ImageView liveAnimView;
    protected ImageView liveStatusView;
    protected TextView nameView;
    protected TextView followView;
    protected LinearLayout tagContainer;
    protected TextView descView;
    protected Handler.Callback handlerCallback;
    /**
     * Hold the most recently built animator sets; their end listeners restart them for as long as
     * the fragment stays visible.
     */
    AnimatorSet scaleAnimator;
    AnimatorSet alphaAnimator;
    /**
     * Set just before the follow call and cleared first in every callback, so followStar ignores
     * taps while a follow request is pending.
     */
    private boolean followInFlight = false;
    /**
     * Blocks a second follow-state check. The callbacks clear it only when isActive() is false;
     * otherwise it stays set and later checks are skipped.
     */
    private boolean followRequesting;

    public VideoPartyRoomDelegate(BaseVideoPlayFragment fragment, Handler.Callback handlerCallback) {
        super(fragment, handlerCallback);
        // Kept in this class's own field as well as being passed to the superclass.
        this.handlerCallback = handlerCallback;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // These views must be bound before setCurrentVideo, because bindContent and
        // updateLiveAnimation dereference them without null checks.
        this.avatarView = rootView.findViewById(R.id.fx_main_video_room_page_avatar_iv);
        this.liveAnimView = rootView.findViewById(R.id.fx_main_video_room_page_live_iv_anim);
        this.liveStatusView = rootView.findViewById(R.id.fx_main_video_room_page_live_iv);
        this.nameView = rootView.findViewById(R.id.fx_main_video_room_page_name);
        this.followView = rootView.findViewById(R.id.fx_main_video_room_page_follow);
        this.tagContainer = (LinearLayout) rootView.findViewById(R.id.fx_main_video_room_page_tag_container);
        this.descView = (TextView) rootView.findViewById(R.id.fx_main_video_room_page_desc);
    }

    @Override
    public void setCurrentVideo(VideoEntity currentVideo) {
        super.setCurrentVideo(currentVideo);
        // Rebinds at once, reading currentVideo after the superclass call has run.
        bindContent();
    }

    protected void bindContent() {
        VideoEntity video = this.currentVideo;
        // Past this guard, partyRoom and starInfo are dereferenced unchecked.
        if (video == null)
            return;

        // The logo URL goes through ImageUrlHelper, is cropped to a circle and falls back to the
        // default user image.
        String logo = ImageUrlHelper.getImageUrl(video.partyRoom.logo, "");
        ImageLoader.with(getContext()).load(logo).circle().defaultImage(R.drawable.fa_icon_user_image_default).into(avatarView);
        nameView.setText(video.partyRoom.roomName);

        // Logged-in users see the button only while starInfo.followed is 0. Logged-out users
        // always see it, and a tap sends them to login.
        if (UserSession.hasLoginInfo()) {
            followView.setVisibility(video.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind and reads currentVideo at click time, so it acts
        // on whichever video is current when tapped.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickThrottle rejects is dropped.
                if (!ClickThrottle.tryAcquire()) return;
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.startLogin(getContext());
                } else {
                    VideoEntity video = currentVideo;
                    followStar();
                    // The BI event carries "2" for tab index 1 and "1" for any other tab, plus
                    // starInfo.roomId as a string.
                    BiReporter.onEvent("fx_shortvideo_partyroom_follow_click", getTabIndex() == 1 ? "2" : "1", video.starInfo.roomId + "");
                }
            }
        });

        descView.setText(video.partyRoom.roomNotice);
        liveStatusView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);

        // Builds a 1 dp stroked shape drawable (shape code 1) for the ring view that the live
        // animation later scales and fades.
        ShapeDrawableBuilder bd = new ShapeDrawableBuilder();
        bd.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1));
        bd.setStrokeColor(ColorUtils.getColor("", R.color.transparent));
        bd.setShape(1);
        liveAnimView.setImageDrawable(bd.build());
        // The badge and ring appear only when liveStatus equals 1.
        liveAnimView.setVisibility(video.starInfo.liveStatus == 1 ? View.VISIBLE : View.GONE);

        addTagViews(video);

        updateLiveAnimation();

        // Asynchronous; when the answer arrives, refreshFollowState updates followView again.
        requestFollowState();
    }

    /**
     * Clears the strip, then adds up to two tags. Example: tagName "x" and onlineUserNum 37 give
     * an empty-text tag, a separator, then "37" with the party icon. With an empty tagName,
     * addSeparator finds no children, so the count tag stands alone.
     */
    private void addTagViews(VideoEntity video) {
        tagContainer.removeAllViews();
        if (!TextUtils.isEmpty(video.partyRoom.tagName)) {
            TextView tagView = createTagView("", null);
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
            lp.rightMargin = DisplayUtils.dpToPx(getContext(), 5);
            tagContainer.addView(tagView, lp);
        }
        if (video.partyRoom.onlineUserNum > 0) {
            addSeparator();
            TextView tagView = createTagView(video.partyRoom.onlineUserNum + "",
                    getContext().getResources().getDrawable(R.drawable.fx_msg_icon_party));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
            lp.rightMargin = DisplayUtils.dpToPx(getContext(), 5);
            tagContainer.addView(tagView, lp);
        }
    }

    /**
     * Left padding of 2 dp is added only when the container already has children, so the first
     * view sits flush left. A null drawable means no icon, and text size 10 is in sp.
     */
    private TextView createTagView(String text, Drawable drawable) {
        TextView tagTV;
        tagTV = new TextView(getContext());
        tagTV.setText(text);
        tagTV.setTextSize(10);
        tagTV.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 2));
        tagTV.setPadding(tagContainer.getChildCount() > 0 ? DisplayUtils.dpToPx(getContext(), 2) : 0, 0,
                DisplayUtils.dpToPx(getContext(), 2), 0);
        tagTV.setTextColor(getResources().getColor(R.color.fa_white));
        tagTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return tagTV;
    }

    /**
     * Adds nothing to an empty or missing container, so a separator never leads the strip. The
     * initial -2/-1 sizes are overwritten with a 0.5 dp by 7 dp centred line and a 6 dp right
     * margin.
     */
    private void addSeparator() {
        if (tagContainer == null || tagContainer.getChildCount() <= 0)
            return;
        View separatorView = new View(getContext());
        separatorView.setBackgroundColor(getResources().getColor(R.color.fa_white_40));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
        lp.rightMargin = DisplayUtils.dpToPx(getContext(), 6);
        lp.height = DisplayUtils.dpToPx(getContext(), 7);
        lp.width = DisplayUtils.dpToPx(getContext(), 0.5f);
        lp.gravity = Gravity.CENTER;
        tagContainer.addView(separatorView, lp);
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        // Returns without effect whenever isActive() reports true.
        if (isActive())
            return;
        if (event != null) {
            // Event type 260 reapplies the stored state with no network call; 257 re-queries the
            // server, but only while the fragment is visible.
            if (event.eventType == 260) {
                refreshFollowState();
            } else if (event.eventType == 257) {
                if (isFragmentVisible())
                    requestFollowState();
            }
        }
    }

    private void followStar(){
        // No-op while a follow is pending or the star is unknown.
        if(followInFlight || currentVideo == null || currentVideo.starInfo == null){
            return;
        }
        long starKugouId = currentVideo.starInfo.kugouId;
        long userId = currentVideo.starInfo.userId;
        final FollowParam followParam = new FollowParam();
        // The source string is "nearby_video" for tab index 1 and "jingxuan_video" otherwise;
        // notifyFollowed reuses it for the event and the report.
        if (getTabIndex() == 1) {
            followParam.setSource("nearby_video");
        } else {
            followParam.setSource("jingxuan_video");
        }
        FxFollowBiP3Entity entity = new FxFollowBiP3Entity(currentVideo.starInfo.kugouId);
        entity.setKugou_id(currentVideo.starInfo.kugouId);
        followParam.setFxFollowBiP3Entity(entity);
        FollowProtocol protocol = new FollowProtocol(getActivity());

        // The flag is set right before the call, so a second tap during the request returns at the
        // guard above.
        followInFlight = true;
        protocol.follow(starKugouId, 1, followParam, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String id) {
                // Clearing happens before the isActive check, so the flag resets even when the
                // rest of the callback is skipped.
                followInFlight = false;
                if (isActive())
                    return;
                notifyFollowed(followParam);
                FxToast.show((Context) getActivity(), (CharSequence) "", 1);
            }

            @Override
            public void onNetworkError() {
                followInFlight = false;
                if (isActive())
                    return;
                // A network error shows a fixed message and leaves the follow state untouched.
                FxToast.show((Context) getActivity(), (CharSequence) "网络似乎不太好哦", 1);
            }

            @Override
            public void onFail(final Integer statusCode, final String errorMessage) {
                followInFlight = false;
                if (isActive())
                    return;
                // Status 1111015 is handled like success: it posts the change event and report,
                // but shows its toast with duration 0 instead of 1.
                if (statusCode != null && statusCode == 1111015) {
                    notifyFollowed(followParam);
                    FxToast.show(getActivity(), "", 0);
                } else {
                    // Any other failure shows the text from FollowListHelper.getFollowFailMessage,
                    // built from the server's errorMessage.
                    FxToast.show((Context) getActivity(), (CharSequence) FollowListHelper.getFollowFailMessage(true, errorMessage), 1);
                }
            }

            // Posts a FollowChangeEvent with followed value 1, using the userId and starKugouId
            // captured when followStar ran, then reports through FollowReporter. It does not touch
            // followView itself.
            private void notifyFollowed(FollowParam followSource) {
                EventBus2.getInstance().post(new FollowChangeEvent(1, userId, followParam.getSource(), "", starKugouId));
                if (followSource != null) {
                    FxFollowBiP3Entity followBiP3Entity = followSource.getFxFollowBiP3Entity();
                    FollowReporter.report(followSource.getSource(), followSource.isAutoFollow(), followBiP3Entity);
                }
            }
        });
    }

    /**
     * Reapplies the same visibility rule as bindContent from stored state, guarding against nulls
     * and making no request.
     */
    private void refreshFollowState() {
        if (currentVideo == null || currentVideo.starInfo == null || followView == null)
            return;
        if (UserSession.hasLoginInfo()) {
            followView.setVisibility(currentVideo.starInfo.followed == 0 ? View.VISIBLE : View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    private void requestFollowState(){
        if(currentVideo == null || currentVideo.starInfo == null){
            return;
        }
        // Skipped when isActive() is true or a check is already pending.
        if(isActive()||followRequesting){
            return;
        }
        followRequesting = true;
        FollowCheckRequest protocol = new FollowCheckRequest();
        protocol.checkFollowing(currentVideo.starInfo.kugouId, new NetworkCallbacks.RequestCallback<FollowEntity>(){
            @Override
            public void onSuccess(FollowEntity result) {
                FollowEntity followEntity = result;
                if(isActive()){
                    return;
                }
                followRequesting = false;
                // Stores isFollow into starInfo.followed before refreshing. For a logged-in user,
                // 0 shows the button and any other value hides it.
                currentVideo.starInfo.followed = followEntity.isFollow;
                refreshFollowState();
            }
            @Override
            public void onNetworkError() {
                if(isActive()){
                    return;
                }
                // Failures only clear the flag; followed keeps its previous value.
                followRequesting = false;
            }
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if(isActive()){
                    return;
                }
                followRequesting = false;
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Runs after super, so the animation is re-evaluated against the updated visibility.
        updateLiveAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Re-checks visibility on pause; when hidden, the scales reset to 1.
        updateLiveAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The same re-check happens on stop.
        updateLiveAnimation();
    }

    protected void updateLiveAnimation() {
        boolean visible = isFragmentVisible();
        VideoEntity video = currentVideo;
        // Any liveStatus other than 0 animates, even though the badge shows only for 1. Running
        // animators are not cancelled here; they stop once an end listener finds the fragment
        // hidden.
        if (currentVideo.starInfo.liveStatus == 0 || !visible) {
            avatarView.setScaleX(1f);
            avatarView.setScaleY(1f);

            liveAnimView.setAlpha(1f);
            liveAnimView.setScaleX(1f);
            liveAnimView.setScaleY(1f);

            return;
        }

        // One avatar cycle is 600 ms accelerating from 1 to 0.9, then 900 ms decelerating back to
        // 1, which is 1500 ms in total.
        scaleAnimator = new AnimatorSet();
        ValueAnimator small = ValueAnimator.ofFloat(1f, 0.9f);
        ValueAnimator.AnimatorUpdateListener updater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                if (avatarView != null) {
                    avatarView.setScaleX(v);
                    avatarView.setScaleY(v);
                }
            }
        };
        small.addUpdateListener(updater);
        small.setDuration(600);
        small.setInterpolator(new AccelerateInterpolator());

        ValueAnimator large = ValueAnimator.ofFloat(0.9f, 1f);
        large.setInterpolator(new DecelerateInterpolator());
        large.addUpdateListener(updater);
        large.setDuration(900);
        scaleAnimator.playSequentially(small, large);

        // Restarts the same set on each end while visible, giving a loop that stops at the first
        // end after the fragment is hidden.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFragmentVisible())
                    scaleAnimator.start();
            }
        });

        scaleAnimator.start();

        // Over 1000 ms the ring grows from 1 to 1.25 while its alpha falls from 1 to 0 between 250
        // ms and 1000 ms (a 250 delay plus 750).
        alphaAnimator = new AnimatorSet();
        ValueAnimator scaleVA = ValueAnimator.ofFloat(1.0F, 1.25F);
        scaleVA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                if (liveAnimView != null) {
                    liveAnimView.setScaleX(scale);
                    liveAnimView.setScaleY(scale);
                }
            }
        });
        scaleVA.setDuration(1000L);

        // This local shadows the field; the field is reached as this.alphaAnimator.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(liveAnimView, View.ALPHA, new float[]{1.0F, 0.0F});
        alphaAnimator.setStartDelay(250);
        alphaAnimator.setDuration(750);
        this.alphaAnimator.playTogether(new Animator[]{scaleVA, alphaAnimator});
        this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFragmentVisible()) {
                    // Repeats get a 500 ms start delay, so later cycles have a half-second gap
                    // while the first one starts at once.
                    VideoPartyRoomDelegate.this.alphaAnimator.setStartDelay(500);
                    VideoPartyRoomDelegate.this.alphaAnimator.start();
                }

            }
        });
        this.alphaAnimator.start();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Handles only what 22 carrying a FollowChangeEvent.
        if (msg.what == 22) {
            if (msg.obj instanceof FollowChangeEvent && currentVideo != null) {
                // Matches on userId or kugouId, and each counts only when it is greater than zero.
                if (((((FollowChangeEvent) msg.obj).userId > 0 && ((FollowChangeEvent) msg.obj).userId == currentVideo.starInfo.userId)
                        || (((FollowChangeEvent) msg.obj).kugouId > 0 && ((FollowChangeEvent) msg.obj).kugouId == currentVideo.starInfo.kugouId))) {
                    currentVideo.starInfo.followed = ((FollowChangeEvent) msg.obj).followed;
                    // Unlike refreshFollowState, this ignores login state: followed == 1 hides the
                    // button and any other value shows it.
                    followView.setVisibility(currentVideo.starInfo.followed == 1 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

}
