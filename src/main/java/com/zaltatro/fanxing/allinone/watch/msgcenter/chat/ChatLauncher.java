package com.zaltatro.fanxing.allinone.watch.msgcenter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * Opens the private chat page (PrivateChatFragment, page 772429549) with whom it is with, the
 * room it starts from and where the user came from.
 */
public class ChatLauncher {

    private static final int PAGE_PRIVATE_CHAT = 772429549;

    private ChatLauncher() {
    }

    public static void startChat(Context context, int source, long kugouId, String nickName, String userLogo,
                                 int roomId, int from, int sourceId) {
        if (context == null || kugouId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("target_kugouid", kugouId);
        bundle.putString("target_nickname", nickName);
        bundle.putString("target_userlogo", userLogo);
        bundle.putInt("key_target_roomid", roomId);
        bundle.putInt("jump_source", source);
        FARouterManager.getInstance().startActivity(context, PAGE_PRIVATE_CHAT, bundle);
    }

    /** Opens the chat with a plot's owner, who is shown under the plot's role name. */
    public static void startChat(Context context, int source, long kugouId, long plotId, String roleName) {
        startChat(context, source, kugouId, roleName, "", 0, 0, 0);
    }

    public static void startChatWithParams(Context context, MsgCenterParamsBuilder params) {
        if (params == null) {
            return;
        }
        long kugouId = params.getTargetKugouId() > 0 ? params.getTargetKugouId() : params.getUserId();
        startChat(context, params.getSource(), kugouId, params.getNickName(), "", params.getRoomId(), 0, 0);
    }

    public static void startChat(Context context, MsgCenterParamsBuilder params) {
        startChatWithParams(context, params);
    }

    /** Opens the chat page that bundle's "extra_fragment" names in the chat pages' container. */
    public static void launch(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the private chat with a message center row's user. */
    public static void launch(Context context, BaseMsgCenterEntity msg) {
        if (msg != null) {
            launch(context, msg, 0, msg.getEntityType());
        }
    }

    public static void launch(Context context, BaseMsgCenterEntity msg, int jumpSource, int entityType) {
        if (msg == null) {
            return;
        }
        startChat(context, jumpSource, msg.getTargetId(), msg.getNickNameTitle(), msg.getAvatarUrl(),
                msg.getRoomId(), entityType, 0);
    }
}
