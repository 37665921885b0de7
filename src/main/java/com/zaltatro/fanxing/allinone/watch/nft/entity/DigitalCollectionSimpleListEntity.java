/*
 * Holds a list of collection summaries with their total count.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class DigitalCollectionSimpleListEntity implements BaseResponse {
    /**
     * 数字藏品列表
     */
    public List<DigitalCollectionSimpleEntity> list;

    /**
     * 数字藏品总数
     */
    public int total;

    /**
     * Caps the label at 99, so a total of 5 gives 5件 and a total of 150 gives 99+件.
     */
    public String getCountText() {
        return total > 99 ? "99+件" : (total + "件");
    }
}
