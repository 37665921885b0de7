/*
 * Holds the size, position, mask and behaviour settings for a web dialog, and builds them from
 * defaults, a JSON object or URL query parameters. getDefaultParams gives screen-relative
 * defaults. parseJson starts from those defaults and turns JSON percentages into pixels against
 * the screen size, clamping some of them. For a key the JSON leaves out, parseJson can fall back
 * to an earlier params object. parseParamsByUrl splits a URL's query with urlSplit, converts the
 * map to JSON and runs it through parseJson. The other URL helpers decide whether a URL asks for
 * this dialog and whether the device's SDK_INT meets its minimum.
 */
package com.zaltatro.fanxing.allinone.sdk.main.browser;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.facore.util.ScreenSizeUtils;
import com.zaltatro.fanxing.allinone.json.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数实体类
 */
public class WebDialogParams implements Parcelable {


    /**
     * Required by Parcelable; rebuilds each instance through the Parcel constructor.
     */
    public static final Parcelable.Creator<WebDialogParams> CREATOR = new Parcelable.Creator<WebDialogParams>() {
        public WebDialogParams createFromParcel(Parcel source) {
            return new WebDialogParams(source);
        }

        public WebDialogParams[] newArray(int size) {
            return new WebDialogParams[size];
        }
    };
    /**
     * Pixel values once parseJson has converted percentages against the screen.
     */
    public int width;
    public int height;
    public int gravity;
    public int offsetX;
    public int offsetY;
    /**
     * Mask opacity; parseJson clamps it into 0..1.
     */
    public float overlay;
    /**
     * TYPE_LOAD or TYPE_SHOW; parseJson stores whatever int it finds, with 0 as the default.
     */
    public int display;
    public boolean isLand;
    /**
     * 圆角半径
     */
    public int radius;
    /**
     * 模式
     */
    public int mode;
    /**
     * 弹窗销毁
     */
    public int destroy;
    /**
     * 是否显示弹窗拖拽线
     */
    public int isDrag;
    /**
     * 是否隐藏加载框
     */
    public int hideLoading;
    /**
     * 弹窗拖拽线 颜色
     */
    public String dragColor;
    /**
     * 拖拽线 背景层 透明度
     */
    public double dragOverlay;
    /**
     * 弹窗拖拽线 偏移
     */
    public int dragOffsetY;
    /**
     * 内容高度
     */
    public int contentHeight;
    /**
     * 内容颜色
     */
    public String contentColor;
    /**
     * 是否只有webview可交互
     */
    public int onlyWebviewInteractive;

    /**
     * Sets only the layout fields. mode, radius, destroy and the drag and content fields stay 0 or
     * null until assigned, as parseJson does right after calling this.
     */
    public WebDialogParams(int display, int width, int height, int gravity, int offsetX, int offsetY, float overlay,
                           boolean isLand) {
        this.display = display;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.overlay = overlay;
        this.isLand = isLand;
    }

    /**
     * Landscape is half the screen width at full height on the right; portrait is full width at
     * half the height at the bottom. Both use TYPE_LOAD, zero offsets and a 0.3 mask. Example: a
     * 1080x2340 portrait screen gives 1080x1170 at the bottom.
     */
    public static WebDialogParams getDefaultParams(Context context, boolean isLand) {
        return new WebDialogParams(TYPE_LOAD, isLand ? (int) (ScreenSizeUtils.getScreenWidth(context) * 0.5) : ScreenSizeUtils
                .getScreenWidth(context), isLand ? ScreenSizeUtils.getScreenHeight(context) : (int) (ScreenSizeUtils.getScreenHeight(context) * 0.5), isLand ? Gravity.RIGHT : Gravity.BOTTOM, 0, 0, 0.3f, isLand);
    }

    /**
     * No earlier params are given, so every missing key takes its own default.
     */
    public static WebDialogParams parseJson(JSONObject object, boolean isLand) {
        return parseJson(object, isLand, null);
    }

    /**
     * {
     * "display":0,//0为加载页面显示，1为赋值url时显示该web弹窗
     * "width": 50,//原生弹窗宽度 百分比 0-100
     * "height": 45,//原生弹窗高度 百分比 0-100
     * "gravity":"bottom",//原生弹窗显示位置   top,center,bottom（默认）,right
     * "offsetX":0,//原生弹窗偏移x坐标 百分比
     * "offsetY":0,//原生弹窗偏移y坐标 百分比
     * "overlay":0.3//蒙层透明度 0-1
     * }
     * 未带某项且传入params时，沿用params中的值
     */
    public static WebDialogParams parseJson(JSONObject object, boolean isLand, WebDialogParams params) {
        // Screen size is measured through the application context, not a caller's.
        Context context = AppEnv.getContext();
        // Returned as is when object is null, so a null object yields the defaults even if params
        // was passed.
        WebDialogParams webDialogParams = getDefaultParams(context, isLand);
        if (object != null) {
            int windowWidth = ScreenSizeUtils.getScreenWidth(context);
            int windowHeight = ScreenSizeUtils.getScreenHeight(context);

            //折叠屏宽高比接近1:1，模拟正常横竖宽高比
            if (Math.abs((windowWidth * 1f / windowHeight) - 1) < 0.15f) {
                // Runs only when the width-to-height ratio is within 0.15 of 1, e.g. 1800x1900
                // (0.947). foldScreenRatio, default 2, then divides the height in landscape or the
                // width in portrait, so that portrait case is treated as 900x1900.
                int foldScreenRatio = object.optInt("foldScreenRatio", 2);
                if (isLand) {
                    windowHeight = windowHeight / foldScreenRatio;
                } else {
                    windowWidth = windowWidth / foldScreenRatio;
                }
            }

            // The returned copy always has width, height and gravity, so in landscape the params
            // fallbacks below never apply to those three keys.
            if (isLand) {
                object = switchToLandJson(object, windowWidth, windowHeight);
            }
            try {
                // Read from object only, default 0 (TYPE_LOAD); never inherited from params.
                int display = object.optInt("display", 0);
                int width;
                // A missing key inherits params.width, which is already in pixels. Otherwise the
                // percentage, default 100, is scaled to the window and capped at it: width 50 on a
                // 1080 window gives 540, and 150 gives 1620, capped to 1080.
                if (!object.has("width") && params != null) {
                    width = params.width;
                } else {
                    width = (int) ((object.optInt("width", 100) / 100f) * windowWidth);
                    if (width > windowWidth) {
                        width = windowWidth;
                    }
                }
                int height;
                if (!object.has("height") && params != null) {
                    height = params.height;
                } else {
                    // Height defaults to 50 percent and is capped at the window height in the same
                    // way.
                    height = (int) ((object.optInt("height", 50) / 100f) * windowHeight);
                    if (height > windowHeight) {
                        height = windowHeight;
                    }
                }
                int offsetX;
                if (!object.has("offsetX") && params != null) {
                    offsetX = params.offsetX;
                } else {
                    // Offsets are window percentages as well, but are neither capped nor checked
                    // for sign: offsetX 10 on a 1080 window gives 108.
                    offsetX = (int) ((object.optInt("offsetX", 0) / 100f) * windowWidth);
                }
                int offsetY;
                if (!object.has("offsetY") && params != null) {
                    offsetY = params.offsetY;
                } else {
                    offsetY = (int) ((object.optInt("offsetY", 0) / 100f) * windowHeight);
                }
                float overlay;
                if (!object.has("overlay") && params != null) {
                    overlay = params.overlay;
                } else {
                    // Defaults to 0.3; out-of-range values are clamped, so -0.5 becomes 0 and 2
                    // becomes 1.
                    overlay = (float) object.optDouble("overlay", 0.3f);
                    if (overlay < 0) {
                        overlay = 0;
                    } else if (overlay > 1) {
                        overlay = 1;
                    }
                }
                int gravity;
                if (!object.has("gravity") && params != null) {
                    gravity = params.gravity;
                } else {
                    // Only the exact lowercase strings top, center, bottom and right are
                    // recognised; anything else, such as "Top" or "left", becomes BOTTOM.
                    String gravityStr = object.optString("gravity", "bottom");
                    switch (gravityStr) {
                        case "top":
                            gravity = Gravity.TOP;
                            break;
                        case "center":
                            gravity = Gravity.CENTER;
                            break;
                        case "bottom":
                            gravity = Gravity.BOTTOM;
                            break;
                        case "right":
                            gravity = Gravity.RIGHT;
                            break;
                        default:
                            gravity = Gravity.BOTTOM;
                            break;
                    }
                }
                // destroy, mode and radius are read only from object with default 0 and are never
                // taken from params.
                int destroy = object.optInt("destroy");
                webDialogParams = new WebDialogParams(display, width, height, gravity, offsetX, offsetY, overlay,
                        isLand);
                webDialogParams.mode = object.optInt("mode", 0);
                webDialogParams.destroy = destroy;
                webDialogParams.radius = object.optInt("radius", 0);
                if (object.has("isDrag")) {//可以设置为0,此处的0也是有效的选项
                    webDialogParams.isDrag = object.optInt("isDrag", 0);
                } else if (params != null) {
                    webDialogParams.isDrag = params.isDrag;
                }

                if (object.has("hideLoading")) {//可以设置为0,此处的0也是有效的选项
                    webDialogParams.hideLoading = object.optInt("hideLoading", 0);
                } else if (params != null) {
                    webDialogParams.hideLoading = params.hideLoading;
                }

                // The remaining keys copy from object when present, otherwise from params when
                // given, otherwise stay at their field defaults (0, 0.0 or null).
                if (object.has("dragColor")) {
                    webDialogParams.dragColor = object.optString("dragColor");
                } else if (params != null) {
                    webDialogParams.dragColor = params.dragColor;
                }

                if (object.has("dragOverlay")) {
                    // optDouble without a fallback yields NaN when the value is not a number.
                    webDialogParams.dragOverlay = object.optDouble("dragOverlay");
                } else if (params != null) {
                    webDialogParams.dragOverlay = params.dragOverlay;
                }

                if (object.has("dragOffsetY")) {
                    webDialogParams.dragOffsetY = object.optInt("dragOffsetY", 0);
                } else if (params != null) {
                    webDialogParams.dragOffsetY = params.dragOffsetY;
                }

                if (object.has("contentHeight")) {
                    webDialogParams.contentHeight = object.optInt("contentHeight", 0);
                } else if (params != null) {
                    webDialogParams.contentHeight = params.contentHeight;
                }

                if (object.has("contentColor")) {
                    webDialogParams.contentColor = object.optString("contentColor");
                } else if (params != null) {
                    webDialogParams.contentColor = params.contentColor;
                }

                if (object.has("onlyWebviewInteractive")) {
                    webDialogParams.onlyWebviewInteractive = object.optInt("onlyWebviewInteractive");
                } else if (params != null) {
                    webDialogParams.onlyWebviewInteractive = params.onlyWebviewInteractive;
                }

            } catch (Exception e) {
                // The failure is only logged; the method still returns whatever webDialogParams
                // last held, which is the defaults if the new object had not yet been built.
                e.printStackTrace();
            }
        }
        return webDialogParams;
    }


    /**
     * Copies the JSON through its string form so the caller's object is left unchanged. It then
     * scales width by windowHeight/windowWidth, sets height to 100 and fixes gravity to right.
     * Example: with a window 2400 wide and 1080 high and width 100, it stores 45.0, which
     * parseJson reads as 45 percent of 2400, i.e. 1080 px. On null input or a failed copy it
     * returns an empty object, never null.
     */
    private static JSONObject switchToLandJson(JSONObject jsonObject, int windowWidth, int windowHeight) {
        JSONObject switchJsonObject = null;
        if (jsonObject != null) {
            try {
                switchJsonObject = new JSONObject(jsonObject.toString());
                switchJsonObject.put("width",
                        ((float) windowHeight / windowWidth) * (jsonObject.has("width") ? jsonObject.optInt("width") :
                                100));//宽度，这里是按照竖屏状态下高度计算比例并设置宽度
                switchJsonObject.put("height", 100);//高度，占满
                switchJsonObject.put("gravity", "right");//固定设置在右侧
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return switchJsonObject != null ? switchJsonObject : new JSONObject();
    }


    /**
     * Values for display, matching the JSON format described on parseJson; getDefaultParams uses
     * TYPE_LOAD.
     */
    public static final int TYPE_LOAD = 0;
    public static final int TYPE_SHOW = 1;
    public static final int MODE_TYPE1 = 1;


    /**
     * True only for a non-empty http(s) URL whose query holds type=half exactly; the value is
     * neither decoded nor case-folded, so type=HALF gives false.
     */
    public static boolean isCommonWebDialogUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            Map<String, String> params = null;
            try {
                params = urlSplit(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (params != null && params.containsKey("type") && "half".equals(params.get("type"))) {
                return true;
            }
        }
        return false;
    }

    //gameSupportMinVersion：支持的最小Android版本号（SDK_INT）
    //minAndroidSysVersion：页面适配的最低Android系统版本（SDK_INT）
    //若不带参数或版本号格式错误，则视为支持
    public static boolean isSupportSysVersionUrl(String url) {
        // gameSupportMinVersion is checked first, and when present minAndroidSysVersion is
        // ignored. Example: gameSupportMinVersion=30 on SDK_INT 29 returns false. A non-numeric
        // value makes parseLong throw, which is logged and then treated as supported. Non-http
        // URLs and URLs without either key also return true.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            Map<String, String> params = null;
            try {
                params = urlSplit(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (params != null) {
                if (params.containsKey("gameSupportMinVersion")) {
                    try {
                        long minVersion = Long.parseLong(params.get("gameSupportMinVersion"));
                        long DeviceVision = android.os.Build.VERSION.SDK_INT;
                        if (DeviceVision < minVersion) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (params.containsKey("minAndroidSysVersion")) {
                    try {
                        long minVersion = Long.parseLong(params.get("minAndroidSysVersion"));
                        long DeviceVision = android.os.Build.VERSION.SDK_INT;
                        if (DeviceVision < minVersion) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Query values are strings, so the JSON built from the map holds strings and relies on optInt
     * and optDouble turning numeric strings into numbers; e.g. ?width=50&height=45 gives a dialog
     * at 50% width and 45% height. No query, an empty map or any exception falls back to
     * getDefaultParams.
     */
    public static WebDialogParams parseParamsByUrl(String url, boolean isLand) {
        Context context = AppEnv.getContext();
        WebDialogParams webDialogParams = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                Map<String, String> params = urlSplit(url);
                if (params != null && !params.isEmpty()) {
                    String data = GsonUtil.toJson(params);
                    webDialogParams = parseJson(new JSONObject(data), isLand);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webDialogParams != null ? webDialogParams : getDefaultParams(context, isLand);
    }

    /**
     * 取出url中最后一个?之后的部分
     */
    private static String TruncateUrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit = null;

        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1 && arrSplit.length > 1) {
            for (int i = 1; i < arrSplit.length; i++) {
                strPage = arrSplit[i];
            }
        }
        return strPage;
    }

    /**
     * 解析出url中的参数
     *
     * @param strURL url地址
     * @return 参数键值对
     */
    public static Map<String, String> urlSplit(String strURL) {
        // Never returns null; a URL without a query gives an empty map. Each &-piece is split on
        // '=' and only its first two parts are kept, so "a=b=c" maps a to b. Empty pieces from
        // "&&" are skipped, a later duplicate key replaces the earlier one, and nothing is
        // URL-decoded.
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = null;
        String[] arrSplit = null;

        strUrlParam = TruncateUrlPage(strURL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!arrSplitEqual[0].equals("")) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 为url拼接参数
     *
     * @param str   url
     * @param key   参数名
     * @param value 参数值
     * @return 拼接后的url
     */
    public static String addParams(String str, String key, String value) {
        // Uses '&' when str already contains '?' and '?' otherwise; key and value are appended
        // without encoding. Example: ("a?x=1", "y", "2") gives "a?x=1&y=2".
        if (str.contains("?")) {
            str = str + "&" + key + "=" + value;
        } else {
            str = str + "?" + key + "=" + value;
        }
        return str;
    }

    /**
     * Write order must match the Parcel constructor's read order; isLand travels as the int 1 or
     * 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.gravity);
        dest.writeInt(this.offsetX);
        dest.writeInt(this.offsetY);
        dest.writeFloat(this.overlay);
        dest.writeInt(this.display);
        dest.writeInt(this.isLand ? 1 : 0);
        dest.writeInt(this.radius);
        dest.writeInt(this.mode);
        dest.writeInt(this.destroy);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; fields not written there keep their
     * Java defaults.
     */
    protected WebDialogParams(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.gravity = in.readInt();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
        this.overlay = in.readFloat();
        this.display = in.readInt();
        this.isLand = in.readInt() == 1;
        this.radius = in.readInt();
        this.mode = in.readInt();
        this.destroy = in.readInt();
    }

}
