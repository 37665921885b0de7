package com.zaltatro.fanxing.allinone.adapter.video;

/**
 * The host's short-video part, told when a short video leaves this app (its dynamic was deleted
 * together with it). A host without a short-video part keeps the default, which has nothing to drop.
 */
public interface ShortVideoHelper {

    ShortVideoHelper NONE = new ShortVideoHelper() {
        @Override
        public void onVideoDeleted(String videoId) {
        }
    };

    void onVideoDeleted(String videoId);
}
