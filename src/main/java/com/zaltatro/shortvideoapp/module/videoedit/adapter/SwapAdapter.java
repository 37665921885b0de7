/*
 * Binds the clips of an edit session to thumbnail cells. A clip whose startTime is 0 is loaded
 * straight from its file through ImageLoader. Any other clip is looked up in the BitmapMemoryCache
 * under originalPath plus startTime, and a miss builds a frame-extraction task. While
 * loadingPaused is false such tasks wait in pendingTasks; pauseLoading sets the flag and hands the
 * waiting tasks of bound positions to TaskExecutor, and tasks extract and deliver only while the
 * flag is set. Results are posted to the main thread, checked against the view's position tag,
 * then shown and cached.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.cache.memory.BitmapMemoryCache;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.shortvideo.common.base.BaseListAdapter;
import com.zaltatro.shortvideo.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.shortvideo.upload.VideoFrameUtils;
import com.zaltatro.shortvideo.utils.ImageLoader;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;
import com.zaltatro.shortvideoapp.widget.SVFrescoImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SwapAdapter extends BaseListAdapter {
    private Activity activity;
    /**
     * Static, so one main-thread handler is shared by every SwapAdapter. Deliveries are posted
     * here, so pendingTasks, the views and the cache are written on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Corner radius in pixels (3dp), used for both the file thumbnails and the extracted frames.
     */
    private int thumbSize = DensityUtils.dip2px(LoginNavigator.getContext(), 3.0f);
    /**
     * Waiting extraction tasks keyed by adapter position; a later bind of the same position
     * replaces the earlier task.
     */
    private Map<Integer, Runnable> pendingTasks = new HashMap<>();
    /**
     * Last position each holder was bound to. pauseLoading walks it so it runs only tasks for
     * positions that some holder still shows.
     */
    private Map<SwapViewHolder, Integer> positionMap = new HashMap<>();
    private BitmapMemoryCache imageCache;
    /**
     * False after construction and after resumeLoading. Tasks are queued while it is false, and
     * they run and deliver only while it is true.
     */
    private boolean loadingPaused;

    class SwapViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public final SVFrescoImageView thumbView;
        public final TextView numberText;
        private VideoEditPlayParam param;

        @Override
        public void bind(Object o) {
            bindData((VideoEditPlayParam) o);
        }

        public SwapViewHolder(View itemView) {
            super(itemView);
            thumbView = (SVFrescoImageView) itemView.findViewById(R.id.iv);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
        }

        public void bindData(VideoEditPlayParam param) {
            this.param = param;
            // A null item leaves the cell as it was, with no new tag and no load.
            if (param == null) {
                return;
            }

            Logger.debug("VideoSwapAdapter", "onBindData " + itemPosition);
            // Extraction and delivery compare against this position tag to detect that the view
            // has since been rebound to another clip.
            thumbView.setTag(itemPosition);
            positionMap.put(this, itemPosition);

            // Clips starting at 0 show the file itself, decoded at 200x200 and rotated by the
            // clip's angle, instead of an extracted frame.
            if (param.startTime == 0) {
                ImageLoader.with(thumbView).loadUri(Uri.fromFile(new File(this.param.path)))
                        .placeholder(R.color.fx_sv_img_emtry).resize(200, 200).rotate(this.param.angle)
                        .transform(new ImageLoader.RoundTransform(thumbSize, 1)).submit();
            } else {
                // The key is plain string concatenation: path "a.mp4" with startTime 1500 gives
                // "a.mp41500".
                String key = this.param.originalPath + param.startTime;
                Bitmap bitmap = imageCache.get(key);
                // A cached bitmap may already be recycled, so it is reused
                // only if still alive.
                if (bitmap != null && !bitmap.isRecycled()) {
                    thumbView.setImageBitmap(bitmap);
                } else {
                    // A placeholder color is shown at once, so the recycled view does not keep the
                    // previous clip's frame while extraction waits.
                    thumbView.setImageDrawable(LoginNavigator.getContext().getResources()
                            .getDrawable(R.color.fx_sv_img_emtry));

                    // 未允许加载时先缓存任务，否则放入线程池抽帧
                    Runnable task = createThumbTask(this, param, itemPosition);
                    if (!loadingPaused) {
                        pendingTasks.put(itemPosition, task);
                    } else {
                        TaskExecutor.execute(task);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((BaseRecyclerAdapter.BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SwapAdapter(Activity activity, BitmapMemoryCache cache) {
        this.activity = activity;
        this.imageCache = cache;
    }

    public BaseRecyclerAdapter.BaseViewHolder<VideoEditPlayParam> createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_swap_item, parent,
                false);
        return new SwapViewHolder(view);
    }

    @Override
    public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // itemPosition is set before bind because bindData reads it for the tag, for positionMap
        // and for the task key.
        super.onBindHolder(holder, position);
        holder.setItemPosition(position);
        holder.bind(dataList.get(position));
    }

    /**
     * Because the handler is static, this removes the pending deliveries of every SwapAdapter
     * instance, not only this one's.
     */
    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        pendingTasks.clear();
        // Clears the cache object passed to the constructor, so any other holder of that cache
        // loses its entries too.
        imageCache.clear();
    }

    public void pauseLoading() {
        loadingPaused = true;
        // Example: with tasks waiting for positions 2, 5 and 8 and holders bound to 4 through 8,
        // only 5 and 8 run. The task for 2 is discarded by the clear below.
        if (!pendingTasks.isEmpty()) {
            for (Map.Entry<SwapViewHolder, Integer> entry : positionMap.entrySet()) {
                int position = entry.getValue();
                Runnable task = pendingTasks.get(position);
                if (task != null) {
                    TaskExecutor.execute(task);
                }
            }
        }
        // Tasks for positions no holder shows are dropped too; they are created again only when
        // that position is bound again.
        pendingTasks.clear();
    }

    public void resumeLoading() {
        // Only resets the flag. Queued or running tasks read it and stop, or queue themselves
        // again at delivery.
        loadingPaused = false;
    }

    private Runnable createThumbTask(final SwapViewHolder holder, final VideoEditPlayParam param, final int position) {
        return new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskExecutor thread. It bails out when the activity is finishing or
                // when the flag was reset after the task was handed off.
                if (activity.isFinishing() || !loadingPaused) {
                    return;
                }

                // Skips extraction when the view was rebound while the task waited; for example, a
                // task for position 3 whose view now carries tag 9 returns here.
                int positionTag = (int) holder.thumbView.getTag();
                if (positionTag != position) {
                    Logger.debug("VideoSwapAdapter", "no positionTag 0 ");
                    return;
                }
                String path = param.originalPath;
                String key = path + param.startTime;
                // Cached only once delivered, so a thumbnail dropped by delivery is never left
                // in the cache.
                Bitmap bitmap = BitmapUtils.roundCorner(VideoFrameUtils.getFrame(path, 3, param.startTime), thumbSize);
                Logger.debug("VideoSwapAdapter", "getVideoThumbnail " + bitmap);
                if (bitmap != null) {
                    Logger.debug("VideoSwapAdapter", "getVideoThumbnail  isRecycled " + bitmap.isRecycled());
                    deliverThumbnail(bitmap, key, position, holder, this);
                } else {
                    Logger.debug("VideoSwapAdapter", "no handleFrameToImage ");
                }
            }
        };
    }

    private void deliverThumbnail(final Bitmap bitmap, final String key, final int position,
                                  final SwapViewHolder holder, final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again on the main thread. If the flag was reset during extraction,
                    // the task is queued again for its position and the frame is recycled, so the
                    // next pauseLoading extracts it again.
                    if (!loadingPaused) {
                        pendingTasks.put(position, task);
                        Logger.debug("VideoSwapAdapter", "xyz getFrame no enableLoadFrame position = " + position);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return;
                    }
                    int positionTag = (int) holder.thumbView.getTag();
                    // A view rebound during extraction gets nothing, and the frame is recycled
                    // instead of cached.
                    if (positionTag != position) {
                        Logger.debug("VideoSwapAdapter", "no positionTag2 position = " + position);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return;
                    }
                    // The item view, not thumbView, is tagged with the key, which leaves
                    // thumbView's position tag intact for later checks.
                    holder.itemView.setTag(key);
                    holder.thumbView.setImageBitmap(bitmap);
                    imageCache.put(key, bitmap);
                    Logger.debug("VideoSwapAdapter", "xyz getFrame success position = " + position);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }
}
