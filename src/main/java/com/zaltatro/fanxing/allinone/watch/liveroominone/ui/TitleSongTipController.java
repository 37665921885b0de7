/*
 * Shows a fading tip for a promoted song in the live room and lets the user comment on it.
 * attachView must run first: it finds the tip views, inflating a ViewStub when given one, and
 * wires the comment and close buttons. showTips stores the song entity and fades the tip in, while
 * hideTips fades it out and sets it GONE. A shared animating flag keeps the two fades from
 * overlapping. Tip shows and comment clicks are reported to statistics.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.account.UserSession;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TitleSongEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;

import java.util.Map;

public class TitleSongTipController extends LiveRoomMediaBase {

    private View tipView;
    private TextView titleText;
    private TitleSongEntity songEntity;

    public TitleSongTipController(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);

    }

    @Override
    public void onViewReset() {
        // Reset fades the tip out. It does nothing when the tip is already hidden or a fade is
        // running.
        hideTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only animators that are still running are cancelled, so no fade keeps changing the
        // view's alpha after destroy.
        cancelAnimations();
    }

    private void cancelAnimations() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
    }

    @Override
    public void attachView(View parentView) {
        super.attachView(parentView);
        // A ViewStub is replaced by its inflated layout, and the tip root is then looked up inside
        // it. Any other view is used as the root directly. Either way the root must contain the
        // title, comment and close children.
        if (parentView instanceof ViewStub) {
            tipView = ((ViewStub) parentView).inflate();
            tipView = tipView.findViewById(ResourceIds.IdRes.title_song_tip_layout);
        } else {
            tipView = parentView;
        }

        titleText = (TextView) tipView.findViewById(ResourceIds.IdRes.title_song_tip_title);
        TextView commentView = (TextView) tipView.findViewById(ResourceIds.IdRes.title_song_tip_comment);
        ImageView closeView = (ImageView) tipView.findViewById(ResourceIds.IdRes.title_song_tip_close);

        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle drops rapid repeat taps before anything else, including the
                // statistics event.
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }

                if (songEntity == null) {
                    return;
                }

                Map<String, String> data = StatisticsReporter.createParams();
                data.put("p1", String.valueOf(songEntity.getAlbumAudioId()));
                data.put("p2", String.valueOf(songEntity.getSongName()));
                StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_promotesong_thumb_tips_click.getKey(), data);
                // The click is counted even for guests. They are sent to login and the tip stays
                // visible, so they can tap again after signing in.
                if (!UserSession.isLoggedIn()) {
                    FanxingAppFacade.startLogin(getActivity());
                    return;
                }
                // First the tip fades out, then the song's web page opens if it has a URL, and
                // then the comment dialog opens with the keyboard, built from the same entity.
                hideTips();
                openWebUrl();
                // 弹出评论弹框
                SongCommentDialog dialog = new SongCommentDialog(getActivity(), new SongCommentDialog.SongInfo(
                        songEntity.getSongName(), songEntity.getSinger(), songEntity.getAlbumAudioId(),
                        songEntity.getAudioId()));
                dialog.showWithInput();

            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTips();
            }
        });
    }

    private void openWebUrl() {
        if (songEntity == null) {
            return;
        }
        String addParamsUrl = songEntity.getWebUrl();
        if (TextUtils.isEmpty(addParamsUrl)) {
            return;
        }

        // Parameters are joined with & when the URL already has a query and with ? otherwise. For
        // example "page" becomes "page?…&source=3", while "page?a=1" becomes
        // "page?a=1&…&source=3".
        if (addParamsUrl.contains("?")) {
            addParamsUrl += "&starKugouId=" + LiveRoomConfig.getStarKugouId() + "&source=" + 3;
        } else {
            addParamsUrl += "?starKugouId=" + LiveRoomConfig.getStarKugouId() + "&source=" + 3;
        }

        // URLs recognised as common web dialog URLs go to the event bus with display set to 1 and
        // the room orientation applied. All other URLs open in the browser.
        if (WebDialogParams.isCommonWebDialogUrl(addParamsUrl)) {
            WebDialogParams params = WebDialogParams.parseParamsByUrl(addParamsUrl, LiveRoomConfig.isLandscapeRoom());
            params.display = 1;
            EventBus2.getDefault().post(new GetCommonWebUrlEvent(addParamsUrl, params));
        } else {
            FanxingAppFacade.showBrowser(getActivity(), addParamsUrl);
        }
    }

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Shared by both fades. It is true from a fade's start to its end, and while it is set neither
     * showTips nor hideTips starts another fade.
     */
    private boolean animating;

    public void showTips(TitleSongEntity songEntity) {
        // A tip that is already visible or mid-fade is not replaced. A second song arriving then
        // is dropped, and songEntity keeps the first.
        if (songEntity == null || tipView == null || tipView.getVisibility() == View.VISIBLE || animating) {
            return;
        }

        // The animator is built once and reused. Its start callback makes the view visible, so the
        // 800 ms fade from 0 to 1 can be seen.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(tipView, "alpha", 0, 1f);
            showAnimator.setDuration(800);
            showAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = true;
                    if (tipView != null) {
                        tipView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            });
        }
        showAnimator.start();

        // songEntity is set here and read by the comment click, so a click acts on the song of the
        // most recently shown tip.
        this.songEntity = songEntity;
        titleText.setText(getResources().getString(ResourceIds.StringRes.title_song_tip_format, songEntity.getSongName()));

        Map<String, String> data = StatisticsReporter.createParams();
        data.put("p1", String.valueOf(songEntity.getAlbumAudioId()));
        data.put("p2", String.valueOf(songEntity.getSongName()));
        StatisticsReporter.onEvent(getActivity(), FAStatisticsKey.fx_promotesong_thumb_tips_show.getKey(), data);
    }

    private void hideTips() {
        // Hiding needs a visible tip and no fade running. Otherwise the call is ignored, not
        // queued.
        if (tipView == null
                || tipView.getVisibility() != View.VISIBLE || animating) {
            return;
        }

        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(tipView, "alpha", 1f, 0);
            hideAnimator.setDuration(800);
            hideAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    // Setting GONE at the end lets showTips pass its visibility check again.
                    if (tipView != null) {
                        tipView.setVisibility(View.GONE);
                    }
                }
            });
        }
        hideAnimator.start();
    }
}
