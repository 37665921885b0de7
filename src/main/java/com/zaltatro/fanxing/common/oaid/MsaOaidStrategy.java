/*
 * Reads the device OAID through the MSA SDK (MdidSdkHelper) and hands it back only through the
 * callback; requestOaid always returns an empty string. init must run first so the msaoaidsec
 * native library is loaded. Each request then loads the PEM certificate from assets (until one
 * InitCert call has succeeded), sets an SDK timeout and starts the SDK with a listener. The
 * listener stores a non-empty OAID in preferences under FX_OAID_KEY before reporting success.
 * Result codes from InitSdk are either reported as failures directly or passed through the same
 * listener with an empty supplier.
 */
package com.zaltatro.fanxing.common.oaid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * MSA获取OAID策略
 */
public class MsaOaidStrategy extends OaidStrategy {
    /**
     * 证书文件名
     */
    public static final String certPath = AppConfig.getPackageName() + ".cert.pem";
    // 日志标签
    private static final String TAG = "XingTongOaidStrategy";
    /**
     * Stays false until InitCert returns true, so a failed or thrown certificate load is tried
     * again on every later request.
     */
    private boolean certInitialized = false;

    // 是否为Debug模式
    public boolean debugMode = false;

    @Override
    public String requestOaid(final Callback callback) {
        // The SDK calls here need an Activity; with none on top, the request fails at once with
        // code 2.
        Activity activity = FanxingAppFacade.getTopActivity();
        if (activity == null) {
            if (callback != null) callback.onFailure("获取失败", 2);
            return "";
        }
        if (!certInitialized) {
            try {
                // readPemAsset returns an empty string when the asset cannot be read, so InitCert
                // then gets empty certificate text rather than an exception.
                certInitialized = MdidSdkHelper.InitCert(activity, readPemAsset(activity, certPath));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!certInitialized) {
                Logger.warn(TAG, "getDeviceIds: cert init failed" );
            }
        }

        try {
            // The timeout is in milliseconds, so 5000L is five seconds.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws; 0 matches none of the codes below, so that case ends in the
        // unknown-code log.
        int ret = 0;
        IIdentifierListener identifierListener = new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                if(Logger.isEnabled()) {
                    Logger.info(TAG, "OnSupport is called: isSupported = "  + (idSupplier != null ? idSupplier.isSupported() : "")
                            + ", OAID = " + (idSupplier != null ? idSupplier.getOAID() : ""));
                }
                // A supported supplier with an empty OAID gives failure code 2; a null or
                // unsupported supplier gives code 3.
                if (idSupplier!=null && idSupplier.isSupported()) {
                    if (!TextUtils.isEmpty(idSupplier.getOAID())) {
                        String tmpOaid = idSupplier.getOAID();
                        // Saved before the callback so that OaidHelper can later serve it from
                        // preferences.
                        SpHelper.put(FanxingAppFacade.getApplication(), "FX_OAID_KEY", tmpOaid);
                        if (callback != null) {
                            callback.onSuccess(tmpOaid);
                        }
                    } else {
                        if (callback != null) callback.onFailure("获取失败", 2);
                    }
                } else {
                    if (callback != null) callback.onFailure("获取失败", 3);
                }
            }
        };

        try {
            //初始化SDK
            ret = MdidSdkHelper.InitSdk(activity, debugMode, identifierListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // For these two codes the listener is not used, so failure code 3 is reported here
        // directly.
        if (ret == 1008612) {
            // 机型不支持
            Logger.warn(TAG, "device not supported");
            if (callback != null) {
                callback.onFailure("获取失败", 3);
            }
        }
        else if (ret == 1008611) {
            // 厂商不支持
            Logger.warn(TAG, "manufacturer not supported");
            if (callback != null) {
                callback.onFailure("获取失败", 3);
            }
        }
        else {
            // 失败时以空的IdSupplier回调，走获取失败分支
            IdSupplierImpl emptySupplier = new IdSupplierImpl();
            // For certificate, config and call errors the empty supplier goes through the
            // listener, so the listener's own checks choose the failure code.
            if (ret == 1008616) {
                // 证书未初始化或证书无效
                Logger.warn(TAG, "cert not init or check not pass");
                identifierListener.onSupport(emptySupplier);
            }
            else if (ret == 1008613) {
                // 配置文件读取失败
                Logger.warn(TAG, "failed to load config file");
                identifierListener.onSupport(emptySupplier);
            }
            else if (ret == 1008615) {
                // sdk调用出错
                Logger.warn(TAG, "sdk call error");
                identifierListener.onSupport(emptySupplier);
            }
            else if (ret == 1008614) {
                // 结果将会异步返回
                Logger.debug(TAG, "result delay (async)");
            }
            else if (ret == 1008610) {
                // 结果将被同步返回
                Logger.debug(TAG, "result ok (sync)");
            }
            else {
                // Unknown codes, including 0 from a thrown InitSdk, are only logged, so the
                // callback is not called for them.
                Logger.warn(TAG, "getDeviceIds: unknown code: " + ret);
            }
        }

        // The OAID never comes back through this return value; for the async and sync codes,
        // reporting is left to the SDK's onSupport call.
        return "";
    }

    @Override
    public boolean init() {
        try {
            // Loads the native part of the MSA SDK. Catching Throwable also covers a missing
            // library, which is only logged.
            System.loadLibrary("msaoaidsec");
            // A version mismatch only produces a warning; init returns true either way.
            if (MdidSdkHelper.SDK_VERSION_CODE != 20211214) {
                Logger.warn(TAG, "SDK version not match.");
            }
            Logger.info(TAG, "CLASS INIT: SUCCESS");
        } catch (Throwable e) {
            Logger.info(TAG, "err: ", e);
        }
        return true;
    }

    /**
     * 读取PEM证书
     * @param context context
     * @param pemFileName PEM证书文件名称
     * @return 证书内容，读取失败时返回空字符串
     */
    public static String readPemAsset(Context context, String pemFileName) {
        // Both streams are closed by try-with-resources. Only IOException is caught, and it turns
        // into an empty result.
        try (InputStream open = context.getAssets().open(pemFileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(open))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                // Each line is ended again with '\n', so CRLF text such as A, CRLF, B comes out as
                // A\nB\n, with a trailing newline.
                stringBuilder.append(line).append('\n');
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            Logger.error(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }

}
