package com.zaltatro.fanxing.allinone.watch.nft.entity;

/**
 * Whose digital collections a page opens: the user's kugou id and nickname.
 */
public class NftCollectionParam {

    public final long kugouId;
    public final String nickName;

    public NftCollectionParam(long kugouId, String nickName) {
        this.kugouId = kugouId;
        this.nickName = nickName;
    }
}
