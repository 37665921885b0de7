/*
 * Kill-dragon game config with seven frame-sequence stages. isLegal accepts it only when every
 * stage is present and names a frame directory.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import android.text.TextUtils;

public class KillDragonGameConfig {
    public int animationType;
    public BaseGameConfig win;
    public BaseGameConfig takeOff;
    public BaseGameConfig fire;
    public BaseGameConfig fail;
    public BaseGameConfig boom;
    public BaseGameConfig failboom;
    public BaseGameConfig attack;



    /**
     * One stage's frame sequence: image size, frame count and directory name, which defaults to
     * empty.
     */
    public static class BaseGameConfig {
        public int imageWidth;
        public int imageHeight;
        public int frameCount;
        public String frameDirName = "";

        @Override
        public String toString() {
            return "BaseGameConfig{" +
                    "imageWidth=" + imageWidth +
                    ", imageHeight=" + imageHeight +
                    ", frameCount=" + frameCount +
                    ", frameDirName='" + frameDirName + '\'' +
                    '}';
        }
    }

    /**
     * All seven stages must pass, and the && chain stops at the first failure. Frame count is not
     * checked, so a stage with 0 frames still passes.
     */
    public boolean isLegal() {
        boolean legal = isBaseConfigLegal(win) && isBaseConfigLegal(takeOff) &&
                isBaseConfigLegal(fire) && isBaseConfigLegal(fail) &&
                isBaseConfigLegal(boom) && isBaseConfigLegal(failboom) &&
                isBaseConfigLegal(attack);
        return legal;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the empty default directory name
     * fails this check.
     */
    private boolean isBaseConfigLegal(BaseGameConfig config) {
        return config != null && !TextUtils.isEmpty(config.frameDirName);
    }

    /**
     * failboom is not printed, and attack appears under the key attackPart0.
     */
    @Override
    public String toString() {
        return "KillDragonGameConfig{" +
                "animationType=" + animationType +
                ", win=" + win +
                ", takeOff=" + takeOff +
                ", fire=" + fire +
                ", fail=" + fail +
                ", boom=" + boom +
                ", attackPart0=" + attack +
                '}';
    }
}
