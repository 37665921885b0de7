/*
 * Base of the room view contracts, binding a View and returning a BaseActivityPresenter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;

public interface RoomViewDelegate{
    void bindView(View view);
    BaseActivityPresenter getDelegate();
}
