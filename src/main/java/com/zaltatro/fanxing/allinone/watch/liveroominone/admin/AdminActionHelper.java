/*
 * Lets a room manager ban a user from chatting or kick them out of the room from the user's card.
 * Each action shows a confirm dialog. On OK, it posts the current room id, the star's kugouId and
 * the target's kugouId to the action's endpoint. The outcome is shown as a toast. The class holds
 * only static methods and cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.admin;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 房管在用户卡片上的操作：禁言、踢出直播间。确认后按当前房间发出请求，结果以 toast 提示。
 */
public class AdminActionHelper {

    /**
     * Static helpers only, so no instances.
     */
    private AdminActionHelper() {
    }

    public static void showBanDialog(Activity activity, UserInfoCardEntity user) {
        // The last argument is the action word, which the toasts join with success or failure
        // text.
        confirm(activity, user, "确定禁言" + user.nickName + "吗？", "https://api.example/platform/room/manage/gag", "禁言");
    }

    public static void showKickDialog(Activity activity, UserInfoCardEntity user) {
        confirm(activity, user, "确定将" + user.nickName + "踢出直播间吗？", "https://api.example/platform/room/manage/kickout", "踢出");
    }

    private static void confirm(final Activity activity, final UserInfoCardEntity user, String message, final String url, final String action) {
        // Nothing is shown for a missing or finishing activity, or for a missing user.
        if (activity == null || activity.isFinishing() || user == null) {
            return;
        }
        DialogCallbacks.showConfirmDialog(activity, message, "确定", "取消", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                // The dialog closes before the request goes out, so the result arrives only as a
                // toast.
                dialog.dismiss();
                // Room and star ids are read when OK is pressed, not when the dialog opened, so
                // they match whatever LiveRoomConfig holds at that moment.
                HttpClientFactory.create().url(url)
                        .post()
                        .param("roomId", Integer.valueOf(LiveRoomConfig.getRoomId()))
                        .param("starKugouId", Long.valueOf(LiveRoomConfig.getStarKugouId()))
                        .param("kugouId", Long.valueOf(user.kugouId))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String result) {
                                FxToast.show(activity, action + "成功", 1);
                            }

                            @Override
                            public void onFail(Integer errorCode, String errorMessage) {
                                // A server message is shown as it is when present. Otherwise the
                                // text is the action word plus the failure word.
                                FxToast.show(activity, TextUtils.isEmpty(errorMessage) ? action + "失败" : errorMessage, 1);
                            }

                            @Override
                            public void onNetworkError() {
                                // A network error goes through the failure path with no message,
                                // so it shows the fallback text.
                                onFail(null, null);
                            }
                        });
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
