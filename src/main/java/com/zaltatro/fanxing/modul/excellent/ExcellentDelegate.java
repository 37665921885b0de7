/*
 * Passes a category page's visibility to the shared GameExcellentManager. It keeps the page's
 * parent tab and current tab. Each visibility change tells the manager the page is visible only
 * while it is shown and a current tab is set. Changing the tab while shown sends the visibility
 * again, and destroying a shown page turns rotation off.
 */
package com.zaltatro.fanxing.modul.excellent;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

/**
 * 游戏品类列表页的精彩时刻：页面可见时让 GameExcellentManager 轮播精彩时刻，不可见或页面销毁时停下。
 */
public class ExcellentDelegate extends MessageFactory {

    private static final String TAG = "ExcellentDelegate";
    private ClassifyTabEntity parentTab;
    private ClassifyTabEntity currentTab;
    private boolean visible;

    public ExcellentDelegate(Activity activity) {
        super(activity);
    }

    public void attach(View view) {
        attachView(view);
    }

    public void setParentTab(ClassifyTabEntity parentTab) {
        this.parentTab = parentTab;
    }

    /** 切换子 tab：页面可见时轮播跟着新 tab */
    public void setCurrentTab(ClassifyTabEntity currentTab) {
        this.currentTab = currentTab;
        // Sending true again lets a page that was shown with no tab start rotation once a tab
        // arrives.
        if (visible) {
            setVisible(true);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        Logger.log(TAG, "visible:" + visible + " parent:" + (parentTab == null ? 0 : parentTab.getcId())
                + " tab:" + (currentTab == null ? 0 : currentTab.getcId()));
        // With no current tab the manager is told false even when the page is shown, so rotation
        // waits for setCurrentTab.
        GameExcellentManager.getInstance().setPageVisible(visible && currentTab != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When visible is false, the last value sent was false or nothing was sent, so only a
        // shown page has something to undo.
        if (visible) {
            GameExcellentManager.getInstance().setPageVisible(false);
        }
    }
}
