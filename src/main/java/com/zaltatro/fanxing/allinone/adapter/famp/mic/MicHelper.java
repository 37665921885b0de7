package com.zaltatro.fanxing.allinone.adapter.famp.mic;

/**
 * The voice channel of the live room that an activity shows.
 */
public interface MicHelper {
}
