/*
 * Opens the self-portrait web page in the live room's web dialog and builds the countdown and
 * queue tip texts. prepare stores a portrait id in a static field and open consumes it, so open
 * has to come after prepare. jump adds the id to the configured page address and posts a
 * GetCommonWebUrlEvent on the event bus, with dialog parameters parsed from the URL and the
 * current screen mode.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.util.Locale;

/**
 * 直播间里的《主播画像》和倒计时提示：打开画像页（配置 fx_self_portrait_h5_url，在直播间网页弹窗
 * 里打开），以及倒计时提示的文字。
 */
public class ProfileJumpHelper {

    /** 由 prepare 记下、下次 open 时打开的画像 */
    private static String pendingPortraitId = "";

    private ProfileJumpHelper() {
    }

    /** The self portraits show in the chat (online config, on without it). */
    public static boolean isEnabled() {
        // The default of 1 means the feature is on when the config has no value.
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("self_portrait_chat_enabled", 1) == 1;
    }

    /** 记下要打开的画像（from 为来源，画像页不区分） */
    public static void prepare(String from, String portraitId) {
        // A null id is stored as empty, so a later open goes to the portrait home page.
        pendingPortraitId = portraitId == null ? "" : portraitId;
    }

    /** 打开 prepare 记下的画像 */
    public static void open(Context context) {
        String portraitId = pendingPortraitId;
        // The pending id is cleared before the jump, so each prepared id opens at most once. A
        // second open without a new prepare opens the home page.
        pendingPortraitId = "";
        jump(portraitId);
    }

    /** 打开画像页；portraitId 为空时打开画像首页。没有配置地址时不打开 */
    public static void jump(String portraitId) {
        String url = AppConstants.getString(FAConstantKey.fx_self_portrait_h5_url);
        // Without a configured page address nothing is posted.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(portraitId)) {
            // The Uri builder encodes the id and keeps any query that is already in the configured
            // address.
            url = Uri.parse(url).buildUpon().appendQueryParameter("portraitId", portraitId).build().toString();
        }
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.getScreenMode());
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
    }

    /** 直播间里画像挂件加载的页面：画像页（配置 fx_self_portrait_h5_url），没有配置时为空 */
    public static String getActUrl() {
        return AppConstants.getString(FAConstantKey.fx_self_portrait_h5_url);
    }

    /** 用户拖完画像挂件：记一次挂件拖动 */
    public static void handleDragEnd(Context context) {
        BiReporter.onEvent(context, "fx_self_portrait_pendant_drag");
    }

    /** 倒计时提示：剩余的分和秒；canCharge 时提示可以充值 */
    public static String getCountDownText(int remainSeconds, boolean canCharge) {
        int seconds = Math.max(remainSeconds, 0);
        // For example, 125 seconds gives "还剩02:05" and a negative value gives "还剩00:00". Minutes
        // are not folded into hours, so 3600 gives "还剩60:00".
        String text = String.format(Locale.CHINA, "还剩%02d:%02d", seconds / 60, seconds % 60);
        return canCharge ? text + "，充值可继续" : text;
    }

    /** 排队提示：排队的情况，加上离排到还剩的分和秒 */
    public static CharSequence buildQueueTipText(int remainSeconds, String queueInfo) {
        String countDown = getCountDownText(remainSeconds, false);
        // When queueInfo is empty, only the countdown is returned, with no separator.
        return TextUtils.isEmpty(queueInfo) ? countDown : queueInfo + "，" + countDown;
    }

    /** The self portrait's like tips on the bottom bar (online config, off without it). */
    public static boolean isLikeTipEnabled() {
        // The default of 0 keeps the tips off when the config has no value.
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("self_portrait_like_tip_enabled", 0) == 1;
    }
}
