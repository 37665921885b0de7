/*
 * Lazily creates one process-wide holder for the recording config and the authorization config,
 * and answers entry checks from them through RecorderEntranceHelper. requestRecordPermission loads
 * the recording config and showGuide loads the authorization config. The checks read whatever each
 * config holds at that moment and fall back to defaults before a load. resetAll clears both
 * configs, while resetAuthConfig clears only the authorization one.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;

public class ShortVideoManager implements RecorderEntranceHelper {

    private DkRecordConfig recordConfig;
    private ShortVideoAuthConfig authConfig;

    private ShortVideoManager() {
        recordConfig = new DkRecordConfig();
        authConfig = new ShortVideoAuthConfig();
    }

    private static volatile ShortVideoManager instance;

    /**
     * Double-checked locking: the volatile field lets the outer null check run without the lock.
     * The inner check under the lock stops two threads from each building an instance.
     */
    public static ShortVideoManager getInstance() {
        if (instance == null) {
            synchronized (ShortVideoManager.class) {
                if (instance == null) {
                    instance = new ShortVideoManager();
                }
            }
        }
        return instance;
    }

    public DkRecordConfig getRecordConfig() {
        return recordConfig;
    }

    public ShortVideoAuthConfig getAuthConfig() {
        return authConfig;
    }

    @Override
    public boolean isBlocked() {
        // True once the recording config has loaded successfully.
        return recordConfig.isLoaded();
    }

    public boolean isShortVideoEnabled() {
        return isBlocked() && recordConfig.isEnabled();
    }

    public boolean isBindPhoneRequired() {
        return recordConfig.isWhitelistEnabled();
    }

    @Override
    public boolean isSupported() {
        // True when short video is enabled and either the whitelist flag is off, or it is on and
        // the loaded auth config lists the user. Example: enableWhitelist true with the auth
        // config not yet loaded gives false.
        return isShortVideoEnabled() && ((isBindPhoneRequired() && isEnabled() && isInWhitelist()) || !isBindPhoneRequired());
    }

    public boolean isSelectRecordTime() {
        return recordConfig.isRecordTimeSelectable();
    }

    public boolean isInModelBlacklist() {
        return recordConfig.isInModelBlacklist();
    }

    public boolean isInModelWhitelist() {
        return recordConfig.isInModelWhitelist();
    }

    public boolean isInWhitelist() {
        return authConfig.isInWhitelist();
    }

    public boolean isRealAuthEnabled() {
        return authConfig.isRealAuthEnabled();
    }

    /**
     * Reads the authorization config, not the recording one.
     */
    public int getConfigInt(String key, int defVal) {
        return authConfig.getInt(key, defVal);
    }

    @Override
    public boolean isEnabled() {
        return authConfig.isLoaded();
    }

    @Override
    public void requestRecordPermission(Context context, RecorderCallback callback) {
        recordConfig.loadConfig(context, callback);
    }

    @Override
    public void showGuide(Context context, RecorderCallback callback) {
        authConfig.loadConfig(context, callback);
    }

    public void preloadConfig(Context context) {
        // Sends the authorization request without a callback only while it has not loaded. If a
        // request is already in flight, loadConfig skips this call.
        if (!isEnabled()) {
            showGuide(context, null);
        }
    }

    @Override
    public boolean isRecorderReady() {
        // Returns the authorization config's "forbidden" flag; a loaded config without that key
        // gives false.
        return authConfig.isForbidden();
    }

    /**
     * 重置授权配置加载状态
     */
    public void resetAuthConfig() {
        authConfig.reset();
    }

    /**
     * 重置全部配置加载状态
     */
    public void resetAll() {
        recordConfig.reset();
        authConfig.reset();
    }

    @Override
    public void enterRecorder(Activity activity) {
        // The server's "alter" text is shown when non-empty; an empty value falls back to the
        // built-in message.
        String message = authConfig.getString("alter", "您因为视频内容违规，将无法拍摄视频！");
        Dialog dialog = DialogUtil.showDialog(activity, "禁止拍摄", TextUtils.isEmpty(message) ? "您因为视频内容违规，将无法拍摄视频！" : message,
                "确定", false, true, new DialogCallbacks.DialogClickListener() {

                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        // After the dialog is shown, the message view's top margin is set from a 10dp dimension.
        // The cast assumes a FrameLayout parent, and any exception is printed while the default
        // layout is kept.
        if (dialog != null) {
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                try {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) messageView.getLayoutParams();
                    lp.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.fa_common_10dp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
