/*
 * Fields are set one by one after construction; level and levelName give the new level of the kind
 * that type names.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 房间里有人升级（系统消息 331 主播等级、332 财富等级）：type 1 财富等级，2 主播等级。
 */
public class UpgradeEvent {
    public int type;
    public String nickname;
    public long userId;
    public int level;
    public String levelName;
    public String userLogo;
}
