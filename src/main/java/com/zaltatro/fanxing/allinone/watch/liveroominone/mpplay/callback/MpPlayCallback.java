package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.callback;

import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;

/**
 * @Description: 小程序play判断交由外部实现
 */

public interface MpPlayCallback {
    /**
     * Description 处理小程序 play 标签
     * @param info {@link MpPlayListEntity.MpPlayInfo}
     * @param callback 处理完成后的回调
     * @return 是否已处理
     */
    boolean handlePlay(MpPlayListEntity.MpPlayInfo info, Runnable callback);
}
