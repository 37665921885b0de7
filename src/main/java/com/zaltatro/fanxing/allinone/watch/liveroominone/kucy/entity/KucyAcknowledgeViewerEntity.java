/*
 * Holds two public string fields and no logic; either stays null until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 星战队成就横幅里致谢的一位观众（Gson 解析）：头像和昵称。
 */
public class KucyAcknowledgeViewerEntity implements BaseEntity {
    public String avatar;
    public String nickName;
}
