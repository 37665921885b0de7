/*
 * Looks up the device OAID on a worker thread and caches it in shared preferences under
 * OaidHelper.KG_OAID_KEY. It picks a vendor provider by matching the lower-cased Build.BRAND.
 * Callers get the single instance from init and pass a callback to getOaid. Each normal return
 * path after the null check ends in success: synchronously, or for Huawei and Honor, from the
 * vendor callback. A cached non-empty value skips all vendor calls.
 */
package com.zaltatro.fanxing.common.oaid;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SharedPrefUtils;
import com.zaltatro.fanxing.common.oaid.kg.lenovo.LenovoOpenDeviceId;
import com.zaltatro.fanxing.common.oaid.kg.samsung.SamsungOpenDeviceId;
import com.zaltatro.fanxing.core.common.base.AppContextHolder;
import com.zaltatro.oaid.HuaWeiOaidManager;
import com.zaltatro.oaid.OppoOaid;
import com.zaltatro.oaid.VivoOaid;
import com.zaltatro.oaid.XiaoMiOaid;

public class OaidSDKModel {

    private static final String TAG = "OaidSDKModel";

    static OaidSDKModel INSTANCE;

    static {
        try {
            // A load failure is logged and swallowed, so the class still initializes; this block
            // runs once, when the class is first used.
            System.loadLibrary("oaid");
        } catch (Throwable e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the shared instance and creates it on the first call; the second null check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static OaidSDKModel init() {
        if (INSTANCE == null) {
            synchronized (OaidSDKModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OaidSDKModel();
                }
            }
        }
        return INSTANCE;
    }

    private static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void getOaid(final IOaidStrategy.ResultCallback resultCallback) {
        if (null == resultCallback) {
            return;
        }

        // Main-thread calls get an empty id at once and nothing is cached, so a later call from a
        // background thread still performs the lookup.
        if (isMainThread()) {
            resultCallback.success("");
            return;
        }
        // Below Android 10 (API 29) the callback likewise gets an empty string without the cache
        // being touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Logger.d(TAG, "仅支持29及以上系统");
            resultCallback.success("");
            return;
        }

        // 先从sp取，最后获取
        String strOaid = SharedPrefUtils.get(AppContextHolder.getContext(), OaidHelper.KG_OAID_KEY, "");

        Logger.d(TAG, "from sp oaid = " + strOaid);
        // Any stored non-empty value is returned as-is, and no vendor is queried.
        if (!TextUtils.isEmpty(strOaid)) {
            resultCallback.success(strOaid);
            return;
        }

        // 先写入崩溃标记，获取结束后会被覆盖
        SharedPrefUtils.putSync(AppContextHolder.getContext(), OaidHelper.KG_OAID_KEY, OaidHelper.KG_GET_CRASH, true);
        // Matching uses contains on the lower-cased brand and the first matching test wins; for
        // example "HONOR" becomes "honor" and takes the Huawei branch.
        String brand = Build.BRAND.toLowerCase();
        Logger.d(TAG, "brand：" + brand);
        if (brand.contains("xiaomi")) {
            XiaoMiOaid xiaoMiOaid = new XiaoMiOaid();
            strOaid = xiaoMiOaid.getXiaoMiOaid();
            Logger.d(TAG, "oaid sdk model xiaomi:" + strOaid);
        } else if (brand.contains("lenovo")) {
            LenovoOpenDeviceId kgOaid = new LenovoOpenDeviceId();
            kgOaid.init(AppContextHolder.getContext(), null);
            final String strLenovoId = kgOaid.getOAID();
            strOaid = strLenovoId;
            Logger.d(TAG, "oaid sdk model lenovo:" + strOaid);
        } else if (brand.contains("oppo")) {
            OppoOaid oppoOaid = new OppoOaid();
            oppoOaid.init(AppContextHolder.getContext());
            strOaid = oppoOaid.getOaid(AppContextHolder.getContext());
            Logger.d(TAG, "oaid sdk model oppo:" + strOaid);
        } else if (brand.contains("meizu")) {
            // 魅族设备不在此处获取
        } else if (brand.contains("vivo")) {
            VivoOaid vivoOaid = new VivoOaid();
            strOaid = vivoOaid.getOaid();
            Logger.d(TAG, "oaid sdk model vivo:" + strOaid);
        } else if (brand.contains("samsung")) {
            final SamsungOpenDeviceId kgOaid = new SamsungOpenDeviceId();
            kgOaid.init(AppContextHolder.getContext(), null);
            final String strSamsungId = kgOaid.getOAID();
            strOaid = strSamsungId;
            Logger.d(TAG, "oaid sdk model samsung:" + strOaid);
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            // Huawei and Honor answer asynchronously, so caching and success happen inside the
            // callback. The early return keeps the shared tail from also reporting the still-empty
            // strOaid.
            HuaWeiOaidManager.getOaid(new HuaWeiOaidManager.OnOaidCallBack() {
                @Override
                public void onCallBack(String oaidValue) {
                    Logger.d(TAG, "oaid sdk model huawei:" + oaidValue);
                    SharedPrefUtils.put(AppContextHolder.getContext(), OaidHelper.KG_OAID_KEY, oaidValue);
                    resultCallback.success(oaidValue);
                }
            });
            return;
        }

        // For Meizu and any unmatched brand strOaid is still empty, so an empty string is cached
        // and delivered. Because an empty cached value is ignored above, the next call tries
        // again.
        Logger.d(TAG, "oaid sdk model:" + strOaid);
        SharedPrefUtils.put(AppContextHolder.getContext(), OaidHelper.KG_OAID_KEY, strOaid);
        resultCallback.success(strOaid);
    }
}
