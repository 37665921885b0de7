/*
 * Builds a bracketed header for device logs from two fixed tags, the app version, the Build
 * manufacturer, model and SDK level, two mapped code letters and the local time. It keeps no state
 * between calls.
 */
package com.zaltatro.shortvideoapp.common.diagnostics;

import android.os.Build;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取客户端详细统计信息
 *
 */
public class DeviceLogInfo {


    /**
     * 生成设备日志头信息
     * @param type     码类型: 1 为 "r", 2 为 "i", 10 为 "b", 其它为空
     * @param broken   1 为 "f", 其它为 "b"
     * @return String  格式化后的日志头
     */
    public static String formatLogInfo(int type, int broken) {

        String platform = "dk";
        String appversion = String.valueOf(AccountJumpHelper.getAppVersion());
        String manufacturer = Build.MANUFACTURER;                       // 生产商
        String model = Build.MODEL;                                     // 设备型号
        String sdkversion = String.valueOf(Build.VERSION.SDK_INT);      // 系统版本号
        String codetype;                                                // 码类型
        String appname = "h";
        String breaktype;
        String time;                                                    // 生产log的时间

        // Only 1, 2 and 10 map to a letter. Any other type yields an empty field, which still
        // prints as [].
        if (type == 1) {
            codetype = "r";
        } else if (type == 2) {
            codetype = "i";
        } else if (type == 10) {
            codetype = "b";
        } else {
            codetype = "";
        }
        if (broken == 1) {
            breaktype = "f";
        } else {
            breaktype = "b";
        }
        // A fresh formatter per call avoids sharing SimpleDateFormat across threads, and it uses
        // the default locale and time zone. For example, type 2 with broken 0 ends the header with
        // [i][h][b][time].
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"); // 时间格式
        time = dateFormat.format(new Date());                             //current time

        String format = String.format("[p:%s][%s][%s][%s][Android %s][%s][%s][%s][%s]",
            platform, appversion, manufacturer, model,
            sdkversion, codetype, appname, breaktype, time);

        return format;

    }
}
