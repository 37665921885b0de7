/*
 * A MobileSocketEntity for a worship message that adds three mutable public fields: goldId,
 * goldNickName and goldRichLevel.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 膜拜
 */
public class WorShipEvent extends MobileSocketEntity {
    public String goldId;
    public String goldNickName;
    public int goldRichLevel;
}
