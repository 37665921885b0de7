/*
 * Adds message-center services to the app adapter factory: ImFactory extends
 * FAAppProvider.AppFactory, so besides the three methods here it answers every adapter request the
 * same way AppFactory does.
 */
package com.zaltatro.fanxing.allinone.provider;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceRecorder;
import com.zaltatro.fanxing.msgcenter.adapter.VoiceRecorderAdapter;
import com.zaltatro.fanxing.push.message.PushMessageHelper;

public class IFAImProvider {

    /**
     * A new stateless ImFactory per call.
     */
    public static ImFactory getFactory() {
        return new ImFactory();
    }

    public static class ImFactory extends FAAppProvider.AppFactory implements MsgCenterAdapter.ImProviderApi,
            com.zaltatro.fanxing.allinone.watch.msgcenter.MsgCenterManager.Factory {

        @Override
        public MessageHelper getMessageHelper() {
            // Shared push message helper instance.
            return PushMessageHelper.getInstance();
        }

        @Override
        public VoiceRecorder createVoiceRecorderAdapter() {
            return new VoiceRecorderAdapter();
        }

        @Override
        public boolean isMobileLiveCached() {
            // Reads the static cache at each call, so the answer tracks the current living state.
            return MobileLiveStaticCache.isLiving();
        }
    }


}
