/*
 * Gathers the hooks that a message module calls into the host app, as one singleton that hands
 * each call to a host helper. Emoji spans come from EmojiHelper and outgoing text goes through
 * FAImMainSdkWrapper. Permission requests go through NetworkHelper, with its callbacks wrapped
 * into the caller's callback types, and the room data loader is looked up in SdkRegistry. Its only
 * state is the send counter, which every caller of getInstance() shares.
 */
package com.zaltatro.fanxing.face;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.adapter.permission.StorageDelegate;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.main.PermissionCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomDataLoader;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息文字里的表情解析（"[/name]" 换成表情图），以及消息列表主题模式下的空列表图。
 */
public class FaceSpanParser {

    /**
     * Created when the class loads, so getInstance() needs no locking.
     */
    private static final FaceSpanParser INSTANCE = new FaceSpanParser();

    /**
     * Starts at 0 and lives only as long as the process, so numbering begins again after a
     * restart.
     */
    private final AtomicLong sendIndex = new AtomicLong();

    private FaceSpanParser() {
    }

    public static FaceSpanParser getInstance() {
        return INSTANCE;
    }

    /** fitText 为 true 时表情按 textView 的字号缩放 */
    public SpannableString parse(Context context, boolean fitText, TextView textView, String text) {
        return EmojiHelper.parseEmoji(context, fitText, textView, text);
    }

    /** 应用登记的房间数据加载（SdkRegistry 里按接口登记），没有登记时为 null */
    public RoomDataLoader getRoomDataLoader() {
        // The provider's get() runs on every call, so the loader is looked up each time rather
        // than kept here.
        return SdkRegistry.getProvider(RoomDataLoader.class).get();
    }

    /** 请求定位权限（已有时直接 onGranted），结果交给 callback */
    public void requestLocationPermission(Activity activity, final PermissionCallback callback) {
        // The anonymous adapter forwards each result to the caller's callback and keeps that
        // callback reachable until NetworkHelper reports.
        NetworkHelper.requestLocationPermission(activity, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    /** 请求权限（都已有时直接 onGranted）：title 在系统询问前提示，tip 在被拒后提示 */
    public void requestPermission(Activity activity, String title, String tip,
                                  final StorageDelegate.StoragePermissionCallback callback, String... permissions) {
        // permissions is passed on as the same varargs array, in the caller's order.
        NetworkHelper.requestPermissions(activity, title, tip, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }, permissions);
    }

    /** 提示开通 VIP（context 为页面时） */
    public void showVipDialog(Context context) {
        // Any other Context, such as the application context, shows nothing, since the dialog
        // needs an Activity.
        if (context instanceof Activity) {
            DialogUtils.showVipDialog((Activity) context);
        }
    }

    /** 发送前的消息文字：连同 flag 原样交给主程序的表情处理（FAImMainSdkWrapper.replaceVipEmoticon） */
    public String parseText(Context context, boolean flag, String text) {
        return FAImMainSdkWrapper.getInstance().replaceVipEmoticon(context, flag, text);
    }

    /** 好友私信的发送序号：每次取下一个，从 1 开始 */
    public long getSendIndex() {
        // Two threads calling at once always get different numbers; past Long.MAX_VALUE the value
        // wraps to negative.
        return sendIndex.incrementAndGet();
    }

    /** 主题模式下消息列表为空时的图 */
    public int getEmptyImageResId() {
        return R.drawable.fa_pub_img_status_emptypeople;
    }
}
