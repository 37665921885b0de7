package com.zaltatro.fanxing.modul.friend.dynamics.ui;

/**
 * The host of a material preview page: the page hands it a tap on its photo.
 */
public interface OnFragmentInteractionListener {
    void onPreviewTap();
}
