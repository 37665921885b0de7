/*
 * Socket message announcing a box prize. Content names the box and the winner and lists the gifts
 * inside, each as an ArtPkBoxPriceEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ArtPkBoxPrizeMsg extends MobileSocketEntity {
    /**
     * Box id constants for the big and the small box; nothing in this class compares boxId against
     * them.
     */
    public static final int BOX_ID_BIG = 2;
    public static final int BOX_ID_SMALL = 1;
    /**
     * Content and its giftList are created eagerly, so a new message never starts with a null
     * content or gift list.
     */
    public Content content = new Content();

    public static class ArtPkBoxPriceEntity implements BaseEntity {
        public int giftId;
        public String giftIcon;
        public String giftName;
        public int giftNum;
        public int numType;

        public ArtPkBoxPriceEntity() {
            this.giftName = "";
            this.giftIcon = "";
        }
    }

    public static class Content implements BaseEntity {
        public String boxName;
        public int boxId;
        public List<ArtPkBoxPriceEntity> giftList = new ArrayList();
        public String nickName;

        public Content() {
            this.nickName = "";
            this.boxName = "";
        }
    }

}
