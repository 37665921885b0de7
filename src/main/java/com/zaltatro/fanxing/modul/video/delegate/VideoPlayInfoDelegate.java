package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;

import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * Keeps the video that the page plays, for the page's other parts that ask the delegate group.
 */
public class VideoPlayInfoDelegate extends AbstractVideoDelegate {

    public VideoPlayInfoDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback) {
        super(fragment, callback);
    }

    /** A null video keeps the previous one. */
    public void bindVideo(VideoEntity videoEntity) {
        if (videoEntity != null) {
            setCurrentVideo(videoEntity);
        }
    }
}
