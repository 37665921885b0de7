/*
 * Sends login-page analytics events through BiReporter, each carrying a parameter map serialized
 * by mapToJson. Two static fields, pageType and enterFrom, carry context between calls. reportShow
 * records both and reportJump records only pageType. The click, success and close reports read
 * them back, and reportLoginSuccess clears enterFrom afterwards. The shorter overloads fill
 * defaults (no gift, gift id 0, empty tag, stored enterFrom or pageType) and delegate to the
 * fullest one.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面打点统计
 */
public class LoginStatistics {

    /**
     * Process-wide values last set by reportShow or reportJump; later events that take no page
     * type or entry source report whatever these hold.
     */
    private static int pageType;
    private static int enterFrom;

    public static void setPageType(int pageType) {
        LoginStatistics.pageType = pageType;
    }

    public static void setEnterFrom(int enterFrom) {
        LoginStatistics.enterFrom = enterFrom;
    }


    /**
     * 登录页显示
     */
    public static void reportShow(Context context, int pageType, int isAgreeGuide) {
        // Reuses the stored enterFrom, so a page shown without an explicit source inherits the
        // previous one.
        reportShow(context, pageType, enterFrom, isAgreeGuide);
    }

    /**
     * 登录页显示
     */
    public static void reportShow(Context context, int pageType, int enterFrom, int isAgreeGuide) {
        reportShow(context, pageType, enterFrom, false, 0, isAgreeGuide);
    }

    /**
     * 登录页显示
     */
    public static void reportShow(Context context, int pageType, int enterFrom, boolean isGift, int giftId, int isAgreeGuide) {
        reportShow(context, pageType, enterFrom, isGift, giftId, "", isAgreeGuide);
    }

    /**
     * 登录页显示
     */
    public static void reportShow(Context context, int pageType, int enterFrom, boolean isGift, int giftId,
                                  String tag, int isAgreeGuide) {
        // Storing both values here is what lets the later click, success and close events report
        // the same page and source without receiving them again.
        setPageType(pageType);
        setEnterFrom(enterFrom);
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("pg_type", pageType + "");
        kv.put("enter_from", enterFrom + "");

        // Gift keys are added only when isGift is true; otherwise the event carries just page
        // type, source and guide flag.
        if (isGift) {
            kv.put("is_gift", "1");
            kv.put("gift_id", giftId + "");
        }
        kv.put("is_agree_guide", isAgreeGuide+"");

        String json = mapToJson(kv);
        BiReporter.onEvent(context, "fx_loginpg_show", tag, "", json);
    }

    /**
     * 礼物跳转登录页
     */
    public static void reportJump(Context context, int pageType, int giftId) {
        // Only pageType is updated; enter_from is whatever an earlier reportShow stored, or 0 if
        // none has run.
        setPageType(pageType);
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("pg_type", pageType + "");
        kv.put("enter_from", enterFrom + "");
        kv.put("is_gift", "1");
        kv.put("gift_id", giftId + "");
        String json = mapToJson(kv);
        BiReporter.onEvent(context, "fx_loginpg_jump", "", "", json);
    }


    /**
     * 登录成功打点
     */
    public static void reportLoginSuccess(Context context, int loginType) {
        reportLoginSuccess(context, loginType, false, 0);
    }

    /**
     * 登录成功打点
     */
    public static void reportLoginSuccess(Context context, int loginType, boolean isGift, int giftId) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("pg_type", pageType + "");
        kv.put("enter_from", enterFrom + "");
        kv.put("login_type", loginType + "");
        if (isGift) {
            kv.put("is_gift", "1");
            kv.put("gift_id", giftId + "");
        }

        String json = mapToJson(kv);
        BiReporter.onEvent(context, "fx_loginpg_login_success", "", "", json);
        // Clearing happens after the event is sent, so this event keeps the source but every event
        // until the next reportShow reports enter_from 0.
        setEnterFrom(0);
    }

    /**
     * 登录点击
     */
    public static void reportLoginClick(Context context, int loginType) {
        reportLoginClick(context, loginType, false, 0);
    }

    /**
     * 登录点击
     */
    public static void reportLoginClick(Context context, int loginType, boolean isGift, int giftId) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("pg_type", pageType + "");
        kv.put("login_type", loginType + "");
        kv.put("enter_from", enterFrom + "");
        if (isGift) {
            kv.put("is_gift", "1");
            kv.put("gift_id", giftId + "");
        }

        String json = mapToJson(kv);
        Logger.debug("zhangsan_login_click",json);
        BiReporter.onEvent(context, "fx_loginpg_login_click", "", "", json);
    }

    /**
     * Uses the page type stored by the most recent reportShow or reportJump.
     */
    public static void reportClose(Context context) {
        reportClose(context, pageType);
    }


    /**
     * 登录页关闭
     */
    public static void reportClose(Context context, int pageType) {
        reportClose(context, pageType, false, 0);
    }

    /**
     * 登录页关闭
     */
    public static void reportClose(Context context, int pageType, boolean isGift, int giftId) {
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("pg_type", pageType + "");
        kv.put("enter_from", enterFrom + "");
        if (isGift) {
            kv.put("is_gift", "1");
            kv.put("gift_id", giftId + "");
        }

        String json = mapToJson(kv);
        BiReporter.onEvent(context, "fx_loginpg_close", "", "", json);
    }

    /**
     * 拼接成引号带反斜杠转义的 JSON 文本
     */
    public static String mapToJson(Map<String, String> map){
        // A null or empty map yields "{}" with no escaping.
        if(map == null || map.size() <= 0){
            return "{}";
        }

        // Builds JSON whose quotes are preceded by a backslash, e.g. pg_type=1 becomes
        // {\"pg_type\":\"1\"}. Entry order follows the map's iteration order, which a HashMap does
        // not fix.
        StringBuilder jsonString = new StringBuilder();
        jsonString.append("{");
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                jsonString.append("\\\"");
                jsonString.append(key);
                jsonString.append("\\\":\\\"");
                jsonString.append(value);
                jsonString.append("\\\",");
            }
            // Drops the comma after the last entry; this is reached only for a non-empty map, so a
            // comma is always present.
            jsonString.deleteCharAt(jsonString.length()-1);
        }catch (Exception e){

        }
        jsonString.append("}");
        return jsonString.toString();
    }

    public static int getEnterFrom() {
        return enterFrom;
    }
}
