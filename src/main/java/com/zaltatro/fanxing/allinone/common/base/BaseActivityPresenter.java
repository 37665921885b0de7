package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.helper.DeviceHelper;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同
 */
public class BaseActivityPresenter extends MessageFactory {
    /** true 时页面弹窗不处理 H5 发来的消息 */
    protected boolean interceptEnabled;
    /** true where the device shows no window animations: views then change at once */
    protected final boolean skipAnimation = !DeviceHelper.isAnimationSupported();

    public BaseActivityPresenter(Activity activity) {
        super(activity);
    }

    public BaseActivityPresenter(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    /** Whether the page shows full screen (a hook for the pages that do). */
    protected boolean isFullScreen() {
        return false;
    }

    /** Whether the page's activity is gone or going. */
    public boolean isHostFinishing() {
        return isHostInvalid();
    }

    /** The live screen hands its room here; a part that takes the room's socket messages subscribes. */
    public void registerSocketListener(long roomId) {
    }
}
