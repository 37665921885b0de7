package com.zaltatro.shortvideoapp.common.presenter;

/**
 * 生命期回调接口
 *
 */
public interface LifecycleCallbacks {

    /** 构造 */
    void onCreate();

    /** 后台是View可见 */
    void onResume();

    /** 后台时View不可见 */
    void onPause();

    /** view 销毁 */
    void onDestroy();
}
