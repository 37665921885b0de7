/*
 * Runs a one-time cleanup that blanks the username/password pair and the open-id/partner-id pair
 * left in preferences. A boolean flag in PreferenceStore makes every later call return
 * immediately.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.core.common.preference.PreferenceHelper;

/**
 * 凭证迁移 — 清理旧格式凭证
 */
public class CredentialMigrator {

    /**
     * 清除旧版本存储的登录凭证（仅执行一次）
     *
     * @param context 上下文
     */
    public static void clearLegacyCredentials(Context context) {
        // The flag is checked before any preference is read, so the blanking below runs at most
        // once per install.
        if (PreferenceStore.getBoolean("update_6500", false)) {
            return;
        }
        try {
            String username = PreferenceHelper.getString(context, "KEY_USERNAME");
            String password = PreferenceHelper.getString(context, "KEY_PASSWORD");
            String openId = PreferenceHelper.getString(context, "KEY_OPEN_ID");
            String partnerId = PreferenceHelper.getString(context, "KEY_PARTNER_ID");

            // Each pair is blanked only when both of its values are non-empty; a lone username
            // without a password stays stored.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                PreferenceHelper.putString(context, "KEY_USERNAME", "");
                PreferenceHelper.putString(context, "KEY_PASSWORD", "");
            }
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(partnerId)) {
                PreferenceHelper.putString(context, "KEY_OPEN_ID", "");
                PreferenceHelper.putString(context, "KEY_PARTNER_ID", "");
            }
        } catch (Exception e) {
            // 静默
        }
        // Set outside the try, so the flag is written even if reading or clearing threw and that
        // exception was swallowed; the cleanup is then never retried.
        PreferenceStore.putBoolean("update_6500", true);
    }
}
