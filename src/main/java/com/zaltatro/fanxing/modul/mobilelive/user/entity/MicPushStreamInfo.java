/*
 * Plain holder of stream settings: a sid, several stream names, a forward id with its address
 * list, a mix stream name, a channel id and extra data.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class MicPushStreamInfo implements BaseEntity {
  public int sid;
  public String streamName;
  public String streamNameExt;
  public String userStreamName;
  public String starStreamName;
  public int forwardId;
  public List<String> forwardAddr;
  public String mixStreamName;
  public String channelId;
  public String extraData;
}
