/*
 * Runs the home list's auto-refresh countdown on the page's Handler: schedule drops any pending
 * message 2 and posts a new one after the category's interval, and cancel drops it. The interval
 * comes from the per-category config key, then the global key, then five minutes. scrollToPosition
 * puts the list at a given position after a refresh.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 首页列表的自动刷新：停留超过间隔后，列表页的 Handler 收到消息 2 时检查是否刷新
 */
public class HomeListRefreshHelper {

    /** HomeListFragment.MainHandler 里“检查自动刷新”的消息 */
    private static final int MSG_CHECK_AUTO_REFRESH = 2;
    private static final long DEFAULT_INTERVAL_MS = 300000L;

    private HomeListRefreshHelper() {
    }

    /** 该品类自动刷新的间隔（毫秒），服务端按秒下发，没有下发时为 5 分钟 */
    public static long getRefreshInterval(int cid) {
        int seconds = ConfigProvider.getInt("home_list_auto_refresh_interval_" + cid,
                ConfigProvider.getInt("home_list_auto_refresh_interval", 0));
        // Config is in seconds, so 120 gives 120000 ms, while 0 or a negative value falls back to
        // the default; the 1000L keeps the product a long.
        return seconds > 0 ? seconds * 1000L : DEFAULT_INTERVAL_MS;
    }

    /** 重新开始倒计时 */
    public static void schedule(int cid, Handler handler) {
        if (handler == null) {
            return;
        }
        // Removing first keeps a single pending check, so repeated calls restart the countdown
        // instead of stacking checks.
        handler.removeMessages(MSG_CHECK_AUTO_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_CHECK_AUTO_REFRESH, getRefreshInterval(cid));
    }

    public static void cancel(Handler handler) {
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_AUTO_REFRESH);
        }
    }

    /** 刷新后把列表停在 position 处 */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
