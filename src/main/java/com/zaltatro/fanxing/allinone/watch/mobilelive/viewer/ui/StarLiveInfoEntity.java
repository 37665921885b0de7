/*
 * Carries a room id and four display strings for a star's live info; the strings start empty
 * rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarLiveInfoEntity implements BaseEntity {
    public int roomId;
    public String slogan = "";
    public String coverImage = "";
    public String starNickname = "";
    public String starLogo = "";
}
