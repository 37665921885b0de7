package com.zaltatro.fanxing.modul.playlist;

/**
 * 声明{@link PlayerControl}提供者接口
 */
public interface PlayerProvider {
    /**
     * 提供视频播放对象：实现方各自实现下面的一个名称
     * @return PlayerControl
     */
    default PlayerControl getPlayerControl() {
        PlayerControl control = getPlayer();
        if (control == null) {
            control = getPlaylistDelegate();
        }
        if (control == null) {
            control = getPlaylistController();
        }
        return control;
    }

    default PlayerControl getPlayControl() {
        return getPlayerControl();
    }

    default PlayerControl getPlayer() {
        return null;
    }

    default PlayerControl getPlaylistDelegate() {
        return null;
    }

    default PlayerControl getPlaylistController() {
        return null;
    }
}
