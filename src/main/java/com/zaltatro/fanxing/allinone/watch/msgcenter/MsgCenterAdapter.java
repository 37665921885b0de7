package com.zaltatro.fanxing.allinone.watch.msgcenter;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceRecorder;

/**
 * What the message center takes from the app that hosts it.
 */
public final class MsgCenterAdapter {

    private MsgCenterAdapter() {
    }

    /** The IM provider's part (IFAImProvider.ImFactory): message helper, voice recorder, live state. */
    public interface ImProviderApi {

        MessageHelper getMessageHelper();

        VoiceRecorder createVoiceRecorderAdapter();

        /** Whether the user's own mobile live is on now. */
        boolean isMobileLiveCached();
    }
}
