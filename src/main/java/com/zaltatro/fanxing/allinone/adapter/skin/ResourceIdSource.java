package com.zaltatro.fanxing.allinone.adapter.skin;

/**
 * The drawables of the current skin: an icon and background, and their selected and pressed looks.
 */
public interface ResourceIdSource {

    int getIconRes();

    int getBackgroundRes();

    int getSelectedIconRes();

    int getPressedBackgroundRes();
}
