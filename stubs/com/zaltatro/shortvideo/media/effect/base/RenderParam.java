// Stand-in for the short-video media SDK's effect engine (the maker's SDK, not in the tree and not
// served by any registry): what a native filter renders one frame with, its time and the faces'
// landmarks as x,y pairs.
package com.zaltatro.shortvideo.media.effect.base;

public class RenderParam {
    public long pts;
    public int faceCount;
    public float[] facePoints;
}
