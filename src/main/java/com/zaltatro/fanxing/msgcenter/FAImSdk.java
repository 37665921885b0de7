/*
 * Provides the message-center side of the IM SDK: init registers one shared instance in
 * SdkRegistry as both SdkProvider and MsgCenterManager.MsgCenterService, so init must run before
 * other modules look either up. Calls are then handed to message-center classes: chat and detail
 * fragments are built by their own factories, chat screens are opened through ChatLauncher, gift
 * results are posted on EventBus2, and the badge manager, image sizing, voice recorder and
 * notification setting come from their own helpers. The object keeps no state of its own.
 */
package com.zaltatro.fanxing.msgcenter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.im.SdkProvider;
import com.zaltatro.fanxing.allinone.sdk.im.redpoint.UnreadRedPointManager;
import com.zaltatro.fanxing.allinone.sdk.main.album.ImageTransformer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.PrivateChatDialog;
import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.PrivateChatHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.GiftSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceRecorder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateDetailDialog;
import com.zaltatro.fanxing.modul.setting.ui.SettingMessageActivity;
import com.zaltatro.fanxing.msgcenter.provider.FAImProvider;
import com.zaltatro.fanxing.util.ImageSizeCalculator;

public class FAImSdk implements SdkProvider, MsgCenterManager.MsgCenterService {

    /**
     * The same object is registered under both interfaces, so both lookups return one instance;
     * calling init first triggers class initialization, which sets INSTANCE before these lines
     * run.
     */
    public static void init() {
        SdkRegistry.register(SdkProvider.class, INSTANCE);
        SdkRegistry.register(MsgCenterManager.MsgCenterService.class, INSTANCE);

    }

    private static FAImSdk INSTANCE = new FAImSdk();

    @Override
    public Fragment createIMPrivateChatDialogFragment(boolean isFromFans, Handler.Callback callback){
        // A new fragment is built on every call.
        return PrivateChatDialog.newInstance(isFromFans, callback);
    }

    @Override
    public void msgCenterRepositoryInit() {
        // Starts syncing on the shared repository singleton.
        MsgCenterRepository.getInstance().startSync();
    }

    @Override
    public Fragment createIMPrivateDetailDialogFragment(Handler.Callback callback){
        return PrivateDetailDialog.newInstance(callback);
    }

    public void sendChat(long objId, long roomId, String content, int type) {
        // Passes all four values straight to PrivateChatHelper.
        PrivateChatHelper.sendChat(objId, roomId, content, type);
    }

    @Override
    public void onSendGiftSuccess(long fanxingId, String kugouId, String logId, int times, int senderId) {
        // Wraps the values in a GiftSuccessEvent in the order received; only subscribers of that
        // event on EventBus2 see it.
        EventBus2.getInstance().post(new GiftSuccessEvent(fanxingId, kugouId, logId, times, senderId));
    }

    public void startImChatActivity(Context context, int source, long toFanxingId, String toKugouId, String toAvatar, int senderId, int roomId, int fromPageId) {
        // Starts a chat through ChatLauncher with the arguments in the order received.
        ChatLauncher.startChat(context, source, toFanxingId, toKugouId, toAvatar, senderId, roomId, fromPageId);
    }

    @Override
    public UnreadRedPointManager getUnreadRedPointManager() {
        // Every caller gets the same badge helper singleton, so unread counts are shared.
        return MsgBadgeHelper.getInstance();
    }

    @Override
    public void jumpPrivateChat(Context context, int sourceType, long fx_id, String nickName, String avatar, int roomId, int from, int sourceId) {
        // Uses the same ChatLauncher.startChat entry as startImChatActivity, passing arguments
        // positionally as received.
        ChatLauncher.startChat(context, sourceType, fx_id, nickName, avatar, roomId, from, sourceId);
    }

    @Override
    public ImageTransformer createImageHandler(int layoutWidth, int layoutHeight, int minWidth, int minHeight) {
        // A new calculator per call, holding the four bounds given.
        return new ImageSizeCalculator(layoutWidth, layoutHeight, minWidth, minHeight);
    }

    /** Whether this app has the message center (see AdapterConfig.isMsgCenterSupported). */
    @Override
    public boolean isEnabled() {
        return AdapterConfig.isMsgCenterSupported();
    }

    /** No caller uses a member of the message and chat helpers. */
    @Override
    public MsgHelper getMsgHelper() {
        return null;
    }

    @Override
    public ChatHelper getChatHelper() {
        return null;
    }

    /** A new recorder from the IM provider's factory; null when the factory can't be found. */
    @Override
    public VoiceRecorder getVoiceRecorder() {
        MsgCenterManager.Factory factory = FAImProvider.getFactory();
        return factory == null ? null : factory.createVoiceRecorderAdapter();
    }

    /** The message notification switch of the message settings page. */
    @Override
    public MsgCenterManager.NotifySetting getNotifySetting() {
        // The method reference is turned into a NotifySetting, so the settings page's flag is read
        // each time it is queried rather than once here.
        return SettingMessageActivity::isNotifyEnabled;
    }

    public String getName() {
        // Fixed name for this provider.
        return "FAImSdk";
    }
}
