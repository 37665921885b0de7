/*
 * Mutable holder with no constructor: the poster sets the public fields one by one, and type tells
 * which kind of level the level field refers to.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 房间里有人升级：1 为用户的财富等级，2 为主播的星级；升级动画与公屏由它显示。
 */
public class LevelUpEvent {
    public int type;
    public long userId;
    public String nickName;
    public String userLogo;
    public int level;
    /** 等级的名称 */
    public String name;
    public int roomId;
    public int roomType;
    /** 全站的升级 */
    public boolean global;
    public boolean playbackFlag;
    public long fromKugouId;
    public long targetKugouId;
    public long targetUserId;
    public String targetName;
    public String targetLogo;
}
