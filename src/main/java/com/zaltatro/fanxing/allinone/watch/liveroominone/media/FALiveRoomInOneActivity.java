package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * The live room page in its small form: the room's media context and the account messages it
 * shows. The room's parts (chat, gifts, player), which handle the messages handed to it, are not
 * in this form, so no message is handled here.
 */
public class FALiveRoomInOneActivity extends BaseUIActivity implements MediaManager {

    public Message obtainMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestLogin() {
        if (!isFinishing()) {
            FanxingAppFacade.startLogin(this);
        }
    }

    /** A message about the user's account, shown over the room. */
    public void showAccountMessage(String msg) {
        if (!isFinishing()) {
            FxToast.show(this, msg);
        }
    }
}
