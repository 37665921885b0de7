package com.zaltatro.fanxing.core.protocol.kingcard;

import com.zaltatro.fanxing.core.protocol.usercard.KingCardProxy;
import com.zaltatro.fanxing.proxy.entity.KCardEntity;

/**
 * The proxy's name for the king card query: the query itself is KingCardProxy's (usercard).
 */
public class KingCardQueryProtocol extends KingCardProxy {

    public KCardEntity query(String imsi, String phoneNum) {
        return queryKingCard(imsi, phoneNum);
    }
}
