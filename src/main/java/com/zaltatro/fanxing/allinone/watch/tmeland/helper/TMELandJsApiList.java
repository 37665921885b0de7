/*
 * Holds bridge method names as a fixed list. Arrays.asList returns a fixed-size list, so add or
 * remove throws while set still works. One entry is written as a JavaScript call expression rather
 * than a bare name.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import java.util.Arrays;
import java.util.List;

public class TMELandJsApiList {

    public static List<String> ALLOWED_BRIDGE_METHODS = Arrays.asList(new String[]{
            "writeData",
            "readData",
            "deleteData",
            "clearData",
            "openUrl",
            "getImage",
            "callShareImg",
            "callShareWeb",
            "getClipboard",
            "setClipboard",
            "saveImage",
            "getDeviceInfo",
            "closeWebview",
            "holdOnScreen",
            "window.onVisibilityChange()",
            "forbidSlip",
            "showKeyboard",
            "getApkInfo",
            "isBundleExist",
            "downloadBundle"
    });
}
