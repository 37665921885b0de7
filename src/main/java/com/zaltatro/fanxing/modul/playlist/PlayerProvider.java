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
        return getPlaylistDelegate();
    }

    /** The same provider, under the name that the mine tab gives it. */
    default PlayerControl getPlaylistDelegate() {
        return null;
    }
}
