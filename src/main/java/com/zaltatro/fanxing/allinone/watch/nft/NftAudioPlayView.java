/*
 * Plays a digital collection's audio through the shared MusicPlayerManager and shows its rounded
 * cover, a blurred background and a frame-by-frame playing icon. The play entity comes from the
 * host activity's intent, and onBindView sets up the views and starts playback. Player callbacks
 * and user actions (toggle, seek) all go to startPlaying or stopPlaying, which start and stop the
 * 100 ms progress loop and the icon animation. They also go to dispatch, which passes numbered
 * messages to the host's callback. Message 2 carries position and duration in seconds.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.base.faimage.BlurParam;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RoundTransformation;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity;

public class NftAudioPlayView extends MusicPlaybackView implements MusicPlayerManager.PlaybackListener, MusicPlayerManager.ProgressListener {
    /**
     * Read once from the intent extra "key_play_info"; when it is null, onBindView sets up nothing
     * and plays nothing.
     */
    private final DigitalCollectionPlayEntity entity;

    private ValueAnimator iconAnimator;

    private final Handler.Callback callback;
    private ImageView blurView;
    private ImageView coverView;
    private ImageView animIcon;

    /**
     * Milliseconds of the last seek target; onMusicSeekComplete reports it in seconds.
     */
    private int progress; // ms

    /**
     * While the host is valid, this track is current and isPlaying is set, it sends message 2 and
     * re-posts itself every 100 ms. The first failed check ends the loop.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isHostInvalid() || !isCurrentMusic() || !isPlaying) {
                return;
            }

            MusicPlayerManager musicManager = MusicPlayerManager.getInstance();
            // Whole seconds, truncated: 65 500 ms becomes 65.
            int position = musicManager.getCurrentPosition() / 1000;
            int duration = musicManager.getDuration() / 1000;

            dispatch(obtainMessage(2, position, duration));
            ThreadHelper.postDelayed(this, 100);
        }
    };

    /**
     * The shared music manager gets this view as its playback and progress listener, along with a
     * track-change listener that drives isPlaying and the progress loop. onDestroy sets all three
     * back to null.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        MusicPlayerManager.getInstance().setPlaybackListener((MusicPlayerManager.PlaybackListener)this);
        MusicPlayerManager.getInstance().setProgressListener((MusicPlayerManager.ProgressListener)this);
        MusicPlayerManager.getInstance().setTrackChangeListener(new MusicPlayerManager.TrackChangeListener() {
            @Override
            public void onTrackStart(String resPath) {
                isPlaying = true;
                dispatch(obtainSimpleMessage(1));
                startPlaying();
            }

            @Override
            public void onTrackStop(String resPath) {
                isPlaying = false;
                dispatch(obtainSimpleMessage(0));
                stopPlaying();
            }

            @Override
            public void onTrackLoading(String resPath) {}

            @Override
            public void onTrackBuffering(String resPath) {}
        });
    }

    /**
     * The callback may be null, in which case dispatch drops every message.
     */
    public NftAudioPlayView(Activity activity, Handler.Callback callback) {
        super(activity);
        this.callback = callback;
        this.entity = (DigitalCollectionPlayEntity) activity.getIntent().getParcelableExtra("key_play_info");
    }

    @Override
    public void play(String url) {
        super.play(url);
    }

    /**
     * Sends messages 1 and 6 in that order, then starts the progress loop and the icon animation.
     */
    @Override
    public void onMusicPrepared(MusicPlayerManager musicManager) {
       dispatch(obtainSimpleMessage(1));
       dispatch(obtainSimpleMessage(6));
       startPlaying();
    }

    @Override
    public void stopMusic() {
        super.stopMusic();
        dispatch(obtainSimpleMessage(0));
        stopPlaying();
    }

    private void dispatch(Message message) {
        if (callback != null) {
            callback.handleMessage(message);
        }
    }

    @Override
    public void onMusicError(MusicPlayerManager musicManager, int what, int extra) {
        dispatch(obtainSimpleMessage(7));
    }

    @Override
    public void onMusicCompletion(MusicPlayerManager musicManager) {
        dispatch(obtainSimpleMessage(0));
        stopPlaying();
    }

    /**
     * Does nothing while the track is neither playing nor paused.
     */
    public void togglePlay() {
        MusicPlayerManager musicManager = MusicPlayerManager.getInstance();
        if(musicManager.isPlaying()) {
            stopMusic();
        } else if (musicManager.isPaused()) {
            resumePlay();
        }
    }

    private void resumePlay() {
        isPlaying = true;
        MusicPlayerManager.getInstance().resume();
        dispatch(obtainSimpleMessage(1));
        startPlaying();
    }
    /**
     * Fractions outside 0..1 are ignored. Example: 0.5 of a 200 000 ms track stores progress 100
     * 000, seeks there and reports 100 of 200 seconds.
     */
    public void seekToFraction(float fraction) {
        if (!isCurrentMusic() || fraction < 0 || fraction > 1) {
            return;
        }
        MusicPlayerManager musicManager = MusicPlayerManager.getInstance();
        long duration = musicManager.getDuration();
        progress = (int) (fraction * duration);
        musicManager.seekTo(progress);
        dispatch(obtainMessage(2, progress / 1000, (int)(duration / 1000)));
        // The progress loop and animation stay off until onMusicSeekComplete starts them again.
        stopPlaying();
    }

    private void startPlaying() {
        // Removing first keeps a single progress loop running when startPlaying is called several
        // times.
        ThreadHelper.removeCallbacks(progressUpdater);
        ThreadHelper.post(progressUpdater);
        if (animIcon != null) {
            animIcon.setVisibility(View.VISIBLE);
            initAnimator();
            // Cancelling before start makes the animation restart from frame 1.
            iconAnimator.cancel();
            iconAnimator.start();
        }
    }

    /**
     * Built only once. It cycles the values 1..12 over 996 ms, repeating forever, which is about
     * 83 ms per frame; each value selects one drawable from the skin cache.
     */
    private void initAnimator() {
        if (iconAnimator != null) {
            return;
        }
        DrawableCache drawableCache = DrawableCache.getInstance(getContext());
        iconAnimator = ValueAnimator.ofInt(1, 12);
        iconAnimator.setDuration(996);
        iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconAnimator.setRepeatMode(ValueAnimator.RESTART);
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    Integer number = (Integer) valueAnimator.getAnimatedValue();
                    if (number >= 1 && number <= 12) {
                        if (animIcon != null) {
                            // The frame number is zero-padded to two digits, so 3 gives
                            // "fa_nft_audio_anim03"; a frame missing from the cache leaves the
                            // previous image in place.
                            String fileName = String.format("fa_nft_audio_anim%02d", number);
                            Drawable drawable = drawableCache.getDrawable(fileName);
                            if (drawable != null) {
                                animIcon.setImageDrawable(drawable);
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void stopPlaying() {
        ThreadHelper.removeCallbacks(progressUpdater);
        if (animIcon != null) {
            animIcon.setVisibility(View.GONE);
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
        }
    }

    /**
     * Reports the stored seek target rather than the player's position, then starts the progress
     * loop and animation again.
     */
    @Override
    public void onMusicSeekComplete(MusicPlayerManager musicManager) {
        if (isCurrentMusic()) {
            MusicPlayerManager musicManager2 = MusicPlayerManager.getInstance();
            dispatch(obtainMessage(2, progress / 1000, musicManager2.getDuration() / 1000));
            startPlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayerManager.getInstance().setPlaybackListener((MusicPlayerManager.PlaybackListener) null);
        MusicPlayerManager.getInstance().setProgressListener((MusicPlayerManager.ProgressListener) null);
        MusicPlayerManager.getInstance().setTrackChangeListener((MusicPlayerManager.TrackChangeListener) null);
        stopPlaying();
    }

    /**
     * Sends message 5, loads the cover twice (rounded at 10 dp in the foreground, blurred behind
     * it) and then starts playing the entity's URL.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        if (entity == null) {
            return;
        }

        dispatch(obtainSimpleMessage(5));

        animIcon = view.findViewById(ResourceIds.IdRes.nft_audio_anim);
        coverView = view.findViewById(ResourceIds.IdRes.nft_audio_cover);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 加载圆角专辑封面
        ImageLoader.with(getActivity())
                .load(entity.videoCover)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .transform(new BitmapTransform[]{new RoundTransformation(DisplayUtils.dip2px(getContext(), 10), 1)})
                .placeholder(ResourceIds.ColorRes.nft_cover_placeholder)
                .into(coverView);

        TextView hint = view.findViewById(ResourceIds.IdRes.nft_audio_hint);
        hint.setVisibility(View.VISIBLE);
        // The hint text depends on whether the item belongs to the viewing user.
        hint.setText(entity.isMyself ? "音频" : "试听");


        // The cover is forced to a 200 dp square whatever the layout declares.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        int coverSize = DisplayUtils.dip2px(getContext(), 200);
        layoutParams.height = layoutParams.width = coverSize;
        coverView.setLayoutParams(layoutParams);

        blurView = view.findViewById(ResourceIds.IdRes.nft_audio_blur_bg);

        int blurCoverSize = DisplayUtils.dip2px(getContext(), 200);
        ImageLoader.with(getActivity())
                .blur(new BlurParam(blurCoverSize, blurCoverSize, 2, 41, 0, 0, 0, 1))
                .load(entity.videoCover)
                .placeholder(ResourceIds.ColorRes.nft_cover_placeholder)
                .into(blurView);

        play(entity.videoUrl);
    }
}
