package com.zaltatro.fanxing.allinone.watch.fansteam.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * The chat row that reminds the viewer to follow the star, with the viewer's fan plate.
 */
public class ChatFollowRemindEntity extends MobileSocketEntity {
    public NewFansInfo fansInfo;

    public ChatFollowRemindEntity(NewFansInfo fansInfo) {
        this.fansInfo = fansInfo;
    }
}
