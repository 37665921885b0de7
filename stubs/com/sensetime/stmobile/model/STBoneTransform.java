// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

public class STBoneTransform {
    private byte[] bone_name = new byte[0];
    private STTransform transform = new STTransform();

    public byte[] getBone_name() {
        return bone_name;
    }

    public STTransform getTransform() {
        return transform;
    }
}
