package com.zaltatro.fanxing.allinone.watch.cloudmusic;

/**
 * 云音乐歌单的服务；打开歌单的结果经 {@link CloudMusicCallback} 交回（宿主的 CloudMusicListAdapter 实现打开）。
 */
public class CloudMusicService {

    /** 打开歌单的回调，由宿主按它的歌单结果回调 */
    public interface CloudMusicCallback {
    }
}
