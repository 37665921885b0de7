/*
 * Plain response model for one monster: an id, a name and a default picture that starts empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MonsterInfo implements BaseResponse {
    public int monsterId;
    public String monsterName;
    public String defaultPic = "";
}
