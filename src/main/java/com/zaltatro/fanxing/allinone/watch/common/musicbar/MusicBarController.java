/*
 * Drives a floating music bar. playSong turns a song hash into a play URL through
 * SongSourceRequest and hands it to the shared PlayMusicManager, whose callbacks then move
 * playState and show, pause or hide the bar. Tapping the bar opens a popup with play/pause,
 * collect and close controls, animated by a slide-and-fade and by endless disk rotations.
 * Collecting goes through cloud list requests that need favoriteListId and favoriteFmVersion,
 * fetched on demand. One Handler runs the delayed hide tasks, and most new actions cancel them
 * first; release nulls it, so release must be the last call.
 */
package com.zaltatro.fanxing.allinone.watch.common.musicbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudCollectRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudLMListRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudSongCancelRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.CloudVersionRequest;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicLMList;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicLMListData;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicVersionData;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudSong;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicListFile;
import com.zaltatro.fanxing.allinone.watch.common.protocol.song.SongSourceRequest;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.SongCollectEntity;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * startPlayback registers the controller as both listeners on PlayMusicManager. The play-state
 * listener is removed again in stopPlayer and onPlayStateChanged.
 */
public class MusicBarController implements PlayMusicManager.PlayMusicListener, PlayMusicManager.PlayStateListener {
    /**
     * The bar itself. The constructor makes it GONE, showMusicBar makes it visible, and both
     * popups anchor to it.
     */
    private View rootView;
    private Activity activity;
    /**
     * tipsPopup is built only when the persisted tip flag is unset. menuPopup is built on the
     * first showPopup and reused after that.
     */
    private FxPopupWindow tipsPopup;
    private FxPopupWindow menuPopup;
    /**
     * The float views live in the bar and the popup views live in the popup. Each rotation
     * animator is created on first use and set to null in release.
     */
    private ImageView floatDiskView;
    private ImageView floatCoverView;
    private ObjectAnimator floatDiskAnimator;
    private ObjectAnimator floatCoverAnimator;
    private ObjectAnimator popupDiskAnimator;
    private ObjectAnimator popupCoverAnimator;

    /**
     * 当前播放地址
     */
    private String playUrl;
    /**
     * 当前播放hash
     */
    private String songHash;
    /**
     * 当前专辑id
     */
    public String albumId = "";

    /**
     * 当前播放状态
     */
    public int playState = 0;

    /**
     * 底部条是否已隐藏
     */
    private boolean barHidden = false;

    /**
     * 延迟隐藏底部条
     */
    boolean hideRequested = false;

    /**
     * 为true时，延迟隐藏任务不隐藏音乐条
     */
    private boolean suppressHide = false;

    /**
     * 待播歌曲hash
     */
    private String pendingKey;
    /**
     * 本次播放检查收藏和上报使用的hash
     */
    private String playKey;
    /**
     * 是否已收藏
     */
    private boolean collected;
    private String songName;
    private String singerName;
    private String coverUrl;
    /**
     * A Handler made with no Looper argument binds to the constructing thread's looper. It is null
     * after release, and most call sites check for that.
     */
    private Handler handler = new Handler();

    /**
     * Collect state from the server. It only counts for the current song when its songHash matches
     * and fileid is above 0.
     */
    private SongCollectEntity songCollectEntity;
    private CloudMusicLMListData favoriteListData;
    /**
     * Stays -1 until findFavoriteListId finds the list. The collect click uses this to choose
     * between acting directly and fetching the list first.
     */
    private int favoriteListId = -1;
    /**
     * -1 means no version is known yet. Responses only ever raise it, and add/remove requests send
     * it along.
     */
    private int favoriteFmVersion = -1;

    private ImageView popupDiskView;
    private ImageView playPauseView;
    private ImageView collectView;
    private ImageView closeButton;

    private ImageView popupCoverView;
    private TextView songNameView;
    private TextView singerNameView;

    /**
     * Turned into a report code by getSourceCode and posted inside every MusicPlayEvent.
     */
    private int sourceType;

    /**
     * The bar starts hidden and appears only when showMusicBar sees actual playback.
     */
    public MusicBarController(int sourceType, View rootView, Activity activity) {
        this.sourceType = sourceType;
        this.rootView = rootView;
        this.activity = activity;
        this.rootView.setVisibility(View.GONE);

        floatDiskView = (ImageView) rootView.findViewById(R.id.music_bar_disk);
        floatCoverView = (ImageView) rootView.findViewById(R.id.music_bar_cover);

        // A tap opens the popup and clears pending hides. If a close was pending after a song
        // finished, the tap reposts reportAndHideTask, so the bar still closes 2 s after the last
        // tap instead of staying up.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
                //停掉解除隐藏底部条的runnable
                cancelHideCallbacks();
                if (dismissPending && handler != null) {
                    handler.postDelayed(reportAndHideTask, 2000);
                }
                MusicStatsReporter.reportEvent("fx_music_musicBar_click", playKey, songStartTime, getSourceCode(), "", sourceLabel, String.valueOf(mixSongId));
            }
        });

    }

    /**
     * Example: sourceType 1 with fromRoom true gives "2", and sourceType 3 gives "4". Any other
     * type falls back to "1", the same as a non-room sourceType 1.
     */
    private String getSourceCode() {
        if (sourceType == 1) {
            return fromRoom ? "2" : "1";
        } else if (sourceType == 2) {
            return "3";
        } else if (sourceType == 3) {
            return "4";
        }
        return "1";
    }

    /**
     * hideBar runs first, while handler is still set, so its cancel and stop steps take effect.
     * After handler is nulled no delayed task can be posted, and the null-checked call sites
     * become no-ops.
     */
    public void release() {
        hideBar();
        PlayMusicManager.getInstance().release();
        cancelFloatAnimators();
        cancelPopupAnimators();
        floatDiskAnimator = null;
        popupDiskAnimator = null;
        floatCoverAnimator = null;
        popupCoverAnimator = null;
        cancelHideCallbacks();
        handler = null;
        // Clears the fill-after scale left by playCollectAnimation.
        if (collectView != null) collectView.clearAnimation();
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllUpdateListeners();
            hideAnimator = null;
        }
    }

    /**
     * One full turn every 8 s, linear, repeating forever. A paused animator resumes from its
     * current angle, and a fresh or cancelled one starts again from 0 degrees.
     */
    private void startRotation() {
        if (floatDiskView == null) return;
        if (floatDiskAnimator == null) {
            floatDiskAnimator = ObjectAnimator.ofFloat(floatDiskView, "rotation", 0, 360);
            floatDiskAnimator.setDuration(8 * 1000);
            floatDiskAnimator.setInterpolator(new LinearInterpolator());
            floatDiskAnimator.setRepeatCount(-1);
            floatDiskAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        if (floatDiskAnimator.isPaused()) {
            floatDiskAnimator.resume();
        } else {
            floatDiskAnimator.start();
        }

        if (floatCoverAnimator == null) {
            floatCoverAnimator = ObjectAnimator.ofFloat(floatCoverView, "rotation", 0, 360);
            floatCoverAnimator.setDuration(8 * 1000);
            floatCoverAnimator.setInterpolator(new LinearInterpolator());
            floatCoverAnimator.setRepeatCount(-1);
            floatCoverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        if (floatCoverAnimator.isPaused()) {
            floatCoverAnimator.resume();
        } else {
            floatCoverAnimator.start();
        }
    }

    /**
     * pause keeps the current angle, so the next startRotation resumes instead of jumping back.
     */
    private void pauseRotation() {
        if (floatCoverAnimator != null) {
            floatCoverAnimator.pause();
        }
        if (floatDiskAnimator != null) {
            floatDiskAnimator.pause();
        }
    }

    /**
     * Unlike pauseRotation, after cancel isPaused is false, so the next startRotation restarts
     * from 0.
     */
    private void cancelFloatAnimators() {
        if (floatCoverAnimator != null) {
            floatCoverAnimator.cancel();
        }
        if (floatDiskAnimator != null) {
            floatDiskAnimator.cancel();
        }
    }

    private void cancelPopupAnimators() {
        if (popupCoverAnimator != null) {
            popupCoverAnimator.cancel();
        }
        if (popupDiskAnimator != null) {
            popupDiskAnimator.cancel();
        }
    }

    private void pausePopupAnimators() {
        if (popupCoverAnimator != null) {
            popupCoverAnimator.pause();
        }
        if (popupDiskAnimator != null) {
            popupDiskAnimator.pause();
        }
    }

    /**
     * The same 8 s endless rotation as startRotation, applied to the popup disk and cover. It
     * returns early until showPopup has inflated the popup views.
     */
    private void startPopupRotation() {
        if (popupDiskView == null) return;
        if (popupDiskAnimator == null) {
            popupDiskAnimator = ObjectAnimator.ofFloat(popupDiskView, "rotation", 0, 360);
            popupDiskAnimator.setDuration(8 * 1000);
            popupDiskAnimator.setInterpolator(new LinearInterpolator());
            popupDiskAnimator.setRepeatCount(-1);
            popupDiskAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        if (popupDiskAnimator.isPaused()) {
            popupDiskAnimator.resume();
        } else {
            popupDiskAnimator.start();
        }

        if (popupCoverAnimator == null) {
            popupCoverAnimator = ObjectAnimator.ofFloat(popupCoverView, "rotation", 0, 360);
            popupCoverAnimator.setDuration(8 * 1000);
            popupCoverAnimator.setInterpolator(new LinearInterpolator());
            popupCoverAnimator.setRepeatCount(-1);
            popupCoverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        if (popupCoverAnimator.isPaused()) {
            popupCoverAnimator.resume();
        } else {
            popupCoverAnimator.start();
        }
    }


    /**
     * The persisted flag is written before the popup is built, so the tip appears at most once per
     * install. It is shown 100 ms after the bar is made visible, offset 2 dp upward.
     */
    private void showPlayTips() {
        boolean showed = (boolean) SpUtils.get(activity, "SongPlayTipsKey", false);
        if (showed) return;
        SpUtils.put(activity, "SongPlayTipsKey", true);
        View view = LayoutInflater.from(activity).inflate(R.layout.music_bar_play_tips, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
        });
        tipsPopup = FxPopupWindow.create().setContentView(view).setFocusable(true).build();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsPopup.showAt(rootView,
                        1, 4,
                        DisplayUtils.dip2px(activity, 0), -DisplayUtils.dip2px(activity, 2));
            }
        }, 100);

    }

    /**
     * The first call inflates the layout and wires the listeners. Every call then syncs the play
     * icon, collect icon, cover and texts with the current song, and shows and fades the popup in
     * only when it is not already showing.
     */
    private void showPopup() {
        if (menuPopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.music_bar_popup, null);
            popupRoot = view.findViewById(R.id.music_bar_content);
            popupDiskView = (ImageView) view.findViewById(R.id.music_bar_disk);
            playPauseView = (ImageView) view.findViewById(R.id.music_bar_play_state);
            collectView = (ImageView) view.findViewById(R.id.music_bar_collect);
            closeButton = (ImageView) view.findViewById(R.id.music_bar_close);
            popupCoverView = (ImageView) view.findViewById(R.id.music_bar_cover);
            songNameView = (TextView) view.findViewById(R.id.music_bar_song_name);
            singerNameView = (TextView) view.findViewById(R.id.music_bar_singer_name);

            // Reports the play duration before hideBar, because hideBar stops the player. The
            // close event follows.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicStatsReporter.reportPlay("1", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), playKey, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
                    MusicStatsReporter.reportEvent("fx_music_musicBar_close", playKey, songStartTime, getSourceCode(), "", sourceLabel, String.valueOf(mixSongId));
                    hideBar();
                }
            });

            // Toggles playback. Pausing also freezes both rotations and reports "1". Resuming
            // reports "2", cancels pending hides and clears dismissPending, so a song restarted
            // after finishing is not closed by the earlier timer.
            popupDiskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCurrentPlaying()) {
                        pausePlayer();
                        pauseRotation();
                        pausePopupAnimators();
                        playPauseView.setImageResource(R.drawable.music_bar_play);
                        MusicStatsReporter.reportEvent("fx_music_musicBar_pause", playKey, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
                    } else {
                        MusicStatsReporter.reportEvent("fx_music_musicBar_pause", playKey, songStartTime, getSourceCode(), "2", sourceLabel, String.valueOf(mixSongId));
                        cancelHideCallbacks();
                        dismissPending = false;
                        startPlayback();
                        playPauseView.setImageResource(R.drawable.music_bar_pause);
                    }
                }
            });

            // Login is checked first, then VIP status; non-VIP users only get the dialog. The icon
            // flips before the request is sent, and the failure paths put it back.
            collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.checkLogin()) return;
                    cancelHideCallbacks();
                    if (dismissPending && handler != null) {
                        handler.postDelayed(reportAndHideTask, 2000);
                    }
                    if (!LoginUser.isVip()) {
                        DialogUtils.showVipDialog(activity);
                    } else {
                        if (collected) {
                            collectView.setImageResource(R.drawable.music_bar_collect_normal);
                        } else {
                            collectView.setImageResource(R.drawable.music_bar_collect_selected);
                            playCollectAnimation();
                        }
                        // If no list id is known yet, requestFavoriteList fetches it and then runs
                        // the same add or remove.
                        if (favoriteListId >= 0) {
                            if (collected) {
                                removeFromFavorite(songHash);
                            } else {
                                addToFavorite();
                            }
                        } else {
                            requestFavoriteList();
                        }
                    }
                }
            });

            // 225 dp wide, the same width fadeInPopup and fadeOutPopup slide across.
            menuPopup = FxPopupWindow.create()
                    .setContentView(view)
                    .setHeight(DisplayUtils.dip2px(activity, 48))
                    .setWidth(DisplayUtils.dip2px(activity, 225))
                    .setFocusable(true)
                    .setBackgroundColor(activity.getResources().getColor(R.color.music_bar_popup_background))
                    .setOutsideTouchable(true)
                    .build();
            // Any dismiss, including a touch outside, starts the slide-out.
            menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fadeOutPopup();
                }
            });
        }
        if (isCurrentPlaying()) {
            startPopupRotation();
            playPauseView.setImageResource(R.drawable.music_bar_pause);
        } else {
            pausePopupAnimators();
            playPauseView.setImageResource(R.drawable.music_bar_play);
        }

        // Counts as collected only when the entity belongs to the current songHash and its fileid
        // is above 0. A missing entity, an empty hash or a late reply for an earlier song shows
        // the normal icon.
        if (songCollectEntity == null || TextUtils.isEmpty(songCollectEntity.songHash) || !TextUtils.equals(songCollectEntity.songHash, songHash)) {
            collected = false;
            collectView.setImageResource(R.drawable.music_bar_collect_normal);
        } else {
            collected = songCollectEntity.fileid > 0;
            collectView.setImageResource(collected ? R.drawable.music_bar_collect_selected : R.drawable.music_bar_collect_normal);
        }

        ImageLoader.with(activity)
                .load(ImageUrlHelper.getImageUrl(coverUrl))
                .circle()
                .placeholder(R.drawable.music_bar_default_cover)
                .into(popupDiskView);
        songNameView.setText(songName);
        singerNameView.setText(singerName);

        // Skipping an already showing popup avoids restarting the fade-in on repeated taps.
        if (!menuPopup.isShowing()) {
            menuPopup.showAt(rootView, 1, 4,
                    DisplayUtils.dip2px(activity, 15), DisplayUtils.dip2px(activity, 46));
            fadeInPopup();
        }
    }

    /**
     * True from fadeInPopup until fadeOutPopup. Each method returns at once if the flag is already
     * in its target state.
     */
    boolean popupShown;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Pixel width of 225 dp, cached on first use.
     */
    int popupWidth;
    private View popupRoot;
    /**
     * One LayoutParams object is shared by both animators and changed in place.
     */
    RelativeLayout.LayoutParams popupLayoutParams;

    /**
     * Over 300 ms, leftMargin goes from popupWidth to 0 and the controls fade from 0 to 1. Example
     * with popupWidth 450: an animated value of 225 gives margin 225 and alpha 0.5.
     */
    private void fadeInPopup() {
        if (popupShown)
            return;
        popupShown = true;
        songNameView.setAlpha(0);
        singerNameView.setAlpha(0);
        collectView.setAlpha(0);
        closeButton.setAlpha(0);
        playPauseView.setAlpha(0);
        if (popupWidth == 0) {
            popupWidth = DisplayUtils.dip2px(activity, 225);
        }
        // The starting margin is set only the first time the params are fetched. Later runs start
        // from whatever margin the last animation left, which is popupWidth after a slide-out.
        if (popupLayoutParams == null) {
            popupLayoutParams = (RelativeLayout.LayoutParams) popupRoot.getLayoutParams();
            popupLayoutParams.leftMargin = popupWidth;
        }
        popupRoot.setLayoutParams(popupLayoutParams);

        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0, popupWidth);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    popupLayoutParams.leftMargin = popupWidth-(int) value;
                    popupRoot.setLayoutParams(popupLayoutParams);
                    float a = value/popupWidth;
                    songNameView.setAlpha(a);
                    singerNameView.setAlpha(a);
                    collectView.setAlpha(a);
                    closeButton.setAlpha(a);
                    playPauseView.setAlpha(a);
                }
            });
        }
        // Cancelling first makes start begin again from value 0.
        if (showAnimator.isRunning())
            showAnimator.cancel();
        showAnimator.start();
    }

    /**
     * Reached from the popup's dismiss listener. Margin goes from 0 to popupWidth while alpha
     * falls to 0. The end listener dismisses only if the popup is still showing and was not shown
     * again meanwhile.
     */
    private void fadeOutPopup() {
        if (!popupShown) {
            return;
        }
        popupShown = false;

        if (popupWidth == 0) {
            popupWidth = DisplayUtils.dip2px(activity, 225);
        }
        // The first fetch here starts at margin 0, the fully shown position.
        if (popupLayoutParams == null) {
            popupLayoutParams = (RelativeLayout.LayoutParams) popupRoot.getLayoutParams();
            popupLayoutParams.leftMargin = 0;
        }
        popupRoot.setLayoutParams(popupLayoutParams);

        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(0, popupWidth);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    popupLayoutParams.leftMargin = (int) value;
                    popupRoot.setLayoutParams(popupLayoutParams);
                    // Example with popupWidth 450: a value of 450 gives margin 450 and alpha 0,
                    // fully slid out.
                    float a = 1 - value/popupWidth;
                    songNameView.setAlpha(a);
                    singerNameView.setAlpha(a);
                    collectView.setAlpha(a);
                    closeButton.setAlpha(a);
                    playPauseView.setAlpha(a);
                }
            });
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!popupShown && menuPopup != null && menuPopup.isShowing()) {
                        menuPopup.dismiss();
                    }
                }
            });
        }
        // Restarting from 0 means a slide-out that is interrupted by another one begins again from
        // the shown position.
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        hideAnimator.start();
    }

    /**
     * Grows the icon from 40% to full size around its centre over 320 ms with anticipate-overshoot
     * easing. Fill-after keeps the final scale, and it plays only when moving to collected.
     */
    private void playCollectAnimation() {
        ScaleAnimation animation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Interpolator interpolator = new AnticipateOvershootInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(320);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        collectView.startAnimation(animation);
    }

    /**
     * A two-step chain: a version request, then the list request. Each success returns early if
     * the activity is finishing, and any null result or error ends in showCollectFailed.
     */
    public void requestFavoriteList() {
        new CloudVersionRequest().request(new CloudVersionRequest.CloudVersionCallback() {
            @Override
            public void onSuccess(CloudMusicVersionData versionData) {
                if (isActivityFinished()) {
                    return;
                }
                if (versionData != null) {
                    new CloudLMListRequest().request(new CloudLMListRequest.CloudLMListCallback() {
                        @Override
                        public void onSuccess(CloudMusicLMListData lmListData) {
                            if (isActivityFinished()) {
                                return;
                            }
                            if (lmListData != null) {
                                MusicBarController.this.favoriteListData = lmListData;
                                // Also sets favoriteListId as a side effect. It returns the
                                // matched list's version, or -1.
                                int listVersion = findFavoriteListId();
                                // Fails when no list matched, or when a version is already known
                                // and the fetched one is not newer. Example: stored 5 and fetched
                                // 5 fails, while stored -1 proceeds with any match.
                                if (favoriteListId < 0 || (listVersion <= favoriteFmVersion && favoriteFmVersion != -1)) {
                                    showCollectFailed();
                                } else {
                                    // The version is stored first so the add or remove request
                                    // sends it.
                                    favoriteFmVersion = listVersion;
                                    if (collected) {
                                        removeFromFavorite(songHash);
                                    } else {
                                        addToFavorite();
                                    }
                                }
                            } else {
                                showCollectFailed();
                            }
                        }

                        @Override
                        public void onError() {
                            showCollectFailed();
                        }
                    });
                } else {
                    showCollectFailed();
                }
            }

            @Override
            public void onError() {
                showCollectFailed();
            }
        });
    }

    /**
     * Restores the icon to match the collected flag, whether the pending action was an add or a
     * remove.
     */
    private void showCollectFailed() {
        // Nothing is shown or touched once the activity is finishing.
        if (isActivityFinished()) {
            return;
        }
        FxToast.showText(AppActivities.getAppContext(), "收藏失败，请重试", 1);
        collectView.setImageResource(collected ? R.drawable.music_bar_collect_selected : R.drawable.music_bar_collect_normal);
    }

    /**
     * Removes both delayed tasks. This does nothing after release.
     */
    private void cancelHideCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(reportAndHideTask);
            handler.removeCallbacks(hideTask);
        }
    }

    /**
     * Takes the first list with the matching name and type 0. The user-id check is made against
     * the list data as a whole, so a different user matches no list. With no match it returns -1
     * and leaves favoriteListId unchanged.
     */
    private int findFavoriteListId() {
        if (favoriteListData != null) {
            ArrayList<CloudMusicLMList> lmLists = favoriteListData.getmLMLists();
            if (lmLists != null) {
                for (CloudMusicLMList list : lmLists) {
                    if (list != null && LoginUser.getUserId() == favoriteListData.getUserId() && list.getmListName().equals("我喜欢") && list.getListType() == 0) {
                        favoriteListId = list.getmListID();
                        return list.getmListFMVersion();
                    }
                }
            }
        }
        return -1;
    }

    public void addToFavorite() {
        // addToFavorite is also public, so it checks the list id itself. Without one it resets the
        // icon and stops.
        int index = favoriteListId;
        if (index < 0) {
            FxToast.showText(AppActivities.getAppContext(), "收藏失败，请重试", 1);
            collectView.setImageResource(R.drawable.music_bar_collect_normal);
            return;
        }
        // Example: singer "A" and song "B" give "A - B".
        String name = singerName + " - " + songName;
        CloudMusicListFile file = new CloudMusicListFile(name,songName,singerName,songHash,0,1,0,Short.valueOf("0"),"",mixSongId);
        new CloudCollectRequest().addSong(
                favoriteListId, favoriteFmVersion, file,
                new CloudCollectRequest.CloudCollectCallback() {
                    @Override
                    public void onSuccess(CloudSong cloudSong, int version) {
                        if (isActivityFinished()) {
                            return;
                        }
                        // The version only moves upward.
                        if (version > favoriteFmVersion) {
                            favoriteFmVersion = version;
                        }
                        // An entity that is missing or belongs to another song is replaced by one
                        // for songHash, and mixSongId is taken from the response. Otherwise only
                        // fileid is updated.
                        if (songCollectEntity == null || TextUtils.isEmpty(songCollectEntity.songHash) || !TextUtils.equals(songCollectEntity.songHash, songHash)) {
                            songCollectEntity = new SongCollectEntity();
                            songCollectEntity.songHash = songHash;
                            mixSongId = cloudSong.getMixsongid();
                            songCollectEntity.fileid = cloudSong.getFileid();
                        } else {
                            songCollectEntity.fileid = cloudSong.getFileid();
                        }
                        // collected becomes true only after the server confirms, even though the
                        // icon changed at click time.
                        collected = true;
                        FxToast.showText(AppActivities.getAppContext(), "已收藏到乐听音乐-我的收藏", 1);
                        MusicStatsReporter.reportEvent("fx_music_musicBar_collect", playKey, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
                    }

                    @Override
                    public void onError() {
                        if (isActivityFinished()) {
                            return;
                        }
                        // The error toast depends on whether the network is available. Either way
                        // the icon goes back to normal.
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            FxToast.showNotice(activity, "网络似乎不太好哦", 1);
                        } else {
                            FxToast.showNotice(activity, "收藏失败", 1);
                        }
                        collectView.setImageResource(R.drawable.music_bar_collect_normal);
                    }
                });
    }

    /**
     * A null activity counts as finished.
     */
    private boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Needs songCollectEntity for its fileid. Without one it returns and sends no request.
     */
    public void removeFromFavorite(String songHash) {
        if (songCollectEntity == null) {
            return;
        }
        new CloudSongCancelRequest().removeSong(favoriteListId, favoriteFmVersion, songCollectEntity.fileid, songHash, new CloudCollectRequest.CloudCollectCallback() {
            @Override
            public void onSuccess(CloudSong cloudSong, int version) {
                if (isActivityFinished()) {
                    return;
                }
                // Keeps the version from going backwards when an older number comes back.
                favoriteFmVersion = Math.max(version, favoriteFmVersion);
                // fileid 0 makes showPopup treat the song as not collected.
                songCollectEntity.fileid = 0;
                collected = false;
                collectView.setImageResource(R.drawable.music_bar_collect_normal);
                FxToast.showText(AppActivities.getAppContext(), "已取消收藏", 1);
                MusicStatsReporter.reportEvent("fx_music_musicBar_collect", playKey, songStartTime, getSourceCode(), "2", sourceLabel, String.valueOf(mixSongId));
            }

            @Override
            public void onError() {
                if (isActivityFinished()) {
                    return;
                }
                // Puts back the selected icon that the click had cleared.
                collectView.setImageResource(R.drawable.music_bar_collect_selected);
                FxToast.showNotice(activity, "取消收藏失败", 1);
            }
        });
    }

    /**
     * Only playSongFromRoom sets this, and playSong does not reset it, so the value carries over
     * to later songs.
     */
    private boolean fromRoom;
    private String sourceLabel;
    /**
     * Passed to the source request and to every stats report.
     */
    private long songStartTime;
    /**
     * Parsed in playSong, with 0 when parsing fails. checkCollectStatus and addToFavorite
     * overwrite it.
     */
    private long mixSongId;

    /**
     * Re-checks the collect status for playKey, for example after returning from a login or VIP
     * flow.
     */
    public void resume() {
        checkCollectStatus();
    }

    public void clearSongCollect() {
        songCollectEntity = null;
    }

    /**
     * fromRoom is stored before playSong so that getSourceCode can use it for this song.
     */
    public void playSongFromRoom(String hash, String songName, String singerName, long startTime,
                                 String coverUrl, String mixSongId, String albumId,
                                 boolean fromRoom, String sourceLabel) {
        this.fromRoom = fromRoom;
        playSong(hash, songName, singerName, startTime, coverUrl, mixSongId, albumId, sourceLabel);
    }

    /**
     * Order matters here. An empty hash stops early, a repeat of a pending hash is ignored, and
     * the already-resolved hash toggles play and pause. Any other hash reports the old song,
     * resets state and starts a new source request.
     */
    public void playSong(String hash, String songName, String singerName, long startTime,
                         String coverUrl, String mixSongId, String albumId, String sourceLabel) {
        // Set before the empty check, so an empty hash still becomes the key used in reports.
        playKey = hash;
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        cancelHideCallbacks();
        if (!TextUtils.isEmpty(pendingKey) && TextUtils.equals(pendingKey, hash)) {
            return;
        }

        // Toggles only when this hash has already resolved to a URL; otherwise it falls through to
        // a new request.
        if (!TextUtils.isEmpty(songHash) && TextUtils.equals(songHash, hash) && !TextUtils.isEmpty(playUrl)) {
            if (!isCurrentPlaying()) {
                startPlayback();
            } else {
                pausePlayer();
            }
            return;
        }
        // The old song is reported before its fields are overwritten below, so songHash,
        // sourceLabel and mixSongId still describe the previous song.
        if (!TextUtils.isEmpty(playUrl)) {
            MusicStatsReporter.reportPlay("2", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), songHash, songStartTime, getSourceCode(), "1", this.sourceLabel, String.valueOf(this.mixSongId));
        }
        // If the id does not parse, mixSongId is cleared.
        try {
            this.mixSongId = Long.parseLong(mixSongId);
        } catch (Exception e) {
            this.mixSongId = 0;
        }

        barHidden = false;
        stopPlayer();
        collected = false;
        songCollectEntity = null;
        pendingKey = hash;
        this.coverUrl = coverUrl;
        this.singerName = singerName;
        this.sourceLabel = sourceLabel;
        this.songName = songName;
        this.albumId = albumId;
        songStartTime = startTime;
        // Clearing the hash and URL makes callbacks for the old URL stop matching the current
        // song.
        songHash = "";
        playUrl = "";

        if (LoginUser.isVip()) {
            checkCollectStatus();
        }
        // The response handlers compare against this request hash. A newer playSong replaces it,
        // so late replies for older hashes are dropped.
        PlayMusicManager.getInstance().setRequestHash(pendingKey);
        setStateLoading();
        ImageLoader.with(activity)
                .load(ImageUrlHelper.getImageUrl(coverUrl))
                .circle()
                .placeholder(R.drawable.music_bar_default_cover)
                .into(floatDiskView);


        SongSourceRequest songSourceRequest = new SongSourceRequest(activity);
        songSourceRequest.request(hash, songName, 0, startTime, 0, 2, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                onSongSource((SongSourceEntity) baseEntity);
            }

            public void onSongSource(SongSourceEntity entity) {
                // Nothing happens once the activity is no longer usable.
                if (DisplayUtils.isActivityInvalid(activity)) {
                    return;
                }
                // Cleared on every response so that the same hash can be requested again.
                pendingKey = "";
                // Plays only when the URL is present and both the response hash and the manager's
                // request hash equal the hash this call asked for.
                if (!TextUtils.isEmpty(entity.playUrl) && TextUtils.equals(entity.songHash, hash)
                        && TextUtils.equals(PlayMusicManager.getInstance().getRequestHash(), entity.songHash)) {
                    songHash = hash;
                    playUrl = entity.playUrl;
                    startPlayback();
                } else if (TextUtils.equals(PlayMusicManager.getInstance().getRequestHash(), entity.songHash)) {
                    if (TextUtils.isEmpty(entity.playUrl)) {
                        FxToast.show(activity, "播放地址有误，请稍候再试", Toast.LENGTH_SHORT);
                    } else if (entity.quality == 4) {
                        FxToast.show(activity, "抱歉，这首歌曲不支持播放哟，烦请下载后进行播放", Toast.LENGTH_SHORT);
                    }
                    resetState();
                    PlayMusicManager.getInstance().setSongState(hash, 2);
                    if (handler != null) {
                        handler.postDelayed(reportAndHideTask, 2000); //关闭音乐条
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // A network error goes through onFail with code 100000. That code is in neither
                // special branch, so it gets the generic toast with the given message.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (DisplayUtils.isActivityInvalid(activity)) {
                    return;
                }
                pendingKey = "";
                if (TextUtils.equals(PlayMusicManager.getInstance().getRequestHash(), hash)) {
                    // The close is scheduled only for a failed response to the current request.
                    if (handler != null) {
                        handler.postDelayed(reportAndHideTask, 2000); //关闭音乐条
                    }
                    // Code 10015 shows the VIP dialog. Code 10010 with a message containing either
                    // keyword opens a confirm dialog offering the music app, marks state 2 and
                    // reports. Anything else reports and shows the message, or a fallback when it
                    // is empty.
                    if (errorCode == 10015) {
                        DialogUtils.showVipDialog(activity);
                        resetState();
                    } else {
                        if (errorCode == 10010 && (errorMessage.contains("付费") || errorMessage.contains("购买"))) {
                            DialogUtils2.showConfirmDialog(activity, null, "该歌曲为付费歌曲，需前往乐听进行播放", "立即前往", "暂时不了", true, true, new ConfirmDialogs.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialogInterface) {
                                    openSongInMusicApp();
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                            PlayMusicManager.getInstance().setSongState(hash, 2);
                            MusicStatsReporter.reportPlay("4", "0", playKey, startTime, "2", "3", MusicBarController.this.sourceLabel, String.valueOf(MusicBarController.this.mixSongId));
                            resetState();
                        } else {
                            MusicStatsReporter.reportPlay("4", "0", playKey, startTime, "2", "1", MusicBarController.this.sourceLabel, String.valueOf(MusicBarController.this.mixSongId));
                            resetState();
                            errorMessage = TextUtils.isEmpty(errorMessage) ? "试听地址获取失败" : errorMessage;
                            FxToast.show(activity, errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses playKey and the "singer - song" name, as addToFavorite does.
     */
    private void openSongInMusicApp() {
        launchMusicAppPlay(activity, playKey, albumId, singerName + " - " + songName);
    }

    /**
     * Empty hash or file name only shows a toast. Otherwise it builds an outer object with cmd 301
     * and a nested jsonStr object (isplay 1, hash, album_id, filename), appends it as a string
     * after the scheme, and opens it. Exceptions, including any thrown while opening, are caught
     * and printed.
     */
    public static void launchMusicAppPlay(Context context, String hash, String albumId, String fileName) {
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(fileName))  {
            FxToast.showDefault(context, "数据有误，请刷新列表后重新播放");
            return;
        }
        JSONObject s = new JSONObject();
        JSONObject p = new JSONObject();
        try {
            s.put("cmd", 301);
            p.put("isplay", 1);
            p.put("hash", hash);
            p.put("album_id", albumId);
            p.put("filename", fileName);
            s.put("jsonStr", p);
            String qqParam = "musicapp://start.weixin?" + s.toString();
            openMusicAppScheme(context, qqParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the music app is not installed, a download page opens instead. Otherwise an ACTION_VIEW
     * intent is started for the scheme URI.
     */
    private static void openMusicAppScheme(Context context, String url) {
        if (!DisplayUtils.isMusicAppInstalled(context)) {
            AppActivities.openUrl(context, "http://download.example/download/app/index.php");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Asks the server whether playKey is collected for the logged-in user. Failures are ignored,
     * so the previous songCollectEntity stays.
     */
    public void checkCollectStatus() {
        HttpRequestBuilder.create().url("https://music.example/fx/musicCollect/song/validCollect")
                .addParam("hash", playKey)
                .addParam("pid", LoginUser.getUserId())
                .addParam("appid", AppConstants.APP_ID)
                .addParam("token", LoginUser.getToken())
                .configKey(HttpParams2.MUSIC_COLLECT_VALID)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        onCollectEntity((SongCollectEntity) baseEntity);
                    }

                    public void onCollectEntity(SongCollectEntity entity) {
                        // A reply can arrive after a newer playSong. showPopup's hash comparison
                        // keeps such a reply from marking the new song as collected.
                        songCollectEntity = entity;
                        if (entity != null) {
                            mixSongId = entity.mixSongId;
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    /**
     * Posted 2 s after a finish or a failed request, or again after taps while a close is pending.
     * It clears dismissPending, reports code "5" with the play duration, then hides the bar.
     */
    private Runnable reportAndHideTask = new Runnable() {
        @Override
        public void run() {
            dismissPending = false;
            MusicStatsReporter.reportPlay("5", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), playKey, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
            hideBar();
        }
    };

    /**
     * Posted 800 ms after suspendBar. If suppressHide is set, it only clears hideRequested,
     * leaving the bar up with playback paused. Otherwise it hides the bar, clears the song, stops
     * the player and cancels the animators.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (!suppressHide) {
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }

                songHash = "";
                playUrl = "";
                stopPlayer();
                barHidden = true;
                cancelFloatAnimators();
                cancelPopupAnimators();
            }
            hideRequested = false;
        }
    };

    @Override
    public void onManagerAttached(PlayMusicManager playMusicManager) {

    }

    @Override
    public void onManagerDetached(PlayMusicManager playMusicManager) {

    }

    /**
     * stopPlayer sets state 0, and resetState then hides the bar and reports code "4".
     */
    @Override
    public void onError(PlayMusicManager playMusicManager, int what, int extra) {
        //播放出错后，要把音乐和底部条暂停并隐藏
        FxToast.showDefault(activity, "播放出错，请稍后重试");
        stopPlayer();
        resetState();
    }

    /**
     * Only shows the bar; the bar never hides here.
     */
    @Override
    public void onPlayInfo(PlayMusicManager playMusicManager, int what, int extra) {
        // 当前歌曲的 what 为 702 且正在播放时，显示底部条
        if (isCurrentSong()) {
            if (what == 702) {
                if (isCurrentPlaying()) {
                    showMusicBar();
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(PlayMusicManager playMusicManager, int percent) {
        // Only a fully buffered current song that is playing shows the bar.
        if (percent > 99 && isCurrentPlaying()) {
            showMusicBar();
        }
    }

    @Override
    public void onSongPlaying(String playUrl) {
        // The URL argument is not used; the check goes through isCurrentPlaying instead.
        if (isCurrentPlaying()) {
            showMusicBar();
        }
    }

    @Override
    public void onSongPaused(String playUrl) {
        // Only the current URL counts. It sets state 4 and freezes both rotations.
        if (isCurrentPlayUrl(playUrl)) {
            setStateError();
        }
    }

    @Override
    public void onSongBuffering(String playUrl) {
        // This path goes to setStateFinished, which sets state 6 and schedules the close 2 s
        // later.
        if (isCurrentPlayUrl(playUrl)) {
            setStateFinished();
        }
    }

    @Override
    public void onSongSuspended(String playUrl) {
        if (isCurrentPlayUrl(playUrl)) {
            setStateError();
        }
    }

    @Override
    public void onPlayCompleted(PlayMusicManager playMusicManager) {
        if (isCurrentPlaying()) {
            showMusicBar();
        }
    }

    @Override
    public void onPrepare() {
        // Moves to state 2 only when the manager reports play state 3 for the current song.
        if (isCurrentBuffering()) {
            onPrepareState();
        }
    }

    @Override
    public void onPlayStateChanged(String hash, int state) {
        // Any state change for the current song resets to 0 and unregisters, so this fires at most
        // once per fresh startPlayback.
        if (TextUtils.equals(hash, songHash)) {
            setState(0);
            PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) null);
        }
    }

    private void setStateLoading() {
        setState(1);
    }

    /**
     * hideBar stops the player and clears the song, then the report uses playKey, which is not
     * cleared. If the bar is already hidden, hideBar returns early but the report is still sent.
     */
    private void resetState() {
        setState(0);
        pauseRotation();
        if (menuPopup != null && menuPopup.isShowing()) {
            pausePopupAnimators();
        }
        hideBar();
        MusicStatsReporter.reportPlay("4", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), playKey, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
    }

    /**
     * Leaves the bar visible; only the state and the rotations change.
     */
    private void setStateError() {
        setState(4);
        pauseRotation();
        if (menuPopup != null && menuPopup.isShowing()) {
            pausePopupAnimators();
        }
    }

    /**
     * dismissPending lets later taps on the bar or collect button push the close back. Nothing is
     * scheduled once release has nulled the handler.
     */
    private void setStateFinished() {
        setState(6);
        pauseRotation();
        if (menuPopup != null && menuPopup.isShowing()) {
            pausePopupAnimators();
        }
        if (handler != null) {
            dismissPending = true;
            handler.postDelayed(reportAndHideTask, 2000); //关闭音乐条
        }
    }

    /**
     * When the bar first turns visible, it shows the one-time tip and reports the show event. The
     * float rotation always restarts, and the popup rotation only when the popup is showing.
     */
    private void showMusicBar() {
        if (playState == 3) {
            return;
        }
        setState(3);// 设置为播放状态
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            showPlayTips();
            MusicStatsReporter.reportEvent("fx_music_musicBar_show", playKey, songStartTime, getSourceCode(), "", sourceLabel, String.valueOf(mixSongId));
        }
        barHidden = false;

        startRotation();
        if (menuPopup != null && menuPopup.isShowing()) {
            startPopupRotation();
        }
    }

    /**
     * Logs the state before it changes to 2.
     */
    private void onPrepareState() {
        Logger.d("DynamicsSongPlayHelper", "callbackPrepareState curState = " + playState);
        setState(2);// 设置为准备状态
    }

    /**
     * The state listener is removed before stop, then state 0 is set, which posts the stopped
     * events.
     */
    public void stopPlayer() {
        PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) null);
        PlayMusicManager.getInstance().stop();
        setState(0);
    }

    /**
     * Does nothing if a suspend is pending or the bar is hidden. It reports code "3", pauses the
     * UI and the player instead of stopping, and replaces pending tasks with hideTask 800 ms
     * later. setSuppressHide can still keep the bar before that runs.
     */
    public void suspendBar() {
        if (hideRequested || barHidden) {
            return;
        }

        MusicStatsReporter.reportPlay("3", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), songHash, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));
        hideRequested = true;
        pauseRotation();
        if (menuPopup != null) {
            pausePopupAnimators();
            menuPopup.dismiss();
        }
        if (tipsPopup != null) {
            tipsPopup.dismiss();
        }
        EventBus2.getDefault().post(new PlayerStateEvent(0, false, true));

        cancelHideCallbacks();
        if (handler != null) {
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 800);
        }
        pausePlayer();
    }

    /**
     * The report is sent before the barHidden check, so every call reports, even when the bar is
     * already hidden. Unlike hideBar, it clears the song identity without stopping the player.
     */
    public void dismissBar() {
        MusicStatsReporter.reportPlay("2", String.valueOf(PlayMusicManager.getInstance().getPlayDuration()), songHash, songStartTime, getSourceCode(), "1", sourceLabel, String.valueOf(mixSongId));

        if (barHidden) {
            return;
        }
        barHidden = true;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        if (tipsPopup != null) {
            tipsPopup.dismiss();
        }

        cancelFloatAnimators();
        cancelPopupAnimators();
        EventBus2.getDefault().post(new PlayerStateEvent(0, false, true));

        cancelHideCallbacks();
        songHash = "";
        playUrl = "";
    }

    /**
     * Uses handler without a null check, so it must be called before release. Clearing
     * hideRequested lets suspendBar run again.
     */
    public void setSuppressHide(boolean suppressHide) {
        handler.removeCallbacks(hideTask);
        this.suppressHide = suppressHide;
        hideRequested = false;
    }

    /**
     * Full teardown, run once until the bar is shown again: the UI, popups, animators and pending
     * tasks, then stopPlayer.
     */
    public void hideBar() {
        if (barHidden) {
            return;
        }

        barHidden = true;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        cancelFloatAnimators();
        cancelPopupAnimators();
        if (tipsPopup != null) {
            tipsPopup.dismiss();
        }

        EventBus2.getDefault().post(new PlayerStateEvent(0, false, true));

        cancelHideCallbacks();
        songHash = "";
        playUrl = "";
        stopPlayer();
    }

    /**
     * Only asks the manager to pause. The state changes later, through onSongPaused.
     */
    public void pausePlayer() {
        PlayMusicManager.getInstance().pause();
    }

    /**
     * If the manager's current song is this one and paused, it resumes. Otherwise it stops, loads
     * playUrl and starts, and only then registers the state listener. songHash and playUrl must
     * already be set, as onSongSource does.
     */
    public void startPlayback() {
        PlayMusicManager.getInstance().setPlayMusicListener((PlayMusicManager.PlayMusicListener) this);
        PlayMusicManager.getInstance().setRequestHash(songHash);
        if (isCurrentSong() && PlayMusicManager.getInstance().isPaused()) {
            PlayMusicManager.getInstance().resume();
        } else {
            PlayMusicManager.getInstance().stop();
            PlayMusicManager.getInstance().setDataSource(playUrl, songHash, 2, 0);
            PlayMusicManager.getInstance().start();
            PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) this);
        }
        PlayMusicManager.getInstance().notifyPlayStarted();
    }

    protected boolean isCurrentSong() {
        // Either the URL or the hash match counts, so a song matches by hash even before its URL
        // is known.
        return (isCurrentPlayUrl(PlayMusicManager.getInstance().getPlayUrl()))
                || TextUtils.equals(songHash, PlayMusicManager.getInstance().getPlayingHash());
    }

    /**
     * Example: with this.playUrl empty, the result is false even for an empty argument.
     */
    public boolean isCurrentPlayUrl(String playUrl) {
        return !TextUtils.isEmpty(this.playUrl) && TextUtils.equals(this.playUrl, playUrl);
    }

    /**
     * 当前的这首歌是否已经开始播放了
     *
     * @return 己开始播放则返回true, 否则false;
     */
    protected boolean isCurrentPlaying() {
        // A paused current song gives false, and so does a playing song that isn't this one.
        return isCurrentSong() && PlayMusicManager.getInstance().isPlaying();
    }

    protected boolean isCurrentBuffering() {
        return isCurrentSong() && PlayMusicManager.getInstance().getPlayState() == 3;
    }

    /**
     * 更新播放状态，发出状态事件并刷新播放图标
     *
     * @param state 新的播放状态
     */
    protected void setState(int state) {
        this.playState = state;

        // Posted on every call, even when the state is unchanged, and tagged with sourceType and
        // playKey.
        EventBus2.getDefault().post(new MusicPlayEvent(sourceType, playKey, this.playState));

        updatePlayIcon();
    }

    public void updatePlayIcon() {
        // States 0, 1, 2, 4 and 6 show the play icon and post 0. State 3 shows the pause icon and
        // posts 1. Any other value changes nothing. playPauseView is null until the popup is first
        // built.
        switch (playState) {
            case 0:
            case 1:
            case 2:
                if (playPauseView != null) {
                    playPauseView.setImageResource(R.drawable.music_bar_play);
                }
                EventBus2.getDefault().post(new PlayerStateEvent(0, false, true));
                break;
            case 3:
                if (playPauseView != null) {
                    playPauseView.setImageResource(R.drawable.music_bar_pause);
                }
                EventBus2.getDefault().post(new PlayerStateEvent(1, false, true));
                break;
            case 4:
            case 6:
                if (playPauseView != null) {
                    playPauseView.setImageResource(R.drawable.music_bar_play);
                }
                EventBus2.getDefault().post(new PlayerStateEvent(0, false, true));
                break;
        }
    }

    /**
     * Set by setStateFinished. Cleared by reportAndHideTask and by resuming from the popup.
     */
    private boolean dismissPending;
}
