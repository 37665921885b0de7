package com.zaltatro.fanxing.modul.taskcenter.ui;

import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;

/**
 * 金币任务兑换主界面回调
 */
public interface TaskGoldMallView extends TabReselectListener {
    /**
     * 显示加载弹窗
     */
    void showLoginDialog();

    /**
     * 获取当前金币余额
     */
    long getBalance();

    /**
     * 设置页面返回结果
     */
    void finishWithResult();

    /**
     * 请求刷新
     */
    void requestRefresh();

    /**
     * 关闭弹窗
     */
    void dismissDialog();
}
