/*
 * Shows one AI short video: onCreate reads a VideoEntity from the arguments, the layout is
 * inflated and then the loading view and three delegates are set up for that video. The player
 * delegate is kept in a field and created again after the view is destroyed. The star info and
 * entrance delegates are found in the delegate helper by class and reused, then pointed at the
 * current video. handleMessage turns a load failure into a toast and a tap message into a play or
 * pause toggle, then always passes the message on to the parent class.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.modul.video.delegate.MainVideoEntranceDelegate;
import com.zaltatro.fanxing.modul.video.delegate.StarInfoDelegate;
import com.zaltatro.fanxing.modul.video.delegate.VideoPlayerDelegate;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

/**
 * AI短视频 fragment
 */
@PageInfoAnnotation(id = 977369694)
public class VideoAiFragment extends VideoDelegateFragment implements Handler.Callback {

    private VideoPlayerDelegate playerDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments(getArguments());
    }

    /**
     * When there are no arguments, videoEntity is left as it was.
     */
    private void loadArguments(Bundle argument) {
        if (argument != null) {
            videoEntity = (VideoEntity) argument.getParcelable(VideoPlayFragment2.VIDEO_ARG_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_main_video_ai_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadingView(view);
        initDelegates(view);
    }

    private void initLoadingView(View parent) {
        loadingView = (FACommonLoadingView) findView(parent, R.id.fa_mv_play_loading);
        loadingView.setPageId(777538845);
    }

    /**
     * The parent class's delegates are set up first. On each call, whether a delegate was created
     * or reused, it is bound to the current videoEntity.
     */
    @Override
    protected void initDelegates(View parent) {
        super.initDelegates(parent);
        //播放器Delegate
        if (playerDelegate == null) {
            playerDelegate = new VideoPlayerDelegate(this, getDelegateHelper(), this);
            playerDelegate.bindViews(parent);
            addDelegate(playerDelegate);
        }
        playerDelegate.bindVideo(videoEntity);

        // Finding the delegate by class first stops a second call from adding a duplicate to the
        // helper.
        StarInfoDelegate starInfoDelegate = getDelegateHelper().get(StarInfoDelegate.class);
        if (starInfoDelegate == null) {
            starInfoDelegate = new StarInfoDelegate(this, this);
            starInfoDelegate.bindViews(parent);
            getDelegateHelper().add(starInfoDelegate);
        }
        starInfoDelegate.setCurrentVideo(videoEntity);

        MainVideoEntranceDelegate videoEntranceDelegate = getDelegateHelper().get(MainVideoEntranceDelegate.class);
        if (videoEntranceDelegate == null) {
            videoEntranceDelegate = new MainVideoEntranceDelegate(this, this);
            videoEntranceDelegate.bindViews(parent);
            getDelegateHelper().add(videoEntranceDelegate);
        }
        videoEntranceDelegate.setCurrentVideo(videoEntity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The group has destroyed and dropped the player delegate; the next view creates a new one.
        playerDelegate = null;
    }

    /**
     * Playback counts as active while the player delegate reports its info as showing; with no
     * delegate it is false.
     */
    private boolean isPlayerActive() {
        return playerDelegate != null && playerDelegate.isInfoShowing();
    }

    private void pausePlayer() {
        if (playerDelegate != null) {
            playerDelegate.stopPlayback();
        }
    }

    private void resumePlayer() {
        if (playerDelegate != null) {
            playerDelegate.resumePlayback();
        }
    }

    @Override
    protected boolean enableScrollDelegate() {
        return false;
    }

    @Override
    protected boolean enableInteractDelegate() {
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A load failure hides the loading view, then shows the no-network toast when the network
        // is down and the generic load failure toast otherwise.
        switch (msg.what) {
            case 3:
                hideLoading();
                if (!AppFacade.isNetworkAvailable()) {
                    FxToast.show(getActivity(), R.string.fa_no_network_tips);
                } else {
                    FxToast.show(getActivity(), R.string.fa_mv_play_video_load_fail_tips);
                }
                break;

            // Toggles playback: it stops when the player is active and resumes otherwise, and does
            // nothing either way while there is no player delegate.
            case 9:
                float[] measure = (float[]) msg.obj;
                if (isPlayerActive()) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }
                break;
        }
        // Every message, handled here or not, is also passed to the parent class's handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onPageVisibleChanged(boolean isVisibleToUser) {
        // The field is stored before the super call, so anything that reads visibleToUser during
        // that call sees the new value.
        visibleToUser = isVisibleToUser;
        super.onPageVisibleChanged(isVisibleToUser);
        //ai换脸入口展示
        if (isVisibleToUser) {
            BiReporter.onEvent(getContext(), "fx_shortvideo_ai_changeface_entry_show");
        }
    }

}
