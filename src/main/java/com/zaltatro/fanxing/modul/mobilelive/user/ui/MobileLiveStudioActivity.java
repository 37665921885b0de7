package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;

/**
 * The star's own live studio (the anchor side of a mobile live). Other screens find it on top,
 * hand it account messages, and its delegates report back through its callbacks.
 */
public class MobileLiveStudioActivity extends BaseMobileLiveRoomActivity {

    /** A step of the studio (the camera, a PK's video) is ready. */
    public interface Callback {
        void onComplete();
    }

    /** Gives a delegate the star's room information. */
    public interface RoomInfoProvider {
    }

    /** A message about the star's account, shown while the studio is in front. */
    public void showAccountMessage(String msg) {
        if (!isFinishing()) {
            FxToast.show(this, msg);
        }
    }
}
