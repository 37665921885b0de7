// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

/**
 * Face feature results; a part that was not detected stays null.
 */
public class STAttributeFaceFeature {
    private EyelidInfo eyelidInfo;
    private GlassInfo glassInfo;
    private HairGirlInfo hairGirlInfo;
    private HairBoyInfo hairBoyInfo;
    private MustacheInfo mustacheInfo;

    public EyelidInfo getEyelidInfo() {
        return eyelidInfo;
    }

    public GlassInfo getGlassInfo() {
        return glassInfo;
    }

    public HairGirlInfo getHairGirlInfo() {
        return hairGirlInfo;
    }

    public HairBoyInfo getHairBoyInfo() {
        return hairBoyInfo;
    }

    public MustacheInfo getMustacheInfo() {
        return mustacheInfo;
    }

    public static class EyelidInfo {
        private int type;

        public int getType() {
            return type;
        }
    }

    public static class GlassInfo {
        private int type;
        private int frame;
        private int shape;
        private int thickness;

        public int getType() {
            return type;
        }

        public int getFrame() {
            return frame;
        }

        public int getShape() {
            return shape;
        }

        public int getThickness() {
            return thickness;
        }
    }

    public static class HairGirlInfo {
        private int buckle;
        private int fringe;
        private int length;

        public int getBuckle() {
            return buckle;
        }

        public int getFringe() {
            return fringe;
        }

        public int getLength() {
            return length;
        }
    }

    public static class HairBoyInfo {
        private int type;

        public int getType() {
            return type;
        }
    }

    public static class MustacheInfo {
        private int position_middle;
        private int position_bottom;
        private int position_bottom_side;

        public int getPosition_middle() {
            return position_middle;
        }

        public int getPosition_bottom() {
            return position_bottom;
        }

        public int getPosition_bottom_side() {
            return position_bottom_side;
        }
    }
}
