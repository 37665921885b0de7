/*
 * Song-list header info plus its item list. All strings and the list start non-null, so an
 * unfilled instance reads as empty rather than null unless a field is overwritten.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SongSheetInfoEntity implements BaseEntity {
  public String pic = "";
  public String name = "";
  public int count;//总数
  public int playNum;//播放次数
  public String listCreateUserId = "";
  public String intro = "";
  public String logo = "";
  public String nickname = "";
  public List<SongSheetItemEntity> data = new ArrayList<>();//歌曲列表
}
