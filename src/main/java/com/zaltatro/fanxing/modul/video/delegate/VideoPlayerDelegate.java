/*
 * Groups a playback delegate and a play-button delegate so the fragment can drive both through one
 * object. The constructor creates both, links each to this group as its parent and registers it,
 * so group-level lifecycle calls and messages reach them. bindViews gives the playback delegate
 * the whole root and the button delegate only the controller subview. Stop and resume each pair a
 * button change with the same togglePlayback call, so the button shown depends on the player being
 * in the expected state. Handler messages 3 and 1 are acted on here before they are passed to the
 * group.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.DelegateGroup;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class VideoPlayerDelegate extends DelegateGroup {
    private MainVideoPlayDelegate infoDelegate;
    private PlayButtonDelegate controllerDelegate;
    private VideoEntity videoEntity;

    public VideoPlayerDelegate(BaseVideoPlayFragment videoPlayFragmentOne,
                               BaseContextHolder contextHolder,
                               Handler.Callback handlerCallback) {
        super(videoPlayFragmentOne.getActivity(), contextHolder, handlerCallback);
        infoDelegate = new MainVideoPlayDelegate(videoPlayFragmentOne, handlerCallback);
        controllerDelegate = new PlayButtonDelegate(videoPlayFragmentOne, handlerCallback);
        infoDelegate.attachParent(this);
        controllerDelegate.attachParent(this);
        this.addDelegate(infoDelegate);
        this.addDelegate(controllerDelegate);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        infoDelegate.bindViews(root);
        // The button delegate receives only the controller subtree, so its own view lookups
        // resolve inside that view.
        controllerDelegate.bindViews(root.findViewById(R.id.fa_mv_play_controller));
    }

    public void bindVideo(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
        // Only the playback delegate receives the bound entity; the button delegate is not told
        // about it.
        infoDelegate.setCurrentVideo(videoEntity);
    }

    public void updateVideoInfo(VideoEntity videoEntity) {
        if (infoDelegate != null) {
            infoDelegate.updateVideoUrl(videoEntity);
        }
    }

    public void stopPlayback() {
        if (controllerDelegate != null) {
            // Stop and resume differ only in the button call: stop shows the button, resume hides
            // it, and both then make the same togglePlayback call.
            controllerDelegate.showPlayButton();
        }
        if (infoDelegate != null) {
            infoDelegate.togglePlayback();
        }
    }

    public void resumePlayback() {
        if (controllerDelegate != null) {
            controllerDelegate.hidePlayButton();
        }
        if (infoDelegate != null) {
            infoDelegate.togglePlayback();
        }
    }

    public boolean isInfoShowing() {
        // Returns the playback delegate's isPlaying result, or false when that delegate is null.
        return infoDelegate != null && infoDelegate.isPlaying();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 3 toggles playback and message 1 hides the play button. Every message, these two
        // included, then goes to the group's own handling, whose result is returned.
        switch (msg.what) {
            case 3:
                infoDelegate.togglePlayback();
                break;
            case 1:
                controllerDelegate.hidePlayButton();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the playback delegate receives configuration changes here, and the superclass
        // implementation is not called.
        if (infoDelegate != null) {
            infoDelegate.onConfigurationChanged(newConfig);
        }
    }
}
