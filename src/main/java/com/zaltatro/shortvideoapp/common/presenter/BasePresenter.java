/*
 * Default Presenter that stores its Host and tracks two lifecycle flags, leaving the other hooks
 * empty for subclasses.
 */
package com.zaltatro.shortvideoapp.common.presenter;

import android.os.Bundle;
import android.view.View;

/**
 * 组件基类
 *
 */
public class BasePresenter implements Presenter {

    /** 是否在后台 */
    protected boolean resumed;

    protected boolean viewCreated = false;

    /** 主持者，子类通过接口与其交互 */
    protected Host host;

    public BasePresenter(Host host) {
        this.host = host;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // The flag is cleared on resume and set on pause, so resumed reads true while the
        // presenter is paused, as its field comment says.
        resumed = false;
    }

    @Override
    public void onPause() {
        resumed = true;
    }

    @Override
    public void onDestroy() {
        viewCreated = false;
    }

    @Override
    public boolean isHostFinishing() {
        // A host with no Activity counts as finishing, so callers also get true once the Activity
        // reference is gone.
        return host.getActivity() == null || host.getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, Bundle data) {
    }

    @Override
    public void onViewCreated(View view) {
        viewCreated = true;
    }
}
