package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Takes a still frame of the room's picture for the part that asks for it by a request id: the
 * frame of the player's view goes out on EventBus2 as a PlayerStateEvent of type 41, with the
 * frame's ARGB bytes in data (null when the view has no frame) and its size in extra
 * (width << 16 | height); while it is handed on, the request is pending, so the part can tell its
 * own reply.
 */
public class CaptureVideoFrameManager {
    private static final CaptureVideoFrameManager INSTANCE = new CaptureVideoFrameManager();

    private final Set<Integer> pendingRequests = new HashSet<>();

    public static CaptureVideoFrameManager getInstance() {
        return INSTANCE;
    }

    public void requestFrame(View playerView, int requestId) {
        PlayerStateEvent event = new PlayerStateEvent(0, false);
        event.type = 41;
        Bitmap frame = playerView instanceof TextureView ? ((TextureView) playerView).getBitmap() : null;
        if (frame != null) {
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            event.data = pixels.array();
            event.extra = frame.getWidth() << 16 | frame.getHeight();
        }
        pendingRequests.add(requestId);
        try {
            EventBus2.getDefault().post(event);
        } finally {
            pendingRequests.remove(requestId);
        }
    }

    public boolean hasPendingRequest(int requestId) {
        return pendingRequests.contains(requestId);
    }
}
