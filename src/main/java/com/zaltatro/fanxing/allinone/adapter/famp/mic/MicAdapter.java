package com.zaltatro.fanxing.allinone.adapter.famp.mic;

/**
 * The voice channel of a mini program: joins a channel, mutes the user's mic and tells its
 * callback how the channel goes.
 */
public interface MicAdapter {

    void setCallback(MicAdapterCallback callback);

    /** Joins the channel; muted starts with the mic off. */
    void joinChannel(MicChannelConfig config, boolean muted);

    void setMuted(boolean muted);

    void release();
}
