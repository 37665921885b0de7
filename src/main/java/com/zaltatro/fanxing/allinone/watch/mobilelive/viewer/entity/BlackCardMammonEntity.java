/*
 * One entry in BlackCardEntity's mammon list: nickname, two ids and a logo, none of them with
 * defaults.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BlackCardMammonEntity implements BaseEntity {
    public String nickname;
    public long kugouId;
    public long userId;
    public String userLogo;
}
