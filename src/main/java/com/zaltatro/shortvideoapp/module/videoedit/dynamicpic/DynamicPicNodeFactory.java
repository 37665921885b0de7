package com.zaltatro.shortvideoapp.module.videoedit.dynamicpic;

/**
 * Gives each picture of the edit queue its motion: the motions take turns, so neighbouring
 * pictures move differently.
 */
public class DynamicPicNodeFactory {
    /** The picture motions the effect engine knows (types 0 to MOTION_COUNT - 1). */
    private static final int MOTION_COUNT = 4;

    private static final DynamicPicNodeFactory INSTANCE = new DynamicPicNodeFactory();

    private int nextType;

    private DynamicPicNodeFactory() {
    }

    public static DynamicPicNodeFactory getInstance() {
        return INSTANCE;
    }

    /** A node of the given length (ms) with the next motion in turn. */
    public synchronized SvPictureDynamicParamNode createNode(long duration) {
        SvPictureDynamicParamNode node = new SvPictureDynamicParamNode();
        node.duration = duration;
        node.type = nextType;
        nextType = (nextType + 1) % MOTION_COUNT;
        return node;
    }
}
