/*
 * Response entity carrying the offline tip text and the jump options to offer; both fields start
 * non-null and empty.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面上的离线提示
 */
public class OfflineContentTips implements BaseResponse {

    public String tips = "";

    /**
     *     引导下一个房间的文案。可取值：
     0：什么都不扩展（点击直接触发刷新），
     1：扩展出下一个直播间
     2：扩展出频道房间
     */
    public List<Integer> jumpTypes = new ArrayList<Integer>(0);

}
