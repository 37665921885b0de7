package com.zaltatro.fanxing.allinone.watch.msgcenter;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceRecorder;
import com.zaltatro.fanxing.bridge.provider.MsgCenterProvider;

public class MsgCenterManager {

    /**
     * Lazy double-checked lookup; volatile makes the unlocked first read safe. A null from the
     * provider is not cached, so later calls lock and ask again.
     */
    public static MsgCenterService getInstance() {
        if (instance != null) return instance;

        synchronized (MsgCenterManager.class) {
            if (instance == null) {
                instance = MsgCenterProvider.getService();
            }
            return instance;
        }

    }

    private static volatile MsgCenterService instance;

    /** The factory of the message-center adapters that the IM provider hands out (IFAImProvider.ImFactory). */
    public interface Factory extends MsgCenterAdapter.ImProviderApi {
    }

    public interface MsgCenterService extends AdapterConfig.Provider {

        boolean isEnabled();

        MsgHelper getMsgHelper();

        ChatHelper getChatHelper();

        /** The app's voice message recorder (IMVoiceRecordManager records through it). */
        VoiceRecorder getVoiceRecorder();

        /** The user's message notification setting (FriendMsgPage's notification tip). */
        NotifySetting getNotifySetting();
    }

    public interface NotifySetting {
        /** Whether message notifications are on. */
        boolean isEnabled();
    }

}
