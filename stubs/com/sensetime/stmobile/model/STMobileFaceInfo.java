// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

public class STMobileFaceInfo {
    public STMobile106 face106;
    public STPoint[] extraFacePoints;
    public int extraFacePointsCount;
    public int skin_type;
    public STColor hairColor;
}
