package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * Asks the star's room to open the mini program of the given app id.
 */
public class OpenMiniProgramEvent {
    private String miniAppId;

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
