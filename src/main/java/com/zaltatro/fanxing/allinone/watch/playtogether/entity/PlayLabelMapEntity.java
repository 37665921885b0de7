/*
 * Holds label data for three fixed slots. Each slot starts as a fresh PlayLabelEntity, so readers
 * find defaults rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class PlayLabelMapEntity implements BaseResponse {
    //1,2,3位置的数据
    public PlayLabelEntity position_1 = new PlayLabelEntity();
    public PlayLabelEntity position_2 = new PlayLabelEntity();
    public PlayLabelEntity position_3 = new PlayLabelEntity();
}
