/*
 * One gift of the coin mall list, read through getters only: its id, name, picture and coin price
 * per exchange.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 金币商城可兑换的礼物（列表项，Gson 解析）
 */
public class TaskGoldMallGiftEntity implements BaseEntity {

    // 礼物（兑换项）id
    private long id;

    /**
     * Starts empty rather than null, as does pic.
     */
    private String name = "";

    // 礼物图片
    private String pic = "";

    // 兑换一份要的金币数
    private long price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public long getPrice() {
        return price;
    }
}
