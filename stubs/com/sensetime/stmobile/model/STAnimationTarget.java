// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

public class STAnimationTarget {
    public int animationId;
    public int loopCount;
    public float blendTime;

    public STAnimationTarget(int animationId, int loopCount, float blendTime) {
        this.animationId = animationId;
        this.loopCount = loopCount;
        this.blendTime = blendTime;
    }
}
