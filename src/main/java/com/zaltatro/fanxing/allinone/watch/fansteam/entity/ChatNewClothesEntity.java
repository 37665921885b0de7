package com.zaltatro.fanxing.allinone.watch.fansteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * Room socket message 304409 (Gson): the progress of the star's new clothes, with the picture to
 * show once they are finished and what the viewer's button does then (opType).
 */
public class ChatNewClothesEntity extends MobileSocketEntity {
    /** opType: like the star. */
    public static final int ACTION_TYPE_LIKE = 1;
    /** opType: open the resource's page (url). */
    public static final int ACTION_TYPE_DOWNLOAD_RES = 2;

    public Content content;

    public static class Content implements BaseEntity {
        public boolean finish;
        public String finishImg;
        public String tips;
        public int opType;
        public String url;
    }
}
