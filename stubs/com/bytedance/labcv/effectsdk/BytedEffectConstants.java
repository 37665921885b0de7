// Stand-in for the ByteDance labcv effect SDK (not served by any registry): no native detection and
// no effects; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {

    public enum Rotation {
        CLOCKWISE_ROTATE_0
    }

    public enum PixlFormat {
        RGBA8888
    }

    public enum IntensityType {
        Filter(1);

        private final int id;

        IntensityType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
