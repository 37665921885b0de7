package com.zaltatro.fanxing.shortvideo.player.delegate;

import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;

/**
 * The short-video share dialog's callback, which the video share dialogs hand their item clicks to.
 */
public class SVShareDialogDelegate {

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareEntrance shareEntrance);

        /** A tapped item; the panel's entrances go on to onShareItemClick(ShareEntrance). */
        default void onShareItemClick(com.zaltatro.fanxing.allinone.common.share.ShareItem item) {
            if (item instanceof ShareEntrance) {
                onShareItemClick((ShareEntrance) item);
            }
        }
    }
}
