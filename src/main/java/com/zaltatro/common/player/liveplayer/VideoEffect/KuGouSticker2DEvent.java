package com.zaltatro.common.player.liveplayer.VideoEffect;

/**
 * Posted when the camera render reports a 2D sticker's event: the sticker's cost type and id.
 */
public class KuGouSticker2DEvent {
    public final int costType;
    public final int costId;

    public KuGouSticker2DEvent(int costType, int costId) {
        this.costType = costType;
        this.costId = costId;
    }
}
