/*
 * A base presenter tied to an activity through MessageFactory. It holds the attached view and an
 * initialized flag, so the subclass's buildDialog runs only on the first show. onHiddenChanged
 * maps onto show and hide, which toggle rootView between VISIBLE and GONE and keep the hidden flag
 * in step.
 */
package com.zaltatro.shortvideoapp.module.record.recordopt.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.shortvideoapp.module.record.recordopt.contract.ISvRecordContract;

public abstract class BaseRecordPresenter<T extends ISvRecordContract.View> extends MessageFactory implements ISvRecordContract.Presenter<T> {
    protected boolean initialized = false;
    protected T view;

    public BaseRecordPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isActivityGone() {
        // Treats a finishing activity the same as a missing one, so callers skip UI work during
        // teardown.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void setView(T t) {
        this.view = t;
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);

        // z true means the host became hidden, so it is routed to hide; false routes to show.
        if (z) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onViewCreated(View view) {

    }

    protected abstract void buildDialog();

    public void show() {
        // initialized is set only after buildDialog returns. If buildDialog throws, the next show
        // tries again.
        if (!initialized) {
            buildDialog();
            initialized = true;
        }

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        hidden = false;
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        hidden = true;
    }

}
