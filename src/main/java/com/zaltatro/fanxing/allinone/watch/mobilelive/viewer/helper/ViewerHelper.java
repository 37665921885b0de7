/*
 * An interface the room page implements for its UI blocks. It declares requestLogin as its only
 * method without a body, and onLoginRequired delegates to it. The touch host defaults to none.
 * Static helpers keep a sidebar-guide flag in shared preferences.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.TouchInterceptHost;

/**
 * 直播间页面交给房间里各块界面的帮手：界面发出的消息由它交给页面（{@link #handleMessage}），
 * 游客要操作时由它请求登录。
 */
public interface ViewerHelper extends MediaContext {

    String KEY_SIDEBAR_GUIDE = "key_need_show_sidebar_guide";

    /** 游客要做需要登录的操作时，由直播间页面把用户带到登录页 */
    void requestLogin();

    /** 游客要做需要登录的操作：同 requestLogin */
    default void onLoginRequired() {
        requestLogin();
    }

    /** 把内容上的触摸交给各块界面的页面；不转交时为 null */
    default TouchInterceptHost getTouchHost() {
        return null;
    }

    /** 侧边栏的引导还没在遮罩里显示过 */
    static boolean needShowSidebarGuide() {
        // Defaults to true, so the guide counts as unshown until setNeedShowSidebarGuide(false)
        // stores false.
        return SpHelper.getBoolean(KEY_SIDEBAR_GUIDE, true);
    }

    static void setNeedShowSidebarGuide(boolean need) {
        SpHelper.putBoolean(KEY_SIDEBAR_GUIDE, need);
    }
}
