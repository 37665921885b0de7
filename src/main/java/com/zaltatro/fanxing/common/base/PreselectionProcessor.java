/*
 * Loads the preselection tab list on a background thread. It first restores the list last saved as
 * JSON through SpHelper and hands it to PreselectionHelper. It then requests the list from the
 * server; on a non-empty reply it hands that list to the helper and overwrites the cache. Nothing
 * runs unless the helper reports itself enabled, and failures are only logged, leaving the cached
 * list in place.
 */
package com.zaltatro.fanxing.common.base;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.net.agent.NetRequest;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionPageEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.PreselectionHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class PreselectionProcessor {

    /**
     * 请求预选数据
     */
    public void requestPreselection() {
        // When disabled, neither the cache nor the network is touched.
        if (PreselectionHelper.getInstance().isEnabled()) {
            BackgroundTaskRunner.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * 先读缓存，再刷新网络数据
     */
    private void refresh() {
        // The cache is read first so the helper has data before the network replies; a later
        // successful reply replaces it.
        restoreFromCache();
        fetchFromNetwork();
    }

    /**
     * 从SharePreferences取出数据
     *
     */
    private void restoreFromCache() {
        String raw = readCache();
        Logger.error("PreselectionProcessor", "从SP读出来的数据：" + raw);
        // The empty string is also the default when nothing was saved, so a first run skips
        // parsing.
        if (TextUtils.isEmpty(raw)) {
            return;
        }

        List<PreselectionEntity> data =
                new Gson().fromJson(raw, new TypeToken<List<PreselectionEntity>>() {
                }.getType());

        // A parsed but empty list is ignored, so the helper keeps whatever it already had.
        if (data != null && !data.isEmpty()) {
            Logger.error("PreselectionProcessor", "cache数据转换成功");
            PreselectionHelper.getInstance().setPreselections(data);
        }

    }

    /**
     * 网络请求数据
     */
    private void fetchFromNetwork() {
        NetRequest request = buildRequest();

        request.send(new PreselectionCallback(this));

    }

    /**
     * 创建请求request
     */
    private NetRequest buildRequest() {
        NetRequest request = HttpRequestBuilder.create().url("http://api.example/mobile-home/index/classifyTab/like")
                .build();
        // The device fields go on every request; the user id below is added only when
        // LoginUser.isVip() is true.
        request.addParam("channel", String.valueOf(AppActivities.getChannel()))
                .addParam("device", AppActivities.getDevice())
                .addParam("device_brand", Build.BRAND)
                .addParam("device_model", Build.MODEL)
                .addParam("device_manufacturer", Build.MANUFACTURER)
                .addParam("android_id", AppContext.getAndroidId());
        if (LoginUser.isVip()) {
            request.addParamValue("kugouId", Long.valueOf(LoginUser.getUserId()));
        }

        request.setUrlKey(FxUrlKeys.mfanxingHomeClassifyTabLike);

        return request;
    }

    private static class PreselectionCallback extends RequestCallback<PreselectionPageEntity> {
        /**
         * Weak, so a pending request does not keep the processor alive.
         */
        private WeakReference<PreselectionProcessor> owner;

        public PreselectionCallback(PreselectionProcessor owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onSuccess(PreselectionPageEntity data) {
            onLoaded(data);
        }

        public void onLoaded(PreselectionPageEntity entity) {
            Logger.error("PreselectionProcessor", "加载成功");
            Logger.error("PreselectionProcessor", "数据："
                    + (entity != null && entity.getTab() != null ? entity.getTab().size() : 0));
            // cacheTabs is static and needs no owner, so the reply is applied even if the
            // processor has been collected.
            cacheTabs(entity);
        }

        @Override
        public void onFail(Integer code, String msg) {
            Logger.error("PreselectionProcessor", "加载失败");
            Logger.error("PreselectionProcessor", "errorCode：" + code + "，errorMessage：" + msg);
        }

        @Override
        public void onNetworkError() {
            Logger.error("PreselectionProcessor", "网络问题");
            Logger.error("PreselectionProcessor", "onNetworkError");
        }
    }

    /**
     * Key under which the JSON tab list is stored through SpHelper.
     */
    private static final String CACHE_FILE_NAME = "pre_category_cache";

    private static String readCache() {
        return SpHelper.getString(CACHE_FILE_NAME, "");
    }

    private static void writeCache(String text) {

        SpHelper.putString(CACHE_FILE_NAME, text);
    }

    private static void cacheTabs(PreselectionPageEntity entity) {
        if (entity != null) {
            List<PreselectionEntity> datas = entity.getTab();
            // A null or empty tab list changes nothing: the previous helper data and cache stay.
            if (datas != null && !datas.isEmpty()) {
                // setPreselections runs inside the log argument, so this log call is what applies
                // the new data; removing the line would drop the update.
                Logger.error("PreselectionProcessor", "网络请求过来的数据是否赋值成功：" + PreselectionHelper.getInstance().setPreselections(datas));
                // Written in the same JSON list shape that restoreFromCache parses.
                writeCache(new Gson().toJson(datas));
            }
        }
    }
}
