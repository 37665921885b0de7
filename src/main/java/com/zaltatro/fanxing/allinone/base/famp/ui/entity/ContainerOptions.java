package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

import android.view.Gravity;
import android.view.View;

/**
 * How a mini program's view is shown inside a host view: filling it or not, its layer type and
 * gravity, and whether it stays alive while hidden.
 */
public class ContainerOptions {
    public boolean fullScreen = true;
    public int layerType = View.LAYER_TYPE_NONE;
    public int gravity = Gravity.NO_GRAVITY;
    public boolean keepAlive = true;
}
