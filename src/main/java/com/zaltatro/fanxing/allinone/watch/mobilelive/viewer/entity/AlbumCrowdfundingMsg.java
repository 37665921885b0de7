/*
 * Payload of a socket message about album crowdfunding. The outer message holds a Content object
 * with the anchor, the supporting fan, the gift that was sent, a support type, a finish flag and
 * two crowdfunding links.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class AlbumCrowdfundingMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long anchorKugouId;
        public String anchorNickname;
        public String mobileCrowFundingLink;
        public double coin;
        public long fansKugouId;
        public String fansNickname;
        public int giftId;
        public String giftName;
        public int giftNum;
        public String actionId = "";
        public int supportType;
        public boolean arrangeFinish;
        public String webCrowFundingLink = "";
        /**
         * String fields start empty rather than null, so an instance whose fields are never
         * assigned still yields usable strings. actionId and webCrowFundingLink also have field
         * initializers, set to the same value.
         */
        public Content() {
            this.anchorNickname = "";
            this.fansNickname = "";
            this.giftName = "";
            this.webCrowFundingLink = "";
            this.mobileCrowFundingLink = "";
        }

    }
}
