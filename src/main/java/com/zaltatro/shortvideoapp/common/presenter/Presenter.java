/*
 * Lifecycle callbacks plus host hooks: activity results, the created view, host finishing state.
 */
package com.zaltatro.shortvideoapp.common.presenter;

import android.os.Bundle;
import android.view.View;

/**
 * 组件接口；组件按其继承本接口的接口注册到主持者
 */
public interface Presenter extends LifecycleCallbacks {
    void onActivityResult(int requestCode, Bundle data);

    void onViewCreated(View view);

    boolean isHostFinishing();
}
