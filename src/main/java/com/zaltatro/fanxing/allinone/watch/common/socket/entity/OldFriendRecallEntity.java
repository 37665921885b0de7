/*
 * Mobile socket message whose whole payload is one content string, empty by default.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class OldFriendRecallEntity extends MobileSocketEntity {
    public String content = "";
}
