package com.zaltatro.fanxing.common.base.redpoint;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.badge.AppBadgeManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgUnreadChangedEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;
import com.zaltatro.fanxing.common.base.entity.AppRedPointEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Single source of the app badge number: keeps dynamic and chat counts, persists them as JSON in
 * SharedPreferences and pushes their clamped sum to the badge.
 */
public class RedPointManager {
    private final String spKey = "SP_KEY_APP_RED_POINT_COUNT";
    private AppRedPointEntity redPointEntity;
    private Context context;

    private static class SingletonHolder {
        /**
         * Created on first getInstance; class initialisation makes this thread-safe.
         */
        private static final RedPointManager INSTANCE = new RedPointManager();
    }

    public static RedPointManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public RedPointManager() {
        this.context = FanxingAppFacade.getApplication();
        load();
        // Registered only after load(), so no event handler ever sees a null redPointEntity.
        EventBus2.getInstance().register(this);
    }

    private void load() {
        String json = SpHelper.get(context, spKey, null);
        if (!TextUtils.isEmpty(json)) {
            redPointEntity = GsonUtil.fromJson(json, AppRedPointEntity.class);
        }
        // Missing or unparsable JSON falls back to a fresh entity.
        if (redPointEntity == null) {
            redPointEntity = new AppRedPointEntity();
        }
        // When disabled, stored counts are zeroed and persisted before the first badge refresh.
        if (!isRedPointEnabled()) {
            redPointEntity.reset();
            save();
        }
        notifyRefresh();
    }

    public void setDynamicCount(int dynamicCount) {
        updateCounts(dynamicCount, redPointEntity.chat);
    }

    public void setChatCount(int chatCount) {
        updateCounts(redPointEntity.dynamic, chatCount);
    }

    private void updateCounts(int dynamicCount, int chatCount) {
        if (!isRedPointEnabled()) {
            // Disabled with both counts already zero: nothing is saved or refreshed.
            if (redPointEntity.dynamic == 0 && redPointEntity.chat == 0) {
                return;
            }
            redPointEntity.reset();
            dynamicCount = 0;
            chatCount = 0;
        }
        // Negative counts are stored as 0.
        redPointEntity.dynamic = Math.max(dynamicCount, 0);
        redPointEntity.chat = Math.max(chatCount, 0);
        save();
        notifyRefresh();
    }

    private void notifyRefresh() {
        Looper max = Looper.myLooper();
        Looper main = Looper.getMainLooper();
        // The badge is always set on the main thread: posted when called elsewhere, run inline
        // otherwise.
        if (max != main) {
            ThreadHelper.runOnMainThread(refreshTask);
        } else {
            refreshTask.run();
        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            int count = getTotalCount();
            AppBadgeManager.getInstance(context).setCount(count);
        }
    };

    public int getTotalCount() {
        // Clamped to 0..99, e.g. dynamic 80 + chat 30 = 110 shows 99.
        int count = redPointEntity.dynamic + redPointEntity.chat;
        if (count < 0) {
            count = 0;
        }
        if (count > 99) {
            count = 99;
        }

        return count;
    }

    private void save() {
        String json = GsonUtil.toJson(redPointEntity);
        SpHelper.put(context, spKey, json);
    }

    //已登录且用户id尾号不超过配置值时开启
    public boolean isRedPointEnabled() {
        // E.g. id 12345 has tail 5, so it is enabled when the level is 5 or more. Java's remainder
        // of a negative id is negative, so it passes any level of 0 or more.
        return UserSession.isLoggedIn() && UserSession.getUserId() % 10L <= AppConstants.getRedPointGrayLevel();
    }

    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity event) {
        if (event != null) {
            setDynamicCount(event.amount);
        }
    }

    public void onEventMainThread(MsgUnreadChangedEvent event) {
        if (event != null) {
            setChatCount(MsgBadgeHelper.getInstance().getUnreadCount());
        }
    }

    public void onEventMainThread(UserStateEvent event) {
        if (event != null) {
            // Any user state change zeroes both counts.
            updateCounts(0, 0);
        }
    }
}
