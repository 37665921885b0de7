/*
 * Shows one selected media item on a preview page. A video goes into a SimplePlayerView limited to
 * its trimmed range, and an image goes into a zoomable PhotoView. Any other item, or a video the
 * probe rejects, sets loadFailed instead. The item travels as a Parcelable argument from
 * newInstance and is read back in onViewCreated. The host must implement
 * OnFragmentInteractionListener, which receives photo taps, and must be a BasePreviewActivity,
 * whose photoShown and photoDelay fields are shared by all its item fragments to stagger image
 * loads. The player listens to SilentModeHelper only while the fragment is visible and stops
 * listening on stop and on view destruction.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.image.ImageUtils;
import com.zaltatro.fanxing.allinone.media.MediaNotifier;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.SilentModeHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.friend.dynamics.ui.OnFragmentInteractionListener;
import com.zaltatro.fanxing.modul.friend.dynamics.ui.widget.photoview.OnViewTapListener;
import com.zaltatro.fanxing.modul.friend.dynamics.ui.widget.photoview.PhotoView;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;
import com.zaltatro.shortvideoapp.common.BaseShortVideoFragment;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.SelectionFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.SelectionSpec;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.util.PreviewSizeCalculator;

/**
 * 单元素预览
 */
@PageInfoAnnotation(id = 163849433)
public class PreviewItemFragment extends BaseShortVideoFragment {

    /**
     * Created only for video items and null otherwise, so every player method here checks it
     * first.
     */
    private SimplePlayerView playerView;

    /**
     * Created only for recognised image files; it stays null for videos and failed items.
     */
    private PhotoView photoView;

    private MaterialItem item;

    /**
     * 是否视频
     */
    public boolean isVideo;
    /**
     * 加载失败或不支持
     */
    boolean loadFailed = false;

    /**
     * Stores the item under "args_item", the key onViewCreated reads, so the item is kept in the
     * fragment's arguments bundle.
     */
    public static PreviewItemFragment newInstance(MaterialItem item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        item = getArguments().getParcelable("args_item");
        // A null item returns before any child view is added, which leaves loadFailed false and
        // both views null, so tryLazyInit then does nothing.
        if (item == null) {
            return;
        }
        // The field outlives the view, so it is cleared again whenever the view is rebuilt.
        loadFailed = false;
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.fl_preview);
        isVideo = item.isVideo();
        if (isVideo) {
            playerView = new SimplePlayerView(view.getContext());
            layout.addView(playerView);
            // Registers with SilentModeHelper now if the fragment is already visible; otherwise
            // onResume3 does it later.
            attachPlayer();
            String path = item.path;
            playerView.setDuration(item.duration);
            // Probes the file on this thread. A null result, or one SelectionFilter rejects, marks
            // the item as failed, and the player is given no source, so it never prepares.
            MediaInfo info = FfprobeApi.getMediaInfo(path);
            if (info != null && SelectionFilter.isSupported(info)) {
                // Passing v_rotate lets setVideoSize swap width and height for clips rotated 90 or
                // 270 degrees.
                playerView.setVideoSize(info.v_rotate, info.width, info.height);
                playerView.setSource(path, (int) item.startTime, (int) item.endTime);
            } else {
                loadFailed = true;
            }
        } else if (ImageUtils.isImageFile(item.path)) {
            photoView = new PhotoView(view.getContext());
            layout.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setVisibility(View.VISIBLE);
            // Photo taps go to the host listener, which is null again after onDetach.
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (listener != null) {
                        listener.onPreviewTap();
                    }
                }
            });
            //图片加载
            final BasePreviewActivity activity = (BasePreviewActivity) getContext();
            MediaNotifier.scanFile(AccountJumpHelper.getAppContext(), item.path);
            // Until the activity has shown one photo, a fragment that is not on screen defers its
            // image load. Each deferred fragment first adds 200 ms to the shared photoDelay, so
            // successive hidden pages fire 200 ms apart. The visible page, and any page created
            // after a photo was shown, loads at once.
            if ((!activity.photoShown && !isVisibleToUser())) {
                activity.photoDelay += 200;
                photoView.postDelayed
                        (new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task can run after the fragment has left its
                                // activity or while the activity is finishing; in that case it
                                // skips the load.
                                if (getActivity() == null || activity.isFinishing()) {
                                    return;
                                }
                                // Once this is set, later fragments load their images without
                                // delay.
                                activity.photoShown = true;
                                Point size = PreviewSizeCalculator.getPreviewSize(item.path, getActivity());
                                SelectionSpec.getInstance().imageLoader.load(getContext(), size.x, size.y, null, photoView, item.path, 0);
                            }
                        }, activity.photoDelay);
            } else {
                // PreviewSizeCalculator picks the target size for this path, and the image loader
                // receives it as the width and height to decode to.
                Point size = PreviewSizeCalculator.getPreviewSize(item.path, getActivity());
                SelectionSpec.getInstance().imageLoader.load(getContext(), size.x, size.y, null, photoView, item.path, 0);
            }
        } else {
            loadFailed = true;
        }
    }

    @Override
    public void onResume3() {
        super.onResume3();
        attachPlayer();
    }

    /**
     * Only a visible fragment with a video player listens for silent-mode changes, which turn the
     * player's looping on or off.
     */
    private void attachPlayer() {
        if (playerView != null && isVisibleToUser())
            SilentModeHelper.getInstance().addListener(playerView);
    }

    @Override
    public void onStop2() {
        super.onStop2();
        SilentModeHelper.getInstance().removeListener(playerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SilentModeHelper.getInstance().removeListener(playerView);
    }

    /**
     * 可见时在这里播放视频
     */
    public void tryLazyInit() {
        if (loadFailed) {
            FxToast.show(AccountJumpHelper.getAppContext(), "暂时不支持该媒体类型");
        } else if (playerView != null) {
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    if (playerView != null)
                        playerView.play();
                }
            });
        }

    }

    /**
     * 停止播放
     *
     */
    public void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * 恢复缩放
     */
    public void resetPhoto() {
        if (getView() != null) {
            if (photoView != null) {
                photoView.setScale(1.0f);
            }
            stopPlayer();
        }
    }


    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
