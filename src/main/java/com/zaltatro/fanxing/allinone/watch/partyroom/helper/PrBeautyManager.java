package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.flutter.FlutterMotionEntity;

/**
 * Keeps the motion (avatar effect) that the user picked in the party room's video preview, for the
 * seat's video that opens after it.
 */
public class PrBeautyManager {

    private static final PrBeautyManager INSTANCE = new PrBeautyManager();

    private FlutterMotionEntity motionEntity;

    private PrBeautyManager() {
    }

    public static PrBeautyManager getInstance() {
        return INSTANCE;
    }

    public void setMotionEntity(FlutterMotionEntity motionEntity) {
        this.motionEntity = motionEntity;
    }
}
