/*
 * Base for video delegates that react to user actions. It holds an enabled flag and two optional
 * hooks, both null until their setters are called: an ActionChecker a subclass can ask whether to
 * stop an action, and an ActionCallback it can tell when its guide is hidden.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;

import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

/**
 * 类描述：带有一定交互操作的代理类，保存有拦截回调
 */

public abstract class AbstractVideoActionDelegate extends AbstractVideoDelegate {

    /**
     * 拦截此次操作的回调接口
     */
    public interface ActionChecker {
        /**
         * True when the current action must not go ahead.
         */
        boolean isIntercepted();
    }

    public interface ActionCallback {
        /** 本代理的引导已隐藏 */
        void notifyGuideHidden();
    }

    /**
     * Starts false, and nothing in this class sets it, so isEnabled reports false unless a
     * subclass changes it.
     */
    protected boolean enabled = false;
    protected ActionChecker interceptor;
    protected ActionCallback callback;

    public AbstractVideoActionDelegate(BaseVideoPlayFragment fragment, Handler.Callback callback) {
        super(fragment, callback);
    }

    public void setInterceptor(ActionChecker interceptor) {
        this.interceptor = interceptor;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
