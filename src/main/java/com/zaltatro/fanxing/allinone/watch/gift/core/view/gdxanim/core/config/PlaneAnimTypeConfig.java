/*
 * Plane animation config with a type, an interval, and plane and bomb frame sections.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class PlaneAnimTypeConfig {
    public int animationType;
    public float interval;
    public Plane plane;
    public Bmob bmob;

    /**
     * Both sections are non-static inner classes, so creating one needs an enclosing
     * PlaneAnimTypeConfig instance.
     */
    public class Bmob extends BaseFrameAnimConfig{}
    
    public class Plane extends BaseFrameAnimConfig{
    }
}
