/*
 * Interface the room page implements so its delegates hand it room messages as a Handler.Callback.
 * It also exposes the room's player control, picture and play context. Where the page supplies
 * none, these fall back to no player, the room's recorded video size, and a manager without a
 * stream agent.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.os.Handler;
import android.os.Message;

/**
 * 直播间的媒体上下文：由直播间页面实现，房间里的各个代理通过它把消息交给页面处理（它也就是代理的 Handler.Callback）。
 */
public interface MediaContext extends Handler.Callback {

    /** 把一条房间消息（what 为消息类型）交给直播间页面分发；页面处理了就返回 true */
    @Override
    boolean handleMessage(Message msg);

    /** 房间的播放控制；只有播放直播流的页面才有，其余为 null */
    default PlayerController getPlayerController() {
        // Null means the page plays no stream, so callers check before calling getPlayer.
        return null;
    }

    /** 房间的画面；页面不另给时为房间记下的视频尺寸（LiveRoomConfig.setVideoSize） */
    default MediaHolder getMediaHolder() {
        // Each call builds a new MediaView that reads LiveRoomConfig on every size call, so a
        // later setVideoSize shows up without fetching a new holder.
        return () -> new MediaView() {
            @Override
            public int getVideoWidth() {
                return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getVideoWidth();
            }

            @Override
            public int getVideoHeight() {
                return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getVideoHeight();
            }
        };
    }

    /** 房间的播放上下文：页面不另给时，它的播放管理没有播放器（流引擎为 null） */
    default RoomContext getRoomContext() {
        // The outer lambda is the RoomContext and the inner one its PlayerManager, whose
        // getStreamAgent returns null; the context is never null, so callers must check the stream
        // agent instead.
        return () -> () -> null;
    }

    /** 房间的播放上下文 */
    interface RoomContext {
        PlayerManager getPlayerManager();
    }

    /** 房间的播放管理：正在播放房间直播流的流引擎 */
    interface PlayerManager {
        com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamAgent getStreamAgent();
    }

    /** 持有房间的画面 */
    interface MediaHolder {
        MediaView getMediaView();
    }

    /** 房间播放控制：持有当前的播放器 */
    interface PlayerController {
        Player getPlayer();
    }

    /** 房间里正在使用的播放器 */
    interface Player {
        boolean isPlaying();

        /** 播放器上 PK 的画面 */
        android.view.View getPkView();

        /** 缓存的 [音频, 视频] 帧数 */
        int[] getVideoCacheInfo();

        /** 与流服务器连着 */
        boolean isConnected();

        /** 找 layout 的预加载流；3 为找到并切过去 */
        int findPreSource(int layout);
    }
}
