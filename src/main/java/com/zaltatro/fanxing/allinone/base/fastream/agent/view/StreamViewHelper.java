/*
 * Passes a view's surface and its size on to a stream agent.
 */
package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.view.Surface;

import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;

/**
 * Hands a view's surface to a stream agent.
 */
public class StreamViewHelper {

    public static void setSurface(StreamAgent agent, Surface surface, int width, int height) {
        // A null agent is skipped, so callers need not check it.
        if (agent != null) {
            agent.setSurface(surface, width, height);
        }
    }
}
