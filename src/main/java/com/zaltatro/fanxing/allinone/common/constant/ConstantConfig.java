/*
 * Adds one reader: official_enabled is false when it is unset, unparsable, or any number other
 * than 1.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的开关与参数的另一个名字，与 AppConstants 相同
 */
public class ConstantConfig extends AppConstants {

    private ConstantConfig() {
    }

    public static boolean isOfficialEnabled() {
        return ConfigProvider.getInt("official_enabled", 0) == 1;
    }
}
