/*
 * Carries a list of banner entries, each pairing an image string with a link string, both empty by
 * default.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CollectionMarketBannerEntity implements BaseResponse {
    public List<Content> list = new ArrayList<>(0);

    public static class Content implements BaseResponse {
        public String img = "";
        public String link = "";
    }
}
