/*
 * Base contract for room views: bind to a root View and expose a MessageFactory presenter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * View Binder
 * 主要用于绑定View
 */
public interface ViewBinder {

    void bindView(View v);

    MessageFactory getPresenter();
}
