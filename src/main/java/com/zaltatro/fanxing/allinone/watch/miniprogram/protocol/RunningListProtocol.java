/*
 * Loads the mini programs running for a given user and hands the caller only the entries that can
 * be launched. The body holds the target user id, the session's own user id as operator, and a
 * role flag. It is sent with get or getAsync under the base class's getAppId(). RunningCallback
 * marks each entry's role, drops entries that cannot be used, forwards the trimmed list, and
 * passes failures through.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningListProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/inner/interact/v2/running";

    /**
     * The activity goes to the inherited setActivity before any request is made.
     */
    public RunningListProtocol(Activity activity) {
        setActivity(activity);
    }

    public void getRunningList(long kugouId, boolean isStar, boolean isAsync,
                               NetworkCallbacks.ListCallback<MPRunningEntity> callback) {
        JSONObject entity = new JSONObject();
        try {
            entity.put("kugouId", kugouId);
            entity.put("opearorKugouId", UserSession.getKugouId());
            entity.put("userRole", isStar ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null caller callback no wrapper is built, and null is handed to get or getAsync,
        // so filtering never runs.
        RunningCallback httpCallback = null;
        if (callback != null) {
            httpCallback = new RunningCallback(callback, isStar);
        }
        if (isAsync) {
            getAsync(getAppId(), getBaseUrl() + path, entity, httpCallback);
        } else {
            get(getAppId(), getBaseUrl() + path, entity, httpCallback);
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        // Returns null, so this request reports no config key.
        return null;
    }

    static class RunningCallback extends NetworkCallbacks.ListCallback<MPRunningEntity> {

        NetworkCallbacks.ListCallback<MPRunningEntity> callback;
        boolean isStar;

        public RunningCallback(NetworkCallbacks.ListCallback<MPRunningEntity> callback, boolean isStar) {
            this.callback = callback;
            this.isStar = isStar;
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            callback.onFail(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(List<MPRunningEntity> list) {
            // 过滤掉无效或不可启动的小程序
            filterRunning(list);
            callback.onSuccess(list);
        }

        @Override
        public void onNetworkError() {
            callback.onNetworkError();
        }

        /**
         * Removes items in place through the iterator, so the caller receives the same list object
         * minus the dropped items. Example: [A, null, B with empty miniAppId, C] where
         * canLaunch(C) is false leaves [A]. A list that CollectionUtils reports as empty is
         * forwarded untouched.
         */
        private void filterRunning(List<MPRunningEntity> list) {
            if (CollectionUtils.isCollectionEmpty(list)) {
                return;
            }
            Iterator<MPRunningEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                MPRunningEntity item = iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                // The star flag is set before the launch check, so canLaunch sees each entry with
                // its role already applied.
                item.setStar(isStar);

                if (TextUtils.isEmpty(item.miniAppId) || !MiniProgramLauncher.canLaunch(item)) {
                    iterator.remove();
                }
            }
        }
    }
}
