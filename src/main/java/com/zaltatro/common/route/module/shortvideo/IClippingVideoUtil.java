package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.shortvideo.song.entity.SongClipResult;

/**
 * The video clipper as the router registers it under "ClippingVideoUtil".
 */
public interface IClippingVideoUtil extends IVideoClipper {
    /**
     * Told the result of a clip: the clipped song and video, or a failure.
     */
    interface ClipListener {
        void onSuccess(SongClipResult result);

        void onError();
    }
}
