package com.zaltatro.fanxing.modul.playlist;

/**
 * 声明{@link PlayerControl}提供者接口
 */
public interface PlayerProvider {
    /**
     * 提供视频播放对象
     * @return PlayerControl
     */
    default PlayerControl getPlayerControl() {
        PlayerControl player = getPlayer();
        return player != null ? player : getPlaylistDelegate();
    }

    /** The same player under the name a page gives it; none where a provider gives neither. */
    default PlayerControl getPlayer() {
        return null;
    }

    /** The same provider, under the name that the mine tab gives it. */
    default PlayerControl getPlaylistDelegate() {
        return null;
    }

    default PlayerControl getPlayControl() {
        return getPlayerControl();
    }
}
