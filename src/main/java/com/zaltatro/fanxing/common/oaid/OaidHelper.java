/*
 * Serves the device OAID from a static cache or from preferences, and falls back to the MSA
 * strategy when neither holds one. The singleton is created lazily by the holder class, and its
 * constructor builds and initializes the strategy. While a request runs, preferences hold the
 * MSA_OAID_CRASH marker under FX_OAID_KEY. The strategy overwrites the marker with the OAID on
 * success, and the failure path clears it. readCachedOaid never returns the marker.
 */
package com.zaltatro.fanxing.common.oaid;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.http.handler.ParamsEncryptUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.livebase.OaidHolder;

public class OaidHelper {
    /** Preference keys of the OAID, and the marker stored while a vendor read is running. */
    public static final String FX_OAID_KEY = "FX_OAID_KEY";
    public static final String KG_OAID_KEY = "KG_OAID_KEY";
    public static final String KG_GET_CRASH = "KG_OAID_CRASH";

    /**
     * Set while a strategy request is pending, so preferences, which then hold only the marker,
     * are not read into the cache.
     */
    private boolean requesting = false;
    private static OaidStrategy strategy;
    /**
     * Shared by the instance and the static readers. The success callback does not assign it, so a
     * fresh OAID is picked up from preferences on the next read.
     */
    private static String oaid;

    private static class Holder {
        private static final OaidHelper instance = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return Holder.instance;
    }

    private OaidHelper() {
        strategy = new MsaOaidStrategy();
        strategy.init();
    }

    /**
     * 请求获取OAID
     *
     * @param callback 回调
     */
    public void requestOaid(OaidHolder.OaidCallback callback) {
        // Preferences are read only when the field is empty and no request is running.
        if (TextUtils.isEmpty(oaid) && !requesting) {
            oaid = SpHelper.get(AccountJumpHelper.getContext(), "FX_OAID_KEY", "");
        }

        Logger.info("OaidHelper", "third party from cache = " + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            if (null != callback)
                callback.onSuccess(oaid);
            return;
        }

        // 请求期间先写入崩溃标记，成功后由策略覆盖，失败时清空
        SpHelper.put(AccountJumpHelper.getContext(), "FX_OAID_KEY", "MSA_OAID_CRASH", true);
        requesting = true;
        strategy.requestOaid(new OaidStrategy.Callback() {
            @Override
            public void onSuccess(String oaid) {
                requesting = false;
                if (callback != null)
                    callback.onSuccess(oaid);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Replaces the marker with an empty value, so the next request finds nothing
                // cached and asks the strategy again.
                SpHelper.put(AccountJumpHelper.getContext(), "FX_OAID_KEY", "");
                requesting = false;
                if (callback != null)
                    callback.onFailure(errorMessage, errorCode);
            }
        });
    }

    public static String getEncodedOaid() {
        // Encrypts whatever readCachedOaid returns, which is an empty string when no OAID is
        // known.
        return ParamsEncryptUtil.getInstance().encrypt(readCachedOaid());
    }

    public static String readCachedOaid() {
        try {
            if (TextUtils.isEmpty(oaid)) {
                String cached = SpHelper.getString(AccountJumpHelper.getContext(), "FX_OAID_KEY", "");
                // An entry still equal to the marker means the last request never finished; it is
                // not cached, and an empty string is returned.
                if (!"MSA_OAID_CRASH".equals(cached)) {
                    oaid = cached;
                }
            }
            return (oaid == null || "MSA_OAID_CRASH".equals(oaid)) ? "" : oaid;
        } catch (Throwable e) {
            // ignore
            return "";
        }
    }


}
