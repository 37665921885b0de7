/*
 * Adds one reader: comment_show_delay is 0 when it is unset or unparsable, through
 * ConfigProvider.getInt.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的开关与参数的另一个名字，读法与 AppConstants 相同
 */
public class ConfigConstants extends AppConstants {

    private ConfigConstants() {
    }

    public static int getCommentShowDelay() {
        return ConfigProvider.getInt("comment_show_delay", 0);
    }
}
