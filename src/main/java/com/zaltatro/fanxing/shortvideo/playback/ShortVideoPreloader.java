/*
 * Drives preview slideshows for short-video list items. setPendingItems stores a batch of
 * PreviewItems, and after a 500 ms delay on the main thread they are merged into the active list;
 * each one with at least two videos and an idle controller is started. Each PreviewItem inflates a
 * two-view ViewSwitcher, attaches it to its controller and cycles through its videos' gif URLs. It
 * zooms the shown image for 3 s, then cross-fades to the hidden view, which has already loaded the
 * next image. Scrolling stops items whose controller turns busy; pause, stop and destroy cancel
 * the pending update and stop and drop every active item.
 */
package com.zaltatro.fanxing.shortvideo.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.shortvideo.controller.ItemPlayController;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoOperateEntity.VideoItem;
import com.zaltatro.fanxing.shortvideo.view.ShortVideoItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortVideoPreloader implements Preloader {

    /**
     * Posted by scheduleUpdate; it is created lazily together with handler the first time an
     * update is scheduled.
     */
    private Runnable delayedTask;

    private Handler handler;

    /**
     * True while delayedTask is queued and has neither run nor been cancelled, so repeated
     * scheduleUpdate calls inside the 500 ms window do not restart the delay.
     */
    private boolean scheduled;

    private PlaybackCallback callback;

    /**
     * This is the caller's list as passed to setPendingItems, not a copy; mergePending empties it.
     */
    private List<PreviewItem> pendingItems;

    /**
     * An item stays here only while tryStart succeeds and its controller is not busy.
     */
    private List<PreviewItem> activeItems;

    private int cursor = 0;

    private boolean enabled = false;

    /**
     * Set by cancelScheduled and cleared by scheduleUpdate; while it is set, the delayed task does
     * nothing.
     */
    private boolean paused;

    public ShortVideoPreloader() {
        this.activeItems = new ArrayList<>();
    }

    @Override
    public void onPause() {
        cancelScheduled();
        releaseAll();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView) {
        if (!canPreload()) {
            return;
        }
        // Only items that are playing and whose controller reports busy are stopped and dropped;
        // idle items wait for the next update.
        Iterator<PreviewItem> iterator = activeItems.iterator();
        while (iterator.hasNext()) {
            PreviewItem item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }

            if (item.stopIfBusy()) {
                iterator.remove();
            }
        }
    }

    /**
     * Stops every active item, which detaches its preview view from the controller, and empties
     * the list; null entries are simply dropped.
     */
    public void releaseAll() {
        Iterator<PreviewItem> iterator = activeItems.iterator();
        while (iterator.hasNext()) {
            PreviewItem item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }
            item.stop();
            iterator.remove();
        }
    }

    /**
     * tryStart fails when an item has fewer than two videos or a busy controller, and such items
     * are stopped and dropped. An item that is already playing passes without restarting, because
     * startPlayback returns early while ready is false.
     */
    public void removeInactive() {
        Iterator<PreviewItem> iterator = activeItems.iterator();
        while (iterator.hasNext()) {
            PreviewItem item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }
            if (!item.tryStart()) {
                item.stop();
                iterator.remove();
            }
        }
    }

    public void scheduleUpdate() {
        // The handler and task are made on first use and bound to the main looper, so the task
        // always runs on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            delayedTask = new Runnable() {
                @Override
                public void run() {
                    scheduled = false;
                    // State is checked again when the task runs, because the preloader may have
                    // been paused or disabled during the delay.
                    if (paused || !enabled || pendingItems == null || pendingItems.isEmpty()) {
                        return;
                    }
                    mergePending();
                    removeInactive();
                }
            };
        }

        // Nothing is posted while the preloader is disabled or a run is already queued, and
        // posting clears paused so the task can go ahead. For example, if setPendingItems is
        // called three times 100 ms apart, the task is posted once and merges only the last list.
        if (!scheduled && enabled) {
            scheduled = true;
            paused = false;
            // Removing the task before posting keeps at most one copy of it queued.
            handler.removeCallbacks(delayedTask);
            handler.postDelayed(delayedTask, 500);
        }
    }

    public void mergePending() {
        if (pendingItems == null)
            return;

        Iterator<PreviewItem> iterator = pendingItems.iterator();
        while (iterator.hasNext()) {
            PreviewItem item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }
            // indexOf relies on PreviewItem.equals. An item with the same position and controller
            // only hands its videos to the existing entry, which keeps its running state; nothing
            // is added twice.
            int index = this.activeItems.indexOf(item);
            if (index > -1) {
                activeItems.get(index).setVideos(item.videos);
            } else {
                activeItems.add(item);
            }
        }
        // This clears the list given to setPendingItems, so the caller's list is also empty
        // afterward.
        pendingItems.clear();
    }

    public void cancelScheduled() {
        // When paused is already set, no task is queued, because scheduleUpdate clears paused
        // whenever it posts; without a handler, nothing was ever posted.
        if (handler == null || paused) {
            return;
        }
        paused = true;
        scheduled = false;
        handler.removeCallbacks(delayedTask);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onHidden() {
        // Hiding only cancels the pending update and leaves active items playing, unlike onPause
        // and onStop.
        if (enabled) {
            cancelScheduled();
        }
    }

    @Override
    public void onStop() {
        cancelScheduled();
        releaseAll();
    }

    @Override
    public void onDestroy() {
        // Clearing enabled first stops scheduleUpdate from posting again during teardown.
        enabled = false;
        cancelScheduled();
        releaseAll();
        if (handler != null) {
            // Removes every callback and message queued on this handler, not only delayedTask.
            handler.removeCallbacksAndMessages(null);
        }
        callback = null;
        delayedTask = null;
        if (pendingItems != null){
            pendingItems.clear();
        }
    }

    @Override
    public void setPendingItems(List<PreviewItem> items) {
        if (!canPreload())
            return;
        if (!enabled)
            return;

        // A null or empty batch counts as a stop: the pending update is cancelled and all active
        // items are stopped and removed.
        if (items == null || items.isEmpty()) {
            onStop();
            return;
        }
        this.pendingItems = items;
        scheduleUpdate();
    }

    /**
     * This always returns true, so the checks in onScrolled and setPendingItems never return
     * early.
     */
    public boolean canPreload() {
        return true;
    }

    /**
     * One list cell's preview. The controller decides where the preview is shown, while this
     * object owns the inflated switcher, the zoom animation and its position in the video list.
     */
    public static class PreviewItem {

        private Context context;

        /**
         * Counts cross-fades since playback began; playCount % videos.size() picks the video whose
         * gif is shown.
         */
        private int playCount = 0;

        private int position;

        private ItemPlayController controller = null;

        /**
         * True while the item is idle. startPlayback clears it and stop sets it again, and image
         * callbacks notify the controller only while it is false.
         */
        private boolean ready = true;

        private List<VideoItem> videos;

        private View rootView;

        private ViewSwitcher switcher;

        private ScaleAnimation zoomAnimation;

        /**
         * The controller must be non-null, because its context is read here and equals and
         * hashCode dereference it.
         */
        public PreviewItem(int position, ShortVideoItemView controller, List<VideoItem> videos) {
            this.position = position;
            this.videos = videos;
            this.controller = controller;
            this.context = controller.getContext();
            this.playCount = 0;
        }

        /**
         * Needs at least two videos and an idle controller; with a single video there is nothing
         * to cycle through.
         */
        public boolean tryStart() {
            if (this.videos == null || this.videos.size() <= 1 || controller == null) {
                return false;
            }
            if (controller.isBusy()) {
                return false;
            }
            startPlayback();
            return true;
        }

        public void startPlayback() {
            if (!ready)
                return;
            if (controller == null)
                return;
            // Views are created once, then reset, so a restart begins from a clean switcher with
            // no leftover animation.
            initViews();
            stop();
            this.playCount = 0;
            // This is always index 0, since playCount was just reset.
            int videoIndexToPlay = playCount % videos.size();
            controller.attachPreview(rootView);
            ready = false;
            loadImage(videos.get(videoIndexToPlay).gif);
            // The next view stays invisible until the switcher fades it in, while loadGif fills it
            // with the second video's image.
            switcher.getNextView().setVisibility(View.INVISIBLE);
            loadGif(this.playCount + 1);
            startZoomAnimation();
        }

        /**
         * Loads the gif of video playCount % size into the hidden view. If there are no videos,
         * the gif is empty or the lookup throws, an empty URL is requested and the placeholder
         * colour shows.
         */
        private void loadGif(int playCount) {
            if (switcher.getNextView() == null)
                return;
            String gifUrl = "";
            try {
                if (videos != null && videos.size() > 0) {
                    int videoIndexToPlay = (playCount) % videos.size();
                    VideoItem item = videos.get(videoIndexToPlay);
                    if (!TextUtils.isEmpty(item.gif)) {
                        gifUrl = item.gif;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(gifUrl, "373x497"))
                    .placeholder(R.color.fx_sv_img_emtry)
                    .into((ImageView) switcher.getNextView());
        }

        /**
         * Uses the same lookup as loadGif. advance calls it after each switch to fill the view
         * that has just been hidden.
         */
        private void preloadGif(int playCount) {
            if (switcher.getNextView() == null)
                return;
            String gifUrl = "";
            try {
                if (videos != null && videos.size() > 0) {
                    int videoIndexToPlay = (playCount) % videos.size();
                    VideoItem item = videos.get(videoIndexToPlay);
                    if (!TextUtils.isEmpty(item.gif)) {
                        gifUrl = item.gif;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(gifUrl, "373x497"))
                    .placeholder(R.color.fx_sv_img_emtry)
                    .into((ImageView) switcher.getNextView());
        }


        /**
         * Marks the item idle, detaches its view from the controller, cancels the zoom and hides
         * both switcher children through reset; calling it again repeats the same steps.
         */
        public void stop() {
            ready = true;
            if (controller != null && rootView != null)
                controller.detachPreview(rootView);
            if (zoomAnimation != null)
                zoomAnimation.cancel();
            if (switcher != null)
                switcher.reset();
        }

        /**
         * Returns true only when a playing item was stopped, which tells onScrolled to drop it.
         */
        public boolean stopIfBusy() {
            if (ready)
                return false;
            if (controller == null)
                return false;
            if (controller.isBusy()) {
                stop();
                return true;
            }
            return false;
        }

        /**
         * Replaces the list without restarting. The running slideshow uses the new list at its
         * next switch, because each index is taken modulo the current size.
         */
        public void setVideos(List<VideoItem> videos) {
            this.videos = videos;
        }

        /**
         * Puts the first image in the switcher's current view, sized to the controller's preview
         * dimensions, and reports completion to the controller whether the load succeeds or fails.
         */
        private void loadImage(String imgUrl) {
            if (switcher == null)
                return;
            ImageView currentImageView = (ImageView) switcher.getCurrentView();
            if (currentImageView == null || controller == null)
                return;
            final ImageView imageView = currentImageView;
            imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = controller.getPreviewWidth();
            layoutParams.height = controller.getPreviewHeight();
            imageView.setLayoutParams(layoutParams);

            ImageLoader.with(context)
                    .load(ImageUrlHelper.getSizedUrl(imgUrl, "373x497"))
                    .listener(new ImageLoadCallback() {

                        @Override
                        public void onResult(Object result) {
                            showBitmap((Bitmap) result);
                        }

                        @Override
                        public void onError(boolean b) {
                            super.onError(b);
                            imageView.setImageResource(R.color.fx_sv_img_emtry);
                            if (controller != null) {
                                // Skipped once stop has run, so a load that finishes late cannot
                                // report a preview for an item that is no longer playing.
                                if (controller != null && !ready) {
                                    controller.onPreviewLoaded();
                                }
                            }
                        }

                        public void showBitmap(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            if (controller != null) {
                                if (controller != null && !ready) {
                                    controller.onPreviewLoaded();
                                }
                            }
                        }
                    })
                    .fetch();
        }

        /**
         * Runs its body only once per item, and later calls keep the views already inflated; the
         * root is inflated without a parent and handed to attachPreview in startPlayback.
         */
        private void initViews() {
            if (switcher != null)
                return;

            if (controller == null)
                return;
            rootView = LayoutInflater.from(context).inflate(R.layout.fx_short_video_list_play_layout, null);
            switcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) switcher.getLayoutParams();
            layoutParams.width = controller.getPreviewWidth();
            layoutParams.height = controller.getPreviewHeight();
            switcher.setLayoutParams(layoutParams);

            AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(500);

            // The fade-in drives the cycle: when it ends, advance zooms the view that is now shown
            // and preloads the one after it.
            in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // By now getCurrentView is already the incoming child, which may still hold
                    // the 1.2 scale from its last zoom.
                    if (switcher != null && switcher.getCurrentView() != null) {
                        View view = switcher.getCurrentView();
                        //图片缩小到最初
                        view.setScaleY(1);
                        view.setScaleX(1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    advance();
                }
            });

            AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(500);

            switcher.setInAnimation(in);
            switcher.setOutAnimation(out);
        }

        private void startZoomAnimation() {
            if (switcher == null)
                return;
            View currentView = switcher.getCurrentView();
            if (currentView == null)
                return;
            final View view = currentView;
            view.clearAnimation();
            //图片缩小到最初
            view.setScaleY(1);
            view.setScaleX(1);
            if (zoomAnimation == null) {
                // Scales from 1.0 to 1.2 around the view's centre over 3 s. One instance is
                // reused, and its listener is replaced on each call so that it refers to the
                // current view.
                zoomAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                zoomAnimation.setDuration(3000);
            }
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 更新到下一个需要显示的View
                    int index = (switcher.getDisplayedChild() + 1) % switcher.getChildCount();
                    // The view is held at 1.2 because the animation does not keep its end state.
                    // The switcher then moves to the other child (0 to 1, 1 to 0 with two
                    // children), which starts the fade animations.
                    view.setScaleY(1.2f);
                    view.setScaleX(1.2f);
                    switcher.setDisplayedChild(index);
                }
            });
            view.startAnimation(zoomAnimation);

        }

        /**
         * Example with three videos: startPlayback shows video 0 and preloads 1. After the first
         * fade, playCount becomes 1 and video 2 is preloaded; after the next, playCount 2 preloads
         * (3 % 3) = video 0.
         */
        private void advance() {
            if (switcher == null)
                return;
            startZoomAnimation();
            playCount++;
            preloadGif(playCount + 1);
        }


        /**
         * Identity is the list position plus the controller, not the videos, so mergePending can
         * match a refreshed item to the one already running.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PreviewItem that = (PreviewItem) o;
            if (position != that.position) return false;
            return controller.equals(that.controller);
        }

        @Override
        public int hashCode() {
            int result = position;
            result = 31 * result + controller.hashCode();
            return result;
        }
    }

}
