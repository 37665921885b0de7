/*
 * Abstract media delegate that shows a cut-music panel for one audio item, plays it, and reports
 * back and confirm clicks to a CutMusicCallback. The panel is inflated lazily on the first
 * showCutView, inside the parent set by attachView. After that, subclasses fill their own subviews
 * through initSubviews and updateContent. Playback is tied to visibility: showing starts play and
 * progress updates, hiding stops it, and startPlay does nothing while hidden. Confirming writes
 * the inherited cut range onto the item before calling back.
 */
package com.zaltatro.shortvideoapp.module.cutmusic;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.utils.DurationUtils;
import com.zaltatro.fanxing.shortvideo.controller.PlaybackListener;
import com.zaltatro.shortvideo.media.base.MediaPlayerDelegate;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;

/**
 * 裁剪音乐视图基类
 */
public abstract class CutMusicView extends MediaPlayerDelegate<AudioEntity> implements View.OnClickListener {
    protected int mode;
    protected View container;
    private CutMusicCallback callback;
    private View parentView;
    private boolean viewInflated;
    private TextView useButton;
    private int sourceType;
    private TextView descView;
    private TextView titleView;
    private boolean cutVisible;
    private PlaybackListener playbackListener;

    public CutMusicView(Activity activity, AudioEntity item, int mode) {
        super(activity, item);
        viewInflated = false;
        if (item != null) {
            // The play duration is the default source type, and the fragment may overwrite it
            // later through setSourceType.
            setSourceType(item.playDurationMs);
        }
        this.mode = mode;
    }

    public static CutMusicView create(Activity activity, AudioEntity item, int mode) {
        // A null item, or one without lyric mode, gets the plain view; only items where
        // hasLyricMode is true get the lyric view.
        return (item == null || !item.hasLyricMode()) ? new PlainCutMusicView(activity, item, mode )
                : new LyricCutMusicView(activity, item, mode );
    }

    @Override
    protected MediaPlayer createMediaPlayer() {
        return new MediaPlayer();
    }

    @Override
    public void attachView(View parentView) {
        this.parentView = parentView;
    }

    private void bindCutViews(View contentView) {
        contentView.findViewById(R.id.back_btn).setOnClickListener(this);
        titleView = contentView.findViewById(R.id.title_tv);
        descView = contentView.findViewById(R.id.desc_tv);
        useButton = contentView.findViewById(R.id.use_btn);
        useButton.setOnClickListener(this);
        // Mode 4 relabels the confirm button, and other modes keep the layout's text.
        if ( mode == 4 ){
            useButton.setText( "选中" );
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            notifyCancel();
        } else if (id == R.id.use_btn) {
            confirmCut();
        }
    }

    protected void notifyCancel() {
        CutMusicCallback callback = getCallback();
        if (callback != null) {
            callback.onCancel();
        }
    }

    protected void requestReload() {
        CutMusicCallback callback = getCallback();
        // A reload is requested only while the panel is visible, so a hidden view does not trigger
        // a view swap.
        if (callback != null && isCutVisible()) {
            callback.onReload();
        }
    }

    public void updateTitle() {
        bindData(data);
        AudioEntity item = getData();
        if (viewInflated) {
            if (item != null) {
                // Items of audio_type 3 show song_name as the title, and all others show
                // audio_name.
                boolean useSongName = item.audio_type == 3;
                String audioName = useSongName ? item.song_name : item.audio_name;
                String authorName = item.author_name;
                titleView.setText(audioName);
                descView.setText(authorName);
            }
            updateContent();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideCutView();
        } else {
            showCutView();
        }
    }

    public void hideCutView() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
            stopPlay();
            cutVisible = false;
        }
    }

    /**
     * cutVisible is set before inflating and playing because startPlay checks it. Setting it
     * afterwards would suppress playback on the first show.
     */
    public void showCutView() {
        cutVisible = true;
        if (!viewInflated) {
            initCutView();
        }
        contentView.setVisibility(View.VISIBLE);
        if (!isPlaying()) {
            startPlay();
            startProgressUpdate();
        }
    }

    protected void initCutView() {
        // ViewStub removes itself from the hierarchy once inflated, so a null stub means the panel
        // already exists and is found by its own id. parentView must be attached first, or this
        // call fails with a NullPointerException.
        ViewStub cutBarViewStub = parentView.findViewById( R.id.sv_cut_music_vs);
        if (cutBarViewStub == null) {
            contentView = parentView.findViewById( R.id.sv_cut_music_ll);
        } else {
            contentView = cutBarViewStub.inflate();
        }
        super.attachView(contentView);
        bindCutViews(contentView);
        initSubviews(contentView);
        viewInflated = true;
        // updateTitle runs after viewInflated is set, because it touches the title views only when
        // that flag is true.
        updateTitle();
    }


    protected abstract void updateContent();

    protected abstract void initSubviews(View cutContentView);

    protected void confirmCut() {
        AudioEntity item = data;
        if(item != null) {
            // The inherited long cutStart and cutEnd are narrowed to int on the item, and the
            // duration text is formatted from their difference.
            item.start = (int)cutStart;
            item.end = (int)cutEnd;
            item.duration = DurationUtils.format(cutEnd - cutStart, false);
            item.mCutMusicMode = true;
            item.start = (int) cutStart;
            item.end  = (int) cutEnd;
        }
        CutMusicCallback callback = getCallback();
        if (callback != null) {
            callback.onCutConfirmed( cutStart, cutEnd);
        }
    }

    public CutMusicCallback getCallback() {
        return callback;
    }

    public void setCallback(CutMusicCallback callback) {
        this.callback = callback;
    }

    public PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public boolean isCutVisible() {
        return cutVisible;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The callback and listener are dropped after teardown, so later clicks find a null
        // callback and report nothing.
        hideContainer();
        setPlaybackListener(null);
        setCallback(null);
    }

    @Override
    protected void startPlay() {
        // 仅在裁剪视图显示时才开始播放
        if (isCutVisible()) {
            super.startPlay();
        }
    }

    public void hideContainer() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
