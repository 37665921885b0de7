/*
 * Binds a game video card: a 16:9 cover with an optional part cover, an optional border tag and,
 * when a config flag allows, a danmaku overlay that scrolls the titles held by
 * GameExcellentManager. Page visibility and attach events drive the overlay and a bobbing
 * animation on the part cover. The overlay is scheduled 500 ms later only while the page is
 * visible and messages exist. Hiding the page or detaching cancels the pending show, releases a
 * showing overlay and stops the animation. The DanmakuView comes from the GameVideoSubView and is
 * set up in bind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.danmaku.control.DanmakuController.DanmakuStateListener;
import com.zaltatro.fanxing.allinone.common.danmaku.model.config.DanmakuSettings;
import com.zaltatro.fanxing.allinone.common.danmaku.ui.widget.DanmakuView;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.core.widget.GameVideoSubView;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.danmaku.DanmakuTextItem;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class GameVideoViewHolder extends RecyclerView.ViewHolder implements AttachAwareViewHolder {
    /**
     * Set only by displayDanmaku and cleared by hideDanmaku; detach and onPageVisible release the
     * overlay only while it is set.
     */
    private boolean danmakuShowing;
    /**
     * Starts false, so onViewHolderAttach does nothing until onPageVisible(true) has run.
     */
    private boolean pageVisible = false;
    private Runnable showDanmakuRunnable = new Runnable() {
        @Override
        public void run() {
            GameVideoViewHolder.this.displayDanmaku();
        }
    };
    /**
     * Read once per holder at construction, so a later config change does not reach existing
     * holders.
     */
    private boolean danmakuEnabled = FxConfig.isHomeGameDanmakuEnabled();
    private GameVideoSubView videoView;
    private HomeListAdapter adapter;
    /**
     * new Handler() binds to the looper of the thread that constructs the holder.
     */
    private Handler handler;
    private ObjectAnimator translateAnimator;
    private DanmakuView danmakuView;

    public GameVideoViewHolder(View view, HomeListAdapter adapter) {
        super(view);
        // The other methods dereference videoView, so the item view has to be a GameVideoSubView.
        if (view instanceof GameVideoSubView) {
            this.videoView = (GameVideoSubView) view;
        }
        this.adapter = adapter;
        this.handler = new Handler();
    }

    public void bind(ExcellentVideoEntity video, int position) {
        // The laid-out cover size also sets the danmaku width, so bindCover must run before
        // initDanmaku.
        int[] size = bindCover(video);
        bindPosition(video, position);
        if (this.danmakuEnabled) {
            initDanmaku(size);
        }
    }

    private void initDanmaku(int[] size) {
        // Each track is 40 dp high, with at most two lines across the cover width. Both ready and
        // complete push the whole message list, so the titles start again after a run finishes.
        this.danmakuView = this.videoView.getDanmakuView();
        this.danmakuView.setOptionEnabled(false);
        DanmakuSettings settings = new DanmakuSettings();
        settings.width = size[0];
        settings.lineHeight = DisplayUtils.dpToPx(this.danmakuView.getContext(), 40.0f);
        settings.maxLines = 2;
        this.danmakuView.applySettings(settings);
        this.danmakuView.setOptionEnabled(false);
        this.danmakuView.setStateListener(new DanmakuStateListener() {
            @Override
            public void onReady() {
                GameVideoViewHolder.this.showGameDanmakus();
            }

            @Override
            public void onComplete() {
                GameVideoViewHolder.this.showGameDanmakus();
            }
        });
    }

    private void bindPosition(ExcellentVideoEntity video, int position) {
    }

    private void startTranslateAnimation() {
        // Skipped when bindCover hid the part cover because one of the split image URLs was empty.
        if (this.videoView.getPartCoverView().getVisibility() != View.VISIBLE) {
            return;
        }
        if (this.translateAnimator == null) {
            // Moves the part cover down 20 px and back over 2 s and repeats without end (-1 means
            // infinite); the animator is created once and restarted on later calls.
            this.translateAnimator = ObjectAnimator.ofFloat(this.videoView.getPartCoverView(), "translationY", 0.0f, 20.0f, 0.0f);
            this.translateAnimator.setDuration(2000);
            this.translateAnimator.setRepeatCount(-1);
        }
        this.translateAnimator.start();
    }

    private void stopTranslateAnimation() {
        ObjectAnimator objectAnimator = this.translateAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.translateAnimator.end();
        }
    }

    private int[] bindCover(ExcellentVideoEntity videoEntity) {
        String partCover;
        RoomScale roomScale = new RoomScale(16, 9);
        int[] size = RoomLayoutHelper.layoutWithPreview(this.itemView, this.videoView.getCoverContainer(), this.videoView.getMainCoverView(), this.videoView.getPartCoverView(), roomScale);
        String cover = videoEntity.imageUrl;
        // The split covers are used only when both URLs are non-empty. Example: imageUrlMain set
        // but imageUrlPart empty falls back to imageUrl and hides the part cover. Both images are
        // requested at the same laid-out size.
        if (StringUtils2.isEmpty((CharSequence) videoEntity.imageUrlMain) || StringUtils2.isEmpty((CharSequence) videoEntity.imageUrlPart)) {
            partCover = "";
        } else {
            cover = videoEntity.imageUrlMain;
            partCover = videoEntity.imageUrlPart;
        }
        String cover2 = ImageUrlHelper.getSizedUrl(cover, size[0], size[1]);
        RoomLayoutHelper.loadImage(this.videoView.getMainCoverView(), cover2);
        if (!StringUtils2.isEmpty((CharSequence) partCover)) {
            String partCover2 = ImageUrlHelper.getSizedUrl(partCover, size[0], size[1]);
            RoomLayoutHelper.loadImage(this.videoView.getPartCoverView(), partCover2);
            this.videoView.getPartCoverView().setVisibility(View.VISIBLE);
        } else {
            this.videoView.getPartCoverView().setVisibility(View.GONE);
        }
        bindBorder(videoEntity);
        return size;
    }

    protected void bindBorder(ExcellentVideoEntity entity) {
        // A bordered video gets a single tag entity with fixed gradient colours and the card tag
        // drawable; otherwise both label and border are hidden.
        if (entity.showBorder) {
            FAMusicTagEntity fAMusicTagEntity = new FAMusicTagEntity();
            fAMusicTagEntity.photoBorderColorStart = "#FFCC00";
            fAMusicTagEntity.photoBorderColorEnd = "#FFAA00";
            fAMusicTagEntity.pictureResId = R.drawable.fx_game_video_card_tag;
            List<FAMusicTagEntity> musicTags = new ArrayList<>();
            musicTags.add(fAMusicTagEntity);
            MusicTagViewHelper.bindTagViews(musicTags, this.videoView.getBorderView(), this.videoView.getLabelView());
            return;
        }
        this.videoView.getLabelView().setVisibility(View.GONE);
        this.videoView.getBorderView().setVisibility(View.GONE);
    }

    private void showDanmaku(String content) {
        // Empty titles are skipped, and so is a call before initDanmaku has set the view; all
        // sizes are converted from dp, for example 11 dp text.
        if (TextUtils.isEmpty(content) || this.danmakuView == null) {
            return;
        }
        int paddingH = DisplayUtils.dpToPx(this.danmakuView.getContext(), 10.0f);
        int paddingTop = DisplayUtils.dpToPx(this.danmakuView.getContext(), 6.0f);
        int paddingBottom = DisplayUtils.dpToPx(this.danmakuView.getContext(), 18.0f);
        int textSize = DisplayUtils.dpToPx(this.danmakuView.getContext(), 11.0f);
        // Any exception while building or adding the item is dropped, so one failing title does
        // not stop the loop in showGameDanmakus.
        try {
            DanmakuTextItem danmakuItem = new DanmakuTextItem(7000L, content, -1, textSize, this.danmakuView.getContext().getResources().getDrawable(R.drawable.bg_black_radius_9), paddingH, 0, paddingTop, 0, paddingBottom);
            this.danmakuView.addDanmaku(danmakuItem);
        } catch (Exception e) {
        }
    }

    private void showGameDanmakus() {
        if (!this.danmakuEnabled) {
            return;
        }
        List<GameExcellentMsg> msgList = GameExcellentManager.getInstance().getMsgList();
        // Adds one item per message, in list order, each showing the message title.
        for (GameExcellentMsg item : msgList) {
            showDanmaku(item.title);
        }
    }

    private void hideDanmaku(boolean clearAfterEnd) {
        if (!this.danmakuEnabled || this.danmakuView == null) {
            return;
        }
        this.handler.removeCallbacks(this.showDanmakuRunnable);
        this.danmakuShowing = false;
        this.danmakuView.setVisibility(View.GONE);
        // Only a playing overlay asked to clear is paused, cleared, stopped and released;
        // otherwise it is only made invisible.
        if (this.danmakuView.isPlaying() && clearAfterEnd) {
            this.danmakuView.pause();
            this.danmakuView.clearScreen();
            this.danmakuView.stop();
            this.danmakuView.releaseResources();
        }
    }

    public void scheduleShowDanmaku() {
        // Removing first means that calls within 500 ms collapse into one display.
        this.handler.removeCallbacks(this.showDanmakuRunnable);
        this.handler.postDelayed(this.showDanmakuRunnable, 500L);
    }

    public void displayDanmaku() {
        if (!this.danmakuEnabled) {
            return;
        }
        if (this.danmakuView == null) {
            return;
        }
        this.danmakuShowing = true;
        this.danmakuView.setVisibility(View.VISIBLE);
        // An overlay not yet prepared gets its items later from onReady; a prepared one gets them
        // now. An overlay that is already playing is only made visible again.
        if (!this.danmakuView.isPlaying()) {
            if (!this.danmakuView.isPrepared()) {
                this.danmakuView.prepare();
            } else {
                showGameDanmakus();
            }
            this.danmakuView.play();
        }
    }

    @Override
    public void onViewHolderDetach() {
        Logger.debug("GameVideo", "onViewHolderDetach");
        // The pending show is dropped even if the overlay never ran; release happens only if it
        // had been shown.
        this.handler.removeCallbacks(this.showDanmakuRunnable);
        if (this.danmakuEnabled && this.danmakuShowing) {
            hideDanmaku(true);
        }
        stopTranslateAnimation();
    }

    private boolean hasGameExcellentMsgs() {
        List<GameExcellentMsg> data = GameExcellentManager.getInstance().getMsgList();
        // A null or empty list counts as no messages.
        return (data == null || data.isEmpty()) ? false : true;
    }

    @Override
    public void onViewHolderAttach() {
        Logger.debug("GameVideo", "onViewHolderAttach, isPagerVisible = " + this.pageVisible);
        if (!this.pageVisible) {
            return;
        }
        if (this.danmakuEnabled && hasGameExcellentMsgs()) {
            scheduleShowDanmaku();
        }
        startTranslateAnimation();
    }

    /**
     * Same as onPageVisible.
     */
    public void setActive(boolean active) {
        onPageVisible(active);
    }

    /**
     * Same as a detach: pending show dropped, overlay released if showing, animation stopped.
     */
    public void release() {
        onViewHolderDetach();
    }

    public void onPageVisible(boolean visible) {
        Logger.debug("GameVideo", "onPageVisible, visible = " + visible);
        this.pageVisible = visible;
        this.handler.removeCallbacks(this.showDanmakuRunnable);
        // Example: becoming visible with messages schedules the overlay; becoming hidden, or
        // visible with an empty list, releases it if it was showing.
        if (visible && hasGameExcellentMsgs()) {
            scheduleShowDanmaku();
        } else if (this.danmakuShowing) {
            hideDanmaku(true);
        }
        if (visible) {
            startTranslateAnimation();
        } else {
            stopTranslateAnimation();
        }
    }

    @Override
    public void onBindView() {
    }
}
