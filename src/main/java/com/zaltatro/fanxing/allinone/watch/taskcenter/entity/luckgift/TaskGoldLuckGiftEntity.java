/*
 * One gift of the coin draw list: a name and an image path, both starting empty rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 金币抽奖的礼物（列表项，Gson 解析）
 */
public class TaskGoldLuckGiftEntity implements BaseEntity {

    private String name = "";

    // 礼物图片
    private String imagePath = "";

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
