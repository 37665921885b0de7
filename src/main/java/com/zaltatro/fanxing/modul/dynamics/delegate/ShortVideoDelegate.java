package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The short video of the dynamic detail page: DynamicsShortVideoDelegate under the names that the
 * page calls.
 */
public class ShortVideoDelegate extends DynamicsShortVideoDelegate {

    public ShortVideoDelegate(Activity activity, boolean fromDetail) {
        super(activity);
    }

    public void openVideo(DynamicsDetailEntity.DynamicsItem item, boolean isOwner,
                          DynamicsDetailEntity.StarInfo star, DynamicsDetailEntity o, int scene) {
        openShortVideo(item, isOwner, star, o, scene);
    }

    /** Likes (1) or unlikes the video; the like statistic takes the source. */
    public void like(String shortVideoId, int isLike, String source, String p3) {
        requestLike(shortVideoId, isLike, source);
    }
}
