/*
 * Represents one star tag; one created locally from a name starts already marked by the current
 * user, with a count of 1 and flagged as self-added.
 */
package com.zaltatro.fanxing.allinone.watch.tag.entity;

/**
 * @Description 星标标签实体
 */
public class StarTagEntity extends StarTagBaseEntity {
    public int markCount;
    private int isMark; //1，已星标
    public boolean addByMySelf; //是否自己添加

    public StarTagEntity(String name){
        this.name = name;
        markCount = 1; //新加入默认1星标
        isMark = 1; //且是已星标状态
        addByMySelf = true;
    }

    public boolean isMark() {
        // Only the value 1 means marked.
        return isMark == 1;
    }
}
