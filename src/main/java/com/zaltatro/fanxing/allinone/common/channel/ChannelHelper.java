package com.zaltatro.fanxing.allinone.common.channel;

import com.zaltatro.fanxing.allinone.AppEnv;

/** The app's install: its package name, which its pushes and actions are named after. */
public class ChannelHelper {

    public static String getPackageName() {
        return AppEnv.getContext().getPackageName();
    }

    /** The install's distribution channel, as text. */
    public static String getChannel() {
        return String.valueOf(com.zaltatro.fanxing.allinone.common.base.AppFacade.getChannelId());
    }
}
