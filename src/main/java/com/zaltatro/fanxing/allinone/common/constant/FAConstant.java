/*
 * Reads mini-program settings from ConfigProvider, with defaults of off and an empty string.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的开关与参数的又一个名字，读法与 AppConstants 相同
 */
public class FAConstant extends AppConstants {

    private FAConstant() {
    }

    /** 小程序总开关 */
    public static boolean isMiniProgramEnabled() {
        // Enabled only when fx_mini_program_enable parses to 1 or reads "true".
        return ConfigProvider.getInt("fx_mini_program_enable", 0) == 1;
    }

    /** 小程序分享落地页地址（不含参数） */
    public static String getShareBaseUrl() {
        // Returns a pushed empty string as is; the default is used only when the key is absent.
        return ConfigProvider.getString("fx_mini_program_share_base_url", "");
    }
}
