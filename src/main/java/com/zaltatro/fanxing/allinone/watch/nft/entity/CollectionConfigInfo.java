/*
 * Holds one effects resource URL string, defaulting to empty.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class CollectionConfigInfo implements BaseResponse {

    public String effectsResourceUrl = "";
}
