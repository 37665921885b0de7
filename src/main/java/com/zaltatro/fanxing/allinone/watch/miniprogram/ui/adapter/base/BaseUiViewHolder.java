/*
 * A list row holder that keeps a shown flag: onAttached calls onShow and onDetached calls onHide.
 * Subclasses that override onShow or onHide must call super, or isShown goes stale.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.base;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder.AttachableViewHolder;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder.BaseViewHolder;

/**
 * 知道自己是否正在展示的行：进入窗口时 onShow，离开时 onHide，isShown 记录当前状态。
 */
public class BaseUiViewHolder<T> extends BaseViewHolder<T> implements AttachableViewHolder {

    /**
     * False until the first attach.
     */
    private boolean shown;

    public BaseUiViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isShown() {
        return shown;
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    @Override
    public void onAttached() {
        onShow();
    }

    @Override
    public void onDetached() {
        onHide();
    }
}
