package com.zaltatro.fanxing.allinone.base.common;

/**
 * Follows an animation of a group of 3D entities: each entity's start, the move to the next, its
 * reset and its end, with the entity and its index in the group.
 */
public interface IFAAnimationCallBack {

    void onPlayBegin(long entity, int entityIndexInGroup);

    void onPlayNext(long entity, int entityIndexInGroup);

    void onPlayReset(long entity, int entityIndexInGroup);

    void onPlayComplete(long entity, int entityIndexInGroup);
}
