package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import android.view.View;

/**
 * The floating battle banner over the live lists: it shows while the list's own banner row is on
 * screen, the tab is visible and show was asked for, and follows the list's scroll offset.
 */
public class BattleBannerController {
    private final View bannerView;
    private boolean bannerVisible;
    private boolean tabVisible;
    private boolean shown;

    public BattleBannerController(View bannerView) {
        this.bannerView = bannerView;
    }

    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        update();
    }

    public void setTabVisible(boolean visible) {
        tabVisible = visible;
        update();
    }

    public void show() {
        shown = true;
        update();
    }

    public void hide() {
        shown = false;
        update();
    }

    public void onScrollOffsetChanged(int offset) {
        if (bannerView != null) {
            bannerView.setTranslationY(-offset);
        }
    }

    private void update() {
        if (bannerView != null) {
            bannerView.setVisibility(shown && tabVisible && bannerVisible ? View.VISIBLE : View.GONE);
        }
    }
}
