/*
 * Plays one trimmed range of a video, from startTime to endTime in milliseconds, with a play
 * button, a seek bar, and elapsed and total time labels, by wrapping an SvVideoPlayer around the
 * inner SVPlayerView. setDuration sets the seek bar range, setVideoSize fits the surface to the
 * screen, and setSource stores the range and prepares the player paused. From then on the player
 * drives the view through onPlayerState. Render updates post progressUpdater, which converts the
 * player position into seek bar progress counted from startTime and rewinds to the start once
 * endTime is reached; completion rewinds the same way. As a SilentModeListener it loops in silent
 * mode and stops looping otherwise, and leaving the window stops and releases the player.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.TimeFormatUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.SilentModeHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.shortvideoapp.module.player.util.PlayerSizeSetter;
import com.zaltatro.shortvideoapp.module.videotemplate.preview.media.player.SvVideoPlayer;
import com.zaltatro.shortvideoapp.module.videotemplate.preview.media.player.VideoPlayer;
import com.zaltatro.svplayer.api.SVPlayerView;

public class SimplePlayerView extends FrameLayout implements SilentModeHelper.SilentModeListener, VideoPlayer.StateListener {
    /**
     * The render surface from the layout; the player wraps it, and clicks on it toggle playback.
     */
    private SVPlayerView playerView;

    /**
     * Created in initViews and released when the view leaves the window.
     */
    private VideoPlayer<String, SVPlayerView> player;

    private SeekBar seekBar;
    private ImageView playButton;
    private TextView durationView;
    private TextView currentTimeView;

    private String videoPath;
    /**
     * Clip bounds in player milliseconds. The seek bar and the elapsed label both count from
     * startTime rather than from zero.
     */
    private int startTime;
    /**
     * Stays -1 until setSource supplies the clip end.
     */
    private int endTime = -1;
    private long duration;

    /**
     * Applied to the render view each time the player reports its first render.
     */
    private int volume = 5;
    //拖动状态
    private boolean seeking = false;

    /**
     * Reads the player position, raises it to startTime if it is earlier, then either rewinds once
     * it reaches endTime or updates the bar and label. With startTime 2000 and endTime 7000, a
     * position of 1500 shows progress 0, 4500 shows 2500, and 7000 calls resetToFirst.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = 0;
            if (player != null) {
                position = (int) player.getCurrentPosition();
            }
            if(position<startTime){
                position = startTime;
            }
            FxLog.debug("STATE_RENDER_UPDATE " + position);
            if(position>=endTime) resetToFirst();
            else updateProgress(position);
        }
    };

    /**
     * Set on completion and cleared on play or seek release; buffering-end updates are skipped
     * while it is set.
     */
    boolean paused = false;

    public SimplePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SimplePlayerView(Context context) {
        this(context, null);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. It inflates the layout into this view, fills the parent, finds
     * the children and wires the controls.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.dk_simple_player_layout, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView = (SVPlayerView) findViewById(R.id.sfv);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        playButton = (ImageView) findViewById(R.id.iv_play_button);
        durationView = (TextView) findViewById(R.id.tv_duration);
        currentTimeView = (TextView) findViewById(R.id.tv_cur_duration);

        // The button and the surface act the same way: they play when nothing is playing and pause
        // otherwise.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying()) play();
                else pause();
            }
        });
        playerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying()) play();
                else pause();
            }
        });
        // The player has no data source until setSource is called.
        player = new SvVideoPlayer(playerView);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FxLog.debug("SimplePlayerView", "SeekBarChange onProgressChanged "+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the thumb offset is turned back into an absolute position by adding
                // startTime. For example, startTime 2000 and progress 1500 seek to 3500 ms.
                if (player != null) {
                    int progress = seekBar.getProgress();
                    paused = false;
                    seekTo(startTime+progress);
                    FxLog.debug("SimplePlayerView", "SeekBarChange onStopTrackingTouch " +progress);
                }
            }
        });
    }

    /**
     * Moves the player to an absolute position and mirrors it on the bar and label. An
     * IllegalStateException from the player is only logged, and the bar and label then stay as
     * they were.
     */
    private void seekTo(int msec) {
        if (player != null) {
            try {
                player.seekTo(msec);
                seekBar.setProgress(msec - startTime);
                updateCurrentTime(msec);
                FxLog.debug("SimplePlayerView" ," seekTo "+ msec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新当前时间显示
     */
    private void updateCurrentTime(final int msec) {
        // Elapsed time is counted from startTime. The label is rewritten only when the whole
        // second changes and the label has been laid out. With startTime 1000 and msec 4900, d is
        // 3900, ms is 3 and the label formats 4100, the same 200 ms offset setDuration adds.
        final int d = msec - startTime;
        final int ms = d / 1000;
        if (currentTimeView != null) {
            if (lastSecond != ms&&currentTimeView.getWidth()!=0) {
                lastSecond = ms;
                currentTimeView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(currentTimeView!=null) currentTimeView.setText(TimeFormatUtils.formatTime(d + 200, false));
                    }
                });
            }
        }
    }

    /**
     * The last whole second written to the label. It starts at 0, so positions in the first second
     * do not rewrite the label until another second has been shown.
     */
    int lastSecond = 0;

    public boolean isPlaying() {
        // Any exception from the player is logged and reported as not playing.
        try {
            return player != null && player.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置数据源并加载
     */
    public void setSource(String path, int startTime, int endTime) {
        // Stores the range, clears seeking, registers for state callbacks and prepares with
        // play-when-ready off, so the first render leaves the player paused at startTime.
        this.videoPath = path;
        this.startTime = startTime;
        this.endTime = endTime;
        seeking = false;
        player.setCacheEnabled(true);
        player.setStateListener(this);
        player.setPlayWhenReady(false);
        startPlayback();

    }

    /**
     * 设置视频宽高
     */
    public void setVideoSize(double rotate, int videoWidth, int videoHeight) {
        // For rotations of 90 or 270 the dimensions are swapped before fitting, so a 1920x1080
        // stream tagged 90 is sized as 1080x1920 against the screen; other rotations keep the
        // stored order.
        int viewportSize[] = DisplayUtils.getScreenSize(AccountJumpHelper.getAppContext());
        int videoW = videoWidth;
        int videoH = videoHeight;

        if (rotate == 90 || rotate == 270) {//旋转一次，宽高颠倒
            videoW = videoHeight;
            videoH = videoWidth;
        }

        PlayerSizeSetter playerSizeSetter = new PlayerSizeSetter();
        playerSizeSetter.setSize(playerView, 1, viewportSize[0], viewportSize[1], videoW, videoH);
    }

    public void setDuration(long duration) {
        // The seek bar max equals the duration, so progress 0..duration maps to absolute positions
        // startTime..startTime+duration. The label adds 200 ms and shows at least 1000 ms: 300 ms
        // shows as 1000 and 4850 as 5050. Nothing is stored when durationView is null.
        if (durationView != null) {
            this.duration = duration;
            seekBar.setMax((int) duration);
            duration += 200;
            duration = duration<1000?1000:duration;
            durationView.setText(TimeFormatUtils.formatTime(duration, false));
        }
    }

    /**
     * 开始加载视频然后准备播放
     */
    private synchronized void startPlayback() {
        // Loads the stored path and prepares it; playback itself waits until play-when-ready is
        // turned on.
        player.setDataSource(videoPath);
        player.prepare();
    }

    /**
     * 播放
     *
     */
    public void play() {
        doPlay();
    }

    public void doPlay() {
        // Clears paused, then returns early if the player is already playing. Otherwise it turns
        // play-when-ready on, starts the player and tells SilentModeHelper that media is playing.
        // The button switches to the stop icon even after the early return or an exception.
        paused = false;
        try {
            if (player == null || isPlaying()) {
                return;
            }
            player.setPlayWhenReady(true);
            player.start();
            SilentModeHelper.getInstance().notifyMediaPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePlayButton(true);
    }

    /**
     * 暂停
     */
    public void pause() {
        // The button always shows the play icon afterwards, even when the player was not playing.
        try {
            if (isPlaying())
                player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePlayButton(false);
    }

    public void updatePlayButton(boolean playing) {
        if (playButton == null) return;
        if (playing) {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.dk_edit_icon_stop));
        } else {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.dk_edit_icon_play));
        }
    }
    /**
     * 停止播放
     */
    public void stop() {
        try {
            // Turns play-when-ready off, stops the player and moves the bar and label back to
            // startTime; any exception is logged.
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                updateProgress(startTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePlayButton(false);
    }

    /**
     * 停止播放并Reset状态 至第0秒
     */
    public void resetToFirst() {
        // Runs at endTime and on completion. It seeks to startTime, pauses and shows the play
        // icon, so the next tap replays the clip from its start.
        FxLog.debug("SimplePlayerView" ," resetToFirst ");
        seekTo(startTime);
        player.pause();
        updateProgress(startTime);
        updatePlayButton(false);
    }

    private void updateProgress(int position) {
        // Takes an absolute position; the progress shown is its offset from startTime.
        final int d = position - startTime;
        FxLog.debug("SimplePlayerView" ," Progress ="+position +"  d ="+d);
        updateCurrentTime(position);
        seekBar.setProgress(d);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending progress updates are removed before the release, so none of them runs against a
        // released player.
        removeCallbacks(progressUpdater);
        release();
    }

    private void release() {
        stop();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onPlayerState(int playbackState) {
        FxLog.debug("onStateChange  -->"+" " +playbackState);
        switch (playbackState) {
            case 3: {
                //开始渲染
                if (playerView != null)
                    playerView.setVolume(volume);
                // setSource turned play-when-ready off, so start and then pause at once. This
                // leaves the player paused at startTime and still notifies SilentModeHelper. When
                // play-when-ready is on, a seek is only needed when the clip does not begin at 0.
                if (!player.isPlayWhenReady()) {
                    seekTo(startTime);
                    player.start();
                    SilentModeHelper.getInstance().notifyMediaPlaying();
                    player.pause();
                } else if (startTime != 0) {
                    seekTo(startTime);
                }
                break;
            }
            // Render updates are dropped while the user drags the thumb.
            case 5: {
                //渲染进度更新
                if (!seeking) post(progressUpdater);
                break;
            }

            // Buffering end refreshes progress only while the player is playing, the user is not
            // dragging and no completion has set paused; otherwise it returns false early.
            case 9:
                //缓冲结束
                if (!seeking && isPlaying() && !paused) {
                    post(progressUpdater);
                } else {
                    return false;
                }
                break;
            // Completion sets paused so that buffering-end updates stop, cancels queued updates,
            // then posts resetToFirst to leave the player at startTime.
            case 7: {
                //播放完成
                paused = true;
                removeCallbacks(progressUpdater);
                post(new Runnable() {
                    @Override
                    public void run() {
                        resetToFirst();
                    }
                });
            }
            break;

            // Clearing seeking lets render updates move the thumb again.
            case 8:
                //拖动完成
                seeking = false;
                break;
            // The toast is shown at once, while stop is posted to this view's queue.
            case 4: {
                //播放出错
                FxToast.show(AccountJumpHelper.getAppContext(), "不支持该视频播放~");
                post(new Runnable() {
                    @Override
                    public void run() {
                        stop();
                    }
                });
                break;
            }
        }
        return false;
    }

    /**
     * Forwarded to the player; in this class only the silent-mode callbacks call it.
     */
    public void setLooping(boolean looping) {
        if (player != null)
            player.setLooping(looping);
    }

    @Override
    public void setSilentMode() {
        // While SilentModeHelper is in silent mode the clip loops, and normal mode turns looping off.
        setLooping(true);
    }

    @Override
    public void cancelSilentMode() {
        setLooping(false);
    }
}
