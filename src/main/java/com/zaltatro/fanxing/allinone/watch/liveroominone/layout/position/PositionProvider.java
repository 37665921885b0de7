package com.zaltatro.fanxing.allinone.watch.liveroominone.layout.position;

import android.graphics.Rect;

/**
 * Where a room's view lies on the screen (e.g. the video area that a game panel sits over), for parts that
 * place themselves by it.
 */
public interface PositionProvider {
    Rect getPosition();
}
