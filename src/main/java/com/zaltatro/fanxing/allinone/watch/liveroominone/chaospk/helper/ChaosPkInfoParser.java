/*
 * Turns a chaos PK socket message's JSON into its entity through the shared JSON utility.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper;

import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;

/**
 * 乱斗PK的 socket 消息（302349-302360）的解析。
 */
public class ChaosPkInfoParser {

    private ChaosPkInfoParser() {
    }

    /** 消息的 json；解析不了时为 null。 */
    public static ChaosPKSocketEntity parse(String json) {
        // Does no checks of its own: the fields are whatever JsonUtil maps onto
        // ChaosPKSocketEntity.
        return JsonUtil.fromJson(json, ChaosPKSocketEntity.class);
    }
}
